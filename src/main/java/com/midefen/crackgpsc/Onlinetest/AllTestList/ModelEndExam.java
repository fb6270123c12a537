/*
 * Holds one correct-answer string. The getter returns whatever the setter last stored, or null
 * before any set.
 */
package com.midefen.crackgpsc.Onlinetest.AllTestList;

public class ModelEndExam {

    private String CORRECT_ANSWER;

    public String getCORRECT_ANSWER() {
        return CORRECT_ANSWER;
    }

    public void setCORRECT_ANSWER(String CORRECT_ANSWER) {
        this.CORRECT_ANSWER = CORRECT_ANSWER;
    }
}
