/*
 * Holds one category of downloaded videos: its name, the font for showing that name, and its
 * videos, which VideosFragment turns into one folder node with a child per video.
 */
package com.midefen.crackgpsc.Recyclertreeview;

import java.util.ArrayList;

public class CategoryInfo {
    String categoryName;
    String categoryFont;
    ArrayList<VideoInfo> videoInfo=new ArrayList<>();

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public String getCategoryFont() {
        return categoryFont;
    }

    public void setCategoryFont(String categoryFont) {
        this.categoryFont = categoryFont;
    }

    public ArrayList<VideoInfo> getVideoInfo() {
        return videoInfo;
    }

    public void setVideoInfo(ArrayList<VideoInfo> videoInfo) {
        this.videoInfo = videoInfo;
    }
}
