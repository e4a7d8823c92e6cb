/*
 * ChannelGridCover variant that suppresses the play icon hook and supplies small default cover
 * drawables. The NVR channel-grid cover becomes the IPC default only when both constructor flags
 * are true; otherwise device_cover_s_light is used, also for the NVR default.
 */
package com.jaltatia.ipc.ui.common;

import android.content.Context;
import android.util.AttributeSet;

import com.jaltatia.vigi.R;

public class ShrinkChannelCover extends ChannelGridCover {
    /**
     * Stays false for the framework constructors, which leaves device_cover_s_light as the IPC
     * default.
     */
    private boolean showNvrCover = false;

    public ShrinkChannelCover(Context context, boolean hasPlayIcon, boolean showNvrCover) {
        super(context);
        this.showPlayIcon = hasPlayIcon;
        this.showNvrCover = showNvrCover;
    }

    /**
     * Empty override, so this hook shows no play icon even when showPlayIcon is true.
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

    public ShrinkChannelCover(Context context) {
        super(context);
    }

    public ShrinkChannelCover(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ShrinkChannelCover(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
