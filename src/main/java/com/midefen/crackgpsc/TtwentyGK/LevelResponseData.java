/*
 * Gson fills a level from the keys levelid, name and status, all kept as strings. A key missing
 * from the reply leaves its field null, which is neither "1" nor "0", so check for null before
 * testing the status.
 */
package com.midefen.crackgpsc.TtwentyGK;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One T20 GK level; "status" "1" = open for this user, "0" = locked.
 */
public class LevelResponseData {
    @SerializedName("levelid")
    @Expose
    private String levelid;
    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("status")
    @Expose
    private String status;

    public String getLevelid() {
        return levelid;
    }

    public void setLevelid(String levelid) {
        this.levelid = levelid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
