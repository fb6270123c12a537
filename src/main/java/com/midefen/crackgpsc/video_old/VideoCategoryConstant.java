/*
 * Gson model for the category list response, binding the JSON keys success and response_data.
 * VideoCategory reads response_data only when success equals "1".
 */
package com.midefen.crackgpsc.video_old;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class VideoCategoryConstant {

    @SerializedName("success")
    @Expose
    private String success;
    @SerializedName("response_data")
    @Expose
    private List<VideoCategoryResponseData> responseData = null;

    public String getSuccess() {
        return success;
    }

    public void setSuccess(String success) {
        this.success = success;
    }

    public List<VideoCategoryResponseData> getResponseData() {
        return responseData;
    }

    public void setResponseData(List<VideoCategoryResponseData> responseData) {
        this.responseData = responseData;
    }
}
