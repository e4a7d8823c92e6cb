/*
 * Shows a button whose label sits over a gradient progress indicator, and switches between an idle
 * state and a busy state. Construction inflates the inner layout, reads styled attributes for
 * colors, starting progress and two labels, and moves the button's own padding onto the inner text
 * view. A click sets inProgress to true before the caller's listener runs: this resets progress to
 * zero, shows the indicator, shows the progress label and disables the button. stopProgress hides
 * the indicator and restores the default label. Each label is held both as text and as a resource
 * id.
 */
package com.jaltatia.design.button

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import android.widget.TextView
import androidx.annotation.ColorInt
import androidx.annotation.StringRes
import androidx.core.widget.TextViewCompat
import app.resources.ResourceIds
import kotlin.jvm.JvmOverloads

/**
 * A defStyleRes of 0 is replaced by DEF_STYLE_RES, both here and in obtainStyledAttributes, so a
 * caller passing 0 still gets the progress button style.
 */
open class TPProgressButton @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0, defStyleRes: Int = DEF_STYLE_RES) : TPConstraintButton(context, attrs, defStyleAttr, if (defStyleRes == 0) DEF_STYLE_RES else defStyleRes) {
    private lateinit var progressIndicator: TPGradientProgress
    private lateinit var buttonTextView: TextView

    /**
     * setButtonText prefers these CharSequence fields and falls back to the matching resource id
     * only when the text is null.
     */
    private var defaultText: CharSequence? = null
    private var progressText: CharSequence? = null
    @StringRes
    private var defaultTextId: Int = 0
    @StringRes
    private var progressTextId: Int = 0

    init {
        inflate(context, ResourceIds.LayoutGroup.progressButtonLayout, this)
        progressIndicator = findViewById(ResourceIds.IdsPrimary.tpdsBtnProgressIndicator)
        buttonTextView = findViewById(ResourceIds.IdsPrimary.tpdsBtnText)
        val a = context.obtainStyledAttributes(attrs, ResourceIds.Codes.progressButtonAttrs, defStyleAttr, if (defStyleRes == 0) DEF_STYLE_RES else defStyleRes)
        val progressStartColor = a.getColor(ResourceIds.Codes.progressStartColor, Color.WHITE)
        val progressEndColor = a.getColor(ResourceIds.Codes.progressEndColor, Color.BLACK)
        val progressValue = a.getFloat(ResourceIds.Codes.progressValue, 0.0f)
        defaultTextId = a.getResourceId(ResourceIds.Codes.defaultText, 0)
        defaultText = a.getText(ResourceIds.Codes.defaultText)
        progressTextId = a.getResourceId(ResourceIds.Codes.progressText, 0)
        progressText = a.getText(ResourceIds.Codes.progressText)
        val buttonTextColor = a.getColorStateList(ResourceIds.Codes.buttonTextColor)
        val buttonTextStyle = a.getResourceId(ResourceIds.Codes.buttonTextAppearance, 0)
        a.recycle()

        progressIndicator.visibility = View.GONE
        progressIndicator.setStartColor(progressStartColor)
        progressIndicator.setEndColor(progressEndColor)
        // Uses the top-left corner size, measured against an empty RectF. It falls back to 0 when
        // no shape appearance model is available.
        progressIndicator.radius = shapeAppearanceModel?.topLeftCornerSize?.getCornerSize(RectF())
            ?: 0f
        progressIndicator.setPaddingRelative(0, 0, 0, 0)
        progressIndicator.progress = progressValue

        setButtonText(defaultText, defaultTextId)
        if (buttonTextStyle > 0) {
            TextViewCompat.setTextAppearance(buttonTextView, buttonTextStyle)
        }
        buttonTextColor?.run {
            buttonTextView.setTextColor(this)
        }
        buttonTextView.setPaddingRelative(paddingStart, paddingTop, paddingEnd, paddingBottom)
        buttonTextView.isClickable = false
        setPaddingRelative(0, 0, 0, 0)
        isEnabled = true
    }

    fun stopProgress() {
        inProgress = false
    }

    fun getButtonText(): CharSequence? = buttonTextView.text

    fun getProgress(): Float = progressIndicator.progress

    /**
     * If text is null and resId is 0, the label is left unchanged. For example, leaving progress
     * with no default text keeps the progress label on screen.
     */
    protected open fun setButtonText(text: CharSequence? = null, @StringRes resId: Int = 0) {
        if (text != null) {
            buttonTextView.text = text
        } else if (resId != 0) {
            buttonTextView.setText(resId)
        }
    }

    open fun setButtonTextColor(color: ColorStateList) {
        buttonTextView.setTextColor(color)
    }

    open fun setDefaultText(@StringRes defaultTextId: Int) {
        buttonTextView.setText(defaultTextId)
        this.defaultTextId = defaultTextId
        // Reads the text back from the view, so the resolved string is stored alongside the id.
        // The visible label also changes at once, even while progress is showing.
        defaultText = buttonTextView.text
    }

    // Every click switches the button into its progress state before the listener runs.
    override fun setOnClickListener(l: View.OnClickListener?) {
        // The wrapper is installed even when l is null, so every click still enters the progress
        // state.
        super.setOnClickListener { v ->
            inProgress = true
            l?.onClick(v)
        }
    }

    open fun setProgressText(@StringRes progressTextId: Int) {
        buttonTextView.setText(progressTextId)
        this.progressTextId = progressTextId
        progressText = buttonTextView.text
    }

    fun setProgress(progress: Float) {
        progressIndicator.progress = progress
    }

    var inProgress: Boolean = false
        private set(inProgress) {
            if (inProgress) {
                setProgress(0f)
                progressIndicator.visibility = View.VISIBLE
                // With no progress label set, the text view is hidden and only the indicator
                // shows.
                if (progressTextId == 0 && progressText == null) {
                    buttonTextView.visibility = View.GONE
                } else {
                    buttonTextView.visibility = View.VISIBLE
                    setButtonText(progressText, progressTextId)
                }
            } else {
                progressIndicator.visibility = View.GONE
                buttonTextView.visibility = View.VISIBLE
                setButtonText(defaultText, defaultTextId)
            }
            // Disabling the button while in progress is what stops repeated clicks from restarting
            // progress at 0.
            isEnabled = !inProgress
            field = inProgress
        }

    /**
     * Passing null stores null, so a later return to the idle state shows defaultTextId instead.
     */
    open fun setDefaultText(defaultText: CharSequence?) {
        buttonTextView.text = defaultText
        this.defaultText = defaultText
    }

    open fun setProgressText(progressText: CharSequence?) {
        buttonTextView.text = progressText
        this.progressText = progressText
    }

    fun setGradientColors(@ColorInt startColor: Int?, @ColorInt endColor: Int?) {
        progressIndicator.setColors(startColor, endColor)
    }

    companion object {

        /**
         * Protected and static, so subclasses can pass the same fallback style to their own
         * constructors.
         */
        @JvmStatic
        protected val DEF_STYLE_RES: Int = ResourceIds.AttrGroup.progressButtonStyle
    }
}
