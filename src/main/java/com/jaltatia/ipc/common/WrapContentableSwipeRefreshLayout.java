/*
 * Measures through WrapContentHeightViewPager.wrapHeightSpec. With a height that isn't exact, it
 * becomes as tall as its tallest child plus padding, capped by an AT_MOST limit; an exact height
 * passes through unchanged.
 */
package com.jaltatia.ipc.common;

import android.content.Context;
import android.util.AttributeSet;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 * A SwipeRefreshLayout that can wrap its content: when the parent does not fix its height it takes
 * the height of its list, and a requestLayout after the list changes measures it again.
 */
public class WrapContentableSwipeRefreshLayout extends SwipeRefreshLayout {

    public WrapContentableSwipeRefreshLayout(Context context) {
        super(context);
    }

    public WrapContentableSwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Every child counts toward the height, including the layout's own refresh indicator.
        super.onMeasure(widthMeasureSpec,
                WrapContentHeightViewPager.wrapHeightSpec(this, widthMeasureSpec, heightMeasureSpec));
    }
}
