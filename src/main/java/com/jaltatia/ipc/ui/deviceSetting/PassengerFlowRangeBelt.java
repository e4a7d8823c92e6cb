/*
 * Draws a draggable segment between two anchor points, with a crossing icon at its midpoint, and
 * reports the anchor positions on a 0 to 1000 scale of the view's width and height. onDraw rotates
 * the canvas about the start anchor by the start-to-end angle, so every piece is drawn along a
 * horizontal axis of the current length. When editable, onTouchEvent picks the anchor under the
 * finger on ACTION_DOWN. On ACTION_MOVE it moves that anchor while the finger stays inside the
 * padded bounds and away from the other anchor, and each step is reported through a single
 * RangeChangeListener. setPositions and the getters convert using the width and height stored by
 * onMeasure, so they give meaningful values only after measurement.
 */
package com.jaltatia.ipc.ui.deviceSetting;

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
import com.jaltatia.foundation.Logger;
import com.jaltatia.ipc.AppResources;
import com.jaltatia.vigi.R;

public class PassengerFlowRangeBelt extends View {

    /**
     * Values of selectedPoint: which anchor the current gesture drags, or none.
     */
    private static final int SELECT_START = 0;
    private static final int SELECT_END = 1;
    private static final int SELECT_NONE = 2;
    /**
     * Side of the square hit area, in dp, centred on each anchor and tested on ACTION_DOWN.
     */
    private static final int TOUCH_AREA_DP = 44;
    private static final int DEFAULT_LINE_COLOR = R.color.white;
    private static final int SHADOW_RADIUS_DP = 2;
    private final String tag = PassengerFlowRangeBelt.class.getSimpleName();
    private static final int PADDING_DP = 4;
    private static final int DASH_LENGTH_DP = 8;
    /**
     * Full-scale value of the normalized coordinates: 0 is the left or top edge and 1000 the right
     * or bottom edge.
     */
    private static final int RANGE_MAX = 1000;

    private Bitmap editableAnchorBitmap;     // 可编辑时锚点图标
    private Bitmap uneditableAnchorBitmap;   // 不可编辑时锚点图标
    private Bitmap crossingBitmap;          // divide bitmap
    private Paint bitmapPaint;              // Paint on bitmap
    private Paint crossingPaint;            // Paint on crossing
    private Paint linePaint;                // Paint on Line
    private PointF startPoint;              // start anchor point
    private PointF endPoint;                // end anchor point
    private boolean editable;               // 是否可编辑
    private int selectedPoint;              // startAnchor or endAnchor or NotSelect
    private int lineColor;
    /**
     * Distance between the anchors and the direction from start to end in degrees, recomputed in
     * onDraw and after each touch event.
     */
    private float length;
    private float angle;
    /**
     * Size taken from the measure specs in onMeasure; it is 0 until the first measure pass.
     */
    private int height;
    private int width;
    /**
     * anchorHalfWidth also serves as the inset from every edge, on both axes, for the bounds check
     * and for clamping.
     */
    private int anchorHalfHeight;
    private int anchorHalfWidth;
    private int crossingWidth;
    private int crossingHeight;
    private int strokeWidth;
    private int dashLength;                 // dashLineLength
    private int dashGap;                    // dashLineGap
    private PointF pointSnapshot;           // 锚点位置的快照
    private RangeChangeListener rangeListener;

    /**
     * This constructor runs the same attribute, bitmap and paint setup with no XML attributes.
     */
    public PassengerFlowRangeBelt(Context context) {
        this(context, null);
    }

