/*
 * Lists the main and sub stream, each with its current resolution, from devOnGetVideoSettingInfo.
 * Tapping a stream opens SettingVideoStreamInfoSelectListFragment with that stream's supported
 * resolutions. The result comes back in onActivityResult, which writes the picked resolution into
 * the cached settings and sends both streams with devReqSetVideoInfo. The app event whose id
 * matches the request ends the loading state and reloads the rows. editedStream carries the tapped
 * row across the round trip to the picker.
 */
package com.jaltatia.ipc.feature.devicesetting.video

import android.content.Intent
import android.os.Bundle
import com.jaltatia.ipc.bean.IPCAppEvent
import com.jaltatia.ipc.feature.devicesetting.model.DeviceVideoSettingInfo
import com.jaltatia.ipc.ui.deviceSetting.base.BaseDeviceSettingListFragment
import com.jaltatia.ipc.ui.deviceSetting.base.BaseModifyDeviceSettingInfoFragment
import com.jaltatia.vigi.R

/**
 * Shows the resolution of the main and the sub stream. Tapping a stream opens the list of the
 * resolutions it supports; the picked one is sent with devReqSetVideoInfo.
 */
class SettingVideoStreamFragment : BaseDeviceSettingListFragment() {

    /**
     * The last settings read in loadData. It is null until then, and taps and results are ignored
     * while it is null.
     */
    private var videoSettingInfo: DeviceVideoSettingInfo? = null
    /**
     * 0 for the main stream, 1 for the sub stream; it is set on tap and read when the picker
     * result comes back.
     */
    private var editedStream = 0
    private var setVideoRequestId = 0

    private val appEventHandler = IPCAppEvent.AppEventHandler { event -> onSetVideoResult(event) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        appContext.registerEventListener(appEventHandler)
    }

    override fun onDestroy() {
        super.onDestroy()
        appContext.unregisterEventListener(appEventHandler)
    }

    override fun getTitle(): String = getString(R.string.ui1_setting_video_stream)

    override fun loadData() {
        videoSettingInfo = appContext.devOnGetVideoSettingInfo(deviceBean.deviceID, channelId, listType)
        val info = videoSettingInfo
        // Cleared first because loadData also runs again after every set result.
        dataList.clear()
        dataList.add(getString(R.string.ui1_setting_main_stream) + "  " + (info?.mainStreamInfo?.resolution ?: ""))
        dataList.add(getString(R.string.ui1_setting_sub_stream) + "  " + (info?.subStreamInfo?.resolution ?: ""))
    }

    override fun isItemChecked(position: Int): Boolean = false

    override fun isSelectable(): Boolean = false

    override fun onItemSelected(position: Int) {
        val info = videoSettingInfo ?: return
        editedStream = position
        val capability = if (position == 0) info.mainStreamCapability else info.subStreamCapability
        val args = Bundle()
        // The row text, stream name plus resolution, becomes the picker's title.
        args.putString(SettingVideoStreamInfoSelectListFragment.EXTRA_TITLE, dataList[position])
        args.putStringArrayList(SettingVideoStreamInfoSelectListFragment.EXTRA_ITEMS, capability.resolutions)
        val current = if (position == 0) info.mainStreamInfo.resolution else info.subStreamInfo.resolution
        // Preselects the current resolution. For example, with ["1920*1080", "1280*720"] and
        // current "1280*720" the index is 1; a resolution not in the list gives -1.
        args.putInt(EXTRA_SELECT_INDEX, capability.resolutions.indexOf(current))
        openDeviceSettingWithBundle(BaseModifyDeviceSettingInfoFragment.VIDEO_STREAM_INFO_SELECT_LIST, args)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        val info = videoSettingInfo ?: return
        val resolution = data?.getStringExtra(EXTRA_RESULT_STRING)
        // Only a result from this picker with code 1 and a resolution string goes on.
        if (requestCode != BaseModifyDeviceSettingInfoFragment.VIDEO_STREAM_INFO_SELECT_LIST || resultCode != 1 || resolution == null) {
            return
        }
        // Changes the cached object in place, and both streams are then sent together, so the
        // stream left alone is sent unchanged.
        if (editedStream == 0) info.mainStreamInfo.resolution = resolution else info.subStreamInfo.resolution = resolution
        setVideoRequestId = appContext.devReqSetVideoInfo(deviceBean.deviceID, listType, channelId,
            info.mainStreamInfo, info.subStreamInfo)
        if (setVideoRequestId > 0) {
            showLoading("")
        } else {
            showToast(appContext.getErrorMessage(setVideoRequestId))
        }
    }

    private fun onSetVideoResult(event: IPCAppEvent.AppEvent) {
        if (event.id != setVideoRequestId) {
            return
        }
        dismissLoading()
        if (event.param0 == 0) {
            finishWithRefresh()
        } else {
            showToast(appContext.getErrorMessage(event.param1))
        }
        // Runs after success and after failure, so the rows show the settings as read again from
        // appContext.
        loadData()
        mAdapter.items = dataList
    }
}
