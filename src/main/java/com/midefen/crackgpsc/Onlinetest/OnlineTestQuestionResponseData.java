/*
 * Gson data holder for one question, filled only by deserialization since it has getters and no
 * setters; each field takes the JSON key named in its @SerializedName and stays null when that key
 * is absent.
 */
package com.midefen.crackgpsc.Onlinetest;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One question of a test: ids (id_old, when sent, is the one kept), HTML question and options, the
 * key of the right option ("option1".."option4") and the explanation.
 */
public class OnlineTestQuestionResponseData {

    @SerializedName("id")
    @Expose
    private String id;

    /**
     * Optional in the reply; null here means only id is available.
     */
    @SerializedName("id_old")
    @Expose
    private String id_old;

    @SerializedName("question")
    @Expose
    private String question;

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

    @SerializedName("answer")
    @Expose
    private String answer;

    @SerializedName("explanation")
    @Expose
    private String explanation;

    public String getId() {
        return id;
    }

    public String getId_old() {
        return id_old;
    }

    /**
     * The question text arrives as HTML and is returned as sent, with no stripping or decoding
     * here.
     */
    public String getQuestion() {
        return question;
    }

    public String getOption1() {
        return option1;
    }

    public String getOption2() {
        return option2;
    }

    public String getOption3() {
        return option3;
    }

    public String getOption4() {
        return option4;
    }

    public String getAnswer() {
        return answer;
    }

    public String getExplanation() {
        return explanation;
    }
}
