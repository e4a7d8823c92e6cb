/*
 * Displays the camera's storage record time as one read-only row, taken from the record stream
 * info of this device and channel; tapping it just closes the page.
 */
package com.jaltatia.ipc.feature.devicesetting.storage

import com.jaltatia.ipc.ui.deviceSetting.base.BaseDeviceSettingListFragment
import com.jaltatia.vigi.R

/**
 * Shows how long the camera's storage can record with the current recording stream
 * (devOnGetRecordStreamInfo storage time).
 */
class SettingRecordTimeFragment : BaseDeviceSettingListFragment() {

    override fun getTitle(): String = getString(R.string.ui1_setting_record_time)

    override fun loadData() {
        val info = appContext.devOnGetRecordStreamInfo(deviceBean.deviceID, channelId)
        // A missing info object still yields a single row, but it is blank.
        dataList.add(info?.storageTime ?: "")
    }

    override fun isItemChecked(position: Int): Boolean = false

    override fun isSelectable(): Boolean = false

    override fun onItemSelected(position: Int) {
        activity.finish()
    }
}
