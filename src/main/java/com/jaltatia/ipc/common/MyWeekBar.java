/*
 * Week-day header for the calendar view that inflates my_weekbar into itself on a white
 * background, mirrors itself for right-to-left locales and recolours its labels on request.
 */
package com.jaltatia.ipc.common;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.TextView;

import com.haibin.calendarview.WeekBar;
import com.jaltatia.foundation.DeviceUtils;
import com.jaltatia.vigi.R;

public class MyWeekBar extends WeekBar {

    public MyWeekBar(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.my_weekbar, this, true);

        // A 180-degree Y rotation flips the whole bar horizontally, reversing the column order in
        // right-to-left layouts.
        if(DeviceUtils.isRtl(context))setRotationY(180.f);
        setBackgroundColor(0xFFFFFFFF);
    }

    /**
     * Left empty, so a change of the week's start day does not relabel the inflated columns.
     */
    @Override
    protected void onWeekStartChange(int date) {

    }

    @Override
    protected void setTextColor(int color) {
        // Each child is cast to TextView, so my_weekbar must hold only TextViews as direct
        // children.
        int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            TextView view = (TextView) getChildAt(i);
            view.setTextColor(color);
        }
    }
}
