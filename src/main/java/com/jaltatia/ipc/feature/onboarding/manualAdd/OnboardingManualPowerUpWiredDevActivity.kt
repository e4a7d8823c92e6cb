/*
 * Shows the power-up guide for a wired device and offers two routes: continue to the
 * wired-connection screen, or open a help screen for a device that will not power on. The guide
 * text is built by DeviceUtils.getColoredString from two string resources and a highlight color.
 * In onCreate the screen subscribes to ExitEvent on the RxBus and finishes itself whenever one is
 * posted. OnboardingManulConnectWiredDevActivity posts that event when the user moves on to
 * scanning, so this screen leaves the back stack at that point.
 */
package com.jaltatia.ipc.feature.onboarding.manualAdd

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.TextView
import androidx.annotation.ColorRes
import com.jaltatia.foundation.DeviceUtils
import com.jaltatia.ipc.common.BaseActivity
import com.jaltatia.ipc.core.rx.RxBus
import com.jaltatia.vigi.R
import com.jaltatia.ipc.feature.onboarding.manualAdd.ExitEvent
import io.reactivex.disposables.CompositeDisposable

/**
 *@Description:介绍有线设备连接方法
 */
class OnboardingManualPowerUpWiredDevActivity : BaseActivity() {

    private lateinit var guideContentTv: TextView

    private lateinit var nextTv: TextView

    private lateinit var powerOnTv: TextView

    /**
     * Holds the ExitEvent subscription so onDestroy can clear it and the subscription does not
     * outlive the activity.
     */
    private var diposables = CompositeDisposable()

    companion object {
        fun start(context: Context) {
            context.startActivity(Intent(context, OnboardingManualPowerUpWiredDevActivity::class.java))
        }

        @JvmStatic
        fun startWithFlag(context: Context, flag: Boolean) {
            context.startActivity(Intent(context, OnboardingManualPowerUpWiredDevActivity::class.java))
        }
    }

    private fun bindFinishEvent() {
        // Each ExitEvent posted while this activity exists finishes it, even when another screen
        // is on top of it.
        diposables.add(RxBus.get().toObservable(ExitEvent::class.java)
            .subscribe { finish() })
    }

    private fun initViews() {
        initToolbarWithTitle(null)

        guideContentTv = findViewById(R.id.guide_content)
        // The second resource and the color are handed to getColoredString with the guide text,
        // and the returned text is shown as is.
        val guideStr = DeviceUtils.getColoredString(
            R.string.device_add_wired_one_guide_content, R.string.device_add_smartconfig_one_time, this,
            R.color.theme_highlight_on_bright_bg
        )

        guideContentTv.text = guideStr

        nextTv = findViewById(R.id.btn)
        nextTv.setOnClickListener {
            OnboardingManulConnectWiredDevActivity.start(this)
        }

        powerOnTv = findViewById(R.id.tv_below_btn)
        powerOnTv.setOnClickListener {
            //不会通电，弹出提示框
            OnboardingManulPowerUpWiredDevTipsActivity.start(this)
        }
    }

    @ColorRes
    override fun getStatusBarColor(): Int {
        return R.color.common_menu_bg
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_onboarding_manual_power_up_wired_dev)

        initViews()
        bindFinishEvent()
    }

    override fun onDestroy() {
        // Cleared before super.onDestroy so no ExitEvent reaches a destroyed activity through this
        // subscription.
        diposables.clear()
        super.onDestroy()
    }

}
