/*
 * Touch handling drives the layout. ACTION_DOWN picks a mode from where the finger lands.
 * ACTION_MOVE turns raw-screen deltas into new margins for a move, or a new width and height for a
 * resize. ACTION_UP reports the outcome to the AreaViewListener. Drawing reads only the area
 * rectangle, which refreshBorder recomputes whenever the size, editability or selection changes.
 */
package com.jaltatia.ipc.common;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.jaltatia.foundation.DeviceUtils;

/**
 * A rectangular region drawn over a video preview, placed by the margins of its layout params in
 * the parent. When editable it is moved by dragging its inside, resized by dragging the handle at
 * its bottom-right corner and removed by tapping the handle at its top-right corner. The handles
 * stick out by half a handle, so the region itself is inset by half a handle on each side.
 */
public class ChangeableAreaView extends View {
    /**
     * Edge of each handle's touch square. The drawn circle's radius is a quarter of it, so a 32 dp
     * handle draws an 8 dp circle, while a touch anywhere in a 32 dp square counts.
     */
    private static final int HANDLE_DP = 32;
    private static final int MODE_NONE = 0;
    private static final int MODE_MOVE = 1;
    private static final int MODE_RESIZE = 2;
    private static final int MODE_REMOVE = 3;

    public interface AreaViewListener {
        void onAreaTouched(ChangeableAreaView selectedView);

        void onAreaRemoved(ChangeableAreaView removeView);

        void onRegionDataChanged();
    }

    /**
     * Pixels, converted once in the constructor and used for the insets, the hit tests and the
     * minimum resize size.
     */
    private final int handleSize;
    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint handlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF area = new RectF();
    private boolean borderVisible = true;
    private boolean canBeEdit = true;
    private boolean selected;
    private boolean handlesVisible;
    /**
     * Minimum size of the region itself in pixels. Resizing adds a handle's size on top, because
     * the view includes half a handle on each side.
     */
    private int minWidth;
    private AreaViewListener listener;
    private int mode = MODE_NONE;
    private float lastX;
    private float lastY;

    public ChangeableAreaView(Context context) {
        super(context);
        handleSize = DeviceUtils.dpToPx(HANDLE_DP, context);
        // An alpha of 0x66 (102 of 255) gives a black fill at about 40% opacity.
        fillPaint.setColor(Color.argb(0x66, 0, 0, 0));
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(DeviceUtils.dpToPx(1, context));
        borderPaint.setColor(Color.WHITE);
        handlePaint.setColor(Color.WHITE);
        handlePaint.setStrokeWidth(DeviceUtils.dpToPx(2, context));
    }

    public void setAreaViewListener(AreaViewListener listener) {
        this.listener = listener;
    }

    public void setBorderVisible(boolean visible) {
        borderVisible = visible;
        invalidate();
    }

    public void setCanBeEdit(boolean canBeEdit) {
        this.canBeEdit = canBeEdit;
        refreshHandles();
    }

    public void setSelectedState(boolean selected) {
        this.selected = selected;
        refreshBorder();
        refreshHandles();
    }

    public void setAreaSelected(boolean selected) {
        setSelectedState(selected);
    }

    public void setMinWidth(int minWidth) {
        this.minWidth = minWidth;
    }

    /** Recomputes the region rectangle from the current size. */
    public void refreshBorder() {
        // With 64 px handles, an editable 300 × 200 px view gets an area from (32, 32) to (268,
        // 168). A non-editable view's area fills the whole view.
        float inset = canBeEdit ? handleSize / 2f : 0;
        area.set(inset, inset, getWidth() - inset, getHeight() - inset);
        invalidate();
    }

    /** Shows the handles only on the selected area of an editable view. */
    public void refreshHandles() {
        // Calls refreshBorder after setting the flag, so the area inset is recomputed and the view
        // redrawn.
        handlesVisible = canBeEdit && selected;
        refreshBorder();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        refreshBorder();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawRect(area, fillPaint);
        if (borderVisible) {
            // A selected area gets a white border, an unselected one light grey.
            borderPaint.setColor(selected ? Color.WHITE : Color.LTGRAY);
            canvas.drawRect(area, borderPaint);
        }
        if (handlesVisible) {
            float r = handleSize / 4f;
            canvas.drawCircle(area.right, area.bottom, r, handlePaint);
            canvas.drawCircle(area.right, area.top, r, handlePaint);
            // The remove handle's X is drawn in black over its white circle. The paint is then
            // reset to white so the next draw starts with white circles.
            handlePaint.setColor(Color.BLACK);
            canvas.drawLine(area.right - r / 2, area.top - r / 2, area.right + r / 2, area.top + r / 2, handlePaint);
            canvas.drawLine(area.right - r / 2, area.top + r / 2, area.right + r / 2, area.top - r / 2, handlePaint);
            handlePaint.setColor(Color.WHITE);
        }
    }

