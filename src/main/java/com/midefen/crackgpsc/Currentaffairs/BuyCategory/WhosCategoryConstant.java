/*
 * Gson model of a category response: a success flag kept as a string and the "response_data" list
 * of categories. @SerializedName sets the JSON name of each field.
 */
package com.midefen.crackgpsc.Currentaffairs.BuyCategory;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class WhosCategoryConstant {
    @Expose
    @SerializedName("success")
    private String success;

    public String getSuccess() {
        return success;
    }

    public void setSuccess(String success) {
        this.success = success;
    }

    public List<WhosCategoryResponseData> getResponseData() {
        return responseData;
    }

    public void setResponseData(List<WhosCategoryResponseData> responseData) {
        this.responseData = responseData;
    }

    /**
     * Stays null when the response has no "response_data" key.
     */
    @Expose
    @SerializedName("response_data")
    private List<WhosCategoryResponseData> responseData = null;

}
