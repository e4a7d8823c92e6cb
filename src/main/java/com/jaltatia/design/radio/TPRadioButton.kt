/*
 * Adds a loading indicator to a Material radio button by handing its lifecycle, drawing, touch and
 * checked-state hooks to a LoadingCompoundHelper. The helper is built in init from the same
 * attributes and style as the button and is the only place loading state lives. Attaching restarts
 * loading and detaching disables it. Disabling the button also clears loading, and drawing only
 * adds the loading layer while enabled.
 */
package com.jaltatia.design.radio

import android.content.Context
import android.graphics.Canvas
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.MotionEvent
import app.resources.ResourceIds
import com.google.android.material.radiobutton.MaterialRadioButton
import com.jaltatia.design.extentions.LoadingCompoundHelper
import com.jaltatia.design.extentions.OnActionCheckedChangeListener
import kotlin.jvm.JvmOverloads

open class TPRadioButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = ResourceIds.AttrIds2.idVg
) : MaterialRadioButton(context, attrs, defStyleAttr) {


    /**
     * Stays null until init runs, so any override called from the superclass constructor finds no
     * helper; every use is null-safe for that reason.
     */
    protected var designCompoundButtonHelper: LoadingCompoundHelper? = null

    init {
        designCompoundButtonHelper = LoadingCompoundHelper(this).apply {
            loadAttributes(attrs, defStyleAttr)
        }
    }

    fun isStateLoading(): Boolean {
        // Reports false whenever there is no helper.
        return designCompoundButtonHelper?.isLoading() ?: false
    }

    // -------------------------------------------------------
    // override functions.
    // -------------------------------------------------------

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Runs after super so the view is attached before loading restarts; it pairs with the
        // disable in onDetachedFromWindow.
        designCompoundButtonHelper?.restartLoading()
    }

    override fun onDetachedFromWindow() {
        // Loading is stopped before super detaches the view.
        designCompoundButtonHelper?.disableLoading()
        super.onDetachedFromWindow()
    }

    override fun onDraw(canvas: Canvas) {
        if (isEnabled) {
            // The button drawable is updated before super draws it, and the loading layer is drawn
            // after so it sits on top.
            designCompoundButtonHelper?.updateButtonDrawable()
            super.onDraw(canvas)
            designCompoundButtonHelper?.drawLoading(canvas)
        } else {
            super.onDraw(canvas)
        }
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        // The helper sees the event before super handles it, and super's handling is what can lead
        // on to setChecked.
        designCompoundButtonHelper?.handleTouchEvent(event)
        return super.onTouchEvent(event)
    }

    override fun setChecked(checked: Boolean) {
        // The old state and fromUser are read before super changes the state, so the helper gets
        // both the before and after values.
        val oldState = isChecked
        val fromUser: Boolean = designCompoundButtonHelper?.fromUser ?: false
        super.setChecked(checked)
        designCompoundButtonHelper?.apply {
            updateCheckedState(oldState, fromUser, checked)
        }
    }

    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        if (!enabled) {
            // Only disabling clears loading; enabling again does not turn it back on.
            designCompoundButtonHelper?.setLoading(false)
        }
    }

    /**
     * Set the loading drawable.
     *
     * @see .setLoadingEnable
     */
    open fun setLoadingDrawable(loadingDrawable: Drawable?) {
        designCompoundButtonHelper?.loadingDrawable = loadingDrawable
    }

    /**
     * Set the loading drawable's resource. Does nothing here.
     *
     * @see .setLoadingEnable
     */
    open fun setLoadingDrawableResource(resId: Int) {
    }

    /**
     * Enable showing the loading drawable when the state changed.
     *
     * @see OnActionCheckedChangeListener
     *
     * @see .setLoadingDrawable
     *
     * @see .setLoadingDrawableResource
     */
    fun setLoadingEnable(loadingEnable: Boolean) {
        designCompoundButtonHelper?.loadingEnable = loadingEnable
    }

    // -------------------------------------------------------
    // extended functions.
    // -------------------------------------------------------

    /**
     * Set the listener of CheckedChanged which is trigger by user.
     */
    fun setOnUserCheckedChangeListener(listener: OnActionCheckedChangeListener?) {
        designCompoundButtonHelper?.setCheckedChangeListener(listener)
    }

    /**
     * Set whether the button state is loading.
     */
    fun setStateLoading(loading: Boolean) {
        designCompoundButtonHelper?.setLoading(loading)
    }

}
