/*
 * Read-only Gson model of one book. Each field takes the JSON key named in its annotation, and
 * there are no setters, so values change only by parsing again.
 */
package com.midefen.crackgpsc.CustomBook.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class BookItem {

    @SerializedName("book_image")
    @Expose
    private String bookImage;
    @SerializedName("book_code")
    @Expose
    private String bookCode;
    @SerializedName("book_name")
    @Expose
    private String bookName;

    public String getBookImage() {
        return bookImage;
    }

    public String getBookCode() {
        return bookCode;
    }

    public String getBookName() {
        return bookName;
    }
}
