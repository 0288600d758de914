package com.quaberio.mengmi.utils;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

/**
 * Keeps a full-screen layout above the soft keyboard: while the keyboard covers part of the
 * window, the given root view is shortened to the visible part.
 */
public class AndroidBug5497Workaround {
    private final View content;
    private int usableHeightPrevious;

    public static void assistActivity(View content) {
        new AndroidBug5497Workaround(content);
    }

    private AndroidBug5497Workaround(View content) {
        this.content = content;
        content.getViewTreeObserver().addOnGlobalLayoutListener(this::possiblyResizeChildOfContent);
    }

    private void possiblyResizeChildOfContent() {
        Rect r = new Rect();
        content.getWindowVisibleDisplayFrame(r);
        int usableHeightNow = r.bottom - r.top;
        if (usableHeightNow != usableHeightPrevious) {
            int usableHeightSansKeyboard = content.getRootView().getHeight();
            int heightDifference = usableHeightSansKeyboard - usableHeightNow;
            ViewGroup.LayoutParams params = content.getLayoutParams();
            if (heightDifference > usableHeightSansKeyboard / 4) {
                // the keyboard is probably visible
                params.height = usableHeightSansKeyboard - heightDifference;
            } else {
                params.height = ViewGroup.LayoutParams.MATCH_PARENT;
            }
            content.requestLayout();
            usableHeightPrevious = usableHeightNow;
        }
    }
}
