/*
 * Shows the first solar device guide in the manual add flow. Its next button opens
 * OnboardingManualConnectSolarDevActivity, and the link below it opens
 * OnboardingManualPowerUpSolarDevTipsActivity. Neither action finishes this screen. It closes only
 * when an ExitEvent arrives on RxBus, which the connect screen posts when it hands off to
 * scanning. The subscription is made in onCreate, held in a CompositeDisposable and disposed in
 * onDestroy, so later events no longer reach a destroyed activity.
 */
package com.jaltatia.ipc.feature.onboarding.manualAdd

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.annotation.ColorRes
import com.jaltatia.ipc.common.BaseActivity
import com.jaltatia.ipc.core.rx.RxBus
import com.jaltatia.vigi.R
import com.jaltatia.ipc.feature.onboarding.manualAdd.ExitEvent
import io.reactivex.disposables.CompositeDisposable

class OnboardingManualPowerUpSolarDevActivity : BaseActivity() {
    private lateinit var guideContentTv: TextView
    private lateinit var nextTv: TextView
    private lateinit var powerOnTv: TextView
    /**
     * Holds the RxBus ExitEvent subscription so it is released together with the activity.
     */
    private var diposables = CompositeDisposable()

    companion object Launcher {
        fun start(context: Context) {
            val intent: Intent = Intent(context, OnboardingManualPowerUpSolarDevActivity::class.java)
            context.startActivity(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_onboarding_manul_power_up_solar_dev)
        initViews()
        observeFinishEvent()
    }

    @ColorRes
    override fun getStatusBarColor(): Int {
        return R.color.common_menu_bg
    }

    override fun onDestroy() {
        // Disposing stops a later ExitEvent from calling finish() on an activity that is already
        // being destroyed.
        diposables.dispose()
        super.onDestroy()
    }

    private fun observeFinishEvent() {
        // Any ExitEvent posted while this activity lives finishes it, and the event's contents are
        // not read.
        diposables.add(RxBus.get().toObservable(ExitEvent::class.java).subscribe { finish() })
    }

    private fun initViews() {
        initToolbarWithTitle(null)
        guideContentTv = findViewById(R.id.guide_content)
        nextTv = findViewById(R.id.btn)
        // This screen stays open under the connect guide, so Back from there returns here.
        nextTv.setOnClickListener { v -> openConnectGuide(this, v) }
        powerOnTv = findViewById(R.id.tv_below_btn)
        // The tips screen only finishes itself, so closing it always comes back to this guide.
        powerOnTv.setOnClickListener { v -> openPowerOnTips(this, v) }
    }

    private fun openConnectGuide(activity: OnboardingManualPowerUpSolarDevActivity, view: View) {
        OnboardingManualConnectSolarDevActivity.start(activity)
    }

    private fun openPowerOnTips(activity: OnboardingManualPowerUpSolarDevActivity, view: View) {
        OnboardingManualPowerUpSolarDevTipsActivity.start(activity)
    }
}
