/*
 * Extends TPTextField with the same constructor defaults, and differs only in its init block,
 * which sets errorHideAuto to true on every instance once the parent constructor has run.
 */
package com.jaltatia.design.text

import android.content.Context
import android.util.AttributeSet
import app.resources.ResourceIds

/**
 * The text field of forms that show their error inside the field: a TPTextField whose error
 * turns off again as soon as it is cleared, so the field keeps no empty error space.
 */
open class TPInnerErrorTextField @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = ResourceIds.AttrIds2.tpTextFieldStyle
) : TPTextField(context, attrs, defStyleAttr) {
    init {
        errorHideAuto = true
    }
}
