/*
 * Gson model for a notification response, mapping the JSON keys success and response_data onto
 * these fields through getters and setters.
 */
package com.midefen.crackgpsc.Fragment;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class NotificationConstant {

    @SerializedName("success")
    @Expose
    private String success;
    /**
     * Stays null when the JSON has no response_data key, so callers must check before iterating.
     */
    @SerializedName("response_data")
    @Expose
    private List<NotificationResponseData> responseData = null;


    public String getSuccess() {
        return success;
    }

    public void setSuccess(String success) {
        this.success = success;
    }

    public List<NotificationResponseData> getResponseData() {
        return responseData;
    }

    public void setResponseData(List<NotificationResponseData> responseData) {
        this.responseData = responseData;
    }


}
