/*
 * One row of the "section_categories" array, with every value kept as a string. SectionFragment
 * shows sectionName and loads iconUrl only when it is non-empty. It switches to a bundled typeface
 * when sf contains "t2". On a tap it copies all four values into preferences, so renaming a JSON
 * key here changes what is stored.
 */
package com.midefen.crackgpsc.OneLinerGK.NewDesign.ModelClasses.Section;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class OnelinerSectionResponseData {

    @SerializedName("section_id")
    @Expose
    private String sectionId;
    @SerializedName("section_name")
    @Expose
    private String sectionName;
    @SerializedName("icon_url")
    @Expose
    private String iconUrl;
    @SerializedName("sf")
    @Expose
    private String sf;

    public String getSectionId() {
        return sectionId;
    }

    public void setSectionId(String sectionId) {
        this.sectionId = sectionId;
    }

    public String getSectionName() {
        return sectionName;
    }

    public void setSectionName(String sectionName) {
        this.sectionName = sectionName;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public String getSf() {
        return sf;
    }

    public void setSf(String sf) {
        this.sf = sf;
    }

}
