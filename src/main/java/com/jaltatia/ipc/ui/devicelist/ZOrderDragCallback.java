/*
 * Drag callback for grid mode. It keeps each card's translationZ at common_popup_window_z times
 * its position, matching GridDeviceAdapter, so the overlapping stack stays layered correctly
 * during a drag. A held card gets devicelist_sort_z added on top, and on release it drops back to
 * the plain value for its new position.
 */
package com.jaltatia.ipc.ui.devicelist;

import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.jaltatia.vigi.R;

class ZOrderDragCallback extends DeviceListSortActivity.DragCallback {
    private RecyclerView.ViewHolder lastSelectedHolder;
    final DeviceListSortActivity activity;

    ZOrderDragCallback(DeviceListSortActivity activity) {
        activity.super();
        this.activity = activity;
    }

    /**
     * Before the swap, the two cards trade layers. The dragged card takes the target's level plus
     * the lift, and the target takes the dragged card's old level. Dragging position 1 onto 2 with
     * unit u and lift s gives 2u + s and u.
     */
    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder src, RecyclerView.ViewHolder target) {
        int fromPosition = src.getAdapterPosition();
        int targetPosition = target.getAdapterPosition();
        if (fromPosition != targetPosition) {
            ViewCompat.setTranslationZ(src.itemView, activity.getResources().getDimensionPixelOffset(R.dimen.common_popup_window_z) * targetPosition + activity.getResources().getDimensionPixelOffset(R.dimen.devicelist_sort_z));
            ViewCompat.setTranslationZ(target.itemView, activity.getResources().getDimensionPixelOffset(R.dimen.common_popup_window_z) * fromPosition);
        }
        return super.onMove(recyclerView, src, target);
    }

    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
        super.onSelectedChanged(viewHolder, actionState);
        if (actionState == ItemTouchHelper.ACTION_STATE_IDLE) {
            // getAdapterPosition at release gives the level for where the card ended up.
            if (lastSelectedHolder != null) {
                ViewCompat.setTranslationZ(lastSelectedHolder.itemView, activity.getResources().getDimensionPixelOffset(R.dimen.common_popup_window_z) * lastSelectedHolder.getAdapterPosition());
            }
            lastSelectedHolder = null;
        } else {
            lastSelectedHolder = viewHolder;
            ViewCompat.setTranslationZ(viewHolder.itemView, activity.getResources().getDimensionPixelOffset(R.dimen.common_popup_window_z) * viewHolder.getAdapterPosition() + activity.getResources().getDimensionPixelOffset(R.dimen.devicelist_sort_z));
        }
    }
}
