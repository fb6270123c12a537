package com.midefen.crackgpsc.BuyVideos.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One discount line of a purchase confirmation: its title and the amount taken off.
 */
public class Discount {

    @SerializedName("title")
    @Expose
    private String title;

    @SerializedName("discount")
    @Expose
    private String discount;
}
