package com.jaltatia.widget;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.graphics.RectF;

import com.jaltatia.chart.components.YAxis;
import com.jaltatia.chart.utils.Transformer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The solar charts: a fixed 0..50 axis with six forced labels, values mapped into the plot. */
@RunWith(RobolectricTestRunner.class)
public class ChartValueMappingTest {

    @Test
    public void forcedLabelsSpreadEvenlyOverFixedRange() {
        YAxis axis = new YAxis(YAxis.AxisDependency.LEFT);
        axis.setAxisMinimum(0f);
        axis.setAxisMaximum(50f);
        axis.setLabelCount(6, true);
        axis.calculate(3f, 40f);
        assertArrayEquals(new float[]{0f, 10f, 20f, 30f, 40f, 50f}, axis.mEntries, 1e-4f);
    }

    @Test
    public void valuesMapIntoContentAreaAndBack() {
        Transformer transformer = new Transformer();
        transformer.prepare(new RectF(10f, 0f, 240f, 200f), 0f, 23f, 0f, 50f, false);
        assertEquals(200f, transformer.yToPixel(0f), 1e-3f);
        assertEquals(0f, transformer.yToPixel(50f), 1e-3f);
        assertEquals(240f, transformer.xToPixel(23f), 1e-3f);
        assertEquals(11.5f, transformer.pixelToX(125f), 1e-3f);
        float[] point = {23f, 25f};
        transformer.pointValuesToPixel(point);
        assertArrayEquals(new float[]{240f, 100f}, point, 1e-3f);
    }
}
