/*
 * Holds the reply of the level-list request as Gson maps it: a success flag string and the list of
 * levels under "response_data". LevelFragment uses the list only when success equals "1".
 */
package com.midefen.crackgpsc.TtwentyGK;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class LevelConstant
{

    @SerializedName("success")
    @Expose
    private String success;
    @SerializedName("response_data")
    @Expose
    private List<LevelResponseData> responseData = null;

    public String getSuccess() {
        return success;
    }

    public void setSuccess(String success) {
        this.success = success;
    }

    public List<LevelResponseData> getResponseData() {
        return responseData;
    }

    public void setResponseData(List<LevelResponseData> responseData) {
        this.responseData = responseData;
    }

}
