/*
 * DrawerLayout subclass that adds no behaviour of its own. Its three constructors just pass
 * through, so it can be built in code or inflated from XML, with or without a default style.
 */
package com.quaberio.mengmi.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.drawerlayout.widget.DrawerLayout;

/**
 * The chat room's drawer layout (room_layout).
 */
public class XDrawerLayout extends DrawerLayout {
    public XDrawerLayout(Context context) {
        super(context);
    }

    public XDrawerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public XDrawerLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
