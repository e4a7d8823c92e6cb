/*
 * Shows the messages of one device channel, or of a VMS site, in a list that is shared with
 * MessageEventAdapter and refilled in place by loadMessages. Native calls are keyed by device id
 * and channel. One eventHandler, registered in onCreate, routes replies by id: the site request,
 * the mark and delete requests, and otherwise the picture download id stored in a visible row's
 * tag. Selection is kept twice, as the bean's select flag for drawing and in the native layer by
 * snapshot position, which is what mark and delete act on.
 */
package com.jaltatia.ipc.ui.message;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jaltatia.ipc.bean.DeviceBeanForMessageSelect;
import com.jaltatia.ipc.bean.IPCAppEvent;
import com.jaltatia.ipc.bean.MessageBean;
import com.jaltatia.ipc.common.BaseActivity;
import com.jaltatia.ipc.common.UniqueQueue;
import com.jaltatia.ipc.feature.message.model.VMSSiteMessageBean;
import com.jaltatia.ipc.ui.cloudStorage.CloudPlayItem;
import com.jaltatia.vigi.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The alarm messages of one device channel (extra message_device_info), or of a VMS site
 * (startForSite). A tap opens the message in MessageDetailActivity; a long press starts selecting,
 * and the selected messages are marked read or deleted.
 */
public class MessageEventListActivity extends BaseActivity implements MessageEventAdapter.ItemActionListener {
    private static final String EXTRA_SITE_MESSAGE = "extra_vms_site_message";
    /**
     * Used both for the VMS search request and for reading back the first page.
     */
    private static final int VMS_PAGE_SIZE = 50;

    private DeviceBeanForMessageSelect device;
    private final List<MessageBean> messages = new ArrayList<>();
    private MessageEventAdapter adapter;
    private RecyclerView listView;
    private View emptyView;
    private View selectBar;
    private TextView selectedTv;
    private boolean selectMode;
    /**
     * -1 until the matching request is sent.
     */
    private int markReqId = -1;
    private int deleteReqId = -1;
    private int siteReqId = -1;

    /**
     * Kept in a field so onDestroy unregisters the same object; a new method reference each time
     * would be a different object.
     */
    private final IPCAppEvent.AppEventHandler eventHandler = this::onAppEvent;

