/*
 * Shows a static tips screen opened from the power-up guide. Its one button finishes the screen,
 * which returns to whichever screen launched it. It holds no state and is started through
 * Launcher.start with a plain intent that carries no extras.
 */
package com.jaltatia.ipc.feature.onboarding.manualAdd

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Button
import androidx.annotation.ColorRes
import com.jaltatia.ipc.common.BaseActivity
import com.jaltatia.vigi.R

class OnboardingManualPowerUpSolarDevTipsActivity : BaseActivity() {
    private lateinit var btn: Button

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_onboarding_manul_power_up_solar_dev_tips)
        initViews()
    }

    @ColorRes
    override fun getStatusBarColor(): Int {
        return R.color.common_menu_bg
    }

    private fun initViews() {
        initToolbarWithTitle(null)
        btn = findViewById(R.id.btn)
        // onCloseClicked ignores the clicked view and simply finishes the activity passed in,
        // which is this one.
        btn.setOnClickListener { v -> onCloseClicked(this, v) }
    }

    private fun onCloseClicked(activity: OnboardingManualPowerUpSolarDevTipsActivity, view: View) {
        activity.finish()
    }

    companion object Launcher {
        /**
         * The intent is explicit and carries no data, so each launch shows the same content.
         */
        fun start(context: Context) {
            val intent: Intent = Intent(context, OnboardingManualPowerUpSolarDevTipsActivity::class.java)
            context.startActivity(intent)
        }
    }
}
