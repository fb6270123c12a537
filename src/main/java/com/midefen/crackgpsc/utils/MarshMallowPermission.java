/*
 * Wraps Android runtime-permission checks and requests around one Activity held in a static field.
 * The constructor stores that activity, and both the static check methods and the instance request
 * methods read it. An instance must therefore be created before any check is made, and each new
 * instance switches the activity for all callers. Each request method either asks the system for
 * one permission under its own request code, with the result delivered to the activity, or shows a
 * dialog that sends the user to the app's settings screen through goSetting.
 */
package com.midefen.crackgpsc.utils;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

public class MarshMallowPermission {

    /**
     * The request codes 1 to 14 are all distinct, so the activity's permission-result handler can
     * tell which request is being answered.
     */
    public static final int READ_PHONE_STATE_PERMISSION_REQUEST_CODE = 13;
    public static final int ACCESS_NETWORK_STATE_PERMISSION_REQUEST_CODE = 14;

    /**
     * Shared by all instances and static methods and set only by the constructor; the most
     * recently constructed instance decides which activity every method uses.
     */
    static Activity activity;
    public static final int CALENDAR_PERMISSION_REQUEST_CODE = 1;
    public static final int CAMERA_PERMISSION_REQUEST_CODE = 2;
    public static final int CONTACTS_PERMISSION_REQUEST_CODE = 3;
    public static final int LOCATION_PERMISSION_REQUEST_CODE = 4;
    public static final int MICROPHONE_PERMISSION_REQUEST_CODE = 5;
    public static final int PHONE_PERMISSION_REQUEST_CODE = 6;
    public static final int SENSOR_PERMISSION_REQUEST_CODE = 7;
    public static final int SMS_PERMISSION_REQUEST_CODE = 8;
    public static final int STORAGE_PERMISSION_REQUEST_CODE = 9;
    public static final int INTERNET_PERMISSION_REQUEST_CODE = 10;
    public static final int WRITE_EXTERNAL_STORAGE_PERMISSION_REQUEST_CODE = 11;
    public static final int READ_EXTERNAL_STORAGE_PERMISSION_REQUEST_CODE = 12;



    public MarshMallowPermission(Activity activity) {
        MarshMallowPermission.activity = activity;
    }

