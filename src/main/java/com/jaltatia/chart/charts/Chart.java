/*
 * Base Android view for charts: it holds the chart data, its description, legend and x axis, and
 * the current selection, and it turns a finished tap into a selection. setData and clear both drop
 * the selection and redraw, and notifyDataSetChanged recomputes the data bounds before redrawing.
 * When a touch is released, the subclass finds the Highlight under the finger through
 * getHighlightByTouchPoint. highlightValue then checks that Highlight against the data before it
 * stores it and calls the listener. onDraw here only writes a message when there is no data or no
 * entry.
 */
package com.jaltatia.chart.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.jaltatia.chart.components.Description;
import com.jaltatia.chart.components.Legend;
import com.jaltatia.chart.components.XAxis;
import com.jaltatia.chart.data.ChartData;
import com.jaltatia.chart.data.Entry;
import com.jaltatia.chart.highlight.Highlight;
import com.jaltatia.chart.interfaces.datasets.IDataSet;
import com.jaltatia.chart.listener.OnChartValueSelectedListener;
import com.jaltatia.chart.utils.Utils;

/**
 * A chart of some data. A tap selects the value under it (or clears the selection when there is
 * none) and tells the listener.
 */
public abstract class Chart<T extends ChartData<? extends IDataSet<? extends Entry>>> extends View {
    /**
     * Null until setData runs; touch handling and the drawn message both treat null as no data.
     */
    protected T mData;
    protected final Description description = new Description();
    protected final Legend legend = new Legend();
    protected final XAxis xAxis = new XAxis();
    protected final Paint infoPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnChartValueSelectedListener selectionListener;
    /**
     * The current selection, where null means nothing is selected. It is reset whenever the data
     * is replaced or cleared, because its data set index refers to the old data.
     */
    private Highlight highlighted;
    private boolean touchEnabled = true;

    public Chart(Context context) {
        this(context, null);
    }

    /**
     * The one-argument constructor delegates here with null attributes, so the info paint is set
     * up on both paths.
     */
    public Chart(Context context, AttributeSet attrs) {
        super(context, attrs);
        infoPaint.setColor(Color.rgb(247, 189, 51));
        // Centred alignment makes the x passed to drawText in onDraw the middle of the text, so
        // width / 2 centres the message.
        infoPaint.setTextAlign(Paint.Align.CENTER);
        infoPaint.setTextSize(Utils.convertDpToPixel(12f));
    }

    public void setData(T data) {
        mData = data;
        highlighted = null;
        notifyDataSetChanged();
    }

    public T getData() {
        return mData;
    }

    /** Re-reads the bounds of the data after it changed. */
    public void notifyDataSetChanged() {
        // ChartData.calcMinMax only combines each set's stored bounds. For a DataSet whose entries
        // changed, that set's own calcMinMax must run first.
        if (mData != null) {
            mData.calcMinMax();
        }
        invalidate();
    }

    public void clear() {
        mData = null;
        highlighted = null;
        invalidate();
    }

    public Description getDescription() {
        return description;
    }

    public Legend getLegend() {
        return legend;
    }

    public XAxis getXAxis() {
        return xAxis;
    }

    public void setOnChartValueSelectedListener(OnChartValueSelectedListener listener) {
        selectionListener = listener;
    }

    public void setTouchEnabled(boolean enabled) {
        touchEnabled = enabled;
    }

    public Highlight getHighlighted() {
        return highlighted;
    }

    /** Selects the value (null clears the selection) and, if asked, tells the listener. */
    public void highlightValue(Highlight highlight, boolean callListener) {
        highlighted = highlight;
        Entry entry = null;
        if (highlight != null && mData != null) {
            IDataSet<? extends Entry> set = mData.getDataSetByIndex(highlight.getDataSetIndex());
            // For a DataSet, getEntryForXValue returns the nearest entry rather than an exact
            // match, so entry is null only for a missing index or an empty set. In that case the
            // selection is dropped and the listener hears that nothing is selected. Example: a
            // highlight at x 4.2 over entries at 3 and 5 passes the entry at 5 to the listener,
            // while highlighted keeps x 4.2.
            entry = set == null ? null : set.getEntryForXValue(highlight.getX());
            if (entry == null) {
                highlighted = null;
            }
        }
        if (callListener && selectionListener != null) {
            if (highlighted == null) {
                selectionListener.onNothingSelected();
            } else {
                selectionListener.onValueSelected(entry, highlighted);
            }
        }
        invalidate();
    }

    /** The value drawn nearest to the touched point, or null. */
    protected abstract Highlight getHighlightByTouchPoint(float x, float y);

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // When touch is off or there is no data, the default View handling applies and the
        // selection does not change.
        if (!touchEnabled || mData == null) {
            return super.onTouchEvent(event);
        }
        // Only the release selects; down and move events are still consumed.
        if (event.getActionMasked() == MotionEvent.ACTION_UP) {
            highlightValue(getHighlightByTouchPoint(event.getX(), event.getY()), true);
        }
        // Returning true for every event, ACTION_DOWN included, keeps Android delivering the rest
        // of the gesture, so the ACTION_UP arrives here.
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // A data object whose sets are all empty also counts as no data.
        if (mData == null || mData.getEntryCount() == 0) {
            canvas.drawText("No chart data available.", getWidth() / 2f, getHeight() / 2f, infoPaint);
        }
    }
}
