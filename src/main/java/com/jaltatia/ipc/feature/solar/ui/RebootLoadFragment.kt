/*
 * Turns a solar device's power output off and then on again from a one-row settings list. Tapping
 * the row sends the off request and shows a loading state. The app event listener, registered for
 * the fragment's whole life, hands each reply to onLoadControlResult, which matches it by request
 * id to the off step or the on step. Only a successful off reply sends the on request, and a
 * successful on reply closes the screen, so the two requests always go out in that order.
 */
package com.jaltatia.ipc.feature.solar.ui

import android.os.Bundle
import com.jaltatia.ipc.bean.IPCAppEvent
import com.jaltatia.ipc.core.SolarLoadConstants
import com.jaltatia.ipc.ui.deviceSetting.base.BaseDeviceSettingListFragment
import com.jaltatia.vigi.R

/**
 * Restarts the power output of a solar device: the output is switched off and, once the device
 * confirmed that, on again (devReqControlLoad).
 */
class RebootLoadFragment : BaseDeviceSettingListFragment() {

    /**
     * These are the ids of the pending off and on requests. Replies carrying any other id are
     * ignored, and a new tap overwrites the off id, so only the latest request's reply moves the
     * sequence on.
     */
    private var loadOffRequestId = 0
    private var loadOnRequestId = 0

    private val appEventHandler = IPCAppEvent.AppEventHandler { event -> onLoadControlResult(event) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        appContext.registerEventListener(appEventHandler)
    }

    override fun onDestroy() {
        super.onDestroy()
        appContext.unregisterEventListener(appEventHandler)
    }

    override fun getTitle(): String = getString(R.string.ui1_setting_reboot_load)

    override fun loadData() {
        dataList.add(getString(R.string.ui1_setting_reboot_load))
    }

    override fun isItemChecked(position: Int): Boolean = false

    override fun isSelectable(): Boolean = false

    /**
     * A positive id means the request was sent. Otherwise the returned value is itself an error
     * code, and it becomes the toast text.
     */
    override fun onItemSelected(position: Int) {
        loadOffRequestId = appContext.devReqControlLoad(deviceBean.deviceID, channelId, listType, 1,
            SolarLoadConstants.LoadControl.Status.OFF)
        if (loadOffRequestId > 0) {
            showLoading("")
        } else {
            showToast(appContext.getErrorMessage(loadOffRequestId))
        }
    }

    /**
     * A param0 of 0 means success; on failure param1 holds the error code. The loading indicator
     * stays up from the tap until the on reply or any failure.
     */
    private fun onLoadControlResult(event: IPCAppEvent.AppEvent) {
        if (event.id == loadOffRequestId) {
            if (event.param0 == 0) {
                loadOnRequestId = appContext.devReqControlLoad(deviceBean.deviceID, channelId, listType, 1,
                    SolarLoadConstants.LoadControl.Status.ON)
                if (loadOnRequestId <= 0) {
                    dismissLoading()
                    showToast(appContext.getErrorMessage(loadOnRequestId))
                }
            } else {
                dismissLoading()
                showToast(appContext.getErrorMessage(event.param1))
            }
        } else if (event.id == loadOnRequestId) {
            dismissLoading()
            if (event.param0 == 0) {
                activity.finish()
            } else {
                showToast(appContext.getErrorMessage(event.param1))
            }
        }
    }
}
