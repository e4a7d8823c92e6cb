package com.jaltatia.ipc.common;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Base adapter of the app's lists. Subclasses supply their rows through the content methods
 * (count, view type, create, bind), or override the RecyclerView methods directly.
 */
public abstract class TPRecyclerViewAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

    @NonNull
    @Override
    public VH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return onCreateContentViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull VH holder, int position) {
        onBindContentViewHolder(holder, position);
    }

    @Override
    public int getItemCount() {
        return getContentItemCount();
    }

    @Override
    public int getItemViewType(int position) {
        return getContentItemViewType(position);
    }

    public VH onCreateContentViewHolder(ViewGroup parent, int viewType) {
        throw new UnsupportedOperationException(getClass().getName() + " creates no content view holders");
    }

    public void onBindContentViewHolder(VH holder, int position) {
    }

    public int getContentItemCount() {
        return 0;
    }

    public int getContentItemViewType(int position) {
        return 0;
    }

    /**
     * Whether the list decoration leaves out the divider under the last row; lists that end in
     * their own footer row override this.
     */
    public boolean isLastDividerHidden() {
        return false;
    }
}
