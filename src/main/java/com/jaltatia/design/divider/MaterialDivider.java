/*
 * Draws a divider line whose thickness sets the view's measured height; the colour setter only
 * redraws, while the thickness setter remeasures.
 */
package com.jaltatia.design.divider;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.ColorInt;

/**
 * A horizontal line one divider thick, drawn across the view's width between its paddings.
 */
public class MaterialDivider extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int thickness;

    public MaterialDivider(Context context) {
        this(context, null);
    }

    public MaterialDivider(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Half a dp, rounded, at least 1 px: density 3 gives 2 px, density 1 gives 1 px, and
        // density 0.75 rounds to 0 and becomes 1.
        thickness = Math.max(1, Math.round(getResources().getDisplayMetrics().density * 0.5f));
        paint.setColor(0x1F000000);
    }

    public void setDividerColor(@ColorInt int color) {
        paint.setColor(color);
        invalidate();
    }

    public void setDividerThickness(int thickness) {
        this.thickness = thickness;
        // Thickness changes the measured height, so a new layout pass is needed.
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = thickness + getPaddingTop() + getPaddingBottom();
        // resolveSize keeps the line's height unless an exact height spec, or a smaller at-most
        // one, overrides it.
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int top = getPaddingTop();
        // The line sits at the top padding; extra height from an exact spec stays empty below it.
        canvas.drawRect(getPaddingLeft(), top, getWidth() - getPaddingRight(), top + thickness, paint);
    }
}
