/*
 * A Gson-read reply to a coupon request: a success flag, a message, the coupon code and the coupon
 * rows. couponData stays null when the reply has no coupon_data key, so check it before iterating.
 */
package com.midefen.crackgpsc.book.Cart.Models.Coupn;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CouponMain {

    @SerializedName("success")
    @Expose
    private String success;
    @SerializedName("message")
    @Expose
    private String message;
    @SerializedName("couponcode")
    @Expose
    private String couponcode;
    @SerializedName("coupon_data")
    @Expose
    private List<CouponDatum> couponData = null;

    public String getSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }

    public String getCouponcode() {
        return couponcode;
    }

    public List<CouponDatum> getCouponData() {
        return couponData;
    }
}
