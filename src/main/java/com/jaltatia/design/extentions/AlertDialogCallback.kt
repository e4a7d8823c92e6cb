/*
 * Callback interface that receives the AlertDialog when a dialog action happens.
 */
package com.jaltatia.design.extentions

import androidx.appcompat.app.AlertDialog

interface AlertDialogCallback {
    fun onDialogAction(dialog: AlertDialog)
}
