/*
 * A RecyclerView adapter that shows items as text rows with a checkbox, keeping the checked states
 * in an int bitmask. Each bit is keyed by the item's index in the full list. Items can be hidden
 * through hiddenMask, so adapter positions index visibleItems and are mapped back to full-list
 * indices by toItemIndex before any bit is tested. Bits in disabledMask are forced on at
 * construction and cannot be toggled. A click on any other row flips its bit, or in single-choice
 * mode makes it the only bit, and then notifies the listener.
 */
package com.jaltatia.ipc.ui.share;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jaltatia.ipc.common.TPSettingCheckBox;
import com.jaltatia.vigi.R;

import java.util.ArrayList;
import java.util.List;

public class TextCheckRecyclerViewAdapter<T> extends RecyclerView.Adapter {

    private List<T> items;

    private List<T> visibleItems;

    private LayoutInflater inflater;

    /**
     * Bit i set means the item at index i of items is checked.
     */
    private int selectMask;

    private int disabledMask;

    private int hiddenMask;

    private boolean singleChoice;

    private OnSelectionChangedListener listener;

    class PermissionViewHolder extends RecyclerView.ViewHolder {

        private TPSettingCheckBox checkBox;

        private TextView label;

        PermissionViewHolder(View view) {
            super(view);
            label = (TextView) view.findViewById(R.id.share_list_item_choice_textview);
            checkBox = (TPSettingCheckBox) view.findViewById(R.id.share_setting_permission_checkbox);
            checkBox.setStateDrawables(0, R.drawable.devicelist_grouplist_check, R.drawable.message_type_filter_checked_tick_light_dis);
        }

        void bind(final T info) {
            // The position is captured at bind time and used later by the click listener, so a
            // click acts on where the row was when it was last bound.
            final int position = getPosition();

            label.setText(info.toString());
            // A row whose label equals the share_setting_permission_vidio_pre string shows the
            // busy state instead of its checked state.
            if (label.getText()
                    .equals(inflater.getContext().getString(R.string.share_setting_permission_vidio_pre))) {
                checkBox.setBusy(true);
            } else {
                checkBox.setChecked(isSelected(position));
            }

            itemView.setOnClickListener(new View.OnClickListener() {

                @Override public void onClick(View v) {
                    if (toggleSelection(position)) {
                        if (listener != null) {
                            listener.onSelectionChanged();
                        }
                    }
                }
            });
        }
    }

    public interface OnSelectionChangedListener {
        void onSelectionChanged();
    }

    public TextCheckRecyclerViewAdapter(List<T> items, LayoutInflater inflater, int selectMask, boolean singleChoice) {
        this.items = items;
        // visibleItems is the same list object as items, so nothing is hidden with this
        // constructor.
        this.visibleItems = items;
        this.inflater = inflater;
        this.selectMask = selectMask;
        this.disabledMask = 0;
        this.singleChoice = singleChoice;
    }

    public TextCheckRecyclerViewAdapter(List<T> items, LayoutInflater inflater, int selectMask, int disabledMask) {
        this.items = items;
        this.visibleItems = items;
        this.inflater = inflater;
        this.disabledMask = disabledMask;
        this.hiddenMask = 0;
        // Disabled items are forced into the selection; singleChoice stays false with this
        // constructor.
        this.selectMask = selectMask | this.disabledMask;
    }

    public TextCheckRecyclerViewAdapter(List<T> items, LayoutInflater inflater, int selectMask, int disabledMask, int hiddenMask) {
        this.items = items;
        // A separate list, so removing hidden entries leaves items untouched.
        this.visibleItems = new ArrayList<>(items.size());
        this.visibleItems.addAll(items);
        this.inflater = inflater;
        this.disabledMask = disabledMask;
        this.hiddenMask = hiddenMask;
        // hide from last to first
        for (int i = items.size() - 1; i >= 0; i--) {
            // Removing from the highest index down keeps lower indices valid; for example,
            // hiddenMask 0b101 removes index 2 and then index 0.
            if (((1 << i) & this.hiddenMask) != 0) {
                visibleItems.remove(i);
            }
        }
        this.selectMask = selectMask | disabledMask;
    }

    private int toItemIndex(int pos) {
        // Uses indexOf, so if equal items appear more than once, every copy maps to the first
        // matching index.
        return items.indexOf(visibleItems.get(pos));
    }

    private boolean isSelected(int pos) {
        return ((1 << toItemIndex(pos)) & selectMask) != 0;
    }

    private boolean toggleSelection(int pos) {
        int mask = 1 << toItemIndex(pos);
        // Disabled items refuse the toggle and return false, so the click handler makes no
        // listener call.
        if ((disabledMask & mask) != 0) return false;

        if (singleChoice) {
            // Single choice replaces the whole mask and rebinds every row so the previous check
            // clears. Clicking the already chosen item returns false and keeps it selected.
            if (selectMask != mask) {
                selectMask = mask;
                notifyDataSetChanged();
            } else {
                return false;
            }
        } else {
            // Multi-choice flips only this bit and refreshes only this row.
            selectMask ^=mask;
            notifyItemChanged(pos);
        }
        return true;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view =  inflater.inflate(R.layout.listitem_share_permission_selectview, parent, false);
        return new PermissionViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((PermissionViewHolder)holder).bind(this.visibleItems.get(position));
    }

    @Override
    public int getItemCount() {
        return visibleItems.size();
    }

    public int getSelectMask() {
        return selectMask;
    }

    public void setListener(OnSelectionChangedListener listener) {
        this.listener = listener;
    }

    public void setSelectMask(int selectMask) {
        // Replaces the whole mask, including any disabled bits, and rebinds all rows.
        this.selectMask = selectMask;
        notifyDataSetChanged();
    }
}
