/*
 * Offers two record plans through planSelection, which the layout follows as bound LiveData.
 * onCreate reads the current plan into it. A click on either item sends that plan with setPlan and
 * keeps it in pendingPlan, and onSetPlanResult moves it into planSelection only after the device
 * accepts it. The page stays open after a change, with its result already set.
 */
package com.jaltatia.ipc.ui.deviceSetting.recordPlan

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.MutableLiveData
import com.jaltatia.ipc.bean.IPCAppEvent
import com.jaltatia.ipc.common.BaseActivity
import com.jaltatia.ipc.databinding.ActivitySettingRecordPlanSelectBinding
import com.jaltatia.vigi.R

/**
 * Picks when the camera records to its storage: always (plan 0) or on events (plan 1). The plan
 * is read with devGetRecordPlanType and sent with devReqSetRecordPlan; the caller gets result
 * code 1 with "setting_need_refresh" after a change.
 */
class SettingRecordPlanSelectActivity : BaseActivity() {

    /**
     * Holds the plan number from devGetRecordPlanType, and the bound layout reads it.
     */
    private val planSelection = MutableLiveData<Int>()
    private var deviceId = -1L
    private var listType = 0
    private var channelId = -1
    /**
     * This is the plan waiting for the device's answer; it stays -1 until a click sends one.
     */
    private var pendingPlan = -1
    private var setPlanRequestId = 0

    private val appEventHandler = IPCAppEvent.AppEventHandler { event -> onSetPlanResult(event) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = DataBindingUtil.setContentView<ActivitySettingRecordPlanSelectBinding>(this,
            R.layout.activity_setting_record_plan_select)
        // Without a lifecycle owner, the binding would not follow later changes of planSelection.
        binding.lifecycleOwner = this
        binding.setPlanSelection(planSelection)
        deviceId = intent.getLongExtra(EXTRA_DEVICE_ID, -1L)
        listType = intent.getIntExtra(EXTRA_LIST_TYPE, 0)
        channelId = intent.getIntExtra(EXTRA_CHANNEL_ID, -1)
        planSelection.value = appContext.devGetRecordPlanType(deviceId, channelId)
        binding.itemPlanOne.setOnClickListener { setPlan(0) }
        binding.itemPlanTwo.setOnClickListener { setPlan(1) }
        appContext.registerEventListener(appEventHandler)
        initToolbarWithTitle(null)
    }

    override fun onDestroy() {
        super.onDestroy()
        appContext.unregisterEventListener(appEventHandler)
    }

    private fun setPlan(plan: Int) {
        // Tapping the plan already in use sends nothing.
        if (plan == planSelection.value) {
            return
        }
        pendingPlan = plan
        // A channel page sends its channel; the device's own page (-1) sends 0, as before.
        setPlanRequestId = appContext.devReqSetRecordPlan(deviceId, channelId.coerceAtLeast(0), plan, listType)
        if (setPlanRequestId > 0) {
            showLoadingDialog("")
        } else {
            showWarningToast(appContext.getErrorMessage(setPlanRequestId))
        }
    }

    private fun onSetPlanResult(event: IPCAppEvent.AppEvent) {
        // Answers for other requests are ignored, and a failed set leaves the shown plan as it
        // was.
        if (event.id != setPlanRequestId) {
            return
        }
        dismissLoadingDialog()
        if (event.param0 == 0) {
            // Only here does the selection move, so the display matches what the device accepted.
            planSelection.value = pendingPlan
            // The result is set without finishing, so the caller receives it whenever the user
            // leaves.
            setResult(1, Intent().putExtra("setting_need_refresh", true))
        } else {
            showWarningToast(appContext.getErrorMessage(event.param1))
        }
    }

    companion object {
        private const val EXTRA_DEVICE_ID = "extra_device_id"
        private const val EXTRA_LIST_TYPE = "extra_list_type"
        private const val EXTRA_CHANNEL_ID = "extra_channel_id"
        /**
         * Both launchers start the page with this request code.
         */
        private const val REQUEST_RECORD_PLAN = 508

        /**
         * This private builder is shared by launch and start.
         */
        private fun intent(activity: Activity, deviceId: Long, listType: Int, channelId: Int): Intent =
            Intent(activity, SettingRecordPlanSelectActivity::class.java)
                .putExtra(EXTRA_DEVICE_ID, deviceId)
                .putExtra(EXTRA_LIST_TYPE, listType)
                .putExtra(EXTRA_CHANNEL_ID, channelId)

        fun launch(activity: Activity, fragment: Fragment, deviceId: Long, listType: Int, channelId: Int) {
            fragment.startActivityForResult(intent(activity, deviceId, listType, channelId), REQUEST_RECORD_PLAN)
        }

        fun start(activity: Activity, fragment: Fragment, deviceId: Long, listType: Int, channelId: Int) {
            fragment.startActivityForResult(intent(activity, deviceId, listType, channelId), REQUEST_RECORD_PLAN)
        }
    }
}
