/*
 * Keeps its own list of items and builds one Cell per view holder. onCreateViewHolder asks the
 * subclass for a cell by view type, makes the cell's view and wraps both in a CellViewHolder.
 * onBindViewHolder and onViewRecycled forward to that cell.
 */
package com.jaltatia.widget.recycler.adapter;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * A RecyclerView adapter over a list of items where every row is a Cell the subclass creates
 * for the row's view type.
 */
public abstract class CellAdapter<T> extends RecyclerView.Adapter<CellViewHolder<T>> {
    private final List<T> data = new ArrayList<>();

    @NonNull
    protected abstract Cell<T> createCell(int viewType);

    /** Replaces the items; the caller notifies the change. */
    public void setData(@Nullable List<? extends T> items) {
        // The items are copied into the adapter's own list, so later changes to the caller's list
        // are not seen. Null gives an empty list.
        data.clear();
        if (items != null) {
            data.addAll(items);
        }
    }

    public List<T> getData() {
        // Returns the live list, so changes made through it change the adapter's items without any
        // notify.
        return data;
    }

    /** The item at position, or null when position is outside the items (e.g. -1). */
    public T getItem(int position) {
        return position >= 0 && position < data.size() ? data.get(position) : null;
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    @NonNull
    @Override
    public CellViewHolder<T> onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        Cell<T> cell = createCell(viewType);
        return new CellViewHolder<>(cell, cell.createView(parent));
    }

    @Override
    public void onBindViewHolder(@NonNull CellViewHolder<T> holder, int position) {
        holder.cell.onBind(data.get(position));
    }

    @Override
    public void onViewRecycled(@NonNull CellViewHolder<T> holder) {
        holder.cell.onRecycled();
    }
}
