package com.quaberio.mengmi.utils;

import androidx.customview.widget.ViewDragHelper;
import androidx.drawerlayout.widget.DrawerLayout;

import java.lang.reflect.Field;

/**
 * DrawerLayout settings it offers no setter for.
 */
public class DrawerLayoutUtils {
    /**
     * Width (dp) of the strip at the left edge from which a swipe opens the left drawer.
     */
    public static void setCustomLeftEdgeSize(DrawerLayout drawerLayout, float edgeSizeDp) {
        try {
            Field draggerField = DrawerLayout.class.getDeclaredField("mLeftDragger");
            draggerField.setAccessible(true);
            ViewDragHelper dragger = (ViewDragHelper) draggerField.get(drawerLayout);
            Field edgeSizeField = ViewDragHelper.class.getDeclaredField("mEdgeSize");
            edgeSizeField.setAccessible(true);
            edgeSizeField.setInt(dragger, DensityUtil.dip2px(drawerLayout.getContext(), edgeSizeDp));
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
