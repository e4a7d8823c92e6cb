/*
 * Declares a device-setting fragment with a tag and two private constants, a limit of 20 and a
 * service-type string; its click handler ignores every click.
 */
package com.jaltatia.ipc.ui.deviceSetting.unknown;

import android.view.View;

import com.jaltatia.ipc.ui.deviceSetting.base.BaseModifyDeviceSettingInfoFragment;

public class SettingSubscribeWeChatPublicAccountFragment extends BaseModifyDeviceSettingInfoFragment
        implements View.OnClickListener {

    public static final String TAG = "SettingSubscribeWeChatPublicAccountFragment";
    private static final int PUBLIC_ACCOUNT_LIMIT = 20;
    private static final String SERVICE_TYPE = "Surveillance";

    @Override
    public void onClick(View v) {}
}
