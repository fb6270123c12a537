/*
 * Holds one test entry as Gson maps it from JSON. Each field is bound to its JSON key by
 * @SerializedName and marked @Expose, so it is kept when Gson is set to skip fields without that
 * annotation. The getters and setters give the only access, and nothing is checked or converted on
 * set.
 */
package com.midefen.crackgpsc.MockTest.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ListData {
    /**
     * Ids and counts such as testid and totalques are kept as the strings that arrive, so any
     * arithmetic on them needs the caller to parse them first.
     */
    @Expose
    @SerializedName("testid")
    private String testid;
    @Expose
    @SerializedName("title")
    private String title;
    @Expose
    @SerializedName("totalques")
    private String totalques;
    @Expose
    @SerializedName("testinstruction")
    private String testinstruction;
    /**
     * Integer rather than int, so a missing or null testtime key leaves this null, and callers
     * that unbox it must check first.
     */
    @Expose
    @SerializedName("testtime")
    private Integer testtime;
    @Expose
    @SerializedName("negative_mark")
    private String negativeMark;
    @Expose
    @SerializedName("expired")
    private Integer expired;
    @Expose
    @SerializedName("expiry_date")
    private String expiryDate;

    public String getTestinstruction() {
        return testinstruction;
    }

    public void setTestinstruction(String testinstruction) {
        this.testinstruction = testinstruction;
    }

    public String getTestid() {
        return testid;
    }

    public void setTestid(String testid) {
        this.testid = testid;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTotalques() {
        return totalques;
    }

    public void setTotalques(String totalques) {
        this.totalques = totalques;
    }

    public Integer getTesttime() {
        return testtime;
    }

    public void setTesttime(Integer testtime) {
        this.testtime = testtime;
    }

    public String getNegativeMark() {
        return negativeMark;
    }

    public void setNegativeMark(String negativeMark) {
        this.negativeMark = negativeMark;
    }

    public Integer getExpired() {
        return expired;
    }

    public void setExpired(Integer expired) {
        this.expired = expired;
    }

    public String getExpiryDate() {
        return expiryDate;
    }

    public void setExpiryDate(String expiryDate) {
        this.expiryDate = expiryDate;
    }
}
