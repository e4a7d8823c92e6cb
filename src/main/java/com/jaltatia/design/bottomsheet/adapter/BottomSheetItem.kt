/*
 * Describes the rows a bottom sheet list can show; menu rows read their title and icon from a
 * MenuItem, while headers carry their own title.
 */
package com.jaltatia.design.bottomsheet.adapter

import android.graphics.drawable.Drawable
import android.view.MenuItem
import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes

/** One row of a bottom sheet: a menu item, a header or a divider. */
interface BottomSheetItem {
    val title: String?
}

/** A tappable row for a menu item; a textColor or background of 0 keeps the row's default. */
class BottomSheetMenuItem(
    val menuItem: MenuItem,
    @ColorInt val textColor: Int,
    @DrawableRes val background: Int
) : BottomSheetItem {
    /**
     * Read from the menu item on each access, so later changes to the item show up; null when it
     * has no icon.
     */
    val icon: Drawable?
        get() = menuItem.icon

    override val title: String?
        get() = menuItem.title?.toString()
}

/** A header row; a textColor of 0 keeps the default colour. */
class BottomSheetHeader(
    override val title: String?,
    @ColorInt val textColor: Int
) : BottomSheetItem
