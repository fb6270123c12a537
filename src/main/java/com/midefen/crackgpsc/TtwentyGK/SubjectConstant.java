/*
 * Holds the subject-list reply as Gson maps it: a success flag string and the subjects under
 * "response_data". SubjectFragment fills its list only when success equals "1"; otherwise it shows
 * a toast.
 */
package com.midefen.crackgpsc.TtwentyGK;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SubjectConstant {

    @SerializedName("success")
    @Expose
    private String success;
    @SerializedName("response_data")
    @Expose
    private List<SubjectResponseData> responseData = null;

    public String getSuccess() {
        return success;
    }

    public void setSuccess(String success) {
        this.success = success;
    }

    public List<SubjectResponseData> getResponseData() {
        return responseData;
    }

    public void setResponseData(List<SubjectResponseData> responseData) {
        this.responseData = responseData;
    }

}
