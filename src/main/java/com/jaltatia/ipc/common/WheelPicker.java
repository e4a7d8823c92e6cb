/*
 * Wraps NumberPicker so that its value is an index into a list. setData turns each item into a
 * label and sets the range to 0 through size minus 1, and the value-change listener maps the new
 * index back to its item. Selection, wrap-around and text colors pass through to NumberPicker. An
 * optional pair of lines marks the middle row.
 */
package com.jaltatia.ipc.common;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.NumberPicker;

import java.util.ArrayList;
import java.util.List;

/**
 * Wheel of data items built on the platform NumberPicker: each item shows as its toString(),
 * and the selected one is reported with its position. The platform wheel always shows three
 * rows, so the visible item count only sets the view's minimum height.
 */
public class WheelPicker extends NumberPicker {

    public interface OnItemSelectedListener {
        void onItemSelected(WheelPicker picker, Object data, int position);
    }

    /**
     * Never null: setData replaces null with an empty list.
     */
    private List data = new ArrayList();
    private OnItemSelectedListener onItemSelectedListener;
    private boolean indicator;
    private final Paint indicatorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public WheelPicker(Context context) {
        this(context, null);
    }

    public WheelPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Keeps the picker's inner EditText from taking focus, so the wheel is moved by scrolling
        // rather than by typing.
        setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);
        // Hides the platform dividers, so only the optional indicator lines are drawn.
        setSelectionDividerHeight(0);
        indicatorPaint.setStrokeWidth(1);
        setOnValueChangedListener((picker, oldVal, newVal) -> {
            // The size check matters for an empty list: the range is then 0 to 0, and value 0 has
            // no item to report.
            if (onItemSelectedListener != null && newVal < data.size()) {
                onItemSelectedListener.onItemSelected(this, data.get(newVal), newVal);
            }
        });
    }

    public void setData(List data) {
        this.data = data == null ? new ArrayList() : data;
        String[] labels = new String[this.data.size()];
        for (int i = 0; i < labels.length; i++) {
            labels[i] = String.valueOf(this.data.get(i));
        }
        // The labels must be cleared before the range shrinks below their count.
        setDisplayedValues(null);
        setMinValue(0);
        // An empty list still leaves the range 0 to 0, and with null labels the wheel shows its
        // plain value.
        setMaxValue(Math.max(0, labels.length - 1));
        setDisplayedValues(labels.length == 0 ? null : labels);
    }

    public List getData() {
        return data;
    }

    public void setSelectedItemPosition(int position) {
        // Out-of-range positions are ignored, and the current value stays as it was.
        if (position >= 0 && position < data.size()) {
            setValue(position);
        }
    }

    public int getCurrentItemPosition() {
        // Returns 0 for an empty list, the same as for the first item.
        return getValue();
    }

    public void setCyclic(boolean cyclic) {
        setWrapSelectorWheel(cyclic);
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        this.onItemSelectedListener = listener;
    }

    public void setVisibleItemCount(int count) {
        // Allows 32 scaled pixels per row. For example, a count of 5 at scaledDensity 2 gives a
        // minimum height of 320 px.
        float rowHeight = getResources().getDisplayMetrics().scaledDensity * 32;
        setMinimumHeight((int) (rowHeight * count));
    }

    public void setItemTextColor(int color) {
        setTextColor(color);
    }

    public void setSelectedItemTextColor(int color) {
        // Only the inner EditText, which shows the current value, takes this color. Call it after
        // setItemTextColor, since setTextColor also colors that EditText.
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof EditText) {
                ((EditText) child).setTextColor(color);
            }
        }
    }

    public void setIndicator(boolean show) {
        indicator = show;
        invalidate();
    }

    public void setIndicatorColor(int color) {
        indicatorPaint.setColor(color);
        invalidate();
    }

    public void setIndicatorSize(int size) {
        indicatorPaint.setStrokeWidth(size);
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (indicator) {
            // Lines above and below the middle of the three rows, i.e. the selected item.
            float top = getHeight() / 3f;
            // For example, a height of 300 puts the lines at 100 and 200.
            float bottom = getHeight() * 2 / 3f;
            canvas.drawLine(0, top, getWidth(), top, indicatorPaint);
            canvas.drawLine(0, bottom, getWidth(), bottom, indicatorPaint);
        }
    }
}
