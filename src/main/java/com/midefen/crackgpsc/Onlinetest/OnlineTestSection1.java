/*
 * Plain holder for one online test's ID, name, total question count and selected question count,
 * filled and read only through its setters and getters.
 */
package com.midefen.crackgpsc.Onlinetest;

public class OnlineTestSection1
{

    String Test_ID;
    /**
     * Kept as a string, unlike TotalQue, which is an int.
     */
    String SelectedTotalQuestion;
    int TotalQue;
    String Testname;

    public String getTest_ID() {
        return Test_ID;
    }

    public void setTest_ID(String test_ID) {
        Test_ID = test_ID;
    }

    public String getSelectedTotalQuestion() {
        return SelectedTotalQuestion;
    }

    public void setSelectedTotalQuestion(String selectedTotalQuestion) {
        SelectedTotalQuestion = selectedTotalQuestion;
    }

    public int getTotalQue() {
        return TotalQue;
    }

    public void setTotalQue(int totalQue) {
        TotalQue = totalQue;
    }

    public String getTestname() {
        return Testname;
    }

    public void setTestname(String testname) {
        Testname = testname;
    }
}
