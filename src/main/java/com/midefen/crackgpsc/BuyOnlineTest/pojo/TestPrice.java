package com.midefen.crackgpsc.BuyOnlineTest.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One duration of a subject on sale: its title, key (e.g. "1Y") and prices as sent; the
 * discounted price is null when the subject has no discount.
 */
public class TestPrice {

    @SerializedName("title")
    @Expose
    private String title;

    @SerializedName("key")
    @Expose
    private String key;

    @SerializedName("disc_price")
    @Expose
    private String discPrice;

    @SerializedName("orig_price")
    @Expose
    private String origPrice;

    public String getTitle() {
        return title;
    }

    public String getKey() {
        return key;
    }

    public String getDiscPrice() {
        return discPrice;
    }

    public String getOrigPrice() {
        return origPrice;
    }
}
