/*
 * Clips an ImageView's drawing to a rounded rectangle whose corner radius comes from a styled
 * attribute, a dimension resource default, or a constructor argument. onLayout caches the view
 * size and onDraw builds the clip path from those cached values before ImageView draws, so the
 * shape always follows the last layout pass.
 */
package com.jaltatia.ipc.ui.common;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.jaltatia.ipc.AppResources;
import com.jaltatia.vigi.R;

public class RoundImageView extends ImageView {
    /**
     * Radius in pixels; the attribute-reading constructor falls back to the
     * devicelist_cover_corner_radius dimension.
     */
    private float cornerRadius;

    float viewWidth;
    float viewHeight;

    //复写onDraw方法，绘制圆角矩形。
    @Override
    protected void onDraw(Canvas canvas) {
        // Clips only when both sides exceed the radius; before the first layout both sizes are 0,
        // so the image draws unclipped. Example: width 100, radius 8 gives a straight top edge
        // from 8 to 92.
        if (viewWidth > cornerRadius && viewHeight > cornerRadius) {
            Path path = new Path();
            path.moveTo(cornerRadius, 0);
            path.lineTo(viewWidth - cornerRadius, 0);
            // Each arcTo sweeps 90 degrees clockwise inside a 2*radius square in one corner:
            // top-right from 270, bottom-right from 0, bottom-left from 90, top-left from 180,
            // ending back at the start point.
            path.arcTo(new RectF(viewWidth - 2 * cornerRadius, 0, viewWidth, 2 * cornerRadius), 270, 90);
            path.lineTo(viewWidth, viewHeight - cornerRadius);
            path.arcTo(new RectF(viewWidth - 2 * cornerRadius, viewHeight - 2 * cornerRadius, viewWidth, viewHeight), 0, 90);
            path.lineTo(cornerRadius, viewHeight);
            path.arcTo(new RectF(0, viewHeight - 2 * cornerRadius, 2 * cornerRadius, viewHeight), 90, 90);
            path.lineTo(0, cornerRadius);
            path.arcTo(new RectF(0, 0, 2 * cornerRadius, 2 * cornerRadius), 180, 90);
            canvas.clipPath(path);
        }
        super.onDraw(canvas);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Cached for onDraw, which runs after layout.
        viewWidth = getWidth();
        viewHeight = getHeight();
    }

    public RoundImageView(Context context) {
        this(context, null);
    }

    public RoundImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Index 0 reads the first attribute of the styleable array; when it is absent the
        // dimension default stays.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, AppResources.CoverStyleable.RoundImageView);
        cornerRadius = context.getResources().getDimensionPixelSize(R.dimen.devicelist_cover_corner_radius);
        if (typedArray != null) {
            cornerRadius = typedArray.getDimension(0, cornerRadius);
            typedArray.recycle();
        }
    }

    /**
     * Set after the chained constructor, so this radius overrides both the attribute and the
     * resource default.
     */
    public RoundImageView(Context context, int cornerRadius) {
        this(context);
        this.cornerRadius = cornerRadius;
    }
}
