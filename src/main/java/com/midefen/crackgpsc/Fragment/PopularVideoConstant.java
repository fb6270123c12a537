/*
 * Gson model for a server envelope holding a "success" string and a "response_data" list of
 * PopularVideoResponseData; @Expose marks both fields for Gson configured to serialize only
 * exposed fields.
 */
package com.midefen.crackgpsc.Fragment;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class PopularVideoConstant {

    @SerializedName("success")
    @Expose
    private String success;
    @SerializedName("response_data")
    @Expose
    private List<PopularVideoResponseData> responseData = null;

    public String getSuccess() {
        return success;
    }

    public void setSuccess(String success) {
        this.success = success;
    }

    public List<PopularVideoResponseData> getResponseData() {
        return responseData;
    }

    public void setResponseData(List<PopularVideoResponseData> responseData) {
        this.responseData = responseData;
    }

}
