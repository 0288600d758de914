/*
 * Builds a two-button alert in steps. setDialogText fills a DialogText, its setters may change the
 * button labels, getTools wraps it, and createIosDialog shows it on whatever activity AppManager
 * reports as current. Both buttons share one listener, which tells them apart by its which
 * argument.
 */
package com.system.uilibrary.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import com.system.mylibrary.utils.AppManager;

/**
 * Two-button alert on the current activity. The left button (default "确定", confirm) reports
 * DialogInterface.BUTTON_NEGATIVE, the right one (default "取消") BUTTON_POSITIVE.
 */
public class UIAlerDialogTools {
    private static final UIAlerDialogTools instance = new UIAlerDialogTools();

    public static UIAlerDialogTools getInstance() {
        return instance;
    }

    public DialogText setDialogText(String title, String message, DialogInterface.OnClickListener onAlertClick) {
        DialogText dialogText = new DialogText();
        dialogText.setTitle(title);
        dialogText.setMessage(message);
        dialogText.setOnAlertClick(onAlertClick);
        return dialogText;
    }

    /**
     * Hands back the same object unchanged.
     */
    public DialogText setDialog(DialogText dialogText) {
        return dialogText;
    }

    /** Texts and listener of one alert. */
    public static class DialogText {
        private String title;
        private String message;
        /**
         * Label defaults, used unless setLeftbtn or setRightbtn replace them.
         */
        private String leftbtn = "确定";
        private String rightbtn = "取消";
        private DialogInterface.OnClickListener onAlertClick;

        public void setTitle(String title) {
            this.title = title;
        }

        public void setMessage(String message) {
            this.message = message;
        }

        public void setLeftbtn(String leftbtn) {
            this.leftbtn = leftbtn;
        }

        public void setRightbtn(String rightbtn) {
            this.rightbtn = rightbtn;
        }

        public void setOnAlertClick(DialogInterface.OnClickListener onAlertClick) {
            this.onAlertClick = onAlertClick;
        }

        /**
         * Tools keeps this reference rather than a copy, so setter calls made after this still
         * show in the dialog it builds.
         */
        public Tools getTools() {
            return new Tools(this);
        }
    }

    /** Shows a DialogText. */
    public static class Tools {
        private final DialogText dialogText;

        Tools(DialogText dialogText) {
            this.dialogText = dialogText;
        }

        /**
         * Does nothing when there is no current activity. Otherwise each call builds a new
         * AlertDialog and keeps no handle to it, so nothing here can dismiss it later.
         */
        public void createIosDialog() {
            Activity activity = AppManager.getAppManager().currentActivity();
            if (activity == null) {
                return;
            }
            new AlertDialog.Builder(activity)
                    .setTitle(dialogText.title)
                    .setMessage(dialogText.message)
                    .setNegativeButton(dialogText.leftbtn, dialogText.onAlertClick)
                    .setPositiveButton(dialogText.rightbtn, dialogText.onAlertClick)
                    .show();
        }
    }
}
