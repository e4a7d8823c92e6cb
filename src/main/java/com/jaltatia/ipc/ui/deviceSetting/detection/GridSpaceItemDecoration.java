/*
 * Spaces the items of a RecyclerView grid. Each item's column comes from its adapter position
 * modulo the span count, and the horizontal spacing is split between that item's left and right
 * insets. The top inset depends on whether the item sits in the first row.
 */
package com.jaltatia.ipc.ui.deviceSetting.detection;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public class GridSpaceItemDecoration extends RecyclerView.ItemDecoration {
    private final String logTag = "GridSpaceItemDecoration";

    private final int spanCount;
    private final int verticalSpacing;
    private final int topOffset;
    private final int horizontalSpacing;

    public GridSpaceItemDecoration(int spanCount, int verticalSpacing, int topOffset, int horizontalSpacing) {
        this.spanCount = spanCount;
        this.verticalSpacing = verticalSpacing;
        this.topOffset = topOffset;
        this.horizontalSpacing = horizontalSpacing;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent,
                               @NonNull RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        int index = position % spanCount;

        // With spanCount 3 and horizontalSpacing 30, the three columns get left/right insets of
        // 0/20, 10/10 and 20/0. Every gap between neighbours then adds up to 30, and every item
        // loses the same 20 pixels of width.
        outRect.left = (int) (1.0f * index * horizontalSpacing / spanCount);
        outRect.right = horizontalSpacing - (int) (1.0f * (index + 1) * horizontalSpacing / spanCount);

        // Positions below spanCount form the first row and get topOffset. Every later row gets
        // verticalSpacing.
        if (position >= spanCount) {
            outRect.top = verticalSpacing;
        } else {
            outRect.top = topOffset;
        }
    }
}
