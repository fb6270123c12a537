/*
 * Mutable Gson model of one video entry. The videoname and videoid keys fill the fields of the
 * same names, which stay null when absent.
 */
package com.midefen.crackgpsc.Fragment;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/** One video of randomvideo: its title and YouTube id. */
public class PopularVideoResponseData {

    @SerializedName("videoname")
    @Expose
    private String videoname;
    @SerializedName("videoid")
    @Expose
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
