/*
 * Holds the full list of event types and a set of the checked ones, shows each as a
 * multiple-choice row, and toggles membership on a tap. submitData replaces both, the click
 * handler changes the set and tells the listener, and getData reads the set back in the order of
 * the full list.
 */
package com.jaltatia.ipc.ui.playback.model

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.CheckedTextView
import androidx.recyclerview.widget.RecyclerView

/**
 * The event types of the filter sheet, each with a check mark; getData returns the checked ones
 * in the order of the full list.
 */
class PlaybackFilterAdapter : RecyclerView.Adapter<PlaybackFilterAdapter.FilterHolder>() {
    interface OnFilterChangeListener {
        fun onSelectItem(pos: Int)
    }

    class FilterHolder(val textView: CheckedTextView) : RecyclerView.ViewHolder(textView)

    private val allTypes = ArrayList<Int>()
    /**
     * A set, so duplicates in the submitted selection collapse and the order comes only from
     * allTypes.
     */
    private val selectedTypes = HashSet<Int>()
    private var listener: OnFilterChangeListener? = null

    fun submitData(all: List<Int>, selected: List<Int>) {
        allTypes.clear()
        allTypes.addAll(all)
        selectedTypes.clear()
        selectedTypes.addAll(selected)
        notifyDataSetChanged()
    }

    fun setListener(listener: OnFilterChangeListener) {
        this.listener = listener
    }

    /**
     * Types that are checked but not in allTypes are dropped: all [3, 1, 2] with {2, 3} checked
     * gives [3, 2].
     */
    fun getData(): ArrayList<Int> = ArrayList(allTypes.filter { selectedTypes.contains(it) })

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FilterHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(android.R.layout.simple_list_item_multiple_choice, parent, false) as CheckedTextView
        return FilterHolder(view)
    }

    override fun onBindViewHolder(holder: FilterHolder, position: Int) {
        val type = allTypes[position]
        holder.textView.setText(PlaybackEventType.getEventInfo(type).nameRes)
        holder.textView.isChecked = selectedTypes.contains(type)
        holder.textView.setOnClickListener {
            // The position is read at click time because the holder may have moved since it was
            // bound; NO_POSITION means the row is being removed.
            val pos = holder.adapterPosition
            if (pos == RecyclerView.NO_POSITION) {
                return@setOnClickListener
            }
            val clicked = allTypes[pos]
            // remove returns false when the type was unchecked, so it is added instead, and each
            // tap flips the state.
            if (!selectedTypes.remove(clicked)) {
                selectedTypes.add(clicked)
            }
            notifyItemChanged(pos)
            // The listener gets the row position, not the type; the new selection has to be read
            // through getData.
            listener?.onSelectItem(pos)
        }
    }

    override fun getItemCount(): Int = allTypes.size
}
