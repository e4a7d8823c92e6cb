/*
 * List-row cover: a DeviceCover that inflates the list layout and uses the medium drawable for
 * both the NVR and camera defaults. It leaves showOfflineStatus false, so an offline multi-channel
 * device still shows its channel grid with the offline text on top.
 */
package com.jaltatia.ipc.ui.common;

import android.content.Context;
import android.util.AttributeSet;

import com.jaltatia.vigi.R;

public class DeviceListCover extends DeviceCover {
    public DeviceListCover(Context context) {
        super(context);
    }

    public DeviceListCover(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DeviceListCover(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected int getMergeLayoutResID() {
        return R.layout.view_device_cover_list;
    }

    @Override
    protected DeviceCover newCoverInstance() {
        return new com.jaltatia.ipc.ui.common.DeviceListCover(getContext());
    }

    @Override
    protected int getDefaultNVRCoverResID() {
        return R.drawable.device_cover_m_light;
    }

    @Override
    protected int getDefaultIPCCoverResID() {
        return R.drawable.device_cover_m_light;
    }
}
