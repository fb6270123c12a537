package com.midefen.crackgpsc.Material.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One PDF of a section: its title and absolute address.
 */
public class Datum {

    @SerializedName("title")
    @Expose
    private String title;
    @SerializedName("pdfurl")
    @Expose
    private String pdfurl;

    public String getTitle() {
        return title;
    }

    public String getPdfurl() {
        return pdfurl;
    }
}
