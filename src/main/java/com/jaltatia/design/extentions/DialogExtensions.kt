package com.jaltatia.design.extentions

import androidx.appcompat.app.AlertDialog

/** Shows the built dialog and hands it to [onShown], whose content views exist by then. */
fun AlertDialog.Builder.showDialog(onShown: (AlertDialog) -> Unit): AlertDialog =
    show().also(onShown)
