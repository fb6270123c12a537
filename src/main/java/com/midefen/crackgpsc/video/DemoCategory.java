/*
 * Holds a sample entry's id, title, artist, duration, thumbnail and child flag, all set through
 * setters only.
 */
package com.midefen.crackgpsc.video;

/**
 * One entry of the sample CategoryList.
 */
public class DemoCategory {
    /**
     * Boxed, so it is null until set, while hasChild defaults to false.
     */
    private Integer categoryId;
    private String title;
    private String artist;
    private String duration;
    private String thumbnail;
    private boolean hasChild;

    public void setCategoryId(Integer categoryId) {
        this.categoryId = categoryId;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setArtist(String artist) {
        this.artist = artist;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    public void setHasChild(boolean hasChild) {
        this.hasChild = hasChild;
    }
}
