/*
 * Shows the user's service messages in a list whose rows are read by index straight from
 * appContext's service-message store, and handles taps, long presses and incoming broadcasts on
 * it. refreshList takes a fresh snapshot in appContext and then notifies the adapter, so every
 * redraw goes through that pair. A long press opens an anchored popup; delete or mark selects only
 * that message in appContext, sends an asynchronous request and keeps its id so eventHandler can
 * match the reply and refresh. Refreshes that arrive while the popup shows, the list scrolls or
 * layout is computing are held in pendingRefresh and run on popup dismiss or scroll idle.
 */
package com.jaltatia.ipc.ui.message;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jaltatia.foundation.Logger;
import com.jaltatia.ipc.bean.DeviceBean;
import com.jaltatia.ipc.bean.IPCAppEvent;
import com.jaltatia.ipc.bean.ServiceMsgBean;
import com.jaltatia.ipc.bean.VideoConfigureBean;
import com.jaltatia.ipc.foundation.dialog.TipsDialog;
import com.jaltatia.ipc.ui.common.AnchoredPopupWindow;
import com.jaltatia.ipc.ui.deviceSetting.entrance.DeviceSettingActivity;
import com.jaltatia.ipc.ui.preview.PreviewActivity;
import com.jaltatia.ipc.util.DataRecordUtils;
import com.jaltatia.ipc.util.IpcCommonUtils;
import com.jaltatia.vigi.R;

import java.util.HashMap;

public class MessageServiceListActivity extends MessageBaseActivity implements View.OnClickListener {
    public final static String TAG = "MessageServiceListActivity";

    public final static int INVALID_REQUEST_ID = -1;
    public final static int STATUS_NORMAL = 0;
    public final static int STATUS_LOADING = 1;
    public final static int STATUS_FAILED = 2;

    /**
     * Ids returned by appContext's asynchronous request calls; eventHandler compares each incoming
     * event id against these three to decide which result handler runs.
     */
    private int deleteRequestId;
    private int markRequestId;
    private int shareQueryRequestId;

    //message category
    public final static int TYPE_NONE = 0;
    public final static int TYPE_ANNOUNCEMENT = 1;
    public final static int TYPE_ALERT = 2;
    public final static int TYPE_DEVICE = 3;
    public final static int TYPE_CLOUD_STORAGE = 4;
    public final static int TYPE_SHARE = 5;
    public final static int TYPE_OTHER = 6;

    /**
     * Set when a refresh cannot run at once (popup open, list scrolling, layout computing); the
     * popup dismiss listener or the scroll-idle listener clears it and refreshes.
     */
    private boolean pendingRefresh;
    /**
     * True from showItemMenu until the popup's dismiss listener runs; while set, the item touch
     * listener intercepts every touch on the list.
     */
    private boolean isMenuShowing;
    /**
     * Raw screen coordinates of the last ACTION_DOWN on the list, later used as the popup position
     * for a long press.
     */
    private float touchRawX;
    private float touchRawY;

    /**
     * Index of the last tapped row; openDeviceForMessage and isDeviceAvailable read the message at
     * this index, so onItemClicked must set it before calling them.
     */
    private int clickedPosition;

    private RecyclerView recyclerView;
    private ServiceMsgAdapter adapter;
    private AnchoredPopupWindow popupMenu;
    private TipsDialog tipsDialog;

