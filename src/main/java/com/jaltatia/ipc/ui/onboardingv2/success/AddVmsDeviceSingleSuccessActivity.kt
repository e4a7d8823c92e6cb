/*
 * Shows the success screen after a single device is added, with the finish button as its only
 * action. Tapping the button opens the home screen and posts a RefreshEvent on RxBus so listeners
 * can reload. It then finishes this activity so the screen is not left behind on the back stack.
 */
package com.jaltatia.ipc.ui.onboardingv2.success

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.jaltatia.ipc.common.BaseActivity
import com.jaltatia.ipc.core.rx.RxBus
import com.jaltatia.ipc.ui.main.MainActivity
import com.jaltatia.vigi.R
import app.marker.RefreshEvent

class AddVmsDeviceSingleSuccessActivity : BaseActivity() {

    companion object Starter {
        fun start(context: Context) {
            context.startActivity(Intent(context, AddVmsDeviceSingleSuccessActivity::class.java))
        }
    }

    private fun setupClickListener() {
        findViewById<TextView>(R.id.device_add_finish_btn).setOnClickListener { view ->
            onFinishClicked(view)
        }
    }

    private fun onFinishClicked(view: View) {
        MainActivity.startHome(this@AddVmsDeviceSingleSuccessActivity)
        RxBus.get().post(RefreshEvent())
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_add_vms_device_single_success)
        // The button is looked up by id, so this call must come after setContentView.
        setupClickListener()
    }

}
