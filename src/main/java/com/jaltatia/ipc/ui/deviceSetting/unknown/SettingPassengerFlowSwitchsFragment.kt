/*
 * A one-row list whose only row is the counting line. isItemChecked answers true and isSelectable
 * false for every row. Tapping the row opens SettingRangeBeltActivity with this fragment's device
 * id and list type.
 */
package com.jaltatia.ipc.ui.deviceSetting.unknown

import com.jaltatia.ipc.ui.deviceSetting.base.BaseDeviceSettingListFragment
import com.jaltatia.vigi.R

/**
 * Passenger counting settings of a camera: the counting line people cross is set in
 * SettingRangeBeltActivity.
 */
class SettingPassengerFlowSwitchsFragment : BaseDeviceSettingListFragment() {

    override fun getTitle(): String = getString(R.string.ui1_setting_passenger_flow)

    override fun loadData() {
        dataList.add(getString(R.string.ui1_setting_counting_line))
    }

    override fun isItemChecked(position: Int): Boolean = true

    override fun isSelectable(): Boolean = false

    override fun onItemSelected(position: Int) {
        SettingRangeBeltActivity.start(this, deviceBean.deviceID, listType, LINE_TYPE_PASSENGER_FLOW)
    }

    companion object {
        /**
         * This line type goes into the start intent; SettingRangeBeltActivity stores it under its
         * own extra key.
         */
        private const val LINE_TYPE_PASSENGER_FLOW = 0
    }
}
