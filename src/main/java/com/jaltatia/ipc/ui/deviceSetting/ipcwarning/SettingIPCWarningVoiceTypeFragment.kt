/*
 * Lists three alarm sounds, preselects the device's current one and sends the tapped row's index
 * as the new sound type. The handler registered in onCreate waits for the answer whose id matches
 * the last request. On success the page closes; on failure it stays open with an error toast.
 */
package com.jaltatia.ipc.ui.deviceSetting.ipcwarning

import android.os.Bundle
import com.jaltatia.ipc.bean.IPCAppEvent
import com.jaltatia.ipc.ui.deviceSetting.base.BaseDeviceSettingListFragment
import com.jaltatia.vigi.R

/**
 * Picks the sound the camera plays on an alarm: 0 warning, 1 reminder, 2 custom. The choice is
 * sent with devReqSetDeviceAlarmModeOrSoundType (as a sound type) and the page closes with result
 * code 1 once the camera accepted it.
 */
class SettingIPCWarningVoiceTypeFragment : BaseDeviceSettingListFragment() {

    private var setVoiceTypeRequestId = 0

    private val appEventHandler = IPCAppEvent.AppEventHandler { event -> onSetVoiceTypeResult(event) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        appContext.registerEventListener(appEventHandler)
    }

    override fun onDestroy() {
        super.onDestroy()
        appContext.unregisterEventListener(appEventHandler)
    }

    override fun getTitle(): String = getString(R.string.setting_ipc_warning_voice_type)

    override fun loadData() {
        dataList.add(getString(R.string.setting_ipc_warning_voice_type_warning))
        dataList.add(getString(R.string.setting_ipc_warning_voice_type_remind))
        dataList.add(getString(R.string.setting_ipc_warning_voice_type_custom))
        // Clamps a stored value that is out of range onto the list: 5 becomes 2 and -1 becomes 0.
        selectIndex = deviceBean.deviceAlarmVoiceType.coerceIn(0, dataList.size - 1)
    }

    override fun isItemChecked(position: Int): Boolean = false

    override fun isSelectable(): Boolean = true

    override fun onItemSelected(position: Int) {
        // The row position is the sound type itself, 0 to 2, in the order loadData added the rows.
        setVoiceTypeRequestId = appContext.devReqSetDeviceAlarmModeOrSoundType(
            deviceBean.deviceID, false, position, listType, channelId)
        // A positive id is a request in flight; anything else is an error code.
        if (setVoiceTypeRequestId > 0) {
            showLoading("")
        } else {
            showToast(appContext.getErrorMessage(setVoiceTypeRequestId))
        }
    }

    private fun onSetVoiceTypeResult(event: IPCAppEvent.AppEvent) {
        // Events for any other request, including those sent by other pages, are ignored.
        if (event.id != setVoiceTypeRequestId) {
            return
        }
        dismissLoading()
        if (event.param0 == 0) {
            activity.setResult(1)
            activity.finish()
        } else {
            // When param0 is not 0, param1 carries the error code shown to the user.
            showToast(appContext.getErrorMessage(event.param1))
        }
    }
}
