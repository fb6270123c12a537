/*
 * Holds the nested checkout object of a server reply, which Gson fills from the JSON keys CartId,
 * Authkey, success and Message; every value stays a string, and each field has a getter and
 * setter.
 */
package com.midefen.crackgpsc.book.Checkout.Models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CheckoutItemsModel {

    @SerializedName("CartId")
    @Expose
    private String CartId;
    @SerializedName("Authkey")
    @Expose
    private String Authkey;
    @SerializedName("success")
    @Expose
    private String success;
    /**
     * The JSON key is capitalised "Message" while the field is lower-case; Gson matches it through
     * the annotation, not the field name.
     */
    @SerializedName("Message")
    @Expose
    private String message;

    public String getCartId() {
        return CartId;
    }

    public void setCartId(String cartId) {
        CartId = cartId;
    }

    public String getAuthkey() {
        return Authkey;
    }

    public void setAuthkey(String authkey) {
        Authkey = authkey;
    }

    public String getSuccess() {
        return success;
    }

    public void setSuccess(String success) {
        this.success = success;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
