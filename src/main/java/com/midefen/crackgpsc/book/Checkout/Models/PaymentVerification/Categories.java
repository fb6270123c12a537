package com.midefen.crackgpsc.book.Checkout.Models.PaymentVerification;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/** The "categories" object of PaymentVerification: payment id and the message to show. */
public class Categories {

    @SerializedName("payment_id")
    @Expose
    private String paymentId;
    @SerializedName("message")
    @Expose
    private String message;

    public String getPaymentId() {
        return paymentId;
    }

    public String getMessage() {
        return message;
    }
}
