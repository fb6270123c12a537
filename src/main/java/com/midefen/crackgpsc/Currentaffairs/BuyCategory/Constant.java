/*
 * Static helpers for the category screens: a font setter, a space encoder for URL parts, a
 * connectivity test and a no-network dialog. NewsFragment calls isOnline before each request and
 * shows CheckInternet when it returns false, so the user sees a toast and then the dialog.
 */
package com.midefen.crackgpsc.Currentaffairs.BuyCategory;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;
import android.widget.TextView;
import android.widget.Toast;

import org.apache.commons.lang3.StringUtils;

public class Constant {

    /**
     * Reassigned on every isOnline call, so it keeps only the last service fetched.
     */
    public static ConnectivityManager connManager;
    public Context context;

    public static void setFont(TextView mTextView) {
        Typeface font = Typeface.createFromAsset(mTextView.getContext().getAssets(), "Roboto-Regular.ttf");
        mTextView.setTypeface(font);
    }

    /**
     * Null or blank input gives "". Otherwise the input is trimmed and each space becomes "%20",
     * so " a b " becomes "a%20b".
     */
    public static String replaceSpace(String str) {
        String temp = "";
        if (StringUtils.isNotBlank(str))
            temp = str.trim();
        temp = temp.replaceAll(" ", "%20");
        return temp;
    }

    /**
     * Returns true only when there is an active network that is both connected and available.
     * Otherwise it shows a long toast itself and returns false.
     */
    public static boolean isOnline(Context mContext) {
        connManager = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connManager.getActiveNetworkInfo();
        if (networkInfo != null && networkInfo.isConnected() && networkInfo.isAvailable()) {
            return true;
        }
        Toast.makeText(mContext, "No Internet connection!", Toast.LENGTH_LONG).show();
        return false;
    }

    /**
     * The OK button casts the context to Activity to finish it, so callers must pass an Activity.
     * Any exception while building the dialog is printed and dropped.
     */
    public static void CheckInternet(final Context context) {
        try {
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setTitle("Network Connection");
            builder.setMessage("Internet is not available, Please check your internet connectivity and try again");
            builder.setPositiveButton("Setting", new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    context.startActivity(new Intent(Settings.ACTION_SETTINGS));
                }
            });
            builder.setNegativeButton("OK", new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    ((Activity) context).finish();
                }
            });
            builder.create();
            builder.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
