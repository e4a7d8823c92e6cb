/*
 * Extends TextInputLayout so that long prefix and suffix text is shortened with an end ellipsis,
 * while the getters still return the full text. Each setter caches the raw text, then picks a
 * character limit: 20 when the other affix is empty, 10 when both are shown. It measures that many
 * leading characters in the affix view's paint and ellipsizes the text to that pixel width before
 * passing it to the superclass. Clearing one affix re-applies the other so it regains the full
 * limit. Before each layout, reflection turns off RTL text direction heuristics on the internal
 * collapsing text helper.
 */
package com.jaltatia.design.text

import android.annotation.SuppressLint
import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.widget.LinearLayout
import app.resources.ResourceIds
import com.google.android.material.internal.CollapsingTextHelper
import com.google.android.material.textfield.TextInputLayout

/**
 * 增加TPInputEditText内部的prefix Text和Suffix Text的支持， 并添加输入内容超过一定数量的截断处理<br/>
 */
open class TPTextInputLayout @JvmOverloads constructor(context: Context,
                                                        attrs: AttributeSet? = null,
                                                        defStyleAttr: Int = ResourceIds.Attr.textInputLayoutStyle)
    : TextInputLayout(context, attrs, defStyleAttr) {

    companion object {
        /**
         * Character budget for a lone prefix or suffix; halved to 10 when both are present.
         */
        private const val PLACEHOLDER_TEXT_MAX_LENGTH = 20
    }

    /**
     * 缓存外部通过[setPrefixText]方法设置的原始prefix Text, 用于在[getPrefixText]时直接返回原始Text
     */
    private var prefixText: CharSequence? = null

    /**
     * 缓存外部通过[setSuffixText]方法设置的原始suffix Text, 用于在[getSuffixText]时直接返回原始Text
     */
    private var suffixText: CharSequence? = null

    /**
     * Returns the cached full prefix, so callers and setSuffixText see the untruncated text; falls
     * back to the superclass when nothing is cached.
     */
    override fun getPrefixText(): CharSequence? {
        if (prefixText != null) {
            return prefixText
        }
        return super.getPrefixText()
    }

    override fun getSuffixText(): CharSequence? {
        if (suffixText != null) {
            return suffixText
        }
        return super.getSuffixText()
    }

    @SuppressLint("RestrictedApi")
    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        // getDeclaredField only finds fields declared on that exact class, so this walks up from
        // the runtime subclass until it reaches TextInputLayout or LinearLayout.
        var clazz: Class<*>? = this.javaClass
        while (clazz != null && clazz.name != TextInputLayout::class.java.name && clazz.name != LinearLayout::class.java.name) {
            clazz = clazz.superclass
        }
        try {
            val declaredField = clazz?.getDeclaredField("collapsingTextHelper")
            declaredField?.isAccessible = true
            val collapsingTextHelper = declaredField?.get(this)
            (collapsingTextHelper as CollapsingTextHelper).isRtlTextDirectionHeuristicsEnabled = false
        } catch (e: Exception) {
            // Any failure, such as a missing field or a failed cast, is only logged, and layout
            // continues with the helper unchanged.
            e.printStackTrace()
        }
        super.onLayout(changed, left, top, right, bottom)
    }

    override fun setPrefixText(prefixText: CharSequence?) {

        this.prefixText = prefixText

        // Reads the cached full suffix to decide whether the prefix must share the budget.
        val suffixText = getSuffixText()
        val maxTextLength = if (suffixText.isNullOrEmpty()) PLACEHOLDER_TEXT_MAX_LENGTH else PLACEHOLDER_TEXT_MAX_LENGTH / 2

        // Example: with a suffix set the limit is 10, so a 15-character prefix is cut to the width
        // of its first 10 characters. Text at or under the limit passes through unchanged.
        val parsedText = if (prefixText != null && prefixText.length > maxTextLength) {
            val placeholderTextView = prefixTextView
            val placeHolderTextPaint = placeholderTextView.paint
            TextUtils.ellipsize(prefixText, placeHolderTextPaint,
                    placeHolderTextPaint.measureText(prefixText.subSequence(0, maxTextLength).toString()),
                    TextUtils.TruncateAt.END)
        } else {
            prefixText
        }
        super.setPrefixText(parsedText)
        // After the prefix is cleared, the cached suffix is recomputed with the full 20-character
        // limit. This cannot recurse, because setSuffixText only calls back when given null.
        if (prefixText == null && this.suffixText != null) {
            setSuffixText(this.suffixText!!)
        }
    }

    override fun setSuffixText(suffixText: CharSequence?) {
        this.suffixText = suffixText

        val prefixText = getPrefixText()
        val maxTextLength = if (prefixText.isNullOrEmpty()) PLACEHOLDER_TEXT_MAX_LENGTH else PLACEHOLDER_TEXT_MAX_LENGTH / 2

        val parsedText = if (suffixText != null && suffixText.length > maxTextLength) {
            val placeholderTextView = suffixTextView
            val placeHolderTextPaint = placeholderTextView.paint
            TextUtils.ellipsize(suffixText, placeHolderTextPaint,
                    placeHolderTextPaint.measureText(suffixText.subSequence(0, maxTextLength).toString()),
                    TextUtils.TruncateAt.END)
        } else {
            suffixText
        }
        super.setSuffixText(parsedText)
        // Mirrors setPrefixText: clearing the suffix lets the cached prefix be re-ellipsized with
        // the full limit.
        if (suffixText == null && this.prefixText != null) {
            setPrefixText(this.prefixText!!)
        }
    }
}
