/*
 * Mirrors one JSON object from a server response, which Gson fills by matching each
 * @SerializedName key, including its case, to the field below it. @Expose marks every field for
 * inclusion when Gson is built to exclude fields without that annotation. Every value, prices and
 * quantity included, is typed as String. Any key missing from the JSON leaves its field null. The
 * getters and setters only read and write fields, with no conversion.
 */
package com.midefen.crackgpsc.book.NativeBook.Model.Network;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Item {

    @SerializedName("Id")
    @Expose
    private String id;
    @SerializedName("Book_Name")
    @Expose
    private String bookName;
    @SerializedName("Book_Description")
    @Expose
    private String bookDescription;
    @SerializedName("Book_ShortDescription")
    @Expose
    private String bookShortDescription;
    @SerializedName("Sequence")
    @Expose
    private String sequence;

    /**
     * Expects a JSON array of strings. When the key is absent, Gson leaves this null rather than
     * an empty list, so callers iterating it must check for null first.
     */
    @SerializedName("Book_Image")
    @Expose
    private List<String> bookImage = null;
    /**
     * Typed as String, so Gson reads either a quoted or a bare JSON number here as its text; for
     * example, 250 becomes "250". Any arithmetic needs parsing by the caller.
     */
    @SerializedName("Book_Price")
    @Expose
    private String bookPrice;
    @SerializedName("Total_Quantity")
    @Expose
    private String totalQuantity;
    /**
     * The discount arrives as two separate raw strings, a type and an amount, and nothing in this
     * class combines them into a price.
     */
    @SerializedName("Book_Discount_Type")
    @Expose
    private String bookDiscountType;
    @SerializedName("Book_Discount")
    @Expose
    private String bookDiscount;
    /**
     * These flag-like values stay as whatever strings the server sends, and nothing here maps them
     * to booleans.
     */
    @SerializedName("IsComing_Soon")
    @Expose
    private String isComingSoon;
    @SerializedName("Coming_Soon_Date")
    @Expose
    private String comingSoonDate;
    @SerializedName("IsApprove")
    @Expose
    private String isApprove;
    @SerializedName("InStock")
    @Expose
    private String inStock;
    @SerializedName("Notes")
    @Expose
    private String notes;
    @SerializedName("Book_URL")
    @Expose
    private String bookURL;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getBookName() {
        return bookName;
    }

    public void setBookName(String bookName) {
        this.bookName = bookName;
    }

    public String getBookURL() {
        return bookURL;
    }

    public void setBookURL(String bookURL) {
        this.bookURL = bookURL;
    }

    public String getSequence() {
        return sequence;
    }

    public void setSequence(String sequence) {
        this.sequence = sequence;
    }

    public String getBookShortDescription() {
        return bookShortDescription;
    }

    public void setBookShortDescription(String bookShortDescription) {
        this.bookShortDescription = bookShortDescription;
    }

    public String getBookDescription() {
        return bookDescription;
    }

    public void setBookDescription(String bookDescription) {
        this.bookDescription = bookDescription;
    }

    public List<String> getBookImage() {
        return bookImage;
    }

    public void setBookImage(List<String> bookImage) {
        this.bookImage = bookImage;
    }

    public String getBookPrice() {
        return bookPrice;
    }

    public void setBookPrice(String bookPrice) {
        this.bookPrice = bookPrice;
    }

    public String getTotalQuantity() {
        return totalQuantity;
    }

    public void setTotalQuantity(String totalQuantity) {
        this.totalQuantity = totalQuantity;
    }

    public String getBookDiscountType() {
        return bookDiscountType;
    }

    public void setBookDiscountType(String bookDiscountType) {
        this.bookDiscountType = bookDiscountType;
    }

    public String getBookDiscount() {
        return bookDiscount;
    }

    public void setBookDiscount(String bookDiscount) {
        this.bookDiscount = bookDiscount;
    }

    public String getIsComingSoon() {
        return isComingSoon;
    }

    public void setIsComingSoon(String isComingSoon) {
        this.isComingSoon = isComingSoon;
    }

    public String getComingSoonDate() {
        return comingSoonDate;
    }

    public void setComingSoonDate(String comingSoonDate) {
        this.comingSoonDate = comingSoonDate;
    }

    public String getIsApprove() {
        return isApprove;
    }

    public void setIsApprove(String isApprove) {
        this.isApprove = isApprove;
    }

    public String getInStock() {
        return inStock;
    }

    public void setInStock(String inStock) {
        this.inStock = inStock;
    }

    public String getNotes() {
        return notes;
    }

    public void setNotes(String notes) {
        this.notes = notes;
    }
}
