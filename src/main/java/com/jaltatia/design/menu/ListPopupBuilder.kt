/*
 * Collects settings for an anchored, modal drop-down list and applies them to one lazily created
 * ListPopupWindow. Setters only store values and return the builder for chaining. build() copies
 * the stored values onto the window and sizes it to its widest row, and show() calls build()
 * before displaying it. The window is created on first access with the style values current at
 * that moment, so the style setters must run before the first build() or show(). Item clicks pass
 * through handleItemClick, which forwards to the stored listener and then closes the window.
 */
package com.jaltatia.design.menu

import android.content.Context
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.FrameLayout
import android.widget.ListAdapter
import android.widget.PopupWindow
import androidx.annotation.AttrRes
import androidx.annotation.StyleRes
import androidx.appcompat.widget.ListPopupWindow
import app.resources.ResourceIds
import java.util.Locale

class ListPopupBuilder(
    private val context: Context,
    private val anchor: View
) {

    private var gravity = 0
    private var defStyleAttr = ResourceIds.AttrIds2.listPopupWindowStyle
    private var defStyleRes = ResourceIds.AttrGroup.ListPopupWindowStyle
    private var adapter: ListAdapter? = null
    private var itemClickListener: AdapterView.OnItemClickListener? = null
    private var itemSelectedListener: AdapterView.OnItemSelectedListener? = null
    private var dismissListener: PopupWindow.OnDismissListener? = null
    /**
     * Holds the offset already mirrored for right-to-left locales; 0 means no offset is applied.
     */
    private var horizontalOffset = 0

    /**
     * Every click closes the popup after the caller's listener, if any, has run, so listeners need
     * not dismiss it themselves.
     */
    private fun handleItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        itemClickListener?.onItemClick(parent, view, position, id)
        listPopupWindow.dismiss()
    }

    /**
     * The style values are read only here, when the window is first accessed, so later calls to
     * the style setters do not restyle it.
     */
    private val listPopupWindow: ListPopupWindow by lazy {
        ListPopupWindow(
            context,
            null,
            defStyleAttr,
            defStyleRes
        )
    }

    // Width of the widest item, but never below the minimum menu width.
    private fun measureContentWidth(adapter: ListAdapter): Int {
        var maxWidth = context.resources.getDimensionPixelSize(ResourceIds.DimenIds.menuMinWidth)
        val widthSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
        val heightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
        var itemView: View? = null
        var parent: ViewGroup? = null
        var itemViewType = 0
        val count = adapter.count
        // Measures each row at its natural size and keeps the largest; for example, a minimum of
        // 200 with rows of 150 and 260 gives 260.
        for (i in 0 until count) {
            val positionType = adapter.getItemViewType(i)
            // A recycled view is handed back to getView only while the view type matches, so the
            // adapter never gets a row of the wrong type.
            if (positionType != itemViewType) {
                itemViewType = positionType
                itemView = null
            }
            // One throwaway FrameLayout is created and reused as the parent for every row, so
            // getView always receives a non-null parent.
            if (parent == null) parent = FrameLayout(context)
            itemView = adapter.getView(i, itemView, parent)
            itemView.measure(widthSpec, heightSpec)
            val itemWidth = itemView.measuredWidth
            if (itemWidth > maxWidth) maxWidth = itemWidth
        }
        return maxWidth
    }

    fun build(): ListPopupWindow {
        listPopupWindow.apply {
            anchorView = this@ListPopupBuilder.anchor
            setAdapter(this@ListPopupBuilder.adapter)
            // With no adapter, the window keeps whatever width it already has.
            this@ListPopupBuilder.adapter?.let {
                val width = measureContentWidth(it)
                this.width = width
            }
            setDropDownGravity(this@ListPopupBuilder.gravity)
            setOnItemClickListener { parent, view, position, id ->
                handleItemClick(
                    parent,
                    view,
                    position,
                    id
                )
            }
            setOnItemSelectedListener(this@ListPopupBuilder.itemSelectedListener)
            setOnDismissListener(this@ListPopupBuilder.dismissListener)
            // A zero offset is skipped, which leaves the window's current horizontal offset in
            // place.
            this@ListPopupBuilder.horizontalOffset.takeIf { it != 0 }?.let {
                setHorizontalOffset(it)
            }
            isModal = true
        }
        return listPopupWindow
    }

    /**
     * Calling show() again repeats build() on the same window instance rather than creating a new
     * one.
     */
    fun show(): ListPopupWindow {
        build().show()
        return listPopupWindow
    }

    fun setAdapter(adapter: ListAdapter?): ListPopupBuilder {
        this.adapter = adapter
        return this
    }

    fun setPopupStyleAttr(@AttrRes popupStyleAttr: Int): ListPopupBuilder {
        this.defStyleAttr = popupStyleAttr
        return this
    }

    fun setPopupStyleRes(@StyleRes popupStyleRes: Int): ListPopupBuilder {
        this.defStyleRes = popupStyleRes
        return this
    }

    fun setDropDownGravity(gravity: Int): ListPopupBuilder {
        this.gravity = gravity
        return this
    }

    fun setOnItemClickListener(itemClickListener: AdapterView.OnItemClickListener?): ListPopupBuilder {
        this.itemClickListener = itemClickListener
        return this
    }

    fun setOnItemSelectedListener(itemSelectedListener: AdapterView.OnItemSelectedListener?): ListPopupBuilder {
        this.itemSelectedListener = itemSelectedListener
        return this
    }

    fun setOnDismissListener(listener: PopupWindow.OnDismissListener?): ListPopupBuilder {
        this.dismissListener = listener
        return this
    }

    // The offset is mirrored for right-to-left locales.
    fun setHorizontalOffset(offset: Int): ListPopupBuilder {
        // The locale is read when this is called, not at build(); for example, 16 under a
        // right-to-left default locale is stored as -16.
        horizontalOffset =
            if (TextUtils.getLayoutDirectionFromLocale(Locale.getDefault()) == View.LAYOUT_DIRECTION_RTL) -offset else offset
        return this
    }
}
