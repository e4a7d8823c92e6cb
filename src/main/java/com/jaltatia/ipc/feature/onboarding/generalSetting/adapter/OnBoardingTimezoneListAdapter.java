/*
 * Lists time zones as selectable rows and tracks one selection. setData copies the entries, stores
 * the preselected entry and the listener, and refreshes the list. Binding marks a row checked when
 * its content string equals the selected entry's content. A tap moves the selection, redraws the
 * old and new rows and calls the listener. The host reads the choice back with getSelectedItem.
 */
package com.jaltatia.ipc.feature.onboarding.generalSetting.adapter;

import android.text.TextUtils;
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

public class OnBoardingTimezoneListAdapter extends RecyclerView.Adapter<OnBoardingTimezoneListAdapter.TimezoneViewHolder> {

    private List<TimezoneUtil.TimezoneEntry> items = new ArrayList<>();

    /**
     * Row index of the current selection, -1 when there is none; it is used only to know which row
     * to redraw on the next tap.
     */
    private int selectedPosition = -1;
    /**
     * The selected entry itself; check marks are decided from its content, not from
     * selectedPosition.
     */
    private TimezoneUtil.TimezoneEntry selectedItem;

    private OnTimezoneSelectListener listener;

    @Override
    public void onBindViewHolder(@NonNull TimezoneViewHolder holder, int position) {

        final TimezoneUtil.TimezoneEntry item = items.get(position);

        holder.lineItem.setTitleText(item.getTitle());
        holder.lineItem.setContentText(item.getContent());
        // Every row except the last shows its action view.
        holder.lineItem.setActionShown(position != items.size()-1);
        // The action view is made non-clickable so taps reach the row's own click listener set
        // below.
        holder.lineItem.getItemViewHelper().getActionView().setClickable(false);

        // TextUtils.equals is null-safe, so two entries whose content is null count as a match.
        if (selectedItem != null) {
            holder.lineItem.setActionChecked(TextUtils.equals(item.getContent(), selectedItem.getContent()));
        } else {
            holder.lineItem.setActionChecked(false);
        }

        holder.lineItem.setOnClickListener((v) -> {
            int oldPos = this.selectedPosition;
            this.selectedPosition = position;
            // Redrawing only the old and new rows is enough to move the check mark. Those rebinds
            // run in a later layout pass, so setting selectedItem after these calls still reaches
            // them.
            notifyItemChanged(oldPos);
            notifyItemChanged(position);
            this.selectedItem = item;

            listener.onTimezoneSelected();
        });
    }

    @NonNull
    @Override
    public TimezoneViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_onboarding_timezone, parent, false);
        return new TimezoneViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public void setData(List<TimezoneUtil.TimezoneEntry> items, TimezoneUtil.TimezoneEntry preSelected, OnTimezoneSelectListener listener) {
        this.items.clear();
        this.items.addAll(items);

        this.selectedItem = preSelected;

        // Computed after selectedItem is assigned, because findPosition returns -1 whenever
        // selectedItem is null.
        this.selectedPosition = findPosition(preSelected);

        this.listener = listener;

        notifyDataSetChanged();
    }

    /**
     * Looks for the first entry whose content string equals the given entry's content.
     */
    private int findPosition(TimezoneUtil.TimezoneEntry item) {
        if (item == null || selectedItem == null) {
            return -1;
        }
        for (int i = 0;i < items.size(); i ++) {
            if (TextUtils.equals(item.getContent(), items.get(i).getContent())) {
                return i;
            }
        }
        return 0;
    }

    public TimezoneUtil.TimezoneEntry getSelectedItem() {
        return selectedItem;
    }

    public interface OnTimezoneSelectListener{
        void onTimezoneSelected();
    }

    class TimezoneViewHolder extends RecyclerView.ViewHolder {
        TPTwoLineItemView lineItem;

        public TimezoneViewHolder(View root) {
            super(root);
            lineItem = root.findViewById(R.id.radio_line2);

            // Forces the row's start icon to the tpds_all_dp_30 dimension in both width and
            // height.
            View rx = lineItem.getStartIcon();

            ViewGroup.LayoutParams lp = rx.getLayoutParams();
            lp.width = IPCApplication.instance.getResources().getDimensionPixelSize(R.dimen.tpds_all_dp_30);
            lp.height = IPCApplication.instance.getResources().getDimensionPixelSize(R.dimen.tpds_all_dp_30);
            rx.setLayoutParams(lp);
        }
    }
}
