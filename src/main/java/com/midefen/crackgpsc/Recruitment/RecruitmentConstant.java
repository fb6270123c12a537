/*
 * Gson holder for the post-list reply, read through getters only; status is kept as a string, and
 * posts stays null when the reply omits it, so a reader must check it before iterating.
 */
package com.midefen.crackgpsc.Recruitment;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Reply of get_posts: status "ok" with one page of posts.
 */
public class RecruitmentConstant {

    @SerializedName("status")
    @Expose
    private String status;
    @SerializedName("posts")
    @Expose
    private List<RecruitmentResponseData> posts = null;

    public String getStatus() {
        return status;
    }

    public List<RecruitmentResponseData> getPosts() {
        return posts;
    }
}
