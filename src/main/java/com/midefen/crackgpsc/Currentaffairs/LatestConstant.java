/*
 * Gson model for a JSON object whose "success" value is kept as a string and whose "response_data"
 * array becomes a list of LatestResponseData; a missing key leaves that field null.
 */
package com.midefen.crackgpsc.Currentaffairs;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class LatestConstant {
    @SerializedName("success")
    @Expose
    private String success;
    @SerializedName("response_data")
    @Expose
    private List<LatestResponseData> responseData = null;

    public String getSuccess() {
        return success;
    }

    public void setSuccess(String success) {
        this.success = success;
    }

    public List<LatestResponseData> getResponseData() {
        return responseData;
    }

    public void setResponseData(List<LatestResponseData> responseData) {
        this.responseData = responseData;
    }

}