    public PassengerFlowRangeBelt(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PassengerFlowRangeBelt(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        TypedArray typedArray = context.obtainStyledAttributes(attrs, AppResources.CoverStyleable.PassengerFlowRangeBelt);
        int itemCount = typedArray.length();
        // The loop visits only attributes actually set in XML, so an attribute left out keeps the
        // field's Java default of 0 or false rather than the fallback passed to the getter; with
        // both dash sizes at 0, onDraw draws a solid line even when editable.
        for (int i = 0; i < itemCount; i++) {
            int attr = typedArray.getIndex(i);
            switch (attr) {
                case 0:
                    lineColor = typedArray.getColor(attr, getResources().getColor(R.color.white));
                    break;
                case 1:
                    dashLength = typedArray.getDimensionPixelOffset(attr, DeviceUtils.dpToPx(DASH_LENGTH_DP, getContext()));
                    break;
                case 2:
                    dashGap = typedArray.getDimensionPixelOffset(attr, DeviceUtils.dpToPx(PADDING_DP, getContext()));
                    break;
                case 3:
                    strokeWidth = typedArray.getDimensionPixelOffset(attr, DeviceUtils.dpToPx(SHADOW_RADIUS_DP, getContext()));
                    break;
                case 4:
                    editable = typedArray.getBoolean(attr, false);
                    break;
            }
        }
        typedArray.recycle();

        // No anchor is dragged until an ACTION_DOWN lands on one.
        selectedPoint = SELECT_NONE;

        uneditableAnchorBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.passenger_flow_belt_uneditable_anchor_icon);
        editableAnchorBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.passenger_flow_belt_editable_anchor_icon);
        crossingBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.line_crossing_down);

        // Half sizes come from different icons, the uneditable icon's height and the editable
        // icon's width; onDraw offsets each icon by its matching half value on both axes.
        anchorHalfHeight = uneditableAnchorBitmap.getHeight() / 2;
        anchorHalfWidth = editableAnchorBitmap.getWidth() / 2;

        crossingWidth = crossingBitmap.getWidth();
        crossingHeight = crossingBitmap.getHeight();

        int shadowRadius = DeviceUtils.dpToPx(SHADOW_RADIUS_DP, getContext());


        setLayerType(LAYER_TYPE_SOFTWARE, null); // shadowLayer needs software rendering


        // 初始化画笔
        bitmapPaint = new Paint(Paint.DITHER_FLAG);
        bitmapPaint.setAntiAlias(true);

        crossingPaint = new Paint(Paint.DITHER_FLAG);
        crossingPaint.setAntiAlias(true);

        linePaint = new Paint(Paint.DITHER_FLAG);
        // Outlines the line with a black shadow of SHADOW_RADIUS_DP, centred with no offset.
        linePaint.setShadowLayer(shadowRadius, 0, 0, getResources().getColor(R.color.black));
        linePaint.setColor(lineColor);
        linePaint.setStrokeWidth(strokeWidth);
        linePaint.setAntiAlias(true);

        // Both anchors sit at the origin until setPositions places them.
        startPoint = new PointF();
        endPoint = new PointF();
        pointSnapshot = new PointF();
    }

    private double distance(PointF point1, PointF point2) {
        return Math.sqrt(Math.pow((point1.x - point2.x), 2) + Math.pow((point1.y - point2.y), 2));
    }

    /**
     * Direction in degrees, from -180 to 180; y grows downward, so a positive angle turns
     * clockwise on screen. Example: from (0,0) to (0,10) gives 90.
     */
    private double angleBetween(PointF from, PointF to) {
        return (180 * (Math.atan2(to.y - from.y, to.x - from.x))) / Math.PI;
    }

    /**
     * True when the point lies at least anchorHalfWidth inside every edge, so a dragged anchor's
     * icon stays within the view.
     */
    private boolean isInsideBounds(float x, float y) {
        return x >= anchorHalfWidth && x <= width - anchorHalfWidth
                && y >= anchorHalfWidth && y <= height - anchorHalfWidth;
    }

    /**
     * Tests the touch against the anchor that is not being dragged: true when the touch is closer
     * than a third of the view height, which blocks the move. Example: with height 300 the limit
     * is 100 px. With nothing selected it returns true, so ACTION_MOVE changes nothing.
     */
    private boolean isTouchingAnchor(float x, float y) {
        PointF touch = new PointF(x, y);
        float disMax = height / 3f;        // 判断最大距离
        if (selectedPoint == SELECT_START) {
            return (float) distance(touch, endPoint) < disMax;
        } else if (selectedPoint == SELECT_END) {
            return (float) distance(startPoint, touch) < disMax;
        } else {
            return true;
        }
    }

    /**
     * Pulls the point into the same inset rectangle that isInsideBounds accepts, one axis at a
     * time, checking the low edge and then the high edge.
     */
    private void clampToBounds(PointF point) {
        if (point.x < anchorHalfWidth) {
            point.set(anchorHalfWidth, point.y);
        }
        if (point.x > width - anchorHalfWidth) {
            point.set(width - anchorHalfWidth, point.y);
        }
        if (point.y < anchorHalfWidth) {
            point.set(point.x, anchorHalfWidth);
        }
        if (point.y > height - anchorHalfWidth) {
            point.set(point.x, height - anchorHalfWidth);
        }
    }

    /**
     * Each notify method forwards to the listener and does nothing while none is set.
     */
    private void notifyRangeReset() {
        if (rangeListener != null) {
            rangeListener.onReset();
        }
    }

    private void notifyDragStart() {
        if (rangeListener != null) {
            rangeListener.onDragStart();
        }
    }

    private void notifyRangeChanged() {
        if (rangeListener != null) {
            rangeListener.onChanged();
        }
    }

    private void notifyDeselected() {
        if (rangeListener != null) {
            rangeListener.onDeselect();
        }
    }

    /**
     * Keeps the anchors at least one crossing icon plus one anchor icon apart. When the length is
     * at or under that minimum, the dragged anchor is moved back along the current angle,
     * converted from degrees to radians, to exactly that distance from the other anchor, and
     * onDragStart is sent; otherwise onChanged is sent. Example: a 40 px crossing and
     * anchorHalfWidth 15 give a minimum of 70 px.
     */
    private void adjustEndPoint() {
        float lengthMin = crossingWidth + anchorHalfWidth * 2;
        if (length <= lengthMin) {
            notifyDragStart();
            length = lengthMin;
            if (selectedPoint == SELECT_START) {
                startPoint.set((float) (endPoint.x - length * Math.cos((angle * Math.PI) / 180)), (float) (endPoint.y - length * Math.sin((angle * Math.PI) / 180)));
            } else if (selectedPoint == SELECT_END) {
                // Both axes end up at the minimum distance, since length was set to lengthMin just
                // above.
                endPoint.set((float) (startPoint.x + lengthMin * Math.cos((angle * Math.PI) / 180)), (float) (startPoint.y + length * Math.sin((angle * Math.PI) / 180)));
            }
        } else {
            notifyRangeChanged();
        }
    }

    /**
     * Getters map pixels to the 0..RANGE_MAX scale; for example, endPoint.x 540 in a 1080 px wide
     * view gives 500. Before onMeasure the divisor is 0, and float division then yields NaN or
     * infinity instead of throwing.
     */
    public float getEndX() {
        return endPoint.x / (float)width * RANGE_MAX;
    }

    public float getEndY() {
        return endPoint.y / (float)height * RANGE_MAX;
    }

    public float getStartX() {
        return startPoint.x / (float)width * RANGE_MAX;
    }

    public float getStartY() {
        return startPoint.y / (float)height * RANGE_MAX;
    }

    /**
     * Inverse of the getters: startX 250 in an 800 px wide view lands at x 200. Each point is then
     * clamped into the inset rectangle and a redraw is requested.
     */
    public void setPositions(float startX, float startY, float endX, float endY) {
        startPoint.set(startX * width / RANGE_MAX, startY * height / RANGE_MAX);
        endPoint.set(endX * width / RANGE_MAX, endY * height / RANGE_MAX);
        clampToBounds(startPoint);
        clampToBounds(endPoint);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // 以startPoint为锚点
        length = (float) distance(startPoint, endPoint);
        // After this rotation the segment runs horizontally from startPoint.x to startPoint.x +
        // length at startPoint.y, so each draw call below varies only x.
        angle = (float) angleBetween(startPoint, endPoint);
        canvas.save();
        canvas.rotate(angle, startPoint.x, startPoint.y);


        // 画斜线
        if (editable && dashLength + dashGap > 0) {
            // Left dashes run from the edge of the start icon to one dashGap short of the crossing
            // icon; each step draws a gap and then a dash.
            float startLeft = startPoint.x + anchorHalfWidth;
            float endLeft = startPoint.x + length / 2f - (crossingWidth / 2) - dashGap;

            // 左半部分的虚线
            while (startLeft <= endLeft) {
                // The last dash is cut at endLeft. Example with dash 8, gap 4 and a span from 0 to
                // 30: dashes 4-12 and 16-24 are drawn, then 28-30, and the loop stops.
                if (startLeft + dashGap <= endLeft && startLeft + dashLength + dashGap >= endLeft) {
                    canvas.drawLine(startLeft + dashGap, startPoint.y, endLeft, startPoint.y, linePaint);
                    break;
                } else if (startLeft + dashLength + dashGap < endLeft) {
                    canvas.drawLine(startLeft + dashGap, startPoint.y, startLeft + dashLength + dashGap, startPoint.y, linePaint);
                } else {
                    // Reached when even the gap passes endLeft, so nothing more fits.
                    break;
                }
                startLeft = startLeft + dashLength + dashGap;
            }

            // 右半部分的虚线
            float startRight = startPoint.x + length - anchorHalfWidth;
            // Right dashes mirror the left ones, walking from the end icon back toward the
            // crossing, so any cut dash lands next to the crossing on both sides.
            float endRight = startPoint.x + length / 2f + (crossingWidth / 2) + dashGap;
            while (startRight >= endRight) {
                if (startRight - dashGap >= endRight && startRight - (dashLength + dashGap) <= endRight) {
                    canvas.drawLine(endRight, startPoint.y, startRight - dashGap, startPoint.y, linePaint);
                    break;
                } else if (startRight - (dashLength + dashGap) > endRight) {
                    canvas.drawLine(startRight - (dashLength + dashGap), startPoint.y, startRight - dashGap, startPoint.y, linePaint);
                } else {
                    break;
                }
                startRight = startRight - (dashLength + dashGap);

            }
        } else {
            // Solid line: two segments from anchor centre to anchor centre, leaving half the
            // crossing's width plus dashGap empty on each side of the midpoint.
            canvas.drawLine(startPoint.x, startPoint.y, startPoint.x + length / 2 - (crossingWidth / 2) - dashGap, startPoint.y, linePaint);
            canvas.drawLine(startPoint.x + length / 2 + (crossingWidth / 2) + dashGap, startPoint.y, startPoint.x + length, startPoint.y, linePaint);
        }

        // draw crossing
        canvas.drawBitmap(crossingBitmap, startPoint.x + (length - crossingWidth) / 2, startPoint.y - (crossingHeight / 2), crossingPaint);

        // draw start anchor
        Bitmap leftBtmAnchorImg = editable ? editableAnchorBitmap : uneditableAnchorBitmap;
        // Icons are offset by half their size so each is centred on its anchor; the editable icon
        // uses anchorHalfWidth on both axes and the uneditable one uses anchorHalfHeight.
        canvas.drawBitmap(leftBtmAnchorImg, startPoint.x - (editable ? anchorHalfWidth : anchorHalfHeight), startPoint.y - (editable ? anchorHalfWidth : anchorHalfHeight), bitmapPaint);

        // draw end anchor
        Bitmap rightTopAnchorImg = editable ? editableAnchorBitmap : uneditableAnchorBitmap;
        // The end anchor sits at distance length along the rotated axis, which is where endPoint
        // lies on screen.
        canvas.drawBitmap(rightTopAnchorImg, startPoint.x + length - (editable ? anchorHalfWidth : anchorHalfHeight), startPoint.y - (editable ? anchorHalfWidth : anchorHalfHeight), bitmapPaint);

        // Undoes the rotation so later drawing on this canvas is not turned.
        canvas.restore();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Size is taken from the specs whatever their mode, so wrap_content yields the full size
        // the parent allows.
        this.width = MeasureSpec.getSize(widthMeasureSpec);
        this.height = MeasureSpec.getSize(heightMeasureSpec);

        setMeasuredDimension(width, height);

        // Each measure pass records the start anchor, clears the angle and sends onReset, so
        // listeners can get onReset more than once per layout.
        pointSnapshot.set(startPoint.x, startPoint.y);

        angle = 0;

        notifyRangeReset();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        super.onTouchEvent(event);
        // Returning false on ACTION_DOWN while not editable means no later events of that gesture
        // reach this view.
        if (!editable) {
            return false;
        }

        // Half of this side, in pixels after integer division, is the reach in x and in y around
        // an anchor; for example, 44 dp at density 3 is 132 px, giving 66 px each way.
        int touchArea = DeviceUtils.dpToPx(TOUCH_AREA_DP, getContext());

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // The end anchor is tested first, so it wins when both anchors are within reach;
                // pointSnapshot records the anchor that stays fixed.
                if (Math.abs(endPoint.x - event.getX()) <= touchArea / 2 && Math.abs(endPoint.y - event.getY()) <= touchArea / 2) {
                    selectedPoint = SELECT_END;
                    pointSnapshot.set(startPoint.x, startPoint.y);
                } else if (Math.abs(startPoint.x - event.getX()) <= touchArea / 2 && Math.abs(startPoint.y - event.getY()) <= touchArea / 2) {
                    selectedPoint = SELECT_START;
                    pointSnapshot.set(endPoint.x, endPoint.y);
                } else {
                    // A down away from both anchors clears the selection and sends onDeselect.
                    selectedPoint = SELECT_NONE;
                    notifyDeselected();
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // Moves outside the inset rectangle are dropped, so the anchor stays at its last
                // accepted spot instead of being clamped.
                if (isInsideBounds(event.getX(), event.getY())) {
                    if (!isTouchingAnchor(event.getX(), event.getY())) {
                        // 拖动线
                        notifyRangeChanged();
                        if (selectedPoint == SELECT_START) {
                            startPoint.set(event.getX(), event.getY());
                        } else if (selectedPoint == SELECT_END) {
                            endPoint.set(event.getX(), event.getY());
                        }
                    } else if (selectedPoint != SELECT_NONE) {
                        // A selected anchor too close to the other one stays put, and onDragStart
                        // is sent instead.
                        notifyDragStart();
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
                // Lifting the finger ends the drag; the positions are only logged.
                selectedPoint = SELECT_NONE;
                Logger.log(tag, "leftPoint = " + startPoint.toString());
                Logger.log(tag, "RightPoint = " + endPoint.toString());
                break;
            default:
                break;
        }
        // Every handled event refreshes angle and length and redraws, even when nothing moved.
        angle = (float) angleBetween(startPoint, endPoint);
        length = (float) distance(startPoint, endPoint);
        invalidate();

        // Returning true keeps ACTION_MOVE and ACTION_UP coming for this gesture.
        return true;
    }

    /**
     * onReset comes from each measure pass, onDragStart when a drag is held back by the other
     * anchor or the minimum length, onDeselect on a down that misses both anchors, and onChanged
     * for an accepted move.
     */
    public interface RangeChangeListener {
        void onReset();

        void onDragStart();

        void onDeselect();

        void onChanged();
    }

    /**
     * Sets the single listener, replacing any earlier one; null stops all callbacks.
     */
    public void setResponseOnTouch(RangeChangeListener listener) {
        this.rangeListener = listener;
    }
}
