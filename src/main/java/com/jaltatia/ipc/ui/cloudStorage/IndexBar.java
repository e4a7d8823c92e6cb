/*
 * Draws a vertical bar of text labels, by default the 24 hour labels 00 to 23, and reports which
 * label a finger is on. Each label gets a slot of itemHeight pixels below the top padding.
 * Measuring either derives the view height from the slot height or, for an exact height, derives
 * the slot height from the view height. Touch positions map to slot indexes, which update the
 * selected label, optionally highlighted with a filled circle, and fire the listener's pressed,
 * changed and released callbacks.
 */
package com.jaltatia.ipc.ui.cloudStorage;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.ColorRes;

import com.jaltatia.foundation.DeviceUtils;
import com.jaltatia.ipc.AppResources;
import com.jaltatia.vigi.R;

import java.util.ArrayList;

public class IndexBar extends View {
    
    public static final String TAG = IndexBar.class.getSimpleName();
    private static final int DEFAULT_ITEM_HEIGHT_DP = 14;
    private static final int DEFAULT_TEXT_SIZE_DP = 9;
    private static final int DEFAULT_NORMAL_COLOR = R.color.black_60;
    private static final int DEFAULT_SELECTED_COLOR = R.color.white;
    private static final int DEFAULT_CIRCLE_COLOR = R.color.theme_highlight_on_bright_bg;

    private ArrayList<String> indexList = new ArrayList<>();
    private int itemHeight;
    private boolean showCircle;
    private int textSize;
    private int selectedTextColor;
    private int normalTextColor;
    private int circleColor;
    private int selectedIndex;
    private Paint textPaint;
    private Paint circlePaint;
    private Rect textBounds;

    private OnIndexChangeListener listener;

    public IndexBar(Context context) {
        this(context, null);
    }

