/*
 * A base RecyclerView adapter that keeps its own copy of the suggestion list and refreshes every
 * row whenever that list is replaced.
 */
package com.jaltatia.design.searchview.internal.adapter;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * The suggestions a search view lists, items of type T; the subclass makes and fills the rows.
 * The search view shows its result list while the adapter has items.
 */
public abstract class SearchViewBaseAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final List<T> items = new ArrayList<>();

    public void setItems(@Nullable List<? extends T> suggestions) {
        // The suggestions are copied, so later changes to the caller's list do not reach the
        // adapter; null leaves the adapter empty.
        items.clear();
        if (suggestions != null) {
            items.addAll(suggestions);
        }
        notifyDataSetChanged();
    }

    public T getItem(int position) {
        // A position outside 0 to getItemCount() minus 1 throws, as ArrayList.get does.
        return items.get(position);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
