/*
 * Gson model for one category: four strings read from the same-named keys, null when a key is
 * missing, each with a setter so code can change it after parsing.
 */
package com.midefen.crackgpsc.Currentaffairs.BuyCategory;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One news category of the category-wise news API.
 */
public class WhosCategoryResponseData {
    /**
     * categoryid is a string, so ids compare with equals, not ==.
     */
    @SerializedName("categoryid")
    @Expose
    private String categoryid;
    @SerializedName("categoryname")
    @Expose
    private String categoryname;
    /**
     * image and categoryimage are separate keys with separate values; filling one does not fill
     * the other.
     */
    @SerializedName("image")
    @Expose
    private String image;
    @SerializedName("categoryimage")
    @Expose
    private String categoryimage;

    public String getCategoryid() {
        return categoryid;
    }

    public void setCategoryid(String categoryid) {
        this.categoryid = categoryid;
    }

    public String getCategoryname() {
        return categoryname;
    }

    public void setCategoryname(String categoryname) {
        this.categoryname = categoryname;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getCategoryimage() {
        return categoryimage;
    }

    public void setCategoryimage(String categoryimage) {
        this.categoryimage = categoryimage;
    }
}
