/*
 * Logs an app event named "Started: " plus the screen name through the Facebook SDK logger created
 * for the given activity.
 */
package com.midefen.crackgpsc.utils;

import androidx.fragment.app.FragmentActivity;

import com.facebook.appevents.AppEventsLogger;

public class FacebookAppEvent {
    public static void logFacebookActivity(FragmentActivity activity, String screenName) {
        AppEventsLogger logger = AppEventsLogger.newLogger(activity);
        logger.logEvent("Started: " + screenName);
    }
}
