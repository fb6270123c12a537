/*
 * Gson model for a response with a "success" string and a "response_data" list of
 * WhosCategoryDetailsResponseData, both fields marked by @Expose so that a Gson instance excluding
 * unannotated fields still maps them.
 */
package com.midefen.crackgpsc.BuyVideos.Tab;

import com.midefen.crackgpsc.Whoswho.WhosCategoryDetailsResponseData;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class TabCategoryDetailsConstant {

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
