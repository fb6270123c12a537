/*
 * Gson envelope for a test-list reply: a "success" value kept as a string plus the "response_data"
 * array, which is read into AllTestResponseData items.
 */
package com.midefen.crackgpsc.Onlinetest.AllTestList;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class AllTestConstant {

    @SerializedName("success")
    @Expose
    private String success;

    /**
     * Left null when the reply has no "response_data" key, so callers must check for null before
     * iterating.
     */
    @SerializedName("response_data")
    @Expose
    private List<AllTestResponseData> responseData = null;

    public String getSuccess() {
        return success;
    }

    public void setSuccess(String success) {
        this.success = success;
    }

    public List<AllTestResponseData> getResponseData() {
        return responseData;
    }

    public void setResponseData(List<AllTestResponseData> responseData) {
        this.responseData = responseData;
    }

}
