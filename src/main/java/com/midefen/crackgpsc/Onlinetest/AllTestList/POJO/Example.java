/*
 * Gson model for a response with a "success" string and a "testgps" list of Testgp entries.
 * @Expose on both fields keeps them when Gson is set to skip fields without that annotation.
 */
package com.midefen.crackgpsc.Onlinetest.AllTestList.POJO;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Example {


    @SerializedName("success")
    @Expose
    private String success;
    @SerializedName("testgps")
    @Expose
    private List<Testgp> testgps;

    public String getSuccess() {
        return success;
    }

    public void setSuccess(String success) {
        this.success = success;
    }

    public List<Testgp> getTestgps() {
        return testgps;
    }

    public void setTestgps(List<Testgp> testgps) {
        this.testgps = testgps;
    }


}
