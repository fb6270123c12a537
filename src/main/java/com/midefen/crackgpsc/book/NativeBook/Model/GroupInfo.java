package com.midefen.crackgpsc.book.NativeBook.Model;

import java.util.ArrayList;

/**
 * One book category and its books. productList starts as an empty list, so a new instance never
 * returns null from getProductList.
 */
public class GroupInfo {
    private String name;
    private ArrayList<ChildInfo> productList = new ArrayList<>();

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public ArrayList<ChildInfo> getProductList() {
        return productList;
    }

    public void setProductList(ArrayList<ChildInfo> productList) {
        this.productList = productList;
    }
}
