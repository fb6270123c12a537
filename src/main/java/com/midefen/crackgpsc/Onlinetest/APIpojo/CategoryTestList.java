/*
 * Gson model for one test category entry in a server reply. Each field is bound to a JSON key
 * through @SerializedName, so the key, not the field name, decides what gets filled. The number
 * fields are Integer rather than int, so a key missing from the JSON leaves them null instead of
 * 0. The getters and setters only read and write the fields, with no checks or conversion.
 */
package com.midefen.crackgpsc.Onlinetest.APIpojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CategoryTestList {

    @SerializedName("nf")
    @Expose
    private String nf;

    @SerializedName("id")
    @Expose
    private String id;

    @SerializedName("directtest")
    @Expose
    private Integer directtest;

    @SerializedName("name")
    @Expose
    private String name;

    @SerializedName("totalquestion")
    @Expose
    private Integer totalquestion;

    /**
     * Kept as the raw JSON string; nothing here parses it as a date.
     */
    @SerializedName("subscribedTill")
    @Expose
    private String subscribedTill;

    /**
     * JSON key "is_subscribed" maps to this camel-case field, so renaming the field is harmless
     * but changing the annotation value stops it being filled.
     */
    @SerializedName("is_subscribed")
    @Expose
    private Integer isSubscribed;

    /**
     * Same mapping as above: the key "is_free" fills isFree, and the field stays null when the key
     * is absent.
     */
    @SerializedName("is_free")
    @Expose
    private Integer isFree;

    @SerializedName("icon")
    @Expose
    private String icon;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public Integer getDirecttest() {
        return directtest;
    }

    public void setDirecttest(Integer directtest) {
        this.directtest = directtest;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNf() {
        return nf;
    }

    public void setNf(String nf) {
        this.nf = nf;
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

    public Integer getIsSubscribed() {
        return isSubscribed;
    }

    public void setIsSubscribed(Integer isSubscribed) {
        this.isSubscribed = isSubscribed;
    }

    public Integer getIsFree() {
        return isFree;
    }

    public void setIsFree(Integer isFree) {
        this.isFree = isFree;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

}
