/*
 * Shows night-vision mode choices as radio rows, single-line or two-line depending on whether the
 * item has content text. The row whose index equals selectedPosition is checked. Callers load
 * choices with setItems or setItemsAndListener and mark the current one with selectByValue or
 * setSelectedPosition. Tapping a selectable row redraws the list and passes the item's value to
 * OnRadioSelectedListener, and the caller then moves the selection through those methods.
 */
package com.jaltatia.ipc.feature.devicesetting.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.jaltatia.design.list.TPListItemView;
import com.jaltatia.design.list.TPSingleLineItemView;
import com.jaltatia.design.list.TPTwoLineItemView;
import com.jaltatia.vigi.R;

import java.util.ArrayList;
import java.util.List;

public class TPCommonRadioAdapter extends RecyclerView.Adapter {

    public static final int TYPE_SINGLE_LINE = 0;
    public static final int TYPE_TWO_LINE = 1;

    private OnRadioSelectedListener listener;
    /**
     * Defaults to 0, so the first row shows as checked until a selection is applied. It changes
     * only through setSelectedPosition, which ignores out-of-range indexes.
     */
    private int selectedPosition;

    /**
     * Holds copies built in setItems, not the caller's objects.
     */
    private List<CommonItemModels.NightVisionModeItem> items = new ArrayList<>();

    private void bindItem(TPListItemView itemView, int position, CommonItemModels.NightVisionModeItem item) {
        // The radio button does not take taps itself; the row's click listener handles selection.
        itemView.getActionRadio().setClickable(false);
        // Passes false only for the last row, for example position 2 of 3.
        itemView.setActionShown(position != items.size() - 1);
        itemView.setTitleText(item.getTitle());
        itemView.setStartIcon(item.getIcon());
        // All rows are rebound on each refresh, so exactly one index matches selectedPosition when
        // it is in range.
        itemView.setActionChecked(position == selectedPosition);
        // Rows that are not selectable get no listener, and any listener left on a recycled view
        // from an earlier selectable row is cleared.
        if(item.isSelectable()){
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Redraws all rows, then reports the tapped item's value. selectedPosition is
                    // not changed here, so the checked row moves only when the listener calls
                    // selectByValue or setSelectedPosition.
                    notifyDataSetChanged();
                    listener.onRadioItemSelected(item.getValue());
                }
            });
        } else {
            itemView.setOnClickListener(null);
        }
    }

    /**
     * Example: with item values 0, 1, 2, passing 2 selects position 2. The loop stops at the first
     * match. A value that matches nothing leaves the selection as it was.
     */
    public void selectByValue(int value){
        for(CommonItemModels.NightVisionModeItem item : items){
            if(item.getValue() == value){
                this.setSelectedPosition(items.indexOf(item));
                break;
            }
        }
    }

    public void setSelectedPosition(int position){
        // Indexes such as -1, or one equal to items.size(), are ignored without refreshing.
        if(position >= 0 && position < items.size()){
            this.selectedPosition = position;
            notifyDataSetChanged();
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return items == null ? 0 : items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Example: content "Auto" gives TYPE_TWO_LINE, and null or empty content gives
        // TYPE_SINGLE_LINE.
        if(!TextUtils.isEmpty(items.get(position).getContent())){
            return TYPE_TWO_LINE;
        }else{
            return TYPE_SINGLE_LINE;
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        CommonItemModels.NightVisionModeItem item = items.get(position);
        // Holder type follows getItemViewType, so only two-line rows receive the content text.
        if (holder instanceof RadioTwoLineViewHolder) {
            bindItem(((RadioTwoLineViewHolder) holder).twoLineItem, position, item);
            ((RadioTwoLineViewHolder) holder).twoLineItem.setContentText(item.getContent());
        } else if (holder instanceof RadioSingleLineViewHolder) {
            bindItem(((RadioSingleLineViewHolder) holder).singleLineItem, position, item);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == TYPE_TWO_LINE) {
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.layout_common_two_line_radio_item, parent, false);
            return new RadioTwoLineViewHolder(itemView);
        } else {
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.layout_common_single_line_radio_item, parent, false);
            return new RadioSingleLineViewHolder(itemView);
        }
    }

    class RadioTwoLineViewHolder extends RecyclerView.ViewHolder {
        TPTwoLineItemView twoLineItem;

        public RadioTwoLineViewHolder(View parent) {
            super(parent);
            // Both radio row layouts use radio_line as the item view's id.
            twoLineItem = parent.findViewById(R.id.radio_line);
        }
    }
    class RadioSingleLineViewHolder extends RecyclerView.ViewHolder {
        TPSingleLineItemView singleLineItem;

        public RadioSingleLineViewHolder(View parent) {
            super(parent);
            singleLineItem  = parent.findViewById(R.id.radio_line);
        }
    }

    public interface OnRadioSelectedListener {
        void onRadioItemSelected(int action);
    }

    /**
     * setItems does not refresh the view, so the notify call after the listener is stored is what
     * redraws the rows.
     */
    public void setItemsAndListener(List<CommonItemModels.NightVisionModeItem> items, OnRadioSelectedListener listener){
        setItems(items);
        this.listener = listener;
        notifyDataSetChanged();
    }

    /**
     * Copies each item into a new NightVisionModeItem, so later changes to the caller's objects do
     * not reach the rows. It does not refresh the view or reset selectedPosition; the redraw comes
     * from a later notifyDataSetChanged call or from an in-range setSelectedPosition.
     */
    public void setItems(List<CommonItemModels.NightVisionModeItem> items){
        this.items.clear();
        for (CommonItemModels.NightVisionModeItem item : items) {
            CommonItemModels.NightVisionModeItem mItem = new CommonItemModels.NightVisionModeItem(item.getValue(), item.getTitle(),
                    item.getContent(), item.getIcon(), item.isSelectable());
            this.items.add(mItem);
        }
    }
}
