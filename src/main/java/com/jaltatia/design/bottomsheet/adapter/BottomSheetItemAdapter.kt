/*
 * Turns bottom sheet entries into RecyclerView rows. getItemViewType maps each entry's class to a
 * type code, onCreateViewHolder inflates a layout for that code and mode, and onBindViewHolder
 * casts the entry to match its holder before filling the views. Taps on menu rows pass the entry's
 * MenuItem to the current listener. Grid rows get the width set by setItemWidth.
 */
package com.jaltatia.design.bottomsheet.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.RecyclerView
import com.jaltatia.vigi.R

// Mode 0 shows menu items, headers and dividers as a list; mode 1 shows only menu items of a fixed width.
class BottomSheetItemAdapter(
    private val mItems: List<BottomSheetItem>,
    private val mMode: Int,
    var mListener: BottomSheetItemListener?
) : RecyclerView.Adapter<BottomSheetItemAdapter.ViewHolder>() {

    /**
     * View type codes shared by getItemViewType, onCreateViewHolder and onBindViewHolder, so each
     * must stay distinct.
     */
    companion object {
        private const val TYPE_ITEM = 0
        private const val TYPE_HEADER = 1
        private const val TYPE_DIVIDER = 2
    }

    /**
     * Width in pixels given to grid rows at inflation. It stays 0 until setItemWidth is called.
     */
    private var mItemWidth = 0

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = mItems[position]

        // Outside mode 0 every entry is cast to a menu item, so the list must hold only
        // BottomSheetMenuItem entries or the cast throws ClassCastException.
        if (mMode == 0) {
            if (holder.itemViewType == TYPE_ITEM) {
                (holder as ItemViewHolder).bind(item as BottomSheetMenuItem)
            } else if (holder.itemViewType == TYPE_HEADER) {
                (holder as HeaderViewHolder).bind(item as BottomSheetHeader)
            } else if (holder.itemViewType == TYPE_DIVIDER) {
                (holder as DividerViewHolder).bind(item as BottomSheetDivider)
            }
        } else {
            (holder as ItemViewHolder).bind(item as BottomSheetMenuItem)
        }
    }

    override fun getItemCount() = mItems.size

    override fun getItemViewType(position: Int): Int {
        val item = mItems[position]
        // An entry of any other class gets the default from super, which is 0 and so equals
        // TYPE_ITEM.
        return when (item) {
            is BottomSheetMenuItem -> {
                TYPE_ITEM
            }
            is BottomSheetDivider -> {
                TYPE_DIVIDER
            }
            is BottomSheetHeader -> {
                TYPE_HEADER
            }
            else -> {
                super.getItemViewType(position)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        // Mode 1 ignores viewType and always inflates the grid layout. The width is read when the
        // holder is created, so a later setItemWidth affects only holders inflated after it.
        if (mMode == 1) {
            return ItemViewHolder(
                LayoutInflater.from(parent.context).inflate(R.layout.bottom_sheet_grid_item, parent, false).apply {
                    layoutParams = layoutParams.apply {
                        width = mItemWidth
                    }
                }
            )
        } else if (mMode == 0) {
            when {
                viewType == TYPE_HEADER -> {
                    return HeaderViewHolder(
                        LayoutInflater.from(parent.context).inflate(
                            R.layout.bottom_sheet_list_header, parent, false
                        )
                    )
                }
                viewType == TYPE_ITEM -> {
                    return ItemViewHolder(
                        LayoutInflater.from(parent.context).inflate(R.layout.bottom_sheet_list_item, parent, false)
                    )
                }
                viewType == TYPE_DIVIDER -> {
                    return DividerViewHolder(
                        LayoutInflater.from(parent.context).inflate(R.layout.bottom_sheet_list_divider, parent, false)
                    )
                }
            }
        }
        // Reached for modes other than 0 and 1, or for an unmatched type in mode 0.
        return ViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.bottom_sheet_list_item, parent, false)
        )
    }

    fun setItemWidth(width: Int) {
        mItemWidth = width
    }

    fun setListener(listener: BottomSheetItemListener?) {
        mListener = listener
    }

    /**
     * The !! makes a null itemView throw NullPointerException before the base constructor runs.
     */
    open inner class ViewHolder(itemView: View?) : RecyclerView.ViewHolder(itemView!!)

    inner class HeaderViewHolder(itemView: View) : ViewHolder(itemView) {
        /**
         * requireViewById throws if the inflated layout has no view with this id.
         */
        var textView: TextView = itemView.requireViewById(R.id.textView)

        fun bind(item: BottomSheetHeader) {
            with(item) {
                textView.text = title
                // A color of 0 leaves the text color from the layout or from an earlier bind
                // unchanged.
                if (textColor != 0) {
                    textView.setTextColor(textColor)
                }
            }
        }
    }

    inner class DividerViewHolder(var divider: View) : ViewHolder(divider) {
        fun bind(item: BottomSheetDivider) {
            with(item) {
                // A resource of 0 means none, so the divider keeps its current background.
                if (background != 0) {
                    divider.setBackgroundResource(background)
                }
            }
        }
    }

    inner class ItemViewHolder(itemView: View) : ViewHolder(itemView), View.OnClickListener {

        var imageView: AppCompatImageView = itemView.requireViewById(R.id.imageView)
        var textView: TextView = itemView.requireViewById(R.id.textView)

        /**
         * The listener is registered once per holder, not on each bind, so onClick must look up
         * the entry at click time.
         */
        init {
            itemView.setOnClickListener(this)
        }

        fun bind(item: BottomSheetMenuItem) {
            with(item) {
                imageView.setImageDrawable(icon)
                textView.text = title
                if (textColor != 0) {
                    textView.setTextColor(textColor)
                }
                if (background != 0) {
                    itemView.setBackgroundResource(background)
                }
            }
        }

        override fun onClick(v: View) {
            // layoutPosition picks the entry this holder shows now, so a recycled holder reports
            // its new entry. A null listener drops the click.
            val menuItem = mItems[layoutPosition] as BottomSheetMenuItem
            mListener?.onMenuItemClick(menuItem.menuItem)
        }

    }
}
