/*
 * Shows the solar device connection guide and hands the manual add flow over to device scanning.
 * Both guide lines are built from format strings filled with tip strings. The button posts an
 * ExitEvent on RxBus, which the power-up screen listens for so that it closes. It then sets
 * OnboardingDeviceDataManager.addDevType to 3 and opens OnboardingDeviceScanActivity with the
 * manager's current addListType before finishing.
 */
package com.jaltatia.ipc.feature.onboarding.manualAdd

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.annotation.ColorRes
import com.jaltatia.ipc.common.BaseActivity
import com.jaltatia.ipc.core.rx.RxBus
import com.jaltatia.ipc.feature.onboarding.autoScan.OnboardingDeviceScanActivity
import com.jaltatia.ipc.feature.onboarding.model.OnboardingDeviceDataManager
import com.jaltatia.vigi.R
import com.jaltatia.ipc.feature.onboarding.manualAdd.ExitEvent

class OnboardingManualConnectSolarDevActivity : BaseActivity() {
    private lateinit var tv1: TextView
    private lateinit var tv2: TextView
    private lateinit var btn: Button

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_onboarding_manul_connect_solar_dev)
        initViews()
    }

    @ColorRes
    override fun getStatusBarColor(): Int {
        return R.color.common_menu_bg
    }

    private fun initViews() {
        initToolbarWithTitle(null)
        btn = findViewById(R.id.btn)
        btn.setOnClickListener { view -> startScanAndFinish(this, view) }
        tv1 = findViewById(R.id.guide_content_1)
        // Each guide line is a format string with a separate tip string filled in, so the text
        // shown comes from both resources.
        tv1.text = getString(R.string.device_add_wired_ipc_guide_content_1,
                getString(R.string.device_add_offline_help_tip_start_1))
        tv2 = findViewById(R.id.guide_content_2)
        tv2.text = getString(R.string.device_add_wired_ipc_guide_content_2,
                getString(R.string.device_add_offline_help_tip_start_2))
    }

    private fun startScanAndFinish(activity: OnboardingManualConnectSolarDevActivity, view: View) {
        // OnboardingManualPowerUpSolarDevActivity finishes whenever an ExitEvent arrives, so
        // posting here closes the earlier step as scanning begins.
        RxBus.get().post(ExitEvent())
        // The device type is stored on the shared manager object rather than in the intent, and it
        // is set before the scan screen is launched.
        OnboardingDeviceDataManager.addDevType = 3
        OnboardingDeviceScanActivity.start(activity, OnboardingDeviceDataManager.addListType)
        // Finishing here means Back from the scan screen does not return to this guide.
        activity.finish()
    }

    /**
     * start builds an explicit intent with no extras, and this screen reads nothing from it.
     */
    companion object Launcher {
        fun start(context: Context) {
            val intent: Intent = Intent(context, OnboardingManualConnectSolarDevActivity::class.java)
            context.startActivity(intent)
        }
    }
}
