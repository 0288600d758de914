/*
 * Reports and empties the app's cache folders. Both public methods use the internal cache dir and
 * add the external one only while external storage is mounted. getTotalCacheSize sums file lengths
 * recursively with getFolderSize and formats the total with getFormatSize. clearAllCache deletes
 * everything inside each folder but keeps the folders themselves.
 */
package com.quaberio.mengmi.utils;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.util.Locale;

/**
 * The app's cache (internal and external cache folders): its size and clearing it.
 */
public class DataCleanManager {

    public static String getTotalCacheSize(Context context) {
        long cacheSize = getFolderSize(context.getCacheDir());
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            cacheSize += getFolderSize(context.getExternalCacheDir());
        }
        return getFormatSize(cacheSize);
    }

    public static void clearAllCache(Context context) {
        deleteContents(context.getCacheDir());
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            deleteContents(context.getExternalCacheDir());
        }
    }

    /**
     * Size in bytes, worked out recursively: a plain file counts its length and a folder the sum
     * of its children. Null or missing input is 0, and a folder whose listing returns null also
     * counts as 0.
     */
    private static long getFolderSize(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        if (!file.isDirectory()) {
            return file.length();
        }
        long size = 0;
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += getFolderSize(child);
            }
        }
        return size;
    }

    private static void deleteContents(File dir) {
        if (dir == null) {
            return;
        }
        // Goes depth first, emptying a child before deleting the child itself, because File.delete
        // does not remove a non-empty directory.
        File[] children = dir.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteContents(child);
                child.delete();
            }
        }
    }

    /** "0K" below 1 KB, then KB / MB / GB with two decimals. */
    private static String getFormatSize(double size) {
        // Each unit is 1024 of the one below. Example: 1023 bytes gives "0K", 1536 bytes gives
        // "1.50KB" and 3 * 1024 * 1024 bytes gives "3.00MB".
        double kiloByte = size / 1024;
        if (kiloByte < 1) {
            return "0K";
        }
        double megaByte = kiloByte / 1024;
        if (megaByte < 1) {
            // Locale.US keeps a dot as the decimal sign whatever the device locale is.
            return String.format(Locale.US, "%.2fKB", kiloByte);
        }
        double gigaByte = megaByte / 1024;
        if (gigaByte < 1) {
            return String.format(Locale.US, "%.2fMB", megaByte);
        }
        return String.format(Locale.US, "%.2fGB", gigaByte);
    }
}
