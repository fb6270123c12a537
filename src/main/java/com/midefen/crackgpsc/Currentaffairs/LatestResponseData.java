/*
 * Gson model for one news item: month, date and description strings from the same-named keys, null
 * when missing.
 */
package com.midefen.crackgpsc.Currentaffairs;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One news item of the latest current-affairs list; "description" is HTML.
 */
public class LatestResponseData {
    /**
     * month and date stay strings; nothing here parses them.
     */
    @SerializedName("month")
    @Expose
    private String month;
    @SerializedName("date")
    @Expose
    private String date;
    /**
     * It needs an HTML parser such as CustomHtml.fromHtml before display; set as plain text the
     * tags show verbatim.
     */
    @SerializedName("description")
    @Expose
    private String description;

    public String getMonth() {
        return month;
    }

    public void setMonth(String month) {
        this.month = month;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}
