/*
 * Holds the reply that Gson builds for both paper requests: a success flag, which the fragments
 * compare with "1", and the list of paper entries they copy into their list adapters.
 */
package com.midefen.crackgpsc.Papers;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class PaperConstant {

    @SerializedName("success")
    @Expose
    private String success;
    @SerializedName("message")
    @Expose
    private List<PaperResponseData> message = null;

    public String getSuccess() {
        return success;
    }

    public void setSuccess(String success) {
        this.success = success;
    }

    public List<PaperResponseData> getMessage() {
        return message;
    }

    public void setMessage(List<PaperResponseData> message) {
        this.message = message;
    }
}
