/*
 * Gson model filled from the title, icon and pdfurl keys; pdfurl has no setter. OneLinerItem and
 * PdfTest extend this class, so renaming a field or key changes their parsing too.
 */
package com.midefen.crackgpsc.Currentaffairs.ArticalsModels;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One article PDF: title, icon image URL and the absolute PDF URL.
 */
public class Article {
    @SerializedName("title")
    @Expose
    private String title;
    @SerializedName("icon")
    @Expose
    private String icon;
    @SerializedName("pdfurl")
    @Expose
    private String pdfurl;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getPdfurl() {
        return pdfurl;
    }
}
