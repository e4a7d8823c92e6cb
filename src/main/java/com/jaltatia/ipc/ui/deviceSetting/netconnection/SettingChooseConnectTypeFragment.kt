/*
 * Fills a base settings list with three connection-type labels. The list is marked selectable, and
 * no entry is reported as checked.
 */
package com.jaltatia.ipc.ui.deviceSetting.netconnection

import com.jaltatia.ipc.ui.deviceSetting.base.BaseDeviceSettingListFragment
import com.jaltatia.vigi.R

/**
 *
 * @ClassName: SettingChooseConnectTypeFragment
 */

class SettingChooseConnectTypeFragment: BaseDeviceSettingListFragment() {


    override fun getTitle(): String {
        return getString(R.string.setting_device_connection_type)
    }

    override fun loadData() {
        // List positions follow insertion order: 0 dynamic IP, 1 static IP, 2 PPPoE.
        dataList.add(getString(R.string.setting_device_connection_type_dynamic_ip))
        dataList.add(getString(R.string.setting_device_connection_type_static_ip))
        dataList.add(getString(R.string.setting_device_connection_type_pppoe))
    }

    override fun isSelectable(): Boolean = true

    /**
     * Returns false for every position, so none of the entries is reported as checked.
     */
    override fun isItemChecked(position: Int): Boolean = false

}
