package com.system.mylibrary.utils;

import android.widget.Toast;

import com.system.mylibrary.BaseMainApp;

/**
 * Short messages to the user (shown as a Toast).
 */
public class ToastUtil {
    public static void showSnack(String msg) {
        Toast.makeText(BaseMainApp.Companion.getContext(), msg, Toast.LENGTH_SHORT).show();
    }
}
