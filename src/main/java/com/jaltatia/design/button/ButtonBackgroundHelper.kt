/*
 * Builds and maintains the background of a TPConstraintButton. The background is a RippleDrawable
 * whose content is an InsetDrawable around two MaterialShapeDrawables, a transparent shape under
 * the visible button shape, and whose mask is a white shape of the same model. loadAttributes
 * reads insets, corner radius, stroke, tints, ripple color and elevation. It then either keeps a
 * layout-supplied background and pushes the tint onto the button, or builds the layered drawable.
 * Later setters store their value and, when a built drawable exists, patch the matching layer in
 * place. Changing the top or bottom inset rebuilds the drawable and shifts padding by the
 * difference, and onRelayout keeps the mask sized to the inset area.
 */
package com.jaltatia.design.button

import android.annotation.SuppressLint
import android.content.res.ColorStateList
import android.content.res.TypedArray
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.drawable.Drawable
import android.graphics.drawable.InsetDrawable
import android.graphics.drawable.LayerDrawable
import android.graphics.drawable.RippleDrawable
import android.view.View

import androidx.annotation.Dimension
import androidx.core.graphics.drawable.DrawableCompat
import androidx.core.view.ViewCompat

import com.google.android.material.shape.MaterialShapeDrawable
import com.google.android.material.shape.ShapeAppearanceModel
import com.google.android.material.shape.Shapeable
import com.jaltatia.design.extentions.getColorStateList
import com.jaltatia.design.extentions.toRippleColor
import com.jaltatia.design.extentions.toTintMode

import app.resources.ResourceIds

/**
 * rippleDrawable and maskDrawable point at the most recently built background, so setters only
 * patch that drawable. Values stored before any build are picked up when createBackgroundDrawable
 * runs.
 */
