/*
 * Lists sites matched by name for single-choice selection. Each title highlights the current
 * keyword. selectedPosition holds the chosen row, and tapping a row moves the check mark and
 * notifies the listener. setContext must be called before rows bind, or titles get no text, and
 * setKeyWord should be called before setSiteList so the refresh uses the new keyword.
 */
package com.jaltatia.ipc.feature.onboarding.vmsCloudSite

import android.content.Context
import android.text.SpannableString
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.jaltatia.design.list.TPSingleLineItemView
import com.jaltatia.ipc.feature.onboarding.model.SiteInfoByName
import com.jaltatia.ipc.util.TextHighlighter
import com.jaltatia.vigi.R

class SiteInfoByNameAdapter : RecyclerView.Adapter<SiteInfoByNameAdapter.SiteInfoItemViewHolder>() {
    private var listener: OnItemSelectListener? = null
    private val siteList: MutableList<SiteInfoByName> = ArrayList()
    /**
     * -1 means no row is selected.
     */
    private var selectedPosition = -1
    private var keyWord = ""
    private var context: Context? = null

    class SiteInfoItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val singleLineItemView: TPSingleLineItemView = itemView.findViewById(R.id.site_info_item)
        val titleTv: TextView = singleLineItemView.title
    }

    interface OnItemSelectListener {
        fun onItemSelected()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SiteInfoItemViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.listitem_site_info_by_name, parent, false)
        return SiteInfoItemViewHolder(view)
    }

    override fun getItemCount(): Int {
        Log.d("TAG", "getItemCount: ${siteList.size}")
        return siteList.size
    }

    fun setListener(listener: OnItemSelectListener) {
        this.listener = listener
    }
    fun setContext(context: Context) {
        this.context = context
    }

    fun setKeyWord(keyWord: String) {
        this.keyWord = keyWord
    }

    /**
     * Returns the live backing list, so edits made through it trigger no adapter notifications.
     */
    fun getSiteList(): MutableList<SiteInfoByName> {
        return this.siteList
    }

    fun setSiteList(siteList: List<SiteInfoByName>) {
        this.siteList.clear()
        // The selection is cleared because the old index may point at a different site, or past
        // the end, in the new list.
        this.selectedPosition = -1
        this.siteList.addAll(siteList)
        notifyDataSetChanged()
    }

    fun getSelectedPid(): Long {
        // Only valid after a row has been tapped, because -1 is not a list index.
        return siteList[selectedPosition].pid
    }

    override fun onBindViewHolder(holder: SiteInfoItemViewHolder, position: Int) {
        // The radio ignores touches, so a tap reaches the row's click listener and the checked
        // state follows selectedPosition.
        holder.singleLineItemView.actionRadio.isClickable = false
        // Gets null text when no context has been set, because highlightKeyword then returns null.
        holder.titleTv.text = highlightKeyword(siteList[position].name.toString())
        if (position == selectedPosition) {
            holder.singleLineItemView.setActionChecked(true)
        } else {
            holder.singleLineItemView.setActionChecked(false)
        }

        holder.singleLineItemView.setOnClickListener { v ->
            Log.d("TAG", "onBindViewHolder: ${selectedPosition}")
            // Only move the selection when another item is tapped
            if(position!=selectedPosition) {
                // Example: with row 1 selected, tapping row 3 redraws row 1 unchecked, sets the
                // selection to 3 and redraws row 3 checked.
                notifyItemChanged(selectedPosition)
                selectedPosition = position
                notifyItemChanged(position)
            }
            // Fires even when the already selected row is tapped again.
            listener?.onItemSelected()
        }
    }

    private fun highlightKeyword(content: String): SpannableString? {
        // Uses the keyword stored at bind time. Changing it redraws nothing until rows rebind.
        return context?.let { TextHighlighter.highlight(ContextCompat.getColor(it, R.color.text_blue_dark), content, keyWord) }
    }
}
