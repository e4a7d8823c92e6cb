/*
 * Device cover view that, as a DeviceListCover subclass, returns the same drawable from both
 * default-cover hooks, so IPC and NVR entries share one fallback image; the three constructors
 * only pass their arguments to the parent.
 */
package com.jaltatia.ipc.ui.deviceSetting.view;

import android.content.Context;
import android.util.AttributeSet;

import com.jaltatia.ipc.ui.common.DeviceListCover;
import com.jaltatia.vigi.R;

public class MultiSensorDeviceCover extends DeviceListCover {

    public MultiSensorDeviceCover(Context context) {
        super(context);
    }

    public MultiSensorDeviceCover(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MultiSensorDeviceCover(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected int getDefaultIPCCoverResID() {
        return R.drawable.device_cover_ipc_default;
    }

    @Override
    protected int getDefaultNVRCoverResID() {
        return R.drawable.device_cover_ipc_default;
    }
}
