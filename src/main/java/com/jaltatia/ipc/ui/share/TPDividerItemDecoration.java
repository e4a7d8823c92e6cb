/*
 * Draws a divider drawable between the children of a RecyclerView laid out in one direction, and
 * reserves room for it. getItemOffsets adds space after each item: below it in vertical mode, or
 * to its right in horizontal mode, sized from the drawable. onDraw then paints the drawable into
 * that space for each attached child. The orientation set through setOrientation selects both the
 * offset and the drawing path, so the two stay in step. showLastDivider only affects drawing;
 * space is still reserved after every item.
 */
package com.jaltatia.ipc.ui.share;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jaltatia.vigi.R;

public class TPDividerItemDecoration extends RecyclerView.ItemDecoration {

    private Drawable divider;
    
    public static final int HORIZONTAL = LinearLayoutManager.HORIZONTAL;

    public static final int VERTICAL = LinearLayoutManager.VERTICAL;

    private int orientation;

    /**
     * When false, no divider is drawn for the child at index childCount - 1. That is the last
     * attached view, which is not necessarily the adapter's last item.
     */
    private boolean showLastDivider = true;

    public TPDividerItemDecoration(Context context, int orientation, Drawable divider) {
        this.divider = divider;
        setOrientation(orientation);
    }

    public TPDividerItemDecoration(Context context, int orientation) {
        // Falls back to the share contact-list divider drawable from resources when no drawable is
        // passed in.
        this.divider = context.getResources().getDrawable(R.drawable.list_share_divider_contact_list);
        setOrientation(orientation);
    }

    public void setShowLastDivider(boolean showLastDivider) {
        this.showLastDivider = showLastDivider;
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
            // Each divider starts just right of the child's right margin and spans the parent's
            // height inside its top and bottom padding. Its width is the drawable's intrinsic
            // height.
            final int left = child.getRight() + params.rightMargin;
            final int right = left + divider.getIntrinsicHeight();
            divider.setBounds(left, top, right, bottom);
            divider.draw(c);
        }
    }

    public void drawVertical(Canvas c, RecyclerView parent) {
        final int left = parent.getPaddingStart();
        final int right = parent.getWidth() - parent.getPaddingEnd();

        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            if (!showLastDivider && i == childCount - 1) {
                continue;
            }
            final View child = parent.getChildAt(i);
            final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child
                    .getLayoutParams();
            // Placed just below the child's bottom margin, inside the parent's start and end
            // padding. For example, a child bottom of 200 with bottomMargin 4 and a 2px-tall
            // drawable gives a top of 204 and a bottom of 206.
            final int top = child.getBottom() + params.bottomMargin;
            final int bottom = top + divider.getIntrinsicHeight();
            divider.setBounds(left, top, right, bottom);
            divider.draw(c);
        }
    }

    @Override
    public void getItemOffsets(Rect outRect, int itemPosition, RecyclerView parent) {
        if (orientation == VERTICAL) {
            // Vertical lists get the drawable's intrinsic height added below every item, including
            // the last. Horizontal lists get its intrinsic width added to the right.
            outRect.set(0, 0, 0, divider.getIntrinsicHeight());
        } else {
            outRect.set(0, 0, divider.getIntrinsicWidth(), 0);
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent) {
        if (orientation == VERTICAL) {
            drawVertical(c, parent);
        } else {
            drawHorizontal(c, parent);
        }
    }

    public void setOrientation(int orientation) {
        // Only the two LinearLayoutManager constants are accepted and anything else throws, so
        // onDraw and getItemOffsets only ever see one of these two values.
        if (orientation != HORIZONTAL && orientation != VERTICAL) {
            throw new IllegalArgumentException("invalid orientation");
        }
        this.orientation = orientation;
    }
}
