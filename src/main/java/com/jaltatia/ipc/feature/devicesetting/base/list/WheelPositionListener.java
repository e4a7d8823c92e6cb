/*
 * Callback contract for TPOptionWheelView, where data is the Integer option at the given position.
 */
package com.jaltatia.ipc.feature.devicesetting.base.list;

import androidx.annotation.NonNull;

import com.zyyoona7.wheel.WheelView;

/**
 * Told by TPOptionWheelView which position the wheel stopped at and the option value there.
 */
public interface WheelPositionListener {
    void onPositionChanged(@NonNull WheelView wheelView, int position, int data);
}
