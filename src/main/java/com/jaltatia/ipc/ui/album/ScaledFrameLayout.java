/*
 * Measures the frame at 16:9 by replacing a height spec that is not exact with an exact one
 * derived from the width.
 */
package com.jaltatia.ipc.ui.album;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Frame that keeps the 16:9 shape of a camera picture: unless its height is fixed exactly, the
 * height follows the measured width.
 */
public class ScaledFrameLayout extends FrameLayout {
    private static final int RATIO_WIDTH = 16;
    private static final int RATIO_HEIGHT = 9;

    public ScaledFrameLayout(Context context) {
        super(context);
    }

    public ScaledFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ScaledFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // An exact height is kept, and a zero width, as in an unspecified pass, leaves the spec
        // unchanged.
        if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY && width > 0) {
            // Integer maths: width 1080 gives 1080 * 9 / 16 = 607, with the half dropped.
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(width * RATIO_HEIGHT / RATIO_WIDTH, MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
