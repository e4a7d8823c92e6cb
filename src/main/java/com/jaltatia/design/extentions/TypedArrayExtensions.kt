/*
 * Reads a colour state list attribute, preferring AppCompat's loader for resource references.
 */
package com.jaltatia.design.extentions

import android.content.Context
import android.content.res.ColorStateList
import android.content.res.TypedArray
import androidx.annotation.StyleableRes
import androidx.appcompat.content.res.AppCompatResources

/**
 * The colour list at [index]: a referenced resource is loaded through AppCompat (so selector
 * files with theme attributes work on every API level), a literal colour is read as is; null when
 * the attribute is not set.
 */
fun getColorStateList(context: Context, attributes: TypedArray, @StyleableRes index: Int): ColorStateList? {
    if (attributes.hasValue(index)) {
        val resourceId = attributes.getResourceId(index, 0)
        // A resource id of 0 means a literal colour or no reference, which is left to the
        // TypedArray.
        if (resourceId != 0) {
            // If AppCompat returns null, the TypedArray's own reading is used.
            AppCompatResources.getColorStateList(context, resourceId)?.let { return it }
        }
    }
    return attributes.getColorStateList(index)
}
