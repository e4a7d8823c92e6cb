/*
 * A two-row list page with PAL first and NTSC second. loadData reads the current flicker mode from
 * the channel when the device is an NVR managing a channel, and from the device otherwise. It
 * preselects PAL only for mode 2, so any other value shows NTSC. Tapping a row sends the matching
 * mode, and the handler registered in onCreate matches the reply by request id. Success refreshes
 * and closes the page, while failure shows the error.
 */
package com.jaltatia.ipc.ui.deviceSetting.devicecontrol

import android.os.Bundle
import com.jaltatia.ipc.bean.IPCAppEvent
import com.jaltatia.ipc.ui.deviceSetting.base.BaseDeviceSettingListFragment
import com.jaltatia.vigi.R

/**
 * Picks the video standard, which is the camera's anti-flicker frequency: PAL (50 Hz, flicker
 * mode 2) or NTSC (60 Hz, flicker mode 1), sent with devReqSetFlicker.
 */
class SettingVideoStandardFragment : BaseDeviceSettingListFragment() {

    private var setFlickerRequestId = 0

    private val appEventHandler = IPCAppEvent.AppEventHandler { event -> onSetFlickerResult(event) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        appContext.registerEventListener(appEventHandler)
    }

    override fun onDestroy() {
        super.onDestroy()
        appContext.unregisterEventListener(appEventHandler)
    }

    override fun getTitle(): String = getString(R.string.ui1_setting_video_standard)

    override fun loadData() {
        dataList.add(getString(R.string.ipc_light_frequency_setting_pal))
        dataList.add(getString(R.string.ipc_light_frequency_setting_ntsc))
        val flickerMode = if (deviceBean.isNVRAndManagingChannel) {
            deviceBean.getChannelBeanByID(channelId).flickerMode
        } else {
            deviceBean.flickerMode
        }
        selectIndex = if (flickerMode == FLICKER_PAL) 0 else 1
    }

    override fun isItemChecked(position: Int): Boolean = false

    override fun isSelectable(): Boolean = true

    override fun onItemSelected(position: Int) {
        // Row 0 sends 2 and row 1 sends 1. The modes do not follow row order, so they are picked
        // explicitly.
        val flicker = if (position == 0) FLICKER_PAL else FLICKER_NTSC
        setFlickerRequestId = appContext.devReqSetFlicker(deviceBean.deviceID, listType, flicker, channelId)
        // Only a positive id counts as sent. Zero or a negative value is shown as an error.
        if (setFlickerRequestId > 0) {
            showLoading("")
        } else {
            showToast(appContext.getErrorMessage(setFlickerRequestId))
        }
    }

    private fun onSetFlickerResult(event: IPCAppEvent.AppEvent) {
        // Replies to other requests sharing the app context are ignored.
        if (event.id != setFlickerRequestId) {
            return
        }
        dismissLoading()
        if (event.param0 == 0) {
            finishWithRefresh()
            activity.finish()
        } else {
            showToast(appContext.getErrorMessage(event.param1))
        }
    }

    companion object {
        private const val FLICKER_NTSC = 1
        private const val FLICKER_PAL = 2
    }
}
