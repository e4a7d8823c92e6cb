package com.jaltatia.ipc.feature.device

import com.jaltatia.ipc.bean.ChannelBean
import com.jaltatia.ipc.bean.DeviceBean
import com.jaltatia.ipc.feature.device.cell.ChannelGridAdapter
import com.jaltatia.ipc.feature.device.model.DeviceContext
import com.jaltatia.widget.recycler.adapter.Cell
import com.jaltatia.widget.recycler.adapter.CellAdapter
import com.jaltatia.widget.recycler.adapter.CellViewHolder

class NVRChannelAdapter(var deviceContext: DeviceContext) : CellAdapter<ChannelBean>() {
    private lateinit var device: DeviceBean
    /**
     * The device is pushed into each ChannelGridAdapter cell before the base bind, so the cell has it while
     * binding; bindDeviceBean must run before the first bind or the lateinit read throws.
     */
    override fun onBindViewHolder(holder: CellViewHolder<ChannelBean>, position: Int) {
        val adapter = holder.cell
        if (adapter is ChannelGridAdapter) {
            adapter.setDeviceBean(device)
        }
        super.onBindViewHolder(holder, position)
    }

    override fun createCell(viewType: Int): Cell<ChannelBean> {
        return ChannelGridAdapter(deviceContext)
    }

    fun bindDeviceBean(deviceBean: DeviceBean) {
        device = deviceBean
    }
}
