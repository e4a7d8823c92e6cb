/*
 * Offers the record stream type as a two-row list, main stream then sub stream, and preselects the
 * type that devOnGetRecordStreamInfo reports. Tapping a row sends the new type at once and shows a
 * loading state. The result arrives as an app event, which is matched against the stored request
 * id. On success the page finishes with a refresh; on failure it stays open and shows the error.
 */
package com.jaltatia.ipc.feature.devicesetting.storage

import android.os.Bundle
import com.jaltatia.ipc.bean.IPCAppEvent
import com.jaltatia.ipc.ui.deviceSetting.base.BaseDeviceSettingListFragment
import com.jaltatia.vigi.R

/**
 * Picks which stream the camera records to its storage: 0 the main stream, 1 the sub stream
 * (devOnGetRecordStreamInfo / devReqSetRecordStreamType).
 */
class SettingStorageStreamTypeFragment : BaseDeviceSettingListFragment() {

    /**
     * The id of the last set request; only an event carrying this id ends the loading state.
     */
    private var setStreamTypeRequestId = 0

    private val appEventHandler = IPCAppEvent.AppEventHandler { event -> onSetStreamTypeResult(event) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registered for the fragment's whole life and removed in onDestroy, so results that
        // arrive after the page is gone are not handled.
        appContext.registerEventListener(appEventHandler)
    }

    override fun onDestroy() {
        super.onDestroy()
        appContext.unregisterEventListener(appEventHandler)
    }

    override fun getTitle(): String = getString(R.string.ui1_setting_storage_stream_type)

    override fun loadData() {
        dataList.add(getString(R.string.ui1_setting_main_stream))
        dataList.add(getString(R.string.ui1_setting_sub_stream))
        val info = appContext.devOnGetRecordStreamInfo(deviceBean.deviceID, channelId)
        // Only type 1 selects the sub stream row; a null info or any other value falls back to row
        // 0.
        selectIndex = if (info != null && info.recordStreamType == 1) 1 else 0
    }

    override fun isItemChecked(position: Int): Boolean = false

    override fun isSelectable(): Boolean = true

    override fun onItemSelected(position: Int) {
        // The row position is sent as the stream type, so the row order must match the values 0
        // and 1. A positive return is a request id; zero or less is an error code for
        // getErrorMessage.
        setStreamTypeRequestId = appContext.devReqSetRecordStreamType(deviceBean.deviceID, channelId, position)
        if (setStreamTypeRequestId > 0) {
            showLoading("")
        } else {
            showToast(appContext.getErrorMessage(setStreamTypeRequestId))
        }
    }

    private fun onSetStreamTypeResult(event: IPCAppEvent.AppEvent) {
        if (event.id != setStreamTypeRequestId) {
            return
        }
        dismissLoading()
        // param0 of 0 means success; otherwise param1 holds the error code.
        if (event.param0 == 0) {
            finishWithRefresh()
            activity.finish()
        } else {
            showToast(appContext.getErrorMessage(event.param1))
        }
    }
}
