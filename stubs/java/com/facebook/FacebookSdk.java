// Stand-in for the Facebook SDK app events (an analytics service): no network, nothing sent.
package com.facebook;

import android.content.Context;

public final class FacebookSdk {

    /** The running Application. */
    public static Context getApplicationContext() {
        try {
            return (Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    public static void addLoggingBehavior(LoggingBehavior behavior) {
    }
}
