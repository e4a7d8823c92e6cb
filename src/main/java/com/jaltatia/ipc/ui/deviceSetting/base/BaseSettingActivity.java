package com.jaltatia.ipc.ui.deviceSetting.base;

import android.view.View;

import com.jaltatia.ipc.common.BaseActivity;

/**
 * Base of the device settings activities. Holds the device the page works on, as read from the
 * intent extras by the subclasses: deviceId ("extra_device_id"), reservedParam, the list type
 * ("extra_list_type"), and reservedRequestId, the channel id ("extra_channel_id", -1 = the whole
 * device).
 */
public abstract class BaseSettingActivity extends BaseActivity implements View.OnClickListener {

    protected long deviceId = -1L;
    protected int reservedParam = -1;
    protected int reservedRequestId = -1;

    /**
     * Views wired to this listener that a subclass does not handle close the page like the back
     * key.
     */
    @Override
    public void onClick(View v) {
        onBackPressed();
    }
}
