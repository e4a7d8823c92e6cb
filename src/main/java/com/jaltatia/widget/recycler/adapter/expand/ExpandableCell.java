/*
 * Base of both row kinds. The adapter sets expandableAdapter and mViewHolder when it creates the
 * row, routes taps on the row to onClick, and calls bind with the row's group and child indexes on
 * every bind.
 */
package com.jaltatia.widget.recycler.adapter.expand;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

/**
 * One row of an ExpandableAdapter, a group row or a child row: builds its view once and is bound
 * to each item the row shows.
 */
public abstract class ExpandableCell<G, C> {
    protected ExpandableAdapter<G, C> expandableAdapter;
    protected ExpandableAdapter.ExpandableViewHolder mViewHolder;

    protected abstract View onCreateView(@NonNull ViewGroup parent);

    protected void initViews(@NonNull View itemView) {
    }

    /** The row's position in the flat list of visible rows. */
    public int getPosition() {
        return mViewHolder.getBindingAdapterPosition();
    }

    abstract void bind(int groupPosition, int childPosition);

    /** A tap on the row; the group cell decides whether it toggles the group. */
    void onClick() {
    }
}
