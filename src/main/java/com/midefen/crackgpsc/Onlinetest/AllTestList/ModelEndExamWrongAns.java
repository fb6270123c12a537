/*
 * Holds one wrong-answer string; getWrongAns returns null until setWrongAns has been called.
 */
package com.midefen.crackgpsc.Onlinetest.AllTestList;

public class ModelEndExamWrongAns {

    String WrongAns;
    public String getWrongAns() {
        return WrongAns;
    }

    public void setWrongAns(String wrongAns) {
        WrongAns = wrongAns;
    }

}
