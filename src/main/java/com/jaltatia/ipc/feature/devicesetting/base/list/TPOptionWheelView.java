/*
 * Fills the wheel with a consecutive range of Integer items and maps selections back to values.
 * updateOptionData must run before setSelectedOptionData, which finds a value's position among
 * those items. The position listener reads the Integer item at the position the wheel stopped at.
 */
package com.jaltatia.ipc.feature.devicesetting.base.list;

import android.content.Context;
import android.util.AttributeSet;

import com.zyyoona7.wheel.WheelView;

import java.util.ArrayList;
import java.util.List;

/**
 * Wheel of consecutive integer options (for example 0..n indexes or minutes); the text of each
 * option comes from the wheel's text formatter.
 */
public class TPOptionWheelView extends WheelView {

    public TPOptionWheelView(Context context) {
        super(context);
    }

    public TPOptionWheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Offers every integer from min to max, both included. */
    public void updateOptionData(int min, int max) {
        List<Integer> options = new ArrayList<>();
        // Example: 1 and 3 give the items 1, 2 and 3. A min greater than max gives an empty wheel.
        for (int value = min; value <= max; value++) {
            options.add(value);
        }
        setData(options);
    }

    /** Turns the wheel to the given option; an option that is not offered leaves it as it is. */
    public void setSelectedOptionData(int data) {
        int position = indexOf(data);
        if (position >= 0) {
            setSelectedPosition(position);
        }
    }

    public void setOnItemPositionChangedListener(WheelPositionListener listener) {
        // The cast holds while the data comes from updateOptionData, which adds only Integers.
        setOnItemSelectedListener((wheelView, adapter, position) ->
                listener.onPositionChanged(wheelView, position, (Integer) adapter.getItem(position)));
    }
}
