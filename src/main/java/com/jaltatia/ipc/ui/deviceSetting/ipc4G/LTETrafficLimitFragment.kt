/*
 * Shows two rows, on and off, for the camera's 4G traffic limit, and sends the picked state back
 * together with the limit it read. onCreate registers the event handler and starts the read.
 * readLimit copies the cached result into limitMax and selectIndex; it runs both from loadData and
 * when the read's answer arrives. onItemSelected sends the change, and onAppEvent tells the two
 * answers apart by their request ids.
 */
package com.jaltatia.ipc.ui.deviceSetting.ipc4G

import android.os.Bundle
import com.jaltatia.ipc.bean.IPCAppEvent
import com.jaltatia.ipc.ui.deviceSetting.base.BaseDeviceSettingListFragment
import com.jaltatia.vigi.R

/**
 * Turns the monthly 4G data limit of the camera on or off. The limit values are read with
 * devReqGetLTETrafficLimit / devGetLTETrafficLimit and sent back with devSetLTETrafficLimit.
 */
class LTETrafficLimitFragment : BaseDeviceSettingListFragment() {

    private var getLimitRequestId = 0
    private var setLimitRequestId = 0
    /**
     * This is the limit read from the camera, resent unchanged with every change. It stays 0 until
     * a read returns a value, so a choice made before then sends 0 as the limit.
     */
    private var limitMax = 0

    private val appEventHandler = IPCAppEvent.AppEventHandler { event -> onAppEvent(event) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        appContext.registerEventListener(appEventHandler)
        getLimitRequestId = appContext.devReqGetLTETrafficLimit(deviceBean.deviceID, listType)
    }

    override fun onDestroy() {
        super.onDestroy()
        appContext.unregisterEventListener(appEventHandler)
    }

    override fun getTitle(): String = getString(R.string.ui1_setting_lte_traffic_limit)

    override fun loadData() {
        dataList.add(getString(R.string.common_on))
        dataList.add(getString(R.string.common_off))
        readLimit()
    }

    private fun readLimit() {
        val limit = appContext.devGetLTETrafficLimit(deviceBean.deviceID, channelId)
        // A null result leaves limitMax and selectIndex as they were, and the answer to
        // getLimitRequestId runs this again.
        if (limit != null) {
            limitMax = limit.limitMax
            selectIndex = if (limit.isEnable) 0 else 1
        }
    }

    override fun isItemChecked(position: Int): Boolean = false

    override fun isSelectable(): Boolean = true

    override fun onItemSelected(position: Int) {
        // The native takes (device, enabled, limit, reset day, list type); this page sets no reset day.
        setLimitRequestId = appContext.devSetLTETrafficLimit(deviceBean.deviceID, if (position == 0) 1 else 0, limitMax,
            0, listType)
        // A positive id means the request went out and its answer comes later as an event; any
        // other value is an error code, shown at once.
        if (setLimitRequestId > 0) {
            showLoading("")
        } else {
            showToast(appContext.getErrorMessage(setLimitRequestId))
        }
    }

    private fun onAppEvent(event: IPCAppEvent.AppEvent) {
        // A failed read is ignored, so the rows keep what loadData set.
        if (event.id == getLimitRequestId && event.param0 == 0) {
            readLimit()
            mAdapter.notifyDataSetChanged()
        } else if (event.id == setLimitRequestId) {
            dismissLoading()
            if (event.param0 == 0) {
                finishWithRefresh()
                activity.finish()
            } else {
                showToast(appContext.getErrorMessage(event.param1))
            }
        }
    }
}
