/*
 * Gson model for the category-list reply. "success" holds the status string that WhosCategory
 * compares with "1". "response_data" holds the category entries and stays null when the JSON omits
 * it.
 */
package com.midefen.crackgpsc.Whoswho;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class WhosCategoryConstant {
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
