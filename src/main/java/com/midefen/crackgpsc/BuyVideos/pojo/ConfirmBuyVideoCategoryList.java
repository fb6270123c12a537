/*
 * Gson-style model for a purchase-confirmation reply that carries an overview, a success flag,
 * discount lines and a final amount. Categories are held as an org.json JSONObject rather than a
 * model class, and fields missing from the JSON stay null.
 */
package com.midefen.crackgpsc.BuyVideos.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

import org.json.JSONObject;

public class ConfirmBuyVideoCategoryList {

    @SerializedName("categories")
    @Expose
    private JSONObject categories = null;

    @SerializedName("overview")
    @Expose
    private String overview;

    @SerializedName("success")
    @Expose
    private String success;

    /**
     * Null rather than empty when the reply has no discount_details key.
     */
    @SerializedName("discount_details")
    @Expose
    private List<Discount> discount_details = null;

    /**
     * The amount stays a String, so any arithmetic needs the caller to parse it first.
     */
    @SerializedName("final_amount")
    @Expose
    private String final_amount;

    public JSONObject getCategories() {
        return categories;
    }

    public void setCategories(JSONObject categories) {
        this.categories = categories;
    }

    public String getOverview() {
        return overview;
    }

    public void setOverview(String overview) {
        this.overview = overview;
    }

    public String getSuccess() {
        return success;
    }

    public void setSuccess(String success) {
        this.success = success;
    }

    public List<Discount> getDiscount_details() {
        return discount_details;
    }

    public void setDiscount_details(List<Discount> discount_details) {
        this.discount_details = discount_details;
    }

    public String getFinal_amount() {
        return final_amount;
    }

    public void setFinal_amount(String final_amount) {
        this.final_amount = final_amount;
    }
}
