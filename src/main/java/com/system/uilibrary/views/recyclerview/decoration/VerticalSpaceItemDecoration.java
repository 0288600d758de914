/*
 * Adds verticalSpaceHeight pixels under each RecyclerView item and leaves the other sides as
 * RecyclerView hands them in.
 */
package com.system.uilibrary.views.recyclerview.decoration;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A gap (px) below every item of a vertical list.
 */
public class VerticalSpaceItemDecoration extends RecyclerView.ItemDecoration {
    private final int verticalSpaceHeight;

    public VerticalSpaceItemDecoration(int verticalSpaceHeight) {
        this.verticalSpaceHeight = verticalSpaceHeight;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        // The last item gets the gap too: 3 items with height 10 carry 30 px of gaps, one of them
        // below the final row.
        outRect.bottom = verticalSpaceHeight;
    }
}
