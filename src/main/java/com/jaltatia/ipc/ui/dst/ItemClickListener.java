/*
 * Click handler for one adapter row. Tapping a row whose toggle is not checked posts a
 * SelectItemRunnable to the adapter's handler, so the selection change runs after the click
 * returns. Tapping the already checked row does nothing.
 */
package com.jaltatia.ipc.ui.dst;

import android.view.View;

class ItemClickListener implements View.OnClickListener {
    final DstItemAdapter adapter;
    final DstItemAdapter.ItemViewHolder viewHolder;

    ItemClickListener(DstItemAdapter adapter, DstItemAdapter.ItemViewHolder viewHolder) {
        this.adapter = adapter;
        this.viewHolder = viewHolder;
    }

    @Override
    public void onClick(View view) {
        if (viewHolder.toggleButton.isChecked() == false) {
            adapter.handler.post(new SelectItemRunnable(this));
        }
    }
}
