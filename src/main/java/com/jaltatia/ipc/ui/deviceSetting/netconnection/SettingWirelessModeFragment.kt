/*
 * Lists three wireless entries for a recorder and fills in the right-hand text of the first two
 * once their data has arrived. onCreate starts two reads in parallel, whose answers fill wanInfo
 * and wirelessInfo. Tapping a row opens a picker, or the advanced page, with the current value,
 * and onActivityResult turns the returned choice into one set request. All set requests share
 * setRequestId, so only the latest answer closes the loading dialog, and a successful one reads
 * both settings again.
 */
package com.jaltatia.ipc.ui.deviceSetting.netconnection

import android.content.Intent
import android.os.Bundle
import com.jaltatia.ipc.bean.DeviceWifiNvrNetworkInfo
import com.jaltatia.ipc.bean.DeviceWirelessSettingInfo
import com.jaltatia.ipc.bean.IPCAppEvent
import com.jaltatia.ipc.bean.WanMode
import com.jaltatia.ipc.ui.deviceSetting.base.BaseDeviceSettingListFragment
import com.jaltatia.ipc.ui.deviceSetting.base.BaseModifyDeviceSettingInfoFragment
import com.jaltatia.ipc.ui.deviceSetting.netconnection.adavanced.SettingAdvancedFragment
import com.jaltatia.ipc.ui.deviceSetting.view.SettingItemView
import com.jaltatia.vigi.R

/**
 * Wireless settings of a Wi-Fi recorder: entries for the operating mode (router or access point,
 * the mode of its internet settings, devIPCGetWifiNvrWanInfo, sent with devNVRSetWifiWanMode),
 * the security mode and the advanced settings. The security picker and the advanced page edit the
 * recorder's wireless setting read here (devNVRGetWirelessSettingInfo), and this page sends it.
 */
class SettingWirelessModeFragment : BaseDeviceSettingListFragment() {

    private var getRequestId = 0
    private var setRequestId = 0
    private var wanRequestId = 0
    /**
     * This stays null until a read answers; while it is null, the security row opens its picker at
     * 1 and shows no right-hand text.
     */
    private var wirelessInfo: DeviceWirelessSettingInfo? = null
    /**
     * This stays null until a read answers; while it is null, the operating mode row opens its
     * picker at 0 and shows no right-hand text.
     */
    private var wanInfo: DeviceWifiNvrNetworkInfo? = null

    private val appEventHandler = IPCAppEvent.AppEventHandler { event -> onAppEvent(event) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        appContext.registerEventListener(appEventHandler)
        getRequestId = appContext.devNVRGetWirelessSettingInfo(deviceBean.deviceID, listType)
        wanRequestId = appContext.devIPCGetWifiNvrWanInfo(deviceBean.deviceID, listType)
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
            // The mode value doubles as the picker index, and the picked index is sent back as the
            // mode, so the picker order follows WanMode's ordinals.
            0 -> openDeviceSettingWithIndex(BaseModifyDeviceSettingInfoFragment.CHOOSE_ROUTER_OR_AP, wanInfo?.mode ?: 0)
            1 -> openDeviceSettingWithIndex(BaseModifyDeviceSettingInfoFragment.CHOOSE_SECURITY_MODE, if (isOpen()) 0 else 1)
            else -> openDeviceSettingWithBundle(BaseModifyDeviceSettingInfoFragment.ADVANCED, Bundle().apply {
                // The advanced page receives the current wireless setting, which may still be
                // null, and returns its edit under the same key.
                putParcelable(SettingAdvancedFragment.EXTRA_WIRELESS_INFO, wirelessInfo)
            })
        }
    }

    /**
     * Security mode "0" means no security; any other value, or no setting yet, counts as secured.
     */
    private fun isOpen(): Boolean = wirelessInfo?.uSecurityMode == "0"

    override fun bindItem(settingItemView: SettingItemView, data: String, index: Int) {
        super.bindItem(settingItemView, data, index)
        // Row 2 keeps only what the base class binds.
        if (index == 0 && wanInfo != null) {
            settingItemView.setRightText(getString(if (wanInfo?.mode == WanMode.AP.ordinal) R.string.setting_device_operating_mode_ap
                    else R.string.setting_device_operating_mode_router))
        } else if (index == 1 && wirelessInfo != null) {
            settingItemView.setRightText(getString(if (isOpen()) R.string.setting_device_no_security else R.string.setting_device_security_mode_wpa))
        }
    }

    /**
     * A picked operating mode (1 from its picker) is sent alone; a picked security mode goes into
     * the wireless setting, which is sent as the advanced page returns it (1 with what it edited).
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        val edited: DeviceWirelessSettingInfo? = data?.getParcelableExtra(SettingAdvancedFragment.EXTRA_WIRELESS_INFO)
        // The picked index defaults to 0 when the result carries none.
        val picked = data?.getIntExtra(EXTRA_SELECT_INDEX, 0) ?: 0
        if (requestCode == BaseModifyDeviceSettingInfoFragment.CHOOSE_ROUTER_OR_AP && resultCode == 1) {
            sent(appContext.devNVRSetWifiWanMode(picked, deviceBean.deviceID, listType))
        } else if (requestCode == BaseModifyDeviceSettingInfoFragment.CHOOSE_SECURITY_MODE && resultCode == 1 && wirelessInfo != null) {
            // Index 0 becomes "0", no security, and 1 becomes "1", which isOpen reads as secured;
            // the rest of the read setting is sent unchanged.
            wirelessInfo?.uSecurityMode = picked.toString()
            sent(appContext.devNVRSetWirelessSettingInfo(wirelessInfo, deviceBean.deviceID, listType))
        } else if (requestCode == BaseModifyDeviceSettingInfoFragment.ADVANCED && resultCode == 1 && edited != null) {
            sent(appContext.devNVRSetWirelessSettingInfo(edited, deviceBean.deviceID, listType))
        }
    }

    /**
     * Records the id so that onAppEvent can match the answer; a non-positive value is an error
     * code and shows a toast instead.
     */
    private fun sent(requestId: Int) {
        setRequestId = requestId
        if (setRequestId > 0) {
            showLoading("")
        } else {
            showToast(appContext.getErrorMessage(setRequestId))
        }
    }

    private fun onAppEvent(event: IPCAppEvent.AppEvent) {
        // An answer to either read refreshes both settings from the app's cache and redraws the
        // rows; failed reads are ignored.
        if ((event.id == getRequestId || event.id == wanRequestId) && event.param0 == 0) {
            wirelessInfo = appContext.devNVROnGetWirelessSettingInfo(deviceBean.deviceID, listType)
            wanInfo = appContext.devIPCOnGetWifiNvrWanInfo(deviceBean.deviceID, listType)
            mAdapter.notifyDataSetChanged()
        } else if (event.id == setRequestId) {
            dismissLoading()
            if (event.param0 == 0) {
                // Reading both settings back after a save makes the rows show what the recorder
                // now holds, including a changed operating mode.
                wirelessInfo = appContext.devNVROnGetWirelessSettingInfo(deviceBean.deviceID, listType)
                wanInfo = appContext.devIPCOnGetWifiNvrWanInfo(deviceBean.deviceID, listType)
                mAdapter.notifyDataSetChanged()
                showToast(getString(R.string.setting_device_save_success))
            } else {
                showToast(appContext.getErrorMessage(event.param1))
            }
        }
    }

    override fun isSelectable(): Boolean = false

    override fun isItemChecked(position: Int): Boolean = true
}
