/*
 * Draws a draggable crosshair: a marker bitmap centered on a point, with four lines running from
 * the marker out to the view edges. Colors, gap, stroke width and touch range come from styled
 * attributes, falling back to dp defaults converted to pixels once in the constructor. A press
 * near the point starts a drag, moves make the point follow the finger, and up or cancel end the
 * drag. The dragging flag picks both the bitmap and the line color used by onDraw. Each stage is
 * reported to an optional LocatorTouchListener.
 */
package com.jaltatia.ipc.common;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.jaltatia.foundation.DeviceUtils;
import com.jaltatia.ipc.AppResources;
import com.jaltatia.vigi.R;

public class DragableLocator extends View {

    public static final String TAG = "DragableLocator";

    private static final int DEFAULT_NORMAL_COLOR = R.color.white;
    private static final int DEFAULT_ACTIVE_COLOR = R.color.theme_highlight_on_dark_bg;
    /**
     * Side of the square hit area around the point; ACTION_DOWN compares twice the offset on each
     * axis against it.
     */
    private static final int DEFAULT_TOUCH_RANGE = 48;// unit: dp
    private static final int DEFAULT_LINE_GAP = 8;// unit: dp
    private static final int DEFAULT_STROKE_WIDTH = 1;// unit: dp

    /**
     * Cached from the last onMeasure; the edge lines in onDraw and the aspect ratio both depend on
     * them.
     */
    private int viewWidth, viewHeight;
    private PointF position;
    private int lineGap;
    private int lineColor;
    private int activeColor;
    private int normalColor;// use this to init lineColor when this view first created
    private int touchRange;
    private int strokeWidth;
    private boolean dragging;// if set to true, turn the locator active
    private LocatorTouchListener listener;

    private Bitmap normalBitmap, activeBitmap, currentBitmap;
    private Paint bitmapPaint;
    private Paint linePaint;

    public DragableLocator(Context context) {
        this(context, null);
    }

