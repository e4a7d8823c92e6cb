/*
 * Configures and shows an appcompat PopupMenu inflated from one menu resource. The PopupMenu is
 * created lazily on the first build() or show(), using the gravity and style values set by then;
 * changes to them after that are not applied. Each build() refills the menu and reapplies the icon
 * flag and both listeners, so those settings can change between shows.
 */
package com.jaltatia.design.menu

import android.annotation.SuppressLint
import android.content.Context
import android.view.Gravity
import android.view.View
import androidx.annotation.AttrRes
import androidx.annotation.MenuRes
import androidx.annotation.StyleRes
import androidx.appcompat.view.menu.MenuBuilder
import androidx.appcompat.widget.PopupMenu
import app.resources.ResourceIds

class PopupMenuBuilder(
    private val context: Context,
    private val anchor: View,
    @MenuRes private val menuRes: Int
) {

    private var gravity = Gravity.NO_GRAVITY
    private var defStyleAttr = ResourceIds.AttrIds2.popupMenuStyle
    private var defStyleRes = ResourceIds.AttrGroup.PopupMenuStyle
    private var iconEnable = false
    private var itemClickListener: PopupMenu.OnMenuItemClickListener? = null
    private var dismissListener: PopupMenu.OnDismissListener? = null

    private val popup: PopupMenu by lazy {
        PopupMenu(
            context,
            anchor,
            gravity,
            defStyleAttr,
            defStyleRes
        )
    }

    /**
     * MenuBuilder is appcompat's restricted concrete menu class, and the type check guards against
     * any other Menu implementation. This method only ever switches icons on.
     */
    @SuppressLint("RestrictedApi")
    private fun applyOptionalIcons(enable: Boolean) {
        if (!enable) return
        if (popup.menu !is MenuBuilder) return
        (popup.menu as MenuBuilder).setOptionalIconsVisible(true)
    }

    fun build(): PopupMenu {
        // Each call clears the menu and inflates menuRes again, so calling build() or show() twice
        // keeps a single set of items.
        popup.menu.clear()
        popup.menuInflater.inflate(menuRes, popup.menu)
        applyOptionalIcons(iconEnable)
        // Listeners are set on every build, so passing null to a setter and building again removes
        // the previous listener.
        popup.setOnMenuItemClickListener(itemClickListener)
        popup.setOnDismissListener(dismissListener)
        return popup
    }

    fun show(): PopupMenu {
        build().show()
        return popup
    }

    fun setPopupStyleAttr(@AttrRes popupStyleAttr: Int): PopupMenuBuilder {
        this.defStyleAttr = popupStyleAttr
        return this
    }

    fun setPopupStyleRes(@StyleRes popupStyleRes: Int): PopupMenuBuilder {
        this.defStyleRes = popupStyleRes
        return this
    }

    /**
     * This only takes effect if called before the first build() or show(), since gravity is fixed
     * when the popup is created.
     */
    fun setGravity(gravity: Int): PopupMenuBuilder {
        this.gravity = gravity
        return this
    }

    fun setOnMenuItemClickListener(listener: PopupMenu.OnMenuItemClickListener?): PopupMenuBuilder {
        this.itemClickListener = listener
        return this
    }

    fun setOnDismissListener(listener: PopupMenu.OnDismissListener?): PopupMenuBuilder {
        this.dismissListener = listener
        return this
    }

    fun setIconEnable(enable: Boolean): PopupMenuBuilder {
        this.iconEnable = enable
        return this
    }
}
