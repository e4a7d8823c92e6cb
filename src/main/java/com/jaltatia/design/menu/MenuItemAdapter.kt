/*
 * Binds MenuItem2 rows for a menu list. ArrayAdapter inflates the row layout and fills the title
 * view, and getView then replaces that text and sets the icon from the item.
 */
package com.jaltatia.design.menu

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.ImageView
import android.widget.TextView
import app.resources.ResourceIds

class MenuItemAdapter(context: Context, objects: List<MenuItem2>) :
    ArrayAdapter<MenuItem2>(
        context,
        ResourceIds.LayoutGroup.menuListItem,
        ResourceIds.IdsPrimary.menuItemTitle,
        objects
    ) {

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val view = super.getView(position, convertView, parent)
        // A null item leaves the row exactly as ArrayAdapter filled it.
        getItem(position)?.let { item ->
            // A title resource of 0 means the plain title text is used.
            if (item.titleRes == 0) {
                view.findViewById<TextView>(ResourceIds.IdsPrimary.menuItemTitle).text = item.title
            } else {
                view.findViewById<TextView>(ResourceIds.IdsPrimary.menuItemTitle).setText(item.titleRes)
            }
            view.findViewById<ImageView>(ResourceIds.IdsPrimary.menuItemIcon).run {
                // An icon resource of 0 clears the image and hides the view with GONE, so
                // text-only rows take no space for an icon.
                setImageResource(item.iconRes)
                visibility = if (item.iconRes == 0) View.GONE else View.VISIBLE
            }
        }
        return view
    }
}
