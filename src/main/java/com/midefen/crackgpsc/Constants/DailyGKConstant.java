/*
 * Holds one multiple-choice question: its id, text, correct answer, four option texts, an
 * attempted answer and a status string, with a getter and setter for each. It only stores values;
 * nothing here compares the attempted answer with the correct one.
 */
package com.midefen.crackgpsc.Constants;

public class DailyGKConstant {

    /**
     * Separate from QUESTIONID and set by neither argument constructor, so it stays 0 unless setID
     * is called.
     */
    private int ID;
    private int QUESTIONID;
    private String QUESTION;
    private String ANSWER;
    private String OPTION1;
    private String OPTION2;
    private String OPTION3;
    private String OPTION4;
    /**
     * Stored as given; nothing ties it to ANSWER or to one of the four options.
     */
    private String ATTEMPT_ANSWER;
    private String STATUS;

    /**
     * Starts every field at 0 or an empty string, so getters on a fresh object never return null.
     */
    public DailyGKConstant()
    {
        ID = 0;
        QUESTIONID=0;
        QUESTION="";
        ANSWER = "";
        OPTION1 = "";
        OPTION2 = "";
        OPTION3 = "";
        OPTION4 = "";
        ATTEMPT_ANSWER = "";
        STATUS="";
    }

    /**
     * Leaves ID at 0 and ATTEMPT_ANSWER and STATUS null, as Java gives unset object fields;
     * readers of getAttemptAnswer or getStatus on such an object must handle null.
     */
    public DailyGKConstant(int QUESTIONID,String QUESTION, String ANSWER, String OPTION1, String OPTION2, String OPTION3, String OPTION4) {

        this.QUESTIONID=QUESTIONID;
        this.QUESTION=QUESTION;
        this.ANSWER = ANSWER;
        this.OPTION1 = OPTION1;
        this.OPTION2 = OPTION2;
        this.OPTION3 = OPTION3;
        this.OPTION4 = OPTION4;
    }

    /**
     * Same as the seven-argument form but also records the attempted answer and status; ID still
     * stays 0.
     */
    public DailyGKConstant(int QUESTIONID,String QUESTION, String ANSWER, String OPTION1, String OPTION2, String OPTION3, String OPTION4,String ATTEMPT_ANSWER,String STATUS) {

        this.QUESTIONID=QUESTIONID;
        this.QUESTION=QUESTION;
        this.ANSWER = ANSWER;
        this.OPTION1 = OPTION1;
        this.OPTION2 = OPTION2;
        this.OPTION3 = OPTION3;
        this.OPTION4 = OPTION4;
        this.ATTEMPT_ANSWER = ATTEMPT_ANSWER;
        this.STATUS = STATUS;
    }

    public int getID() {
        return ID;
    }

    public int getQuestionId() {
        return QUESTIONID;
    }

    public  String getQuestion() {
        return QUESTION;
    }

    public String getAnswer() {
        return ANSWER;
    }

    public String getOption1() {
        return OPTION1;
    }

    public String getOption2() {
        return OPTION2;
    }

    public String getOption3() {
        return OPTION3;
    }

    public String getOption4() {
        return OPTION4;
    }

    public  String getAttemptAnswer() {
        return ATTEMPT_ANSWER;
    }

    public String getStatus() {
        return STATUS;
    }

    public void setID(int ID) {
        this.ID = ID;
    }

    public void setQuestionId(int questionId) {
        this.QUESTIONID = questionId;
    }

    public void setQuestion(String question) {
        this.QUESTION = question;
    }

    public void setAnswer(String ANSWER) {
        this.ANSWER = ANSWER;
    }

    public void setOption1(String OPTION1) {
        this.OPTION1 = OPTION1;
    }

    public void setOption2(String OPTION2) {
        this.OPTION2 = OPTION2;
    }

    public void setOption3(String OPTION3) {
        this.OPTION3 = OPTION3;
    }

    public void setOption4(String OPTION4) {
        this.OPTION4 = OPTION4;
    }

    public void setAttemptAnswer(String attemptAnswer) {
        this.ATTEMPT_ANSWER = attemptAnswer;
    }

    public void setStatus(String STATUS) {
        this.STATUS = STATUS;
    }
}
