/*
 * Lists the devices that are online and support message push, and lets the user turn push on or
 * off for a whole device or for one channel. A toggle from a row arrives in onPushToggled. It
 * records the device and channel in the temp fields, blocks share-only users, and sends an
 * asynchronous request whose id it keeps. The event handler matches the reply by that id, then
 * updates the adapter or shows the error. The temp fields are shared state between the request and
 * its reply, so only the latest toggle's reply is applied.
 */
package com.jaltatia.ipc.ui.message;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.ColorRes;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jaltatia.ipc.bean.ChannelBean;
import com.jaltatia.ipc.bean.DeviceBean;
import com.jaltatia.ipc.bean.IPCAppEvent;
import com.jaltatia.ipc.common.BaseActivity;
import com.jaltatia.vigi.R;

import java.util.ArrayList;
import java.util.Iterator;

public class MessageDeviceSettingActivity extends BaseActivity implements DeviceManageAdapter.PushSwitchListener {

    /**
     * Passed as the third argument of every push request. The channel the user tapped is passed
     * separately.
     */
    private static final int DEFAULT_CHANNEL_INDEX = 0;

    private LinearLayout mDeviceListLayout;
    private RecyclerView mDeviceRV;
    private LinearLayout mNoDeviceLayout;

    private DeviceManageAdapter mDeviceAdapter;
    private ArrayList<DeviceBean> mDeviceList;

    /**
     * Device and channel of the pending push request, read back when the reply arrives. A channel
     * index of -1 means the device as a whole.
     */
    private DeviceBean mTempSelectedDev;
    private int mTempSelectedChannelIndex;
    /**
     * Id of the last push request. A positive value means the request was sent; otherwise it is an
     * error code for getErrorMessage.
     */
    private int mMessagePushRequestId;

    private IPCAppEvent.AppEventHandler mAppEventHandler = new IPCAppEvent.AppEventHandler() {
        @Override
        public void onEventMainThread(IPCAppEvent.AppEvent event) {
            // Events for other requests are ignored, so only the reply to the latest toggle is
            // handled.
            if (mMessagePushRequestId == event.id) {
                dismissLoadingDialog();
                if (event.param0 == 0) {
                    // 修改为对应通道的状态
                    DeviceBean target = appContext.devGetDeviceBeanById(mTempSelectedDev.getDeviceID(), 0);
                    mDeviceAdapter.togglePushStatus(mTempSelectedDev, target.getChannelList(), mTempSelectedChannelIndex);
                } else {
                    showToast(appContext.getErrorMessage(event.param1));
                }
            }
        }
    };

    private void loadOnlineDevices() {
        mDeviceList = new ArrayList<>();
        // Entries that are offline or lack push support are removed in place through the iterator.
        // Only the survivors are copied into mDeviceList.
        ArrayList<DeviceBean> devices = appContext.devGetDeviceList(0);
        Iterator<DeviceBean> iterator = devices.iterator();
        while (iterator.hasNext()) {
            DeviceBean device = iterator.next();
            if (device.isOnline() && device.isSupportMessagePush()) {
                continue;
            }
            iterator.remove();
        }
        mDeviceList.addAll(devices);
        if (mDeviceList.size() > 0) {
            mTempSelectedDev = mDeviceList.get(0);
        }
        // -1 selects device level rather than any channel until a row is toggled.
        mTempSelectedChannelIndex = -1;
    }

    private void initViews() {
        com.jaltatia.ipc.common.TitleBar mTitleBar = findViewById(R.id.title_bar);

        mTitleBar.setCenterTitle(getString(R.string.message_device_management_item))
                .setBarBackgroundColor(getResources().getColor(R.color.common_menu_bg))
                .setLeftBackThemed(this)
                .setDividerVisibility(View.GONE);

        mDeviceListLayout = findViewById(R.id.device_list_layout);
        mDeviceRV = findViewById(R.id.devicelist_recyclerview);
        mNoDeviceLayout = findViewById(R.id.no_devices_layout);

        // Exactly one of the list layout and the "no devices" layout is visible, depending on
        // whether any device survived the filter.
        mDeviceListLayout.setVisibility(mDeviceList.size() > 0 ? View.VISIBLE : View.GONE);
        mNoDeviceLayout.setVisibility(mDeviceList.size() > 0 ? View.GONE : View.VISIBLE);

        mDeviceAdapter = new DeviceManageAdapter(this, mDeviceList, this);
        mDeviceRV.setAdapter(mDeviceAdapter);
        mDeviceRV.setLayoutManager(new LinearLayoutManager(this));
    }

    @Override
    @ColorRes
    protected int getStatusBarColor() {
        return R.color.common_menu_bg;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.title_bar_left_back_iv) {
            onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message_device_setting);
        // The handler is registered before any request can be sent, so no reply is missed. The
        // device list must be loaded before initViews, which sizes the layouts and builds the
        // adapter from it.
        appContext.registerEventListener(mAppEventHandler);
        loadOnlineDevices();
        initViews();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        appContext.unregisterEventListener(mAppEventHandler);
    }

    @Override
    public void onPushToggled(DeviceBean target, int channelIndex) {
        mTempSelectedDev = target;
        mTempSelectedChannelIndex = channelIndex;

        // Shared access is refused in two cases. The first is an NVR from another account where
        // the whole device is toggled (-1) or the chosen child channel only allows video play. The
        // second is a non-NVR whose share only allows video play. Example: a shared NVR with
        // channelIndex 2, whose child 2 is play-only, gets the toast and no request is sent.
        if ((target.isNVR() && target.isFromOther() && (channelIndex == -1
                || channelIndex != -1 && target.getChildren().get(channelIndex).isShareUserAndOnlySupportVideoPlay()))
                || (!target.isNVR() && target.isShareUserAndOnlySupportVideoPlay())) {
            showToast(getString(R.string.device_share_no_permission_tip));
            return;
        }

        // The current state comes from the child channel when an index is given, else from the
        // device. The request asks for its inverse.
        boolean messagePushOn = channelIndex >= 0 ? target.getChildren().get(channelIndex).getChannelMessagePushStatus() : target.isMessagePushOn();
        mMessagePushRequestId = appContext.devReqSetMessagePush(target.getDeviceID(), !messagePushOn, DEFAULT_CHANNEL_INDEX, channelIndex);
        if (mMessagePushRequestId > 0) {
            showLoading("");
        } else {
            showToast(appContext.getErrorMessage(mMessagePushRequestId));
        }
    }
}
