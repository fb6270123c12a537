/*
 * Gson model for an online test question response: a success string, the test ID, negative-marking
 * settings, an optional option5 label and the list of question entries under the "message" key.
 * Each field maps to the JSON key in its @SerializedName.
 */
package com.midefen.crackgpsc.Onlinetest;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class OnlineTestQuestionConstant {
    @SerializedName("success")
    @Expose
    private String success;
    @SerializedName("testid")
    @Expose
    private Integer testid;
    /**
     * Gson builds this class through its implicit no-argument constructor, so these initial values
     * stay when the JSON omits the key: negative marking off with a mark of 0.00.
     */
    @SerializedName("negative_marking")
    @Expose
    private boolean negative_marking = false ;
    @SerializedName("negative_mark")
    @Expose
    private double negative_mark = 0.00 ;
    @SerializedName("option5")
    @Expose
    private String option5 = null;
    /**
     * Null rather than empty when the response has no "message" key, so callers must check before
     * iterating.
     */
    @SerializedName("message")
    @Expose
    private List<OnlineTestQuestionResponseData> message = null;

    public String getOption5() {
        return option5;
    }

    public void setOption5(String option5) {
        this.option5 = option5;
    }

    public String getSuccess() {
        return success;
    }

    public void setSuccess(String success) {
        this.success = success;
    }

    public Integer getTestid() {
        return testid;
    }

    public boolean isNegative_marking() {
        return negative_marking;
    }

    public void setNegative_marking(boolean negative_marking) {
        this.negative_marking = negative_marking;
    }

    public double getNegative_mark() {
        return negative_mark;
    }

    public void setNegative_mark(double negative_mark) {
        this.negative_mark = negative_mark;
    }

    public void setTestid(Integer testid) {
        this.testid = testid;
    }

    public List<OnlineTestQuestionResponseData> getMessage() {
        return message;
    }

    public void setMessage(List<OnlineTestQuestionResponseData> message) {
        this.message = message;
    }
}
