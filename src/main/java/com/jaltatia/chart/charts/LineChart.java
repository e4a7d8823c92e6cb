/*
 * Draws line data using the getTransformer, isVisibleX and content bounds that it inherits. For
 * each visible, non-empty set, drawData first works out how many leading entries to draw.
 * buildPath then builds one Path through those entries in the set's mode, and drawData paints an
 * optional translucent fill under it, the line itself and optional circles. The Path and both
 * Paints are fields reused for every set and every frame, so each use resets the path and sets the
 * paint style, colour and width first. drawHighlight marks a selection with lines across the
 * content area, drawn with the same line paint.
 */
package com.jaltatia.chart.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;

import com.jaltatia.chart.data.Entry;
import com.jaltatia.chart.data.LineData;
import com.jaltatia.chart.data.LineDataSet;
import com.jaltatia.chart.highlight.Highlight;
import com.jaltatia.chart.interfaces.datasets.ILineDataSet;
import com.jaltatia.chart.utils.Transformer;
import com.jaltatia.chart.utils.Utils;

/** Each data set as a line through its values, optionally smoothed, filled and with circles. */
public class LineChart extends BarLineChartBase<LineData> {
    /**
     * Scales how far the cubic control points reach toward neighbouring entries; a larger value
     * bends the curve more.
     */
    private static final float CUBIC_INTENSITY = 0.2f;
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();

