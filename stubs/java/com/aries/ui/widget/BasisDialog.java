// Stand-in for UIWidget's dialog base (com.aries.ui.widget.BasisDialog): a plain Dialog without a title bar whose
// window dim and alpha can be set in a chain.
package com.aries.ui.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;
import android.view.WindowManager;

@SuppressWarnings("rawtypes")
public class BasisDialog<T extends BasisDialog> extends Dialog {

    public BasisDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    @SuppressWarnings("unchecked")
    public T setDimAmount(float dimAmount) {
        getWindow().setDimAmount(dimAmount);
        return (T) this;
    }

    @SuppressWarnings("unchecked")
    public T setAlpha(float alpha) {
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.alpha = alpha;
        getWindow().setAttributes(params);
        return (T) this;
    }
}
