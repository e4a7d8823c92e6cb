/*
 * Shows on and off rows for a solar device's alarm notifications, preselected from the status the
 * app already holds, and sends the tapped row as the new state. Only the set request is tracked,
 * and the page closes once the device accepts it.
 */
package com.jaltatia.ipc.ui.deviceSetting.msg

import android.os.Bundle
import com.jaltatia.ipc.bean.IPCAppEvent
import com.jaltatia.ipc.ui.deviceSetting.base.BaseDeviceSettingListFragment
import com.jaltatia.vigi.R

/**
 * Turns the alarm notifications of a solar device on or off (devOnGetSolarMessagePushStatus /
 * devReqSetSolarMessagePush).
 */
class SettingSolarMsgPushFragment : BaseDeviceSettingListFragment() {

    private var setPushRequestId = 0

    private val appEventHandler = IPCAppEvent.AppEventHandler { event -> onSetPushResult(event) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        appContext.registerEventListener(appEventHandler)
    }

    override fun onDestroy() {
        super.onDestroy()
        appContext.unregisterEventListener(appEventHandler)
    }

    override fun getTitle(): String = getString(R.string.ui1_setting_solar_msg_push)

    override fun loadData() {
        dataList.add(getString(R.string.common_on))
        dataList.add(getString(R.string.common_off))
        val status = appContext.devOnGetSolarMessagePushStatus(deviceBean.deviceID, channelId)
        // With no known status, -1 leaves both rows unselected; otherwise row 0 is on and row 1 is
        // off.
        selectIndex = if (status == null) -1 else if (status.isMsgPushOn) 0 else 1
    }

    override fun isItemChecked(position: Int): Boolean = false

    override fun isSelectable(): Boolean = true

    override fun onItemSelected(position: Int) {
        // Row 0 maps to true and any other row to false.
        setPushRequestId = appContext.devReqSetSolarMessagePush(deviceBean.deviceID, position == 0, listType, channelId)
        // A positive id is a pending request; any other value is an error code.
        if (setPushRequestId > 0) {
            showLoading("")
        } else {
            showToast(appContext.getErrorMessage(setPushRequestId))
        }
    }

    private fun onSetPushResult(event: IPCAppEvent.AppEvent) {
        // Only the answer to the latest set request is handled.
        if (event.id != setPushRequestId) {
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
}
