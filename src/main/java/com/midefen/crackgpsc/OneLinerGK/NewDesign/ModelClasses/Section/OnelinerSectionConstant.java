/*
 * Gson model for the section list response that SectionFragment requests. "success" is a string
 * that the fragment compares with "1", and "section_categories" becomes the list of rows it shows,
 * or null when the key is absent.
 */
package com.midefen.crackgpsc.OneLinerGK.NewDesign.ModelClasses.Section;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class OnelinerSectionConstant
{

    @SerializedName("success")
    @Expose
    private String success;
    @SerializedName("section_categories")
    @Expose
    private List<OnelinerSectionResponseData> sectionCategories = null;

    public String getSuccess() {
        return success;
    }

    public void setSuccess(String success) {
        this.success = success;
    }

    public List<OnelinerSectionResponseData> getSectionCategories() {
        return sectionCategories;
    }

    public void setSectionCategories(List<OnelinerSectionResponseData> sectionCategories) {
        this.sectionCategories = sectionCategories;
    }

}
