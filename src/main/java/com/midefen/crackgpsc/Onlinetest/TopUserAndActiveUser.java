package com.midefen.crackgpsc.Onlinetest;

/**
 * One leaderboard row of a result page: rank id, name, percentage or result text, and attempted count.
 */
public class TopUserAndActiveUser {

    private String id;
    private String name;
    private String percent;
    private String res;
    private int atempque;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPercent() {
        return percent;
    }

    public void setPercent(String percent) {
        this.percent = percent;
    }

    public String getRes() {
        return res;
    }

    public void setRes(String res) {
        this.res = res;
    }

    public void setAtempque(int atempque) {
        this.atempque = atempque;
    }
}
