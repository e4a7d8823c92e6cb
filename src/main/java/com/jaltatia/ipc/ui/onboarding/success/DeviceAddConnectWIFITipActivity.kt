/*
 * Shows the success screen after a device is added, restyled to offer moving a wired device onto
 * wireless. A launcher passes the device id and list type as extras. onCreate reads the intent,
 * sets the shared success layout and then restyles it. The finish button returns to the device-add
 * flow. The bind button starts wireless onboarding for the wired device and closes this screen.
 */
package com.jaltatia.ipc.ui.onboarding.success

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import com.jaltatia.ipc.ui.onboardingv2.selectmethod.deviceadd.DeviceAddEntranceActivity
import com.jaltatia.ipc.ui.onboardingv2.wireless.WirelessOnBoardingActivity
import com.jaltatia.vigi.R

class DeviceAddConnectWIFITipActivity : DeviceAddSuccessBaseActivity() {

    companion object Launcher {
        /**
         * Extras go under the keys "device_id" and "list_type".
         */
        fun start(activity: Activity, deviceId: Long, listType: Int) {
            val intent = Intent(activity, DeviceAddConnectWIFITipActivity::class.java)
            intent.putExtra("device_id", deviceId)
            intent.putExtra("list_type", listType)
            activity.startActivity(intent)
        }
    }

    private fun finishOnboarding() {
        openDeviceAdd(deviceId, addMethod)
    }

    override fun playEntranceAnimations() {
        super.playEntranceAnimations()

        // The bind button gets the filled style and the finish button the outlined one, so moving
        // to wireless is the emphasised action.
        bindToCloudBtn.visibility = View.VISIBLE
        bindToCloudBtn.background = ContextCompat.getDrawable(this, R.drawable.selector_common_long_btn_normal)
        bindToCloudBtn.setTextColor(ContextCompat.getColor(this, R.color.white))
        bindToCloudBtn.setText(R.string.onboarding_wired_to_wireless_btn)

        finishBtn.background = ContextCompat.getDrawable(this, R.drawable.selector_common_long_btn_white_stroke)
        finishBtn.setTextColor(ContextCompat.getColor(this, R.color.common_long_btn_normal_normal))

        successTipTv.setText(R.string.common_success)
        // Here the model text view shows the device's alias.
        modelTv.text = deviceBean.alias
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        readIntent()
        setContentView(R.layout.activity_device_add_success)
        // Runs last, after the intent is read and the layout is set, because it restyles views and
        // reads deviceBean.
        playEntranceAnimations()
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.device_add_finish_btn -> {
                // With the safe call, if no entrance activity instance exists the flag is left
                // alone and onboarding still finishes.
                DeviceAddEntranceActivity.instance?.prepared = false
                finishOnboarding()
            }
            R.id.device_bind_to_cloud -> {
                WirelessOnBoardingActivity.startForWiredDevice(this)
                // This screen is finished so that going back from wireless onboarding does not
                // return to it.
                finish()
            }
        }
    }


}
