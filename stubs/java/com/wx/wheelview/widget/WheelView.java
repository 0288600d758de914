// Stands in for WheelView (com.wx.wheelview.widget.WheelView): a list of wheelSize rows whose middle row is
// the selection; scrolling snaps the nearest item into the middle.
package com.wx.wheelview.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

import com.wx.wheelview.adapter.ArrayWheelAdapter;

import java.util.List;

public class WheelView<T> extends ListView {

    public enum Skin { None }

    private ArrayWheelAdapter<T> wheelAdapter;
    private int wheelSize = 3;
    private int currentPosition;

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setDivider(null);
        setVerticalScrollBarEnabled(false);
        setOverScrollMode(OVER_SCROLL_NEVER);
        setOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if (scrollState == SCROLL_STATE_IDLE && wheelAdapter != null && getChildCount() > 0) {
                    View first = getChildAt(0);
                    int top = getFirstVisiblePosition();
                    if (-first.getTop() > first.getHeight() / 2) {
                        top++;
                    }
                    setSelection(Math.max(0, Math.min(top, wheelAdapter.getData().size() - 1)));
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            }
        });
    }

    public void setWheelAdapter(ArrayWheelAdapter<T> adapter) {
        wheelAdapter = adapter;
        adapter.setBlankRows(wheelSize / 2);
        setAdapter(adapter);
    }

    /** Skin.None: no background behind the wheel. */
    public void setSkin(Skin skin) {
        setBackground(null);
    }

    public void setWheelData(List<T> list) {
        wheelAdapter.setData(list);
    }

    public void setWheelSize(int wheelSize) {
        this.wheelSize = wheelSize;
        if (wheelAdapter != null) {
            wheelAdapter.setBlankRows(wheelSize / 2);
        }
        requestLayout();
    }

    /**
     * Puts item `position` in the middle row: the blank rows above it fill the top half. A ListView drops a
     * selection made before it is attached to a window, so that one is made once attached.
     */
    @Override
    public void setSelection(int position) {
        currentPosition = position;
        if (wheelAdapter != null) {
            wheelAdapter.setSelection(position);
        }
        if (isAttachedToWindow()) {
            super.setSelection(position);
        } else {
            post(() -> super.setSelection(position));
        }
    }

    /** The index of the item in the middle row. */
    public int getCurrentPosition() {
        return currentPosition;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = ArrayWheelAdapter.rowHeight(getContext()) * wheelSize;
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
    }
}
