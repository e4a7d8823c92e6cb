/*
 * Lets data binding set an item's action checked state, ignoring null.
 */
package com.jaltatia.design.list

import androidx.databinding.BindingAdapter

@BindingAdapter("itemActionChecked")
fun ItemViewHelper.setItemActionChecked(b: Boolean?) {
    b?.let { setActionChecked(it) }
}
