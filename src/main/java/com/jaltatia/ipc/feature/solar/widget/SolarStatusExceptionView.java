/*
 * Shows a low battery badge for a solar device's status, or hides the badge, depending on the
 * battery level and the charging state.
 */
package com.jaltatia.ipc.feature.solar.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import com.jaltatia.ipc.feature.solar.bean.SolarSystemStatus;
import com.jaltatia.vigi.R;

/**
 * Device list badge of a solar device that is in trouble: it shows "low battery" while the
 * battery is at or below LOW_BATTERY_LEVEL percent and is not charging, and hides otherwise.
 */
public class SolarStatusExceptionView extends AppCompatTextView {

    public static final int LOW_BATTERY_LEVEL = 20;

    public SolarStatusExceptionView(Context context) {
        super(context);
    }

    public SolarStatusExceptionView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public void showStatus(@Nullable SolarSystemStatus status) {
        // Any one of these conditions hides the badge. With the limit at 20, a level of 20 while
        // not charging shows it, while 21, or 5 while charging, hides it.
        if (status == null || !status.isNotEmpty() || status.isCharging() || status.getEleNum() > LOW_BATTERY_LEVEL) {
            clearStatus();
            return;
        }
        setText(R.string.ui1_solar_low_battery);
        setVisibility(View.VISIBLE);
    }

    /**
     * GONE hides the badge without leaving any space for it.
     */
    public void clearStatus() {
        setText(null);
        setVisibility(View.GONE);
    }
}
