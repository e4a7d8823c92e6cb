/*
 * Draws a divider drawable after each attached child of a RecyclerView: below rows for VERTICAL,
 * or to the right of columns for HORIZONTAL. The drawing happens in onDrawOver, so dividers are
 * painted on top of item content. getItemOffsets reserves no space in the vertical case, so a
 * vertical divider lies over whatever follows the row. In the horizontal case it reserves the
 * drawable's intrinsic width on the right. setOrientation accepts only the two LinearLayout
 * constants, and showLastDivider and startPadding only change what gets drawn.
 */
package com.jaltatia.ipc.ui.devicelist;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.jaltatia.vigi.R;

public class DeviceListSearchDividerItemDecoration extends RecyclerView.ItemDecoration {

    public static final int HORIZONTAL = LinearLayout.HORIZONTAL;
    public static final int VERTICAL = LinearLayout.VERTICAL;
    /**
     * When false, the child at the last child index is skipped. That is the last attached view,
     * not the last adapter item. For example, with 5 children the one at i = 4 gets no divider.
     */
    private boolean showLastDivider = true;
    private int startPadding;
    private Drawable divider;
    private int orientation;

    public DeviceListSearchDividerItemDecoration(Context context, int orientation) {
        divider = context.getResources().getDrawable(R.drawable.list_share_divider_contact_list);
        setOrientation(orientation);
    }

    public DeviceListSearchDividerItemDecoration(Context context, int orientation,
                                                 Drawable drawable) {
        this.divider = drawable;
        setOrientation(orientation);
    }

    public void setShowLastDivider(boolean showLastDivider) {
        this.showLastDivider = showLastDivider;
    }

    /**
     * 分割线View左端缩进
     */
    public void setStartPadding(int startPadding) {
        this.startPadding = startPadding;
    }

    public void drawHorizontal(Canvas c, RecyclerView parent) {

        final int top = parent.getPaddingTop();
        final int bottom = parent.getHeight() - parent.getPaddingBottom();
        final int childCount = parent.getChildCount();

        for (int i = 0; i < childCount; i++) {
            if (!showLastDivider && i == childCount - 1) {
                continue;
            }
            final View child = parent.getChildAt(i);
            final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child
                    .getLayoutParams();
            final int left = child.getRight() + params.rightMargin;
            final int right = left + divider.getIntrinsicHeight();
            divider.setBounds(left, top, right, bottom);
            divider.draw(c);
        }
    }

    public void drawVertical(Canvas c, RecyclerView parent) {

        // For example, list padding 0 and startPadding 72 make each divider begin 72px from the
        // start edge and run to the end padding.
        final int left = parent.getPaddingStart() + startPadding;
        final int right = parent.getWidth() - parent.getPaddingEnd();
        final int childCount = parent.getChildCount();

        for (int i = 0; i < childCount; i++) {
            if (!showLastDivider && i == childCount - 1) {
                continue;
            }
            final View child = parent.getChildAt(i);
            final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child
                    .getLayoutParams();
            // The divider begins just past the child's bottom margin, and its thickness is the
            // drawable's intrinsic height.
            final int top = child.getBottom() + params.bottomMargin;
            final int bottom = top + divider.getIntrinsicHeight();
            divider.setBounds(left, top, right, bottom);
            divider.draw(c);
        }
    }

    @Override
    public void getItemOffsets(Rect outRect, int itemPosition, RecyclerView parent) {
        if (orientation == VERTICAL) {
            // No space is reserved, so rows keep their full height and a divider shares space with
            // the next row.
            outRect.set(0, 0, 0, 0);
        } else {
            outRect.set(0, 0, divider.getIntrinsicWidth(), 0);
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDraw(c, parent, state);
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDrawOver(c, parent, state);
        if (orientation == VERTICAL) {
            drawVertical(c, parent);
        } else {
            drawHorizontal(c, parent);
        }
    }

    public void setOrientation(int orientation) {
        // Any other value throws, so orientation always holds one of the two constants.
        if (orientation != HORIZONTAL && orientation != VERTICAL) {
            throw new IllegalArgumentException("invalid orientation");
        }
        this.orientation = orientation;
    }
}
