/*
 * Toggles the sheet top bar's end option; does nothing if the view or top bar is missing.
 */
package com.jaltatia.ipc.ui.deviceSetting.ipcwarning

import com.jaltatia.design.bottomsheet.TPModalBottomSheet
import com.jaltatia.design.topbar.TPTopBar
import com.jaltatia.vigi.R

fun TPModalBottomSheet.setTopBarEndOptionEnable(enable: Boolean) {
    view?.findViewById<TPTopBar>(R.id.bottom_sheet_topbar)?.setEndOptionEnable(enable)
}
