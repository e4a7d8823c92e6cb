/*
 * Hands the window insets it receives to each child itself rather than through the default
 * dispatch, and asks for a fresh inset pass whenever a child is added so that child gets them too.
 */
package com.jaltatia.design.extentions

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.WindowInsets
import androidx.constraintlayout.widget.ConstraintLayout
import kotlin.jvm.JvmOverloads

/**
 * A [ConstraintLayout] that re-dispatch it's window inset to it's children directly.
 */
class WindowInsetsConstraintLayout @JvmOverloads
constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0, defStyleRes: Int = 0) : ConstraintLayout(context, attrs, defStyleAttr, defStyleRes) {


    init {
        // Adding a child triggers a new inset pass; removal needs none.
        setOnHierarchyChangeListener(object : OnHierarchyChangeListener {
            override fun onChildViewRemoved(parent: View, child: View) {

            }

            override fun onChildViewAdded(parent: View, child: View) {
                requestApplyInsets()
            }
        })
    }


    // Every child gets the same insets object, so one child consuming them does not hide them from
    // its siblings; the insets are returned as received.
    override fun onApplyWindowInsets(insets: WindowInsets?): WindowInsets? {
        for (index in 0 until childCount) {
            // simple dispatch ignore ViewGroup.CHILD_DRAW_ORDER and view's visible
            getChildAt(index).dispatchApplyWindowInsets(insets)
        }
        return insets
    }

}
