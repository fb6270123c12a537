/*
 * Wraps a top-level server reply: Gson puts the nested "checkout" object into the field named
 * message and the top-level "success" string into success, so callers reach the cart data through
 * getMessage().
 */
package com.midefen.crackgpsc.book.Checkout.Models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CheckoutMainModel {

    @SerializedName("checkout")
    @Expose
    private CheckoutItemsModel message = null;
    @SerializedName("success")
    @Expose
    private String success;

    public String getSuccess() {
        return success;
    }

    public void setSuccess(String success) {
        this.success = success;
    }

    public CheckoutItemsModel getMessage() {
        return message;
    }

    public void setMessage(CheckoutItemsModel message) {
        this.message = message;
    }
}
