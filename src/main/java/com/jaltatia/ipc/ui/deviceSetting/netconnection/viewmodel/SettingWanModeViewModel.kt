/*
 * Loads a device's WAN network settings, lets the screen edit the connection type and mode, and
 * saves them back. requestWanInfo starts an asynchronous request, and handleEvent matches the
 * returned event against the stored session IDs. On success it fetches the info, records the
 * original type and mode, and posts the info to wanInfoEvent. The setters change the held wanInfo
 * in place and repost it. saveWanInfo sends it with the device ID and list type stored by the last
 * requestWanInfo, so that call must come first, and the outcome arrives on saveResultEvent.
 */
package com.jaltatia.ipc.ui.deviceSetting.netconnection.viewmodel

import android.text.TextUtils
import androidx.lifecycle.MutableLiveData
import com.jaltatia.ipc.base.BaseViewModel
import com.jaltatia.ipc.bean.DeviceWifiNvrNetworkInfo
import com.jaltatia.ipc.bean.IPCAppEvent
import com.jaltatia.ipc.bean.WanMode
import com.jaltatia.ipc.bean.WanType

class SettingWanModeViewModel : BaseViewModel() {

    companion object {
        /**
         * Highest list index for setWanType: index 0 maps to type 2, and index 2 maps to type 0.
         */
        const val CONNECT_TYPE_LAST_INDEX = 2
    }

    var wanInfo: DeviceWifiNvrNetworkInfo? = null

    /**
     * Set only when info loads; the setters never change it, so it stays the baseline for later
     * comparisons.
     */
    var originalType = 0
    private var originalMode = 0

    /**
     * Request IDs returned by the context; handleEvent compares each event's id against them to
     * tell a load from a save.
     */
    private var mGetWanInfosSessionID = 0

    private var mSaveWanInfosSessionID = 0

    private var deviceID: Long = 0L

    private var mListType: Int = 0

    var wanInfoEvent = MutableLiveData<DeviceWifiNvrNetworkInfo?>()

    var saveResultEvent = MutableLiveData<Boolean>()


    private fun refreshWanInfo() {
        // Runs once the load event reports success. A null result falls back to the Dynamic and
        // Router ordinals as the baseline.
        wanInfo = mIPCAppContext.devIPCOnGetWifiNvrWanInfo(deviceID, mListType)
        originalType = wanInfo?.getWanType() ?: WanType.Dynamic.ordinal
        originalMode = wanInfo?.getMode() ?: WanMode.Router.ordinal
        wanInfoEvent.postValue(wanInfo)
    }

    fun requestWanInfo(deviceID: Long, mListType: Int) {
        this.deviceID = deviceID
        this.mListType = mListType
        // A negative return means the request failed at once; that value is the error code shown
        // to the user.
        mGetWanInfosSessionID = mIPCAppContext.devIPCGetWifiNvrWanInfo(deviceID, mListType)
        if (mGetWanInfosSessionID < 0) {
            mIPCAppContext.getErrorMessage(mGetWanInfosSessionID).apply { showToast(this) }
        } else {
            showLoading()
        }
    }

    // Only the originally loaded type has stored info; a dynamic one without an IP counts as empty
    fun getWanInfoForType(currentType: Int): DeviceWifiNvrNetworkInfo? {
        return if (currentType != originalType
            || (wanInfo?.getWanType() == WanType.Dynamic.ordinal
            && TextUtils.isEmpty(wanInfo?.getIp()))) {
            null
        } else {
            wanInfo
        }
    }

    fun isModeChanged(): Boolean {
        // Gives false when nothing has loaded, because there is no mode to compare.
        return wanInfo?.let { originalMode != it.getMode() } ?: false
    }

    override fun handleEvent(event: IPCAppEvent.AppEvent) {
        when(event.id) {
            mGetWanInfosSessionID->{
                hideLoading()
                // param0 of 0 means success; otherwise param1 holds the error code for the
                // message.
                if (event.param0 == 0) {
                    refreshWanInfo()
                } else {
                    mIPCAppContext.getErrorMessage(event.param1).apply { showToast(this) }
                }
            }
            mSaveWanInfosSessionID -> {
                // Posts true only when param0 is 0; any other value posts false.
                saveResultEvent.postValue(event.param0 == 0)
            }
        }
    }

    fun saveWanInfo() {
        // Does nothing if no info has loaded, so nothing is sent.
        if (wanInfo != null) {
            mSaveWanInfosSessionID =
                mIPCAppContext.devNVRSetWifiWanConfig(wanInfo!!, deviceID, mListType)
            if (mSaveWanInfosSessionID < 0) {
                mIPCAppContext.getErrorMessage(mSaveWanInfosSessionID).apply { showToast(this) }
            } else {
                showLoading()
            }
        }
    }

    // The list index runs in reverse order of the wan type values
    fun setWanType(typeIndex: Int) {
        // For example, typeIndex 1 gives type 1 and typeIndex 2 gives type 0.
        wanInfo?.setWanType(CONNECT_TYPE_LAST_INDEX -  typeIndex)
        wanInfoEvent.postValue(wanInfo)
    }

    fun setWanMode(index: Int) {
        // The index is stored unchanged as the mode value.
        wanInfo?.setMode(index)
        wanInfoEvent.postValue(wanInfo)
    }


}
