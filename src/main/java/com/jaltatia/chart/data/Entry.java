/*
 * One x and y pair that can be changed in place; after setX or setY, the owning data set's stored
 * bounds stay stale until its calcMinMax runs again.
 */
package com.jaltatia.chart.data;

/** One value of a data set: its position x and its value y. */
public class Entry {
    private float x;
    private float y;

    public Entry(float x, float y) {
        this.x = x;
        this.y = y;
    }

    public float getX() {
        return x;
    }

    public void setX(float x) {
        this.x = x;
    }

    public float getY() {
        return y;
    }

    public void setY(float y) {
        this.y = y;
    }
}
