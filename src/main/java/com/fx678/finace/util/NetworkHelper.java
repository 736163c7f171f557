/*
 * Replaces the calling thread's StrictMode policy with one that permits everything, so disk and
 * network calls on that thread are no longer reported.
 */
package com.fx678.finace.util;

import android.os.StrictMode;

/**
 * Lets the calling thread open network connections.
 */
public class NetworkHelper {

    public static void init() {
        StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder().permitAll().build());
    }
}
