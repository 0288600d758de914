/*
 * Asks for a room's password before entering it. checkPassword calls back at once with "" for a
 * room whose is_lock is not 1. For a locked room it shows a dialog with a numeric password field
 * and calls back only with a non-empty, trimmed entry. Cancelling never calls the listener, and
 * the shared INSTANCE keeps no state.
 */
package com.quaberio.mengmi.utils;

import android.content.Context;
import android.text.InputType;
import android.text.TextUtils;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import com.quaberio.mengmi.ui.main.bean.RoomListBean;
import com.system.mylibrary.utils.ToastUtil;

/**
 * 进入房间前的密码确认: a room with is_lock == 1 asks for its password first; any other room goes on
 * at once with an empty password.
 */
public class PasswordDialogUtils {
    private static final PasswordDialogUtils INSTANCE = new PasswordDialogUtils();

    public static PasswordDialogUtils getInstance() {
        return INSTANCE;
    }

    public void checkPassword(Context context, RoomListBean.DataBean room, OnClickListener listener) {
        if (room.is_lock() != 1) {
            listener.onClick("");
            return;
        }
        EditText input = new EditText(context);
        input.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
        input.setHint("请输入房间密码");
        AlertDialog dialog = new AlertDialog.Builder(context)
                .setTitle("房间已上锁")
                .setView(input)
                .setNegativeButton("取消", null)
                .setPositiveButton("进入", null)
                .create();
        // The positive button's listener is replaced after the dialog is shown, because a button
        // set through the builder always closes the dialog. This way an empty entry shows a snack
        // and the dialog stays open.
        dialog.setOnShowListener(d -> dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(v -> {
            // Trimming turns "  12 " into "12", and an entry of only blanks counts as empty.
            String password = input.getText().toString().trim();
            if (TextUtils.isEmpty(password)) {
                ToastUtil.showSnack("请输入房间密码");
                return;
            }
            dialog.dismiss();
            listener.onClick(password);
        }));
        dialog.show();
    }

    public interface OnClickListener {
        void onClick(String password);
    }
}