@SuppressLint("RestrictedApi")
internal class ButtonBackgroundHelper(private val constraintButton: TPConstraintButton,
    private var shapeAppearanceModel: ShapeAppearanceModel) {

    /**
     * insetLeft and insetRight are set only by loadAttributes; top and bottom can also change
     * through updateInsets.
     */
    private var insetLeft = 0
    private var insetRight = 0
    private var insetTop = 0
    private var insetBottom = 0
    private var cornerRadius = 0
    private var strokeWidth = 0
    private var backgroundTintMode: PorterDuff.Mode? = null
    private var backgroundTint: ColorStateList? = null
    private var strokeColor: ColorStateList? = null
    private var rippleColor: ColorStateList? = null
    private var maskDrawable: Drawable? = null
    /**
     * Starts false so the first setCornerRadius call applies even when the radius equals the
     * default 0.
     */
    private var cornerRadiusSet = false
    private var rippleDrawable: LayerDrawable? = null
    /**
     * Elevation in pixels, applied to the button shape only when a background is built.
     */
    private var elevation = 0
    /**
     * Set true once the layout supplies its own background and never reset in this class; while
     * true, inset changes no longer rebuild the background.
     */
    private var backgroundOverwritten = false

    fun applyBackgroundTint() {
        backgroundOverwritten = true
        constraintButton.supportBackgroundTintList = this.backgroundTint
        constraintButton.supportBackgroundTintMode = this.backgroundTintMode
    }

    fun applyMaxWidth(specWidth: Int) {
        // Any measure mode other than AT_MOST lifts the width cap entirely.
        if (specWidth != View.MeasureSpec.AT_MOST) {
            constraintButton.maxWidth = Int.MAX_VALUE
        }
    }

    fun getCornerRadius(): Int {
        return cornerRadius
    }

    fun setCornerRadius(radius: Int) {
        // On a fresh helper, setCornerRadius(0) still applies withCornerSize(0f) because
        // cornerRadiusSet is false; a second call with 0 does nothing.
        if (!cornerRadiusSet || cornerRadius != radius) {
            cornerRadius = radius
            cornerRadiusSet = true
            setShapeAppearanceModel(getShapeAppearanceModel().withCornerSize(radius.toFloat()))
        }
    }

    fun getInsetBottom(): Int {
        return insetBottom
    }

    fun setInsetBottom(@Dimension bottom: Int) {
        updateInsets(insetTop, bottom)
    }

    fun getInsetTop(): Int {
        return insetTop
    }

    fun setInsetTop(@Dimension top: Int) {
        updateInsets(top, insetBottom)
    }

    fun setRippleColor(color: ColorStateList?) {
        if (this.rippleColor != color) {
            this.rippleColor = color
            // Only a RippleDrawable background gets the new color now; otherwise the stored value
            // is used by the next createBackgroundDrawable.
            val drawable = constraintButton.background
            if (drawable is RippleDrawable) {
                drawable.setColor(toRippleColor(color))
            }
        }
    }

    fun getRippleColor(): ColorStateList? {
        return rippleColor
    }

    fun setShapeAppearanceModel(shapeAppearanceModel: ShapeAppearanceModel) {
        this.shapeAppearanceModel = shapeAppearanceModel
        applyShapeAppearance(shapeAppearanceModel)
    }

    fun getShapeAppearanceModel(): ShapeAppearanceModel {
        return shapeAppearanceModel
    }

    fun setStrokeColor(color: ColorStateList?) {
        if (this.strokeColor != color) {
            this.strokeColor = color
            updateStroke()
        }
    }

    fun getStrokeColor(): ColorStateList? {
        return strokeColor
    }

    fun setStrokeWidth(width: Int) {
        if (strokeWidth != width) {
            strokeWidth = width
            updateStroke()
        }
    }

    fun getStrokeWidth(): Int {
        return strokeWidth
    }

    fun setBackgroundTint(color: ColorStateList?) {
        if (this.backgroundTint != color) {
            this.backgroundTint = color
            // Before a background is built there is no shape to tint, so the value waits for
            // createBackgroundDrawable.
            val materialShapeDrawable = getBackgroundShapeDrawable()
            if (materialShapeDrawable != null) {
                DrawableCompat.setTintList(materialShapeDrawable, this.backgroundTint)
            }
        }
    }

    fun getBackgroundTint(): ColorStateList? {
        return backgroundTint
    }

    fun setBackgroundTintMode(mode: PorterDuff.Mode?) {
        if (this.backgroundTintMode != mode) {
            this.backgroundTintMode = mode
            val materialShapeDrawable = getBackgroundShapeDrawable()
            val backgroundTintMode = this.backgroundTintMode
            // A null mode is stored but not pushed, so an existing shape keeps its previous tint
            // mode.
            if (materialShapeDrawable != null && backgroundTintMode != null) {
                DrawableCompat.setTintMode(materialShapeDrawable, backgroundTintMode)
            }
        }
    }

    fun getBackgroundTintMode(): PorterDuff.Mode? {
        return backgroundTintMode
    }

    fun setShapeTint(tint: Int) {
        val shapeDrawable = getBackgroundShapeDrawable()
        // This tint is not stored in backgroundTint, so the next rebuild, such as an inset change,
        // replaces it with backgroundTint.
        if (shapeDrawable != null) shapeDrawable.setTint(tint)
    }

    // Inside the inset layer, index 0 holds the transparent stroke shape and index 1 the button shape
    private fun getShapeDrawable(isStroke: Boolean): MaterialShapeDrawable? {
        // rippleDrawable is only assigned by createBackgroundDrawable, so when present its layer 0
        // is the InsetDrawable around the two-shape LayerDrawable and the casts hold; before any
        // build this returns null.
        val drawable = rippleDrawable
        if (drawable != null && drawable.numberOfLayers > 0) {
            val rippleLayer = drawable.getDrawable(0) as InsetDrawable
            val layers = rippleLayer.drawable as LayerDrawable
            val shapeIndex = if (isStroke) 0 else 1
            return layers.getDrawable(shapeIndex) as MaterialShapeDrawable
        }
        return null
    }

    private fun getStrokeDrawable(): MaterialShapeDrawable? {
        return getShapeDrawable(true)
    }

    fun getBackgroundShapeDrawable(): MaterialShapeDrawable? {
        return getShapeDrawable(false)
    }

    fun getShapeableLayer(): Shapeable? {
        val drawable = rippleDrawable
        // The ripple built here holds the inset content and the mask, so with two layers index 1,
        // the mask shape, is returned; index 2 is read only when more layers exist.
        return if (drawable != null && drawable.numberOfLayers > 1) if (drawable.numberOfLayers > 2) drawable.getDrawable(
            2) as Shapeable else drawable.getDrawable(
            1) as Shapeable else null
    }

    private fun applyBackground() {
        constraintButton.setInternalBackground(createBackgroundDrawable())
        // Read after createBackgroundDrawable has stored the new ripple, so the elevation lands on
        // the fresh button shape.
        val backgroundShapeDrawable = getBackgroundShapeDrawable()
        backgroundShapeDrawable?.elevation = elevation.toFloat()
    }

    private fun wrapWithInset(drawable: Drawable): InsetDrawable {
        // Only the content is inset; the mask is not wrapped, which is why onRelayout bounds it to
        // the inset rectangle itself.
        return InsetDrawable(drawable, insetLeft, insetTop, insetRight, insetBottom)
    }

    private fun createBackgroundDrawable(): Drawable {
        // Create drawable for the shape of the button
        val buttonDrawable = MaterialShapeDrawable(shapeAppearanceModel)
        buttonDrawable.initializeElevationOverlay(constraintButton.context)
        DrawableCompat.setTintList(buttonDrawable, backgroundTint)
        if (backgroundTintMode != null) {
            DrawableCompat.setTintMode(buttonDrawable, backgroundTintMode!!)
        }
        buttonDrawable.setStroke(strokeWidth.toFloat(), strokeColor)
        // Create a transparent drawable layered beneath the button background
        val rippleDrawable = MaterialShapeDrawable(shapeAppearanceModel)
        // Tint 0 makes the fill fully transparent, and the stroke gets the same width as the
        // button shape but drawn transparent.
        rippleDrawable.setTint(0)
        rippleDrawable.setStroke(strokeWidth.toFloat(), Color.TRANSPARENT)
        // Create the mask shape that bounds the ripple
        maskDrawable = MaterialShapeDrawable(shapeAppearanceModel)
        // Tinted white so the mask is opaque across the whole shape and the ripple is confined to
        // the button outline.
        DrawableCompat.setTint(maskDrawable!!, Color.WHITE)
        // Compose everything into a RippleDrawable
        this.rippleDrawable = RippleDrawable(toRippleColor(rippleColor),
            wrapWithInset(LayerDrawable(arrayOf(rippleDrawable, buttonDrawable))),
            maskDrawable)
        // Each call replaces rippleDrawable and maskDrawable, so setters stop touching any earlier
        // background.
        return this.rippleDrawable!!
    }

    private fun applyShapeAppearance(model: ShapeAppearanceModel) {
        val buttonDrawable = getBackgroundShapeDrawable()
        // The model goes to the button shape, the transparent shape and the mask so their outlines
        // match; before a build all three lookups return null and only the stored model changes.
        buttonDrawable?.setShapeAppearanceModel(model)
        val strokeDrawable = getStrokeDrawable()
        strokeDrawable?.setShapeAppearanceModel(model)
        val shapeableLayer = getShapeableLayer()
        shapeableLayer?.setShapeAppearanceModel(model)
    }

    private fun updateStroke() {
        val backgroundShapeDrawable = getBackgroundShapeDrawable()
        val strokeDrawable = getStrokeDrawable()
        if (backgroundShapeDrawable != null) {
            backgroundShapeDrawable.setStroke(strokeWidth.toFloat(), strokeColor)
            // Stroke changes reach drawables only once a background exists; the lower shape takes
            // the same width but stays transparent.
            strokeDrawable?.setStroke(strokeWidth.toFloat(), Color.TRANSPARENT)
        }
    }

    private fun updateInsets(@Dimension top: Int, @Dimension bottom: Int) {
        // Padding is read before applyBackground, so whatever the new background does to padding
        // is overwritten below.
        val paddingStart = ViewCompat.getPaddingStart(constraintButton)
        val paddingTop = constraintButton.paddingTop
        val paddingEnd = ViewCompat.getPaddingEnd(constraintButton)
        val paddingBottom = constraintButton.paddingBottom
        val oldTop = insetTop
        val oldBottom = insetBottom
        insetBottom = bottom
        insetTop = top
        if (!backgroundOverwritten) {
            applyBackground()
        }
        // Padding shifts by the inset change only: with paddingTop 20 and insetTop 6, setting top
        // to 10 gives paddingTop 24.
        ViewCompat.setPaddingRelative(constraintButton, paddingStart,
            paddingTop + top - oldTop, paddingEnd, paddingBottom + bottom - oldBottom)
    }

    fun onRelayout(height: Int, width: Int) {
        if (maskDrawable != null) {
            // Parameters arrive as height then width. With width 200, height 48, left and right
            // insets 0 and top and bottom insets 6, the mask covers (0, 6, 200, 42).
            maskDrawable!!.setBounds(insetLeft, insetTop, width - insetRight, height - insetBottom)
        }
    }

    fun isBackgroundOverwritten(): Boolean {
        return backgroundOverwritten
    }

    fun loadAttributes(attributes: TypedArray) {
        insetLeft = attributes.getDimensionPixelOffset(ResourceIds.Codes.insetLeft, 0)
        insetRight = attributes.getDimensionPixelOffset(ResourceIds.Codes.insetRight, 0)
        insetTop = attributes.getDimensionPixelOffset(ResourceIds.Codes.insetTop, 0)
        insetBottom = attributes.getDimensionPixelOffset(ResourceIds.Codes.insetBottom, 0)
        if (attributes.hasValue(ResourceIds.Codes.cornerRadius)) {
            // The -1 default is unreachable because hasValue guarded it. With no background built
            // yet, the new model is only stored, since applyShapeAppearance finds nothing to
            // patch.
            cornerRadius = attributes.getDimensionPixelSize(ResourceIds.Codes.cornerRadius, -1)
            setShapeAppearanceModel(shapeAppearanceModel.withCornerSize(
                cornerRadius.toFloat()))
            cornerRadiusSet = true
        }
        strokeWidth = attributes.getDimensionPixelSize(ResourceIds.Codes.strokeWidth, 0)
        // SRC_IN is passed as the fallback for when the attribute is absent.
        backgroundTintMode = toTintMode(attributes.getInt(ResourceIds.Codes.backgroundTintMode, -1),
            PorterDuff.Mode.SRC_IN)
        backgroundTint = getColorStateList(constraintButton.context, attributes, ResourceIds.Codes.backgroundTint)
        strokeColor = getColorStateList(constraintButton.context, attributes, ResourceIds.Codes.strokeColor)
        rippleColor = getColorStateList(constraintButton.context, attributes, ResourceIds.Codes.rippleColor)
        elevation = attributes.getDimensionPixelSize(ResourceIds.Codes.elevation, 0)
        // Captured before the background step so the insets are added to the padding the view had
        // beforehand.
        val paddingStart = ViewCompat.getPaddingStart(constraintButton)
        val paddingTop = constraintButton.paddingTop
        val paddingEnd = ViewCompat.getPaddingEnd(constraintButton)
        val paddingBottom = constraintButton.paddingBottom
        // A layout-supplied background is kept and only tinted; otherwise the layered drawable is
        // built from the values read above, so every field must be loaded before this point.
        if (attributes.hasValue(ResourceIds.Codes.background)) {
            applyBackgroundTint()
        } else {
            applyBackground()
        }
        // Each inset is added once, e.g. paddingTop 8 with insetTop 6 gives 14; updateInsets later
        // relies on padding already containing the insets.
        ViewCompat.setPaddingRelative(constraintButton, paddingStart + insetLeft,
            paddingTop + insetTop, paddingEnd + insetRight, paddingBottom + insetBottom)
    }

}
