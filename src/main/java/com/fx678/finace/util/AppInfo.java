/*
 * The constructor reads this app's PackageInfo once, from the application that ActivityThread
 * reports as current, and the instance getters return its fields. The static metaData reads a
 * single string from the manifest's meta-data. It returns null when there is no meta-data block,
 * no such key, or a value that is not a string.
 */
package com.fx678.finace.util;

import android.app.ActivityThread;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

/**
 * This app's manifest: its meta-data, version and package name.
 */
public class AppInfo {

    private final PackageInfo info;

    public AppInfo() {
        Context app = ActivityThread.currentApplication();
        try {
            info = app.getPackageManager().getPackageInfo(app.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            // Not finding the app's own package is turned into an unchecked error instead of a
            // checked one.
            throw new IllegalStateException(e);
        }
    }

    public static String metaData(Context context, String name) {
        try {
            ApplicationInfo ai = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            return ai.metaData == null ? null : ai.metaData.getString(name);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    public int versionCode() {
        return info.versionCode;
    }

    public String versionName() {
        return info.versionName;
    }

    public String packageName() {
        return info.packageName;
    }
}
