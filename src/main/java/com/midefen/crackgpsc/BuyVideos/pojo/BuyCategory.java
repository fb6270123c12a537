/*
 * Gson fills the exposed fields from the same-named keys; the class's own initialisers run first,
 * so a reply without "price" leaves the list null and one without a count leaves 0.
 */
package com.midefen.crackgpsc.BuyVideos.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * One subject of a video package, an element of BuyVideoCategoryList.categories.
 */
public class BuyCategory {

    @SerializedName("id")
    @Expose
    private String id;

    @SerializedName("name")
    @Expose
    private String name;

    @SerializedName("icon")
    @Expose
    private String icon;

    @SerializedName("nf")
    @Expose
    private String nf;

    @SerializedName("vidcnt")
    @Expose
    private int vidcnt;

    @SerializedName("is_subscribed")
    @Expose
    private int is_subscribed;

    /**
     * getPrice returns this same list, so changes made through it change the category.
     */
    @SerializedName("price")
    @Expose
    private List<Price> price = null;

    /**
     * The index of the chosen price in the spinner; not part of the JSON.
     */
    private int selectedDuration = 0;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getIcon() {
        return icon;
    }

    public String getNf() {
        return nf;
    }

    public int getVidcnt() {
        return vidcnt;
    }

    public int getIs_subscribed() {
        return is_subscribed;
    }

    public List<Price> getPrice() {
        return price;
    }

    public int getSelectedDuration() {
        return selectedDuration;
    }

    /**
     * No range check: callers must keep the value below getPrice().size() before indexing with it,
     * and an empty or null list has no valid index.
     */
    public void setSelectedDuration(int selectedDuration) {
        this.selectedDuration = selectedDuration;
    }
}
