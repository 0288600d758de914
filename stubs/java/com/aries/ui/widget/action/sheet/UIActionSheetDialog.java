// Stand-in for UIWidget's action sheet (com.aries.ui.widget.action.sheet.UIActionSheetDialog): a list of items at
// the bottom of the screen with a cancel row below; tapping an item calls the listener with its position and
// closes, cancel just closes.
package com.aries.ui.widget.action.sheet;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.aries.ui.widget.BasisDialog;

import java.util.ArrayList;
import java.util.List;

public class UIActionSheetDialog extends BasisDialog<UIActionSheetDialog> {

    private UIActionSheetDialog(Context context) {
        super(context);
    }

    public interface OnItemClickListener {
        void onClick(BasisDialog dialog, View itemView, int position);
    }

    public static class ListIOSBuilder {
        private final Context context;
        private final List<CharSequence> items = new ArrayList<>();
        private CharSequence cancel;
        private int cancelMarginTop;
        private OnItemClickListener onItemClickListener;

        public ListIOSBuilder(Context context) {
            this.context = context;
        }

        public ListIOSBuilder addItems(List<? extends CharSequence> items) {
            this.items.addAll(items);
            return this;
        }

        public ListIOSBuilder setCancel(int textRes) {
            cancel = context.getText(textRes);
            return this;
        }

        public ListIOSBuilder setCancelMarginTop(int marginTop) {
            cancelMarginTop = marginTop;
            return this;
        }

        public ListIOSBuilder setOnItemClickListener(OnItemClickListener listener) {
            onItemClickListener = listener;
            return this;
        }

        /**
         * Rows are plain white boxes, without the rounded corners and dividers of UIWidget's
         * iOS-style sheet.
         */
        public UIActionSheetDialog create() {
            UIActionSheetDialog dialog = new UIActionSheetDialog(context);
            LinearLayout root = new LinearLayout(context);
            root.setOrientation(LinearLayout.VERTICAL);
            for (int i = 0; i < items.size(); i++) {
                int position = i;
                TextView item = row(items.get(i));
                item.setOnClickListener(v -> {
                    if (onItemClickListener != null) {
                        onItemClickListener.onClick(dialog, v, position);
                    }
                    dialog.dismiss();
                });
                root.addView(item, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(50)));
            }
            if (cancel != null) {
                TextView cancelRow = row(cancel);
                cancelRow.setOnClickListener(v -> dialog.dismiss());
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(50));
                params.topMargin = cancelMarginTop;
                root.addView(cancelRow, params);
            }
            dialog.setContentView(root);
            dialog.getWindow().setGravity(Gravity.BOTTOM);
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            return dialog;
        }

        private TextView row(CharSequence text) {
            TextView row = new TextView(context);
            row.setText(text);
            row.setTextColor(Color.BLACK);
            row.setBackgroundColor(Color.WHITE);
            row.setGravity(Gravity.CENTER);
            row.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            return row;
        }

        private int dp(float value) {
            return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                    context.getResources().getDisplayMetrics()));
        }
    }
}
