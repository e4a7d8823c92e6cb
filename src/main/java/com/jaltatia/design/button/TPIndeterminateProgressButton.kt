/*
 * A button that switches between a text label and an indeterminate loading indicator. Init
 * inflates a layout holding the indicator and a text view, then reads the default text, the
 * progress text, colours, the text appearance and the icon from styled attributes. Setting
 * inProgress shows the indicator, shows either the progress text or no text, and turns clicks off;
 * stopProgress brings back the default text. The click listener is wrapped so that each click sets
 * inProgress before the caller's listener runs.
 */
package com.jaltatia.design.button

import android.content.res.ColorStateList
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.annotation.StringRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.widget.TextViewCompat
import com.jaltatia.vigi.R
import com.jaltatia.design.indicator.TPLoadingIndicator
import android.content.Context
import kotlin.jvm.JvmOverloads

/**
 * When defStyleRes is 0 it is replaced by DEF_STYLE_RES, both in the superclass call and in
 * obtainStyledAttributes, so the button style always has a fallback.
 */
open class TPIndeterminateProgressButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    defStyleRes: Int = DEF_STYLE_RES
) : TPConstraintButton(context, attrs, defStyleAttr, if (defStyleRes == 0) DEF_STYLE_RES else defStyleRes) {

    private val progressIndicator: TPLoadingIndicator
    private val buttonTextView: TextView

    /**
     * This end margin separates the indicator from the text, and it only applies while progress
     * text is shown.
     */
    private var indicatorPadding: Int = 0

    /**
     * Each label is kept both as a resource id and as text, because applyButtonText uses the text
     * first and the id only when the text is null.
     */
    @StringRes
    private var defaultTextId: Int = 0
    private var defaultText: CharSequence? = null

    @StringRes
    private var progressTextId: Int = 0
    private var progressText: CharSequence? = null

    var inProgress: Boolean = false
        set(value) {
            field = value
            if (value) {
                progressIndicator.visibility = VISIBLE
                val params = progressIndicator.layoutParams as ConstraintLayout.LayoutParams
                // With progress text, the indicator sits beside the label using indicatorPadding.
                // Without it, the label is GONE and the margin is 0, so the indicator is shown
                // alone.
                if (progressTextId != 0 || progressText != null) {
                    params.marginEnd = indicatorPadding
                    buttonTextView.visibility = VISIBLE
                    applyButtonText(progressText, progressTextId)
                } else {
                    params.marginEnd = 0
                    buttonTextView.visibility = GONE
                }
                // Assigning layoutParams back makes the view pick up the changed margin.
                progressIndicator.layoutParams = params
            } else {
                progressIndicator.visibility = GONE
                buttonTextView.visibility = VISIBLE
                applyButtonText(defaultText, defaultTextId)
            }
            // Turning clickable off while in progress means a touch does not start the wrapped
            // listener again until stopProgress runs.
            isClickable = !value
        }

    val buttonText: CharSequence?
        get() = buttonTextView.text

    init {
        LayoutInflater.from(context).inflate(R.layout.tp_dialog_loading, this)
        progressIndicator = findViewById(R.id.tpds_btn_progress_indicator)
        buttonTextView = findViewById(R.id.tpds_btn_text)

        val typedArray = context.obtainStyledAttributes(
            attrs,
            R.styleable.TPIndeterminateProgressButton,
            defStyleAttr,
            if (defStyleRes == 0) DEF_STYLE_RES else defStyleRes
        )

        indicatorPadding = typedArray.getDimensionPixelOffset(
            R.styleable.TPIndeterminateProgressButton_tpIndicatorRightPadding,
            0
        )
        // getResourceId returns 0 when the attribute is a literal string, while getText returns
        // the text in both cases.
        defaultTextId = typedArray.getResourceId(R.styleable.TPIndeterminateProgressButton_tpPBTextDefault, 0)
        defaultText = typedArray.getText(R.styleable.TPIndeterminateProgressButton_tpPBTextDefault)
        progressTextId = typedArray.getResourceId(R.styleable.TPIndeterminateProgressButton_tpPBTextInProgress, 0)
        progressText = typedArray.getText(R.styleable.TPIndeterminateProgressButton_tpPBTextInProgress)
        val textColors = typedArray.getColorStateList(R.styleable.TPIndeterminateProgressButton_tpPBTextColor)
        val textStyleId =
            typedArray.getResourceId(R.styleable.TPIndeterminateProgressButton_android_textAppearance, 0)
        val progIconId = typedArray.getResourceId(R.styleable.TPIndeterminateProgressButton_tpPBIcon, 0)
        val progIconTint = typedArray.getResourceId(R.styleable.TPIndeterminateProgressButton_tpPBIconTint, 0)

        typedArray.recycle()

        val params = progressIndicator.layoutParams as ConstraintLayout.LayoutParams
        params.marginEnd = indicatorPadding
        applyButtonText(defaultText, defaultTextId)

        // A textAppearance of 0 means none was set, so the view's current appearance is kept.
        if (textStyleId > 0) {
            TextViewCompat.setTextAppearance(buttonTextView, textStyleId)
        }
        textColors?.let {
            setButtonTextColor(it)
        }
        if (progIconId != 0) {
            progressIndicator.setLoadingIcon(progIconId)
        }
        if (progIconTint != 0) {
            progressIndicator.setLoadingIconTint(progIconTint)
        }

        isClickable = true
    }

    // A click switches the button into the progress state before the listener runs.
    override fun setOnClickListener(l: View.OnClickListener?) {
        // The wrapper is installed even when l is null, so clicks still enter the progress state.
        super.setOnClickListener {
            inProgress = true
            l?.onClick(it)
        }
    }

    fun stopProgress() {
        inProgress = false
    }

    /**
     * The resolved string is read back into defaultText, which then takes priority over the id
     * when the text is reapplied.
     */
    open fun setDefaultText(@StringRes resId: Int) {
        buttonTextView.setText(resId)
        defaultTextId = resId
        defaultText = buttonTextView.text
    }

    /**
     * defaultTextId is not cleared here. For example, setDefaultText(null) after an id was set
     * makes stopProgress show that id's string again.
     */
    open fun setDefaultText(text: CharSequence?) {
        buttonTextView.text = text
        defaultText = text
    }

    /**
     * The text view changes right away, even when the button is not in progress.
     */
    open fun setProgressText(@StringRes resId: Int) {
        buttonTextView.setText(resId)
        progressTextId = resId
        progressText = buttonTextView.text
    }

    open fun setProgressText(text: CharSequence?) {
        buttonTextView.text = text
        progressText = text
    }

    /**
     * The same ColorStateList tints the loading icon, so the icon follows the text's state
     * colours.
     */
    open fun setButtonTextColor(colors: ColorStateList) {
        buttonTextView.setTextColor(colors)
        progressIndicator.setLoadingIconTint(colors)
    }

    /**
     * When the text is null and resId is 0, the current text stays as it is.
     */
    protected open fun applyButtonText(text: CharSequence? = null, @StringRes resId: Int = 0) {
        if (text != null) {
            buttonTextView.text = text
        } else if (resId != 0) {
            buttonTextView.setText(resId)
        }
    }

    /**
     * DEF_STYLE_RES is the fallback style used wherever defStyleRes is 0.
     */
    companion object {
        @JvmStatic
        protected val DEF_STYLE_RES = R.style.TP_Button_IndeterminateProgress
    }
}
