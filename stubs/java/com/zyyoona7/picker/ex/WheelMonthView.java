// Stand-in for zyyoona7 WheelView 2.x pickerview (com.zyyoona7:pickerview, not served). The library's
// month wheel is a WheelView subclass; the app only hands its own month wheel out under this type, and
// that wheel already extends the design library's wheel, so here it is the interface that wheel implements.
package com.zyyoona7.picker.ex;

public interface WheelMonthView {
    /** The month the wheel shows as selected, 1 to 12. */
    int getSelectedMonth();
}
