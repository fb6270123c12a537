/*
 * Gson model for a JSON object with a "success" string and an array of PracticeResponseData read
 * from the "message" key; a missing key leaves that field null.
 */
package com.midefen.crackgpsc.Currentaffairs;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class PracticeConstant {
    @SerializedName("success")
    @Expose
    private String success;
    @SerializedName("message")
    @Expose
    private List<PracticeResponseData> message = null;

    public String getSuccess() {
        return success;
    }

    public void setSuccess(String success) {
        this.success = success;
    }

    public List<PracticeResponseData> getMessage() {
        return message;
    }

    public void setMessage(List<PracticeResponseData> message) {
        this.message = message;
    }

}