    public LineChart(Context context) {
        super(context);
    }

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        linePaint.setStyle(Paint.Style.STROKE);
    }

    public LineData getLineData() {
        return mData;
    }

    @Override
    protected void drawData(Canvas canvas) {
        for (ILineDataSet set : mData.getDataSets()) {
            if (!set.isVisible() || set.getEntryCount() == 0) {
                continue;
            }
            Transformer transformer = getTransformer(set.getAxisDependency());
            // count ends as one past the last entry whose x isVisibleX accepts, and every entry
            // from index 0 up to there is drawn. Example: entries at x 0 to 9 with only x 2 to 5
            // accepted give count 6, which draws indexes 0 to 5.
            int count = 0;
            for (int i = 0; i < set.getEntryCount(); i++) {
                if (isVisibleX(set.getEntryForIndex(i).getX())) {
                    count = i + 1;
                }
            }
            // If no entry is accepted, nothing is drawn for this set.
            if (count == 0) {
                continue;
            }
            buildPath(set, transformer, count);
            if (set.isDrawFilledEnabled() && count > 1) {
                // The fill copies the line path, drops from the last drawn entry to
                // content.bottom, runs back along the bottom to the first entry and closes,
                // covering the area under the line. A single point encloses nothing, hence the
                // count > 1 check.
                Path fill = new Path(path);
                fill.lineTo(transformer.xToPixel(set.getEntryForIndex(count - 1).getX()), content.bottom);
                fill.lineTo(transformer.xToPixel(set.getEntryForIndex(0).getX()), content.bottom);
                fill.close();
                linePaint.setStyle(Paint.Style.FILL);
                linePaint.setColor(set.getFillColor());
                // Alpha 85 of 255 makes the fill translucent. It is set back to opaque because the
                // same paint draws the line next.
                linePaint.setAlpha(85);
                canvas.drawPath(fill, linePaint);
                linePaint.setAlpha(255);
            }
            linePaint.setStyle(Paint.Style.STROKE);
            linePaint.setColor(set.getColor());
            linePaint.setStrokeWidth(Utils.convertDpToPixel(set.getLineWidth()));
            canvas.drawPath(path, linePaint);
            if (set.isDrawCirclesEnabled()) {
                circlePaint.setColor(set.getCircleColor());
                float radius = Utils.convertDpToPixel(set.getCircleRadius());
                // Only a LineDataSet has a hole radius. Any other ILineDataSet gets 0 and so no
                // hole, which also means the cast below is reached only for LineDataSet instances.
                float holeRadius = set instanceof LineDataSet
                        ? Utils.convertDpToPixel(((LineDataSet) set).getCircleHoleRadius()) : 0f;
                for (int i = 0; i < count; i++) {
                    Entry e = set.getEntryForIndex(i);
                    float cx = transformer.xToPixel(e.getX());
                    float cy = transformer.yToPixel(e.getY());
                    // Set again on every pass because drawing a hole changes the paint colour.
                    circlePaint.setColor(set.getCircleColor());
                    canvas.drawCircle(cx, cy, radius, circlePaint);
                    // A hole as large as the circle would cover it completely, so a hole is drawn
                    // only when it is strictly smaller.
                    if (holeRadius > 0f && holeRadius < radius) {
                        circlePaint.setColor(((LineDataSet) set).getCircleHoleColor());
                        canvas.drawCircle(cx, cy, holeRadius, circlePaint);
                    }
                }
            }
        }
    }

    private void buildPath(ILineDataSet set, Transformer transformer, int count) {
        // The shared path is cleared and restarted at the first entry; only the first count
        // entries go into it.
        path.reset();
        Entry first = set.getEntryForIndex(0);
        path.moveTo(transformer.xToPixel(first.getX()), transformer.yToPixel(first.getY()));
        for (int i = 1; i < count; i++) {
            Entry prev = set.getEntryForIndex(i - 1);
            Entry cur = set.getEntryForIndex(i);
            float x = transformer.xToPixel(cur.getX());
            float y = transformer.yToPixel(cur.getY());
            float px = transformer.xToPixel(prev.getX());
            float py = transformer.yToPixel(prev.getY());
            switch (set.getMode()) {
                // Draws horizontally at the previous y to the new x, then vertically. Example:
                // prev (10, 50) and cur (20, 30) give (20, 50) then (20, 30).
                case STEPPED:
                    path.lineTo(x, py);
                    path.lineTo(x, y);
                    break;
                case CUBIC_BEZIER: {
                    // Neighbours are clamped to the drawn range. On the first segment before is
                    // prev itself, and on the last segment next is cur itself, so the tangent at
                    // either end follows the chord.
                    Entry before = set.getEntryForIndex(Math.max(0, i - 2));
                    Entry next = set.getEntryForIndex(Math.min(count - 1, i + 1));
                    // Each control point moves 0.2 of the pixel span between its point's two
                    // neighbours. Example: before (0, 0), prev (10, 0), cur (20, 10) and next (30,
                    // 10) give c1 (14, 2) and c2 (16, 8).
                    float c1x = px + (x - transformer.xToPixel(before.getX())) * CUBIC_INTENSITY;
                    float c1y = py + (y - transformer.yToPixel(before.getY())) * CUBIC_INTENSITY;
                    float c2x = x - (transformer.xToPixel(next.getX()) - px) * CUBIC_INTENSITY;
                    float c2y = y - (transformer.yToPixel(next.getY()) - py) * CUBIC_INTENSITY;
                    path.cubicTo(c1x, c1y, c2x, c2y, x, y);
                    break;
                }
                case HORIZONTAL_BEZIER: {
                    // Both control points sit at the middle x, one at each end's y, so the curve
                    // leaves and reaches each point horizontally. Example: prev (10, 50) to cur
                    // (30, 20) uses controls (20, 50) and (20, 20).
                    float mid = (px + x) / 2f;
                    path.cubicTo(mid, py, mid, y, x, y);
                    break;
                }
                // LINEAR and any other mode draw straight segments.
                default:
                    path.lineTo(x, y);
            }
        }
    }

    /** A vertical line through the selected value, and a horizontal one unless turned off. */
    @Override
    protected void drawHighlight(Canvas canvas, Highlight highlight) {
        // A highlight whose index names no data set draws nothing.
        ILineDataSet set = mData.getDataSetByIndex(highlight.getDataSetIndex());
        if (set == null) {
            return;
        }
        Transformer transformer = getTransformer(set.getAxisDependency());
        // Uses the highlight's own x, which Chart.highlightValue can leave different from the x of
        // the nearest entry.
        float x = transformer.xToPixel(highlight.getX());
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setColor(set.getHighLightColor());
        // Line sets of other types fall back to 0.5 dp, the same as the LineDataSet default.
        linePaint.setStrokeWidth(Utils.convertDpToPixel(set instanceof LineDataSet
                ? ((LineDataSet) set).getHighlightLineWidth() : 0.5f));
        canvas.drawLine(x, content.top, x, content.bottom, linePaint);
        // The horizontal line sits at the highlight's y and spans the content width; only a
        // LineDataSet can turn it on.
        if (set instanceof LineDataSet && ((LineDataSet) set).isHorizontalHighlightIndicatorEnabled()) {
            float y = transformer.yToPixel(highlight.getY());
            canvas.drawLine(content.left, y, content.right, y, linePaint);
        }
    }
}
