/*
 * Gson maps each question record of the question bank response onto this class by the
 * @SerializedName keys. PlayerOptionFragment reads all three fields through the getters to build a
 * Question.
 */
package com.midefen.crackgpsc.TrueFalse;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PlayerOptionResponseData {

    @SerializedName("question")
    @Expose
    private String question;
    /**
     * Compared to option1 when a Question is built: option1 gives the answer True and any other
     * value gives False.
     */
    @SerializedName("correctans")
    @Expose
    private String correctans;
    @SerializedName("correctanswer")
    @Expose
    private String correctanswer;

    public String getQuestion() {
        return question;
    }

    public void setQuestion(String question) {
        this.question = question;
    }

    public String getCorrectans() {
        return correctans;
    }

    public void setCorrectans(String correctans) {
        this.correctans = correctans;
    }

    public String getCorrectanswer() {
        return correctanswer;
    }

    public void setCorrectanswer(String correctanswer) {
        this.correctanswer = correctanswer;
    }
}
