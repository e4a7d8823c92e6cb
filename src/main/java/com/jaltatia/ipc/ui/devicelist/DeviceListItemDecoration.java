/*
 * RecyclerView item decoration that reserves space below rows and paints a divider drawable there,
 * with optional insets. getItemOffsets makes the room: dividerHeight under each row, an extra top
 * offset on the first row and an extra bottom offset on the last. onDraw then paints the divider
 * under each attached child between the horizontal insets, mirrored for right-to-left layouts.
 * Both paths ask shouldDrawLastDivider, so the space reserved for the last divider matches whether
 * it is drawn.
 */
package com.jaltatia.ipc.ui.devicelist;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.jaltatia.ipc.common.ExpandableRecyclerViewAdapter;
import com.jaltatia.ipc.common.TPRecyclerViewAdapter;

public class DeviceListItemDecoration extends RecyclerView.ItemDecoration {
    private final Drawable divider;

    /**
     * Extra space below the last item and above the first, taken from the constructor's bottom and
     * top insets.
     */
    private final int lastItemBottomOffset;
    private final int firstItemTopOffset;
    private final int leftInset;
    private final int rightInset;

    private final int dividerHeight;

    public DeviceListItemDecoration(Drawable divider) {
        this(divider, 0, 0, 0, 0);
    }

    public DeviceListItemDecoration(Drawable divider, int leftInset, int topInset, int rightInset, int bottomInset) {
        this.divider = divider;
        // The drawable's intrinsic height sets both the reserved space and the drawn thickness, so
        // the divider must be non-null when it is passed in.
        dividerHeight = divider.getIntrinsicHeight();
        this.firstItemTopOffset = topInset;
        this.lastItemBottomOffset = bottomInset;
        this.leftInset = leftInset;
        this.rightInset = rightInset;
    }

    private boolean isRtl(Context context) {
        return context.getResources().getConfiguration().getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;
    }

    public void drawDividers(Canvas c, RecyclerView parent) {
        int dividerLeft;
        int dividerRight;
        // Adjust the width of the divider to accommodate the RecyclerView's
        // padding and bounds.

        if (isRtl(parent.getContext())) {
            // In right-to-left layouts the sides swap, so the left edge uses rightInset plus the
            // end padding and the right edge uses leftInset plus the start padding.
            dividerLeft = rightInset + parent.getPaddingEnd();
            dividerRight = parent.getWidth() - parent.getPaddingStart() - leftInset;
        } else {
            dividerLeft = leftInset + parent.getPaddingStart();
            dividerRight = parent.getWidth() - parent.getPaddingEnd() - rightInset;
        }
        final int childCount = parent.getChildCount();
        for (int i = 0; i <= childCount - 1; i++) {
            // Only attached children are visited; the last of them gets no divider when
            // shouldDrawLastDivider returns false.
            if (i == childCount - 1 && !shouldDrawLastDivider(parent)) {
                continue;
            }
            final View child = parent.getChildAt(i);
            final RecyclerView.LayoutParams params =
                    (RecyclerView.LayoutParams) child.getLayoutParams();
            // The divider starts just below the child's bottom margin, in the space getItemOffsets
            // reserved.
            final int dividerTop = child.getBottom() + params.bottomMargin;
            final int dividerBottom = dividerTop + dividerHeight;
            divider.setBounds(dividerLeft, dividerTop, dividerRight, dividerBottom);
            divider.draw(c);
        }
    }

    /**
     * Either of the two adapter types can hide the last divider; any other adapter keeps it.
     */
    protected boolean shouldDrawLastDivider(RecyclerView parent) {
        if (parent.getAdapter() instanceof ExpandableRecyclerViewAdapter && ((ExpandableRecyclerViewAdapter) parent.getAdapter()).hidesLastDivider()) {
            return false;
        }
        return !(parent.getAdapter() instanceof TPRecyclerViewAdapter) || !((TPRecyclerViewAdapter) parent.getAdapter()).isLastDividerHidden();
    }

    public int getDividerHeight() {
        return dividerHeight;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        // For 5 items, position 4 gets lastItemBottomOffset, plus dividerHeight when the last
        // divider is shown. Position 0 gets firstItemTopOffset above it and dividerHeight below,
        // unless its view type is the one checked here.
        int position = parent.getChildAdapterPosition(view);
        if (position == parent.getAdapter().getItemCount() - 1) {
            outRect.bottom = lastItemBottomOffset;
            if (shouldDrawLastDivider(parent)) {
                outRect.bottom += dividerHeight;
            }
        } else {
            // a first item of this view type gets no bottom offset
            if (position == 0 && parent.getAdapter().getItemViewType(position) == 2147483646) {

            } else {
                outRect.bottom = dividerHeight;
            }
            if (position == 0) {
                outRect.top = firstItemTopOffset;
            }
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDraw(c, parent, state);
        if (divider != null) {
            drawDividers(c, parent);
        }
    }
}
