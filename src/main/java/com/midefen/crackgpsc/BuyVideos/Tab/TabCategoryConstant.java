/*
 * Gson model for a response that carries a "success" string and a "response_data" list of
 * WhosCategoryResponseData, with both fields marked by @Expose for a Gson instance that excludes
 * fields without that annotation.
 */
package com.midefen.crackgpsc.BuyVideos.Tab;

import com.midefen.crackgpsc.Whoswho.WhosCategoryResponseData;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class TabCategoryConstant {

    @SerializedName("success")
    @Expose
    private String success;
    @SerializedName("response_data")
    @Expose
    private List<WhosCategoryResponseData> responseData = null;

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
}
