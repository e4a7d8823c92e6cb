// Stand-in for zyyoona7 WheelView 2.x (com.zyyoona7:wheelview, not served).
package com.zyyoona7.wheel.listener;

import com.zyyoona7.wheel.WheelView;

/** Told how a wheel scrolls: its state (WheelView.SCROLL_STATE_*) and its offset in px. */
public interface OnScrollChangedListener {
    void onScrollStateChanged(WheelView wheelView, int state);

    void onScrollOffsetChanged(WheelView wheelView, int scrollOffsetY);
}
