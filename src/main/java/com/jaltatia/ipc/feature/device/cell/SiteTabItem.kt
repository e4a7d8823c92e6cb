/*
 * Shows one site tab in a horizontal site selector. Each bind sets the label, the selected state
 * and the underline, and attaches a click listener. A click pushes the tab's adapter position into
 * the shared selectSubject.
 */
package com.jaltatia.ipc.feature.device.cell

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.jaltatia.ipc.feature.device.model.SiteInfo
import com.jaltatia.vigi.R
import com.jaltatia.widget.recycler.adapter.Cell
import io.reactivex.subjects.BehaviorSubject

class SiteTabItem(selectSubject: BehaviorSubject<Int>) : Cell<SiteInfo>() {
    private lateinit var rootView: View
    private lateinit var nameTv: TextView
    private lateinit var lineView: View
    /**
     * Carries selected positions out of the cell; the cell only writes to it.
     */
    var selectSubject: BehaviorSubject<Int> = selectSubject


    override fun onCreateView(parent: ViewGroup): View {
        return LayoutInflater.from(parent.context).inflate(R.layout.site_tab_item, parent, false)
    }

    override fun onViewCreated(rootView: View) {
        super.onViewCreated(rootView)
        this.rootView = rootView
        nameTv = rootView.findViewById(R.id.site_name)
        lineView = rootView.findViewById(R.id.line)
    }

    override fun onBind(data: SiteInfo) {
        super.onBind(data)
        // Position 0 always shows the "select all" text, whatever its data holds. Other tabs show
        // name and count, e.g. "Lobby" with 3 devices shows as "Lobby(3)".
        nameTv.text = if (getPosition() == 0) nameTv.context.getString(R.string.txt_filter_select_all_txt) else "${data.name}(${data.devNum})"
        nameTv.isSelected = data.selected
        lineView.visibility = if (data.selected) View.VISIBLE else View.GONE
        rootView.setOnClickListener { onItemClick(it) }
    }

    private fun onItemClick(it: View) {
        // The position is read when the click happens, not when the row is bound.
        selectSubject.onNext(getPosition())
    }

}
