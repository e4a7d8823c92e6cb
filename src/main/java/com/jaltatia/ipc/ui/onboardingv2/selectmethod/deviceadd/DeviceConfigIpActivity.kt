/*
 * Lets the user type a new IP address and subnet mask for an ONVIF-found device and sends them
 * with appContext.onboardReqModifyIP. The call returns a request id at once, and the answer
 * arrives later as an app event; onModifyIpResult ignores every event whose id differs from the
 * stored one. On success it records the address with the device port, returns mac, ip and port
 * with RESULT_OK, and closes; on failure it shows the error message. The event listener is
 * registered in onCreate and removed in onDestroy, so answers that come after the screen is gone
 * are not handled here.
 */
package com.jaltatia.ipc.ui.onboardingv2.selectmethod.deviceadd

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.widget.EditText
import com.jaltatia.ipc.bean.DeviceBeanFromOnvif
import com.jaltatia.ipc.bean.IPCAppEvent
import com.jaltatia.ipc.common.BaseActivity
import com.jaltatia.ipc.common.TitleBar
import com.jaltatia.vigi.R

/**
 * Gives a camera found on another subnet an address of the phone's network (onboardReqModifyIP),
 * so that it can be added. Returns RESULT_OK with the device's "mac" and its new "ip" and "port",
 * as the discover page reads them.
 */
class DeviceConfigIpActivity : BaseActivity() {

    private lateinit var device: DeviceBeanFromOnvif
    private lateinit var ipEdit: EditText
    private lateinit var maskEdit: EditText
    /**
     * Id of the last modify request, 0 before any has been sent; incoming events are matched
     * against it.
     */
    private var modifyIpRequestId = 0

    private val appEventHandler = IPCAppEvent.AppEventHandler { event -> onModifyIpResult(event) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.ui1_activity_device_config_ip)
        // The device extra must be present; the !! throws NullPointerException when a caller omits
        // it.
        device = intent.getParcelableExtra(EXTRA_DEVICE)!!
        findViewById<TitleBar>(R.id.title_bar).setLeftBackThemed { onBackPressed() }.setCenterTitle(getString(R.string.onboarding_config_ip))
        ipEdit = findViewById(R.id.ui1_config_ip_edt)
        maskEdit = findViewById(R.id.ui1_config_mask_edt)
        // The IP field starts with the device's current address, and the mask field starts empty.
        ipEdit.setText(device.ip)
        findViewById<android.view.View>(R.id.ui1_config_ip_confirm_btn).setOnClickListener { modifyIp() }
        appContext.registerEventListener(appEventHandler)
    }

    override fun onDestroy() {
        super.onDestroy()
        appContext.unregisterEventListener(appEventHandler)
    }

    private fun modifyIp() {
        modifyIpRequestId = appContext.onboardReqModifyIP(ipEdit.text.toString(), maskEdit.text.toString(),
            false, device.id, device.listType)
        // A positive value is a request id, and the loading dialog stays until the matching event
        // arrives; zero or below is an error code that goes straight to getErrorMessage.
        if (modifyIpRequestId > 0) {
            showLoadingDialog("")
        } else {
            showWarningToast(appContext.getErrorMessage(modifyIpRequestId))
        }
    }

    private fun onModifyIpResult(event: IPCAppEvent.AppEvent) {
        if (event.id != modifyIpRequestId) {
            return
        }
        dismissLoadingDialog()
        // param0 of 0 means success; otherwise param1 carries the error code shown to the user.
        if (event.param0 == 0) {
            // The IP is read from the field again at answer time, so the text then in the field is
            // what gets recorded and returned; the port stays the device's own.
            appContext.onboardOnSetIPPort(ipEdit.text.toString(), device.port)
            setResult(Activity.RESULT_OK, Intent().putExtra("mac", device.mac).putExtra("ip", ipEdit.text.toString())
                .putExtra("port", device.port.toString()))
            finish()
        } else {
            showWarningToast(appContext.getErrorMessage(event.param1))
        }
    }

    companion object {
        private const val EXTRA_DEVICE = "bundle_onvif_device_bean"

        fun launch(activity: Activity, device: DeviceBeanFromOnvif, requestCode: Int) {
            activity.startActivityForResult(Intent(activity, DeviceConfigIpActivity::class.java)
                .putExtra(EXTRA_DEVICE, device), requestCode)
        }

        /**
         * Same as launch.
         */
        fun startForResult(activity: Activity, device: DeviceBeanFromOnvif, requestCode: Int) {
            launch(activity, device, requestCode)
        }
    }
}
