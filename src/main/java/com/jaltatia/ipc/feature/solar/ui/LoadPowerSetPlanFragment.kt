/*
 * Shows a solar load power plan as two rows, start time and end time, read from the parcelable
 * plan in the arguments. A row opens a wheel picker with the hour and minute of that row. After a
 * pick, updateTimeView redraws the rows and sends the whole plan at once. The matching app event
 * either sets result 1 and closes the page, or shows the error and stays, so one successful pick
 * ends the page.
 */
package com.jaltatia.ipc.feature.solar.ui

import android.os.Bundle
import com.jaltatia.ipc.bean.IPCAppEvent
import com.jaltatia.ipc.common.TPWheelPickerDialog
import com.jaltatia.ipc.feature.solar.bean.SolarRuleInfo
import com.jaltatia.ipc.ui.deviceSetting.base.BaseDeviceSettingListFragment
import com.jaltatia.vigi.R

/**
 * Edits the start and end time of one power output plan of a solar device. A row opens a time
 * wheel (PlanTimePickListener writes the picked time into planBean); the plan is sent with
 * devReqSetSolarPowerPlan and the page returns result code 1.
 */
class LoadPowerSetPlanFragment : BaseDeviceSettingListFragment() {

    /**
     * Set in readArguments; loadData and onItemSelected read it, so the arguments must have been
     * read before either runs.
     */
    lateinit var planBean: SolarRuleInfo
    private var setPlanRequestId = 0

    /**
     * On success the activity is closed with result code 1.
     */
    private val appEventHandler = IPCAppEvent.AppEventHandler { event ->
        if (event.id == setPlanRequestId) {
            dismissLoading()
            if (event.param0 == 0) {
                activity.setResult(1)
                activity.finish()
            } else {
                showToast(appContext.getErrorMessage(event.param1))
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        appContext.registerEventListener(appEventHandler)
    }

    override fun onDestroy() {
        super.onDestroy()
        appContext.unregisterEventListener(appEventHandler)
    }

    override fun readArguments(bundle: Bundle) {
        super.readArguments(bundle)
        // Without the argument an empty plan is used, so the rows show whatever its default times
        // are.
        planBean = bundle.getParcelable(EXTRA_PLAN) ?: SolarRuleInfo(name = "", poweredStatus = "")
    }

    override fun getTitle(): String = getString(R.string.ui1_setting_load_power_plan)

    override fun loadData() {
        dataList.clear()
        // Row 0 is the start time and row 1 the end time; onItemSelected depends on this order.
        dataList.add(planBean.getStartTimeString(requireContext()))
        dataList.add(planBean.getEndTimeStringWithBracket(requireContext()))
    }

    /**
     * Any change is sent at once, and there is no separate save step.
     */
    fun updateTimeView() {
        loadData()
        mAdapter.items = dataList
        sendPlan()
    }

    private fun sendPlan() {
        // Times are sent as zero-padded HH:mm. For example, startHour 7 and startMin 5 give
        // "07:05".
        setPlanRequestId = appContext.devReqSetSolarPowerPlan(deviceBean.deviceID, listType,
            String.format("%02d:%02d", planBean.startHour, planBean.startMin),
            String.format("%02d:%02d", planBean.endHour, planBean.endMin), 0, 0, 0)
        if (setPlanRequestId > 0) {
            showLoading("")
        } else {
            showToast(appContext.getErrorMessage(setPlanRequestId))
        }
    }

    override fun isItemChecked(position: Int): Boolean = false

    override fun isSelectable(): Boolean = false

    override fun onItemSelected(position: Int) {
        // Any row other than 0 edits the end time.
        val isStart = position == 0
        val hour = if (isStart) planBean.startHour else planBean.endHour
        val minute = if (isStart) planBean.startMin else planBean.endMin
        // The wheels start at the plan's current hour and minute for the tapped row. The first
        // wheel holds one blank entry.
        TPWheelPickerDialog.Builder(requireContext())
            .addWheel(listOf(""), 0, false, false)
            .addWheel(TPWheelPickerDialog.HOURS_24, hour, true, true)
            .addWheel(TPWheelPickerDialog.MINUTES, minute, true, true)
            .setConfirmListener(PlanTimePickListener(isStart, this))
            .build()
            .show()
    }

    companion object {
        const val EXTRA_PLAN = "extra_solar_load_plan"
    }
}
