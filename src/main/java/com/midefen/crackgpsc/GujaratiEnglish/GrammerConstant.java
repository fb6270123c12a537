/*
 * Gson model for the Gujarati grammar response. Unlike the other section models, its entry list is
 * read from the "response_data" key, while success is still a string flag.
 */
package com.midefen.crackgpsc.GujaratiEnglish;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GrammerConstant {

    @SerializedName("success")
    @Expose
    private String success;
    /**
     * Null unless the JSON carries a "response_data" key.
     */
    @SerializedName("response_data")
    @Expose
    private List<GrammerResponseData> responseData = null;

    public String getSuccess() {
        return success;
    }

    public void setSuccess(String success) {
        this.success = success;
    }

    public List<GrammerResponseData> getResponseData() {
        return responseData;
    }

    public void setResponseData(List<GrammerResponseData> responseData) {
        this.responseData = responseData;
    }
}
