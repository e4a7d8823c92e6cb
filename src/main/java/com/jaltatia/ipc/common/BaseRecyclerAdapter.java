/*
 * Generic RecyclerView adapter over a list of T that inflates the same layout for every row into a
 * BaseRecyclerViewHolder and leaves binding to the subclass's bindItem. The list can be replaced
 * with setItems or edited with addItem and removeItem, each sending the matching change
 * notification.
 */
package com.jaltatia.ipc.common;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseRecyclerAdapter<T> extends RecyclerView.Adapter<BaseRecyclerViewHolder> {

    public Context context;
    public List<T> items;
    public int layoutId;

    public BaseRecyclerAdapter(Context context, @LayoutRes int layoutId) {
        this.context = context;
        this.layoutId = layoutId;
        this.items = new ArrayList<>();
    }

    public BaseRecyclerAdapter(Context context, @LayoutRes int layoutId, @Nullable List<T> items) {
        this.context = context;
        // The caller's list is kept by reference, so changes made to it elsewhere show only after
        // a notify call.
        this.items = items == null ? new ArrayList<T>() : items;
        if (layoutId != 0) this.layoutId = layoutId;
    }

    @Override
    public BaseRecyclerViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new BaseRecyclerViewHolder(LayoutInflater.from(context).inflate(layoutId, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull BaseRecyclerViewHolder holder, int position) {
        bindItem(holder, position);
    }

    public abstract void bindItem(BaseRecyclerViewHolder viewHolder, int position);


    @Override
    public int getItemCount() {
        return items.size();
    }

    public void setItems(List<T> items) {
        // Null becomes an empty list so getItemCount never dereferences null.
        this.items = (items != null) ? items : (new ArrayList<T>());
        notifyDataSetChanged();
    }

    public void removeItem(int position) {
        this.items.remove(position);
        notifyItemRemoved(position);
        // Rows after the removed one are rebound so their bound positions stay right; e.g.
        // removing index 1 from 5 items leaves 4 and refreshes positions 1 to 3.
        notifyItemRangeChanged(position, items.size() - position);
    }

    public void addItem(@NonNull T item) {
        this.items.add(item);
        notifyItemInserted(items.size() - 1);
    }
}
