/*
 * Describes one subject entry inside the subject_categories list of OnlineTestSubjectConstant,
 * mapped field by field from JSON keys through Gson annotations. The numeric keys totalquestion,
 * directtest, is_free and is_subscribed are ints and default to 0 when absent. Identifiers, names,
 * icon, instructions and negative_mark are Strings that default to null. exam_time_minutes is the
 * only field given a non-default starting value.
 */
package com.midefen.crackgpsc.Onlinetest;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class OnlineTestSubjectResponseData {

    @SerializedName("subject_id")
    @Expose
    private String subjectId;
    @SerializedName("subject_name")
    @Expose
    private String subjectName;
    @SerializedName("sf")
    @Expose
    private String sf;
    /**
     * totalquestion is an int here, while the section model keeps the same key as a String. The
     * same non-numeric JSON value would therefore parse in that model but fail in this one.
     */
    @SerializedName("totalquestion")
    @Expose
    private int totalquestion;
    @SerializedName("subscribedTill")
    @Expose
    private String subscribedTill;
    @SerializedName("directtest")
    @Expose
    private int directtest;
    @SerializedName("is_free")
    @Expose
    private int isFree;
    @SerializedName("is_subscribed")
    @Expose
    private int isSubscribed;
    @SerializedName("icon")
    @Expose
    private String icon;
    @SerializedName("testinstruction")
    @Expose
    private String testinstruction;

    @SerializedName("exam_id")
    @Expose
    private String exam_id;

    public String getNegative_mark() {
        return negative_mark;
    }

    public void setNegative_mark(String negative_mark) {
        this.negative_mark = negative_mark;
    }

    /**
     * negative_mark is kept as text, so any arithmetic on it requires the caller to parse it
     * first.
     */
    @SerializedName("negative_mark")
    @Expose
    private String negative_mark;

    public String getExam_id() {
        return exam_id;
    }

    public void setExam_id(String exam_id) {
        this.exam_id = exam_id;
    }

    public String getTestinstruction() {
        return testinstruction;
    }

    public void setTestinstruction(String testinstruction) {
        this.testinstruction = testinstruction;
    }

    public String getSubjectId() {
        return subjectId;
    }

    public void setSubjectId(String subjectId) {
        this.subjectId = subjectId;
    }

    public String getSubjectName() {
        return subjectName;
    }

    public void setSubjectName(String subjectName) {
        this.subjectName = subjectName;
    }

    public String getSf() {
        return sf;
    }

    public void setSf(String sf) {
        this.sf = sf;
    }

    public int getTotalquestion() {
        return totalquestion;
    }

    public void setTotalquestion(int totalquestion) {
        this.totalquestion = totalquestion;
    }

    public String getSubscribedTill() {
        return subscribedTill;
    }

    public void setSubscribedTill(String subscribedTill) {
        this.subscribedTill = subscribedTill;
    }

    public int getDirecttest() {
        return directtest;
    }

    public void setDirecttest(int directtest) {
        this.directtest = directtest;
    }

    public int getIsFree() {
        return isFree;
    }

    public void setIsFree(int isFree) {
        this.isFree = isFree;
    }

    public int getIsSubscribed() {
        return isSubscribed;
    }

    public void setIsSubscribed(int isSubscribed) {
        this.isSubscribed = isSubscribed;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    /**
     * Returns -1 when the key was missing, but returns null if the JSON carries an explicit null
     * for exam_time_minutes.
     */
    public Integer getTesttime() {
        return testtime;
    }

    public void setTesttime(Integer testtime) {
        this.testtime = testtime;
    }

    /**
     * The -1 initializer survives a missing exam_time_minutes key, because Gson builds this class
     * through its implicit no-arg constructor and only overwrites keys present in the JSON.
     * Callers can therefore test for -1 to detect that no time was sent.
     */
    @SerializedName("exam_time_minutes")
    @Expose
    private Integer testtime=-1;

}
