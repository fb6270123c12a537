/*
 * Plain holder for a question and answer pair with a numeric ID, filled through its constructors
 * and setters. The no-argument constructor sets ID to 0 and both strings to empty.
 */
package com.midefen.crackgpsc.Currentaffairs;

public class PracticeGKConstant {

    private int ID;
    private String QUESTION;
    private String ANSWER;
    private boolean selected;

    public PracticeGKConstant() {
        ID =0;
        QUESTION="";
        ANSWER="";
    }

    /**
     * Sets only the pair; ID keeps its default of 0 until setID is called.
     */
    public PracticeGKConstant( String QUESTION,String ANSWER) {
        this.QUESTION=QUESTION;
        this.ANSWER=ANSWER;
    }

    public int getID() {
        return ID;
    }

    public String getQUESTION() {
        return QUESTION;
    }

    public String getANSWER() {
        return ANSWER;
    }

    public void setID(int ID) {
        this.ID = ID;
    }

    public void setQUESTION(String QUESTION) {
        this.QUESTION = QUESTION;
    }

    public void setANSWER(String ANSWER) {
        this.ANSWER = ANSWER;
    }
}
