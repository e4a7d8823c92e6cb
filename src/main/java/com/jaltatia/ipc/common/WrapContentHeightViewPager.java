/*
 * Swaps the height spec before ViewPager measures. For an UNSPECIFIED or AT_MOST height, it
 * measures every child at the exact inner width with no height limit and passes the tallest
 * result, plus padding, on as an EXACTLY height. The static wrapHeightSpec is shared with
 * WrapContentableSwipeRefreshLayout.
 */
package com.jaltatia.ipc.common;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.ViewPager;

/**
 * A ViewPager whose height, when the parent does not fix it, is that of its tallest page, so the
 * pages can sit inside a scrolling layout.
 */
public class WrapContentHeightViewPager extends ViewPager {

    public WrapContentHeightViewPager(Context context) {
        super(context);
    }

    public WrapContentHeightViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, wrapHeightSpec(this, widthMeasureSpec, heightMeasureSpec));
    }

    /**
     * For a height that is not EXACTLY: the tallest child at the given width plus the vertical
     * padding, no more than an AT_MOST limit; otherwise the spec as it is.
     */
    static int wrapHeightSpec(ViewGroup parent, int widthMeasureSpec, int heightMeasureSpec) {
        int mode = MeasureSpec.getMode(heightMeasureSpec);
        if (mode == MeasureSpec.EXACTLY) {
            return heightMeasureSpec;
        }
        // Children get the width minus horizontal padding, clamped at 0 when the padding is wider
        // than the view.
        int childWidthSpec = MeasureSpec.makeMeasureSpec(Math.max(0, MeasureSpec.getSize(widthMeasureSpec)
                - parent.getPaddingLeft() - parent.getPaddingRight()), MeasureSpec.EXACTLY);
        int height = 0;
        // Only pages that are currently children count, so the height can change as pages are
        // added or removed.
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            child.measure(childWidthSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            height = Math.max(height, child.getMeasuredHeight());
        }
        height += parent.getPaddingTop() + parent.getPaddingBottom();
        if (mode == MeasureSpec.AT_MOST) {
            // For example, a tallest child of 500, padding of 20 and an AT_MOST limit of 400 give
            // 400.
            height = Math.min(height, MeasureSpec.getSize(heightMeasureSpec));
        }
        // The result is EXACTLY, so the superclass measures its pages at this fixed height.
        return MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
    }
}
