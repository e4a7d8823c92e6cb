/*
 * Feeds a list of MessageGroupItem to ExpandableRecyclerViewAdapter, which reads the count and
 * items through getGroupCount and getGroupItem and calls the two bind methods. The list is held by
 * reference, not copied, so the caller changes it and refreshes the adapter. Taps go through the
 * ExpandableItemListener installed in the constructor, which narrows the item type and forwards to
 * the MessageItemListener. Long presses are wired on each bind and report the raw touch point that
 * TouchHolder recorded on ACTION_DOWN. Group rows and child rows share one layout, and only
 * DeviceMessageGroup items have children.
 */
package com.jaltatia.ipc.ui.message;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.jaltatia.ipc.bean.DeviceBeanForMessageSelect;
import com.jaltatia.ipc.common.ExpandableRecyclerViewAdapter;
import com.jaltatia.ipc.core.IPCAppContext;
import com.jaltatia.vigi.R;

import java.util.List;

/**
 * The message tab's list: one row per device group (expandable into its channels), the device
 * sharing messages, or the empty/default rows. Taps and long presses (with the touch point, for
 * the menu) go to a MessageItemListener.
 */
public class MessageDeviceAdapter extends ExpandableRecyclerViewAdapter<MessageGroupItem,
        MessageDeviceAdapter.GroupHolder, MessageDeviceAdapter.ChildHolder> {

    public interface MessageItemListener {
        void onGroupExpandStatusChange(DeviceMessageGroup group, boolean isExpand);

        void onItemClicked(DeviceMessageGroup group);

        void onItemChildClicked(DeviceMessageGroup group, int childPosition);

        /**
         * x and y are raw screen coordinates from the last ACTION_DOWN on the row, not coordinates
         * inside the anchor view.
         */
        void onItemLongClicked(DeviceMessageGroup group, View longAnchor, float x, float y);

        void onItemLongChildClicked(DeviceMessageGroup group, View longAnchor, float x, float y, int childPosition);

        void onItemClicked(DeviceShareMessageGroup group);

        void onItemLongClicked(DeviceShareMessageGroup group, View longAnchor, float x, float y);
    }

    private final List<MessageGroupItem> groups;
    private boolean selectable;
    private MessageItemListener listener;

    public MessageDeviceAdapter(Activity activity, IPCAppContext appContext, List<MessageGroupItem> groups, boolean selectable) {
        this.groups = groups;
        this.selectable = selectable;
        setItemListener(new ExpandableItemListener<MessageGroupItem>() {
            @Override
            public boolean canExpand(MessageGroupItem group) {
                return group.isExpandable();
            }

            @Override
            public boolean interceptGroupExpand(MessageGroupItem group, boolean expand) {
                return false;
            }

            @Override
            public void onGroupExpandChanged(MessageGroupItem group, boolean expanded) {
                // Only device groups report expand changes; share rows and spacer rows do not.
                if (listener != null && group instanceof DeviceMessageGroup) {
                    listener.onGroupExpandStatusChange((DeviceMessageGroup) group, expanded);
                }
            }

            @Override
            public void onChildClick(MessageGroupItem group, int childPosition) {
                if (listener != null && group instanceof DeviceMessageGroup) {
                    listener.onItemChildClicked((DeviceMessageGroup) group, childPosition);
                }
            }

            @Override
            public void onGroupClick(MessageGroupItem group) {
                // Until setItemClickListener is called, taps are dropped.
                if (listener == null) {
                    return;
                }
                // An expandable device group's tap is left to expand handling, so onItemClicked
                // fires only for non-expandable groups. The share row reacts only while
                // selectable, which is read at tap time, so setSelectable takes effect without a
                // rebind.
                if (group instanceof DeviceMessageGroup && !group.isExpandable()) {
                    listener.onItemClicked((DeviceMessageGroup) group);
                } else if (group instanceof DeviceShareMessageGroup && MessageDeviceAdapter.this.selectable) {
                    listener.onItemClicked((DeviceShareMessageGroup) group);
                }
            }
        });
    }

    public void setItemClickListener(MessageItemListener listener) {
        this.listener = listener;
    }

    /** Whether the sharing-message row reacts to taps (there are sharing messages). */
    public void setSelectable(boolean selectable) {
        // No rebind is needed, because both the tap handler and the share row's long-press lambda
        // read this field when they fire.
        this.selectable = selectable;
    }

    @Override
    public int getGroupCount() {
        return groups.size();
    }

    @Override
    public MessageGroupItem getGroupItem(int groupPosition) {
        return groups.get(groupPosition);
    }

    @Override
    public GroupHolder onCreateGroupViewHolder(@NonNull ViewGroup parent) {
        return new GroupHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.listitem_ui2_message_group, parent, false));
    }

    @Override
    public ChildHolder onCreateChildViewHolder(@NonNull ViewGroup parent) {
        // Child rows inflate the group layout too; they differ only in how onBindChildViewHolder
        // fills them, with the expand icon hidden.
        return new ChildHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.listitem_ui2_message_group, parent, false));
    }

    @Override
    public void onBindGroupViewHolder(@NonNull GroupHolder holder, MessageGroupItem group, boolean expanded) {
        holder.expandIv.setVisibility(group.isExpandable() ? View.VISIBLE : View.GONE);
        // The arrow shows the current state; it is visible only for expandable groups.
        holder.expandIv.setImageResource(expanded ? R.drawable.list_pack_up : R.drawable.list_pack_down);
        int unread = group.getUnreadCount();
        // Zero or negative unread counts show an empty text rather than "0".
        holder.unreadTv.setText(unread > 0 ? String.valueOf(unread) : "");
        // Holders are recycled, so the listener is cleared first. Otherwise a spacer row bound
        // into a former device row's holder would keep that row's menu.
        holder.itemView.setOnLongClickListener(null);
        if (group instanceof DeviceMessageGroup) {
            DeviceMessageGroup deviceGroup = (DeviceMessageGroup) group;
            // The group is keyed and named by the cloud device id; its description is the alias.
            holder.nameTv.setText(deviceGroup.getDescription());
            holder.descTv.setText(deviceGroup.getFirstDevice().getLocalTime());
            // Expandable groups get no long press on the group row; their menu is offered on each
            // child row.
            if (!group.isExpandable()) {
                holder.itemView.setOnLongClickListener(v -> {
                    if (listener != null) {
                        listener.onItemLongClicked(deviceGroup, v, holder.touchX, holder.touchY);
                    }
                    // Returning true consumes the long press, so no click follows it.
                    return true;
                });
            }
        } else if (group instanceof DeviceShareMessageGroup) {
            DeviceShareMessageGroup shareGroup = (DeviceShareMessageGroup) group;
            holder.nameTv.setText(shareGroup.getOwnerDisplayName());
            holder.descTv.setText(shareGroup.getShareTip());
            holder.itemView.setOnLongClickListener(v -> {
                // selectable is checked when the press happens, but the press is consumed either
                // way.
                if (listener != null && selectable) {
                    listener.onItemLongClicked(shareGroup, v, holder.touchX, holder.touchY);
                }
                return true;
            });
        } else {
            // Default / empty groups are the blank spacers between the groups.
            holder.nameTv.setText("");
            holder.descTv.setText("");
        }
        // Spacer rows get a minimum height of 0, so their height comes from the layout alone;
        // device and share rows are at least messages_row_height tall.
        holder.itemView.setMinimumHeight(group instanceof DeviceMessageGroup || group instanceof DeviceShareMessageGroup
                ? holder.itemView.getResources().getDimensionPixelSize(R.dimen.messages_row_height) : 0);
    }

    @Override
    public void onBindChildViewHolder(@NonNull ChildHolder holder, MessageGroupItem group, int childPosition) {
        // The cast assumes every item that has children is a DeviceMessageGroup; any other
        // expandable type would throw ClassCastException here.
        DeviceMessageGroup deviceGroup = (DeviceMessageGroup) group;
        DeviceBeanForMessageSelect device = deviceGroup.getDevice(childPosition);
        holder.nameTv.setText(device.getDisplayAlias());
        holder.descTv.setText(device.getLocalTime());
        holder.unreadTv.setText(device.getUnreadCount() > 0 ? String.valueOf(device.getUnreadCount()) : "");
        holder.expandIv.setVisibility(View.GONE);
        holder.itemView.setOnLongClickListener(v -> {
            if (listener != null) {
                // childPosition is the one captured at bind time, so the list must be rebound
                // after a group's devices change to keep the index right.
                listener.onItemLongChildClicked(deviceGroup, v, holder.touchX, holder.touchY, childPosition);
            }
            return true;
        });
    }

    /** Keeps the last touch point of a row, where the long-press menu opens. */
    abstract static class TouchHolder extends GroupViewHolderTemplate {
        final TextView nameTv;
        final TextView descTv;
        final TextView unreadTv;
        final ImageView expandIv;
        /**
         * Overwritten on every ACTION_DOWN and read later, when the long press fires.
         */
        float touchX;
        float touchY;

        TouchHolder(View itemView) {
            super(itemView);
            nameTv = itemView.findViewById(R.id.ui2_message_group_name_tv);
            descTv = itemView.findViewById(R.id.ui2_message_group_desc_tv);
            unreadTv = itemView.findViewById(R.id.ui2_message_group_unread_tv);
            expandIv = itemView.findViewById(R.id.ui2_message_group_expand_iv);
            // The listener returns false so the touch still reaches click and long-click handling.
            // Raw coordinates are screen-relative: a touch at (540, 1200) on screen reports those
            // values wherever the row sits.
            itemView.setOnTouchListener((v, event) -> {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    touchX = event.getRawX();
                    touchY = event.getRawY();
                }
                return false;
            });
        }
    }

    static class GroupHolder extends TouchHolder {
        GroupHolder(View itemView) {
            super(itemView);
        }
    }

    static class ChildHolder extends TouchHolder {
        ChildHolder(View itemView) {
            super(itemView);
        }
    }
}
