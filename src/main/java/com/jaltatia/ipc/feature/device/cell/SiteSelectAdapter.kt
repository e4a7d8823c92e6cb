/*
 * Shows one row of a site selection list. Position 0 is always the "select all" row, whatever site
 * it holds. A tap pushes the row position into the shared BehaviorSubject and then posts a
 * SiteSelectEvent on RxBus.
 */
package com.jaltatia.ipc.feature.device.cell

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.jaltatia.ipc.core.rx.RxBus
import com.jaltatia.ipc.feature.device.model.SiteInfo
import com.jaltatia.vigi.R
import com.jaltatia.widget.recycler.adapter.Cell
import event.SiteSelectEvent
import io.reactivex.subjects.BehaviorSubject

class SiteSelectAdapter(var selectSubject: BehaviorSubject<Int>) :
    Cell<SiteInfo>() {

    private lateinit var rootView: View
    private lateinit var nameTv: TextView

    override fun onCreateView(parent: ViewGroup): View {
        return LayoutInflater.from(parent.context).inflate(R.layout.site_dialog_item, parent, false)
    }

    override fun onViewCreated(rootView: View) {
        super.onViewCreated(rootView)
        this.rootView = rootView
        nameTv = rootView.findViewById(R.id.site_name)
    }

    override fun onBind(data: SiteInfo) {
        super.onBind(data)
        val name = if (getPosition() == 0) {
            nameTv.context.getString(R.string.txt_filter_select_all_txt)
        } else {
            // For example, a site named "Lobby" with devNum 4 shows as "Lobby(4)".
            data.name + "(${data.devNum})"
        }
        nameTv.text = name
        // The highlight comes from the bound data, not from which row was tapped.
        nameTv.isSelected = data.selected
        // getPosition() is read when the click happens, not when the listener is attached.
        rootView.setOnClickListener(View.OnClickListener { onDialogItemClick(rootView) })
    }

    private fun onDialogItemClick(rootView: View) {
        // The position is pushed before the event is posted, so an event handler that reads the
        // subject's latest value sees this row.
        selectSubject.onNext(getPosition())
        RxBus.get().post(SiteSelectEvent())
    }
}
