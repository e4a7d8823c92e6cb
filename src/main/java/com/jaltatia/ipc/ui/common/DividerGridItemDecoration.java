/*
 * Draws dividers for a RecyclerView laid out as a grid. getItemOffsets leaves a gap to the right
 * of and below each item. Onlyow items in the last row keep only the right gap, and the last item
 * of each row keeps only the bottom gap. onDraw paints a strip under every visible child and a
 * strip to the right of every child except the last one in its row. The span count is read only
 * from a GridLayoutManager.
 */
package com.jaltatia.ipc.ui.common;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

public class DividerGridItemDecoration extends RecyclerView.ItemDecoration {

    /**
     * Its intrinsic width sets the thickness of the vertical strips, and its intrinsic height sets
     * the thickness of the horizontal ones.
     */
    private Drawable divider;

    public DividerGridItemDecoration(Drawable divider) {
        this.divider = divider;
    }

    private int getSpanCount(RecyclerView parent) {
        // Any layout manager other than GridLayoutManager, StaggeredGridLayoutManager included,
        // yields -1.
        int spanCount = -1;
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            spanCount = ((GridLayoutManager) layoutManager).getSpanCount();
        }
        return spanCount;
    }

    /**
     * 判断是否是最后一列
     *
     * @param spanCount     一行显示的item数量
     * @param childCount    item的总数量
     */
    private boolean isLastItemInRow(RecyclerView parent, int pos, int spanCount, int childCount) {
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            // Example: with spanCount 3, positions 2, 5 and 8 end a row.
            if ((pos + 1) % spanCount == 0) {
                return true;
            }
        } else if (layoutManager instanceof StaggeredGridLayoutManager) {
            int orientation = ((StaggeredGridLayoutManager) layoutManager).getOrientation();
            if (orientation == StaggeredGridLayoutManager.VERTICAL) {
                if ((pos + 1) % spanCount == 0) {
                    return true;
                }
            } else {
                // For a horizontal staggered grid the test matches the row test instead. Example:
                // 10 items with span 3 give 10 - 1 = 9, so only position 9 matches.
                if (pos >= childCount - childCount % spanCount) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 是否是最后一行
     *
     * @param spanCount     一行显示的item数量
     * @param childCount    item总数
     */
    private boolean isLastRow(RecyclerView parent, int pos, int spanCount, int childCount) {
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            // 总数量对指定数量取模，如果大于等于这个则表示为最后一行
            if (pos >= childCount - childCount % spanCount) {
                return true;
            }
        }
        return false;
    }

    public void drawHorizontal(Canvas c, RecyclerView parent) {
        int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            // 获取这个View的LayoutParam
            final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            final int left = child.getLeft() - params.leftMargin;
            // The right edge is widened by the divider width, so this strip also fills the corner
            // where it meets the vertical strip.
            final int right = child.getRight() + params.rightMargin + divider.getIntrinsicWidth();
            final int top = child.getBottom() + params.bottomMargin;
            final int bottom = top + divider.getIntrinsicHeight();
            divider.setBounds(left, top, right, bottom);
            divider.draw(c);
        }
    }

    public void drawVertical(Canvas c, RecyclerView parent) {
        int childCount = parent.getChildCount();
        final int spanCount = getSpanCount(parent);
        for (int i = 0; i < childCount; i++) {
            // 每行最后一项不画
            if (i % spanCount == spanCount - 1) {
                continue;
            }
            final View child = parent.getChildAt(i);
            final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            final int top = child.getTop() - params.topMargin;
            final int bottom = child.getBottom() + params.bottomMargin;
            final int left = child.getRight() + params.rightMargin;
            final int right = left + divider.getIntrinsicWidth();
            divider.setBounds(left, top, right, bottom);
            divider.draw(c);
        }
    }

    // outRect是每个item到父布局边缘的距离（可以看成是margin）
    @Override
    public void getItemOffsets(Rect outRect, int itemPosition, RecyclerView parent) {
        int spanCount = getSpanCount(parent);
        // Uses the adapter's full item count, while the draw methods walk only the attached
        // children.
        int childCount = parent.getAdapter().getItemCount();
        // 判断是否为最后一行
        if (isLastRow(parent, itemPosition, spanCount, childCount)) {
            // 如果为最后一行，则不需要绘制底部
            outRect.set(0, 0, divider.getIntrinsicWidth(), 0);
        } else if (isLastItemInRow(parent, itemPosition, spanCount, childCount)) {
            // 每一行的最后一个，则不需要绘制右方
            outRect.set(0, 0, 0, divider.getIntrinsicHeight());
        } else {
            // Any other item gets both a right gap and a bottom gap, sized from the divider.
            outRect.set(0, 0, divider.getIntrinsicWidth(), divider.getIntrinsicHeight());
        }
    }

    /**
     * 首先会调用onDraw绘制分割线，之后调用drawOver绘制装饰(decoration)
     */
    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        // Horizontal strips are drawn first and vertical strips second, so the vertical ones paint
        // over any overlap.
        drawHorizontal(c, parent);
        drawVertical(c, parent);
    }
}
