/*
 * Lists devices as expandable groups, with each device's channels as its children. mode chooses
 * the cell family. In mode 1, every group uses DeviceGroupCell and every child uses
 * DeviceChannelItem. In any other mode, group cells follow the view type that getGroupItemViewType
 * maps from the device type, and every child uses ChannelCell.
 */
package com.jaltatia.ipc.feature.device

import com.jaltatia.ipc.bean.ChannelBean
import com.jaltatia.ipc.bean.DeviceBean
import com.jaltatia.ipc.feature.device.cell.DeviceBigGroupCell
import com.jaltatia.ipc.feature.device.cell.DeviceChannelItem
import com.jaltatia.ipc.feature.device.cell.DeviceGroupCell
import com.jaltatia.ipc.feature.device.cell.SolarDeviceItemHolder
import com.jaltatia.ipc.feature.device.cell.ChannelCell
import com.jaltatia.ipc.feature.device.model.DeviceContext
import com.jaltatia.widget.recycler.adapter.expand.ExpandableAdapter
import com.jaltatia.widget.recycler.adapter.expand.ExpandableCell

class DeviceAdapter(
    var mode: Int,
    var deviceContext: DeviceContext
) : ExpandableAdapter<DeviceBean, ChannelBean>() {

    override fun getChildItem(groupPosition: Int, childPosition: Int): ChannelBean {
        // childCount must not exceed the size of channelList, because each child position below it
        // is looked up here.
        return getGroupItem(groupPosition).channelList[childPosition]
    }

    override fun getChildCount(groupPosition: Int): Int {
        return getGroupItem(groupPosition).childCount
    }

    override fun getGroupItemViewType(groupPosition: Int): Int {
        val device = getGroupItem(groupPosition)
        // Device types 0, 1 and 5 map to view types 1, 2 and 3. Any other device type takes the
        // base adapter's type.
        return when (device.type) {
            0 -> 1
            1 -> 2
            5 -> 3
            else -> {
                super.getGroupItemViewType(groupPosition)
            }
        }
    }

    override fun onCreateChildCell(viewType: Int): ExpandableCell<*, *> {
        return if (mode == 1) {
            DeviceChannelItem(this, deviceContext)
        } else {
            ChannelCell(this, deviceContext)
        }
    }

    override fun onCreateGroupCell(viewType: Int): ExpandableCell<*, *> {
        if (mode == 1) {
            return DeviceGroupCell(
                deviceContext
            )
        }
        // Outside mode 1, view types 1 and 2 and any base type all use DeviceBigGroupCell. Only
        // view type 3, which comes from device type 5, gets SolarDeviceItemHolder.
        return when (viewType) {
            1, 2 -> DeviceBigGroupCell(deviceContext)

            3 -> SolarDeviceItemHolder(deviceContext)

            else -> DeviceBigGroupCell(deviceContext)
        }
    }

    override fun getChildItemViewType(groupPosition: Int, childPosition: Int): Int {
        val child = getChildItem(groupPosition, childPosition)
        val relatedDevice = child.relatedDevice
        // onCreateChildCell ignores viewType, so -1 does not select a different cell class here.
        return if (relatedDevice.type == 0 || relatedDevice.type == 1) {
            -1
        } else super.getChildItemViewType(groupPosition, childPosition)
    }
}
