/*
 * Gson model for the GK section response: a success flag kept as a string, and the list of GK
 * entries read from the "message" key.
 */
package com.midefen.crackgpsc.GkSection;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GkSectionConstant {

    @SerializedName("success")
    @Expose
    private String success;
    /**
     * Starts as null and keeps that value when the JSON carries no "message" key.
     */
    @SerializedName("message")
    @Expose
    private List<GkConstantResponseData> message = null;

    public String getSuccess() {
        return success;
    }

    public void setSuccess(String success) {
        this.success = success;
    }

    public List<GkConstantResponseData> getMessage() {
        return message;
    }

    public void setMessage(List<GkConstantResponseData> message) {
        this.message = message;
    }
}
