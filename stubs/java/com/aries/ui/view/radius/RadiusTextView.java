// Stand-in for UIWidget's rounded TextView (com.aries.ui.view.radius.RadiusTextView).
package com.aries.ui.view.radius;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.aries.ui.view.radius.delegate.RadiusTextViewDelegate;

public class RadiusTextView extends TextView {
    private final RadiusTextViewDelegate delegate = new RadiusTextViewDelegate(this);

    /**
     * Ignores UIWidget's XML radius attributes, which the real view applies.
     */
    public RadiusTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RadiusTextViewDelegate getDelegate() {
        return delegate;
    }
}
