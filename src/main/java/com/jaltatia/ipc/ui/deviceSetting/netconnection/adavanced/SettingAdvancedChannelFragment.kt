/*
 * Offers the channel choices for the advanced wireless page as a selectable list with no item
 * checked in advance.
 */
package com.jaltatia.ipc.ui.deviceSetting.netconnection.adavanced

import com.jaltatia.ipc.ui.deviceSetting.base.BaseDeviceSettingListFragment
import com.jaltatia.vigi.R

/**
 * Device Setting - Advanced - Channel Fragment
 */
class SettingAdvancedChannelFragment : BaseDeviceSettingListFragment() {

    override fun getTitle(): String {
        return getString(R.string.ipc_nvr_channel_name_fix)
    }

    override fun loadData() {
        dataList.add(getString(R.string.setting_wide_dynamic_mode_auto))
        // Position 0 is the automatic entry, so channels 1 to 13 sit at positions 1 to 13 and a
        // chosen position equals the channel number.
        for (i in 1..13) {
            dataList.add(i.toString())
        }
    }

    override fun isItemChecked(position: Int): Boolean {
        return false
    }

    override fun isSelectable(): Boolean {
        return true
    }

}
