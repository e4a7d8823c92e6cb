package com.jaltatia.design.menu

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

/**
 * One row of a list popup (see MenuItemAdapter): an optional icon and a title, given either as
 * text or, when titleRes is not 0, as a string resource. An iconRes of 0 means no icon.
 */
class MenuItem2(
    @DrawableRes val iconRes: Int = 0,
    val title: String? = null,
    @StringRes val titleRes: Int = 0
)
