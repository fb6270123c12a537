/*
 * Gson model for one practice question: question and answer strings from the same-named keys, null
 * when missing.
 */
package com.midefen.crackgpsc.Currentaffairs;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One practice question with its answer.
 */
public class PracticeDetailsResponseData {
    @SerializedName("question")
    @Expose
    private String question;
    /**
     * The answer is text as sent; checking a reply against it is left to the caller.
     */
    @SerializedName("answer")
    @Expose
    private String answer;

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
}
