/*
 * Builds a device identifier string from the Android ID, model and brand, Base64-encoded twice.
 */
package com.midefen.crackgpsc.Onlinetest;

import android.os.Build;
import android.util.Base64;
import android.util.Log;

import androidx.fragment.app.FragmentActivity;

import java.io.UnsupportedEncodingException;

/**
 * Toolbox containing useful methods
 *
 */
public class Utils
{



    public static String GetEncodedDeviceID(FragmentActivity context)
    {

        String encodeString = "";

        try {

            String android_id  = android.provider.Settings.Secure.getString(context.getContentResolver(),
                    android.provider.Settings.Secure.ANDROID_ID);


            // Fields are joined with "@!", e.g. "abc@!M1@!B2".
            String beforebase64 = android_id+"@!"+Build.MODEL+"@!"+Build.BRAND;
            Log.d("deviceinfo", "beforeBase64:-  " + beforebase64.toString());

            // The outer call encodes the inner result, including the line break that
            // Base64.DEFAULT appends.
            encodeString = Utils.GetBase64String(Utils.GetBase64String(beforebase64));

        } catch (Exception e)
        {
            e.getMessage();
            Log.e("Error", e.toString());
        }
        // Returns "" if anything throws.
        return encodeString;
    }


    public static String GetBase64String(String strData)
    {
        String base64String = "";

        try {

            byte[] data = strData.getBytes("UTF-8");
            base64String = Base64.encodeToString(data, Base64.DEFAULT);

        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return base64String;
    }

}
