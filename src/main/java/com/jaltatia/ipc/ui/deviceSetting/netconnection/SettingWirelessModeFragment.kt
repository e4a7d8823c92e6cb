package com.jaltatia.ipc.ui.deviceSetting.netconnection

import com.jaltatia.ipc.ui.deviceSetting.base.BaseDeviceSettingListFragment
import com.jaltatia.ipc.ui.deviceSetting.base.BaseModifyDeviceSettingInfoFragment
import com.jaltatia.vigi.R

/**
 * Wireless settings of a Wi-Fi recorder: entries for the operating mode (router or access point),
 * the security mode and the advanced settings.
 */
class SettingWirelessModeFragment : BaseDeviceSettingListFragment() {

    override fun getTitle(): String = getString(R.string.ui1_setting_wireless_mode)

    override fun loadData() {
        dataList.add(getString(R.string.setting_device_operating_mode))
        dataList.add(getString(R.string.setting_device_security_mode))
        dataList.add(getString(R.string.setting_device_advanced))
    }

    override fun onItemSelected(position: Int) {
        when (position) {
            0 -> openDeviceSetting(BaseModifyDeviceSettingInfoFragment.CHOOSE_ROUTER_OR_AP)
            1 -> openDeviceSetting(BaseModifyDeviceSettingInfoFragment.CHOOSE_SECURITY_MODE)
            else -> openDeviceSetting(BaseModifyDeviceSettingInfoFragment.ADVANCED)
        }
    }

    override fun isSelectable(): Boolean = false

    override fun isItemChecked(position: Int): Boolean = true
}
