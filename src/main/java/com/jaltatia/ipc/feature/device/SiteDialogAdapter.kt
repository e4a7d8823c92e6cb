/*
 * Lists SiteInfo items as SiteSelectAdapter cells, all sharing one selectSubject, and keeps at
 * most one item flagged as selected through updateSelection.
 */
package com.jaltatia.ipc.feature.device

import com.jaltatia.ipc.feature.device.cell.SiteSelectAdapter
import com.jaltatia.ipc.feature.device.model.SiteInfo
import com.jaltatia.widget.recycler.adapter.Cell
import com.jaltatia.widget.recycler.adapter.CellAdapter
import io.reactivex.subjects.BehaviorSubject

class SiteDialogAdapter(var selectSubject:BehaviorSubject<Int>):CellAdapter<SiteInfo>() {


    override fun createCell(viewType: Int): Cell<SiteInfo> {
        return SiteSelectAdapter(selectSubject)
    }

    private var selectPosition = -1

    /**
     * Reselecting the current position returns early. Otherwise, moving from 2 to 5 clears item
     * 2's flag, sets item 5's, rebinds both rows and stores 5 as selectPosition.
     */
    fun updateSelection(position:Int) {
        if(position == selectPosition) return
        //取消之前的选项
        this.getItem(selectPosition)?.selected = false
        notifyItemChanged(selectPosition)
        //选择当前
        this.getItem(position)?.selected = true
        notifyItemChanged(position)
        selectPosition = position
    }
}
