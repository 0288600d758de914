// Stands in for AndroidPicker's SinglePicker (cn.qqtheme.framework.picker): show() opens a dialog listing the
// items; tapping one selects it and OK reports its index and the item to the OnItemPickListener.
package cn.qqtheme.framework.picker;

import android.app.Activity;
import android.app.AlertDialog;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.util.List;

public class SinglePicker<T> {

    private final Activity activity;
    private final List<T> items;
    private int selectedIndex;
    private boolean canceledOnTouchOutside = true;
    private float dividerRatio = 1;
    private int shadowColor = Color.TRANSPARENT;
    private int textSize = 16;
    private OnItemPickListener<T> onItemPickListener;

    public SinglePicker(Activity activity, List<T> items) {
        this.activity = activity;
        this.items = items;
    }

    public void setCanceledOnTouchOutside(boolean canceledOnTouchOutside) {
        this.canceledOnTouchOutside = canceledOnTouchOutside;
    }

    public void setSelectedIndex(int index) {
        selectedIndex = index;
    }

    /** A list never wraps around from its last item to its first, so there is nothing to disable. */
    public void setCycleDisable(boolean cycleDisable) {
    }

    /** 0 shows no dividers between the items. */
    public void setDividerRatio(float ratio) {
        // Only a ratio of 0 or less changes anything here, by removing the dividers; other values
        // keep the list's default dividers, whereas AndroidPicker scales its divider line by the
        // ratio.
        dividerRatio = ratio;
    }

    /** Background of the selected item. */
    public void setShadowColor(int color, int alpha) {
        shadowColor = Color.argb(alpha, Color.red(color), Color.green(color), Color.blue(color));
    }

    /** In sp. */
    public void setTextSize(int textSize) {
        this.textSize = textSize;
    }

    public void setOnItemPickListener(OnItemPickListener<T> listener) {
        onItemPickListener = listener;
    }

    protected void onPicked(int index, T item) {
        if (onItemPickListener != null) {
            onItemPickListener.onItemPicked(index, item);
        }
    }

    /**
     * Shows a centred dialog with a scrolling list and OK and Cancel buttons, where AndroidPicker
     * shows a wheel in a popup at the bottom of the screen.
     */
    public void show() {
        final ListView list = new ListView(activity);
        list.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        if (dividerRatio <= 0) {
            list.setDivider(null);
        }
        final int rowHeight = (int) (44 * activity.getResources().getDisplayMetrics().density);
        list.setAdapter(new ArrayAdapter<T>(activity, 0, items) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                TextView row = convertView instanceof TextView ? (TextView) convertView : new TextView(activity);
                row.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, rowHeight));
                row.setGravity(Gravity.CENTER);
                row.setTextSize(textSize);
                row.setText(String.valueOf(getItem(position)));
                row.setBackgroundColor(position == selectedIndex ? shadowColor : Color.TRANSPARENT);
                return row;
            }
        });
        if (selectedIndex >= 0 && selectedIndex < items.size()) {
            list.setItemChecked(selectedIndex, true);
            list.setSelection(selectedIndex);
        }
        list.setOnItemClickListener((parent, view, position, id) -> {
            selectedIndex = position;
            ((ArrayAdapter<?>) list.getAdapter()).notifyDataSetChanged();
        });
        AlertDialog dialog = new AlertDialog.Builder(activity)
                .setView(list)
                .setNegativeButton(android.R.string.cancel, null)
                .setPositiveButton(android.R.string.ok, (d, which) -> {
                    if (selectedIndex >= 0 && selectedIndex < items.size()) {
                        onPicked(selectedIndex, items.get(selectedIndex));
                    }
                })
                .create();
        dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
        dialog.show();
    }

    public interface OnItemPickListener<T> {
        void onItemPicked(int index, T item);
    }
}
