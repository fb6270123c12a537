/*
 * Plain holder for a video category's id, name and price key, each kept as a String with a getter
 * and setter.
 */
package com.midefen.crackgpsc.BuyVideos;

public class VideoBuyModel {
    /**
     * Each field stays null until its setter is called.
     */
    String VideopriceKey,VideoCategoryName,Id;

    public String getId() {
        return Id;
    }

    public void setId(String id) {
        Id = id;
    }

    public String getVideopriceKey() {
        return VideopriceKey;
    }

    public void setVideopriceKey(String videopriceKey) {
        VideopriceKey = videopriceKey;
    }

    public String getVideoCategoryName() {
        return VideoCategoryName;
    }

    public void setVideoCategoryName(String videoCategoryName) {
        VideoCategoryName = videoCategoryName;
    }
}
