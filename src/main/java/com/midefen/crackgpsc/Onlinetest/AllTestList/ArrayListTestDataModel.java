package com.midefen.crackgpsc.Onlinetest.AllTestList;

/**
 * One test of a test group: id, name, its font flag ("t2" = Gujarati), free flag and number of
 * questions.
 */
public class ArrayListTestDataModel {

    private int id;
    private String name;
    private String nf = "";
    private String is_free;
    private int questions;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNf() {
        return nf;
    }

    public void setNf(String nf) {
        this.nf = nf;
    }

    public String getIs_free() {
        return is_free;
    }

    public void setIs_free(String is_free) {
        this.is_free = is_free;
    }

    public int getQuestions() {
        return questions;
    }

    public void setQuestions(int questions) {
        this.questions = questions;
    }
}
