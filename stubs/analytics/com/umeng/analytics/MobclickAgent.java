// Stand-in for the Umeng analytics SDK's MobclickAgent (outside code that can't be had here):
// the calls the app makes, recording nothing.
package com.umeng.analytics;

import android.content.Context;

public class MobclickAgent {

    /**
     * Empty here, unlike Umeng's, which records session statistics.
     */
    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }
}
