/*
 * Mutable Gson model of one daily GK question. It holds the id, the question text, the answer and
 * four option texts, each filled from the JSON key named in its annotation. Keys missing from the
 * reply leave their fields null.
 */
package com.midefen.crackgpsc.Dailygk;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One quiz question; "answer" names the right slot ("Option1".."Option4").
 */
public class DailyGkResponseData {
    /**
     * Only the id has no setter, so after parsing it can change only by parsing again.
     */
    @SerializedName("queid")
    @Expose
    private String queid;
    @SerializedName("question")
    @Expose
    private String question;
    @SerializedName("answer")
    @Expose
    private String answer;
    @SerializedName("option1")
    @Expose
    private String option1;
    @SerializedName("option2")
    @Expose
    private String option2;
    @SerializedName("option3")
    @Expose
    private String option3;
    @SerializedName("option4")
    @Expose
    private String option4;

    public String getQueid() {
        return queid;
    }

    public String getQuestion() {
        return question;
    }

    public void setQuestion(String question) {
        this.question = question;
    }

    public String getAnswer() {
        return answer;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }

    public String getOption1() {
        return option1;
    }

    public void setOption1(String option1) {
        this.option1 = option1;
    }

    public String getOption2() {
        return option2;
    }

    public void setOption2(String option2) {
        this.option2 = option2;
    }

    public String getOption3() {
        return option3;
    }

    public void setOption3(String option3) {
        this.option3 = option3;
    }

    public String getOption4() {
        return option4;
    }

    public void setOption4(String option4) {
        this.option4 = option4;
    }
}
