/*
 * Each onDraw runs prepare, which sizes the axes from the data, reserves room for labels and maps
 * the resulting content rect onto both transformers. It then draws the x axis, both y axes and,
 * clipped to the content rect, the subclass's data and highlight. The three paints are shared by
 * all axes and reconfigured by setUpLinePaints before each one. Both transformers get the same x
 * range and differ only in y, so x pixels are taken from leftTransformer throughout. Touches map
 * back through the same transformers to pick a highlighted entry.
 */
package com.jaltatia.chart.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.jaltatia.chart.components.AxisBase;
import com.jaltatia.chart.components.XAxis;
import com.jaltatia.chart.components.YAxis;
import com.jaltatia.chart.data.BarLineScatterCandleBubbleData;
import com.jaltatia.chart.data.Entry;
import com.jaltatia.chart.highlight.Highlight;
import com.jaltatia.chart.interfaces.datasets.IDataSet;
import com.jaltatia.chart.utils.Transformer;
import com.jaltatia.chart.utils.Utils;

/**
 * A chart drawn against an x axis and a left and right y axis: grid, axis lines and labels, then
 * the data. Values are mapped into the content area by one transformer per y axis. Values past
 * the highest visible x, when one is set, are not drawn.
 */
public abstract class BarLineChartBase<T extends BarLineScatterCandleBubbleData<? extends IDataSet<? extends Entry>>>
        extends Chart<T> {
    protected final YAxis axisLeft = new YAxis(YAxis.AxisDependency.LEFT);
    protected final YAxis axisRight = new YAxis(YAxis.AxisDependency.RIGHT);
    protected final Transformer leftTransformer = new Transformer();
    protected final Transformer rightTransformer = new Transformer();
    /**
     * The plot area in pixels, rebuilt by prepare on each draw and empty until the first one.
     */
    protected final RectF content = new RectF();
    protected final Paint gridPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected final Paint axisLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected final Paint labelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean scaleEnabled = true;
    /**
     * NaN means no limit on the drawn x range.
     */
    private float highestVisibleX = Float.NaN;

    public BarLineChartBase(Context context) {
        this(context, null);
    }

    public BarLineChartBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        gridPaint.setStyle(Paint.Style.STROKE);
        axisLinePaint.setStyle(Paint.Style.STROKE);
    }

    public YAxis getAxisLeft() {
        return axisLeft;
    }

    public YAxis getAxisRight() {
        return axisRight;
    }

    public YAxis getAxis(YAxis.AxisDependency axis) {
        return axis == YAxis.AxisDependency.LEFT ? axisLeft : axisRight;
    }

    public Transformer getTransformer(YAxis.AxisDependency axis) {
        return axis == YAxis.AxisDependency.LEFT ? leftTransformer : rightTransformer;
    }

    public boolean isInverted(YAxis.AxisDependency axis) {
        return getAxis(axis).isInverted();
    }

    /** Zooming by pinch or double tap; this chart always shows its whole range. */
    public void setScaleEnabled(boolean enabled) {
        scaleEnabled = enabled;
    }

    public boolean isScaleEnabled() {
        return scaleEnabled;
    }

    /** Values with a larger x are left out of the drawing. */
    public void setHighestVisibleX(float x) {
        highestVisibleX = x;
        invalidate();
    }

    public float getHighestVisibleX() {
        // The result never exceeds the axis maximum. With an axis maximum of 10, a limit of 12
        // gives 10 and no limit (NaN) gives 10, while 7 gives 7.
        return Float.isNaN(highestVisibleX) ? xAxis.mAxisMaximum : Math.min(highestVisibleX, xAxis.mAxisMaximum);
    }

    public float getLowestVisibleX() {
        return xAxis.mAxisMinimum;
    }

    protected boolean isVisibleX(float x) {
        // NaN compares false with everything, so it is tested first to let all x through.
        return Float.isNaN(highestVisibleX) || x <= highestVisibleX;
    }

    /** Extra x room left and right of the data, in x units. */
    protected float getXRangePadding() {
        return 0f;
    }

    /** Works out axis ranges, the content area and the transformers for the current size. */
    protected void prepare() {
        float pad = getXRangePadding();
        // Axes are calculated first because the label widths and the transformers below read their
        // results.
        xAxis.calculate(mData.getXMin() - pad, mData.getXMax() + pad);
        // Both y ranges always include 0 so bars start from the zero line: data from 3 to 8 gives
        // 0 to 8, and data from -2 to -1 gives -2 to 0. The left and right axes get the same
        // range.
        axisLeft.calculate(Math.min(0f, mData.getYMin()), Math.max(0f, mData.getYMax()));
        axisRight.calculate(Math.min(0f, mData.getYMin()), Math.max(0f, mData.getYMax()));
        // Label height comes from the left axis text size and is used for all axes.
        labelPaint.setTextSize(Utils.convertDpToPixel(axisLeft.getTextSize()));
        float labelHeight = labelPaint.getFontSpacing();
        // Each side reserves the widest y label plus a 4dp gap, but only when that axis shows
        // labels.
        float left = getPaddingLeft() + (axisLeft.isEnabled() && axisLeft.isDrawLabelsEnabled()
                ? widestLabel(axisLeft) + Utils.convertDpToPixel(4f) : 0f);
        float right = getWidth() - getPaddingRight() - (axisRight.isEnabled() && axisRight.isDrawLabelsEnabled()
                ? widestLabel(axisRight) + Utils.convertDpToPixel(4f) : 0f);
        boolean xBottom = xAxis.getPosition() != XAxis.XAxisPosition.TOP;
        float xLabelRoom = xAxis.isEnabled() && xAxis.isDrawLabelsEnabled() ? labelHeight + Utils.convertDpToPixel(4f) : 0f;
        // Half a label height is kept at the top, or at the bottom when the x axis is on top, so a
        // y label centred on that edge is not cut off.
        float top = getPaddingTop() + labelHeight / 2 + (xBottom ? 0 : xLabelRoom);
        float bottom = getHeight() - getPaddingBottom() - (xBottom ? xLabelRoom : labelHeight / 2);
        // Math.max keeps the rect from turning inside out when the view is too small for the
        // labels.
        content.set(left, top, Math.max(left, right), Math.max(top, bottom));
        // Both transformers share the x range; only the y range and inversion differ.
        leftTransformer.prepare(content, xAxis.mAxisMinimum, xAxis.mAxisMaximum,
                axisLeft.mAxisMinimum, axisLeft.mAxisMaximum, axisLeft.isInverted());
        rightTransformer.prepare(content, xAxis.mAxisMinimum, xAxis.mAxisMaximum,
                axisRight.mAxisMinimum, axisRight.mAxisMaximum, axisRight.isInverted());
    }

    private float widestLabel(AxisBase axis) {
        float widest = 0;
        // labelPaint must already have the axis text size, which prepare sets before calling this.
        for (float value : axis.mEntries) {
            widest = Math.max(widest, labelPaint.measureText(axis.getFormattedLabel(value)));
        }
        return widest;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Without entries there is nothing to scale axes to, so neither axes nor data are drawn
        // here.
        if (mData == null || mData.getEntryCount() == 0) {
            return;
        }
        prepare();
        drawXAxis(canvas);
        drawYAxis(canvas, axisLeft, leftTransformer, content.left, Paint.Align.RIGHT);
        drawYAxis(canvas, axisRight, rightTransformer, content.right, Paint.Align.LEFT);
        canvas.save();
        // Clipping keeps bars and highlight inside the plot area, and the save and restore keep
        // the clip from reaching later drawing.
        canvas.clipRect(content);
        drawData(canvas);
        // The highlight is drawn after the data so it sits on top.
        if (getHighlighted() != null) {
            drawHighlight(canvas, getHighlighted());
        }
        canvas.restore();
    }

    protected abstract void drawData(Canvas canvas);

    protected abstract void drawHighlight(Canvas canvas, Highlight highlight);

    private void setUpLinePaints(AxisBase axis) {
        gridPaint.setColor(axis.getGridColor());
        gridPaint.setStrokeWidth(Utils.convertDpToPixel(axis.getGridLineWidth()));
        gridPaint.setPathEffect(axis.getGridDashPathEffect());
        axisLinePaint.setColor(axis.getAxisLineColor());
        axisLinePaint.setStrokeWidth(Utils.convertDpToPixel(axis.getAxisLineWidth()));
        axisLinePaint.setPathEffect(axis.getAxisLineDashPathEffect());
        labelPaint.setColor(axis.getTextColor());
        labelPaint.setTextSize(Utils.convertDpToPixel(axis.getTextSize()));
    }

    private void drawXAxis(Canvas canvas) {
        if (!xAxis.isEnabled()) {
            return;
        }
        setUpLinePaints(xAxis);
        boolean bottom = xAxis.getPosition() != XAxis.XAxisPosition.TOP;
        float lineY = bottom ? content.bottom : content.top;
        labelPaint.setTextAlign(Paint.Align.CENTER);
        for (float value : xAxis.mEntries) {
            float px = leftTransformer.xToPixel(value);
            if (xAxis.isDrawGridLinesEnabled()) {
                canvas.drawLine(px, content.top, px, content.bottom, gridPaint);
            }
            if (xAxis.isDrawLabelsEnabled()) {
                // ascent is negative, so subtracting it puts the top of the text 4dp below the
                // line. Above the plot, the descent is lifted 4dp clear of the line instead.
                float y = bottom ? content.bottom + Utils.convertDpToPixel(4f) - labelPaint.ascent()
                        : content.top - Utils.convertDpToPixel(4f) - labelPaint.descent();
                canvas.drawText(xAxis.getFormattedLabel(value), px, y, labelPaint);
            }
        }
        if (xAxis.isDrawAxisLineEnabled()) {
            canvas.drawLine(content.left, lineY, content.right, lineY, axisLinePaint);
        }
    }

    private void drawYAxis(Canvas canvas, YAxis axis, Transformer transformer, float lineX, Paint.Align align) {
        if (!axis.isEnabled()) {
            return;
        }
        setUpLinePaints(axis);
        labelPaint.setTextAlign(align);
        float gap = Utils.convertDpToPixel(4f);
        for (float value : axis.mEntries) {
            float py = transformer.yToPixel(value);
            if (axis.isDrawGridLinesEnabled()) {
                canvas.drawLine(content.left, py, content.right, py, gridPaint);
            }
            if (axis.isDrawLabelsEnabled()) {
                float x = align == Paint.Align.RIGHT ? lineX - gap : lineX + gap;
                // Offsetting by half of ascent plus descent centres the text on the tick. With
                // ascent -10 and descent 3, the baseline goes to py + 3.5, so the text spans py -
                // 6.5 to py + 6.5.
                canvas.drawText(axis.getFormattedLabel(value), x, py - (labelPaint.ascent() + labelPaint.descent()) / 2, labelPaint);
            }
        }
        if (axis.isDrawAxisLineEnabled()) {
            canvas.drawLine(lineX, content.top, lineX, content.bottom, axisLinePaint);
        }
    }

    /** The entry of the first visible data set nearest in x to the touch. */
    @Override
    protected Highlight getHighlightByTouchPoint(float x, float y) {
        // content is empty before the first prepare, when no pixel can be mapped.
        if (mData == null || content.isEmpty()) {
            return null;
        }
        float xValue = leftTransformer.pixelToX(x);
        for (int i = 0; i < mData.getDataSetCount(); i++) {
            IDataSet<? extends Entry> set = mData.getDataSetByIndex(i);
            if (!set.isVisible() || !set.isHighlightEnabled()) {
                continue;
            }
            // Only the first visible, highlightable set with an entry for that x is used; later
            // sets are not looked at.
            Entry entry = set.getEntryForXValue(xValue);
            // Entries past highestVisibleX are not drawn, so they cannot be picked.
            if (entry != null && isVisibleX(entry.getX())) {
                Transformer transformer = getTransformer(set.getAxisDependency());
                // The pixel position comes from the set's own axis transformer, so its y matches
                // where the entry is drawn.
                return new Highlight(entry.getX(), entry.getY(), transformer.xToPixel(entry.getX()),
                        transformer.yToPixel(entry.getY()), i);
            }
        }
        return null;
    }
}