    public static void startForSite(Context context, VMSSiteMessageBean siteMessage) {
        Intent intent = new Intent(context, MessageEventListActivity.class);
        intent.putExtra(EXTRA_SITE_MESSAGE, siteMessage);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_event_list_messages);
        device = (DeviceBeanForMessageSelect) getIntent().getSerializableExtra("message_device_info");
        listView = findViewById(R.id.messages_event_list_lv);
        emptyView = findViewById(R.id.messages_event_empty_tv);
        selectBar = findViewById(R.id.messages_event_select_bar);
        selectedTv = findViewById(R.id.messages_event_selected_tv);
        findViewById(R.id.messages_event_mark_btn).setOnClickListener(v -> markSelected());
        findViewById(R.id.messages_event_delete_btn).setOnClickListener(v -> deleteSelected());
        listView.setLayoutManager(new LinearLayoutManager(this));
        // messages is passed by reference, so loadMessages can refill it and then only needs to
        // notify the adapter.
        adapter = new MessageEventAdapter(this, new UniqueQueue<CloudPlayItem>(), this, messages);
        if (device != null) {
            adapter.setDevice(device);
        }
        listView.setAdapter(adapter);
        // Registered before the site request is sent, so its reply reaches onAppEvent.
        appContext.registerEventListener(eventHandler);
        VMSSiteMessageBean site = (VMSSiteMessageBean) getIntent().getSerializableExtra(EXTRA_SITE_MESSAGE);
        // When both extras are present, the device wins and no site request is made.
        if (device == null && site != null) {
            // A site's messages are fetched from the VMS first; the reply loads them.
            siteReqId = appContext.devReqVMSReqSearchSiteMessageAll(site.getSiteID(), 0, VMS_PAGE_SIZE, -1, -1);
        }
        // For a site, this first load shows whatever the library already holds; the reply to
        // siteReqId loads the list again.
        loadMessages();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // An alert's detail and its quick playback delete alerts too: the list is read again on return.
        loadMessages();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        appContext.unregisterEventListener(eventHandler);
    }

    @Override
    public void onBackPressed() {
        if (selectMode) {
            setSelectMode(false);
        } else {
            super.onBackPressed();
        }
    }

    private void loadMessages() {
        // Clearing and refilling keeps the same list object that the adapter holds.
        messages.clear();
        TextView titleTv = findViewById(R.id.messages_event_title_tv);
        if (device != null) {
            titleTv.setText(device.getDisplayAlias());
            // The snapshot fixes the indexes that selection and the detail screen use.
            appContext.msgSnapshot(device.getDeviceID(), device.getChannelID());
            messages.addAll(appContext.msgGetMessageAll(device.getDeviceID(), device.getChannelID()));
        } else {
            VMSSiteMessageBean site = (VMSSiteMessageBean) getIntent().getSerializableExtra(EXTRA_SITE_MESSAGE);
            if (site != null) {
                titleTv.setText(site.getSiteName());
            }
            // Reads only page 0, so a site shows at most VMS_PAGE_SIZE (50) alerts.
            messages.addAll(appContext.getVMSDeviceAlertGetMessagePageList(0, VMS_PAGE_SIZE));
        }
        adapter.notifyDataSetChanged();
        emptyView.setVisibility(messages.isEmpty() ? View.VISIBLE : View.GONE);
        listView.setVisibility(messages.isEmpty() ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onItemClick(int position) {
        // A site list (no device) ignores taps, because the detail screen and selection need a
        // device id and channel.
        if (device == null || position < 0 || position >= messages.size()) {
            return;
        }
        if (selectMode) {
            toggleSelect(position);
        } else {
            // position is the index into the snapshot taken by loadMessages.
            MessageDetailActivity.launchForMessage(this, device, messages.get(position), position, null, null, null, false, 0);
        }
    }

    @Override
    public void onItemLongClick(int position, View view, int x, int y) {
        if (device == null || position < 0 || position >= messages.size()) {
            return;
        }
        if (!selectMode) {
            setSelectMode(true);
        }
        // Once select mode is on, a long press toggles the row just as a tap does.
        toggleSelect(position);
    }

    private void setSelectMode(boolean selectMode) {
        this.selectMode = selectMode;
        if (!selectMode) {
            // Leaving select mode clears both the native selection and the bean flags, so the two
            // cannot disagree.
            appContext.msgDeselectAll(device.getDeviceID(), device.getChannelID());
            for (MessageBean message : messages) {
                message.select = false;
            }
        }
        adapter.setSelectMode(selectMode);
        adapter.notifyDataSetChanged();
        selectBar.setVisibility(selectMode ? View.VISIBLE : View.GONE);
        updateSelectedCount();
    }

    private void toggleSelect(int position) {
        MessageBean message = messages.get(position);
        message.select = !message.select;
        // The native selection is indexed by snapshot position: selecting row 3 sets index 3 to 1,
        // and pressing it again sets it back to 0.
        appContext.msgSetSelect(device.getDeviceID(), position, message.select ? 1 : 0, device.getChannelID());
        adapter.notifyItemChanged(position);
        updateSelectedCount();
    }

    private void updateSelectedCount() {
        // The count comes from the native selection, not from the bean flags.
        selectedTv.setText(getString(R.string.message_event_list_selected,
                device == null ? 0 : appContext.msgGetSelectedCount(device.getDeviceID(), device.getChannelID())));
    }

    private void markSelected() {
        showLoading(getString(R.string.message_device_marking));
        markReqId = appContext.msgReqMarkSelectedMessages(device.getDeviceID(), true, device.getChannelID());
    }

    private void deleteSelected() {
        showLoading(getString(R.string.message_device_deleting));
        deleteReqId = appContext.msgReqDeleteSelectedMessages(device.getDeviceID(), device.getChannelID());
    }

    private void onAppEvent(IPCAppEvent.AppEvent event) {
        // An error is shown, but the list is reloaded anyway, showing whatever the library now
        // holds.
        if (event.id == siteReqId) {
            if (event.param0 != 0) {
                showToast(appContext.getErrorMessage(event.param1));
            }
            loadMessages();
            return;
        }
        // Mark and delete replies both end select mode and reload, whether they succeed or fail.
        if (event.id == markReqId || event.id == deleteReqId) {
            dismissLoadingDialog();
            if (event.param0 != 0) {
                showToast(appContext.getErrorMessage(event.param1));
            }
            setSelectMode(false);
            loadMessages();
            return;
        }
        // A row's picture: the reply to the download request kept on the row's tag.
        for (int i = 0; i < listView.getChildCount(); i++) {
            RecyclerView.ViewHolder holder = listView.getChildViewHolder(listView.getChildAt(i));
            Object requestId = holder.itemView.getTag(MessageEventAdapter.DOWNLOAD_TAG_KEY);
            if (holder instanceof MessageEventAdapter.MessageViewHolder && requestId != null && (int) requestId == event.id) {
                holder.itemView.setTag(MessageEventAdapter.DOWNLOAD_TAG_KEY, null);
                if (event.param0 == 0 && event.buffer != null) {
                    adapter.onLoadSuccess((MessageEventAdapter.MessageViewHolder) holder, new String(event.buffer), event.lparam == 1);
                } else {
                    adapter.onLoadFail((MessageEventAdapter.MessageViewHolder) holder, event.param0, 0);
                }
            }
        }
    }
}
