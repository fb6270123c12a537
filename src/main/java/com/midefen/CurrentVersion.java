package com.midefen;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/** Reply of currappversion: the newest version of the app. */
public class CurrentVersion {

    @SerializedName("success")
    @Expose
    private String success;
    @SerializedName("appversion")
    @Expose
    private String appVersion;

    public String getSuccess() {
        return success;
    }

    public String getAppVersion() {
        return appVersion;
    }
}
