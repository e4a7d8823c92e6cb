// Stand-in for zyyoona7 WheelView 2.x (com.zyyoona7:wheelview, not served): formats an item with
// a String.format pattern; subclasses turn the item into the value first.
package com.zyyoona7.wheel.formatter;

public class SimpleTextFormatter<T> implements TextFormatter {
    private final String format;

    /** The item's text() is shown as it is. */
    public SimpleTextFormatter() {
        this("%s");
    }

    public SimpleTextFormatter(String format) {
        this.format = format;
    }

    protected Object text(T item) {
        return item;
    }

    @SuppressWarnings("unchecked")
    @Override
    public String formatText(Object item) {
        return String.format(format, text((T) item));
    }
}
