package com.midefen.crackgpsc.Onlinetest;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The product behind a package or subject list ("product_details"): the id the cart stores, the
 * validity key and both prices, kept as strings as sent.
 */
public class ProductDetails {

    @SerializedName("product_id")
    @Expose
    private String productId;

    @SerializedName("key")
    @Expose
    private String key;

    @SerializedName("orig_price")
    @Expose
    private String origPrice;

    @SerializedName("disc_price")
    @Expose
    private String discPrice;

    public String getProductId() {
        return productId;
    }

    public String getKey() {
        return key;
    }

    public String getOrigPrice() {
        return origPrice;
    }

    public String getDiscPrice() {
        return discPrice;
    }
}
