package com.midefen.crackgpsc.Youtube_Fragment;

/** A video of the "see all" list: title and YouTube id. */
public class Youtube_Model {

    private String videoname;
    private String videoid;

    public String getVideoname() {
        return videoname;
    }

    public void setVideoname(String videoname) {
        this.videoname = videoname;
    }

    public String getVideoid() {
        return videoid;
    }

    public void setVideoid(String videoid) {
        this.videoid = videoid;
    }
}
