/*
 * Shows one channel row under a device group in an expandable device list and turns taps on it
 * into events. initViews looks up the row's views once and wires the listeners. bindData fills
 * them for each channel and stores it in channel, so the click handlers do nothing until a channel
 * is bound. A row tap sends the parent device and channel pair on
 * deviceContext.channelClickSubject, while a settings tap opens a ChannelPopupMenu for that pair.
 * In both cases the parent device comes from adapter.getGroupItem at the view holder's group
 * position.
 */
package com.jaltatia.ipc.feature.device.cell

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.jaltatia.ipc.app.AppLoginInfo
import com.jaltatia.ipc.bean.ChannelBean
import com.jaltatia.ipc.bean.DeviceBean
import com.jaltatia.ipc.feature.device.DeviceAdapter
import com.jaltatia.ipc.feature.device.model.DeviceContext
import com.jaltatia.ipc.feature.device.popupwindow.ChannelPopupMenu
import com.jaltatia.ipc.ui.common.ChannelCover
import com.jaltatia.vigi.R
import com.jaltatia.widget.recycler.adapter.expand.ExpandableChildItem

class DeviceChannelItem(adapter: DeviceAdapter, deviceContext: DeviceContext) : ExpandableChildItem<DeviceBean, ChannelBean>() {

    private lateinit var rootView: View
    private lateinit var nameTv: TextView
    private lateinit var subTv: TextView
    private lateinit var subIv: ImageView
    private lateinit var subLayout: View
    private lateinit var deviceCover: ChannelCover
    private lateinit var settingLayout: View
    private lateinit var redDotIv: ImageView
    private lateinit var divider: View
    private lateinit var nvrExpendIv: ImageView

    /**
     * Holds the channel from the latest bindData; while it is null, both click handlers skip their
     * work.
     */
    private var channel: ChannelBean? = null

    var adapter: DeviceAdapter = adapter
    var deviceContext: DeviceContext = deviceContext

    override fun onCreateView(parent: ViewGroup): View {
        return LayoutInflater.from(parent.context).inflate(R.layout.device_list_small_child_item, parent, false)
    }

    override fun initViews(rootView: View) {
        super.initViews(rootView)
        this.rootView = rootView
        nameTv = rootView.findViewById(R.id.devicelist_item_name_tv)
        subTv = rootView.findViewById(R.id.devicelist_item_sub_tv)
        subIv = rootView.findViewById(R.id.devicelist_item_sub_iv)
        subLayout = rootView.findViewById(R.id.devicelist_item_sub_layout)
        deviceCover = rootView.findViewById(R.id.devicelist_cover_view)
        deviceCover.setHintSize(11)
        settingLayout = rootView.findViewById(R.id.devicelist_list_item_setting_layout)
        redDotIv = rootView.findViewById(R.id.devicelist_list_item_red_dot_iv)
        divider = rootView.findViewById(R.id.bottom_divider)
        nvrExpendIv = rootView.findViewById(R.id.devicelist_nvr_expend_iv)

        rootView.setOnClickListener { onRootClick(it) }
        // The login state is read once, when the views are set up, so a rebind does not show or
        // hide the settings button again.
        if (AppLoginInfo.getInstance().isVmsLoggedIn) {
            settingLayout.visibility = View.GONE
        }
        settingLayout.setOnClickListener { onSettingClick(it) }
    }

    private fun onRootClick(it: View) {
        // The group position is read at tap time, so the pair always matches the group this
        // recycled row currently belongs to.
        channel?.let { channel ->
            val parentDevice = adapter.getGroupItem(mViewHolder.groupPosition) as DeviceBean
            deviceContext.channelClickSubject.onNext(Pair(parentDevice, channel))
        }
    }

    private fun onSettingClick(it: View) {
        channel?.let { channel ->
            val parentDevice = adapter.getGroupItem(mViewHolder.groupPosition) as DeviceBean
            showPopup(it, parentDevice, channel)
        }
    }

    private fun showPopup(view: View, bean: DeviceBean, channelBean: ChannelBean) {
        // The popup is anchored to the tapped settings view and gets the parent device's listType
        // along with the channel.
        ChannelPopupMenu(view.context, channelBean, bean.listType, deviceContext).show(view)
    }

    override fun bindData(child: ChannelBean, expand: Boolean) {
        super.bindData(child, expand)
        channel = child
        nameTv.text = child.alias
        deviceCover.bindChannel(child)
        // Channel rows never use the expand arrow or the sub line, so both are hidden on every
        // bind. This also clears any state left from an earlier bind of this recycled view.
        nvrExpendIv.visibility = View.GONE
        subLayout.visibility = View.GONE

        // A child is last in its group when the next adapter position is not a child. For example,
        // a child at 5 followed by a group at 6 is last, so it gets no divider and uses the other
        // background.
        val isLastChild = adapter.isChild(getPosition()) && !adapter.isChild(getPosition() + 1)
        divider.visibility = if (isLastChild) View.GONE else View.VISIBLE
        rootView.setBackgroundResource(if (isLastChild) R.drawable.a_message_child_item_selector else R.drawable.selector_device_list_group_item)

    }

}
