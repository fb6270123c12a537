/*
 * Gson model for a questions response that maps the JSON keys "success", "message" and
 * "onelinerid" to fields. Despite its key name, "message" holds a list of QuestionsResponseData
 * rows rather than text. Each field keeps its null default when its key is missing.
 */
package com.midefen.crackgpsc.OneLinerGK.NewDesign.ModelClasses.Questions;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class QuestionsConstant {

    @SerializedName("success")
    @Expose
    private String success;
    @SerializedName("message")
    @Expose
    private List<QuestionsResponseData> message = null;

    @SerializedName("onelinerid")
    @Expose
    private String onelinerid;

    public String getSuccess() {
        return success;
    }

    public void setSuccess(String success) {
        this.success = success;
    }

    public String getOnelinerid() {
        return onelinerid;
    }

    public void setOnelinerid(String onelinerid) {
        this.onelinerid = onelinerid;
    }

    public List<QuestionsResponseData> getMessage() {
        return message;
    }

    public void setMessage(List<QuestionsResponseData> message) {
        this.message = message;
    }



}
