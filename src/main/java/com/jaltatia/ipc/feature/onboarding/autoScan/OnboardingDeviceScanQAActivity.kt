/*
 * Shows a help screen with a vertical list of device-finding tips. onCreate sets the layout and a
 * toolbar with no title, then builds the tips adapter, fills it with update() and attaches it to
 * the RecyclerView with a linear layout manager. Other screens open it through the companion
 * start(context), which needs no extras. The status bar colour is set to transparent.
 */
package com.jaltatia.ipc.feature.onboarding.autoScan

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.annotation.ColorRes
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.jaltatia.ipc.common.BaseActivity
import com.jaltatia.ipc.feature.onboarding.generalSetting.adapter.OnBoardingFindDeviceTipsAdapter
import com.jaltatia.vigi.R

class OnboardingDeviceScanQAActivity : BaseActivity() {
    private lateinit var tipsAdapter: OnBoardingFindDeviceTipsAdapter
    private lateinit var tipsRecyclerView: androidx.recyclerview.widget.RecyclerView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_onboarding_auto_scan_qaactivity)
        initToolbarWithTitle(null)
        initRecyclerView()
    }
    companion object{
        fun start(context: Context){
            val intent = Intent(context, OnboardingDeviceScanQAActivity::class.java)
            context.startActivity(intent)
        }
    }

    private fun initRecyclerView() {
        tipsAdapter = OnBoardingFindDeviceTipsAdapter()
        tipsAdapter.update()
        tipsRecyclerView = findViewById(R.id.find_device_tips_rv)
        tipsRecyclerView.layoutManager = LinearLayoutManager(this)
        tipsRecyclerView.adapter = tipsAdapter
    }


    @ColorRes
    override fun getStatusBarColor(): Int {
        return R.color.transparent
    }
}
