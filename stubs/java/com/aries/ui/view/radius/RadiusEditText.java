// Stand-in for UIWidget's rounded EditText (com.aries.ui.view.radius.RadiusEditText).
package com.aries.ui.view.radius;

import android.content.Context;
import android.widget.EditText;

import com.aries.ui.view.radius.delegate.RadiusTextViewDelegate;

public class RadiusEditText extends EditText {
    private final RadiusTextViewDelegate delegate = new RadiusTextViewDelegate(this);

    /**
     * Unlike UIWidget's, it has no XML-inflation constructor.
     */
    public RadiusEditText(Context context) {
        super(context);
    }

    public RadiusTextViewDelegate getDelegate() {
        return delegate;
    }
}
