/*
 * Shows one shared loading dialog for the whole app, kept in companion-object fields so that
 * repeated show calls reuse the dialog already on screen instead of stacking new ones. Each public
 * show method builds its parameters and hands off to createDialog. createDialog either refreshes
 * the showing dialog through updateContent or clears the old state and creates a new one through
 * buildDialog. A main-looper Handler holds the two-second auto-close, and each update or dismiss
 * removes its pending posts, so an old timer cannot close newer content.
 */
package com.jaltatia.design.dialog

import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.animation.Animation
import android.view.animation.LinearInterpolator
import android.view.animation.RotateAnimation
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.appcompat.app.AlertDialog
import app.resources.ResourceIds
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.jaltatia.design.extentions.showDialog

class LoadingDialog2 {

    companion object {
        /**
         * removeCallbacksAndMessages(null) on this handler drops every pending post, which here
         * means only the delayed dismiss.
         */
        private val handler = Handler(Looper.getMainLooper())
        /**
         * The single dialog every caller shares; it is set to null only when dismiss closes a
         * dialog that is showing.
         */
        private var alertDialog: AlertDialog? = null

        @JvmStatic
        @JvmOverloads
        fun showLoadingText(
            context: Context,
            @StringRes contentRes: Int? = null,
            content: CharSequence? = null
        ) = createDialog(
            context,
            contentRes,
            content,
            ResourceIds.ResourceIdsSecond.loadingImage, null
        )

        /**
         * The rotation pivots at the image centre (0.5 of its own width and height). Because an
         * animation is passed, no auto-close is scheduled, so the dialog stays until dismiss is
         * called.
         */
        @JvmStatic
        @JvmOverloads
        fun showRotatingWithImage(
            context: Context,
            @StringRes contentRes: Int? = null,
            content: CharSequence? = null,
            @DrawableRes imageRes: Int? = ResourceIds.ColorGroup.rotatingImage
        ): AlertDialog? {
            val animation = RotateAnimation(
                0f,
                360f,
                Animation.RELATIVE_TO_SELF,
                0.5f,
                Animation.RELATIVE_TO_SELF,
                0.5f
            ).also {
                it.duration = 1000 // 动画持续时间，这里设置为1秒
                it.repeatCount = Animation.INFINITE // 无限循环
                it.repeatMode = Animation.RESTART // 重复模式为重新开始
                it.interpolator = LinearInterpolator() // 设置线性插值器以保持匀速旋转
            }
            return createDialog(context, contentRes, content, imageRes, animation)
        }

        @JvmStatic
        @JvmOverloads
        fun showProgressText(
            context: Context,
            @StringRes contentRes: Int? = null,
            content: CharSequence? = null
        ) = createDialog(
            context,
            contentRes,
            content,
            ResourceIds.ResourceIdsSecond.progressImage, null
        )

        /**
         * The pending auto-close is cancelled even when no dialog is showing. If the dialog exists
         * but is not showing, the field keeps its value, and createDialog still builds a new one
         * because it checks isShowing. Exceptions from dismissing are swallowed.
         */
        @JvmStatic
        fun dismiss() {
            try {
                handler.removeCallbacksAndMessages(null)
                alertDialog?.let {
                    if (it.isShowing) {
                        it.dismiss()
                        alertDialog = null
                    }
                }
            } catch (e: Exception) {

            }
        }

        private fun createDialog(
            context: Context,
            @StringRes contentRes: Int?,
            content: CharSequence?,
            @DrawableRes imageRes: Int?,
            imageAnimation: Animation?
        ): AlertDialog? {
            // A destroyed or finishing Activity cannot host a window, so any current dialog is
            // closed and null is returned.
            if (context is Activity && (context.isDestroyed || context.isFinishing)) {
                dismiss()
                return null
            }
            // Reuse path: clearing the timer first means that, for example, calling
            // showLoadingText and then showRotatingWithImage within two seconds leaves the
            // spinning dialog open.
            return if (alertDialog != null && alertDialog!!.isShowing) {
                handler.removeCallbacksAndMessages(null)
                updateContent(alertDialog!!, contentRes, content, imageRes, imageAnimation)
                alertDialog
            } else {
                dismiss()
                buildDialog(context, contentRes, content, imageRes, imageAnimation)
                RotateAnimation(
                    0f,
                    360f,
                    Animation.RELATIVE_TO_SELF,
                    0.5f,
                    Animation.RELATIVE_TO_SELF,
                    0.5f
                ).also {
                    it.duration = 1000 // 动画持续时间，这里设置为1秒
                    it.repeatCount = Animation.INFINITE // 无限循环
                    it.repeatMode = Animation.RESTART // 重复模式为重新开始
                    it.interpolator = LinearInterpolator() // 设置线性插值器以保持匀速旋转
                }
                // Returns the dialog that buildDialog just stored.
                alertDialog
            }
        }

        private fun buildDialog(
            context: Context,
            @StringRes contentRes: Int?,
            content: CharSequence?,
            @DrawableRes imageRes: Int?,
            imageAnimation: Animation?
        ) {
            // Back press and outside touches cannot close the dialog. Its views are filled from
            // the showDialog callback with the dialog it receives.
            alertDialog = MaterialAlertDialogBuilder(
                context, ResourceIds.AttrGroup.loadingDialogTheme
            )
                .setView(ResourceIds.LayoutGroup.loadingDialogLayout)
                .setCancelable(false)
                .showDialog { dialog ->
                    updateContent(dialog, contentRes, content, imageRes, imageAnimation)
                }
        }

        private fun updateContent(
            dialog: AlertDialog,
            @StringRes contentRes: Int?,
            content: CharSequence?,
            @DrawableRes imageRes: Int?,
            imageAnimation: Animation?
        ) {
            // Either view may be missing from the layout, so each is used only when found.
            val tvContent = dialog.findViewById<TextView>(ResourceIds.IdsPrimary.tvContent)
            val imageView =
                dialog.findViewById<ImageView>(ResourceIds.IdsPrimary.ivImage)
            // Stops any previous spin so that a reused dialog shown with a static image does not
            // keep rotating.
            imageView?.also { it.clearAnimation() }
            tvContent?. also {
                // contentRes takes priority over content. If both are null, the old text remains,
                // so a reused dialog keeps its previous message.
                if (contentRes != null)
                    it.setText(contentRes)
                else if (content != null)
                    it.setText(content)
                it.visibility = if (it.text.isNullOrEmpty()) {
                    View.GONE
                } else {
                    View.VISIBLE
                }
            }
            imageView?.also {
                // A null imageRes leaves the current image in place.
                if (imageRes != null)
                    it.setImageResource(imageRes)
                imageAnimation?.also { ani -> it.startAnimation(ani) }
            }
            // Dialogs without an animation close themselves after two seconds
            if (imageAnimation == null) {
                handler.postDelayed({ dismiss() }, 2000)
            }
        }
    }
}
