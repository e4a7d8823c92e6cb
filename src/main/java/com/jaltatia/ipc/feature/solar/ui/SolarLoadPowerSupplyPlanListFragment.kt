/*
 * Shows a solar device's output plans as one text row each, and opens the plan editor for a tapped
 * row. The list is requested in onCreate. The reply, matched by request id, makes loadData read
 * the device's cached plans again and rebuild the rows before they are handed to the adapter. A
 * result code of 1 from the editor asks for the list again, and that request takes the same path.
 */
package com.jaltatia.ipc.feature.solar.ui

import android.content.Intent
import android.os.Bundle
import com.jaltatia.ipc.bean.IPCAppEvent
import com.jaltatia.ipc.feature.solar.bean.SolarRuleInfo
import com.jaltatia.ipc.ui.deviceSetting.base.BaseDeviceSettingListFragment
import com.jaltatia.ipc.ui.deviceSetting.base.BaseModifyDeviceSettingInfoFragment
import com.jaltatia.vigi.R

/**
 * Lists the power output plans of a solar device (devReqGetLoadPowerScheduleList /
 * devOnGetLoadPowerScheduleList); a plan opens in LoadPowerSetPlanFragment.
 */
class SolarLoadPowerSupplyPlanListFragment : BaseDeviceSettingListFragment() {

    /**
     * plans is kept in the same order as dataList, so a row position indexes the plan that row
     * shows.
     */
    private var plans: ArrayList<SolarRuleInfo> = ArrayList()
    private var getPlansRequestId = 0

    private val appEventHandler = IPCAppEvent.AppEventHandler { event ->
        if (event.id == getPlansRequestId) {
            dismissLoading()
            if (event.param0 == 0) {
                loadData()
                mAdapter.items = dataList
            } else {
                showToast(appContext.getErrorMessage(event.param1))
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        appContext.registerEventListener(appEventHandler)
        getPlansRequestId = appContext.devReqGetLoadPowerScheduleList(deviceBean.deviceID, channelId)
    }

    override fun onDestroy() {
        super.onDestroy()
        appContext.unregisterEventListener(appEventHandler)
    }

    override fun getTitle(): String = getString(R.string.ui1_setting_load_power_plan)

    override fun loadData() {
        // A missing list counts as no plans, which leaves the list empty.
        plans = appContext.devOnGetLoadPowerScheduleList(deviceBean.deviceID, channelId) ?: ArrayList()
        dataList.clear()
        for (plan in plans) {
            dataList.add(plan.getStartTimeString(requireContext()) + " - " + plan.getEndTimeStringWithBracket(requireContext()))
        }
    }

    override fun isItemChecked(position: Int): Boolean = false

    override fun isSelectable(): Boolean = false

    override fun onItemSelected(position: Int) {
        val args = Bundle()
        args.putParcelable(LoadPowerSetPlanFragment.EXTRA_PLAN, plans[position])
        openDeviceSettingWithBundle(BaseModifyDeviceSettingInfoFragment.LOAD_POWER_SET_PLAN, args)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == 1) {
            // The new id replaces the old one, so a reply to an earlier list request no longer
            // refreshes the rows.
            getPlansRequestId = appContext.devReqGetLoadPowerScheduleList(deviceBean.deviceID, channelId)
        }
    }
}
