package com.jaltatia.ipc.ui.deviceSetting.netconnection

import android.content.Intent
import android.os.Bundle
import com.jaltatia.ipc.bean.DeviceWirelessSettingInfo
import com.jaltatia.ipc.bean.IPCAppEvent
import com.jaltatia.ipc.ui.deviceSetting.base.BaseDeviceSettingListFragment
import com.jaltatia.ipc.ui.deviceSetting.base.BaseModifyDeviceSettingInfoFragment
import com.jaltatia.ipc.ui.deviceSetting.netconnection.adavanced.SettingAdvancedFragment
import com.jaltatia.vigi.R

/**
 * Wireless settings of a Wi-Fi recorder: entries for the operating mode (router or access point),
 * the security mode and the advanced settings. The advanced page edits the recorder's wireless
 * setting read here (devNVRGetWirelessSettingInfo) and hands it back, and this page sends it.
 */
class SettingWirelessModeFragment : BaseDeviceSettingListFragment() {

    private var getRequestId = 0
    private var setRequestId = 0
    private var wirelessInfo: DeviceWirelessSettingInfo? = null

    private val appEventHandler = IPCAppEvent.AppEventHandler { event -> onAppEvent(event) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        appContext.registerEventListener(appEventHandler)
        getRequestId = appContext.devNVRGetWirelessSettingInfo(deviceBean.deviceID, listType)
    }

    override fun onDestroy() {
        super.onDestroy()
        appContext.unregisterEventListener(appEventHandler)
    }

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
            else -> openDeviceSettingWithBundle(BaseModifyDeviceSettingInfoFragment.ADVANCED, Bundle().apply {
                putParcelable(SettingAdvancedFragment.EXTRA_WIRELESS_INFO, wirelessInfo)
            })
        }
    }

    /** The advanced page returns 1 with the wireless setting it edited, which is then sent. */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        val edited: DeviceWirelessSettingInfo? = data?.getParcelableExtra(SettingAdvancedFragment.EXTRA_WIRELESS_INFO)
        if (requestCode == BaseModifyDeviceSettingInfoFragment.ADVANCED && resultCode == 1 && edited != null) {
            setRequestId = appContext.devNVRSetWirelessSettingInfo(edited, deviceBean.deviceID, listType)
            if (setRequestId > 0) {
                showLoading("")
            } else {
                showToast(appContext.getErrorMessage(setRequestId))
            }
        }
    }

    private fun onAppEvent(event: IPCAppEvent.AppEvent) {
        if (event.id == getRequestId && event.param0 == 0) {
            wirelessInfo = appContext.devNVROnGetWirelessSettingInfo(deviceBean.deviceID, listType)
        } else if (event.id == setRequestId) {
            dismissLoading()
            if (event.param0 == 0) {
                wirelessInfo = appContext.devNVROnGetWirelessSettingInfo(deviceBean.deviceID, listType)
                showToast(getString(R.string.setting_device_save_success))
            } else {
                showToast(appContext.getErrorMessage(event.param1))
            }
        }
    }

    override fun isSelectable(): Boolean = false

    override fun isItemChecked(position: Int): Boolean = true
}
