/*
 * Supplies the cell factory for a list adapter of site message beans, where every view type gets a
 * new VMSSiteMessageCell, so each row is built and bound the same way.
 */
package com.jaltatia.ipc.feature.message.adapter;

import androidx.annotation.NonNull;

import com.jaltatia.ipc.feature.message.cell.VMSSiteMessageCell;
import com.jaltatia.ipc.feature.message.model.VMSSiteMessageBean;
import com.jaltatia.widget.recycler.adapter.CellAdapter;
import com.jaltatia.widget.recycler.adapter.Cell;

public class VMSSiteMessageAdapter extends CellAdapter<VMSSiteMessageBean> {

    @NonNull
    @Override
    protected Cell<VMSSiteMessageBean> createCell(int viewType) {

        return new VMSSiteMessageCell();
    }
}
