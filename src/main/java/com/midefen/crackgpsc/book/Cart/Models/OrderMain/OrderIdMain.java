/*
 * A Gson-read reply to an order request, holding a success flag and the order id. Either one is
 * null when its key is missing.
 */
package com.midefen.crackgpsc.book.Cart.Models.OrderMain;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class OrderIdMain {

    @SerializedName("success")
    @Expose
    private String success;
    @SerializedName("order_id")
    @Expose
    private String orderId;

    public String getSuccess() {
        return success;
    }

    public String getOrderId() {
        return orderId;
    }
}
