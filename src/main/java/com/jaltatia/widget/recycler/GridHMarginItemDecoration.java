/*
 * Computes left and right offsets for each item from its adapter position, taking positions to
 * fill columns in order. With n columns, every cell gives up (n-1)/n of a margin in total.
 */
package com.jaltatia.widget.recycler;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Horizontal gaps of one margin between the columns of a grid, and none at its outer edges: each
 * of spanCount columns gives up the same width, so all cells stay equally wide.
 */
public class GridHMarginItemDecoration extends RecyclerView.ItemDecoration {
    private final int spanCount;
    private final float margin;

    public GridHMarginItemDecoration(int spanCount, float margin) {
        this.spanCount = spanCount;
        this.margin = margin;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent,
                               @NonNull RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // Items being removed have no adapter position, so no offsets are set for them here.
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        int column = position % spanCount;
        // Column c takes c/n of a margin on its left and (n-1-c)/n on its right.
        outRect.left = Math.round(column * margin / spanCount);
        // Example with three columns and margin 30: column 0 gets 0 and 20, column 1 gets 10 and
        // 10, column 2 gets 20 and 0. Each gap between neighbours is then 20 + 10 = 30.
        outRect.right = Math.round(margin - (column + 1) * margin / spanCount);
    }
}
