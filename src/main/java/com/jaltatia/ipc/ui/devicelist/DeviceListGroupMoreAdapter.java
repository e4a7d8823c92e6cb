/*
 * RecyclerView adapter for a reorderable list of device groups. Each row shows the group name, its
 * device count in parentheses, an edit icon and a drag handle. The group whose id equals
 * currentGroupId is drawn in a highlight color and the others in the normal text color. Row taps
 * and edit-icon taps go to the GroupActionListener, and pressing the handle calls the
 * DragStartListener so an item touch helper can start dragging. The adapter keeps the caller's
 * list by reference rather than copying it.
 */
package com.jaltatia.ipc.ui.devicelist;

import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.view.MotionEventCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.jaltatia.ipc.bean.GroupBean;
import com.jaltatia.ipc.foundation.ViewUtils;
import com.jaltatia.ipc.ui.devicegroup.DraggableItemTouchHelpCallback;
import com.jaltatia.vigi.R;

import java.util.List;

public class DeviceListGroupMoreAdapter extends RecyclerView.Adapter<DeviceListGroupMoreAdapter.GroupViewHolder> {
    private List<GroupBean> groups;
    private String currentGroupId;
    private GroupActionListener listener;

    private DraggableItemTouchHelpCallback.DragStartListener dragStartListener;

    public DeviceListGroupMoreAdapter(List<GroupBean> groups, String currentGroupId, DraggableItemTouchHelpCallback.DragStartListener dragStartListener) {
        this.groups = groups;
        this.currentGroupId = currentGroupId;
        this.dragStartListener = dragStartListener;
    }

    @Override
    public int getItemCount() {
        return groups.size();
    }

    @Override
    public void onBindViewHolder(@NonNull GroupViewHolder holder, final int position) {
        ViewUtils.setTextIfPresent(holder.groupNameView, groups.get(position).getName());
        // For example, a group with 3 devices shows "(3)".
        String groupDeviceCount = "(" + groups.get(position).getDeviceCount() + ")";
        ViewUtils.setTextIfPresent(holder.groupDeviceCountView, groupDeviceCount);
        int colorRes;
        // getId must be non-null. currentGroupId may be null, in which case no row is highlighted.
        if (groups.get(position).getId().equals(currentGroupId)) {
            colorRes = holder.itemView.getContext().getResources().getColor(R.color.theme_highlight_on_bright_bg);
        } else {
            colorRes = holder.itemView.getContext().getResources().getColor(R.color.black_80);
        }
        holder.groupNameView.setTextColor(colorRes);
        holder.groupDeviceCountView.setTextColor(colorRes);
        // With a single group there is nothing to reorder, so the drag handle is hidden.
        if (groups.size() == 1) {
            holder.moveIconView.setVisibility(View.GONE);
        }
        // Clicks are ignored until setOnGroupActionListener has been called.
        holder.rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onGroupMoveClick(groups.get(position));
                }
            }
        });
        holder.editIconView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onGroupEditClick(groups.get(position));
                }
            }
        });
        holder.moveIconView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Dragging starts on finger down rather than after a long press. Returning false
                // lets the touch keep reaching the view's other handlers.
                if (MotionEventCompat.getActionMasked(event) ==
                        MotionEvent.ACTION_DOWN) {
                    dragStartListener.startDrag(holder);
                }
                return false;
            }
        });
    }

    @NonNull
    @Override
    public GroupViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new GroupViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.view_device_list_group_more_item, parent, false));
    }

    public void setOnGroupActionListener(GroupActionListener listener) {
        this.listener = listener;
    }

    public interface GroupActionListener {
        void onGroupMoveClick(GroupBean group);

        void onGroupEditClick(GroupBean group);
    }

    /**
     * Looks up the row's views once, when the holder is created, so binding only sets text, colors
     * and listeners.
     */
    static class GroupViewHolder extends RecyclerView.ViewHolder {
        private View rootView;
        private TextView groupNameView;
        private TextView groupDeviceCountView;
        private ImageView moveIconView;
        private ImageView editIconView;

        private GroupViewHolder(@NonNull View itemView) {
            super(itemView);
            rootView = itemView.findViewById(R.id.root);
            groupNameView = itemView.findViewById(R.id.group_more_group_name);
            groupDeviceCountView = itemView.findViewById(R.id.group_more_group_device);
            moveIconView = itemView.findViewById(R.id.group_more_move_iv);
            editIconView = itemView.findViewById(R.id.group_more_edit_iv);
        }
    }
}
