package com.jeremyliao.liveeventbus.utils;

import android.app.Application;
import android.content.Context;

/**
 * Stands in for LiveEventBus's AppUtils (com.jeremyliao.liveeventbus.utils), written from this
 * app's call: the application context of the running app.
 */
public final class AppUtils {
    public static Context getApplicationContext() {
        try {
            return (Application) Class.forName("android.app.ActivityThread")
                    .getMethod("currentApplication").invoke(null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
