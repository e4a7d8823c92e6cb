/*
 * Maps tint mode attribute values to PorterDuff modes and supplies a ripple colour fallback, for
 * views that read tint attributes themselves.
 */
package com.jaltatia.design.extentions

import android.content.res.ColorStateList
import android.graphics.PorterDuff

/**
 * Turns a tintMode attribute value (the framework's enum: 3 srcOver, 5 srcIn, 9 srcAtop,
 * 14 multiply, 15 screen, 16 add) into its PorterDuff mode; any other value, such as the -1 of
 * an unset attribute, gives [defaultMode].
 */
fun Int.toPorterDuffMode(defaultMode: PorterDuff.Mode?): PorterDuff.Mode? = when (this) {
    3 -> PorterDuff.Mode.SRC_OVER
    5 -> PorterDuff.Mode.SRC_IN
    9 -> PorterDuff.Mode.SRC_ATOP
    14 -> PorterDuff.Mode.MULTIPLY
    15 -> PorterDuff.Mode.SCREEN
    16 -> PorterDuff.Mode.ADD
    else -> defaultMode
}

/**
 * Same mapping as a plain function: toTintMode(5, null) gives SRC_IN, and toTintMode(-1, SRC_IN)
 * also gives SRC_IN.
 */
fun toTintMode(value: Int, defaultMode: PorterDuff.Mode?): PorterDuff.Mode? = value.toPorterDuffMode(defaultMode)

/** The ripple takes the colour as given; with none it stays transparent. */
fun toRippleColor(color: ColorStateList?): ColorStateList = color ?: ColorStateList.valueOf(0)