    /**
     * Each check compares checkSelfPermission for one permission against PERMISSION_GRANTED. It
     * only reports the current state and never prompts the user.
     */
    public static boolean checkPermissionforAccessNetworkState() {
        return ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_NETWORK_STATE) == PackageManager.PERMISSION_GRANTED;
    }
    public static boolean checkPermissionforReadPhoneState() {
        return ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * INTERNET is a normal permission granted at install, so this returns true whenever the
     * manifest declares it. The same applies to ACCESS_NETWORK_STATE.
     */
    public static boolean checkPermissionforInternet() {
        return ContextCompat.checkSelfPermission(activity, Manifest.permission.INTERNET) == PackageManager.PERMISSION_GRANTED;
    }


    public static boolean checkPermissionforwriteExternalStorage() {
        return ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * res starts at 0, which is the value of PERMISSION_GRANTED. Below Jelly Bean this therefore
     * returns true without asking the system; from Jelly Bean on, the actual state is returned.
     */
    public static boolean checkPermissionforReadExternalStorage() {
        int res = 0;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            res = ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_EXTERNAL_STORAGE);
        }
        return res == PackageManager.PERMISSION_GRANTED;
    }

    public static boolean checkPermissionForCalender() {
        return ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_CALENDAR) == PackageManager.PERMISSION_GRANTED;
    }

    public static boolean checkPermissionForCamera() {
        return ContextCompat.checkSelfPermission(activity, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED;
    }

    public static boolean checkPermissionForContact() {
        return ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_CONTACTS) == PackageManager.PERMISSION_GRANTED;
    }

    public static boolean checkPermissionForLocation() {
        return ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED;
    }

    public static boolean checkPermissionForMicrophone() {
        return ContextCompat.checkSelfPermission(activity, Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED;
    }

    public static boolean checkPermissionForPhone() {
        return ContextCompat.checkSelfPermission(activity, Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED;
    }

    public static boolean checkPermissionForSensor() {
        return ContextCompat.checkSelfPermission(activity, Manifest.permission.BODY_SENSORS) == PackageManager.PERMISSION_GRANTED;
    }

    public static boolean checkPermissionForSms() {
        return ContextCompat.checkSelfPermission(activity, Manifest.permission.SEND_SMS) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Checks the same WRITE_EXTERNAL_STORAGE permission as checkPermissionforwriteExternalStorage,
     * so the two always agree.
     */
    public static boolean checkPermissionForStorage() {
        return ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * This pattern repeats in every request method below. When
     * shouldShowRequestPermissionRationale is true, meaning the user has denied this permission
     * before, a settings dialog replaces the system prompt. Otherwise the system prompt is shown,
     * and its outcome reaches the activity later under the given request code, so the method
     * returns before the user answers.
     */
    public void requestPermissionForAccessNetworkState() {
        if (ActivityCompat.shouldShowRequestPermissionRationale(activity,Manifest.permission.ACCESS_NETWORK_STATE)) {
            showDialog("External Storage");
        } else  {
            ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.ACCESS_NETWORK_STATE}, ACCESS_NETWORK_STATE_PERMISSION_REQUEST_CODE);
        }
    }

    public void requestPermissionForReadPhoneState() {
        if (ActivityCompat.shouldShowRequestPermissionRationale(activity,Manifest.permission.READ_PHONE_STATE)) {
            showDialog("Phone");
        } else  {
            ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.READ_PHONE_STATE}, READ_PHONE_STATE_PERMISSION_REQUEST_CODE);
        }
    }


    /**
     * Asks for WRITE_EXTERNAL_STORAGE under code 11, while requestPermissionForStorage asks for
     * the same permission under code 9. The result handler sees whichever code matches the method
     * that was called.
     */
    public void requestPermissionForWriteStorage() {
        if (ActivityCompat.shouldShowRequestPermissionRationale(activity,Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            showDialog("External Storage");
        } else  {
            ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, WRITE_EXTERNAL_STORAGE_PERMISSION_REQUEST_CODE);
        }
    }


    /**
     * The rationale text passed to showDialog is inserted into the dialog message, here "Read
     * External Storage".
     */
    public void requestPermissionForReadStorage() {
        if (ActivityCompat.shouldShowRequestPermissionRationale(activity,Manifest.permission.READ_EXTERNAL_STORAGE)) {
            showDialog("Read External Storage");
        } else  {
            ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, READ_EXTERNAL_STORAGE_PERMISSION_REQUEST_CODE);
        }
    }

    public void requestPermissionForInternet() {
        if (ActivityCompat.shouldShowRequestPermissionRationale(activity,Manifest.permission.INTERNET)) {
            showDialog("Internet");
        } else {
            ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.INTERNET}, INTERNET_PERMISSION_REQUEST_CODE);
        }
    }



    public void requestPermissionForCalender() {
        if (ActivityCompat.shouldShowRequestPermissionRationale(activity,Manifest.permission.READ_CALENDAR)) {
            showDialog("Calender");
        } else {
            ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.READ_CALENDAR}, CALENDAR_PERMISSION_REQUEST_CODE);
        }
    }

    public void requestPermissionForCamera() {
        if (ActivityCompat.shouldShowRequestPermissionRationale(activity,Manifest.permission.CAMERA)) {
            showDialog("Camera");
        } else {
            ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.CAMERA}, CAMERA_PERMISSION_REQUEST_CODE);
        }
    }

    public void requestPermissionForContact() {
        if (ActivityCompat.shouldShowRequestPermissionRationale(activity,Manifest.permission.READ_CONTACTS)) {
            showDialog("Contacts");
        } else {
            ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.READ_CONTACTS}, CONTACTS_PERMISSION_REQUEST_CODE);
        }
    }

    public void requestPermissionForLocation() {
        if (ActivityCompat.shouldShowRequestPermissionRationale(activity,Manifest.permission.ACCESS_FINE_LOCATION)) {
            showDialog("Location");
        } else {
            ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, LOCATION_PERMISSION_REQUEST_CODE);
        }
    }

    public void requestPermissionForMicrophone() {
        if (ActivityCompat.shouldShowRequestPermissionRationale(activity,Manifest.permission.RECORD_AUDIO)) {
            showDialog("Microphone");
        } else {
            ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.RECORD_AUDIO}, MICROPHONE_PERMISSION_REQUEST_CODE);
        }
    }

    public void requestPermissionForPhone() {
        if (ActivityCompat.shouldShowRequestPermissionRationale(activity,Manifest.permission.CALL_PHONE)) {
            showDialog("Phone");
        } else {
            ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.CALL_PHONE}, PHONE_PERMISSION_REQUEST_CODE);
        }
    }

    public void requestPermissionForSensor() {
        if (ActivityCompat.shouldShowRequestPermissionRationale(activity,Manifest.permission.BODY_SENSORS)) {
            showDialog("Sensor");
        } else {
            ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.BODY_SENSORS}, SENSOR_PERMISSION_REQUEST_CODE);
        }
    }

    public void requestPermissionForSms() {
        if (ActivityCompat.shouldShowRequestPermissionRationale(activity,Manifest.permission.SEND_SMS)) {
            showDialog("Sms");
        } else {
            ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.SEND_SMS}, SMS_PERMISSION_REQUEST_CODE);
        }
    }

    public void requestPermissionForStorage() {
        if (ActivityCompat.shouldShowRequestPermissionRationale(activity,Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            showDialog("Storage");
        } else {
            ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, STORAGE_PERMISSION_REQUEST_CODE);
        }
    }

    /**
     * Opens this app's system details page, where its permissions can be switched on. The data Uri
     * has the form package:<name>, using the stored activity's package name.
     */
    public void goSetting() {
        Intent intent = new Intent();
        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        Uri uri = Uri.fromParts("package", activity.getPackageName(), null);
        intent.setData(uri);
        activity.startActivity(intent);
    }

    /**
     * Posting through runOnUiThread lets this be called from any thread. The dialog cannot be
     * dismissed by back or outside taps, so its only exit is the SETTINGS button, which also opens
     * settings. For example, msg "Camera" gives the text "Tap Settings > Permissions, and turn
     * Camera on."
     */
    public void showDialog(final String msg) {
        try {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {

                    new AlertDialog.Builder(activity)
                            .setMessage("Tap Settings > Permissions, and turn " + msg + " on.")
                            .setPositiveButton("SETTINGS", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    goSetting();
                                }
                            })
                            .setCancelable(false)
                            .show();
                }
            });

        } catch (Exception e) {
            // Only exceptions raised while posting the runnable are caught here, and their message
            // is discarded. Errors while building or showing the dialog happen later on the UI
            // thread, outside this try.
            e.getMessage();
        }
    }
}
