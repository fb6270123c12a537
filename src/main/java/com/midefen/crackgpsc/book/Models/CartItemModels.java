/*
 * Holds one cart line as text fields: product identity and description, quantity limits, prices
 * before and after discount, item type, validity, stock, timestamp and subject. Each field is
 * public and also has accessors, so reads and writes through either path reach the same value.
 * Gson uses the SerializedName keys, so a Java field can be renamed freely, but changing a key
 * changes the JSON.
 */
package com.midefen.crackgpsc.book.Models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One line of the local cart (a row of DBHandler's cart table), also sent as JSON to
 * Razorpayment/getCartDetails.
 */
public class CartItemModels {

    /**
     * The key spells ID in capitals, and the JSON carries exactly this spelling.
     */
    @SerializedName("productID")
    @Expose
    public String productID;
    @SerializedName("productName")
    @Expose
    public String productName;
    @SerializedName("productDescription")
    @Expose
    public String productDescription;
    /**
     * Quantities are kept as strings, like the price fields below. Arithmetic needs parsing first,
     * which throws on null or non-numeric text.
     */
    @SerializedName("quantity")
    @Expose
    public String quantity;
    @SerializedName("productImage")
    @Expose
    public String productImage;
    /**
     * actualPrice, discountedPrice and totalPrice are stored independently. No method here derives
     * one from another, so callers must keep them consistent.
     */
    @SerializedName("actualPrice")
    @Expose
    public String actualPrice;
    @SerializedName("discountedPrice")
    @Expose
    public String discountedPrice;
    @SerializedName("totalPrice")
    @Expose
    public String totalPrice;
    @SerializedName("itemType")
    @Expose
    public String itemType;
    @SerializedName("itemValidity")
    @Expose
    public String itemValidity;
    @SerializedName("itemInStock")
    @Expose
    public String itemInStock;
    /**
     * Stored per line as given; nothing here recomputes it from other lines.
     */
    @SerializedName("cartTotalQuantity")
    @Expose
    public String cartTotalQuantity;
    @SerializedName("maxQuantityPerItem")
    @Expose
    public String maxQuantityPerItem;
    /**
     * Kept as text in whatever format the writer chose; nothing here parses it.
     */
    @SerializedName("itemAddedDateTime")
    @Expose
    public String itemAddedDateTime;
    @SerializedName("subjectId")
    @Expose
    public String subjectId;
    @SerializedName("newDiscountPrice")
    @Expose
    public String newDiscountPrice;
    /**
     * The key has the same spelling as the field, so the JSON sends discoutedAmout exactly as
     * written.
     */
    @SerializedName("discoutedAmout")
    @Expose
    public String discoutedAmout;
    /**
     * Like discoutedAmout, this has a setter but no getter, so it is read through the public field
     * or the JSON.
     */
    @SerializedName("discountPercentage")
    @Expose
    public String discountPercentage;

    public String getProductID() {
        return productID;
    }

    public void setProductID(String productID) {
        this.productID = productID;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getProductDescription() {
        return productDescription;
    }

    public void setProductDescription(String productDescription) {
        this.productDescription = productDescription;
    }

    public String getQuantity() {
        return quantity;
    }

    public void setQuantity(String quantity) {
        this.quantity = quantity;
    }

    public String getProductImage() {
        return productImage;
    }

    public void setProductImage(String productImage) {
        this.productImage = productImage;
    }

    public String getActualPrice() {
        return actualPrice;
    }

    public void setActualPrice(String actualPrice) {
        this.actualPrice = actualPrice;
    }

    public String getDiscountedPrice() {
        return discountedPrice;
    }

    public void setDiscountedPrice(String discountedPrice) {
        this.discountedPrice = discountedPrice;
    }

    public String getTotalPrice() {
        return totalPrice;
    }

    public void setTotalPrice(String totalPrice) {
        this.totalPrice = totalPrice;
    }

    public String getItemType() {
        return itemType;
    }

    public void setItemType(String itemType) {
        this.itemType = itemType;
    }

    public String getItemValidity() {
        return itemValidity;
    }

    public void setItemValidity(String itemValidity) {
        this.itemValidity = itemValidity;
    }

    public String getItemInStock() {
        return itemInStock;
    }

    public void setItemInStock(String itemInStock) {
        this.itemInStock = itemInStock;
    }

    public String getCartTotalQuantity() {
        return cartTotalQuantity;
    }

    public void setCartTotalQuantity(String cartTotalQuantity) {
        this.cartTotalQuantity = cartTotalQuantity;
    }

    public String getMaxQuantityPerItem() {
        return maxQuantityPerItem;
    }

    public void setMaxQuantityPerItem(String maxQuantityPerItem) {
        this.maxQuantityPerItem = maxQuantityPerItem;
    }

    public String getItemAddedDateTime() {
        return itemAddedDateTime;
    }

    public void setItemAddedDateTime(String itemAddedDateTime) {
        this.itemAddedDateTime = itemAddedDateTime;
    }

    public String getSubjectId() {
        return subjectId;
    }

    public void setSubjectId(String subjectId) {
        this.subjectId = subjectId;
    }

    public String getNewDiscountPrice() {
        return newDiscountPrice;
    }

    public void setNewDiscountPrice(String newDiscountPrice) {
        this.newDiscountPrice = newDiscountPrice;
    }

    public void setDiscoutedAmout(String discoutedAmout) {
        this.discoutedAmout = discoutedAmout;
    }

    public void setDiscountPercentage(String discountPercentage) {
        this.discountPercentage = discountPercentage;
    }
}
