/*
 * DeviceListCover variant with the same rules as its channel counterpart: no play icon from the
 * hook, and the NVR channel-grid cover as IPC default only when showPlayIcon and showNvrCover are
 * both true.
 */
package com.jaltatia.ipc.ui.common;

import android.content.Context;
import android.util.AttributeSet;

import com.jaltatia.vigi.R;

public class ShrinkDeviceCover extends DeviceListCover {
    /**
     * Only the three-argument constructor can set this; otherwise it remains false.
     */
    private boolean showNvrCover = false;

    public ShrinkDeviceCover(Context context, boolean hasPlayIcon, boolean showNvrCover) {
        super(context);
        this.showPlayIcon = hasPlayIcon;
        this.showNvrCover = showNvrCover;
    }

    /**
     * Empty override, so the play icon stays hidden through this hook.
     */
    @Override
    protected void showPlayIconIfEnabled() {
        //do nothing
    }

    @Override
    protected int getDefaultIPCCoverResID() {
        if (showPlayIcon && showNvrCover) {
            return R.drawable.nvr_default_channel_grid_cover;
        } else {
            return R.drawable.device_cover_s_light;
        }
    }

    @Override
    protected int getDefaultNVRCoverResID() {
        return R.drawable.device_cover_s_light;
    }

    public ShrinkDeviceCover(Context context) {
        super(context);
    }

    public ShrinkDeviceCover(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ShrinkDeviceCover(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
