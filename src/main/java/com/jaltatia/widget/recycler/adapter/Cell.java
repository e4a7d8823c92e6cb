/*
 * Base of CellAdapter rows. The adapter calls createView once per holder, which runs onCreateView,
 * then onViewCreated, and keeps the view. It then calls onBind for each item and onRecycled when
 * the holder is recycled.
 */
package com.jaltatia.widget.recycler.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

/**
 * One row of a CellAdapter: builds its view once, then is bound to each item the row shows and
 * told when its view is recycled.
 */
public abstract class Cell<T> {
    private View view;
    /**
     * Set by the CellViewHolder constructor; getPosition returns -1 until then.
     */
    CellViewHolder<T> holder;

    protected abstract View onCreateView(@NonNull ViewGroup parent);

    protected void onViewCreated(@NonNull View view) {
    }

    protected void onBind(@NonNull T item) {
    }

    protected void onRecycled() {
    }

    final View createView(@NonNull ViewGroup parent) {
        view = onCreateView(parent);
        onViewCreated(view);
        return view;
    }

    public View getView() {
        return view;
    }

    /** The adapter position of the row this cell fills, or RecyclerView.NO_POSITION (-1). */
    public int getPosition() {
        return holder == null ? -1 : holder.getBindingAdapterPosition();
    }
}
