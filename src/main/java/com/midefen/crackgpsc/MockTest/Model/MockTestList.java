package com.midefen.crackgpsc.MockTest.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Gson model of the mock test list response: a success flag and the tests.
 */
public class MockTestList {
    @SerializedName("success")
    @Expose
    private String success;
    @SerializedName("data")
    @Expose
    private List<ListData> data = null;

    public String getSuccess() {
        return success;
    }

    public List<ListData> getData() {
        return data;
    }
}
