/*
 * Shows organization names as single-line rows in a TPRecyclerViewAdapter and forwards taps to an
 * optional listener along with the row position. setItems copies the caller's list and refreshes
 * the view, and the count and bind calls read that copy. The row at position 0 always carries the
 * selected check icon.
 */
package com.jaltatia.ipc.feature.device;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.jaltatia.design.list.TPSingleLineItemView;
import com.jaltatia.ipc.common.TPRecyclerViewAdapter;
import com.jaltatia.vigi.R;

import java.util.ArrayList;
import java.util.List;

public class OrganizationListAdapter extends TPRecyclerViewAdapter<OrganizationListAdapter.OrganizationViewHolder> {
    /**
     * The adapter's own copy. Later changes to the list passed to setItems are not seen.
     */
    private List<String>   items   = new ArrayList<>();
    /**
     * May be null, in which case taps are ignored. Only onItemClick is ever invoked here.
     */
    private OnItemActionListener listener;

    private Context context;

    public OrganizationListAdapter(Context context) {
        super();
        this.context = context;
    }

    private void notifyItemClick(int position, View view) {
        if (listener != null) {
            listener.onItemClick(view, position);
        }
    }

    @Override
    public int getContentItemCount() {
        return items.size();
    }

    @Override
    public int getContentItemViewType(int position) {
        // Every content position uses the same row type.
        return 0;
    }


    @Override
    public void onBindContentViewHolder(OrganizationViewHolder holder, int position) {
        holder.listItem.getTitle().setText(items.get(position));
        // Position 0 is shown as the current selection. Every other row clears the icon so that a
        // recycled view does not keep it.
        if (position == 0) {
            holder.listItem.setEndIcon(R.drawable.dst_item_selected);
        } else {
            holder.listItem.setEndIcon(null);
        }
        // The position is captured at bind time. setItems rebinds all rows, which replaces these
        // click listeners.
        holder.itemView.setOnClickListener((v) -> notifyItemClick(position, v));
    }

    @Override
    public OrganizationViewHolder onCreateContentViewHolder(ViewGroup parent, int viewType) {
        return new OrganizationViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.listitem_enterprise_list_item, parent, false));
    }


    public void setItems(List<String> items) {
        // Replaces the content wholesale. The argument must not be null, because iterating it
        // would throw.
        this.items.clear();
        for (String item : items){
            this.items.add(item);
        }
        notifyDataSetChanged();
    }

    public interface OnItemActionListener {
        void onItemClick(View view, int position);
        void onItemLongClick(View view, int position);
    }

    public void setOnItemActionListener(OnItemActionListener listener) {
        this.listener = listener;
    }


    static class OrganizationViewHolder extends RecyclerView.ViewHolder {
        TPSingleLineItemView listItem;

        public OrganizationViewHolder(@NonNull View view) {
            super(view);

            // The row layout must contain a view with the id org_list_item.
            listItem = view.findViewById(R.id.org_list_item);
        }
    }

}
