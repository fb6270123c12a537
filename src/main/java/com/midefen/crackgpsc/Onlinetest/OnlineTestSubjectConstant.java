/*
 * Top-level Gson model for a subject-list response: a success string, an optional product_details
 * object, two int flags and the list of subject entries parsed into OnlineTestSubjectResponseData.
 */
package com.midefen.crackgpsc.Onlinetest;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class OnlineTestSubjectConstant {

    @SerializedName("success")
    @Expose
    private String success;
    public String getSuccess() {
        return success;
    }

    public ProductDetails getProductDetails() {
        return productDetails;
    }

    public void setProductDetails(ProductDetails productDetails) {
        this.productDetails = productDetails;
    }

    public int getIs_subscribed() {
        return is_subscribed;
    }

    public void setIs_subscribed(int is_subscribed) {
        this.is_subscribed = is_subscribed;
    }

    public int getIs_free() {
        return is_free;
    }

    public void setIs_free(int is_free) {
        this.is_free = is_free;
    }

    /**
     * This field stays null when the response has no product_details key, so getProductDetails()
     * can return null.
     */
    @SerializedName("product_details")
    @Expose
    private ProductDetails productDetails;

    /**
     * Both flags are ints, so a missing key reads as 0 and a non-numeric string value makes Gson
     * parsing throw.
     */
    @SerializedName("is_subscribed")
    @Expose
    private int is_subscribed;

    @SerializedName("is_free")
    @Expose
    private int is_free;
    public void setSuccess(String success) {
        this.success = success;
    }

    public List<OnlineTestSubjectResponseData> getSubjectCategories() {
        return subjectCategories;
    }

    public void setSubjectCategories(List<OnlineTestSubjectResponseData> subjectCategories) {
        this.subjectCategories = subjectCategories;
    }

    /**
     * Starts null and stays null when subject_categories is absent, so callers iterating
     * getSubjectCategories() need a null check first.
     */
    @SerializedName("subject_categories")
    @Expose
    private List<OnlineTestSubjectResponseData> subjectCategories = null;

}
