/*
 * Gson model for a response holding a success string and a message list of
 * Onlinetest1_ResponseData entries.
 */
package com.midefen.crackgpsc.Onlinetest;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Onlinetest1_constant {

    @SerializedName("success")
    @Expose
    private String success;

    public String getSuccess() {
        return success;
    }

    public void setSuccess(String success) {
        this.success = success;
    }

    public List<Onlinetest1_ResponseData> getMessage() {
        return message;
    }

    public void setMessage(List<Onlinetest1_ResponseData> message) {
        this.message = message;
    }

    /**
     * Left null when the message key is absent, so callers must check getMessage() before
     * iterating.
     */
    @SerializedName("message")
    @Expose
    private List<Onlinetest1_ResponseData> message = null;
}
