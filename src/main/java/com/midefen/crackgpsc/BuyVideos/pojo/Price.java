package com.midefen.crackgpsc.BuyVideos.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One price entry. Both prices stay strings exactly as sent, so compare or compute only after
 * parsing. The fields are public and also have getters and setters, and both routes touch the same
 * values.
 */
public class Price {

    @SerializedName("disc_price")
    @Expose
    public String disc_price;

    @SerializedName("orig_price")
    @Expose
    public String orig_price;

    /**
     * Serialized as "key". A missing key leaves the field null.
     */
    @SerializedName("key")
    @Expose
    public String key;

    @SerializedName("title")
    @Expose
    public String title;

    /**
     *
     * @return
     * The disc_price
     */
    public String getDisc_price() {
        return disc_price;
    }

    /**
     *
     * @param disc_price
     * The disc_price
     */
    public void setDisc_price(String disc_price) {
        this.disc_price = disc_price;
    }

    /**
     *
     * @return
     * The orig_price
     */
    public String getOrig_price() {
        return orig_price;
    }

    /**
     *
     * @param orig_price
     * The orig_price
     */
    public void setOrig_price(String orig_price) {
        this.orig_price = orig_price;
    }

    /**
     *
     * @return
     * The key
     */
    public String getKey() {
        return key;
    }

    /**
     *
     * @param key
     * The key
     */
    public void setKey(String key) {
        this.key = key;
    }

    /**
     *
     * @return
     * The title
     */
    public String getTitle() {
        return title;
    }

    /**
     *
     * @param title
     * The title
     */
    public void setTitle(String title) {
        this.title = title;
    }

}
