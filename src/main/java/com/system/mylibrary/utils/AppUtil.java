/*
 * Reads the running app's version code and version name from its own package entry.
 */
package com.system.mylibrary.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

/**
 * The installed app's version.
 */
public class AppUtil {
    public static int getAppVersion(Context context) {
        return packageInfo(context).versionCode;
    }

    public static String getAppVersionName(Context context) {
        return packageInfo(context).versionName;
    }

    private static PackageInfo packageInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            // The checked lookup failure is rethrown unchecked, so callers get no fallback value.
            throw new IllegalStateException(e);
        }
    }
}
