/*
 * Wraps a fixed position and a callback in a click listener, so one shared callback can tell which
 * item was clicked.
 */
package com.jaltatia.ipc.generated.callback;

import android.view.View;

public final class PositionClickListener implements android.view.View.OnClickListener {
    final PositionClickCallback callback;
    final int position;

    public interface PositionClickCallback {
        void onPositionClick(int position, View v);
    }
    
    /**
     * The position is captured once here and never updated, so this listener keeps reporting that
     * same position.
     */
    public PositionClickListener(PositionClickCallback callback, int position ) {
        this.callback = callback;
        this.position = position;
    }

    @Override
    public void onClick(android.view.View v) {
        callback.onPositionClick(position, v);
    }
}
