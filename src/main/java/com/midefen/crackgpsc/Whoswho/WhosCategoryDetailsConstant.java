/*
 * Gson model for the per-category reply that WhosCategoryDetail reads. "success" is compared with
 * "1" before the list is used. "response_data" carries the state and name entries and stays null
 * when the JSON has no such field.
 */
package com.midefen.crackgpsc.Whoswho;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class WhosCategoryDetailsConstant {

    @SerializedName("success")
    @Expose
    private String success;
    @SerializedName("response_data")
    @Expose
    private List<WhosCategoryDetailsResponseData> responseData = null;

    public String getSuccess() {
        return success;
    }

    public void setSuccess(String success) {
        this.success = success;
    }

    public List<WhosCategoryDetailsResponseData> getResponseData() {
        return responseData;
    }
     public void setResponseData(List<WhosCategoryDetailsResponseData> responseData) {
        this.responseData = responseData;
    }

}
