/*
 * Shows an empty-state panel (image, label and action button) or, in its place, a loading
 * indicator, all inflated from one layout into this ConstraintLayout. The constructor reads the
 * styleable attributes and applies each set one through the same public setters callers use,
 * skipping unset values (resource id 0 or null text). Label and button are shown only when they
 * have text, and setLoading switches between the two states, reapplying that rule when loading
 * ends.
 */
package com.jaltatia.design.blank

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.annotation.StyleRes
import androidx.appcompat.content.res.AppCompatResources
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import androidx.core.widget.TextViewCompat
import com.google.android.material.theme.overlay.MaterialThemeOverlay
import com.jaltatia.vigi.R
import com.jaltatia.design.indicator.TPLoadingIndicator

/**
 * Defaults fall back to the blankViewStyle theme attribute and the BlankView style, so attributes
 * missing from XML resolve from the theme or style.
 */
open class TPBlankView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = R.attr.blankViewStyle,
    defStyleRes: Int = R.style.BlankView,
) : ConstraintLayout(MaterialThemeOverlay.wrap(context, attrs, defStyleAttr, defStyleRes), attrs, defStyleAttr, defStyleRes) {
    /**
     * Child views are looked up once in init and never reassigned; every setter writes straight to
     * them.
     */
    private val blankImage: ImageView
    private val blankText: TextView
    private val blankAction: Button
    private val loadingIndicator: TPLoadingIndicator

    init {
        // 将布局填充到当前视图
        val view = inflate(getContext(), R.layout.layout_blank, this)

        blankImage = view.findViewById(R.id.iv_blank)
        blankText = view.findViewById(R.id.tv_label)
        blankAction = view.findViewById(R.id.btn_action)
        loadingIndicator = view.findViewById(R.id.indicator)

        // 处理自定义属性
        val typedArray = getContext().obtainStyledAttributes(
            attrs,
            R.styleable.blankViewStyleable,
            defStyleAttr,
            defStyleRes,
        )

        // Each getResourceId uses 0 as the "not set" default, which the checks below rely on to
        // leave the layout's own values in place.
        @DrawableRes
        val blankImageResId = typedArray.getResourceId(R.styleable.blankViewStyleable_blankImageAttr, 0)
        val blankLabelText = typedArray.getText(R.styleable.blankViewStyleable_blankLabelAttr)
        
        @StyleRes
        val blankLabelAppearanceStyleId = typedArray.getResourceId(R.styleable.blankViewStyleable_blankLabelAppearanceAttr, 0)
        
        @ColorRes
        val blankTextColorId = typedArray.getResourceId(R.styleable.blankViewStyleable_blankLabelColorAttr, 0)
        
        @DrawableRes
        val loadingResId = typedArray.getResourceId(R.styleable.blankViewStyleable_loadingIconAttr, 0)
        val labelText = typedArray.getText(R.styleable.blankViewStyleable_loadingLabelAttr)
        val pendingState = typedArray.getBoolean(R.styleable.blankViewStyleable_loadingAttr, false)
        val blankActionTextValue = typedArray.getText(R.styleable.blankViewStyleable_blankActionTextAttr)
        
        @StyleRes
        val blankActionStyleId = typedArray.getResourceId(R.styleable.blankViewStyleable_blankActionTextAppearanceAttr, 0)
        
        @ColorRes
        val blankActionTextColorId = typedArray.getResourceId(R.styleable.blankViewStyleable_blankActionTextColorAttr, 0)

        // 必须回收！
        typedArray.recycle()

        // 应用属性
        if (blankImageResId != 0) {
            setBlankImage(blankImageResId)
        }
        // Appearance is applied before the explicit color so a color attribute overrides any text
        // color in the appearance; reversing the order would let the style's color win.
        if (blankLabelAppearanceStyleId != 0) {
            setBlankLabelAppearance(blankLabelAppearanceStyleId)
        }
        if (blankTextColorId != 0) {
            setBlankLabelColor(AppCompatResources.getColorStateList(getContext(), blankTextColorId))
        }
        if (blankLabelText != null) {
            setBlankLabel(blankLabelText)
        }
        if (blankActionStyleId != 0) {
            setBlankActionTextAppearance(blankActionStyleId)
        }
        if (blankActionTextColorId != 0) {
            setBlankActionTextColor(AppCompatResources.getColorStateList(getContext(), blankActionTextColorId))
        }
        if (blankActionTextValue != null) {
            // This setter also updates the button's visibility from the new text.
            setBlankActionText(blankActionTextValue)
        }

        // 显隐控制
        setBlankLabelVisibility(blankText.text.isNotEmpty())
        // Visibility follows the final text: a label or button with no text after layout and
        // attributes is hidden, e.g. no blankActionTextAttr keeps the button gone.
        setBlankActionTextVisibility(blankAction.text.isNotEmpty())


        if (loadingResId != 0) {
            setLoadingIcon(loadingResId)
        }
        if (labelText != null) {
            setLoadingLabel(labelText)
        }
        // Called last so that, when pendingState is true, it hides the blank views whose
        // visibility was just set.
        setLoading(pendingState)
    }

    /**
     * Unlike the CharSequence overload of setBlankActionText, label setters leave visibility
     * alone; showing a previously empty label needs a call to setBlankLabelVisibility.
     */
    open fun setBlankLabel(@StringRes text: Int) {
        blankText.setText(text)
    }

    open fun setBlankLabel(text: CharSequence) {
        blankText.text = text
    }

    fun setBlankLabelVisibility(visible: Boolean) {
        blankText.isVisible = visible
    }

    fun setBlankLabelAppearance(@StyleRes appearance: Int) {
        TextViewCompat.setTextAppearance(blankText, appearance)
    }

    open fun setBlankLabelColor(color: ColorStateList) {
        blankText.setTextColor(color)
    }

    fun setBlankImage(@DrawableRes icon: Int) {
        blankImage.setImageResource(icon)
    }

    fun setBlankImage(drawable: Drawable?) {
        blankImage.setImageDrawable(drawable)
    }

    open fun setLoadingLabel(@StringRes text: Int) {
        loadingIndicator.setLoadingLabel(text)
    }

    open fun setLoadingLabel(text: CharSequence) {
        loadingIndicator.setLoadingLabel(text)
    }

    fun setLoadingIcon(@DrawableRes icon: Int) {
        loadingIndicator.setLoadingIcon(icon)
    }

    fun setBlankActionClickListener(listener: View.OnClickListener?) {
        blankAction.setOnClickListener(listener)
    }

    /**
     * The resource-id overload does not recompute the button's visibility, so a hidden button
     * stays hidden until setBlankActionTextVisibility is called.
     */
    open fun setBlankActionText(@StringRes text: Int) {
        blankAction.setText(text)
    }

    open fun setBlankActionText(text: CharSequence) {
        blankAction.text = text
        setBlankActionTextVisibility(blankAction.text.isNotEmpty())
    }

    fun setBlankActionTextAppearance(@StyleRes appearance: Int) {
        TextViewCompat.setTextAppearance(blankAction, appearance)
    }

    open fun setBlankActionTextColor(color: ColorStateList) {
        blankAction.setTextColor(color)
    }

    fun setBlankActionTextVisibility(visible: Boolean) {
        blankAction.isVisible = visible
    }

    /**
     * Loading hides the image, label and button and shows only the indicator; the values set on
     * them are kept for when loading ends.
     */
    fun setLoading(loading: Boolean) {
        if (loading) {
            blankImage.isVisible = false
            blankText.isVisible = false
            blankAction.isVisible = false
            loadingIndicator.isVisible = true
        } else {
            // Leaving loading always shows the image, while label and button reappear only if they
            // have text, so visibility set explicitly before loading is replaced.
            loadingIndicator.isVisible = false
            blankImage.isVisible = true
            setBlankLabelVisibility(blankText.text.isNotEmpty())
            setBlankActionTextVisibility(blankAction.text.isNotEmpty())
        }
    }
}
