// Stand-in for UIWidget's alert dialog (com.aries.ui.widget.alert.UIAlertDialog): title, the given view, then the
// negative and positive buttons side by side below a divider; a button calls its listener (if any) and closes.
package com.aries.ui.widget.alert;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.aries.ui.widget.BasisDialog;

public class UIAlertDialog extends BasisDialog<UIAlertDialog> {

    private UIAlertDialog(Context context) {
        super(context);
    }

    public static class DividerIOSBuilder {
        private final Context context;
        private CharSequence title;
        private int titleTextColor = Color.BLACK;
        private View view;
        private CharSequence positiveText;
        private DialogInterface.OnClickListener positiveListener;
        private int positiveTextColor = Color.BLACK;
        private CharSequence negativeText;
        private DialogInterface.OnClickListener negativeListener;

        public DividerIOSBuilder(Context context) {
            this.context = context;
        }

        public DividerIOSBuilder setTitle(CharSequence title) {
            this.title = title;
            return this;
        }

        public DividerIOSBuilder setTitleTextColorResource(int colorRes) {
            titleTextColor = context.getResources().getColor(colorRes, context.getTheme());
            return this;
        }

        public DividerIOSBuilder setView(View view) {
            this.view = view;
            return this;
        }

        public DividerIOSBuilder setPositiveButtonTextColorResource(int colorRes) {
            positiveTextColor = context.getResources().getColor(colorRes, context.getTheme());
            return this;
        }

        public DividerIOSBuilder setPositiveButton(CharSequence text, DialogInterface.OnClickListener listener) {
            positiveText = text;
            positiveListener = listener;
            return this;
        }

        public DividerIOSBuilder setPositiveButton(int textRes, DialogInterface.OnClickListener listener) {
            return setPositiveButton(context.getText(textRes), listener);
        }

        public DividerIOSBuilder setNegativeButton(int textRes, DialogInterface.OnClickListener listener) {
            negativeText = context.getText(textRes);
            negativeListener = listener;
            return this;
        }

        /**
         * Builds a square white panel with one divider above the buttons, whereas UIWidget's
         * iOS-style dialog also has rounded corners and a divider between its buttons.
         */
        public UIAlertDialog create() {
            UIAlertDialog dialog = new UIAlertDialog(context);
            int padding = dp(16);
            LinearLayout root = new LinearLayout(context);
            root.setOrientation(LinearLayout.VERTICAL);
            root.setBackgroundColor(Color.WHITE);
            if (title != null) {
                TextView titleView = new TextView(context);
                titleView.setText(title);
                titleView.setTextColor(titleTextColor);
                titleView.setTypeface(Typeface.DEFAULT_BOLD);
                titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
                titleView.setGravity(Gravity.CENTER);
                titleView.setPadding(padding, padding, padding, padding / 2);
                root.addView(titleView);
            }
            if (view != null) {
                LinearLayout content = new LinearLayout(context);
                content.setPadding(padding, padding / 2, padding, padding);
                content.addView(view);
                root.addView(content);
            }
            View divider = new View(context);
            divider.setBackgroundColor(Color.LTGRAY);
            root.addView(divider, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
            LinearLayout buttons = new LinearLayout(context);
            buttons.setOrientation(LinearLayout.HORIZONTAL);
            if (negativeText != null) {
                buttons.addView(button(dialog, negativeText, Color.BLACK, negativeListener, DialogInterface.BUTTON_NEGATIVE),
                        new LinearLayout.LayoutParams(0, dp(48), 1));
            }
            if (positiveText != null) {
                buttons.addView(button(dialog, positiveText, positiveTextColor, positiveListener, DialogInterface.BUTTON_POSITIVE),
                        new LinearLayout.LayoutParams(0, dp(48), 1));
            }
            root.addView(buttons);
            dialog.setContentView(root);
            return dialog;
        }

        private TextView button(UIAlertDialog dialog, CharSequence text, int color,
                                DialogInterface.OnClickListener listener, int which) {
            TextView button = new TextView(context);
            button.setText(text);
            button.setTextColor(color);
            button.setGravity(Gravity.CENTER);
            button.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onClick(dialog, which);
                }
                dialog.dismiss();
            });
            return button;
        }

        private int dp(float value) {
            return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                    context.getResources().getDisplayMetrics()));
        }
    }
}
