/*
 * Shows a bottom sheet holding a QR code, built from a string passed in its arguments, and a close
 * icon. newInstance stores the string in a bundle. onCreateView inflates the layout, reads the
 * string back and draws the code. onStart makes the sheet wrap its content. A posted call then
 * sets the peek height to the measured view height, so the whole sheet shows when it opens.
 */
package com.jaltatia.ipc.ui.onboardingv2.password

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.jaltatia.foundation.DeviceUtils
import com.jaltatia.ipc.common.TPBottomSheetDialogFragment
import com.jaltatia.ipc.ui.onboardingv2.querystatus.QrCodeUtils
import com.jaltatia.vigi.R

class DeviceForgetPasswordNoEmailTipsFragment : TPBottomSheetDialogFragment() {

    companion object Factory {
        const val DEVICE_QRCODE_FOR_FAE = "qrcode_for_fae"
        /**
         * Side of the square QR code in dp; it is converted to pixels before drawing.
         */
        const val DEVICE_QRCODE_FOR_WIDTH_FAE = 240

        fun newInstance(qrCodeStr: String): DeviceForgetPasswordNoEmailTipsFragment {
            val bundle = Bundle().apply {
                putString(DEVICE_QRCODE_FOR_FAE, qrCodeStr)
            }
            return DeviceForgetPasswordNoEmailTipsFragment().apply {
                arguments = bundle
            }
        }
    }

    private lateinit var rootView: View
    private lateinit var qrCodeIv: ImageView
    private lateinit var closeIv: ImageView

    private lateinit var qrCodeStr: String

    override fun isDimmed(): Boolean {
        return true
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        rootView = inflater.inflate(R.layout.fragment_device_forget_password_no_email_tips, container, false)
        arguments?.let {
            // A missing entry yields an empty string, which later skips drawing the code.
            qrCodeStr = it.getString(DEVICE_QRCODE_FOR_FAE, "")
        }
        initView()
        return rootView
    }

    override fun onStart() {
        super.onStart();
        dialog?.window?.let {
            // dialogTheme and isCanceledOnTouchOutside are not declared here, so they come from
            // the base dialog fragment.
            it.setWindowAnimations(dialogTheme)
            dialog?.setCanceledOnTouchOutside(isCanceledOnTouchOutside)

            // 设置高度使用 WRAP_CONTENT
            dialog?.findViewById<View>(R.id.design_bottom_sheet)!!.layoutParams.height =
                ViewGroup.LayoutParams.WRAP_CONTENT
        }
        // Posted so it runs after layout, when measuredHeight holds the real content height. Read
        // directly in onStart, the view may not be measured yet and could give 0.
        view?.let { it.post { setPeekHeightToMeasured(it) } }
    }

    private fun initView() {
        qrCodeIv = rootView.findViewById(R.id.qrcode_iv)
        // With an empty string no bitmap is set and the image view keeps what the layout gives it.
        if (!TextUtils.isEmpty(qrCodeStr)) {
            // The same pixel value for width and height keeps the bitmap square. For example, 240
            // dp on a density-2.0 screen is 480 by 480 px.
            val qrCodeBitmap =
                QrCodeUtils.createQrBitmap(
                    qrCodeStr,
                    DeviceUtils.dpToPx(DEVICE_QRCODE_FOR_WIDTH_FAE, context),
                    DeviceUtils.dpToPx(DEVICE_QRCODE_FOR_WIDTH_FAE, context)
                )
            qrCodeIv.setImageBitmap(qrCodeBitmap)
        }

        closeIv = rootView.findViewById<ImageView>(R.id.iv_close).apply {
            setOnClickListener { onCloseClicked() }
        }
    }

    private fun onCloseClicked() {
        this.dismiss()
    }

    private fun setPeekHeightToMeasured(view: View) {
        // 获取 BottomSheetBehavior
        val parent = view.parent as View
        // This cast assumes the sheet's parent sits in a CoordinatorLayout.
        val params = parent.layoutParams as CoordinatorLayout.LayoutParams
        // The behavior may be null, and then the peek height is left unchanged.
        val behavior = params.behavior as BottomSheetBehavior<*>?

        // 将 peekHeight 设置为视图高度
        behavior?.peekHeight = view.measuredHeight
    }

}
