/*
 * Gson model for one monthly PDF: id, name, image, file and type strings from the same-named keys,
 * null when missing, with setters for later edits.
 */
package com.midefen.crackgpsc.Currentaffairs;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One monthly PDF; "type" is "paid" for a PDF that must be bought first.
 */
public class CurrentAffairsMonthlyResponseData {
    @SerializedName("id")
    @Expose
    private String id;
    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("image")
    @Expose
    private String image;
    /**
     * file is kept as sent; no path or URL is built here.
     */
    @SerializedName("file")
    @Expose
    private String file;
    /**
     * type may be null or another value; a check written as "paid".equals(getType()) treats both
     * as not paid without throwing.
     */
    @SerializedName("type")
    @Expose
    private String type;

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

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getFile() {
        return file;
    }

    public void setFile(String file) {
        this.file = file;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
