/*
 * ChannelCover variant that inflates the grid-cell layout and inherits everything else unchanged.
 * DeviceCover.bindMultiChannelDevice fills its grid cells with covers of this type.
 */
package com.jaltatia.ipc.ui.common;

import android.content.Context;
import android.util.AttributeSet;

import com.jaltatia.vigi.R;

public class ChannelGridCover extends ChannelCover {
    public ChannelGridCover(Context context) {
        super(context);
    }

    public ChannelGridCover(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ChannelGridCover(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected int getMergeLayoutResID() {
        return R.layout.view_device_cover_channel_grid;
    }

}
