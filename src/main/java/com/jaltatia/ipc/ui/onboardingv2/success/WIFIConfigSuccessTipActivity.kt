/*
 * Success tip shown after a wireless configuration, built on AddSuccessBaseActivity, which
 * supplies the views, deviceId, addMethod and openDeviceAdd used here. start passes the device id
 * and list type as intent extras. onCreate reads the extras before it sets the layout and
 * initialises the views. The finish button clears the entrance screen's prepared flag before it
 * hands off to openDeviceAdd.
 */
package com.jaltatia.ipc.ui.onboardingv2.success

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import com.jaltatia.ipc.ui.onboardingv2.selectmethod.deviceadd.DeviceAddEntranceActivity
import com.jaltatia.vigi.R

class WIFIConfigSuccessTipActivity: AddSuccessBaseActivity() {

    companion object Starter{
        fun start(activity: Activity, deviceID: Long, listType: Int) {
            val intent =Intent(activity,WIFIConfigSuccessTipActivity::class.java)
            intent.putExtra("device_id", deviceID)
            intent.putExtra("list_type", listType)
            activity.startActivity(intent)
        }
    }

    private fun finishFlow() {
        openDeviceAdd(deviceId, addMethod)
    }

    override fun initViews() {
        super.initViews()
        finishBtn.background = ContextCompat.getDrawable(this, R.drawable.selector_common_long_btn_normal)
        finishBtn.setTextColor(ContextCompat.getColor(this, R.color.white))
        successTipTv.setText(R.string.common_success)
        modelTv.setText(getString(R.string.onboarding_wireless_configuration_successful))
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.device_add_finish_btn -> {
                // The safe call makes this a no-op when no entrance instance exists.
                DeviceAddEntranceActivity.instance?.prepared = false
                finishFlow()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        readIntentExtras()
        setContentView(R.layout.activity_device_add_success)
        initViews()
    }

}
