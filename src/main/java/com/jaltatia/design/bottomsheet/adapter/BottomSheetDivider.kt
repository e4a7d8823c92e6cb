/*
 * Divider list entry holding a background drawable resource and an empty title.
 */
package com.jaltatia.design.bottomsheet.adapter

import androidx.annotation.DrawableRes

class BottomSheetDivider(
    @DrawableRes val background: Int
) : BottomSheetItem {
    override val title: String?
        get() = ""
}
