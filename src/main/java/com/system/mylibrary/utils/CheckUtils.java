package com.system.mylibrary.utils;

import android.widget.TextView;

/**
 * Input checks.
 */
public class CheckUtils {
    /**
     * Returns the text of the view, or null after showing message when it is blank.
     */
    public static String checkBlank(TextView view, String message) {
        String text = view.getText().toString();
        if (text.trim().isEmpty()) {
            ToastUtil.showSnack(message);
            return null;
        }
        return text;
    }
}
