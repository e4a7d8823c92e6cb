/*
 * Moves the adapter's single selection from its recorded selectedPosition to the clicked holder's
 * current position, refreshes both rows, then calls the adapter's change listener. Rebinding the
 * new row updates selectedPosition, because onBindViewHolder records selected rows.
 */
package com.jaltatia.ipc.ui.dst;

import com.jaltatia.ipc.bean.DstItemInfo;

class SelectItemRunnable implements Runnable {
    final ItemClickListener clickListener;

    SelectItemRunnable(ItemClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void run() {
        // The old item is cleared before the new one is set, so if both positions are the same the
        // item still ends up selected.
        clickListener.adapter.items.get(clickListener.adapter.selectedPosition).setSelected(false);
        clickListener.adapter.items.get(clickListener.viewHolder.getAdapterPosition()).setSelected(true);
        clickListener.adapter.notifyItemChanged(clickListener.adapter.selectedPosition);
        clickListener.adapter.notifyItemChanged(clickListener.viewHolder.getAdapterPosition());
        if(clickListener.adapter.listener != null) {
            clickListener.adapter.listener.onItemChanged();
        }
    }
}
