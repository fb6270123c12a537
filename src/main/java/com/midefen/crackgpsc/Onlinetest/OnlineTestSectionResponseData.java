/*
 * Holds one section entry that Gson decodes from a JSON response, with each field bound to the
 * JSON key named in its @SerializedName. It offers plain getters and setters for the screens that
 * read it. Keys missing from the JSON leave the String fields null and is_subscribed at 0.
 */
package com.midefen.crackgpsc.Onlinetest;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class OnlineTestSectionResponseData {
    @SerializedName("section_id")
    @Expose
    private String sectionId;
    @SerializedName("section_name")
    @Expose
    private String sectionName;
    @SerializedName("sf")
    @Expose
    private String sf;
    /**
     * totalquestion and is_free are Strings here, while the subject model reads the same keys as
     * ints. Gson accepts either a JSON number or a JSON string into a String field, so code
     * comparing these values must treat them as text.
     */
    @SerializedName("totalquestion")
    @Expose
    private String totalquestion;
    @SerializedName("is_free")
    @Expose
    private String is_free;
    @SerializedName("subscribedTill")
    @Expose
    private String subscribedTill;
    /**
     * This is an int field, so Gson throws a JsonSyntaxException if the key holds a non-numeric
     * string. It stays 0 when the key is absent.
     */
    @SerializedName("is_subscribed")
    @Expose
    private int is_subscribed;
    public String getTotalquestion() {
        return totalquestion;
    }

    public void setTotalquestion(String totalquestion) {
        this.totalquestion = totalquestion;
    }

    public String getIs_free() {
        return is_free;
    }

    public void setIs_free(String is_free) {
        this.is_free = is_free;
    }

    public String getSubscribedTill() {
        return subscribedTill;
    }

    public void setSubscribedTill(String subscribedTill) {
        this.subscribedTill = subscribedTill;
    }

    public int getIs_subscribed() {
        return is_subscribed;
    }

    public void setIs_subscribed(int is_subscribed) {
        this.is_subscribed = is_subscribed;
    }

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

    public String getSf() {
        return sf;
    }

    public void setSf(String sf) {
        this.sf = sf;
    }
}
