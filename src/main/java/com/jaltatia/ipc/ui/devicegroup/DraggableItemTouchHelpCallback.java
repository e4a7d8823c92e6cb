/*
 * ItemTouchHelper asks this callback which gestures a row allows and reports drags back to it. The
 * callback turns view holders into adapter positions and forwards them to the optional
 * ItemTouchListener. DragStartListener is the hook a row's handle uses to ask for a drag, because
 * a long press never starts one.
 */
package com.jaltatia.ipc.ui.devicegroup;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Vertical drag-to-reorder for a list whose drags are started by a handle (long press is off);
 * moves, swipes and selection changes are passed to an ItemTouchListener.
 */
public class DraggableItemTouchHelpCallback extends ItemTouchHelper.Callback {
    private final ItemTouchListener listener;

    public DraggableItemTouchHelpCallback(ItemTouchListener listener) {
        this.listener = listener;
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        // The swipe flags are 0, so no swipe gesture is recognised; rows can only be dragged up
        // and down.
        return makeMovementFlags(ItemTouchHelper.UP | ItemTouchHelper.DOWN, 0);
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
        // Returning false, as happens when no listener is set, keeps the dragged row where it is.
        return listener != null && listener.onMove(viewHolder.getAdapterPosition(), target.getAdapterPosition());
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
        if (listener != null) {
            listener.onItemSwiped(viewHolder.getAdapterPosition());
        }
    }

    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
        // Super runs first. When a drag ends the helper passes a null view holder, which the
        // listener must accept.
        super.onSelectedChanged(viewHolder, actionState);
        if (listener != null) {
            listener.onItemSelectedChanged(viewHolder, actionState);
        }
    }

    @Override
    public boolean isLongPressDragEnabled() {
        return false;
    }

    public interface ItemTouchListener {
        boolean onMove(int from, int to);

        void onItemSwiped(int position);

        void onItemSelectedChanged(RecyclerView.ViewHolder viewHolder, int itemTouchHelperState);
    }

    public interface DragStartListener {
        void startDrag(RecyclerView.ViewHolder viewHolder);
    }
}
