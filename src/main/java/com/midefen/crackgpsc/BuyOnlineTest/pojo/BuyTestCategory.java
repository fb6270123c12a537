/*
 * Holds one purchasable test subject as Gson maps it from a JSON response: identifiers, display
 * name and icon, question count, subscription end, integer flags, and a list of TestPrice duration
 * options. Boxed Integer fields stay null when their key is absent, so callers must null-check
 * before unboxing. selectedDuration is the one field without @SerializedName or @Expose, so it
 * holds client-side state rather than response data.
 */
package com.midefen.crackgpsc.BuyOnlineTest.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class BuyTestCategory {

    @SerializedName("subject_id")
    @Expose
    private String subjectId;
    @SerializedName("subject_name")
    @Expose
    private String subjectName;
    @SerializedName("sf")
    @Expose
    private String sf;
    @SerializedName("totalquestion")
    @Expose
    private Integer totalquestion;
    /**
     * Kept as the raw string from the response; nothing here parses it or converts it to a date.
     */
    @SerializedName("subscribedTill")
    @Expose
    private String subscribedTill;
    @SerializedName("directtest")
    @Expose
    private Integer directtest;
    /**
     * The is_free and is_subscribed flags arrive as integers rather than booleans, and the code
     * that reads them decides what each value means.
     */
    @SerializedName("is_free")
    @Expose
    private Integer isFree;
    @SerializedName("is_subscribed")
    @Expose
    private Integer isSubscribed;
    @SerializedName("icon")
    @Expose
    private String icon;
    @SerializedName("price")
    @Expose
    private List<TestPrice> price = null;


    /**
     * Starts at 0 for every new object and changes only through setSelectedDuration; when Gson is
     * built with excludeFieldsWithoutExposeAnnotation, it neither reads nor writes this field.
     */
    private int selectedDuration = 0;

    public int getSelectedDuration() {
        return selectedDuration;
    }

    public void setSelectedDuration(int selectedDuration) {
        this.selectedDuration = selectedDuration;
    }

    public String getSubjectId() {
        return subjectId;
    }

    public void setSubjectId(String subjectId) {
        this.subjectId = subjectId;
    }

    public String getSubjectName() {
        return subjectName;
    }

    public void setSubjectName(String subjectName) {
        this.subjectName = subjectName;
    }

    public String getSf() {
        return sf;
    }

    public void setSf(String sf) {
        this.sf = sf;
    }

    public Integer getTotalquestion() {
        return totalquestion;
    }

    public void setTotalquestion(Integer totalquestion) {
        this.totalquestion = totalquestion;
    }

    public String getSubscribedTill() {
        return subscribedTill;
    }

    public void setSubscribedTill(String subscribedTill) {
        this.subscribedTill = subscribedTill;
    }

    public Integer getDirecttest() {
        return directtest;
    }

    public void setDirecttest(Integer directtest) {
        this.directtest = directtest;
    }

    public Integer getIsFree() {
        return isFree;
    }

    public void setIsFree(Integer isFree) {
        this.isFree = isFree;
    }

    public Integer getIsSubscribed() {
        return isSubscribed;
    }

    public void setIsSubscribed(Integer isSubscribed) {
        this.isSubscribed = isSubscribed;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public List<TestPrice> getPrice() {
        return price;
    }

    public void setPrice(List<TestPrice> price) {
        this.price = price;
    }
}
