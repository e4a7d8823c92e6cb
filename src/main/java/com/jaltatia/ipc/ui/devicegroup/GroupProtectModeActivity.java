/*
 * A subclass supplies requestAlarmConfig, which receives whether a loading indicator should show
 * while the config reloads.
 */
package com.jaltatia.ipc.ui.devicegroup;

import com.jaltatia.ipc.common.BaseActivity;

/**
 * A group's protect-mode page. Only what its callers use is here: BatchSettingPopup asks it to
 * reload its alarm config after a batch change succeeded. Nothing in the app opens such a page.
 */
public abstract class GroupProtectModeActivity extends BaseActivity {

    public abstract void requestAlarmConfig(boolean showLoading);
}
