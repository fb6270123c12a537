/*
 * Gson model for a one-liner list response. The JSON "success" value is kept as a string, and
 * "oneliners" maps to a list of OnelinerResponseData that stays null when that key is absent from
 * the payload.
 */
package com.midefen.crackgpsc.OneLinerGK.NewDesign.ModelClasses.Oneliner;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class OnelinerConstant {

    @SerializedName("success")
    @Expose
    private String success;
    @SerializedName("oneliners")
    @Expose
    private List<OnelinerResponseData> oneliners = null;

    public String getSuccess() {
        return success;
    }

    public void setSuccess(String success) {
        this.success = success;
    }

    public List<OnelinerResponseData> getOneliners() {
        return oneliners;
    }

    public void setOneliners(List<OnelinerResponseData> oneliners) {
        this.oneliners = oneliners;
    }

}
