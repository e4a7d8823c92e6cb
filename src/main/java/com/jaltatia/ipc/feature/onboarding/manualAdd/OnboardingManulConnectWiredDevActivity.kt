/*
 * Shows how to connect a wired device to the router, using two guide texts. Each text is built by
 * formatting one string resource into another's placeholder. Pressing the button posts ExitEvent,
 * so the subscribed manual-add list and power-up screens finish. It then sets addDevType to 0,
 * starts the scan screen with the list type stored in OnboardingDeviceDataManager, and finishes
 * this screen.
 */
package com.jaltatia.ipc.feature.onboarding.manualAdd

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.Button
import android.widget.TextView
import androidx.annotation.ColorRes
import com.jaltatia.ipc.common.BaseActivity
import com.jaltatia.ipc.core.rx.RxBus
import com.jaltatia.ipc.feature.onboarding.autoScan.OnboardingDeviceScanActivity
import com.jaltatia.ipc.feature.onboarding.model.OnboardingDeviceDataManager
import com.jaltatia.vigi.R
import com.jaltatia.ipc.feature.onboarding.manualAdd.ExitEvent

/**
 *@Description:有线设备接入路由器示意图
 */
class OnboardingManulConnectWiredDevActivity : BaseActivity() {

    private lateinit var tv1: TextView

    private lateinit var tv2: TextView

    private lateinit var btn: Button

    companion object {
        fun start(context: Context) {
            context.startActivity(Intent(context, OnboardingManulConnectWiredDevActivity::class.java))
        }
    }

    private fun initViews() {
        initToolbarWithTitle(null)
        btn = findViewById(R.id.btn)
        btn.setOnClickListener {
            // This activity does not subscribe to ExitEvent, so it calls finish itself at the end
            // of the handler.
            RxBus.get().post(ExitEvent())
            OnboardingDeviceDataManager.addDevType = 0
            // The list type comes from OnboardingDeviceDataManager.addListType, because this
            // screen is started without extras.
            OnboardingDeviceScanActivity.start(
                this,
                OnboardingDeviceDataManager.addListType
            )
            finish()
        }

        tv1 = findViewById(R.id.guide_content_1)
        // The help-tip string fills the placeholder in the guide string, and guideStr is reused
        // for the second text.
        var guideStr = getString(
            R.string.device_add_wired_ipc_guide_content_1,
            getString(R.string.device_add_offline_help_tip_start_1)
        )
        tv1.text = guideStr

        tv2 = findViewById(R.id.guide_content_2)
        guideStr = getString(
            R.string.device_add_wired_ipc_guide_content_2,
            getString(R.string.device_add_offline_help_tip_start_2)
        )
        tv2.text = guideStr
    }

    @ColorRes
    override fun getStatusBarColor(): Int {
        return R.color.common_menu_bg
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_onboarding_manul_connect_wired_dev)

        initViews()
    }
}
