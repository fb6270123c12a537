/*
 * Gson holder for one post, filled by deserialization or the setters; title and content are kept
 * as the HTML strings sent, with no parsing here, and each stays null when its key is absent.
 */
package com.midefen.crackgpsc.Recruitment;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One recruitment post: title and content, both HTML.
 */
public class RecruitmentResponseData {

    @SerializedName("title")
    @Expose
    private String title;
    @SerializedName("content")
    @Expose
    private String content;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
