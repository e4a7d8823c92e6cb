/*
 * Drag callback for list mode. It keeps DragCallback's swapping and raises the held row by
 * devicelist_sort_z so it draws over its neighbours, then sets it back to zero when the gesture
 * goes idle. activity.super() supplies the enclosing instance that the inner class DragCallback
 * needs.
 */
package com.jaltatia.ipc.ui.devicelist;

import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.jaltatia.vigi.R;

class ElevateOnSelectCallback extends DeviceListSortActivity.DragCallback {
    private RecyclerView.ViewHolder selectedHolder;
    final DeviceListSortActivity activity;

    ElevateOnSelectCallback(DeviceListSortActivity activity) {
        activity.super();
        this.activity = activity;
    }

    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
        super.onSelectedChanged(viewHolder, actionState);
        if (actionState == ItemTouchHelper.ACTION_STATE_IDLE) {
            ViewCompat.setTranslationZ(selectedHolder.itemView, 0f);
            selectedHolder = null;
        } else {
            selectedHolder = viewHolder;
            ViewCompat.setTranslationZ(viewHolder.itemView, activity.getResources().getDimensionPixelOffset(R.dimen.devicelist_sort_z));
        }
    }
}
