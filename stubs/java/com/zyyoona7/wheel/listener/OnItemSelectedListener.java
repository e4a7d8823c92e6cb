// Stand-in for zyyoona7 WheelView 2.x (com.zyyoona7:wheelview, not served).
package com.zyyoona7.wheel.listener;

import com.zyyoona7.wheel.WheelView;
import com.zyyoona7.wheel.adapter.ArrayWheelAdapter;

/** Told which item a wheel settled on. */
public interface OnItemSelectedListener {
    void onItemSelected(WheelView wheelView, ArrayWheelAdapter<?> adapter, int position);
}
