/*
 * Offers the wireless mode choices for the advanced wireless page as a selectable list with no
 * item checked in advance.
 */
package com.jaltatia.ipc.ui.deviceSetting.netconnection.adavanced

import com.jaltatia.ipc.ui.deviceSetting.base.BaseDeviceSettingListFragment
import com.jaltatia.vigi.R

/**
 * Device Setting - Advanced - Mode Fragment
 */
class SettingAdvancedModeFragment : BaseDeviceSettingListFragment() {

    override fun getTitle(): String {
        return getString(R.string.common_mode)
    }

    override fun loadData() {
        // Positions 0, 1 and 2 stand for mode codes "4", "5" and "6"; the advanced page converts
        // between position and code in both directions.
        dataList.add(getString(R.string.setting_device_advanced_mode_4))
        dataList.add(getString(R.string.setting_device_advanced_mode_5))
        dataList.add(getString(R.string.setting_device_advanced_mode_6))
    }

    override fun isItemChecked(position: Int): Boolean {
        return false
    }

    override fun isSelectable(): Boolean {
        return true
    }

}
