/*
 * Callback the adapter invokes with the MenuItem of a tapped entry.
 */
package com.jaltatia.design.bottomsheet.adapter

import android.view.MenuItem

interface BottomSheetItemListener {
    fun onMenuItemClick(item: MenuItem)
}
