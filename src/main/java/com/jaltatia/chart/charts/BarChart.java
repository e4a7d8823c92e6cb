/*
 * Draws every visible entry of every visible data set as one rectangle in its set's colour.
 * barRect computes that rectangle into the shared bar rect, and drawBar paints it, rounding the
 * top for TOP_ROUND sets. drawHighlight reuses the same two steps with the highlight colour and
 * alpha.
 */
package com.jaltatia.chart.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.jaltatia.chart.data.BarData;
import com.jaltatia.chart.data.BarDataSet;
import com.jaltatia.chart.data.BarEntry;
import com.jaltatia.chart.highlight.Highlight;
import com.jaltatia.chart.interfaces.datasets.IBarDataSet;
import com.jaltatia.chart.utils.Transformer;

/** Each value as a bar from 0 up to it, barWidth x units wide and centred on its x. */
public class BarChart extends BarLineChartBase<BarData> {
    /**
     * One paint and one rect are reused for every bar, so drawing allocates nothing.
     */
    private final Paint barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bar = new RectF();

    public BarChart(Context context) {
        super(context);
    }

    public BarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BarData getBarData() {
        return mData;
    }

    @Override
    protected float getXRangePadding() {
        // Half a bar on each side keeps the end bars inside the x range: bars at x 0 to 4 with
        // width 0.8 give an axis from -0.4 to 4.4.
        return mData.getBarWidth() / 2f;
    }

    private void barRect(IBarDataSet set, BarEntry entry) {
        Transformer transformer = getTransformer(set.getAxisDependency());
        float half = mData.getBarWidth() / 2f;
        // Clamping against 0 lets negative values hang below the zero line: y = -3 gives top at 0
        // and bottom at -3, while y = 5 gives 5 and 0.
        float top = transformer.yToPixel(Math.max(entry.getY(), 0f));
        float bottom = transformer.yToPixel(Math.min(entry.getY(), 0f));
        bar.set(transformer.xToPixel(entry.getX() - half), top, transformer.xToPixel(entry.getX() + half), bottom);
    }

    private void drawBar(Canvas canvas, IBarDataSet set) {
        if (set.getRoundType() == BarDataSet.RoundType.TOP_ROUND) {
            // A radius of half the width makes the top a half circle. The rectangle then covers
            // from where that curve ends down to the bottom, and it draws nothing when the bar is
            // shorter than the radius.
            float radius = bar.width() / 2f;
            canvas.drawRoundRect(bar, radius, radius, barPaint);
            // Square off the bottom corners.
            canvas.drawRect(bar.left, Math.min(bar.bottom, bar.top + radius), bar.right, bar.bottom, barPaint);
        } else {
            canvas.drawRect(bar, barPaint);
        }
    }

    @Override
    protected void drawData(Canvas canvas) {
        for (IBarDataSet set : mData.getDataSets()) {
            if (!set.isVisible()) {
                continue;
            }
            barPaint.setColor(set.getColor());
            for (int i = 0; i < set.getEntryCount(); i++) {
                BarEntry entry = set.getEntryForIndex(i);
                if (isVisibleX(entry.getX())) {
                    barRect(set, entry);
                    drawBar(canvas, set);
                }
            }
        }
    }

    /** The selected bar drawn over in the highlight colour. */
    @Override
    protected void drawHighlight(Canvas canvas, Highlight highlight) {
        IBarDataSet set = mData.getDataSetByIndex(highlight.getDataSetIndex());
        if (set == null) {
            return;
        }
        BarEntry entry = set.getEntryForXValue(highlight.getX());
        if (entry == null) {
            return;
        }
        barRect(set, entry);
        barPaint.setColor(set.getHighLightColor());
        // setAlpha must follow setColor, which also sets alpha. It is put back to 255 afterwards
        // because the paint is shared with drawData.
        barPaint.setAlpha(set.getHighLightAlpha());
        drawBar(canvas, set);
        barPaint.setAlpha(255);
    }
}
