/*
 * Supplies two security-mode labels to a base settings list. The list is selectable, and no entry
 * is reported as checked.
 */
package com.jaltatia.ipc.ui.deviceSetting.netconnection

import com.jaltatia.ipc.ui.deviceSetting.base.BaseDeviceSettingListFragment
import com.jaltatia.vigi.R

/**
 *
 * @ClassName: SettingChooseSecurityModeFragment
 */

class SettingChooseSecurityModeFragment: BaseDeviceSettingListFragment() {
    override fun getTitle(): String {
        return getString(R.string.setting_device_security_mode)
    }

    override fun loadData() {
        // Insertion order fixes positions: 0 no security, 1 WPA.
        dataList.add(getString(R.string.setting_device_no_security))
        dataList.add(getString(R.string.setting_device_security_mode_wpa))
    }

    override fun isSelectable(): Boolean = true

    /**
     * False for every position, so neither mode is reported as checked.
     */
    override fun isItemChecked(position: Int): Boolean = false
}
