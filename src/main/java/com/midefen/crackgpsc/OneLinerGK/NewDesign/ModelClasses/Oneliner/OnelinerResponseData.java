/*
 * Mutable Gson model of one one-liner topic. id and facts are ints, so a missing key reads as 0
 * rather than null, while name and nf are Strings that stay null.
 */
package com.midefen.crackgpsc.OneLinerGK.NewDesign.ModelClasses.Oneliner;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One one-liner topic of a section; facts is the number of facts it holds.
 */
public class OnelinerResponseData {

    @SerializedName("id")
    @Expose
    private int id;
    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("nf")
    @Expose
    private String nf;
    @SerializedName("facts")
    @Expose
    private int facts;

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

    public int getFacts() {
        return facts;
    }

    public void setFacts(int facts) {
        this.facts = facts;
    }
}
