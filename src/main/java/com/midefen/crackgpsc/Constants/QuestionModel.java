/*
 * Plain mutable row state: setters store values unchecked and getters return them, so strings
 * start null, ints 0 and flags false until set.
 */
package com.midefen.crackgpsc.Constants;

/**
 * One true/false row of the list version (Option1Fragment): the statement, its corrected form, the
 * stored answer and which option the user picked.
 */
public class QuestionModel {

    /**
     * The stored answer is a string as given; comparing it with the picked option is left to the
     * caller.
     */
    private String answer;
    private int idOne;
    private int idTwo;
    private String questionOne;
    private String questionTwo;
    private int seleectedAnswerPosition;
    /**
     * op1Sel and op2Sel are independent; nothing here keeps them exclusive, so a caller picking
     * one option must clear the other itself.
     */
    private boolean op1Sel;
    private boolean op2Sel;

    public String getAnswer() {
        return answer;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }

    public int getIdOne() {
        return idOne;
    }

    public void setIdOne(int idOne) {
        this.idOne = idOne;
    }

    public void setIdTwo(int idTwo) {
        this.idTwo = idTwo;
    }

    public String getQuestionOne() {
        return questionOne;
    }

    public void setQuestionOne(String questionOne) {
        this.questionOne = questionOne;
    }

    public String getQuestionTwo() {
        return questionTwo;
    }

    public void setQuestionTwo(String questionTwo) {
        this.questionTwo = questionTwo;
    }

    /**
     * Stores the picked position with no range check.
     */
    public void setSeleectedAnswerPosition(int seleectedAnswerPosition) {
        this.seleectedAnswerPosition = seleectedAnswerPosition;
    }

    public boolean isOp1Sel() {
        return op1Sel;
    }

    public void setOp1Sel(boolean op1Sel) {
        this.op1Sel = op1Sel;
    }

    public boolean isOp2Sel() {
        return op2Sel;
    }

    public void setOp2Sel(boolean op2Sel) {
        this.op2Sel = op2Sel;
    }
}
