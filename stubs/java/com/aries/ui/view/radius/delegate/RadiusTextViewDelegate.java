// Stand-in for UIWidget's radius text style (com.aries.ui.view.radius.delegate.RadiusTextViewDelegate): sets the
// text colour and draws the background as a rounded rectangle with the given fill and stroke.
package com.aries.ui.view.radius.delegate;

import android.graphics.drawable.GradientDrawable;
import android.widget.TextView;

/**
 * Holds one fill colour, with none of UIWidget's pressed, selected or disabled colours.
 */
public class RadiusTextViewDelegate {
    private final TextView view;
    private final GradientDrawable background = new GradientDrawable();
    private int strokeColor;
    private int strokeWidth;

    public RadiusTextViewDelegate(TextView view) {
        this.view = view;
    }

    public RadiusTextViewDelegate setTextColor(int color) {
        view.setTextColor(color);
        return this;
    }

    public RadiusTextViewDelegate setRadius(float radius) {
        background.setCornerRadius(radius);
        return apply();
    }

    public RadiusTextViewDelegate setBackgroundColor(int color) {
        background.setColor(color);
        return apply();
    }

    public RadiusTextViewDelegate setStrokeColor(int color) {
        strokeColor = color;
        background.setStroke(strokeWidth, strokeColor);
        return apply();
    }

    public RadiusTextViewDelegate setStrokeWidth(int width) {
        strokeWidth = width;
        background.setStroke(strokeWidth, strokeColor);
        return apply();
    }

    public RadiusTextViewDelegate setStrokeWidth(float width) {
        return setStrokeWidth(Math.round(width));
    }

    private RadiusTextViewDelegate apply() {
        view.setBackground(background);
        return this;
    }
}
