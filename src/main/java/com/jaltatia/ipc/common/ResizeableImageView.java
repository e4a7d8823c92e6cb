/*
 * Sizes an image view so its height follows the drawable's aspect ratio at the width the parent
 * offers; without a drawable it measures like a plain image view.
 */
package com.jaltatia.ipc.common;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;

public class ResizeableImageView extends ImageView {
    public ResizeableImageView(Context context) {
        super(context);
    }

    public ResizeableImageView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public ResizeableImageView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Get the image drawable
        Drawable d = getDrawable();

        if (d != null) {
            // The spec's size is used whatever its mode, and heightMeasureSpec is ignored: a 1080
            // px width with a 400 by 300 drawable gives ceil(1080 * 300 / 400) = 810.
            int width = View.MeasureSpec.getSize(widthMeasureSpec);
            // Get height with aspect ratio respected.
            int height = (int) Math.ceil((float) width *
                    (float) d.getIntrinsicHeight() / (float) d.getIntrinsicWidth());

            setMeasuredDimension(width, height);
        } else {
            // Keep consistent with default onMeasure.
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }
}
