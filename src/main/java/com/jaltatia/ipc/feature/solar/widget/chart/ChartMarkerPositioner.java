/*
 * Moves a chart's marker view horizontally so it sits centred over the highlighted point while
 * staying inside the chart width minus an optional right-hand offset; subclasses can reach the
 * marker view directly.
 */
package com.jaltatia.ipc.feature.solar.widget.chart;

import android.animation.ObjectAnimator;
import android.view.View;

import com.jaltatia.chart.charts.Chart;
import com.jaltatia.chart.data.Entry;
import com.jaltatia.chart.highlight.Highlight;
import com.jaltatia.foundation.DeviceUtils;

/**
 * @Description 此类用于根据当前选中的Entry获取并设置marker的正确位置
 */
public abstract class ChartMarkerPositioner {
    private Chart chart;

    protected View markerView;

    private float offset;

    public ChartMarkerPositioner(Chart chart, View markerView) {
        this.chart = chart;
        this.markerView = markerView;
    }

    /**
     * Centres the marker on the highlight's x pixel and clamps it. For example, with a chart of
     * 1000, a marker of 200, an offset of 20 and a highlight at 950, the value 850 clamps to 780.
     * In RTL layouts the result becomes a negative shift from the right edge, so 0 maps to -780.
     */
    public void positionMarker(Entry e, Highlight highlight) {
        float x = highlight.getXPx();
        float chartW = chart.getWidth();
        chart.getHeight();
        float w = markerView.getWidth();
        markerView.getHeight();

        float maxX = chartW - w - offset;

        float oldX = markerView.getTranslationX();

        x = x - w / 2;

        if (x <= 0) {
            x = 0;
        } else {
            if (x > chartW - w - offset) {
                x = chartW - w - offset;
            }
        }

        if (DeviceUtils.isRtl(markerView.getContext())) {
            x = -(maxX - x);
        }

        ObjectAnimator animator = ObjectAnimator.ofFloat(markerView, "translationX", oldX, x);
        // A zero duration applies the translation at once.
        animator.setDuration(0);
        animator.start();
    }

    public void setOffset(float offset) {
        this.offset = offset;
    }
}
