/*
 * Gson model for one practice set: four strings from the same-named keys, null when missing, with
 * setters for later edits.
 */
package com.midefen.crackgpsc.Currentaffairs;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One practice set (a month of questions), found by "uploadid".
 */
public class PracticeResponseData {
    /**
     * uploadid is a string, so comparisons must use equals.
     */
    @SerializedName("uploadid")
    @Expose
    private String uploadid;
    @SerializedName("month")
    @Expose
    private String month;
    /**
     * month and year stay strings; sorting them as text puts "10" before "9", so parse them before
     * ordering.
     */
    @SerializedName("year")
    @Expose
    private String year;
    @SerializedName("title")
    @Expose
    private String title;

    public String getUploadid() {
        return uploadid;
    }

    public void setUploadid(String uploadid) {
        this.uploadid = uploadid;
    }

    public String getMonth() {
        return month;
    }

    public void setMonth(String month) {
        this.month = month;
    }

    public String getYear() {
        return year;
    }

    public void setYear(String year) {
        this.year = year;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
