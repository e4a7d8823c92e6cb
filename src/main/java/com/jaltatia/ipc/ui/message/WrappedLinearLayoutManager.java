/*
 * Subclasses LinearLayoutManager only to wrap onLayoutChildren; measuring, scrolling and
 * everything else are inherited unchanged.
 */
package com.jaltatia.ipc.ui.message;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jaltatia.foundation.Logger;

/**
 * LinearLayoutManager for lists whose data may change while a layout pass runs (message lists fed
 * by push events): RecyclerView's "inconsistency detected" IndexOutOfBoundsException is logged
 * instead of crashing, and the next layout pass shows the new data.
 */
public class WrappedLinearLayoutManager extends LinearLayoutManager {
    private static final String TAG = "WrappedLinearLayoutManager";

    public WrappedLinearLayoutManager(Context context) {
        super(context);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        try {
            super.onLayoutChildren(recycler, state);
        } catch (IndexOutOfBoundsException e) {
            Logger.e(TAG, "onLayoutChildren: " + e.getMessage());
        }
    }
}
