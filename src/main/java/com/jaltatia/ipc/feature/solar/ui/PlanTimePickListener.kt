package com.jaltatia.ipc.feature.solar.ui

import com.jaltatia.ipc.common.TPWheelPickerDialog

/**
 * isStart picks whether a confirmed pick writes planBean.startTime or endTime.
 */
class PlanTimePickListener(
    private val isStart: Boolean,
    private val fragment: LoadPowerSetPlanFragment
) : TPWheelPickerDialog.OnConfirmListener {

    override fun onConfirm(vararg labels: String) {
        fragment.run {
            // labels[1] holds the hours and labels[2] the minutes; the plan stores minutes of the day
            var newTime =  labels[1].toInt() * 60 + labels[2].toInt()
            // For example, hours "08" and minutes "30" give 8 * 60 + 30 = 510; a non-numeric label
            // makes toInt throw.
            if (isStart) {
                planBean.startTime = newTime
            } else {
                planBean.endTime = newTime
            }
            // Refresh the shown time only after planBean holds the new value.
            updateTimeView()
        }
    }

    override fun onCancel() {

    }

}
