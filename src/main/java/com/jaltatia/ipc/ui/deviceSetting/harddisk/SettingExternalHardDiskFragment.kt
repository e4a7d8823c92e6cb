package com.jaltatia.ipc.ui.deviceSetting.harddisk

import com.jaltatia.ipc.bean.DeviceExternalHardDiskInfo
import com.jaltatia.ipc.ui.deviceSetting.base.BaseDeviceSettingListFragment
import com.jaltatia.vigi.R

/**
 * Details of one external hard disk of a recorder, passed by the hard disk list: its name and
 * its used and total space.
 */
class SettingExternalHardDiskFragment : BaseDeviceSettingListFragment() {

    override fun getTitle(): String = getString(R.string.ui1_setting_external_hard_disk)

    override fun loadData() {
        val info = arguments?.getSerializable(EXTRA_DISK) as? DeviceExternalHardDiskInfo ?: return
        dataList.add(getString(info.diskNameResId))
        if (!info.isMissingExternal) {
            val used = String.format("%.1f GB", info.totalSpace - info.freeSpace)
            val total = String.format("%.1f GB", info.totalSpace)
            dataList.add(getString(R.string.setting_storage_total_used_format, used, total))
        }
    }

    override fun isItemChecked(position: Int): Boolean = false

    override fun isSelectable(): Boolean = false

    override fun onItemSelected(position: Int) {
        // The rows only show information, so a tap neither picks nor closes anything.
    }

    companion object {
        private const val EXTRA_DISK = "setting_device_setting_external_hard_disk_item_detail"
    }
}