    public DragableLocator(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DragableLocator(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Each field gets its default first, so any attribute missing from the layout keeps that
        // default.
        TypedArray ta = context.obtainStyledAttributes(attrs, AppResources.CoverStyleable.DragableLocator);
        activeColor = getResources().getColor(DEFAULT_ACTIVE_COLOR);
        normalColor = getResources().getColor(DEFAULT_NORMAL_COLOR);
        strokeWidth = DeviceUtils.dpToPx(DEFAULT_STROKE_WIDTH, getContext());
        touchRange = DeviceUtils.dpToPx(DEFAULT_TOUCH_RANGE, getContext());
        lineGap = DeviceUtils.dpToPx(DEFAULT_LINE_GAP, getContext());
        int count = ta.length();
        for (int i = 0; i < count; ++i) {
            // getIndex returns the attribute's position in the styleable array, so the cases 0 to
            // 4 must match that array's order.
            int attr = ta.getIndex(i);
            // attribute indices within the styleable array
            switch (attr) {
                case 0:
                    activeColor = ta.getColor(attr, getResources().getColor(DEFAULT_ACTIVE_COLOR));
                    break;
                case 1:
                    lineGap = ta.getDimensionPixelOffset(attr, DeviceUtils.dpToPx(DEFAULT_LINE_GAP, getContext()));
                    break;
                case 2:
                    strokeWidth = ta.getDimensionPixelOffset(attr, DeviceUtils.dpToPx(DEFAULT_STROKE_WIDTH, getContext()));
                    break;
                case 3:
                    normalColor = ta.getColor(attr, getResources().getColor(DEFAULT_NORMAL_COLOR));
                    break;
                case 4:
                    touchRange = ta.getDimensionPixelOffset(attr, DeviceUtils.dpToPx(DEFAULT_TOUCH_RANGE, getContext()));
                    break;
            }
        }
        // The TypedArray must be recycled after reading; every value has already been copied into
        // fields.
        ta.recycle();

        // init bitmaps
        normalBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.locator_normal_rect);
        activeBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.locator_active_rect);
        // init paints
        linePaint = new Paint(Paint.DITHER_FLAG);
        linePaint.setAntiAlias(true);
        // strokeWidth has to be resolved from the attributes before this line, since the paint
        // keeps the value it is given here.
        linePaint.setStrokeWidth(strokeWidth);
        linePaint.setStrokeCap(Paint.Cap.ROUND);
        bitmapPaint = new Paint(Paint.DITHER_FLAG);
        bitmapPaint.setAntiAlias(true);
        // init default values
        position = new PointF();
        lineColor = normalColor;// default locatorColor
        dragging = false;
    }

    public void setPosition(float x, float y) {
        position.set(x, y);
        invalidate();
    }

    /**
     * Height divided by width from the last measure; before any measure both are 0.
     */
    public float getViewHeightOverWidthRatio() {
        return viewHeight * 1.0f / (viewWidth * 1.0f);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // currentBitmap is chosen again on every draw, so a change to dragging only shows after
        // invalidate.
        if (dragging) {
            currentBitmap = activeBitmap;
        } else {
            currentBitmap = normalBitmap;
        }

        // Centers the bitmap on the point; e.g. with the point at (100, 50) and a 40x40 bitmap,
        // the box spans x 80 to 120 and y 30 to 70.
        float bitmapLeft = position.x - currentBitmap.getWidth() / 2.0f;
        float bitmapRight = position.x + currentBitmap.getWidth() / 2.0f;
        float bitmapTop = position.y - currentBitmap.getHeight() / 2.0f;
        float bitmapBottom = position.y + currentBitmap.getHeight() / 2.0f;

        canvas.drawBitmap(currentBitmap, bitmapLeft, bitmapTop, bitmapPaint);

        linePaint.setColor(lineColor);
        // Each line stops lineGap short of the bitmap. With the box above and a lineGap of 16 px,
        // the left line runs from x 0 to 64.
        canvas.drawLine(0, position.y, bitmapLeft - lineGap, position.y, linePaint);
        canvas.drawLine(position.x, 0, position.x, bitmapTop - lineGap, linePaint);
        canvas.drawLine(bitmapRight + lineGap, position.y, viewWidth, position.y, linePaint);
        canvas.drawLine(position.x, bitmapBottom + lineGap, position.x, viewHeight, linePaint);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Takes the spec sizes whatever the mode, so the view always fills the space its parent
        // offers.
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        viewWidth = width;
        viewHeight = height;
        setMeasuredDimension(width, height);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // The hit area is a square centered on the point. With a touchRange of 96 px, a
                // press counts when it is within 48 px on both axes.
                if (Math.abs(event.getX() - position.x) * 2 <= touchRange
                        && Math.abs(event.getY() - position.y) * 2 <= touchRange) {
                    dragging = true;
                    lineColor = activeColor;
                    invalidate();
                    if (listener != null) {
                        listener.onLocatorPressed(this, position.x, position.y);
                    }
                    // Returning true on DOWN claims the gesture, so the following MOVE and UP
                    // events reach this view. A miss returns false and lets the touch pass on.
                    return true;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (dragging) {
                    // The point jumps to the finger rather than keeping the offset from the
                    // initial press.
                    position.set(event.getX(), event.getY());
                    if (listener != null) {
                        listener.onLocatorMoved(this, position.x, position.y);
                    }
                    invalidate();
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // The line color goes back to normal on every up or cancel, even when no drag was
                // active.
                lineColor = normalColor;
                if (dragging) {
                    dragging = false;
                    if (listener != null) {
                        listener.onLocatorReleased(this, position.x, position.y);
                    }
                    invalidate();
                    return true;
                }
                break;
        }
        return false;
    }

    public void setOnLocatorTouchListener(LocatorTouchListener listener) {
        // Once a non-null listener is set, later calls are ignored and it cannot be replaced or
        // cleared.
        if (this.listener == null) {
            this.listener = listener;
        }
    }

    public interface LocatorTouchListener {
        void onLocatorPressed(DragableLocator locator, float x, float y);

        void onLocatorReleased(DragableLocator locator, float x, float y);

        void onLocatorMoved(DragableLocator locator, float x, float y);
    }
}
