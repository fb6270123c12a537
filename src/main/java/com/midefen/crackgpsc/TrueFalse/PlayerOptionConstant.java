/*
 * Gson holder for the question bank reply, read through getters only. success is a string, so the
 * check is a comparison with "1"; totalquestion reads 0 and responseData null when the reply omits
 * them, so a reader must test responseData before iterating.
 */
package com.midefen.crackgpsc.TrueFalse;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Reply of the question bank: success "1" with the rows in response_data, otherwise a message to
 * show.
 */
public class PlayerOptionConstant {

    @SerializedName("success")
    @Expose
    private String success;
    @SerializedName("message")
    @Expose
    private String message;
    @SerializedName("totalquestion")
    @Expose
    private int totalquestion;
    @SerializedName("response_data")
    @Expose
    private List<PlayerOptionResponseData> responseData = null;

    public String getSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }

    public int getTotalquestion() {
        return totalquestion;
    }

    public List<PlayerOptionResponseData> getResponseData() {
        return responseData;
    }
}
