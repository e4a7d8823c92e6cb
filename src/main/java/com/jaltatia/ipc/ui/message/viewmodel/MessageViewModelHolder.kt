/*
 * Sends delete and mark requests for share messages and routes each asynchronous result to the
 * callback given for that request. The holder registers one event listener with the app context
 * when it is built. For each request it selects the given message IDs in the context's shared
 * selection, sends the request, and files a wrapped callback under the returned request ID. The
 * wrapper clears the selection before passing the result on. release unregisters the listener and
 * drops every pending callback.
 */
package com.jaltatia.ipc.ui.message.viewmodel

import com.jaltatia.foundation.Logger
import com.jaltatia.ipc.app.IPCApplication
import com.jaltatia.ipc.bean.DeviceShareMessageBean
import com.jaltatia.ipc.bean.IPCAppEvent
import com.jaltatia.ipc.core.IPCAppContext

class MessageViewModelHolder() {

    interface AppEventCallback {
        fun onResult(event: IPCAppEvent.AppEvent)
    }

    val TAG = "ShareMessage_ShareListViewModel"
    /**
     * Keyed by request ID. An entry stays after its callback fires and is removed only by release.
     */
    val map = HashMap<Int, AppEventCallback>()
    private val mIPCAppContext: IPCAppContext =
        IPCApplication.INSTANCE.ipcAppContext
    private val mAppEventHandler = IPCAppEvent.AppEventHandler {
        handleNetEvent(it)
    }

    init {
        mIPCAppContext.registerEventListener(mAppEventHandler)
    }


    private fun handleNetEvent(event: IPCAppEvent.AppEvent) {
        Logger.log(TAG, "on net complete id: ${event.id}")
        val id = event.id
        // Events whose IDs were not filed here are ignored, since the listener sees every app
        // event.
        if (map.containsKey(id)) {
            val call = map[id]
            call?.onResult(event)
        }
    }

    // Clears the share message selection before passing the result on
    private fun wrapCallback(callback: AppEventCallback): AppEventCallback =
        object : AppEventCallback {
            override fun onResult(event: IPCAppEvent.AppEvent) {
                mIPCAppContext.shareMsgDeselectAll()
                callback.onResult(event)
            }
        }

    fun deleteMessages(msg: List<Int>, callback: AppEventCallback): Int {
        // The selection lives in the shared context, so every ID must be marked before the request
        // reads it.
        msg.forEach {
            mIPCAppContext.shareMsgSetSelect(it, true)
        }
        val id = mIPCAppContext.shareMsgReqDeleteSelectedMsg()
        // Only a positive ID is filed. Zero or a negative ID clears the selection at once, so it
        // is not carried into the next request.
        if (id > 0) {
            map[id] = wrapCallback(callback)
        } else {
            mIPCAppContext.shareMsgDeselectAll()
        }
        Logger.log(TAG, "shareMsgReqDelete, select size:${msg.size}, req id : ${id}")
        return id
    }

    fun markMessages(msg: List<Int>, callback: AppEventCallback): Int {
        msg.forEach {
            mIPCAppContext.shareMsgSetSelect(it, true)
        }

        // Passes true as the mark flag for all selected messages.
        val id = mIPCAppContext.shareMsgReqMarkSelectedMsgs(true)
        if (id > 0) {
            map[id] = wrapCallback(callback)
        } else {
            mIPCAppContext.shareMsgDeselectAll()
        }
        Logger.log(TAG, "shareMsgReqMark, select size:${msg.size}, req id : ${id}")
        return id
    }


    fun release() {
        // After this no filed callback fires, even for requests still in flight.
        mIPCAppContext.unregisterEventListener(mAppEventHandler)
        map.clear()
    }

    companion object {
        /**
         * Reads the list straight from the application's context, so no holder instance is needed.
         */
        fun getShareList(): List<DeviceShareMessageBean> {
            return IPCApplication.INSTANCE.ipcAppContext.msgGetShareList()
        }
    }
}
