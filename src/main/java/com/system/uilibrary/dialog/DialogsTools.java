package com.system.uilibrary.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;

import com.system.mylibrary.utils.AppManager;

/**
 * One loading dialog at a time, shown on the current activity.
 */
public class DialogsTools {
    private static final DialogsTools instance = new DialogsTools();
    private Dialog loadingDialog;

    public static DialogsTools getInstance() {
        return instance;
    }

    /** Shows a dialog with msg that the user cannot dismiss; closeDialog() closes it. */
    public void createLoadingDialog(String msg) {
        closeDialog();
        Activity activity = AppManager.getAppManager().currentActivity();
        if (activity == null) {
            return;
        }
        loadingDialog = new AlertDialog.Builder(activity).setMessage(msg).setCancelable(false).create();
        loadingDialog.show();
    }

    public void closeDialog() {
        if (loadingDialog != null) {
            if (loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
            loadingDialog = null;
        }
    }
}
