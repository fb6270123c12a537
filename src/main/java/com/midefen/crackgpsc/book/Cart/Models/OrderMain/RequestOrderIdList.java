/*
 * Built through setters and written by Gson under the keys given in SerializedName. It has no
 * getters, so nothing reads it back here.
 */
package com.midefen.crackgpsc.book.Cart.Models.OrderMain;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One order request, sent as the JSON body of createOrders.
 */
public class RequestOrderIdList {

    @SerializedName("amount")
    @Expose
    private String amount;
    /**
     * The key is the camel-case cartId, unlike the snake-case keys around it; the server matches
     * the wire name, not the field name.
     */
    @SerializedName("cartId")
    @Expose
    private String cartId;
    @SerializedName("currency")
    @Expose
    private String currency;
    @SerializedName("receipt")
    @Expose
    private String receipt;
    /**
     * A primitive, so it is always serialized, as false when never set.
     */
    @SerializedName("partial_payment")
    @Expose
    private boolean partial_payment;
    @SerializedName("first_payment_min_amount")
    @Expose
    private String first_payment_min_amount;

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public void setCartId(String cartId) {
        this.cartId = cartId;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public void setReceipt(String receipt) {
        this.receipt = receipt;
    }

    public void setPartial_payment(boolean partial_payment) {
        this.partial_payment = partial_payment;
    }

    public void setFirst_payment_min_amount(String first_payment_min_amount) {
        this.first_payment_min_amount = first_payment_min_amount;
    }
}
