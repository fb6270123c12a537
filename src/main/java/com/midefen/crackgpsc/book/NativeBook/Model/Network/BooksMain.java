/*
 * A Gson-read reply to the book list: a success flag and the categories. categories stays null
 * when the reply lacks that key, so check it before iterating.
 */
package com.midefen.crackgpsc.book.NativeBook.Model.Network;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class BooksMain {

    @SerializedName("success")
    @Expose
    private String success;
    @SerializedName("categories")
    @Expose
    private List<Category> categories = null;

    public String getSuccess() {
        return success;
    }

    public List<Category> getCategories() {
        return categories;
    }
}
