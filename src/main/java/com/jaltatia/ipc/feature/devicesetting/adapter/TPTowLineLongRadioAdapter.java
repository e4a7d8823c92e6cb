/*
 * Shows night-vision mode items as a single-choice radio list in a RecyclerView, with one checked
 * row. The checked row uses a two-line layout that shows its content text when that text is
 * non-empty, and every other row uses a single-line layout. setItems copies the supplied items and
 * stores the click listener. selectByValue or setSelectedPosition moves the check and rebinds
 * every row. A tap on an enabled row reports the item id to the listener but leaves
 * selectedPosition as it is, so the caller has to call selectByValue to move the check.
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
import com.jaltatia.design.list.TPTwoLineLongItemView;
import com.jaltatia.ipc.feature.devicesetting.adapter.CommonItemModels.NightVisionModeItem;
import com.jaltatia.vigi.R;

import java.util.ArrayList;
import java.util.List;

public class TPTowLineLongRadioAdapter extends RecyclerView.Adapter {
    /**
     * Holds the adapter's own copies made in copyItems; it is created once and never reassigned
     * here.
     */
    private List<NightVisionModeItem> items = new ArrayList<>();
    /**
     * Starts at 0, so the first row shows as checked until a selection is set.
     */
    private int selectedPosition;
    private OnRadioSelectListener listener;
    private boolean selectionLocked = false;

    public void lockSelection() {
        selectionLocked = true;
    }

    /**
     * Linear search for the first item with the given id, mapped back to its index. An id with no
     * match leaves the selection unchanged.
     */
    public void selectByValue(int id) {
        for (NightVisionModeItem item : items) {
            if (item.getId() == id) {
                setSelectedPosition(items.indexOf(item));
                break;
            }
        }
    }
    public static final int VIEW_TYPE_SINGLE_LINE = 0;

    public static final int VIEW_TYPE_TWO_LINE = 1;
    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Example: with selectedPosition 1, row 1 gets VIEW_TYPE_TWO_LINE only if its content is
        // non-empty, and rows 0 and 2 get VIEW_TYPE_SINGLE_LINE. The layout depends on the
        // selection, so a selection change needs the full rebind that setSelectedPosition
        // triggers.
        return (!(position == selectedPosition) || TextUtils.isEmpty(items.get(position).getContent())) ? VIEW_TYPE_SINGLE_LINE : VIEW_TYPE_TWO_LINE;
    }

    public void setSelectedPosition(int position) {
        // Out-of-range values such as -1 or items.size() are ignored silently, with no rebind.
        if (position >= 0 && position < items.size()) {
            selectedPosition = position;
            notifyDataSetChanged();
        }
    }

    /**
     * The listener is called from row clicks without a null check, so it must be non-null before
     * the user can tap.
     */
    public void setItems(List<NightVisionModeItem> items, OnRadioSelectListener listener) {
        copyItems(items);
        this.listener = listener;
        notifyDataSetChanged();
    }

    /**
     * Builds a new NightVisionModeItem from each source field, so later changes to the caller's
     * objects are not seen. This method does not notify the RecyclerView itself.
     */
    public void copyItems(List<NightVisionModeItem> items) {
        this.items.clear();
        for (NightVisionModeItem item : items) {
            NightVisionModeItem clone = new NightVisionModeItem(
                    item.getId(),
                    item.getTitle(),
                    item.getContent(),
                    item.getIcon(),
                    item.isEnabled()
            );
            this.items.add(clone);
        }
    }

    private void bindCommonItem(TPListItemView itemView, int position, NightVisionModeItem item) {
        // The radio is made non-clickable so taps go to the row's click listener set below.
        itemView.getActionRadio().setClickable(false);
        // The action area is hidden only on the last row.
        itemView.setActionShown(position != items.size() - 1);
        itemView.setTitleText(item.getTitle());
        itemView.setStartIcon(item.getIcon());
        itemView.setActionChecked((position == selectedPosition));

        // Disabled items get no click listener; any listener left on a recycled holder is cleared.
        if (item.isEnabled()) {
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Rebinds before reporting the tap. selectedPosition is not changed here, so
                    // the checked row stays the same until the caller moves it.
                    notifyDataSetChanged();
                    listener.onItemSelected(item.getId());
                }
            });
        } else {
            itemView.setOnClickListener(null);
        }
    }



    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        NightVisionModeItem item = items.get(position);
        // The holder class matches the type that getItemViewType returned; only the two-line
        // holder also gets the content text.
        if (holder instanceof TwoLineHolder) {
            TwoLineHolder two = (TwoLineHolder) holder;
            bindCommonItem(two.twoLineView, position, item);
            two.twoLineView.setContentText(item.getContent());
        } else if (holder instanceof SingleLineHolder) {
            SingleLineHolder single = (SingleLineHolder) holder;
            bindCommonItem(single.singleLineView, position, item);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Any view type other than VIEW_TYPE_TWO_LINE falls back to the single-line layout.
        if (viewType == VIEW_TYPE_TWO_LINE) {
            View v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.layout_common_two_line_long_radio_item, parent, false);
            return new TwoLineHolder(v);
        } else {
            View v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.layout_common_single_line_radio_item, parent, false);
            return new SingleLineHolder(v);
        }
    }

    class SingleLineHolder extends RecyclerView.ViewHolder {
        TPSingleLineItemView singleLineView;

        public SingleLineHolder(@NonNull View itemView) {
            super(itemView);
            singleLineView = itemView.findViewById(R.id.radio_line);
        }
    }
    class TwoLineHolder extends RecyclerView.ViewHolder {
        TPTwoLineLongItemView twoLineView;

        public TwoLineHolder(@NonNull View itemView) {
            super(itemView);
            twoLineView = itemView.findViewById(R.id.radio_line);
        }
    }

    /**
     * The argument passed in is the item's id from getId(), not its list position.
     */
    public interface OnRadioSelectListener {
        void onItemSelected(int position);
    }
}
