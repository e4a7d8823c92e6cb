/*
 * Shows a tips screen for powering up a wired device during manual onboarding, whose only control
 * is a close button that finishes the activity. Callers open it through the companion start
 * method, and onCreate inflates the layout before wiring the button.
 */
package com.jaltatia.ipc.feature.onboarding.manualAdd

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.Button
import androidx.annotation.ColorRes
import com.jaltatia.ipc.common.BaseActivity
import com.jaltatia.vigi.R

class OnboardingManulPowerUpWiredDevTipsActivity : BaseActivity() {

    private lateinit var closeButton: Button

    /**
     * Supplies the status bar color resource to BaseActivity.
     */
    @ColorRes
    override fun getStatusBarColor(): Int {
        return R.color.common_menu_bg
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_onboarding_manul_power_up_tips)
        // Must run after setContentView, because findViewById needs the inflated layout.
        initButton()


    }

    private fun initButton() {
        initToolbarWithTitle(null)
        closeButton = findViewById(R.id.btn)

        // Closing only finishes this activity and passes no result back.
        closeButton.setOnClickListener { v ->
            finish()
        }
    }

    companion object {
        /**
         * Opens the screen with a plain intent that carries no extras.
         */
        fun start(context: Context) {
            val intent = Intent(context, OnboardingManulPowerUpWiredDevTipsActivity::class.java)
            context.startActivity(intent)
        }
    }
}
