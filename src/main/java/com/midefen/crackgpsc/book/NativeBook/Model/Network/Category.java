/*
 * One book category as the server sends it, under the capitalized keys Category_Name and Item.
 * item is null when the Item key is absent.
 */
package com.midefen.crackgpsc.book.NativeBook.Model.Network;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Category {

    @SerializedName("Category_Name")
    @Expose
    private String categoryName;
    @SerializedName("Item")
    @Expose
    private List<Item> item = null;

    public String getCategoryName() {
        return categoryName;
    }

    public List<Item> getItem() {
        return item;
    }
}
