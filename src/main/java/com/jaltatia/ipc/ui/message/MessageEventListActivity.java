package com.jaltatia.ipc.ui.message;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jaltatia.ipc.bean.DeviceBeanForMessageSelect;
import com.jaltatia.ipc.bean.MessageBean;
import com.jaltatia.ipc.common.BaseActivity;
import com.jaltatia.ipc.common.UniqueQueue;
import com.jaltatia.ipc.feature.message.model.VMSSiteMessageBean;
import com.jaltatia.ipc.ui.cloudStorage.CloudPlayItem;

import java.util.ArrayList;
import java.util.List;

/**
 * The alarm messages of one device channel (extra message_device_info), or of a VMS site
 * (startForSite). A tap opens the message in MessageDetailActivity.
 */
public class MessageEventListActivity extends BaseActivity implements MessageEventAdapter.ItemActionListener {
    private static final String EXTRA_SITE_MESSAGE = "extra_vms_site_message";
    private static final int VMS_PAGE_SIZE = 50;

    private DeviceBeanForMessageSelect device;
    private final List<MessageBean> messages = new ArrayList<>();
    private MessageEventAdapter adapter;

    public static void startForSite(Context context, VMSSiteMessageBean siteMessage) {
        Intent intent = new Intent(context, MessageEventListActivity.class);
        intent.putExtra(EXTRA_SITE_MESSAGE, siteMessage);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        device = (DeviceBeanForMessageSelect) getIntent().getSerializableExtra("message_device_info");
        RecyclerView listView = new RecyclerView(this);
        listView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new MessageEventAdapter(this, new UniqueQueue<CloudPlayItem>(), this, messages);
        if (device != null) {
            adapter.setDevice(device);
        }
        listView.setAdapter(adapter);
        setContentView(listView);
        loadMessages();
    }

    private void loadMessages() {
        messages.clear();
        if (device != null) {
            setTitle(device.getDisplayAlias());
            messages.addAll(appContext.msgGetMessageAll(device.getDeviceID(), device.getChannelID()));
        } else {
            VMSSiteMessageBean site = (VMSSiteMessageBean) getIntent().getSerializableExtra(EXTRA_SITE_MESSAGE);
            if (site != null) {
                setTitle(site.getSiteName());
            }
            messages.addAll(appContext.getVMSDeviceAlertGetMessagePageList(0, VMS_PAGE_SIZE));
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onItemClick(int position) {
        if (device != null && position >= 0 && position < messages.size()) {
            MessageDetailActivity.launchForMessage(this, device, messages.get(position), position, null, null, null, false, 0);
        }
    }

    @Override
    public void onItemLongClick(int position, View view, int x, int y) {
    }
}
