// Stands in for WheelView's ArrayWheelAdapter (com.wx.wheelview.adapter): the rows of a WheelView, one text
// per item, with blank rows before and after so that the first and last items can reach the middle.
package com.wx.wheelview.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class ArrayWheelAdapter<T> extends BaseAdapter {

    private final Context context;
    private List<T> data = new ArrayList<>();
    private int blankRows;
    private int selection;

    public ArrayWheelAdapter(Context context) {
        this.context = context;
    }

    public void setData(List<T> data) {
        this.data = data == null ? new ArrayList<T>() : data;
        notifyDataSetChanged();
    }

    public List<T> getData() {
        return data;
    }

    public void setBlankRows(int blankRows) {
        this.blankRows = blankRows;
        notifyDataSetChanged();
    }

    public void setSelection(int selection) {
        this.selection = selection;
        notifyDataSetChanged();
    }

    public static int rowHeight(Context context) {
        return (int) (40 * context.getResources().getDisplayMetrics().density);
    }

    @Override
    public int getCount() {
        return data.size() + 2 * blankRows;
    }

    @Override
    public T getItem(int position) {
        int index = position - blankRows;
        return index >= 0 && index < data.size() ? data.get(index) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView row = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
        row.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, rowHeight(context)));
        row.setGravity(Gravity.CENTER);
        T item = getItem(position);
        row.setText(item == null ? "" : item.toString());
        boolean selected = position - blankRows == selection;
        row.setTextColor(selected ? 0xFF333333 : 0xFFBBBBBB);
        row.setTextSize(selected ? 18 : 15);
        return row;
    }
}
