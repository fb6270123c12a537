/*
 * Gson model of the Current Shatak list response: a "success" flag string and a "response_data"
 * array of entries. The PDF list fragment accepts a reply only when success equals "1".
 */
package com.midefen.crackgpsc.Currentshatak;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CurrentShatakConstant
{
    @SerializedName("success")
    @Expose
    private String success;
    @SerializedName("response_data")
    @Expose
    private List<CurrentShatakResponseData> responseData = null;

    public String getSuccess() {
        return success;
    }

    public void setSuccess(String success) {
        this.success = success;
    }

    public List<CurrentShatakResponseData> getResponseData() {
        return responseData;
    }

    public void setResponseData(List<CurrentShatakResponseData> responseData) {
        this.responseData = responseData;
    }
}
