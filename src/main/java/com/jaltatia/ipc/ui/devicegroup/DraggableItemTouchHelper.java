/*
 * Takes only the draggable callback, so rows get vertical, handle-started drags and no swipes.
 */
package com.jaltatia.ipc.ui.devicegroup;

import androidx.recyclerview.widget.ItemTouchHelper;

/**
 * ItemTouchHelper driven by a DraggableItemTouchHelpCallback.
 */
public class DraggableItemTouchHelper extends ItemTouchHelper {
    public DraggableItemTouchHelper(DraggableItemTouchHelpCallback callback) {
        super(callback);
    }
}
