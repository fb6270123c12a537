/*
 * Gson data holder that maps the JSON keys title and video onto two String fields with plain
 * accessors.
 */
package com.midefen.crackgpsc.video_old;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One free video: its title and the YouTube id in "video".
 */
public class VideoDetailsResponseData {

    @SerializedName("title")
    @Expose
    private String title;
    /**
     * Stored exactly as the server sends it, with no parsing or checking here.
     */
    @SerializedName("video")
    @Expose
    private String video;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getVideo() {
        return video;
    }

    public void setVideo(String video) {
        this.video = video;
    }
}
