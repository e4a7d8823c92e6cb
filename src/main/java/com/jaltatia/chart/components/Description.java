/*
 * Text shown with the chart; it is empty at first and stored as given by setText.
 */
package com.jaltatia.chart.components;

/** A text written in a corner of the chart. */
public class Description extends ComponentBase {
    private String text = "";

    public void setText(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }
}
