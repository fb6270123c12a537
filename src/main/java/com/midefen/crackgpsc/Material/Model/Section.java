/*
 * Read-only Gson model of one material section. The "data" key fills the list of Datum entries,
 * which stays null when the reply omits it.
 */
package com.midefen.crackgpsc.Material.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * A material section: its name and its PDFs.
 */
public class Section {

    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("data")
    @Expose
    private List<Datum> data = null;

    public String getName() {
        return name;
    }

    public List<Datum> getData() {
        return data;
    }
}
