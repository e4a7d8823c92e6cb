/*
 * Makes a ConstraintLayout behave as a tintable button whose background comes from
 * ButtonBackgroundHelper. The init block builds the helper from the shape appearance and the
 * styled attributes. After that, tint getters and setters go to the helper while its own
 * background is in place, and to the framework's background tint once the background has been
 * replaced. Measure and layout passes let the helper apply a max width and resize its ripple mask.
 */
package com.jaltatia.design.button

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.PorterDuff
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.TintableBackgroundView
import com.google.android.material.shape.ShapeAppearanceModel
import com.jaltatia.vigi.R
import kotlin.jvm.JvmOverloads

/**
 * A ConstraintLayout that looks and acts like a button: its background (shape, corner radius,
 * insets, stroke, ripple, tint and elevation) is built by [ButtonBackgroundHelper] from the
 * TPConstraintButton attributes. An explicit android:background is kept and only tinted.
 */
open class TPConstraintButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    defStyleRes: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr, defStyleRes), TintableBackgroundView {

    // Null while the super constructor runs; the tint calls made from loadAttributes see it set.
    private var backgroundHelper: ButtonBackgroundHelper? = null

    /**
     * Null until init has built the helper.
     */
    val shapeAppearanceModel: ShapeAppearanceModel?
        get() = backgroundHelper?.getShapeAppearanceModel()

    init {
        // The TypedArray is recycled right after loadAttributes, so the helper must read every
        // value during that call.
        val a = context.obtainStyledAttributes(attrs, R.styleable.TPConstraintButton, defStyleAttr, defStyleRes)
        val helper = ButtonBackgroundHelper(this,
            ShapeAppearanceModel.builder(context, attrs, defStyleAttr, defStyleRes).build())
        backgroundHelper = helper
        helper.loadAttributes(a)
        a.recycle()
    }

    /**
     * False while the helper is null, since null == false is false, so any tint call before init
     * takes the framework path.
     */
    private fun isUsingOriginalBackground(): Boolean =
        backgroundHelper?.isBackgroundOverwritten() == false

    internal fun setInternalBackground(background: Drawable?) {
        super.setBackground(background)
    }

    override fun setSupportBackgroundTintList(tint: ColorStateList?) {
        if (isUsingOriginalBackground()) {
            backgroundHelper?.setBackgroundTint(tint)
        } else {
            // With a replaced background, the view's own backgroundTintList carries the tint.
            backgroundTintList = tint
        }
    }

    override fun getSupportBackgroundTintList(): ColorStateList? =
        if (isUsingOriginalBackground()) backgroundHelper?.getBackgroundTint() else backgroundTintList

    override fun setSupportBackgroundTintMode(tintMode: PorterDuff.Mode?) {
        if (isUsingOriginalBackground()) {
            backgroundHelper?.setBackgroundTintMode(tintMode)
        } else {
            backgroundTintMode = tintMode
        }
    }

    override fun getSupportBackgroundTintMode(): PorterDuff.Mode? =
        if (isUsingOriginalBackground()) backgroundHelper?.getBackgroundTintMode() else backgroundTintMode

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Called before super.onMeasure so the width limit applies to this same pass.
        backgroundHelper?.applyMaxWidth(MeasureSpec.getMode(widthMeasureSpec))
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        // Keeps the ripple mask inside the insets at the new size.
        backgroundHelper?.onRelayout(bottom - top, right - left)
    }
}
