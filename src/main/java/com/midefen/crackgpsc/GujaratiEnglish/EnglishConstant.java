/*
 * Gson model for the English grammar response: a success flag as a string and the list of grammar
 * entries read from the "message" key.
 */
package com.midefen.crackgpsc.GujaratiEnglish;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class EnglishConstant {

    @SerializedName("success")
    @Expose
    private String success;
    /**
     * Stays null when the JSON has no "message" key.
     */
    @SerializedName("message")
    @Expose
    private List<EnglishResponseData> message = null;

    public String getSuccess() {
        return success;
    }

    public void setSuccess(String success) {
        this.success = success;
    }

    public List<EnglishResponseData> getMessage() {
        return message;
    }

    public void setMessage(List<EnglishResponseData> message) {
        this.message = message;
    }
}
