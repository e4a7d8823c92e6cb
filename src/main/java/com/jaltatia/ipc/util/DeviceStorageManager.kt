/*
 * Runs SD card formatting, format progress queries and storage info refresh for one device through
 * the app context. Each request returns a session id right away, and the results arrive later as
 * app events. The constructor registers a handler, and handleAppEvent matches each event id
 * against the stored format or refresh session id to pick the callbacks saved by the request
 * methods. hasRecvFormatResult allows at most one success or failure callback per format session.
 * release cancels the format task and unregisters the handler.
 */
package com.jaltatia.ipc.util

import com.jaltatia.foundation.Logger
import com.jaltatia.ipc.app.IPCApplication
import com.jaltatia.ipc.bean.DeviceBean
import com.jaltatia.ipc.bean.DeviceStorageInfo
import com.jaltatia.ipc.bean.IPCAppEvent

class DeviceStorageManager(val deviceBean: DeviceBean) {

    private val tag = DeviceStorageManager::class.java.simpleName
    private val appContext = IPCApplication.appContext
    private var formatSessionId = 0
    private lateinit var formatProgressCallback: (Int) -> Unit
    private lateinit var formatSuccessCallback: () -> Unit
    private lateinit var formatFailedCallback: () -> Unit
    /**
     * Set once a success or failure callback has fired for the current format session, so later
     * result events are ignored until startFormatSd resets it.
     */
    private var hasRecvFormatResult = false
    private var refreshSessionId = 0
    private lateinit var refreshSuccessCallback: (DeviceStorageInfo) -> Unit
    private lateinit var refreshFailedCallback: () -> Unit
    private val appEventHandler = IPCAppEvent.AppEventHandler { this.handleAppEvent(it) }

    init {
        appContext.registerEventListener(appEventHandler)
    }

    private fun startFormatSd(
        progress: (Int) -> Unit,
        success: () -> Unit,
        failed: () -> Unit,
        needFormat: Boolean
    ) {
        formatProgressCallback = progress
        formatSuccessCallback = success
        formatFailedCallback = failed
        // Only the first storage entry is used; a null or empty list leaves the session id
        // unchanged and invokes no callback.
        val storageInfos = appContext.devGetStorageInfos(
            deviceBean.deviceID,
            deviceBean.listType,
            deviceBean.channelID
        )
        storageInfos?.let {
            if (storageInfos.isNotEmpty()) {
                val storageDetailInfo = storageInfos[0]
                // needFormat true starts a new format, while false asks for the progress of a
                // running one; in both cases a negative id is treated as failure.
                formatSessionId =
                    if (needFormat) appContext.devReqFormatSD(
                        deviceBean.deviceID,
                        storageDetailInfo.diskName,
                        deviceBean.listType
                    ) else appContext.devGetSDFormatProgress(
                        deviceBean.deviceID,
                        storageDetailInfo.diskName,
                        deviceBean.listType
                    )
                Logger.log(tag, "mFormatSDSessionID = $formatSessionId")
                hasRecvFormatResult = false
                if (formatSessionId < 0) {
                    if (!hasRecvFormatResult) {
                        hasRecvFormatResult = true
                        formatFailedCallback()
                    }
                } else {
                    // Reports 0 at once, so the caller sees the format start before the first
                    // progress event arrives.
                    progress(0)
                    hasRecvFormatResult = false
                }
            }
        }
    }

    private fun handleAppEvent(event: IPCAppEvent.AppEvent) {
        Logger.log(tag, event.toString())
        // When both session ids are equal, including both still 0 before any request, only the
        // format branch runs, because when takes the first match.
        when (event.id) {
            formatSessionId ->
                when (event.param0) {
                    // format finished
                    162 -> if (!hasRecvFormatResult) {
                        hasRecvFormatResult = true
                        formatSuccessCallback()
                    }
                    // format progress update
                    161 -> {
                        Logger.log(tag, "format progress = " + event.param1)
                        formatProgressCallback(event.param1)
                    }
                    // format failed
                    163 -> if (!hasRecvFormatResult) {
                        hasRecvFormatResult = true
                        formatFailedCallback()
                    }
                    else -> if (event.param0 < 0) {
                        if (!hasRecvFormatResult) {
                            hasRecvFormatResult = true
                            formatFailedCallback()
                        }
                    }
                }
            refreshSessionId ->
                if (event.param0 == 0) {
                    val storageInfos = appContext.devGetStorageInfos(
                        deviceBean.deviceID,
                        deviceBean.listType,
                        deviceBean.channelID
                    )
                    if (storageInfos.isNullOrEmpty()) {
                        refreshFailedCallback()
                    } else {
                        val storageInfo = storageInfos[0]
                        if (storageInfo != null) {
                            refreshSuccessCallback(storageInfo)
                            Logger.log(tag, "get sdcard info from device")
                        } else {
                            refreshFailedCallback()
                        }
                    }
                } else {
                    refreshFailedCallback()
                }
        }
    }

    fun cancelFormat() {
        Logger.log(tag, "cancelFormatRequest")
        // Cancels using the last format session id, which is 0 if no format was ever requested.
        appContext.appCancelTask(formatSessionId)
    }

    fun release() {
        cancelFormat()
        appContext.unregisterEventListener(appEventHandler)
    }

    fun refreshSdInfo(successCallback: (DeviceStorageInfo) -> Unit, failedCallback: () -> Unit) {
        refreshSessionId = appContext.devReqLoadSDInfo(deviceBean.deviceID, deviceBean.listType)
        Logger.log(tag, "mRefreshSDInfoSessionID = $refreshSessionId")
        // Callbacks are stored only when the request is accepted; a rejected request calls
        // failedCallback directly and keeps any earlier callbacks.
        if (refreshSessionId < 0) {
            failedCallback()
        } else {
            refreshSuccessCallback = successCallback
            refreshFailedCallback = failedCallback
        }
    }

    fun formatSd(progress: (Int) -> Unit, success: () -> Unit, failed: () -> Unit) {
        startFormatSd(progress, success, failed, true)
    }

    /**
     * Uses the same flow as formatSd but requests progress for a format already running instead of
     * starting one.
     */
    fun queryFormatProgress(progress: (Int) -> Unit, success: () -> Unit, failed: () -> Unit) {
        startFormatSd(progress, success, failed, false)
    }
}
