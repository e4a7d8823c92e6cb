/*
 * Shows single-line checkbox rows whose checked state lives in the adapter's own copies of the
 * items. Tapping a row flips its copy, tells OnCheckboxChangedListener and redraws the list.
 * Callers load items through setItems or setItemsAndListener, read state back with hasCheckedItem
 * and isItemChecked, and compare against another list with hasSelectionChanged.
 */
package com.jaltatia.ipc.feature.devicesetting.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.jaltatia.design.list.TPSingleLineItemView;
import com.jaltatia.foundation.Logger;
import com.jaltatia.vigi.R;

import java.util.ArrayList;
import java.util.List;

public class TPSingleLineCheckboxAdapter extends RecyclerView.Adapter<TPSingleLineCheckboxAdapter.CheckboxViewHolder> {

    /**
     * Copies made by copyItems. Toggles change only these copies, never the caller's objects.
     */
    private List<CommonItemModels.CheckboxItem> items = new ArrayList<>();
    private OnCheckboxChangedListener listener;

    public boolean hasCheckedItem() {
        // Returns false for a null or empty list, and true as soon as any copy is checked.
        if (items == null) {
            return false;
        }

        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).isChecked()) {
                return true;
            }
        }

        return false;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return items == null ? 0 : items.size();
    }

    public boolean isItemChecked(int position) {
        // Positions such as -1, or one equal to items.size(), return false instead of throwing.
        if (items == null || position < 0 || position >= items.size()) {
            return false;
        }

        return items.get(position).isChecked();
    }

    public boolean hasSelectionChanged(List<CommonItemModels.CheckboxItem> currentItems) {
        // A null list on either side, or a size difference, counts as changed without comparing
        // elements.
        if (currentItems == null || items == null || currentItems.size() != items.size()) {
            return true;
        }

        // Compares index by index, so order matters. Example: current [true, false] against stored
        // [true, true] returns true at index 1.
        for (int i = 0; i < currentItems.size(); i++) {
            if (currentItems.get(i).isChecked() != items.get(i).isChecked()) {
                return true;
            }
        }

        return false;
    }

    @Override
    public void onBindViewHolder(@NonNull CheckboxViewHolder holder, int position) {
        // The checkbox itself does not take taps; the whole row toggles it.
        holder.lineItem.getItemViewHelper().getActionView().setClickable(false);
        // Passes false only for the last row, for example position 3 of 4.
        holder.lineItem.setActionShown(position != items.size() - 1);

        CommonItemModels.CheckboxItem itemContent = items.get(position);
        holder.lineItem.setTitleText(itemContent.getTitle());
        holder.lineItem.setActionChecked(itemContent.isChecked());
        // the whole row toggles the checkbox
        holder.lineItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Logger.log("dev_user", "void onClick(View v)");
                // Flips the stored copy at the position captured when the row was bound. A
                // listener must already be set through setItemsAndListener before the tap.
                items.get(position).setChecked(!items.get(position).isChecked());
                listener.onCheckboxChanged();
                // Redraws every row so that the checkbox reflects the flipped state.
                notifyDataSetChanged();
            }

        });
    }

    @NonNull
    @Override
    public CheckboxViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.layout_common_single_line_checkbox_item, parent, false);
        return new CheckboxViewHolder(itemView);
    }


    class CheckboxViewHolder extends RecyclerView.ViewHolder {
        TPSingleLineItemView lineItem;

        public CheckboxViewHolder(View parent) {
            super(parent);
            // The checkbox row layout also uses the id radio_line for its item view.
            lineItem  = parent.findViewById(R.id.radio_line);
        }
    }

    public interface OnCheckboxChangedListener {
        void onCheckboxChanged();
    }


    public void setItems(List<CommonItemModels.CheckboxItem> items){
        copyItems(items);
        notifyDataSetChanged();
    }

    public void setItemsAndListener(List<CommonItemModels.CheckboxItem> items, OnCheckboxChangedListener listener){
        copyItems(items);
        this.listener = listener;
        notifyDataSetChanged();
    }

    /**
     * Public and does not refresh the view. setItems and setItemsAndListener follow it with
     * notifyDataSetChanged. A null argument throws when iterated.
     */
    public void copyItems(List<CommonItemModels.CheckboxItem> items){
        this.items.clear();
        for (CommonItemModels.CheckboxItem item : items) {
            CommonItemModels.CheckboxItem mItem = new CommonItemModels.CheckboxItem(item.getTitle(), item.isChecked());
            this.items.add(mItem);
        }
    }
}
