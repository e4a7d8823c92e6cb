// Stand-in for zyyoona7 WheelView 2.x pickerview (com.zyyoona7:pickerview, not served). The library's
// year wheel is a WheelView subclass; the app only hands its own year wheel out under this type, and
// that wheel already extends the design library's wheel, so here it is the interface that wheel implements.
package com.zyyoona7.picker.ex;

public interface WheelYearView {
    /** The year the wheel shows as selected. */
    int getSelectedYear();
}
