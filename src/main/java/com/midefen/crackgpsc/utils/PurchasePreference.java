/*
 * Stores string values in a private SharedPreferences file named "consumablePreference", behind
 * one lazily created process-wide instance. The first Context passed to getInstance opens the
 * file, and contexts from later calls are ignored.
 */
package com.midefen.crackgpsc.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class PurchasePreference {
    private static PurchasePreference purchasePreference;
    private SharedPreferences sharedPreferences;

    public static PurchasePreference getInstance(Context context) {
        if (purchasePreference == null) {
            purchasePreference = new PurchasePreference(context);
        }
        return purchasePreference;
    }

    private PurchasePreference(Context context) {
        sharedPreferences = context.getSharedPreferences("consumablePreference", Context.MODE_PRIVATE);
    }

    public void saveData(String key , String value){
        SharedPreferences.Editor sharedPrefsEditor = sharedPreferences.edit();
        sharedPrefsEditor.putString(key, value);
        // commit writes synchronously before returning; its boolean success result is ignored.
        sharedPrefsEditor.commit();
    }

    public String getData(String key){
        // A key that was never saved, or was removed by removePurchase, reads back as "0".
        if (sharedPreferences != null)
            return sharedPreferences.getString(key, "0");
        else
            return "";
    }
    public void removePurchase(String key){
        SharedPreferences.Editor sharedPrefsEditor = sharedPreferences.edit();
        sharedPrefsEditor.remove(key);
        sharedPrefsEditor.commit();
    }
}
