package com.midefen.crackgpsc.Constants;

import com.midefen.crackgpsc.Currentaffairs.BuyCategory.Constant;
import com.midefen.crackgpsc.book.Models.CartItemModels;

import java.util.ArrayList;

/**
 * App-wide helpers. isOnline, CheckInternet and replaceSpace are the ones of
 * Currentaffairs.BuyCategory.Constant (inherited); the cart list mirrors DBHandler's cart table.
 */
public class AppConstant extends Constant {

    public static ArrayList<CartItemModels> cartItemsList = new ArrayList<>();

    public static boolean isNullOrEmpty(String str) {
        return str == null || str.trim().isEmpty();
    }
}
