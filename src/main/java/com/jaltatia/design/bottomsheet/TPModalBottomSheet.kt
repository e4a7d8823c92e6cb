package com.jaltatia.design.bottomsheet

import com.google.android.material.bottomsheet.BottomSheetDialogFragment

/**
 * The design library's modal bottom sheet: a Material bottom sheet dialog whose content is the
 * subclass's view.
 */
open class TPModalBottomSheet : BottomSheetDialogFragment()
