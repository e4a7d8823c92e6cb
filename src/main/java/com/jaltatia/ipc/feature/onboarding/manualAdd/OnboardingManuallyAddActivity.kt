/*
 * Lists the manual add methods (wired, wireless, LTE, solar and detailed manual entry) and sends
 * each tap to its own flow. The list type comes from the "extra_list_type" intent extra and is
 * passed on to the wireless, LTE and manual-entry flows. List type 1 hides the LTE entry. The LTE
 * and manual-entry branches first write a value into the shared
 * OnboardingDeviceDataManager.addDevType: 2 for LTE, 4 for manual entry. The wired path sets it
 * later, on the connect screen. Like the power-up screen, this one finishes when an ExitEvent is
 * posted on the RxBus.
 */
package com.jaltatia.ipc.feature.onboarding.manualAdd

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.annotation.ColorRes
import com.jaltatia.foundation.Logger
import com.jaltatia.ipc.common.BaseActivity
import com.jaltatia.ipc.core.rx.RxBus
import com.jaltatia.ipc.feature.onboarding.model.OnboardingDeviceDataManager
import com.jaltatia.ipc.foundation.ViewUtils
import com.jaltatia.ipc.ui.onboardingv2.querystatus.DeviceAddByQrcodeActivity
import com.jaltatia.ipc.ui.onboardingv2.selectmethod.deviceadd.DeviceAddEntranceActivity
import com.jaltatia.ipc.ui.onboardingv2.wireless.WirelessOnBoardingActivity
import com.jaltatia.vigi.R
import com.jaltatia.ipc.feature.onboarding.manualAdd.ExitEvent
import io.reactivex.disposables.CompositeDisposable
import app.tracking.TrackerRegistry

/**
 *@Description:手动添加设备列表
 */
class OnboardingManuallyAddActivity : BaseActivity() {

    /**
     * 0 for standard mode and 1 for ivms mode, following the doc on start.
     */
    private var mListType = 0

    private var diposables = CompositeDisposable()

    private val TAG = OnboardingManuallyAddActivity::class.java.simpleName

    companion object {
        /**
         * @param listType 0:standard模式,1:ivms模式
         */
        fun start(context: Context, listType: Int) {
            val intent = Intent(context, OnboardingManuallyAddActivity::class.java).apply {
                // With these flags an existing instance in the task is brought to the front and
                // the activities above it are removed. The existing instance may be reused rather
                // than recreated, and mListType is read only in onCreate.
                flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
                putExtra("extra_list_type", listType)
            }
            context.startActivity(intent)
        }
    }

    private fun readListType() {
        // Falls back to 0, standard mode, when the extra is missing.
        mListType = intent.getIntExtra("extra_list_type", 0)
    }

    private fun bindFinishEvent() {
        diposables.add(RxBus.get().toObservable(ExitEvent::class.java)
            .subscribe { finish() })
    }

    private fun initViews() {
        initToolbarWithTitle(null)
        //ivms模式不展示LTE设备添加方式
        if (mListType == 1) {
            // The LTE view is still registered for clicks below, but a GONE view receives no taps.
            findViewById<View>(R.id.lte_devices_view).visibility = View.GONE
        }
        // This activity is the click listener for all five views, and onClick dispatches on the
        // view id.
        ViewUtils.setOnClickListeners(
            this,
            findViewById(R.id.wired_devices_view),
            findViewById(R.id.wireless_devices_view),
            findViewById(R.id.lte_devices_view),
            findViewById(R.id.solar_device_view),
            findViewById(R.id.manually_add)
        )
    }

    @ColorRes
    override fun getStatusBarColor(): Int {
        return R.color.common_menu_bg
    }

    override fun onClick(v: View?) {
        super.onClick(v)
        // A null view or an unlisted id matches no branch, so nothing happens.
        when (v?.id) {
            R.id.wired_devices_view -> {
                OnboardingManualPowerUpWiredDevActivity.start(this)
            }

            R.id.wireless_devices_view -> {
                // The tracker is picked by list type and started before the wireless flow opens.
                TrackerRegistry.getAddTracker(mListType).start()
                WirelessOnBoardingActivity.startForQrcodeWithListType(this,false,mListType,1)
            }

            R.id.lte_devices_view -> {
                // Sets addDevType to 2 before the QR-code add screen starts.
                OnboardingDeviceDataManager.apply { addDevType = 2 }
                DeviceAddByQrcodeActivity.launchFromActivity(this, mListType)
            }

            R.id.solar_device_view -> {
                OnboardingManualPowerUpSolarDevActivity.start(this)
            }

            R.id.manually_add -> {
                OnboardingDeviceDataManager.addDevType = 4 // 记录手动添加方式
                // The list type is forwarded so the entry screen knows whether it is in standard
                // or ivms mode.
                DeviceAddEntranceActivity.startForDetailInput(
                    this,
                    mListType,
                    true
                ) // 跳转到手动添加入口
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_onboarding_manually_add)
        Logger.log(TAG, "onCreate")
        readListType()
        initViews()
        bindFinishEvent()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Clearing after super still ends the ExitEvent subscription when the activity is
        // destroyed.
        diposables.clear()
    }
}
