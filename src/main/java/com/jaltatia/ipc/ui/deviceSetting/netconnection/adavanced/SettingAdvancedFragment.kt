/*
 * Shows a device's advanced wireless settings (channel width, channel and mode) as three rows,
 * each of which opens a chooser page and writes the choice back. The settings bean comes from the
 * arguments and bindItem labels each row from it. A tap sends the row's current value to the
 * chooser as an index. onActivityResult turns the returned index back into the bean's string code,
 * and finishPage hands the edited bean to the caller with result code 1.
 */
package com.jaltatia.ipc.ui.deviceSetting.netconnection.adavanced

import android.content.Intent
import android.os.Bundle
import com.jaltatia.ipc.bean.DeviceWirelessSettingInfo
import com.jaltatia.ipc.ui.deviceSetting.base.BaseDeviceSettingListFragment
import com.jaltatia.ipc.ui.deviceSetting.base.DeviceSettingModifyActivity
import com.jaltatia.ipc.ui.deviceSetting.view.SettingItemView
import com.jaltatia.vigi.R
import kotlin.math.max

/**
 * Device Setting - Advanced Fragment
 */
class SettingAdvancedFragment : BaseDeviceSettingListFragment() {

    /**
     * Null when the arguments carry no bean; rows then get no right-hand text, taps send index 0
     * and results are ignored.
     */
    private var wirelessInfo: DeviceWirelessSettingInfo? = null

    override fun readArguments(bundle: Bundle) {
        super.readArguments(bundle)
        wirelessInfo = bundle.getParcelable(EXTRA_WIRELESS_INFO)
    }

    override fun getTitle(): String {
        return getString(R.string.setting_device_advanced)
    }

    override fun loadData() {
        // Row order fixes the index that bindItem, selectedIndexFor, requestCodeFor and the
        // notifyItemChanged calls rely on.
        dataList.add(getString(R.string.setting_device_advanced_channel_width))
        dataList.add(getString(R.string.ipc_nvr_channel_name_fix))
        dataList.add(getString(R.string.common_mode))
    }

    override fun isItemChecked(position: Int): Boolean {
        return true
    }

    override fun isSelectable(): Boolean {
        return false
    }

    override fun bindItem(settingItemView: SettingItemView, data: String, index: Int) {
        super.bindItem(settingItemView, data, index)
        wirelessInfo?.run {
            when (index) {
                0 -> {
                    settingItemView.setRightText(channelWidthLabel(uChannelWidth))
                }
                1 -> {
                    settingItemView.setRightText(channelLabel(uChannel))
                }
                else -> {
                    settingItemView.setRightText(bgnModeLabel(uBgnMode))
                }
            }
        }
    }

    override fun onItemSelected(position: Int) {
        DeviceSettingModifyActivity.launchWithBundleFromFragment(activity, this@SettingAdvancedFragment,
                deviceBean.deviceID, channelId, listType, requestCodeFor(position), Bundle().apply {
            putParcelable(EXTRA_WIRELESS_INFO, wirelessInfo)
            putInt("select_index", selectedIndexFor(position))
        })
    }

    /**
     * Maps a stored code to the chooser's position. Width and channel codes are used as they are,
     * while mode codes 4, 5 and 6 shift to 0, 1 and 2. For example, "6" gives 2, a non-number
     * gives 5 - 4 = 1, and "3" is clamped from -1 to 0.
     */
    private fun selectedIndexFor(i: Int): Int {
        wirelessInfo?.run {
            return when (i) {
                0 -> uChannelWidth.toIntOrNull() ?: 0
                1 -> uChannel.toIntOrNull() ?: 0
                else -> max((uBgnMode.toIntOrNull() ?: 5) - 4, 0)
            }
        }
        return 0
    }

    /**
     * Each row gets its own request code, so onActivityResult can tell which field the returned
     * index belongs to.
     */
    private fun requestCodeFor(i: Int): Int {
        return when (i) {
            0 -> 53
            1 -> 54
            else -> 55
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        wirelessInfo?.run {
            // A result is applied only with result code 1 and non-null data; the bean is changed
            // in place and only the affected row is redrawn.
            if (resultCode == 1 && requestCode == 53 && data != null) {
                uChannelWidth = data.getIntExtra("select_index", 0).toString()
                mAdapter.notifyItemChanged(0)
            } else if (resultCode == 1 && requestCode == 54 && data != null) {
                uChannel = data.getIntExtra("select_index", 0).toString()
                mAdapter.notifyItemChanged(1)
            } else if (resultCode == 1 && requestCode == 55 && data != null) {
                // Reverses the mode shift in selectedIndexFor: index 0 becomes "4", 1 becomes "5"
                // and anything else becomes "6".
                uBgnMode = when (data.getIntExtra("select_index", 0)) {
                    0 -> "4"
                    1 -> "5"
                    else -> "6"
                }
                mAdapter.notifyItemChanged(2)
            }
        }
    }

    override fun finishPage() {
        // Set ahead of super.finishPage, so the result is already in place if that call finishes
        // the activity.
        activity.setResult(1, Intent().apply {
            putExtra(EXTRA_WIRELESS_INFO, wirelessInfo)
        })
        super.finishPage()
    }

    private fun channelWidthLabel(uChannelWidth: String): String {
        return when (uChannelWidth) {
            "1" -> getString(R.string.setting_device_advanced_channel_width_20)
            "2" -> getString(R.string.setting_device_advanced_channel_width_40)
            else -> getString(R.string.setting_wide_dynamic_mode_auto)
        }
    }

    private fun channelLabel(uChannel: String): String {
        // An empty or "0" channel counts as automatic, matching position 0 of the channel list.
        return if (uChannel == "0" || uChannel == "") {
            getString(R.string.setting_wide_dynamic_mode_auto)
        } else {
            uChannel
        }
    }

    private fun bgnModeLabel(uBgnMode: String): String {
        return when (uBgnMode) {
            "4" -> getString(R.string.setting_device_advanced_mode_4)
            "6" -> getString(R.string.setting_device_advanced_mode_6)
            else -> getString(R.string.setting_device_advanced_mode_5)
        }
    }


    companion object {
        const val EXTRA_WIRELESS_INFO = "extra_wireless_info"
    }

}
