/*
 * Shows two entries, internet connection and wireless. Tapping one opens a further device setting
 * page instead of making a selection.
 */
package com.jaltatia.ipc.ui.deviceSetting.netconnection

import com.jaltatia.ipc.ui.deviceSetting.base.BaseDeviceSettingListFragment
import com.jaltatia.vigi.R

/**
 *
 * @ClassName: SettingWanOrWirelessFragment
 */

class SettingWanOrWirelessFragment : BaseDeviceSettingListFragment() {

    override fun loadData() {
        dataList.add(getString(R.string.setting_device_internet_connection))
        dataList.add(getString(R.string.device_add_choose_connection_wireless))
    }

    override fun getTitle(): String {
        return getString(R.string.setting_device_internet_settings)
    }

    /**
     * Position 0 opens setting 48. Any other position, including 1, opens 49, so adding a third
     * entry would also lead to 49.
     */
    override fun onItemSelected(position: Int) {
        if (position == 0) {
            openDeviceSetting(48)
        } else {
            openDeviceSetting(49)
        }
    }

    /**
     * Returns false, unlike the other choose fragments.
     */
    override fun isSelectable(): Boolean {
        return false
    }

    /**
     * Reports true for every position, whichever entry it is.
     */
    override fun isItemChecked(position: Int): Boolean {
        return true
    }

}
