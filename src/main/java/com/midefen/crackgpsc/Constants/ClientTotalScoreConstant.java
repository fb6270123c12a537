/*
 * Gson model of the score reply; success and response_data are both kept as raw strings, null when
 * missing, with any meaning left to the caller.
 */
package com.midefen.crackgpsc.Constants;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/** Reply of clienttotalscores. */
public class ClientTotalScoreConstant {

    @SerializedName("success")
    @Expose
    private String success;
    @SerializedName("response_data")
    @Expose
    private String responseData;

    public String getSuccess() {
        return success;
    }

    public String getResponseData() {
        return responseData;
    }
}
