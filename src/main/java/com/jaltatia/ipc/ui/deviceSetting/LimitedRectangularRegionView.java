/*
 * An ImageView overlay that lets the user draw and edit one axis-aligned rectangle, held as four
 * corner points in view pixels. Callers place the box with ratios on a 0 to 10000 scale inside a
 * margin-inset area through setBoxByRatio, and read back the top-left and bottom-right ratios. The
 * view size must be known first, from setViewSize or onMeasure, and onMeasure then notifies the
 * listener. When editable, a down touch picks a corner, an edge or the interior by hit zones, and
 * later moves reshape or translate the box while keeping a minimum size of touchTolerance. Every
 * touch event ends by clamping the corners into the inset area and redrawing, and onDraw paints a
 * border, a tinted fill and, when editable, L-shaped corner handles in the margin.
 */
package com.jaltatia.ipc.ui.deviceSetting;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

import com.jaltatia.foundation.DeviceUtils;
import com.jaltatia.ipc.AppResources;
import com.jaltatia.ipc.app.IPCApplication;
import com.jaltatia.vigi.R;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class LimitedRectangularRegionView extends ImageView {

    /**
     * Values for touchMode. A corner or edge value names what a drag reshapes, MODE_MOVE
     * translates the whole box, and MODE_NONE means the down touch hit nothing.
     */
    public static final int CORNER_TOP_LEFT = 0;
    public static final int CORNER_TOP_RIGHT = 1;
    public static final int CORNER_BOTTOM_LEFT = 2;
    public static final int CORNER_BOTTOM_RIGHT = 3;
    public static final int EDGE_LEFT = 4;
    public static final int EDGE_TOP = 5;
    public static final int EDGE_RIGHT = 6;
    public static final int EDGE_BOTTOM = 7;
    public static final int MODE_MOVE = 8;
    public static final int MODE_NONE = 9;

    @Retention(RetentionPolicy.SOURCE)
    public @interface RegionModeMarker {
    }

    /**
     * Values for dragAxis, set only during corner drags. The named axis is the one already at
     * minimum size: HORIZONTAL pins x and lets only y follow the finger, VERTICAL does the
     * reverse, and BOTH blocks the move.
     */
    public static final int DRAG_VERTICAL = 1;
    public static final int DRAG_HORIZONTAL = 0;
    public static final int DRAG_BOTH = 2;
    public static final int DRAG_NONE = 3;

    @Retention(RetentionPolicy.SOURCE)
    public @interface DragAxisMarker {
    }

    public static final String TAG = "LimitedRectangularRegionView";

    /**
     * Ratios run from 0 to this value across the margin-inset area, so 5000 is the middle.
     */
    public static final int RATIO_SCALE = 10000;

    public static final int DEFAULT_HANDLE_COLOR = R.color.red;
    public static final int DEFAULT_BORDER_COLOR = R.color.red;
    /**
     * These DEFAULT sizes are in dp and are converted to pixels where they serve as attribute
     * fallbacks.
     */
    public static final int DEFAULT_MARGIN = 2;
    public static final int DEFAULT_HANDLE_LENGTH = 10;
    public static final int DEFAULT_BORDER_WIDTH = 2;
    public static final int DEFAULT_TOUCH_TOLERANCE = 44;

    /**
     * Pixel side of the square hit zone centred on each corner, computed once at class load from
     * the application context. Edge and interior zones are shrunk by this amount so they stay
     * clear of the corner zones.
     */
    public static final int HANDLE_TOUCH_SIZE = DeviceUtils.dpToPx(32, IPCApplication.INSTANCE);

    /**
     * Corners in view pixels. Every edit keeps the pairs that share an x or a y aligned, so the
     * four points always form an axis-aligned rectangle.
     */
    private PointF topLeftPoint;
    private PointF topRightPoint;
    private PointF bottomLeftPoint;
    private PointF bottomRightPoint;
    /**
     * Box size snapshot taken on down and after each applied move. The hit zones and the MODE_MOVE
     * translation both use it.
     */
    private float boxWidth;
    private float boxHeight;

    private int handleColor;
    private int borderColor;
    private int borderWidth;
    private int margin;
    private int handleLength;
    /**
     * Minimum width and height the box keeps while it is dragged, and also the gap updateHandles
     * reserves between corners and the far view edges.
     */
    private float touchTolerance;

    private Paint borderPaint;
    private Paint maskPaint;
    private Paint handlePaint;

    private int viewWidth;
    private int viewHeight;
    /**
     * Gesture state. touchMode comes from selectTouchMode and dragAxis from isTouchingEdge, and
     * both are reset to none on up.
     */
    private int touchMode;
    private int dragAxis;
    /**
     * Finger position relative to the top-left corner at the start of a MODE_MOVE gesture, so the
     * box keeps its grip point while it translates.
     */
    private float touchOffsetX;
    private float touchOffsetY;

    private boolean editable;

    private OnRegionChangeListener dragListener;

    public LimitedRectangularRegionView(Context context) {
        super(context);
    }

    public LimitedRectangularRegionView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LimitedRectangularRegionView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        TypedArray array = context.obtainStyledAttributes(attrs, AppResources.CoverStyleable.LimitedRectangularRegionView);
        // getIndex yields only the attributes set in the layout, so an unset attribute leaves its
        // field at zero, or false for editable. The case labels are positions in the styleable
        // array, and each branch reads into the field it assigns.
        for (int i = 0; i < array.length(); i++) {
            int attr = array.getIndex(i);
            switch (attr) {
                case 5:
                    borderColor = array.getColor(attr, getResources().getColor(DEFAULT_BORDER_COLOR));
                    break;
                case 2:
                    margin = array.getDimensionPixelOffset(attr, DeviceUtils.dpToPx(DEFAULT_MARGIN, getContext()));
                    break;
                case 1:
                    handleColor = array.getColor(attr, getResources().getColor(DEFAULT_HANDLE_COLOR));
                    break;
                case 3:
                    handleLength = array.getDimensionPixelOffset(attr, DeviceUtils.dpToPx(DEFAULT_HANDLE_LENGTH, getContext()));
                    break;
                case 4:
                    touchTolerance = array.getDimensionPixelOffset(attr, DeviceUtils.dpToPx(DEFAULT_TOUCH_TOLERANCE, getContext()));
                    break;
                case 6:
                    borderWidth = array.getDimensionPixelOffset(attr, DeviceUtils.dpToPx(DEFAULT_BORDER_WIDTH, getContext()));
                    break;
                case 0:
                    editable = array.getBoolean(attr, true);
                    break;
            }
        }
        array.recycle();

        touchMode = MODE_NONE;
        dragAxis = DRAG_NONE;
        touchOffsetX = 0;
        touchOffsetY = 0;

        borderPaint = new Paint(Paint.DITHER_FLAG);
        borderPaint.setColor(borderColor);
        borderPaint.setAntiAlias(true);

        // onDraw overwrites this colour with red_12 before every fill.
        maskPaint = new Paint(Paint.DITHER_FLAG);
        maskPaint.setColor(getResources().getColor(R.color.black_40));
        maskPaint.setAntiAlias(true);

        handlePaint = new Paint(Paint.DITHER_FLAG);
        handlePaint.setColor(handleColor);
        handlePaint.setAntiAlias(true);

        // These stay at zero until setBoxByRatio or a touch places them.
        topLeftPoint = new PointF();
        topRightPoint = new PointF();
        bottomLeftPoint = new PointF();
        bottomRightPoint = new PointF();
    }

    /**
     * Maps a ratio to a pixel inside the inset area. For example, width 1000, margin 4 and ratio
     * 5000 give 0.5 * 992 + 4 = 500. It reads viewWidth, so the size must be set first.
     */
    public float toViewX(float percent) {
        return percent / RATIO_SCALE * (viewWidth - margin * 2) + margin;
    }

    public float toViewY(float percent) {
        return percent / RATIO_SCALE * (viewHeight - margin * 2) + margin;
    }

    /**
     * Inverse of toViewX for the top-left corner: pixel 500 in the same view gives (496 / 992) *
     * 10000 = 5000.
     */
    public float getLtX() {
        return (topLeftPoint.x - margin) / (viewWidth - margin * 2) * RATIO_SCALE;
    }

    public float getLtY() {
        return (topLeftPoint.y - margin) / (viewHeight - margin * 2) * RATIO_SCALE;
    }

    /**
     * The same conversion for the bottom-right corner. These four getters describe the whole box,
     * because the other corners share its x and y values.
     */
    public float getRbX() {
        return (bottomRightPoint.x - margin) / (viewWidth - margin * 2) * RATIO_SCALE;
    }

    public float getRbY() {
        return (bottomRightPoint.y - margin) / (viewHeight - margin * 2) * RATIO_SCALE;
    }

    /**
     * @param x1 左上角x比例数值  ltX
     * @param y1 左上角y比例数值  ltY
     * @param x3 右下角x比例数值  rbX
     * @param y3 右下角y比例数值  rbY
     */
    public void setBoxByRatio(float x1, float y1, float x2, float y2, float x3, float y3, float x4, float y4) {
        // Each corner ratio becomes pixels first. Every ternary below yields px1, py1, py3 or px3
        // in both branches, so the box always runs from corner 1 to corner 3, and x2, y2, x4 and
        // y4 do not change the result.
        float px1 = toViewX(x1);
        float py1 = toViewY(y1);
        float px2 = toViewX(x2);
        float py2 = toViewY(y2);
        float px3 = toViewX(x3);
        float py3 = toViewY(y3);
        float px4 = toViewX(x4);
        float py4 = toViewY(y4);
        topLeftPoint.set(px1, py1);
        float leftX = px2 == px1 ? px2 : px1;
        float topY = py4 == py1 ? py4 : py1;
        float bottomY = py2 != py3 ? py3 : py2;
        float rightX = px4 != px3 ? px3 : px4;
        topRightPoint.set(rightX, topY);
        bottomLeftPoint.set(leftX, bottomY);
        bottomRightPoint.set(px3, py3);
        // Clamps before redrawing, so an out-of-range ratio ends pinned at the inset edge or
        // touchTolerance away from it.
        updateHandles();
        invalidate();
    }

    /**
     * Lets callers supply the size used by the ratio conversions before measure runs; onMeasure
     * later overwrites it.
     */
    public void setViewSize(int width, int height) {
        this.viewWidth = width;
        this.viewHeight = height;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        //parameter setting (border width is 1dp when not editable)
        int standardBorderWidth = editable ? borderWidth : DeviceUtils.dpToPx(1, getContext());

        //draw region border
        borderPaint.setColor(borderColor);
        // The border is drawn as four strips inside the box. The top strip spans the full width,
        // the left starts below it, the bottom starts right of the left strip, and the right fills
        // between top and bottom, so each corner pixel is painted once.
        canvas.drawRect(topLeftPoint.x, topLeftPoint.y, topRightPoint.x, topRightPoint.y + standardBorderWidth, borderPaint);
        canvas.drawRect(topLeftPoint.x, topLeftPoint.y + standardBorderWidth, bottomLeftPoint.x + standardBorderWidth, bottomLeftPoint.y, borderPaint);
        canvas.drawRect(bottomLeftPoint.x + standardBorderWidth, bottomLeftPoint.y - standardBorderWidth, bottomRightPoint.x, bottomRightPoint.y, borderPaint);
        canvas.drawRect(topRightPoint.x - standardBorderWidth, topRightPoint.y + standardBorderWidth, bottomRightPoint.x, bottomRightPoint.y - standardBorderWidth, borderPaint);

        //draw masked area
        maskPaint.setColor(getResources().getColor(R.color.red_12));
        // Translucent fill over the whole box, drawn after the border and therefore over it.
        canvas.drawRect(topLeftPoint.x, topLeftPoint.y, bottomRightPoint.x, bottomRightPoint.y, maskPaint);

        // Read-only mode stops here, with a 1dp border and no handles.
        if (!editable) {
            return;
        }

        //draw handles
        canvas.drawRect(topLeftPoint.x - margin,
                topLeftPoint.y - margin,
                topLeftPoint.x - margin + handleLength,
                topLeftPoint.y,
                handlePaint);
        // Each corner handle is an L of two bars, margin thick, lying in the margin just outside
        // the corner, each arm handleLength long from the outer corner. For top-left with margin 4
        // and length 30, the bars are (x-4, y-4) to (x+26, y) and (x-4, y) to (x, y+26).
        // updateHandles keeps corners at least margin from the view edges, so the bars stay on
        // screen.
        canvas.drawRect(topLeftPoint.x - margin,
                topLeftPoint.y,
                topLeftPoint.x,
                topLeftPoint.y - margin + handleLength,
                handlePaint);

        // The top-right handle mirrors the top-left one in x.
        canvas.drawRect(topRightPoint.x + margin - handleLength,
                topRightPoint.y - margin,
                topRightPoint.x + margin,
                topRightPoint.y,
                handlePaint);
        canvas.drawRect(topRightPoint.x,
                topRightPoint.y,
                topRightPoint.x + margin,
                topRightPoint.y - margin + handleLength,
                handlePaint);

        // The bottom handles mirror the top ones in y.
        canvas.drawRect(bottomLeftPoint.x - margin,
                bottomLeftPoint.y + margin - handleLength,
                bottomLeftPoint.x,
                bottomLeftPoint.y + margin,
                handlePaint);
        canvas.drawRect(bottomLeftPoint.x,
                bottomLeftPoint.y,
                bottomLeftPoint.x - margin + handleLength,
                bottomLeftPoint.y + margin,
                handlePaint);

        canvas.drawRect(bottomRightPoint.x + margin - handleLength,
                bottomRightPoint.y,
                bottomRightPoint.x + margin,
                bottomRightPoint.y + margin,
                handlePaint);
        canvas.drawRect(bottomRightPoint.x,
                bottomRightPoint.y + margin - handleLength,
                bottomRightPoint.x + margin,
                bottomRightPoint.y,
                handlePaint);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Takes the spec sizes whatever their mode, so the view fills what its parent offers. The
        // listener runs after the size is stored, so it can call setBoxByRatio with valid
        // conversions.
        this.viewWidth = MeasureSpec.getSize(widthMeasureSpec);
        this.viewHeight = MeasureSpec.getSize(heightMeasureSpec);
        setMeasuredDimension(viewWidth, viewHeight);
        if (dragListener != null) {
            dragListener.onRegionChanged();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!editable) {
            return super.onTouchEvent(event);
        }

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // This snapshot must be taken before selectTouchMode, whose edge and interior
                // zones depend on it.
                boxWidth = bottomRightPoint.x - topLeftPoint.x;
                boxHeight = bottomRightPoint.y - topLeftPoint.y;

                selectTouchMode(event);
                break;
            case MotionEvent.ACTION_MOVE:
                // A whole-box move is applied only while the finger stays inside the inset area.
                // Resizes continue outside it and are then clamped by updateHandles.
                if (isInsideView(event.getX(), event.getY()) || touchMode != MODE_MOVE) {
                    // isTouchingEdge also sets dragAxis, which the move step reads, so it must run
                    // first.
                    if (!isTouchingEdge(event.getX(), event.getY())) {
                        setRectangularBoxPositionWhenTouchMoving(event);
                        boxWidth = bottomRightPoint.x - topLeftPoint.x;
                        boxHeight = bottomRightPoint.y - topLeftPoint.y;
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
                // Falls through to the default branch's break.
                touchMode = MODE_NONE;
                dragAxis = DRAG_NONE;
            default:
                break;
        }

        // Runs on every event, including down and rejected moves, so the corners end each event
        // within bounds.
        updateHandles();
        invalidate();

        // Returning true keeps the gesture's later events coming to this view.
        return true;
    }

    /**
     * For a corner, each axis is checked against the opposite sides, and the method returns true
     * only when both are within tolerance. Example: top-left, topRight.x 300, finger x 270,
     * tolerance 44 gives 30 <= 44; bottomLeft.y 400 and y 100 do not, so the result is
     * DRAG_HORIZONTAL and the move proceeds with x pinned. For an edge, it returns true once the
     * edge comes within tolerance of the opposite one, leaving dragAxis unchanged.
     */
    private boolean isTouchingEdge(float x, float y) {
        if (touchMode == CORNER_TOP_LEFT) {
            setDragAxis(topRightPoint.x - x <= touchTolerance, bottomLeftPoint.y - y <= touchTolerance);
        } else if (touchMode == CORNER_TOP_RIGHT) {
            setDragAxis(x - topLeftPoint.x <= touchTolerance, bottomRightPoint.y - y <= touchTolerance);
        } else if (touchMode == CORNER_BOTTOM_LEFT) {
            setDragAxis(bottomRightPoint.x - x <= touchTolerance, y - topLeftPoint.y <= touchTolerance);
        } else if (touchMode == CORNER_BOTTOM_RIGHT) {
            setDragAxis(x - bottomLeftPoint.x <= touchTolerance, y - topRightPoint.y <= touchTolerance);
        } else if (touchMode == EDGE_TOP && y >= bottomRightPoint.y - touchTolerance) {
            return true;
        } else if (touchMode == EDGE_LEFT && x >= bottomRightPoint.x - touchTolerance) {
            return true;
        } else if (touchMode == EDGE_BOTTOM && y <= topLeftPoint.y + touchTolerance) {
            return true;
        } else if (touchMode == EDGE_RIGHT && x <= bottomLeftPoint.x + touchTolerance) {
            return true;
        } else {
            dragAxis = DRAG_NONE;
        }
        return dragAxis == LimitedRectangularRegionView.DRAG_BOTH;
    }

    /**
     * Corners are tested first, then edges, then the interior, and the first match wins. Edge
     * zones are centred on edge midpoints and span the box length minus HANDLE_TOUCH_SIZE. If the
     * box is smaller than that, the span is negative and the zone can never match, so only corners
     * respond.
     */
    private void selectTouchMode(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        if (isWithinHandle(x, y, topLeftPoint, HANDLE_TOUCH_SIZE, HANDLE_TOUCH_SIZE)) {
            touchMode = CORNER_TOP_LEFT;
        } else if (isWithinHandle(x, y, topRightPoint, HANDLE_TOUCH_SIZE, HANDLE_TOUCH_SIZE)) {
            touchMode = CORNER_TOP_RIGHT;
        } else if (isWithinHandle(x, y, bottomLeftPoint, HANDLE_TOUCH_SIZE, HANDLE_TOUCH_SIZE)) {
            touchMode = CORNER_BOTTOM_LEFT;
        } else if (isWithinHandle(x, y, bottomRightPoint, HANDLE_TOUCH_SIZE, HANDLE_TOUCH_SIZE)) {
            touchMode = CORNER_BOTTOM_RIGHT;
        } else if (isWithinHandle(x, y, new PointF((topLeftPoint.x + topRightPoint.x) / 2, topLeftPoint.y),
                boxWidth - HANDLE_TOUCH_SIZE, HANDLE_TOUCH_SIZE)) {
            touchMode = EDGE_TOP;
        } else if (isWithinHandle(x, y, new PointF(topLeftPoint.x, (topLeftPoint.y + bottomLeftPoint.y) / 2),
                HANDLE_TOUCH_SIZE, boxHeight - HANDLE_TOUCH_SIZE)) {
            touchMode = EDGE_LEFT;
        } else if (isWithinHandle(x, y, new PointF((bottomLeftPoint.x + bottomRightPoint.x) / 2, bottomLeftPoint.y),
                boxWidth - HANDLE_TOUCH_SIZE, HANDLE_TOUCH_SIZE)) {
            touchMode = EDGE_BOTTOM;
        } else if (isWithinHandle(x, y, new PointF(bottomRightPoint.x, (topRightPoint.y + bottomRightPoint.y) / 2),
                HANDLE_TOUCH_SIZE, boxHeight - HANDLE_TOUCH_SIZE)) {
            touchMode = EDGE_RIGHT;
        } else if (isWithinHandle(x, y, new PointF((topLeftPoint.x + bottomRightPoint.x) / 2, (topLeftPoint.y + bottomRightPoint.y) / 2),
                boxWidth - HANDLE_TOUCH_SIZE, boxHeight - HANDLE_TOUCH_SIZE)) {
            touchMode = MODE_MOVE;
            // The grip offset is recorded only here, so MODE_MOVE always has a matching offset.
            touchOffsetX = event.getX() - topLeftPoint.x;
            touchOffsetY = event.getY() - topLeftPoint.y;
        } else {
            touchMode = MODE_NONE;
        }
    }

    /**
     * Tests a rectangle centred on fixedPoint with the full width and height given; doubling the
     * distance replaces halving the size. With centre x 100 and width 64, x 130 gives 60 <= 64
     * (inside), while x 133 gives 66 (outside).
     */
    private boolean isWithinHandle(float x, float y, PointF fixedPoint, float regionWidth, float regionHeight) {
        return 2 * Math.abs(x - fixedPoint.x) <= regionWidth && 2 * Math.abs(y - fixedPoint.y) <= regionHeight;
    }

    /**
     * The view is inset by margin on every side, and its edges count as inside.
     */
    private boolean isInsideView(float x, float y) {
        return x >= margin && x <= viewWidth - margin && y >= margin && y <= viewHeight - margin;
    }

    private void setDragAxis(boolean flagX, boolean flagY) {
        if (flagX && flagY) {
            dragAxis = DRAG_BOTH;
        } else if (flagX) {
            dragAxis = DRAG_HORIZONTAL;
        } else if (flagY) {
            dragAxis = DRAG_VERTICAL;
        } else {
            dragAxis = DRAG_NONE;
        }
    }

    //keep four corners inside the held rectangular region
    private void updateHandles() {
        // Each corner has its own range. For width 1000, margin 4 and tolerance 44, top-left x
        // lies in [4, 952] and bottom-right x in [48, 996]. Each corner is clamped on its own, so
        // clamping one does not move its neighbours.
        clampPoint(topLeftPoint, new PointF(margin, margin), new PointF(viewWidth - margin - touchTolerance, viewHeight - margin - touchTolerance));
        clampPoint(bottomLeftPoint, new PointF(margin, margin + touchTolerance), new PointF(viewWidth - margin - touchTolerance, viewHeight - margin));
        clampPoint(bottomRightPoint, new PointF(margin + touchTolerance, margin + touchTolerance), new PointF(viewWidth - margin, viewHeight - margin));
        clampPoint(topRightPoint, new PointF(margin + touchTolerance, margin), new PointF(viewWidth - margin, viewHeight - margin - touchTolerance));
    }

    //keep argument point inside the bound rectangular(includes lower/upper bounds)
    private void clampPoint(PointF center, PointF lowerBound, PointF upperBound) {
        // Lower bounds are applied before upper ones, so if a range is inverted because the view
        // is smaller than twice the margin plus the tolerance, the upper bound wins.
        if (center.x < lowerBound.x) {
            center.x = lowerBound.x;
        }
        if (center.y < lowerBound.y) {
            center.y = lowerBound.y;
        }
        if (center.x > upperBound.x) {
            center.x = upperBound.x;
        }
        if (center.y > upperBound.y) {
            center.y = upperBound.y;
        }
    }

    private void setRectangularBoxPositionWhenTouchMoving(MotionEvent event) {
        // The new top-left is the finger position minus the grip offset, clamped per axis so the
        // whole box stays in the inset area; the other three corners are then rebuilt from the
        // snapshot size. Example: width 1000, margin 4, box 300 and offsetX 800 give 800 + 300 >
        // 996, so x becomes 696.
        if (touchMode == MODE_MOVE) {
            float offsetX = event.getX() - touchOffsetX;
            float offsetY = event.getY() - touchOffsetY;
            // Offsets come from a down touch in the interior zone, which lies inside the box, so
            // they are normally non-negative.
            if (touchOffsetX >= 0 && touchOffsetY >= 0) {
                if (offsetX < margin) {
                    topLeftPoint.x = margin;
                } else if (offsetX + boxWidth > viewWidth - margin) {
                    topLeftPoint.x = viewWidth - margin - boxWidth;
                } else {
                    topLeftPoint.x = offsetX;
                }
                if (offsetY < margin) {
                    topLeftPoint.y = margin;
                } else if (offsetY + boxHeight > viewHeight - margin) {
                    topLeftPoint.y = viewHeight - margin - boxHeight;
                } else {
                    topLeftPoint.y = offsetY;
                }
                bottomRightPoint.set(topLeftPoint.x + boxWidth, topLeftPoint.y + boxHeight);
                topRightPoint.set(topLeftPoint.x + boxWidth, topLeftPoint.y);
                bottomLeftPoint.set(topLeftPoint.x, topLeftPoint.y + boxHeight);
            }

        } else if (touchMode == CORNER_TOP_LEFT) {
            // On the pinned axis, the corner is set tolerance away from the opposite side while
            // the other axis follows the finger. The two adjacent corners then take the new y and
            // x, and the opposite corner stays fixed.
            if (dragAxis == DRAG_HORIZONTAL) {
                topLeftPoint.x = bottomRightPoint.x - touchTolerance;
                topLeftPoint.y = event.getY();
            } else if (dragAxis == DRAG_VERTICAL) {
                topLeftPoint.x = event.getX();
                topLeftPoint.y = bottomRightPoint.y - touchTolerance;
            } else {
                topLeftPoint.set(event.getX(), event.getY());
            }
            topRightPoint.set(topRightPoint.x, topLeftPoint.y);
            bottomLeftPoint.set(topLeftPoint.x, bottomLeftPoint.y);

        } else if (touchMode == CORNER_TOP_RIGHT) {
            if (dragAxis == DRAG_HORIZONTAL) {
                topRightPoint.x = bottomLeftPoint.x + touchTolerance;
                topRightPoint.y = event.getY();
            } else if (dragAxis == DRAG_VERTICAL) {
                topRightPoint.x = event.getX();
                topRightPoint.y = bottomLeftPoint.y - touchTolerance;
            } else {
                topRightPoint.set(event.getX(), event.getY());
            }
            topLeftPoint.set(topLeftPoint.x, topRightPoint.y);
            bottomRightPoint.set(topRightPoint.x, bottomRightPoint.y);

        } else if (touchMode == CORNER_BOTTOM_RIGHT) {
            if (dragAxis == DRAG_HORIZONTAL) {
                bottomRightPoint.x = topLeftPoint.x + touchTolerance;
                bottomRightPoint.y = event.getY();
            } else if (dragAxis == DRAG_VERTICAL) {
                bottomRightPoint.x = event.getX();
                bottomRightPoint.y = topLeftPoint.y + touchTolerance;
            } else {
                bottomRightPoint.set(event.getX(), event.getY());
            }
            bottomLeftPoint.set(bottomLeftPoint.x, bottomRightPoint.y);
            topRightPoint.set(bottomRightPoint.x, topRightPoint.y);

        } else if (touchMode == CORNER_BOTTOM_LEFT) {
            if (dragAxis == DRAG_HORIZONTAL) {
                bottomLeftPoint.x = topRightPoint.x - touchTolerance;
                bottomLeftPoint.y = event.getY();
            } else if (dragAxis == DRAG_VERTICAL) {
                bottomLeftPoint.x = event.getX();
                bottomLeftPoint.y = topRightPoint.y + touchTolerance;
            } else {
                bottomLeftPoint.set(event.getX(), event.getY());
            }
            topLeftPoint.set(bottomLeftPoint.x, topLeftPoint.y);
            bottomRightPoint.set(bottomRightPoint.x, bottomLeftPoint.y);

        } else if (touchMode == EDGE_LEFT) {
            // Edge drags move both points on that edge along one axis. The minimum-size check has
            // already been done by isTouchingEdge.
            topLeftPoint.x = event.getX();
            bottomLeftPoint.x = event.getX();
        } else if (touchMode == EDGE_TOP) {
            topLeftPoint.y = event.getY();
            topRightPoint.y = event.getY();
        } else if (touchMode == EDGE_RIGHT) {
            topRightPoint.x = event.getX();
            bottomRightPoint.x = event.getX();
        } else if (touchMode == EDGE_BOTTOM) {
            bottomLeftPoint.y = event.getY();
            bottomRightPoint.y = event.getY();
        }
    }

    public void setOnDragAndDropListener(OnRegionChangeListener regionChangeListener) {
        // Keeps the first non-null listener it receives; later calls are ignored while one is
        // held, and nothing in this class clears it.
        if (dragListener == null) {
            dragListener = regionChangeListener;
        }
    }

    /**
     * Within this view, onRegionChanged is called only from onMeasure and not after touch edits,
     * since the private listener field is read only there.
     */
    public interface OnRegionChangeListener {
        void onRegionChanged();
    }
}