    public IndexBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Reads each attribute present in the set by styleable index: 0 circle color, 1 normal color,
     * 2 selected color, 3 text size, 4 circle flag, 5 item height.
     */
    public IndexBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, AppResources.CoverStyleable.IndexBar);
        int indexCount = typedArray.length();
        for (int i = 0; i < indexCount; i++) {
            int index = typedArray.getIndex(i);
            switch (index) {
                case 1:
                    normalTextColor = typedArray.getColor(index, getResources().getColor(DEFAULT_NORMAL_COLOR));
                    break;
                case 2:
                    selectedTextColor = typedArray.getColor(index, getResources().getColor(DEFAULT_SELECTED_COLOR));
                    break;
                case 0:
                    circleColor = typedArray.getColor(index, getResources().getColor(DEFAULT_CIRCLE_COLOR));
                    break;
                case 3:
                    textSize = typedArray.getDimensionPixelOffset(index,
                                                                  DeviceUtils.dpToPx(DEFAULT_TEXT_SIZE_DP, getContext()));
                    break;
                case 5:
                    itemHeight = typedArray.getDimensionPixelOffset(index,
                                                                    DeviceUtils.dpToPx(DEFAULT_ITEM_HEIGHT_DP,
                                                                                       getContext()));
                    break;
                case 4:
                    showCircle = typedArray.getBoolean(index, false);
                    break;
                default:
                    break;
            }
        }
        typedArray.recycle();

        selectedIndex = 0;

        // Builds the default labels; values up to 9 get a leading zero, so 5 becomes 05 and 12
        // stays 12.
        for (int i = 0; i < 24; i++) {
            if (i > 9) {
                indexList.add(String.valueOf(i));
            } else {
                indexList.add("0" + String.valueOf(i));
            }
        }

        textPaint = new Paint();
        textPaint.setTextSize(textSize);
        textPaint.setDither(true);
        textPaint.setAntiAlias(true);

        circlePaint = new Paint();
        circlePaint.setColor(circleColor);
        circlePaint.setDither(true);
        circlePaint.setAntiAlias(true);

        textBounds = new Rect();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        for (int i = 0; i < indexList.size(); i++) {
            // Only the selected slot gets the circle and the selected color, and only when
            // showCircle is set; every other label uses the normal color.
            if (selectedIndex == i && showCircle) {
                //draw circle
                canvas.drawCircle(getWidth() / 2, getPaddingTop() + itemHeight / 2 + itemHeight * i, getWidth() / 2,
                                  circlePaint);
                textPaint.setColor(selectedTextColor);
            } else {
                textPaint.setColor(normalTextColor);
            }
            textPaint.getTextBounds(indexList.get(i), 0, indexList.get(i).length(), textBounds);
            // Centers the text in its slot: x is half the width minus half the text width, and the
            // baseline is the slot center plus half the text height. With itemHeight 14, top
            // padding 0 and text 8 px tall, slot 2 gets a baseline of 7 + 28 + 4 = 39.
            float startX = getWidth() / 2 - textBounds.width() / 2;
            float startY = itemHeight / 2 + itemHeight * i + textBounds.height() / 2 + getPaddingTop();
            canvas.drawText(indexList.get(i), startX, startY, textPaint);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // For 24 labels of 14 px with 10 px padding above and below, the wanted height is 24 × 14
        // + 20 = 356.
        int calculatedHeight = itemHeight * indexList.size() + getPaddingTop() + getPaddingBottom();
        switch (MeasureSpec.getMode(heightMeasureSpec)) {
            case MeasureSpec.AT_MOST:
            case MeasureSpec.UNSPECIFIED:
                setMeasuredDimension(getMeasuredWidth(), calculatedHeight);
                break;
            case MeasureSpec.EXACTLY:
                // With an exact height the slot size follows from it instead: 500 px with 20 px of
                // padding gives (500 − 20) / 24 = 20 px per label, any remainder dropped.
                itemHeight = (getMeasuredHeight() - getPaddingTop() - getPaddingBottom()) / indexList.size();
                break;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Down and move fall through to the index logic below, up and cancel only report the
        // release, and any other action is consumed without effect.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (listener != null) {
                    listener.onReleased();
                }
                return true;
            default:
                return true;
        }
        // The slot index comes from the touch height: y 50 with top padding 8 and itemHeight 14
        // gives 42 / 14 = 3. The int cast truncates toward zero, so a touch less than one slot
        // above the first label still yields 0.
        int currentSelectedIndex = (int) ((event.getY() - getPaddingTop()) / itemHeight);
        // Out-of-range touches are ignored, and while no listener is set nothing changes, not even
        // selectedIndex.
        if (listener != null && currentSelectedIndex >= 0 && currentSelectedIndex < indexList.size()) {
            // Pressed fires on every down inside the bar, even on the label already selected,
            // whereas changed fires only when the slot differs.
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                listener.onIndexPressed(indexList.get(currentSelectedIndex), getPaddingTop() +
                        currentSelectedIndex * itemHeight + itemHeight / 2);
            }
            if (selectedIndex != currentSelectedIndex) {
                selectedIndex = currentSelectedIndex;
                listener.onIndexChanged(indexList.get(currentSelectedIndex), getPaddingTop() +
                        selectedIndex * itemHeight + itemHeight / 2);
                invalidate();
            }
        }
        return true;
    }

    /**
     * Keeps the given list itself; requestLayout is needed because the measured height depends on
     * the label count.
     */
    public void setIndexList(ArrayList<String> dataList) {
        indexList = dataList;
        requestLayout();
        invalidate();
    }

    public void setNormalIndexTextColor(@ColorRes int color) {
        normalTextColor = getResources().getColor(color);
        invalidate();
    }

    public void setOnIndexChangeListener(OnIndexChangeListener listener) {
        // Only the first listener sticks; later calls are ignored while one is set.
        if (this.listener == null) {
            this.listener = listener;
        }
    }

    /**
     * Selects the first label equal to index and redraws; an unknown label leaves the selection as
     * it was, and the listener is not notified.
     */
    public void setSelectedIndex(String index) {
        for (String item : indexList) {
            if (item.equals(index)) {
                selectedIndex = indexList.indexOf(item);
                invalidate();
                break;
            }
        }
    }

    public interface OnIndexChangeListener {

        void onIndexPressed(String indexStr, int indexCenterY);

        void onIndexChanged(String indexStr, int indexCenterY);

        void onReleased();
    }
}
