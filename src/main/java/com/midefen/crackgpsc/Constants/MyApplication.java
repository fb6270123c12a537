/*
 * Runs once per process start: it feeds each of this package's signing certificates into a SHA
 * digest, then sets up OneSignal push notifications with a handler for taps. On a tap the handler
 * saves the notification's "actionSelected" value under "Button_Id" in the "MyPrefs" preferences
 * and opens SplashScreen.
 */
package com.midefen.crackgpsc.Constants;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;

import androidx.multidex.MultiDexApplication;

import com.midefen.crackgpsc.Authentication.SplashScreen;
import com.onesignal.OSNotificationOpenedResult;
import com.onesignal.OneSignal;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import org.json.JSONObject;

public class MyApplication extends MultiDexApplication {


    /**
     * Written by the inner handler through the enclosing instance; holds the last tapped action
     * value.
     */
    String id;


    @Override
    public void onCreate() {
        super.onCreate();
        printHashKey();

        try {
            // The first level sets logcat output to verbose; the second turns off on-screen log
            // alerts.
            OneSignal.setLogLevel(OneSignal.LOG_LEVEL.VERBOSE, OneSignal.LOG_LEVEL.NONE);
            // OneSignal Initialization
            OneSignal.initWithContext(this);
            OneSignal.setAppId("YOUR_ONESIGNAL_APP_ID");
            OneSignal.setNotificationOpenedHandler(new ExampleNotificationOpenedHandler());
        } catch (Exception e) {
            // A setup failure is only printed; the app still starts.
            e.printStackTrace();
        }

    }


    /**
     * A missing package or SHA algorithm is ignored without logging.
     */
    public void printHashKey() {
        try {
            PackageInfo info = getPackageManager().getPackageInfo("com.midefen.crackgpsc", PackageManager.GET_SIGNATURES);
            for (Signature signature : info.signatures) {
                MessageDigest md = MessageDigest.getInstance("SHA");
                md.update(signature.toByteArray());

            }
        } catch (PackageManager.NameNotFoundException e) {

        } catch (NoSuchAlgorithmException e) {

        }
    }

    private class ExampleNotificationOpenedHandler implements OneSignal.OSNotificationOpenedHandler {
        @Override
        public void notificationOpened(OSNotificationOpenedResult result) {

            try {
                JSONObject data = result.getNotification().getAdditionalData();
                if (data != null) {
                    if (data.has("actionSelected")) {
                        String s;
                        s = data.getString("actionSelected");
                    }

                    // Without an "actionSelected" key this is null, and putString with null
                    // removes Button_Id instead of storing a value; commit writes synchronously.
                    id = data.optString("actionSelected", null);
                    String mymessage = data.toString();
                    SharedPreferences.Editor preferences = getSharedPreferences("MyPrefs", MODE_PRIVATE)
                            .edit();
                    preferences.putString("Button_Id", id);
                    preferences.commit();
                }

                Intent intent1 = new Intent(getApplicationContext(), SplashScreen.class);
                // NEW_TASK is required to start an activity from the application context;
                // REORDER_TO_FRONT brings a running SplashScreen forward instead of stacking
                // another. This runs even when the notification has no data.
                intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                startActivity(intent1);

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
