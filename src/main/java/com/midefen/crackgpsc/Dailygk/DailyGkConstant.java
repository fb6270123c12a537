/*
 * Gson model of a JSON reply: "success" is kept as a string and the "message" array maps to a list
 * of DailyGkResponseData. The getters and setters only read and write these two fields.
 */
package com.midefen.crackgpsc.Dailygk;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class DailyGkConstant {
    @SerializedName("success")
    @Expose
    private String success;
    @SerializedName("message")
    @Expose
    private List<DailyGkResponseData> message = null;

    public String getSuccess() {
        return success;
    }

    public void setSuccess(String success) {
        this.success = success;
    }

    public List<DailyGkResponseData> getMessage() {
        return message;
    }

    public void setMessage(List<DailyGkResponseData> message) {
        this.message = message;
    }

}
