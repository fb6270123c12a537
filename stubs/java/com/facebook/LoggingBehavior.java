// Stand-in for the Facebook SDK app events (an analytics service).
package com.facebook;

public enum LoggingBehavior {
    APP_EVENTS
}
