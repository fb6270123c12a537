/*
 * Gson data holder for one video category, mapping the JSON keys id and categoryname onto String
 * fields with plain accessors.
 */
package com.midefen.crackgpsc.video_old;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One category of free videos, an element of VideoCategoryConstant.response_data.
 */
public class VideoCategoryResponseData {

    @SerializedName("id")
    @Expose
    private String id;
    @SerializedName("categoryname")
    @Expose
    private String categoryname;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCategoryname() {
        return categoryname;
    }

    public void setCategoryname(String categoryname) {
        this.categoryname = categoryname;
    }
}
