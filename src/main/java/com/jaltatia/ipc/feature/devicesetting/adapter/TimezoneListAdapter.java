/*
 * Shows timezone entries as two-line radio rows and tracks the selection as an entry object, not
 * as an index. A row is checked when its content string equals the selected entry's content. A tap
 * stores that entry as the selection, calls the click listener and rebinds every row. The three
 * replace methods swap the list and optionally also set the selection and the listener; only
 * replaceItemsSelectAndListen sets the listener.
 */
package com.jaltatia.ipc.feature.devicesetting.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.jaltatia.design.list.TPTwoLineItemView;
import com.jaltatia.ipc.app.IPCApplication;
import com.jaltatia.ipc.util.TimezoneUtil;
import com.jaltatia.vigi.R;

import java.util.ArrayList;
import java.util.List;

public class TimezoneListAdapter extends RecyclerView.Adapter<TimezoneListAdapter.TimezoneViewHolder> {
    private List<TimezoneUtil.TimezoneEntry> items = new ArrayList<>();
    /**
     * May be null, in which case no row is checked. It need not be an element of items, because
     * matching is done by content.
     */
    private TimezoneUtil.TimezoneEntry selectedItem;
    private OnTimezoneClickListener clickListener;

    public TimezoneUtil.TimezoneEntry getSelectedItem() {
        return selectedItem;
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull final TimezoneViewHolder holder, final int position) {
        final TimezoneUtil.TimezoneEntry item = items.get(position);
        holder.itemView.setTitleText(item.getTitle());
        holder.itemView.setContentText(item.getContent());
        holder.itemView.setActionShown(position != items.size() - 1);
        holder.itemView.getItemViewHelper().getActionRadio().setClickable(false);
        if (selectedItem != null) {
            // Each item's content must be non-null. Two entries with equal content would both show
            // as checked.
            holder.itemView.setActionChecked(item.getContent().equals(selectedItem.getContent()));

        } else {
            holder.itemView.setActionChecked(false);
        }
        // A new listener is attached on every bind. The selection is updated before onItemClick,
        // so the listener can read it through getSelectedItem.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedItem = item;
                // There is no null check, so replaceItemsSelectAndListen must have been called
                // before any tap.
                clickListener.onItemClick();
                TimezoneListAdapter.this.notifyDataSetChanged();
            }
        });
    }

    @NonNull
    @Override
    public TimezoneViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_timezone, parent, false);
        return new TimezoneViewHolder(v);
    }

    /**
     * Keeps the current selection and listener. The entries are shared with the caller's list, not
     * copied.
     */
    public void replaceItems(List<TimezoneUtil.TimezoneEntry> list) {
        items.clear();
        items.addAll(list);
        notifyDataSetChanged();
    }

    public void replaceItemsAndSelect(List<TimezoneUtil.TimezoneEntry> list, TimezoneUtil.TimezoneEntry selectedItem) {
        items.clear();
        items.addAll(list);
        this.selectedItem = selectedItem;
        notifyDataSetChanged();
    }

    public void replaceItemsSelectAndListen(List<TimezoneUtil.TimezoneEntry> list, TimezoneUtil.TimezoneEntry selectedItem, OnTimezoneClickListener listener) {
        items.clear();
        items.addAll(list);
        this.selectedItem = selectedItem;
        clickListener = listener;
        notifyDataSetChanged();
    }

    class TimezoneViewHolder extends RecyclerView.ViewHolder {
        TPTwoLineItemView itemView;

        /**
         * Sets the start icon's width and height to the 30 dp dimension, read from the
         * application's resources.
         */
        public TimezoneViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView.findViewById(R.id.radio_line2);
            View startIcon = this.itemView.getStartIcon();
            ViewGroup.LayoutParams lp = startIcon.getLayoutParams();
            lp.width = IPCApplication.instance.getResources().getDimensionPixelSize(R.dimen.tpds_all_dp_30);
            lp.height = IPCApplication.instance.getResources().getDimensionPixelSize(R.dimen.tpds_all_dp_30);
            startIcon.setLayoutParams(lp);
        }
    }

    public interface OnTimezoneClickListener{
        public void onItemClick();
    }
}
