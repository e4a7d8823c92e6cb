/*
 * Shows a row of group names with at most one selected. Clicking a name passes the new and
 * previous positions to the listener, then moves the selection, which redraws the old and new
 * rows. A null group list shows a single default name that cannot be clicked and is styled as
 * selected.
 */
package com.jaltatia.ipc.ui.devicelist;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.jaltatia.foundation.DeviceUtils;
import com.jaltatia.ipc.bean.GroupBean;
import com.jaltatia.vigi.R;

import java.util.List;

public class GroupNameAdapter extends RecyclerView.Adapter<GroupNameAdapter.MyViewHolder> {
    private List<GroupBean> groups;
    /**
     * -1 means no selection; setGroups resets to this value.
     */
    private int selectedPosition = -1;
    private OnGroupSelectListener listener;

    public GroupNameAdapter(List<GroupBean> groups) {
        this.groups = groups;
    }

    /**
     * The position comes from the tag set in onBindViewHolder. The listener runs before
     * setSelectedPosition, so its second argument is still the old selection.
     */
    private View.OnClickListener itemClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            int position = (int) view.getTag();
            if (listener != null) {
                listener.onGroupSelected(position, selectedPosition);
            }
            setSelectedPosition(position);
        }
    };

    /**
     * Only notifies the adapter; the list itself is not changed here.
     */
    public void onItemMoved(int from, int to) {
        notifyItemMoved(from, to);
    }

    /**
     * Limits a name to three quarters of the display width after 48dp is taken off. If 48dp
     * converts to 144px, a 1080px-wide display gives (1080 - 144) * 3 / 4 = 702px.
     */
    private int computeItemWidth(Context context) {
        int displayWidth = DeviceUtils.getDisplaySize(context)[0];
        return (displayWidth - DeviceUtils.dpToPx(48, context)) * 3 / 4;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_group_name_item, parent, false);
        return new MyViewHolder(view, computeItemWidth(parent.getContext()));
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        // The indicator shows only on the selected row and only when there are at least two
        // groups. The null-list placeholder is always styled as selected.
        if (position == selectedPosition || groups == null) {
            holder.nameView.setTextAppearance(holder.nameView.getContext(), R.style.device_list_group_name_selected);
            holder.indicatorView.setVisibility(groups == null || groups.isEmpty() || groups.size() == 1 ? View.INVISIBLE : View.VISIBLE);
        } else {
            holder.nameView.setTextAppearance(holder.nameView.getContext(), R.style.device_list_group_name_normal);
            holder.indicatorView.setVisibility(View.INVISIBLE);
        }

        if (groups == null) {
            holder.nameView.setText(R.string.devicelist_no_login_default_group_name);
            holder.nameView.setOnClickListener(null);
            holder.nameView.setClickable(false);
        } else {
            holder.nameView.setText(groups.get(position).getName());
            holder.nameView.setTag(position);
            holder.nameView.setOnClickListener(itemClickListener);
        }

    }

    @Override
    public int getItemCount() {
        // A null list still yields one placeholder row.
        return groups == null ? 1 : groups.size();
    }

    public void setGroups(List<GroupBean> groups) {
        this.groups = groups;
        this.selectedPosition = -1;
        notifyDataSetChanged();
    }

    /**
     * When the selection moves, the previously selected row is redrawn first and then the new one.
     * Passing the current position just redraws that row.
     */
    public void setSelectedPosition(int position) {
        if (selectedPosition != position) {
            notifyItemChanged(selectedPosition);
        }
        this.selectedPosition = position;
        notifyItemChanged(position);
    }

    public void setOnGroupSelectListener(OnGroupSelectListener listener) {
        this.listener = listener;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView nameView;
        View indicatorView;

        /**
         * maxWidth comes from computeItemWidth, so long names stop at that width.
         */
        public MyViewHolder(@NonNull View itemView, int maxWidth) {
            super(itemView);
            nameView = itemView.findViewById(R.id.device_list_group_name_tv);
            nameView.setMaxWidth(maxWidth);
            indicatorView = itemView.findViewById(R.id.device_list_group_name_indicator);
        }
    }

    public interface OnGroupSelectListener {
        void onGroupSelected(int newPosition, int oldPosition);
    }
}
