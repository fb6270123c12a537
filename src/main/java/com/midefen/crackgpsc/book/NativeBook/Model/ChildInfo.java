/*
 * Holds one book's display values as mutable fields, each read and written only through its own
 * getter and setter, with no checks or conversion. Every string field starts as the empty string,
 * so a getter returns "" rather than null until its setter runs. The image list is the exception
 * and starts as null. Prices and quantity, like every other value here, are kept as strings, so
 * any parsing or comparison is left to callers.
 */
package com.midefen.crackgpsc.book.NativeBook.Model;

import java.util.List;

public class ChildInfo {
    /**
     * A setter given null replaces this "" default, so the non-null starting value holds only
     * until a setter is called.
     */
    private String bookId = "";
    private String sequence = "";
    private String name="";
    private String bookShortDescription = "";
    private String bookLongDescription = "";
    /**
     * Unlike the string fields, this starts as null. Code that reads getBookImage before
     * setBookImage has run must handle null rather than an empty list.
     */
    private List<String> bookImage = null;
    private String bookPrice = "";
    private String bookDiscountedPrice = "";
    /**
     * Stored as text, and "" is the unset value rather than zero, so numeric use needs parsing and
     * a case for "".
     */
    private String bookTotakQuantity = "";
    private String bookIsCommingSoon = "";
    private String bookIsCommingDate = "";
    private String bookIsApproved = "";
    private String bookIsStock = "";
    private String bookNotes = "";

    public String getBookId() {
        return bookId;
    }

    public void setBookId(String bookId) {
        this.bookId = bookId;
    }

    public String getBookShortDescription() {
        return bookShortDescription;
    }

    public void setBookShortDescription(String bookShortDescription) {
        this.bookShortDescription = bookShortDescription;
    }

    public String getBookLongDescription() {
        return bookLongDescription;
    }

    public void setBookLongDescription(String bookLongDescription) {
        this.bookLongDescription = bookLongDescription;
    }

    public List<String> getBookImage() {
        return bookImage;
    }

    /**
     * Keeps the caller's list reference as given, so later changes to that list show through
     * getBookImage.
     */
    public void setBookImage(List<String> bookImage) {
        this.bookImage = bookImage;
    }

    public String getBookPrice() {
        return bookPrice;
    }

    public void setBookPrice(String bookPrice) {
        this.bookPrice = bookPrice;
    }

    public String getBookDiscountedPrice() {
        return bookDiscountedPrice;
    }

    public void setBookDiscountedPrice(String bookDiscountedPrice) {
        this.bookDiscountedPrice = bookDiscountedPrice;
    }

    public String getBookTotakQuantity() {
        return bookTotakQuantity;
    }

    public void setBookTotakQuantity(String bookTotakQuantity) {
        this.bookTotakQuantity = bookTotakQuantity;
    }

    public String getBookIsCommingSoon() {
        return bookIsCommingSoon;
    }

    public void setBookIsCommingSoon(String bookIsCommingSoon) {
        this.bookIsCommingSoon = bookIsCommingSoon;
    }

    public String getBookIsCommingDate() {
        return bookIsCommingDate;
    }

    public void setBookIsCommingDate(String bookIsCommingDate) {
        this.bookIsCommingDate = bookIsCommingDate;
    }

    public String getBookIsApproved() {
        return bookIsApproved;
    }

    public void setBookIsApproved(String bookIsApproved) {
        this.bookIsApproved = bookIsApproved;
    }

    public String getBookIsStock() {
        return bookIsStock;
    }

    public void setBookIsStock(String bookIsStock) {
        this.bookIsStock = bookIsStock;
    }

    public String getBookNotes() {
        return bookNotes;
    }

    public void setBookNotes(String bookNotes) {
        this.bookNotes = bookNotes;
    }

    public String getSequence() {
        return sequence;
    }

    public void setSequence(String sequence) {
        this.sequence = sequence;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
