/*
 * Callback through which the time picker reports which field changed.
 */
package com.jaltatia.ipc.ui.dst;

/**
 * Implemented by the host of DstTimeFragment to hear which picker changed.
 */
public interface OnDstTimeChangedListener {
    void onDstTimeChanged(DstTimeType type);
}
