/*
 * Binds one channel row under an expanded device group. It inflates the cover item layout, shows
 * the channel's alias and cover, and reports taps. initViews wires the views and the click
 * listener once per view. bindData runs on every bind and stores the bound channel. On a tap, the
 * click handler pairs that channel with the group item at the holder's group position and emits
 * the pair on the DeviceContext.
 */
package com.jaltatia.ipc.feature.device.cell

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.jaltatia.ipc.bean.ChannelBean
import com.jaltatia.ipc.bean.DeviceBean
import com.jaltatia.ipc.feature.device.DeviceAdapter
import com.jaltatia.ipc.feature.device.model.DeviceContext
import com.jaltatia.ipc.ui.common.ChannelCover
import com.jaltatia.vigi.R
import com.jaltatia.widget.recycler.adapter.expand.ExpandableChildItem

/**
 * Child row for one channel of an opened device in the large-cover device list: the channel's
 * cover and name. A tap publishes the device and the channel on channelClickSubject.
 */
class ChannelCell(var adapter: DeviceAdapter, var deviceContext: DeviceContext) :
    ExpandableChildItem<DeviceBean, ChannelBean>() {

    private lateinit var channelCover: ChannelCover
    private lateinit var nameTv: TextView
    /**
     * Null until the first bindData, so a tap before then emits nothing.
     */
    private var channel: ChannelBean? = null

    override fun onCreateView(parent: ViewGroup): View {
        return LayoutInflater.from(parent.context).inflate(R.layout.view_devicelist_grid_cover_item, parent, false)
    }

    override fun initViews(itemView: View) {
        super.initViews(itemView)
        channelCover = itemView.findViewById(R.id.devicelist_grid_mode_nvr_cover_item_channel_cover)
        nameTv = itemView.findViewById(R.id.devicelist_grid_mode_nvr_cover_item_tv)
        itemView.setOnClickListener { onChannelClick() }
    }

    override fun bindData(child: ChannelBean, isExpand: Boolean) {
        super.bindData(child, isExpand)
        channel = child
        nameTv.text = child.alias
        channelCover.bindChannel(child)
    }

    private fun onChannelClick() {
        channel?.let {
            // The device is looked up through the adapter at click time from the holder's current
            // group position, not stored at bind.
            deviceContext.channelClickSubject.onNext(Pair(adapter.getGroupItem(mViewHolder.groupPosition), it))
        }
    }
}
