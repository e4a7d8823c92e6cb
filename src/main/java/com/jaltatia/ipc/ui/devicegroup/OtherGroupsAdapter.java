/*
 * The full group list is kept, and the current group is filtered out on every query. getItemCount
 * counts the other groups, and groupAt walks the list to the position-th of them, so both must
 * apply the same test. Each bind captures the row's group name for its click listener.
 */
package com.jaltatia.ipc.ui.devicegroup;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.jaltatia.ipc.bean.GroupBean;
import com.jaltatia.vigi.R;

import java.util.List;

/**
 * The groups other than the current one, one name a row; a tap reports the group's name.
 */
public class OtherGroupsAdapter extends RecyclerView.Adapter<OtherGroupsAdapter.GroupViewHolder> {
    private List<GroupBean> groups;
    /**
     * With a null id, equals never matches, so every group is listed.
     */
    private String currentGroupId;
    private OnGroupClickListener listener;

    public OtherGroupsAdapter(List<GroupBean> groups, String currentGroupId) {
        this.groups = groups;
        this.currentGroupId = currentGroupId;
    }

    public void setOnGroupClickListener(OnGroupClickListener listener) {
        this.listener = listener;
    }

    /** The position-th group, skipping the current one. */
    private GroupBean groupAt(int position) {
        for (GroupBean group : groups) {
            // Because && short-circuits, position is decremented only for non-current groups. E.g.
            // with groups A, B (current), C and position 1: A brings position to 0, B is skipped,
            // and C matches.
            if (!group.getId().equals(currentGroupId) && position-- == 0) {
                return group;
            }
        }
        // Reached only when position is not below the number of other groups.
        return null;
    }

    @NonNull
    @Override
    public GroupViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.device_group_other_group_item, parent, false);
        return new GroupViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull GroupViewHolder holder, int position) {
        final String name = groupAt(position).getName();
        holder.nameView.setText(name);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is read at click time, so one set after binding still receives
                // taps.
                if (listener != null) {
                    listener.onGroupClick(name);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        int count = 0;
        for (GroupBean group : groups) {
            if (!group.getId().equals(currentGroupId)) {
                count++;
            }
        }
        return count;
    }

    static class GroupViewHolder extends RecyclerView.ViewHolder {
        TextView nameView;

        GroupViewHolder(View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.device_group_other_group_name);
        }
    }

    public interface OnGroupClickListener {
        void onGroupClick(String groupName);
    }
}
