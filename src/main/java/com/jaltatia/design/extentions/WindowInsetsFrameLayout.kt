/*
 * Passes the same window insets to every child in index order, ignoring what any child consumes,
 * and requests a new inset pass each time a child is added.
 */
package com.jaltatia.design.extentions

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.WindowInsets
import android.widget.FrameLayout
import kotlin.jvm.JvmOverloads

class WindowInsetsFrameLayout @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
): FrameLayout(context, attrs, defStyleAttr) {

    init {
        // dispatch insets manually when have new child add
        setOnHierarchyChangeListener(object : OnHierarchyChangeListener{
            override fun onChildViewAdded(parent: View, child: View) {
                requestApplyInsets()
            }

            override fun onChildViewRemoved(parent: View, child: View) {

            }
        })
    }

    /**
     * Visits children regardless of visibility; no child's result changes what the others get or
     * what is returned.
     */
    override fun onApplyWindowInsets(insets: WindowInsets): WindowInsets {

        for (index in 0 until childCount) {

            getChildAt(index).dispatchApplyWindowInsets(insets)
        }

        return insets
    }

}
