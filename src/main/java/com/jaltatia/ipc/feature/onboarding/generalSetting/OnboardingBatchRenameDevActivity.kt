package com.jaltatia.ipc.feature.onboarding.generalSetting

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.Button
import androidx.annotation.ColorRes
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.jaltatia.ipc.common.BaseActivity
import com.jaltatia.ipc.core.rx.RxBus
import com.jaltatia.ipc.feature.onboarding.autoScan.OnboardingBatchAddingDeviceActivity
import com.jaltatia.ipc.feature.onboarding.generalSetting.adapter.OnboardingRenameListAdapter
import com.jaltatia.ipc.feature.onboarding.model.AddDeviceBean
import com.jaltatia.ipc.feature.onboarding.model.OnboardingDeviceDataManager
import com.jaltatia.ipc.feature.onboarding.tipsFragment.OnboardingRenameDevTipsFragment
import com.jaltatia.vigi.R
import com.jaltatia.ipc.feature.onboarding.manualAdd.ExitEvent

class OnboardingBatchRenameDevActivity : BaseActivity(), OnboardingRenameListAdapter.OnEditClickListener,
    OnboardingRenameDevTipsFragment.TipsListener {

    companion object {
        fun start(context: Context) {
            val intent = Intent(context, OnboardingBatchRenameDevActivity::class.java)
            context.startActivity(intent)
        }
    }

    override fun onEditClick(devPos: Int) {
        val tipsFragment = OnboardingRenameDevTipsFragment()
        val bundle = Bundle()
        bundle.putInt(OnboardingRenameDevTipsFragment.ArgumentKeys.positionKey, devPos)
        tipsFragment.arguments = bundle
        tipsFragment.show(supportFragmentManager, OnboardingRenameDevTipsFragment::class.java.name)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_onboarding_batch_rename_dev)
        loadDeviceList()
        initViews()
    }

    private fun loadDeviceList() {
        // The list is fetched and aliased only when empty, so names already edited and kept in the
        // shared manager survive this screen being recreated.
        if (OnboardingDeviceDataManager.initDeviceList.isEmpty()) {
            OnboardingDeviceDataManager.initDeviceList = appContext.onboardGetInitDeviceList()
            assignDeviceAliases(OnboardingDeviceDataManager.initDeviceList)
        }
    }

    // Numbers consecutive devices of the same model: MODEL-1, MODEL-2, ...
    private fun assignDeviceAliases(deviceList: List<AddDeviceBean>) {
        val updatedDeviceList: MutableList<AddDeviceBean> = mutableListOf()
        // The alias counter restarts only when the model differs from the previous device, so
        // numbering follows list order. With models A, A, B, A the aliases are, B-1, A-1.
        var currentDeviceModel = ""
        var aliasIndex = 1
        for (device in deviceList) {
            if (device.deviceModel != currentDeviceModel) {
                currentDeviceModel = device.deviceModel
                aliasIndex = 1
            } else {
                aliasIndex++
            }
            // Any alias already on the device is overwritten.
            device.mAlias = "${device.deviceModel}-${aliasIndex}"
            updatedDeviceList.add(device)
        }

        // The same device objects are collected and written back, so the shared list keeps its
        // identity for anyone holding a reference.
        OnboardingDeviceDataManager.initDeviceList.clear()
        OnboardingDeviceDataManager.initDeviceList.addAll(updatedDeviceList)
    }

    private lateinit var deviceRenameRecyclerView: RecyclerView
    private lateinit var renameAdapter: OnboardingRenameListAdapter
    private lateinit var sureButton: Button

    private fun initViews() {
        initToolbarWithTitle(null)
        deviceRenameRecyclerView = findViewById(R.id.dev_name_rv)
        renameAdapter = OnboardingRenameListAdapter(this, this)
        deviceRenameRecyclerView.adapter = renameAdapter
        deviceRenameRecyclerView.layoutManager = LinearLayoutManager(this)

        sureButton = findViewById(R.id.confirm_btn)
        sureButton.setOnClickListener {
            onConfirmClicked()
        }

        // The adapter reads the shared list, so edits made in the tips dialog show up after
        // onRenameListChanged calls setDevices again.
        renameAdapter.setDevices(OnboardingDeviceDataManager.initDeviceList)
        renameAdapter.notifyDataSetChanged()
    }

    private fun onConfirmClicked() {
        // The adapter's list replaces the shared list before names are collected, so nameList gets
        // the final aliases.
        OnboardingDeviceDataManager.initDeviceList.clear()
        OnboardingDeviceDataManager.initDeviceList.addAll(renameAdapter.devices)
        for (each in OnboardingDeviceDataManager.initDeviceList) {
            // Aliases are appended to whatever nameList already holds; nothing here clears it
            // first.
            OnboardingDeviceDataManager.nameList = OnboardingDeviceDataManager.nameList + each.mAlias
        }
        // The next screen is started before this one finishes, and ExitEvent is posted last so any
        // listeners close after the handoff.
        OnboardingBatchAddingDeviceActivity.start(this)
        finish()
        RxBus.get().post(ExitEvent())
    }

    override fun onRenameListChanged() {
        renameAdapter.setDevices(OnboardingDeviceDataManager.initDeviceList)
        renameAdapter.notifyDataSetChanged()
    }

    @ColorRes
    override fun getStatusBarColor(): Int {
        return R.color.transparent
    }
}
