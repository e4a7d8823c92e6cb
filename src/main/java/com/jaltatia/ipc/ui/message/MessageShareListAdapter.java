package com.jaltatia.ipc.ui.message;

import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.jaltatia.ipc.app.IPCApplication;
import com.jaltatia.ipc.bean.DeviceShareMessageBean;
import com.jaltatia.ipc.common.TPRecyclerViewAdapter;
import com.jaltatia.ipc.util.DateUtils;
import com.jaltatia.vigi.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists device-share messages with optional date headers, unread dots and multi-select checkboxes.
 */
public class MessageShareListAdapter extends TPRecyclerViewAdapter<MessageShareListAdapter.MessageViewHolder> {

    /**
     * Screen coordinates of the last touch-down, passed to the long-click listener, for example to
     * place a popup.
     */
    private float touchRawX;
    private float touchRawY;

    private List<DeviceShareMessageBean> messages = new ArrayList<>();
    /**
     * Adapter positions, not message ids. They must be reset when the message list changes.
     */
    private List<Integer> selectedPositions = new ArrayList<>();
    private OnItemActionListener listener;
    private boolean selectionMode = false;

    @Override
    public int getContentItemViewType(int position) {
        return 0;
    }

    @Override
    public int getContentItemCount() {
        return messages.size();
    }

    @Override
    public void onBindContentViewHolder(MessageViewHolder holder, int position) {
        DeviceShareMessageBean msg = messages.get(position);

        String dateHeader = getDateHeader(position);
        if (dateHeader.isEmpty()) {
            holder.dateLayout.setVisibility(View.GONE);
        } else {
            holder.dateLayout.setVisibility(View.VISIBLE);
            holder.dateHeaderTv.setText(dateHeader);
        }
        holder.absTimeTv.setText(DateUtils.formatTime(msg.getTime()));

        // An empty nickname falls back to the account name; both must be non-null.
        String nickName = msg.getOwnerNickName().isEmpty() ? msg.getOwnerName() : msg.getOwnerNickName();

        // Shorten long owner names, keeping both ends
        if (nickName.length() > 20) {
            // Names over 20 characters keep 10 at each end. A 25-character name becomes 10 + "..."
            // + 10 = 23 characters.
            nickName = nickName.substring(0, 10) + "..." + nickName.substring(nickName.length() - 10);
        }
        // subType 3 means modified, 2 means removed; any other value is shown as "shared with
        // you".
        if (msg.getSubType() == 3) {
            holder.typeTv.setText(IPCApplication.instance.getString(R.string.device_share_share_device_modify_tip, nickName));
        } else if (msg.getSubType() == 2) {
            holder.typeTv.setText(IPCApplication.instance.getString(R.string.device_share_share_device_remove_tip, nickName));
        } else {
            holder.typeTv.setText(IPCApplication.instance.getString(R.string.device_share_share_device_with_you_tip, nickName));
        }

        // Only isRead == 1 hides the dot; any other value counts as unread.
        if (msg.isRead() == 1) {
            holder.unreadDotIv.setVisibility(View.GONE);
        } else {
            holder.unreadDotIv.setVisibility(View.VISIBLE);
        }

        if (selectionMode) {
            holder.selectIv.setVisibility(View.VISIBLE);
            if (selectedPositions.contains(position)) {
                holder.selectIv.setImageResource(R.drawable.checkbox_normal);
            } else {
                holder.selectIv.setImageResource(R.drawable.checkbox_uncheck_normal);
            }
        } else {
            holder.selectIv.setVisibility(View.GONE);
        }


        // Listeners capture position and msg at bind time. The setters below call
        // notifyDataSetChanged, which rebinds them.
        bindClickListeners(holder, msg, position);
    }

    @Override
    public MessageViewHolder onCreateContentViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_item_message_share, parent, false);
        return new MessageViewHolder(itemView);
    }

    static class MessageViewHolder extends RecyclerView.ViewHolder {

        TextView dateHeaderTv;
        View dateLayout;
        ImageView selectIv;
        TextView absTimeTv;
        TextView typeTv;
        ImageView typeIv;
        ImageView unreadDotIv;


        public MessageViewHolder(@NonNull View itemView) {
            super(itemView);
            dateHeaderTv = itemView.findViewById(R.id.message_device_item_date_tv);
            dateLayout = itemView.findViewById(R.id.message_device_item_date_layout);
            selectIv = itemView.findViewById(R.id.message_device_item_select);
            absTimeTv = itemView.findViewById(R.id.message_device_item_abstime_tv);
            typeTv = itemView.findViewById(R.id.message_device_item_type_tv);
            typeIv = itemView.findViewById(R.id.message_device_item_type_iv);
            unreadDotIv = itemView.findViewById(R.id.message_device_item_unread_dot_iv);
        }
    }

    /**
     * Positions passed here are positions in the current message list.
     */
    public interface OnItemActionListener {
        void onItemClick(DeviceShareMessageBean message, int position);

        void onItemLongClick(DeviceShareMessageBean message, int position, View v, int rawX, int rawY);
    }

    public void setOnItemActionListener(OnItemActionListener listener) {
        this.listener = listener;
    }

    private void bindClickListeners(MessageViewHolder holder, DeviceShareMessageBean msg, int position) {
        holder.itemView.setOnClickListener(v -> dispatchClick(msg, position, v));
        // Touch listener only records coordinates and returns false, so click and long-click still
        // fire.
        holder.itemView.setOnTouchListener((v, event) -> recordTouchPosition(v, event));
        holder.itemView.setOnLongClickListener(v -> dispatchLongClick(msg, position, v));
    }

    // A date header is shown only where the day differs from the previous item
    private String getDateHeader(int position) {
        // The first item never gets a header, and out-of-range positions return none.
        if (position == 0 || position >= messages.size()) {
            return "";
        }
        String currentDate = DateUtils.formatDate(messages.get(position).getTime());
        String previousDate = DateUtils.formatDate(messages.get(position - 1).getTime());
        if (currentDate.equals(previousDate)) {
            return "";
        }
        return currentDate;
    }

    private void dispatchClick(DeviceShareMessageBean msg, int position, View v) {
        if (listener != null) {
            listener.onItemClick(msg, position);
        }
    }

    private boolean recordTouchPosition(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            touchRawX = event.getRawX();
            touchRawY = event.getRawY();
        }
        return false;
    }

    private boolean dispatchLongClick(DeviceShareMessageBean msg, int position, View v) {
        if (listener != null) {
            listener.onItemLongClick(msg, position, v, (int) touchRawX, (int) touchRawY);
        }
        // Returning true consumes the long press, so no click follows it.
        return true;
    }

    public void setMessages(List<DeviceShareMessageBean> newMessages) {
        messages.clear();
        // Copied into the adapter's own list; later changes to the caller's list are not seen.
        messages.addAll(newMessages);
        notifyDataSetChanged();
    }

    public void setSelectionMode(boolean selectionMode) {
        this.selectionMode = selectionMode;
        notifyDataSetChanged();
    }

    public void setSelectedPositions(List<Integer> pos) {
        selectedPositions.clear();
        selectedPositions.addAll(pos);
        notifyDataSetChanged();
    }
}
