/*
 * Splits slash-separated path strings by character index only. Null input comes back as null and
 * empty input comes back unchanged.
 */
package com.system.mylibrary.utils;

/**
 * File name helpers.
 */
public class FileUtils {
    /** "a/b.jpg" -> "jpg"; a name without an extension is returned as it is. */
    public static String getExtensionName(String filename) {
        if (filename != null && filename.length() > 0) {
            int dot = filename.lastIndexOf('.');
            // The dot must come after the last slash and must not be the final character. "a.b/c"
            // and "b." are both returned whole.
            if (dot > filename.lastIndexOf('/') && dot < filename.length() - 1) {
                return filename.substring(dot + 1);
            }
        }
        return filename;
    }

    /** "a/b.jpg" -> "a/b". */
    public static String getFileNameNoEx(String filename) {
        if (filename != null && filename.length() > 0) {
            int dot = filename.lastIndexOf('.');
            // A trailing dot is allowed here, so "b." gives "b". With no dot, -1 is never greater
            // than the slash index.
            if (dot > filename.lastIndexOf('/')) {
                return filename.substring(0, dot);
            }
        }
        return filename;
    }

    /** "a/b" -> "b". */
    public static String getFileNameForPath(String path) {
        if (path == null) {
            return null;
        }
        // With no slash the index is -1, so the whole path is returned; "a/" gives "".
        return path.substring(path.lastIndexOf('/') + 1);
    }
}
