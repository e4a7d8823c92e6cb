/*
 * Supplies two operating-mode labels to a base settings list. The list is selectable, and no entry
 * is reported as checked.
 */
package com.jaltatia.ipc.ui.deviceSetting.netconnection

import com.jaltatia.ipc.ui.deviceSetting.base.BaseDeviceSettingListFragment
import com.jaltatia.vigi.R

/**
 *
 * @ClassName: SettingChooseRouterOrApFragment
 */

class SettingChooseRouterOrApFragment : BaseDeviceSettingListFragment() {

    override fun getTitle(): String {
        return getString(R.string.setting_device_operating_mode)
    }

    override fun loadData() {
        // Insertion order fixes positions: 0 router, 1 AP.
        dataList.add(getString(R.string.setting_device_operating_mode_router))
        dataList.add(getString(R.string.setting_device_operating_mode_ap))
    }

    override fun isSelectable(): Boolean = true

    /**
     * False for every position, so neither mode is reported as checked.
     */
    override fun isItemChecked(position: Int): Boolean = false

}
