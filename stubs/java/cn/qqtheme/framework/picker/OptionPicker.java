// Stands in for AndroidPicker's OptionPicker (cn.qqtheme.framework.picker): a SinglePicker of strings that
// reports the picked index and text to an OnOptionPickListener.
package cn.qqtheme.framework.picker;

import android.app.Activity;

import java.util.List;

public class OptionPicker extends SinglePicker<String> {

    private OnOptionPickListener onOptionPickListener;

    public OptionPicker(Activity activity, List<String> items) {
        super(activity, items);
    }

    public void setOnOptionPickListener(OnOptionPickListener listener) {
        onOptionPickListener = listener;
    }

    @Override
    protected void onPicked(int index, String item) {
        super.onPicked(index, item);
        if (onOptionPickListener != null) {
            onOptionPickListener.onOptionPicked(index, item);
        }
    }

    public interface OnOptionPickListener {
        void onOptionPicked(int index, String item);
    }
}
