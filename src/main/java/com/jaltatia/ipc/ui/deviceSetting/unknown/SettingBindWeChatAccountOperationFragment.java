/*
 * A device-setting fragment that declares a tag and a request code of 32, and implements a click
 * handler whose body does nothing.
 */
package com.jaltatia.ipc.ui.deviceSetting.unknown;

import android.view.View;

import com.jaltatia.ipc.ui.deviceSetting.base.BaseModifyDeviceSettingInfoFragment;

public class SettingBindWeChatAccountOperationFragment extends BaseModifyDeviceSettingInfoFragment
        implements View.OnClickListener {

    public static final String TAG = "SettingBindWeChatAccountOperationFragment";
    private static final int REQUEST_CODE = 32;

    @Override
    public void onClick(View v) {

    }
}
