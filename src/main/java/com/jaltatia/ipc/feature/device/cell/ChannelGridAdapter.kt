/*
 * Shows one channel as a grid cell whose width is about half the screen, with its alias and cover
 * image. A tap sends the device and channel as a pair through the shared device context's
 * channelClickSubject. onBind stores the channel, but the device has to be passed in separately
 * with setDeviceBean. Until both are set, taps do nothing.
 */
package com.jaltatia.ipc.feature.device.cell

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.jaltatia.foundation.DeviceUtils
import com.jaltatia.ipc.bean.ChannelBean
import com.jaltatia.ipc.bean.DeviceBean
import com.jaltatia.ipc.feature.device.model.DeviceContext
import com.jaltatia.ipc.ui.common.ChannelCover
import com.jaltatia.vigi.R
import com.jaltatia.widget.recycler.adapter.Cell

class ChannelGridAdapter(deviceContext: DeviceContext) :
    Cell<ChannelBean>() {

    private var deviceBean: DeviceBean? = null
    /**
     * This is assigned in onViewCreated, so onBind must not run before it.
     */
    private lateinit var channelCover: ChannelCover
    private var channelBean: ChannelBean? = null
    var deviceContext = deviceContext

    private lateinit var hintTv: TextView

    fun setDeviceBean(data: DeviceBean) {
        deviceBean = data
    }

    override fun onCreateView(parent: ViewGroup): View {
        return LayoutInflater.from(parent.context).inflate(
            R.layout.view_devicelist_grid_cover_item,
            parent,
            false
        )
    }

    override fun onViewCreated(rootView: View) {
        super.onViewCreated(rootView)
        channelCover =
            rootView.findViewById(R.id.devicelist_grid_mode_nvr_cover_item_channel_cover)
        // Half of the screen width, less 33dp of spacing
        val params = rootView.getLayoutParams()
        // If the first display size is 1080px and the 33dp comes to 99px, the width is (1080 - 99)
        // / 2 = 490px, because integer division drops the half pixel.
        params.width = (DeviceUtils.getDisplaySize(rootView.context)[0]
                - DeviceUtils.dpToPx(11 * 3, rootView.context)) / 2
        rootView.setLayoutParams(params)
        hintTv = rootView.findViewById(R.id.devicelist_grid_mode_nvr_cover_item_tv)
        rootView.setOnClickListener(View.OnClickListener { onChannelClick() })
    }

    override fun onBind(data: ChannelBean) {
        super.onBind(data)
        channelBean = data
        hintTv.text = data.alias
        channelCover.bindChannel(data)
    }

    private fun onChannelClick() {
        // Local copies give the pair fixed values that cannot be null, even if the fields are
        // reassigned.
        val deviceBean = deviceBean
        val channelBean = channelBean
        // The emit happens only when setDeviceBean has been called and a channel has been bound.
        deviceBean?.let {
            channelBean?.let {
                deviceContext.channelClickSubject.onNext(Pair(deviceBean, channelBean))
            }
        }
    }

}
