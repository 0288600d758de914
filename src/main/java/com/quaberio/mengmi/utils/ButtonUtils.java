package com.quaberio.mengmi.utils;

import android.os.SystemClock;

/**
 * Guards against a second tap that follows the first too fast.
 */
public class ButtonUtils {
    private static final long DIFF = 500;
    private static long lastClickTime;

    /** True when the previous call was less than 500 ms ago. */
    public static boolean isFastDoubleClick() {
        long time = SystemClock.elapsedRealtime();
        long timeD = time - lastClickTime;
        if (timeD > 0 && timeD < DIFF) {
            return true;
        }
        lastClickTime = time;
        return false;
    }
}
