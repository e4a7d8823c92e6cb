/*
 * Draws a horizontal stepped slider. A line is split at the selected step into a checked colour
 * and an unchecked colour, each step has a text label under it, and a thumb bitmap sits on the
 * selected step. setItems must supply the labels before the view is measured or drawn, because
 * onMeasure derives itemSpacing from their count and onDraw iterates them. onDraw also stores
 * paddingStartPx, which updateCheckedFromTouch reads, so touch mapping follows the last drawn
 * layout. Touches move checkedIndex while the finger is down and report the result to the
 * OnItemCheckedListener on release; in RTL locales the whole view is rotated and labels are drawn
 * mirrored back.
 */
package com.jaltatia.ipc.common;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.jaltatia.foundation.DeviceUtils;
import com.jaltatia.ipc.AppResources;
import com.jaltatia.vigi.R;

import java.util.ArrayList;

public class CustomSeekBar extends View {
    public interface OnItemCheckedListener {
        void onItemChecked(int index, String text);
    }

    private final String TAG = CustomSeekBar.class.getSimpleName();
    private final int defaultColorRes = R.color.white;
    private final int defaultTextSizeDp = 12;
    private final int defaultStrokeDp = 4;
    private final int defaultPaddingDp = 4;
    private final int defaultSpacingDp = 8;

    // Appearance Members
    private int viewWidth;
    private int viewHeight;
    private int uncheckedLineColor;
    private int checkedLineColor;
    private int textColor;
    private int textSizePx;

    // Logic Members
    private ArrayList<String> items;
    /**
     * Index of the selected step; the line split, the thumb position and the value passed to the
     * listener all come from it.
     */
    private int checkedIndex;
    /**
     * checkedIndex as it was at ACTION_DOWN, compared on ACTION_UP to tell whether the gesture
     * changed the selection.
     */
    private int touchDownIndex;
    private OnItemCheckedListener listener;

    // View Related Members
    private int itemSpacing;

    /**
     * Vertical offset from the line centre down to the label baseline, fixed once in the
     * constructor.
     */
    private int textY;

    private Bitmap thumbBitmap;
    private int thumbRadius;  // Bitmap.height / 2
    private int paddingStartPx;

    private Paint thumbPaint;
    private Paint linePaint;

    private Paint textPaint;

    public CustomSeekBar(Context context) {
        this(context, null);
    }

    public CustomSeekBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Cases 0 to 3 are positions in the styleable array; each read falls back to the white
        // colour resource or to the 12 dp text size.
        TypedArray array = context.obtainStyledAttributes(attrs, AppResources.CoverStyleable.customSeekBar);
        for (int i = 0; i < array.length(); i++) {
            switch (array.getIndex(i)) {
                case 0:
                    checkedLineColor = array.getColor(array.getIndex(i), getResources().getColor(defaultColorRes));
                    break;
                case 1:
                    textColor = array.getColor(array.getIndex(i), getResources().getColor(defaultColorRes));
                    break;
                case 2:
                    textSizePx = array.getDimensionPixelOffset(array.getIndex(i), DeviceUtils.dpToPx(defaultTextSizeDp, getContext()));
                    break;
                case 3:
                    uncheckedLineColor = array.getColor(array.getIndex(i), getResources().getColor(defaultColorRes));
                    break;
                default:
                    break;
            }
        }
        array.recycle();

        checkedIndex = 0;
        touchDownIndex = 0;

        thumbBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.device_setting_seekbar_circle);
        // thumbRadius fixes the line's vertical centre and the usable ends of the track, so the
        // bitmap has to be decoded before any measure or draw.
        thumbRadius = thumbBitmap.getHeight() / 2;

        linePaint = new Paint(Paint.DITHER_FLAG);
        linePaint.setAntiAlias(true); // 设置画笔为抗锯齿
        linePaint.setStrokeWidth(DeviceUtils.dpToPx(defaultStrokeDp, getContext())); // 线条宽度
        linePaint.setStrokeCap(Paint.Cap.ROUND); // 线条头部加上圆角

        textPaint = new Paint(Paint.DITHER_FLAG);
        textPaint.setAntiAlias(true);
        textPaint.setTextSize(textSizePx);
        textPaint.setColor(textColor);
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        // FontMetrics.top is negative, so subtracting it pushes the baseline down by the font's
        // top extent and puts the label's top defaultSpacingDp below the thumb's bottom edge.
        // Example: thumbRadius 20, spacing 24 px and top -30 give textY 74.
        textY = (int) (thumbRadius + DeviceUtils.dpToPx(defaultSpacingDp, getContext()) - fm.top);

        thumbPaint = new Paint(Paint.DITHER_FLAG);
        thumbPaint.setAntiAlias(true);

        // Rotating 180 degrees around the Y axis mirrors the whole view for RTL locales, so step 0
        // appears on the right; drawTextMirrored undoes the mirror for labels only.
        if (isRtl()) {
            setRotationY(180);
        }
    }

    /**
     * 计算字符串宽
     */
    public static int getTextWidth(String str, Paint paint) {
        // Returns 0 for a null paint or an empty string; otherwise returns the width of the tight
        // glyph bounds, which can differ slightly from measureText.
        if (paint != null && !TextUtils.isEmpty(str)) {
            Rect rect = new Rect();
            paint.getTextBounds(str, 0, str.length(), rect);
            return rect.width();
        }
        return 0;
    }

    /**
     * Draws the text; in RTL layouts the view is flipped, so the text is mirrored back to stay readable.
     *
     * @param canvas canvas
     * @param text   text
     * @param x      x of start
     * @param y      y of baseline
     */
    private void drawTextMirrored(Canvas canvas, String text, float x, float y, Paint textPaint) {
        if (isRtl()) {
            canvas.save();
            // Scaling by -1 around (x, y) and then translating by minus the text width maps the
            // span x..x+width back onto itself with the glyphs reversed, so after the view's
            // rotation the label reads normally in the same place.
            canvas.scale(-1f, 1f, x, y);
            canvas.translate(-textPaint.measureText(text), 0);
            canvas.drawText(text, x, y, textPaint);
            canvas.restore();
        } else {
            canvas.drawText(text, x, y, textPaint);
        }
    }

    /**
     * Determines the layout direction from the current locale.
     *
     * @return is now RTL LayoutDirection
     */
    private boolean isRtl() {
        return TextUtils.getLayoutDirectionFromLocale(getContext().getResources().getConfiguration().locale)
                == View.LAYOUT_DIRECTION_RTL;
    }

    private boolean updateCheckedFromTouch(int x, int y) {
        // Touches farther than thumbRadius above or below the line centre are ignored.
        int centreY = getPaddingTop() + thumbRadius;
        if (Math.abs(y - centreY) > thumbRadius) return false;

        int centreX1 = paddingStartPx + thumbRadius;
        int centreX2 = viewWidth - getPaddingEnd() - thumbRadius;
        if (x >= centreX1 && x <= centreX2) {
            // Adding half a spacing before the integer division rounds to the nearest step.
            // Example: with spacing 70 and centreX1 10, x 44 gives 69/70 = 0 and x 50 gives 75/70
            // = 1.
            checkedIndex = (x - centreX1 + itemSpacing / 2) / itemSpacing;
            invalidate();

            return true;
        }

        // The rounded caps outside the first and last step centres snap to the end steps.
        if (x >= paddingStartPx && x <= centreX1) {
            checkedIndex = 0;
            invalidate();
            return true;
        }

        if (x > viewWidth - getPaddingEnd() - thumbRadius && x <= viewWidth - getPaddingEnd()) {
            checkedIndex = items.size() - 1;
            invalidate();
            return true;
        }

        return false;
    }

    public void setItems(ArrayList<String> items) {
        this.items = items;
    }

    public int getCheckedIndex() {
        return checkedIndex;
    }

    public String getCheckedText() {
        return items.get(checkedIndex);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        float y = thumbRadius + getPaddingTop();
        // Cached here for updateCheckedFromTouch, which therefore uses the padding from the most
        // recent draw.
        paddingStartPx = getPaddingStart();

        // Draw checked line
        float excessSinePx = DeviceUtils.dpToPx(6, getContext());
        linePaint.setColor(checkedLineColor);
        if (checkedIndex < items.size()) {
            // The checked part runs from just inside the start padding to the selected step's
            // centre. The unchecked part continues from there to just inside the end padding, and
            // both outer ends are inset by 6 dp.
            canvas.drawLine(paddingStartPx + excessSinePx,
                    y,
                    paddingStartPx + thumbRadius + checkedIndex * itemSpacing,
                    y,
                    linePaint);
        }

        linePaint.setAlpha(255);

        // Draw unchecked line
        linePaint.setColor(uncheckedLineColor);
        canvas.drawLine(paddingStartPx + thumbRadius + checkedIndex * itemSpacing,
                y,
                viewWidth - getPaddingEnd() - excessSinePx,
                y,
                linePaint);

        //Draw text
        for (int i = 0; i < items.size(); i++) {
            // Each label is centred on its step by shifting it left by half its glyph width.
            drawTextMirrored(canvas, items.get(i),
                    paddingStartPx + thumbRadius + i * itemSpacing - getTextWidth(items.get(i), textPaint) / 2,
                    y + textY,
                    textPaint);
        }

        //Draw thumb
        if (checkedIndex < items.size())
            canvas.drawBitmap(thumbBitmap, paddingStartPx + checkedIndex * itemSpacing, y - thumbRadius, thumbPaint);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // The spec sizes are taken as they are, whatever the measure mode.
        viewWidth = MeasureSpec.getSize(widthMeasureSpec);
        viewHeight = MeasureSpec.getSize(heightMeasureSpec);
        setMeasuredDimension(viewWidth, viewHeight);

        // Usable width is split across size - 1 gaps, and max(1, ...) avoids dividing by zero with
        // a single item. Example: width 300, no padding, thumbRadius 10 and five items give (300 -
        // 20) / 4 = 70.
        itemSpacing = (viewWidth - getPaddingStart() - getPaddingEnd() - thumbRadius * 2) / Math.max(1, items.size() - 1);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        super.onTouchEvent(event);

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // There is no break here: ACTION_DOWN records the starting index and then updates
                // the selection like a move.
                touchDownIndex = checkedIndex;
                // falls through to update the checked index
            case MotionEvent.ACTION_MOVE:
                updateCheckedFromTouch((int) event.getX(), (int) event.getY());
                break;
            case MotionEvent.ACTION_UP:
                boolean ret = updateCheckedFromTouch((int) event.getX(), (int) event.getY());
                // A release off the bar that leaves the index where the gesture began reports
                // nothing. A release on the bar notifies the listener even when the index did not
                // change.
                if (!ret && checkedIndex == touchDownIndex)
                    return true;

                if (null != listener && null != items && items.size() > checkedIndex)
                    listener.onItemChecked(checkedIndex, items.get(checkedIndex));
                return true;
        }

        // Returning true for every action keeps the rest of the gesture coming to this view.
        return true;
    }

    public void setChecked(int index) {
        if (index < 0)
            index = 0;

        // With an empty list the upper bound is -1, so index ends at -1.
        if (index > items.size() - 1)
            index = items.size() - 1;

        checkedIndex = index;
        invalidate();
    }

    public void setResponseOnTouch(OnItemCheckedListener l) {
        listener = l;
    }
}
