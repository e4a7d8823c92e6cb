package com.jaltatia.ipc.feature.device

import com.jaltatia.ipc.bean.ChannelBean
import com.jaltatia.ipc.bean.DeviceBean
import com.jaltatia.ipc.feature.device.cell.NVRChannelCell
import com.jaltatia.ipc.feature.device.model.DeviceContext
import com.jaltatia.widget.recycler.adapter.Cell
import com.jaltatia.widget.recycler.adapter.CellAdapter
import com.jaltatia.widget.recycler.adapter.CellViewHolder

class NVRChannelAdapter(var deviceContext: DeviceContext) : CellAdapter<ChannelBean>() {
    private lateinit var device: DeviceBean
    /**
     * The device is pushed into each NVRChannelCell before the base bind, so the cell has it while
     * binding; bindDeviceBean must run before the first bind or the lateinit read throws.
     */
    override fun onBindViewHolder(holder: CellViewHolder<*>, position: Int) {
        val adapter = holder.adapter
        if (adapter is NVRChannelCell) {
            adapter.device = device
        }
        super.onBindViewHolder(holder, position)
    }

    override fun createViewHolder(viewType: Int): Cell<ChannelBean> {
        return NVRChannelCell(deviceContext)
    }

    fun bindDeviceBean(deviceBean: DeviceBean) {
        device = deviceBean
    }
}