    private boolean nearCorner(float x, float y, float cx, float cy) {
        // The touch square is centred on the corner. With 64 px handles, a touch up to 32 px from
        // the corner on both axes counts.
        return Math.abs(x - cx) <= handleSize / 2f && Math.abs(y - cy) <= handleSize / 2f;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Non-editable views, and views without margin params or a parent, do not consume the
        // touch, so it falls through to the views beneath.
        if (!canBeEdit || !(getLayoutParams() instanceof ViewGroup.MarginLayoutParams) || getParent() == null) {
            return false;
        }
        ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) getLayoutParams();
        View parent = (View) getParent();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (listener != null) {
                    listener.onAreaTouched(this);
                }
                // The top-right corner is tested first, so on a short area where the two squares
                // overlap, a touch in the overlap removes rather than resizes.
                if (nearCorner(event.getX(), event.getY(), area.right, area.top)) {
                    mode = MODE_REMOVE;
                } else if (nearCorner(event.getX(), event.getY(), area.right, area.bottom)) {
                    mode = MODE_RESIZE;
                } else {
                    mode = MODE_MOVE;
                }
                // Uses raw screen coordinates because the view moves during a drag, and view-local
                // coordinates would shift with it.
                lastX = event.getRawX();
                lastY = event.getRawY();
                return true;
            case MotionEvent.ACTION_MOVE:
                int dx = (int) (event.getRawX() - lastX);
                int dy = (int) (event.getRawY() - lastY);
                lastX = event.getRawX();
                lastY = event.getRawY();
                if (mode == MODE_MOVE) {
                    // Keeps the whole view inside the parent. With a parent 1000 px wide and a
                    // view 300 px wide, leftMargin stays within 0 to 700.
                    lp.leftMargin = clamp(lp.leftMargin + dx, 0, parent.getWidth() - getWidth());
                    lp.topMargin = clamp(lp.topMargin + dy, 0, parent.getHeight() - getHeight());
                } else if (mode == MODE_RESIZE) {
                    // With minWidth 100 and 64 px handles, the view cannot shrink below 164 px.
                    // The same floor also applies to the height.
                    int minSize = minWidth + handleSize;
                    // The right edge cannot pass the parent, so the width is capped at the parent
                    // width minus the left margin; the height is capped the same way.
                    lp.width = clamp(getWidth() + dx, minSize, parent.getWidth() - lp.leftMargin);
                    lp.height = clamp(getHeight() + dy, minSize, parent.getHeight() - lp.topMargin);
                } else {
                    // In remove mode movement is ignored, and the view is neither moved nor
                    // resized.
                    return true;
                }
                // Setting the changed params again triggers a new layout. A resize then reaches
                // onSizeChanged, which recomputes the area.
                setLayoutParams(lp);
                return true;
            case MotionEvent.ACTION_UP:
                // Removal also requires the finger to lift inside the top-right square, so sliding
                // off it before lifting removes nothing.
                if (mode == MODE_REMOVE && listener != null
                        && nearCorner(event.getX(), event.getY(), area.right, area.top)) {
                    listener.onAreaRemoved(this);
                } else if ((mode == MODE_MOVE || mode == MODE_RESIZE) && listener != null) {
                    // Reported once per gesture on lift, not on every move. A plain tap inside the
                    // area is in move mode, so it reports as well.
                    listener.onRegionDataChanged();
                }
                mode = MODE_NONE;
                return true;
            case MotionEvent.ACTION_CANCEL:
                mode = MODE_NONE;
                return true;
            default:
                return true;
        }
    }

    private static int clamp(int value, int min, int max) {
        // The inner max makes an empty range return min. For example, when the parent is narrower
        // than the view, clamp(50, 0, -20) gives 0.
        return Math.max(min, Math.min(value, Math.max(min, max)));
    }
}
