/*
 * Offers the channel width choices for the advanced wireless page as a selectable list with no
 * item checked in advance.
 */
package com.jaltatia.ipc.ui.deviceSetting.netconnection.adavanced

import com.jaltatia.ipc.ui.deviceSetting.base.BaseDeviceSettingListFragment
import com.jaltatia.vigi.R

/**
 * Device Setting - Advanced - Channel Width Fragment
 */
class SettingAdvancedChannelWidthFragment : BaseDeviceSettingListFragment() {

    override fun getTitle(): String {
        return getString(R.string.setting_device_advanced_channel_width)
    }

    override fun loadData() {
        // Order matters: positions 0, 1 and 2 come back as width codes "0", "1" and "2", which the
        // advanced page shows with the automatic, 20 and 40 labels.
        dataList.add(getString(R.string.setting_wide_dynamic_mode_auto))
        dataList.add(getString(R.string.setting_device_advanced_channel_width_20))
        dataList.add(getString(R.string.setting_device_advanced_channel_width_40))
    }

    override fun isItemChecked(position: Int): Boolean {
        return false
    }

    override fun isSelectable(): Boolean {
        return true
    }

}
