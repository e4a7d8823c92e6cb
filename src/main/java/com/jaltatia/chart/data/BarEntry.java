/*
 * An Entry used for bars; it adds no state or behaviour of its own.
 */
package com.jaltatia.chart.data;

/** One bar: its position x and its height y. */
public class BarEntry extends Entry {
    public BarEntry(float x, float y) {
        super(x, y);
    }
}
