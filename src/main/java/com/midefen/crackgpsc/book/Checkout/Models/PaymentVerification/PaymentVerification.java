/*
 * A Gson-read reply with a success flag and a nested Categories object carrying the payment id and
 * message. categories is null when the key is missing.
 */
package com.midefen.crackgpsc.book.Checkout.Models.PaymentVerification;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/** Reply of Razorpayment/getRazorPaymentGateway. */
public class PaymentVerification {

    @SerializedName("success")
    @Expose
    private String success;
    @SerializedName("categories")
    @Expose
    private Categories categories;

    public String getSuccess() {
        return success;
    }

    public Categories getCategories() {
        return categories;
    }
}
