/*
 * Keeps the two end points in view pixels. setPoints converts them from the 0..10000 scale and
 * getPoints converts them back, so both calls should get the same preview width and height. onDraw
 * paints the line, the direction arrows at its midpoint and the label. While editable,
 * onTouchEvent moves whichever end point a press lands near and redraws on each move.
 */
package com.jaltatia.ipc.common;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

import com.jaltatia.foundation.DeviceUtils;
import com.jaltatia.vigi.R;

/**
 * A line-crossing rule drawn over a video preview that it covers: a line between two points given
 * on the 0..10000 scale of the preview, with arrows at its middle showing the crossing direction
 * (0 towards one side, 1 towards the other, any other value both) and an optional numbered label.
 * When editable, each end point can be dragged.
 */
public class FlexibleLine extends View {
    private static final int SCALE = 10000;

    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * 24 dp, used both as the grab radius around an end point and as the arrow length.
     */
    private final int touchSlop;
    private float x1, y1, x2, y2;
    /**
     * The default 2 draws arrows to both sides.
     */
    private int direction = 2;
    private boolean editable = true;
    private String label = "";
    /**
     * 0 when no point is held, otherwise 1 or 2 for the end point being dragged.
     */
    private int draggedPoint;

    public FlexibleLine(Context context) {
        super(context);
        linePaint.setColor(Color.YELLOW);
        linePaint.setStrokeWidth(DeviceUtils.dpToPx(2, context));
        textPaint.setColor(Color.WHITE);
        textPaint.setTextSize(DeviceUtils.dpToPx(12, context));
        touchSlop = DeviceUtils.dpToPx(24, context);
    }

    /** Points on the 0..10000 scale, mapped onto a preview of width by height pixels. */
    public void setPoints(int pt1X, int pt1Y, int pt2X, int pt2Y, int width, int height) {
        // Example: pt1X 5000 on a 1920-pixel-wide preview gives x1 = 960.
        x1 = pt1X * 1f / SCALE * width;
        y1 = pt1Y * 1f / SCALE * height;
        x2 = pt2X * 1f / SCALE * width;
        y2 = pt2Y * 1f / SCALE * height;
        invalidate();
    }

    /** The end points back on the 0..10000 scale of a preview of width by height pixels: x1, y1, x2, y2. */
    public int[] getPoints(int width, int height) {
        // Casting truncates, so a point 1 px across a 1920 px preview maps back to 5, not 5.2.
        // Width and height must be non-zero.
        return new int[]{(int) (x1 / width * SCALE), (int) (y1 / height * SCALE),
                (int) (x2 / width * SCALE), (int) (y2 / height * SCALE)};
    }

    public void setEditable(boolean editable) {
        this.editable = editable;
    }

    public void setArrowDirection(int direction) {
        this.direction = direction;
        invalidate();
    }

    /** Numbers the line as the index-th rule of the detection type; the label is the same for every type. */
    public void setTypeAndIndex(int type, int index) {
        label = getContext().getString(R.string.setting_advanced_settings_region_id, index + 1);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawLine(x1, y1, x2, y2, linePaint);
        float length = (float) Math.hypot(x2 - x1, y2 - y1);
        // A zero-length line has no normal, so no arrows are drawn.
        if (length > 0) {
            float arrow = touchSlop;
            // Unit normal of the line, pointing to its right side when going from point 1 to 2.
            float nx = -(y2 - y1) / length;
            float ny = (x2 - x1) / length;
            float mx = (x1 + x2) / 2;
            float my = (y1 + y2) / 2;
            // direction 0 draws only the +normal arrow, 1 only the -normal arrow, and any other
            // value both.
            if (direction != 1) {
                drawArrow(canvas, mx, my, nx, ny, arrow);
            }
            if (direction != 0) {
                drawArrow(canvas, mx, my, -nx, -ny, arrow);
            }
        }
        if (!label.isEmpty()) {
            // Drawn one text height above point 1, so it follows that end when dragged.
            canvas.drawText(label, x1, y1 - textPaint.getTextSize(), textPaint);
        }
    }

    private void drawArrow(Canvas canvas, float mx, float my, float nx, float ny, float size) {
        float tx = mx + nx * size;
        float ty = my + ny * size;
        canvas.drawLine(mx, my, tx, ty, linePaint);
        // Two barbs at 45 degrees back from the tip.
        float bx = -nx * size / 3;
        float by = -ny * size / 3;
        canvas.drawLine(tx, ty, tx + bx - by, ty + by + bx, linePaint);
        canvas.drawLine(tx, ty, tx + bx + by, ty + by - bx, linePaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!editable) {
            return false;
        }
        // Clamping keeps a dragged point inside the view, so getPoints stays within 0..10000.
        float x = Math.max(0, Math.min(event.getX(), getWidth()));
        float y = Math.max(0, Math.min(event.getY(), getHeight()));
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Point 1 is tested first, so when both ends lie within reach of the press, point
                // 1 is taken.
                if (Math.hypot(x - x1, y - y1) <= touchSlop) {
                    draggedPoint = 1;
                } else if (Math.hypot(x - x2, y - y2) <= touchSlop) {
                    draggedPoint = 2;
                } else {
                    draggedPoint = 0;
                    // Returning false on the down event passes the whole gesture on, so touches
                    // away from the ends reach the views below.
                    return false;
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                if (draggedPoint == 1) {
                    x1 = x;
                    y1 = y;
                } else if (draggedPoint == 2) {
                    x2 = x;
                    y2 = y;
                }
                invalidate();
                return true;
            default:
                // Up, cancel and other actions end the drag.
                draggedPoint = 0;
                return true;
        }
    }
}
