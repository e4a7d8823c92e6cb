/*
 * Lists device-setting entries. A row is two-line when its item has content text and single-line
 * otherwise, and item type makes it either a navigation entry or a switch. Taps on entries and
 * user-made switch toggles both report the item's action code to one CommonItemActionListener.
 * setItems copies the list references into the adapter's list and refreshes the view.
 * setItemsAndListener also installs the listener, which must be set before any row is tapped.
 */
package com.jaltatia.ipc.feature.devicesetting.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.jaltatia.design.list.TPListItemView;
import com.jaltatia.design.list.TPSingleLineItemView;
import com.jaltatia.design.list.TPTwoLineItemView;
import com.jaltatia.vigi.R;

import java.util.ArrayList;
import java.util.List;

public class TPCommonItemAdapter extends RecyclerView.Adapter {

    /**
     * View-type values returned by getItemViewType and read by onCreateViewHolder.
     */
    public static final int TYPE_SINGLE_LINE = 0;
    public static final int TYPE_TWO_LINE = 1;

    private CommonItemActionListener listener;

    private List<CommonItemModels.CommonItem> items = new ArrayList<>();

    private void onActionChecked(CommonItemModels.CommonItem item, CompoundButton buttonView, boolean isChecked, boolean isTriggeredByUser){
        // Only changes flagged as user-triggered reach the listener. Other changes to the switch
        // are dropped.
        if (isTriggeredByUser) {
            listener.onItemAction(item.getAction());
        }
    }

    private void onActionClick(CommonItemModels.CommonItem item, View view){
        listener.onItemAction(item.getAction());
    }

    /**
     * Items of a type other than 5 or 3 get only the title and setActionShown. Any mode, icon and
     * listeners left from an earlier bind on a recycled view stay in place.
     */
    private void bindItem(TPListItemView itemView, int position, @NonNull CommonItemModels.CommonItem item) {
        // Passes false only for the last row. For example, with 4 items only position 3 gets
        // false.
        itemView.setActionShown(position != items.size() - 1);
        itemView.setTitleText(item.getTitle());
        // type 5: entry with a "next" arrow, type 3: switch
        switch (item.getType()){
            // Navigation row: the whole row is clickable and a tap reports the item's action.
            case 5:
                itemView.setActionMode(0);
                itemView.setEndIcon(R.drawable.device_setting_next_list);
                itemView.setClickable(true);
                itemView.setOnClickListener((view)-> onActionClick(item, view));
                break;
            case 3:
                // Action mode 3 shows the switch. The row itself is made non-clickable, so only
                // the switch listener reports changes.
                itemView.setActionMode(3);
                itemView.setActionChecked(item.isChecked());
                itemView.setEndIcon(null);
                itemView.setClickable(false);
                itemView.setActionCheckedChangeListener((buttonView, isChecked, isTriggeredByUser) -> onActionChecked(item, buttonView, isChecked, isTriggeredByUser));
                break;
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return items == null ? 0 : items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Example: content "On" gives TYPE_TWO_LINE. Null or empty content gives TYPE_SINGLE_LINE,
        // because TextUtils.isEmpty treats both as empty.
        if(!TextUtils.isEmpty(items.get(position).getContent())){
            return TYPE_TWO_LINE;
        }else{
            return TYPE_SINGLE_LINE;
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        CommonItemModels.CommonItem item = items.get(position);
        // Holder type follows getItemViewType, so only two-line rows also receive the content
        // text.
        if (holder instanceof TwoLineViewHolder) {
            bindItem(((TwoLineViewHolder) holder).twoLineItem, position, item);
            ((TwoLineViewHolder) holder).twoLineItem.setContentText(item.getContent());
        } else if (holder instanceof SingleLineViewHolder) {
            bindItem(((SingleLineViewHolder) holder).singleLineItem, position, item);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == TYPE_TWO_LINE) {
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.layout_common_two_line_item, parent, false);
            return new TwoLineViewHolder(itemView);
        } else {
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.layout_common_single_line_item, parent, false);
            return new SingleLineViewHolder(itemView);
        }
    }

    class TwoLineViewHolder extends RecyclerView.ViewHolder {
        TPTwoLineItemView twoLineItem;

        public TwoLineViewHolder(View parent) {
            super(parent);
            // Single-line and two-line holders look up different ids, two_line and single_line, in
            // their layouts.
            twoLineItem = parent.findViewById(R.id.two_line);
        }
    }
    class SingleLineViewHolder extends RecyclerView.ViewHolder {
        TPSingleLineItemView singleLineItem;

        public SingleLineViewHolder(View parent) {
            super(parent);
            singleLineItem  = parent.findViewById(R.id.single_line);
        }
    }

    public interface CommonItemActionListener{
        void onItemAction(int action);
    }

    public void setItemsAndListener(List<CommonItemModels.CommonItem> items, CommonItemActionListener listener){
        // The items go in first, then the listener field. Row callbacks read this field when they
        // fire, not at bind time.
        setItems(items);
        this.listener = listener;
        notifyDataSetChanged();
    }

    public void setItems(List<CommonItemModels.CommonItem> items){
        // The list is new, but the item objects are shared with the caller. Checked state is read
        // from them at each bind.
        this.items.clear();
        for (CommonItemModels.CommonItem item : items) {
            this.items.add(item);
        }
        notifyDataSetChanged();
    }
}
