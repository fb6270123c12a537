/*
 * A Gson-read reply for one cart line. It echoes the line's item type, subject, product and cart
 * ids alongside a success flag and a message. There are getters only, so values come solely from
 * deserialization, and a key missing from the reply leaves its field null.
 */
package com.midefen.crackgpsc.book.Cart.Models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/** Server's verdict on one cart line (Razorpayment/getCartDetails): success "0" = no longer sold. */
public class CartDetailsModel {

    @SerializedName("success")
    @Expose
    private String success;
    @SerializedName("item_type")
    @Expose
    private String itemType;
    @SerializedName("subject_id")
    @Expose
    private String subjectId;
    @SerializedName("product_id")
    @Expose
    private String productId;
    @SerializedName("cart_id")
    @Expose
    private String cartId;
    @SerializedName("message")
    @Expose
    private String message;

    public String getSuccess() {
        return success;
    }

    public String getItemType() {
        return itemType;
    }

    public String getSubjectId() {
        return subjectId;
    }

    public String getProductId() {
        return productId;
    }

    public String getCartId() {
        return cartId;
    }

    public String getMessage() {
        return message;
    }
}
