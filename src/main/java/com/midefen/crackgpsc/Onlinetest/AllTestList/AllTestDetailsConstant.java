/*
 * Gson envelope for a test-details reply, shaped like AllTestConstant, but its "response_data"
 * items are read as AllTestDetailsResponseData.
 */
package com.midefen.crackgpsc.Onlinetest.AllTestList;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class AllTestDetailsConstant {
    @SerializedName("success")
    @Expose
    private String success;

    /**
     * Stays null if "response_data" is missing from the JSON, so a null check is needed before
     * use.
     */
    @SerializedName("response_data")
    @Expose
    private List<AllTestDetailsResponseData> responseData = null;

    public String getSuccess() {
        return success;
    }

    public void setSuccess(String success) {
        this.success = success;
    }

    public List<AllTestDetailsResponseData> getResponseData() {
        return responseData;
    }

    public void setResponseData(List<AllTestDetailsResponseData> responseData) {
        this.responseData = responseData;
    }

}
