/*
 * A generic single-choice list. Its title and rows come from the arguments under EXTRA_TITLE and
 * EXTRA_ITEMS, and the base class returns the picked row to the caller.
 */
package com.jaltatia.ipc.feature.devicesetting.video

import android.os.Bundle
import com.jaltatia.ipc.ui.deviceSetting.base.BaseDeviceSettingListFragment

/**
 * Lets the user pick one value of a video stream setting; the values and the title come in the
 * arguments, the picked index and text go back through the base class result (code 1).
 */
class SettingVideoStreamInfoSelectListFragment : BaseDeviceSettingListFragment() {

    private var title: String = ""
    private var items: ArrayList<String> = ArrayList()

    override fun readArguments(bundle: Bundle) {
        super.readArguments(bundle)
        // A missing key gives an empty title or an empty list instead of null.
        title = bundle.getString(EXTRA_TITLE) ?: ""
        items = bundle.getStringArrayList(EXTRA_ITEMS) ?: ArrayList()
    }

    override fun getTitle(): String = title

    override fun loadData() {
        // The rows appear in the order they were passed, so a returned index points into the
        // caller's own list.
        dataList.addAll(items)
    }

    override fun isItemChecked(position: Int): Boolean = false

    override fun isSelectable(): Boolean = true

    companion object {
        const val EXTRA_TITLE = "extra_video_stream_select_title"
        const val EXTRA_ITEMS = "extra_video_stream_select_items"
    }
}
