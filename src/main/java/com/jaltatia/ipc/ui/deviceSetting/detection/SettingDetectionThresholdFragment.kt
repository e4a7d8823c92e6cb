/*
 * A three-row list page whose row positions map onto the thresholds array. loadData preselects the
 * row that matches the stored threshold, and tapping a row sends that value. The handler
 * registered in onCreate waits for the reply carrying the same request id. Success closes the host
 * activity with result 1, while failure shows the error and leaves the page open.
 */
package com.jaltatia.ipc.ui.deviceSetting.detection

import android.os.Bundle
import com.jaltatia.ipc.bean.IPCAppEvent
import com.jaltatia.ipc.ui.deviceSetting.base.BaseDeviceSettingListFragment
import com.jaltatia.vigi.R

/**
 * Picks the sound-rise threshold of the audio exception detection: low, middle or high
 * (20, 50, 100), sent with devReqSetAudioExceptionVoiceRiseThreshold. The caller reloads the
 * detection info on return (request 1509).
 */
class SettingDetectionThresholdFragment : BaseDeviceSettingListFragment() {

    /**
     * Row i sends thresholds[i], so this array and the three rows added in loadData must keep the
     * same order.
     */
    private val thresholds = intArrayOf(20, 50, 100)
    private var setThresholdRequestId = 0

    private val appEventHandler = IPCAppEvent.AppEventHandler { event -> onSetThresholdResult(event) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        appContext.registerEventListener(appEventHandler)
    }

    override fun onDestroy() {
        super.onDestroy()
        appContext.unregisterEventListener(appEventHandler)
    }

    override fun getTitle(): String = getString(R.string.ui1_setting_detection_threshold)

    override fun loadData() {
        dataList.add(getString(R.string.setting_movement_detecting_sensibility_low))
        dataList.add(getString(R.string.setting_movement_detecting_sensibility_middle))
        dataList.add(getString(R.string.setting_movement_detecting_sensibility_high))
        val detectionInfo = appContext.devGetDetectionInfo(deviceBean.deviceID, listType, channelId)
        // With no detection info, or a stored value other than 20, 50 or 100, selectIndex is -1.
        selectIndex = if (detectionInfo == null) -1 else thresholds.indexOf(detectionInfo.audioExceptionThreshold)
    }

    override fun isItemChecked(position: Int): Boolean = false

    override fun isSelectable(): Boolean = true

    override fun onItemSelected(position: Int) {
        setThresholdRequestId = appContext.devReqSetAudioExceptionVoiceRiseThreshold(
            deviceBean.deviceID, listType, thresholds[position], channelId)
        // Only a positive id counts as sent. Zero or a negative value goes to getErrorMessage as
        // an error code.
        if (setThresholdRequestId > 0) {
            showLoading("")
        } else {
            showToast(appContext.getErrorMessage(setThresholdRequestId))
        }
    }

    private fun onSetThresholdResult(event: IPCAppEvent.AppEvent) {
        // Replies to other requests sharing the app context are ignored.
        if (event.id != setThresholdRequestId) {
            return
        }
        dismissLoading()
        if (event.param0 == 0) {
            activity.setResult(1)
            activity.finish()
        } else {
            showToast(appContext.getErrorMessage(event.param1))
        }
    }
}
