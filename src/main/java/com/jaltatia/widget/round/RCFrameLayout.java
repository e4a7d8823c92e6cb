/*
 * Clips children to a rounded rectangle. setRadius fills the eight-value radii array that
 * Path.addRoundRect takes, and dispatchDraw rebuilds the path for the current size before drawing
 * the children inside the clip.
 */
package com.jaltatia.widget.round;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/** A FrameLayout whose content is clipped to a rectangle with its own radius per corner. */
public class RCFrameLayout extends FrameLayout {
    private final float[] radii = new float[8];
    private final Path clipPath = new Path();
    private final RectF bounds = new RectF();

    public RCFrameLayout(Context context) {
        this(context, null);
    }

    public RCFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
    }

    /** Corner radii in px, clockwise from the top left. */
    public void setRadius(float topLeft, float topRight, float bottomRight, float bottomLeft) {
        // Each corner takes an x and a y radius, both set to the same value, so every corner is a
        // circular arc.
        radii[0] = radii[1] = topLeft;
        radii[2] = radii[3] = topRight;
        radii[4] = radii[5] = bottomRight;
        radii[6] = radii[7] = bottomLeft;
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        bounds.set(0, 0, getWidth(), getHeight());
        clipPath.reset();
        clipPath.addRoundRect(bounds, radii, Path.Direction.CW);
        // The canvas state is saved and restored so the clip applies only while the children draw.
        int save = canvas.save();
        canvas.clipPath(clipPath);
        super.dispatchDraw(canvas);
        canvas.restoreToCount(save);
    }
}
