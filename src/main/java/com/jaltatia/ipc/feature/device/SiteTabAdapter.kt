/*
 * Shows SiteInfo items as SiteTabItem cells, each holding the same selectSubject, with
 * updateSelection moving a single selected flag between tabs.
 */
package com.jaltatia.ipc.feature.device

import com.jaltatia.ipc.feature.device.cell.SiteTabItem
import com.jaltatia.ipc.feature.device.model.SiteInfo
import com.jaltatia.widget.recycler.adapter.Cell
import com.jaltatia.widget.recycler.adapter.CellAdapter
import io.reactivex.subjects.BehaviorSubject

class SiteTabAdapter(var selectSubject:BehaviorSubject<Int>):CellAdapter<SiteInfo>() {

    override fun createCell(viewType: Int): Cell<SiteInfo> {
        return SiteTabItem(selectSubject)
    }

    private var selectPosition = -1

    /**
     * The same position is ignored. For example, going from 1 to 3 unflags tab 1, flags tab 3,
     * refreshes both, then records 3 for the next call.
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
