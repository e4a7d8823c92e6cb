// Stand-in for zyyoona7 WheelView 2.x (com.zyyoona7:wheelview, not served).
package com.zyyoona7.wheel.adapter;

import com.zyyoona7.wheel.formatter.TextFormatter;

import java.util.ArrayList;
import java.util.List;

/** The items of a wheel and how each is written. */
public class ArrayWheelAdapter<T> {
    private final List<T> data = new ArrayList<>();
    private TextFormatter textFormatter;

    public void setData(List<? extends T> items) {
        data.clear();
        if (items != null) {
            data.addAll(items);
        }
    }

    public List<T> getData() {
        return data;
    }

    public int getItemCount() {
        return data.size();
    }

    public T getItem(int position) {
        return position >= 0 && position < data.size() ? data.get(position) : null;
    }

    public TextFormatter getTextFormatter() {
        return textFormatter;
    }

    public void setTextFormatter(TextFormatter textFormatter) {
        this.textFormatter = textFormatter;
    }

    public String getItemText(int position) {
        T item = getItem(position);
        return textFormatter != null ? textFormatter.formatText(item) : String.valueOf(item);
    }
}