    /**
     * Row whose popup menu is open; the delete dialog and the mark item act on this index rather
     * than on the clicked position.
     */
    private int longPressPosition;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message_service);
        // The handlers are fields so the same instances can be unregistered in onDestroy.
        appContext.registerEventListener(eventHandler);
        appContext.registerEventListener(broadcastEventHandler);
        initViews();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        appContext.unregisterEventListener(eventHandler);
        appContext.unregisterEventListener(broadcastEventHandler);
        dismissPendingPush();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Rebinding rows while the popup is anchored to one of them would disturb the highlighted
        // row, so the refresh waits for dismiss.
        if (popupMenu != null && popupMenu.isShowing()) {
            pendingRefresh = true;
        } else {
            // refresh list when activity resume and popup is not shown
            refreshList();
        }
    }

    private void initViews() {
        findViewById(R.id.title_bar_left_back_iv).setOnClickListener(this);
        ((TextView) findViewById(R.id.title_bar_center_tv)).setText(getString(R.string.message_service));
        recyclerView = (RecyclerView) findViewById(R.id.message_service_recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new ServiceMsgAdapter();
        recyclerView.setAdapter(adapter);
        recyclerView.addOnItemTouchListener(new RecyclerView.OnItemTouchListener() {
            @Override
            public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
                // Only the down event is recorded; when the long press fires later, these still
                // hold where the press began.
                if (e.getAction() == MotionEvent.ACTION_DOWN) {
                    touchRawX = e.getRawX();
                    touchRawY = e.getRawY();
                }
                //when menu is showing onTouch will be intercepted so the anchored view will not lose focus
                return isMenuShowing;
            }

            @Override
            public void onTouchEvent(RecyclerView rv, MotionEvent e) {

            }

            @Override
            public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {

            }
        });

        //refresh list when recyclerView is on idle
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Uses the activity's recyclerView field rather than the callback parameter;
                // notifying while RecyclerView computes layout throws, so the deferred refresh
                // also waits for that to end.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && !MessageServiceListActivity.this.recyclerView.isComputingLayout() && pendingRefresh) {
                    pendingRefresh = false;
                    refreshList();
                }
            }
        });
    }

    /**
     * 当首个可见项离顶部不超过可见项数的一半时，将列表滚动到顶部
     */
    private void scrollListToTop() {
        if (recyclerView == null) {
            return;
        }

        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        // Example: first visible 3 and last 12 give centerPos (12 - 3) / 2 = 4, and 3 <= 4 jumps
        // to the top; first 10 and last 18 give 4, so the list stays. An empty list returns -1 for
        // both, centerPos 0, and abs(-1) = 1 keeps it from scrolling.
        int firstPos = layoutManager.findFirstVisibleItemPosition();
        int lastPos = layoutManager.findLastVisibleItemPosition();

        int centerPos = (lastPos - firstPos) / 2;
        if (Math.abs(firstPos) <= centerPos)
            ((LinearLayoutManager) recyclerView.getLayoutManager()).scrollToPositionWithOffset(0, 0);
    }

    private IPCAppEvent.AppEventHandler eventHandler = new IPCAppEvent.AppEventHandler() {
        @Override
        public void onEventMainThread(IPCAppEvent.AppEvent event) {
            // Replies are routed by request id; an event matching none of the three ids is
            // ignored.
            if (deleteRequestId == event.id) {
                onDeleteResult(event);
            } else if (markRequestId == event.id) {
                onMarkResult(event);
            } else if (shareQueryRequestId == event.id) {
                // The share-list reply only closes the loading dialog opened by requestShareList.
                dismissLoadingDialog();
            }
        }
    };

    private void openDeviceForMessage(DeviceBean deviceBean) {
        if (deviceBean == null) {
            return;
        }
        ServiceMsgBean message = adapter.getMessage(clickedPosition);
        // A type 0 device is treated as having no channel, so the message's channel is set to -1
        // before it is used.
        if (deviceBean.getType() == 0) {
            message.channelId = -1;
        }
        // subtype 14 opens the preview, subtype 15 opens the device settings
        int subType = message.subType[0];
        // Any subtype other than 14 or 15 does nothing here.
        if (subType != 14) {
            if (subType == 15) {
                DeviceSettingActivity.startWithSnapshot(this, message.deviceId, 0, message.channelId, "");
            }
        } else {
            // Preview opens for this one device and channel, locked to a single page, with window
            // switching, sharing and database updates turned off.
            VideoConfigureBean configureBean = new VideoConfigureBean();
            configureBean.setSupportSwitchWindowNum(false);
            configureBean.setSupportShare(false);
            configureBean.setLockInSinglePage(true);
            configureBean.setUpdateDatabase(false);
            // Stores list type 0 under last_preview_list_type before the preview starts.
            SharedPreferences.Editor editor = getSharedPreferences("last_list_type_sp", Context.MODE_PRIVATE).edit();
            editor.putInt("last_preview_list_type", 0);
            editor.apply();
            PreviewActivity.startPreview(this, new long[]{message.deviceId}, new int[]{message.channelId}, 0, 1, configureBean);
        }
    }

    private void onDeleteResult(IPCAppEvent.AppEvent event) {
        refreshList();
    }

    private void showItemMenu(View view, int position) {
        View content;
        isMenuShowing = true;
        // Read messages get a delete-only menu; unread ones get a menu with delete and mark.
        if (appContext.serviceMsgGetMsgAtIndex(position).read) {
            content = LayoutInflater.from(this).inflate(R.layout.dialog_delete_item, null);
            content.findViewById(R.id.dialog_delete_item).setOnClickListener(this);
        } else {
            content = LayoutInflater.from(this).inflate(R.layout.dialog_message_delete_or_mark_device_menu, null);
            TextView deleteItem = (TextView) content.findViewById(R.id.message_dialog_delete_item);
            TextView markItem = (TextView) content.findViewById(R.id.message_dialog_mark_item);
            deleteItem.setOnClickListener(this);
            markItem.setOnClickListener(this);
            // Inside this branch the message is unread, so the mark item shows the
            // message_menu_read label.
            markItem.setText(appContext.serviceMsgGetMsgAtIndex(position).read ? R.string.message_menu_unread : R.string.message_menu_read);
        }
        // The popup is placed at the raw touch point captured by the item touch listener.
        popupMenu = new AnchoredPopupWindow(this, content, recyclerView, (int) touchRawX, (int) touchRawY);
        final View anchoredView = view.findViewById(R.id.item_content);
        // Highlights the pressed row; the dismiss listener restores its selector background,
        // clears isMenuShowing and runs any refresh held back meanwhile.
        anchoredView.setBackgroundResource(R.drawable.shape_gray4_bg_with_8dp_corner);
        popupMenu.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                anchoredView.setBackgroundResource(R.drawable.selector_message_service_list_item);
                isMenuShowing = false;
                //refresh list when dismiss popup if has one dropped
                if (pendingRefresh) {
                    pendingRefresh = false;
                    refreshList();
                }
            }
        });
        // Recorded so the menu's click handlers act on this row.
        longPressPosition = position;
    }

    private void onMarkResult(IPCAppEvent.AppEvent event) {
        // Clears the selection used for the mark request before refreshing.
        appContext.serviceMsgDeselectAll();
        refreshList();
    }

    private void onItemClicked(int position) {
        clickedPosition = position;
        ServiceMsgBean message = adapter.getMessage(position);
        DeviceBean deviceBean = appContext.devGetDeviceBeanById(message.deviceId, 0);

        // Same rule as in openDeviceForMessage: a type 0 device gets channel -1, and this runs
        // before isDeviceAvailable reads the channel.
        if (deviceBean != null && deviceBean.getType() == 0) {
            message.channelId = -1;
        }

        // Tapping an unread message selects only that row and asks appContext to mark it read; the
        // reply reaches onMarkResult through eventHandler.
        if (!message.read) {
            appContext.serviceMsgDeselectAll();
            appContext.serviceMsgSetSelect(position, true);
            markRequestId = appContext.serviceMsgReqMarkSelectedMsgs(true);
        }

        //获取消息类型
        int msgCategory = getMsgCategory(2, message);

        if (msgCategory == -1) {
            Logger.d(TAG, "the type is not exist or subType's length is 0.");
        }

        // The click is reported before any navigation, including for messages that return early
        // below.
        reportItemClick(message, msgCategory);

        //设备不存在
        if (!isDeviceAvailable(deviceBean) && message.subType != null && message.subType.length > 0
                && 13 == message.subType[0]) {
            showWarningToast(getString(R.string.share_device_not_exist));
            return;
        }

        switch (msgCategory) {
            case TYPE_NONE:
            case -1:
                // isDeviceRelated returns false for every message, so this branch currently opens
                // MessageServiceTextActivity for each message.
                if (isDeviceRelated(message)) {
                    if (!isDeviceAvailable(deviceBean)) {
                        requestShareList();
                    } else {
                        // For an available device, subtype 15 queries the share list here instead
                        // of opening settings.
                        if (message.subType[0] == 15) {
                            requestShareList();
                        } else {
                            openDeviceForMessage(deviceBean);
                        }
                    }
                } else {
                    MessageServiceTextActivity.start(this, message);
                }
                break;
            case TYPE_CLOUD_STORAGE:
                if (!isDeviceAvailable(deviceBean)) {
                    showWarningToast(getString(R.string.share_device_not_exist));
                }
                break;
            case TYPE_SHARE:
                if (!isDeviceAvailable(deviceBean)) {
                    showWarningToast(getString(R.string.share_device_not_exist));
                }
                break;
            default:
                break;
        }
    }

    private void requestShareList() {
        showLoadingDialog("");
        // A negative id means the request was not sent, so the loading dialog closes at once;
        // otherwise eventHandler closes it when the matching reply arrives.
        if ((shareQueryRequestId = appContext.shareReqQueryOtherShareList(true)) < 0) {
            dismissLoadingDialog();
        }
    }

    private void reportItemClick(ServiceMsgBean bean, int msgCategory) {
        HashMap<String, String> map = new HashMap<>();
        DeviceBean deviceBean = appContext.devGetDeviceBeanById(bean.deviceId, 0);
        if (deviceBean != null) {
            // Type 0 devices are reported as "ipc" and any other type as "nvr"; an unknown device
            // adds no "dety" entry.
            map.put("dety", deviceBean.getType() == 0 ? "ipc" : "nvr");
        }

        // The operand stays empty unless the category is cloud storage or share.
        String operand = "";

        if (msgCategory == TYPE_CLOUD_STORAGE) {
            operand = getString(R.string.operands_cloud_storage_item);

        } else if (msgCategory == TYPE_SHARE) {
            operand = getString(R.string.operands_service_msg_share_item);
        }

        DataRecordUtils.trackViewEvent(operand,
                getString(R.string.action_click),
                appContext.getUsername(), this, map);
    }

    public static void start(Context context) {
        context.startActivity(new Intent(context, MessageServiceListActivity.class));
    }

    private void refreshList() {
        // The snapshot must come before the notify, because getItemCount and onBindViewHolder read
        // appContext's data by index.
        appContext.serviceMsgSnapShot();
        adapter.notifyDataSetChanged();
    }

    private boolean isDeviceRelated(ServiceMsgBean message) {
        return false;
    }

    private boolean isDeviceAvailable(DeviceBean deviceBean) {
        if (deviceBean == null) {
            return false;
        }
        // A device id of -1 counts as unavailable even when a bean was found.
        if (deviceBean.getDeviceID() == -1) {
            return false;
        }
        // A type 1 device is available only when it has a channel matching the clicked message's
        // channelId; type 0 is available whenever found, and any other type is not.
        if (deviceBean.getType() == 1) {
            return deviceBean.getChannelBeanByID(adapter.getMessage(clickedPosition).channelId) != null;
        } else
            return deviceBean.getType() == 0;
    }

    /**
     * Maps the first subtype of the message to a category for the given operation, -1 if none applies.
     */
    public int getMsgCategory(int operation, ServiceMsgBean serviceMsgBean) {
        // A null message, null subtype array or empty array gives -1 for every operation.
        if (serviceMsgBean == null || serviceMsgBean.subType == null || serviceMsgBean.subType.length == 0) {
            return -1;
        }

        // Operation 1 maps subtypes 2, 4, 8, 9 and 13 to 16 to TYPE_NONE; operation 0 maps 2 to 7
        // to TYPE_ANNOUNCEMENT; any other pair returns -1, e.g. operation 0 with subtype 8.
        switch (operation) {
            case 1:
                switch (serviceMsgBean.subType[0]) {
                    case 2:
                    case 4:
                    case 8:
                    case 9:
                    case 13:
                    case 14:
                    case 15:
                    case 16:
                        return TYPE_NONE;
                    default:
                        return -1;
                }
            case 0:
                switch (serviceMsgBean.subType[0]) {
                    case 2:
                    case 3:
                    case 4:
                    case 5:
                    case 6:
                    case 7:
                        return TYPE_ANNOUNCEMENT;
                    default:
                        break;
                }
                break;
            default:
                break;
        }
        return -1;
    }

    private IPCAppEvent.AppBroadcastEventHandler broadcastEventHandler = new IPCAppEvent.AppBroadcastEventHandler() {
        @Override
        public void onEventMainThread(IPCAppEvent.AppBroadcastEvent event) {
            Log.d(TAG, "on receive msg " + event.toString());

            // Only broadcasts with param0 16 trigger a refresh; all others are just logged.
            switch (event.param0) {
                case 16:
                    //if popup is not showing
                    if (!isMenuShowing && (popupMenu == null || !popupMenu.isShowing())) {
                        //if recycler view is not computing layout or scrolling
                        if (recyclerView == null || (!recyclerView.isComputingLayout() && recyclerView.getScrollState() == RecyclerView.SCROLL_STATE_IDLE)) {
                            // Scrolling before the refresh takes a reader already near the top to
                            // the head of the list, while one scrolled further down keeps the
                            // position.
                            scrollListToTop();
                            refreshList();
                            //pending refresh while computing or scrolling to avoid exception when notifyXXX
                        } else {
                            pendingRefresh = true;
                        }
                        // if popup menu is showing, pending refresh
                    } else {
                        pendingRefresh = true;
                    }
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_bar_left_back_iv:
                finish();
                break;
            case R.id.message_dialog_delete_item:
            case R.id.dialog_delete_item:
                // Clears any held refresh, since the delete or mark reply refreshes the list
                // through eventHandler.
                pendingRefresh = false;
                // The dialog is built once and reused; its listener reads longPressPosition at
                // click time, so it always acts on the row whose menu was open last.
                if (tipsDialog == null) {
                    tipsDialog = TipsDialog.newInstance(getString(R.string.message_alert_dialog_content), "", true, true)
                            .setButtonText(1, getResources().getString(R.string.common_cancel))
                            .setButtonText(2, getResources().getString(R.string.common_delete))
                            .setButtonClickListener(new TipsDialog.ButtonClickListener() {
                                @Override
                                public void onButtonClickListener(int id, TipsDialog dialog) {
                                    // Button 1 is the cancel button set above; any other id
                                    // selects only the long-pressed row and requests its deletion.
                                    if (id == 1) {
                                        dialog.dismiss();
                                    } else {
                                        appContext.serviceMsgDeselectAll();
                                        appContext.serviceMsgSetSelect(longPressPosition, true);
                                        deleteRequestId = appContext.serviceMsgReqDeleteSelectedMsg();
                                        dialog.dismiss();
                                    }
                                }
                            });
                }
                tipsDialog.show(getSupportFragmentManager(), TAG);
                // Dismissing the popup runs its dismiss listener, which restores the row
                // background.
                popupMenu.dismiss();
                break;
            case R.id.message_dialog_mark_item:
                pendingRefresh = false;
                appContext.serviceMsgDeselectAll();
                appContext.serviceMsgSetSelect(longPressPosition, true);
                // Requests the opposite of the row's current read flag; the reply reaches
                // onMarkResult.
                markRequestId = appContext.serviceMsgReqMarkSelectedMsgs(!appContext.serviceMsgGetMsgAtIndex(longPressPosition).read);
                popupMenu.dismiss();
                break;
            default:
                break;
        }
    }

    private class ServiceMsgAdapter extends RecyclerView.Adapter {
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new MessageViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.listitem_message_service, parent, false));
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            if (holder instanceof MessageViewHolder) {
                MessageViewHolder typeHolder = (MessageViewHolder) holder;

                // Rows are read from appContext rather than from a list held by the adapter, so
                // data and count come from the same snapshot.
                ServiceMsgBean item = appContext.serviceMsgGetMsgAtIndex(position);
                typeHolder.icon.setImageResource(getTypeIcon(item));
                styleDetailLink(item, typeHolder.detailLink);
                typeHolder.title.setText(item.title);
                typeHolder.unreadDot.setVisibility(item.read ? View.GONE : View.VISIBLE);
                typeHolder.time.setText(IpcCommonUtils.getRelativeTimeText(item.time, item.localTime, MessageServiceListActivity.this));
                typeHolder.content.setText(item.content);
            }
        }

        private void styleDetailLink(ServiceMsgBean message, TextView detailLink) {
            detailLink.setText(R.string.message_service_show_detail);
            detailLink.setTextColor(getResources().getColor(R.color.black_60));
        }

        @Override
        public int getItemCount() {
            return appContext.serviceMsgGetNumOfMsgInfo();
        }

        private int getTypeIcon(ServiceMsgBean message) {
            // Every message gets the announcement drawable.
            getMsgCategory(0, message);
            return R.drawable.message_service_announcement;
        }

        public ServiceMsgBean getMessage(int position) {
            return appContext.serviceMsgGetMsgAtIndex(position);
        }

        class MessageViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener {
            ImageView icon;
            TextView title;
            ImageView unreadDot;
            TextView time;
            TextView content;
            TextView detailLink;

            MessageViewHolder(View view) {
                super(view);
                icon = (ImageView) view.findViewById(R.id.iv_message_service_item_type);
                title = (TextView) view.findViewById(R.id.tv_message_service_item_title);
                unreadDot = (ImageView) view.findViewById(R.id.iv_message_service_item_unread_dot);
                time = (TextView) view.findViewById(R.id.tv_message_service_item_time);
                content = (TextView) view.findViewById(R.id.tv_message_service_item_describe);
                detailLink = (TextView) view.findViewById(R.id.tv_message_service_go_detail);
                view.setOnClickListener(this);
                view.setOnLongClickListener(this);

            }

            @Override
            public void onClick(View v) {
                // The layout position is the index the row was last bound with, which is the index
                // used to read appContext.
                onItemClicked(getLayoutPosition());
            }

            @Override
            public boolean onLongClick(View v) {
                showItemMenu(v, getLayoutPosition());
                // Returning true consumes the long press, so no click follows it.
                return true;
            }
        }
    }
}
