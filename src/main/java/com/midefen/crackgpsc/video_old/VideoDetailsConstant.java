/*
 * Gson model for one category's video list response, binding the JSON keys success and
 * response_data. VideoList reads response_data only when success equals "1", and a missing
 * response_data key leaves the list null.
 */
package com.midefen.crackgpsc.video_old;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class VideoDetailsConstant {

    @SerializedName("success")
    @Expose
    private String success;
    @SerializedName("response_data")
    @Expose
    private List<VideoDetailsResponseData> responseData = null;

    public String getSuccess() {
        return success;
    }

    public void setSuccess(String success) {
        this.success = success;
    }

    public List<VideoDetailsResponseData> getResponseData() {
        return responseData;
    }

    public void setResponseData(List<VideoDetailsResponseData> responseData) {
        this.responseData = responseData;
    }
}
