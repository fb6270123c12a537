/*
 * Gson model for an online test section response: a success string and the list of section
 * categories read from the "section_categories" key.
 */
package com.midefen.crackgpsc.Onlinetest;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class OnlineTestSectionConstant
{
    @SerializedName("success")
    @Expose
    private String success;
    @SerializedName("section_categories")
    @Expose
    private List<OnlineTestSectionResponseData> sectionCategories = null;

    public String getSuccess() {
        return success;
    }

    public void setSuccess(String success) {
        this.success = success;
    }

    public List<OnlineTestSectionResponseData> getSectionCategories() {
        return sectionCategories;
    }

    public void setSectionCategories(List<OnlineTestSectionResponseData> sectionCategories) {
        this.sectionCategories = sectionCategories;
    }
}
