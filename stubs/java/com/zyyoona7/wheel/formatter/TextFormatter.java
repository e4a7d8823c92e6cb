// Stand-in for zyyoona7 WheelView 2.x (com.zyyoona7:wheelview, not served): turns a wheel item
// into the text the wheel shows.
package com.zyyoona7.wheel.formatter;

public interface TextFormatter {
    String formatText(Object item);
}
