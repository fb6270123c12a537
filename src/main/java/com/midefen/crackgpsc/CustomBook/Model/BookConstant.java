/*
 * Gson model of a book list reply: the "data" array becomes a list of BookItem, which stays null
 * when the key is absent.
 */
package com.midefen.crackgpsc.CustomBook.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class BookConstant {

    @SerializedName("data")
    @Expose
    private List<BookItem> data = null;

    public List<BookItem> getData() {
        return data;
    }
}
