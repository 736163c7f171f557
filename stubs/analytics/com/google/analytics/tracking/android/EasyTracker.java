// Stand-in for the Google Analytics SDK's EasyTracker (outside code that can't be had here):
// the calls the app makes, recording nothing.
package com.google.analytics.tracking.android;

import android.app.Activity;

public class EasyTracker {

    private static final EasyTracker INSTANCE = new EasyTracker();

    public static EasyTracker getInstance() {
        return INSTANCE;
    }

    /**
     * Empty here, unlike the Google Analytics SDK, which begins tracking the activity.
     */
    public void activityStart(Activity activity) {
    }

    public void activityStop(Activity activity) {
    }
}
