/*
 * Settings shared by every chart component: whether it is shown, which is true by default, and its
 * text colour and size, which start at black and 10.
 */
package com.jaltatia.chart.components;

import android.graphics.Color;

/** What every part of a chart has: whether it is shown, and its text colour and size. */
public abstract class ComponentBase {
    private boolean enabled = true;
    private int textColor = Color.BLACK;
    /**
     * Stored and returned in dp; getTextSize does no pixel conversion.
     */
    private float textSizeDp = 10f;

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setTextColor(int color) {
        textColor = color;
    }

    public int getTextColor() {
        return textColor;
    }

    /** In dp. */
    public void setTextSize(float size) {
        textSizeDp = size;
    }

    public float getTextSize() {
        return textSizeDp;
    }
}
