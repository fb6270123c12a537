/*
 * Top-level Gson model for the subject-category response: a success string plus the
 * BuyTestCategory entries found under "subject_categories".
 */
package com.midefen.crackgpsc.BuyOnlineTest.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class BuyTestCategoryList {
    @SerializedName("success")
    @Expose
    private String success;
    @SerializedName("subject_categories")
    @Expose
    private List<BuyTestCategory> subjectCategories = null;

    public String getSuccess() {
        return success;
    }

    public void setSuccess(String success) {
        this.success = success;
    }

    public List<BuyTestCategory> getSubjectCategories() {
        return subjectCategories;
    }

    public void setSubjectCategories(List<BuyTestCategory> subjectCategories) {
        this.subjectCategories = subjectCategories;
    }
}
