/*
 * Read-only Gson model of a mock test's question reply. It holds a success flag, the
 * negative-marking settings, option5 and the questions as MockTestList items.
 */
package com.midefen.crackgpsc.MockTest.Model.QuestionModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Gson model of the mock test questions response.
 */
public class MockTestQuestions {
    @SerializedName("success")
    @Expose
    private String success;
    /**
     * The defaults hold when a key is missing. A JSON null leaves the Double negative_mark null,
     * while the primitive negative_marking keeps false.
     */
    @SerializedName("negative_marking")
    @Expose
    private boolean negative_marking = false;
    @SerializedName("negative_mark")
    @Expose
    private Double negative_mark = 0.0;
    @SerializedName("option5")
    @Expose
    private String option5;
    @SerializedName("message")
    @Expose
    private List<MockTestList> message = null;

    public String getSuccess() {
        return success;
    }

    public boolean getNegative_marking() {
        return negative_marking;
    }

    public Double getNegative_mark() {
        return negative_mark;
    }

    public String getOption5() {
        return option5;
    }

    public List<MockTestList> getMessage() {
        return message;
    }
}
