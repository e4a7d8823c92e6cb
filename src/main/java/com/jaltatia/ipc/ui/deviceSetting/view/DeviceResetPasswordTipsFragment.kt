/*
 * newInstance builds the sheet and stores the device type in the fragment's arguments. The view is
 * inflated from a fixed layout, and its OK button does nothing but dismiss the sheet.
 */
package com.jaltatia.ipc.ui.deviceSetting.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.jaltatia.ipc.common.TPBottomSheetDialogFragment
import com.jaltatia.vigi.R

/**
 * Bottom sheet telling how to get back into a device whose password is forgotten and that
 * cannot be recovered by email: it has to be reset to its factory settings.
 */
class DeviceResetPasswordTipsFragment : TPBottomSheetDialogFragment() {

    companion object {
        private const val EXTRA_DEVICE_TYPE = "extra_device_type"

        /**
         * Arguments are kept by the fragment manager, so the device type survives the sheet being
         * recreated. A sheet made with the bare constructor has no arguments.
         */
        fun newInstance(deviceType: Int): DeviceResetPasswordTipsFragment {
            return DeviceResetPasswordTipsFragment().apply {
                arguments = Bundle().apply { putInt(EXTRA_DEVICE_TYPE, deviceType) }
            }
        }
    }

    override fun isDimmed(): Boolean = true

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val rootView = inflater.inflate(R.layout.ui1_fragment_device_reset_pwd_tips, container, false)
        rootView.findViewById<View>(R.id.ui1_reset_pwd_tips_ok_btn).setOnClickListener { dismiss() }
        return rootView
    }
}
