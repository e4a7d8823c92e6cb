/*
 * Shows the user's camera messages as an expandable list with one group per device, plus an
 * optional group for device-share messages, and runs read/unread and delete actions on them.
 * Refreshes arrive through RxBus events, resume and login changes and go through updateView,
 * refreshView and updateMessage, which rebuild mDeviceList from mIPCAppContext in place. A long
 * press opens an AnchoredPopupWindow and remembers the target device; menu actions send a request
 * and store its id, and mAppEventHandler matches the returned event id to pick the completion
 * handler that rebuilds the list. While the popup is showing, refreshes are deferred through
 * isNeedUpdate and run when it is dismissed.
 */
package com.jaltatia.ipc.ui.message;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jaltatia.ipc.app.AppLoginInfo;
import com.jaltatia.ipc.bean.DeviceBeanForMessageSelect;
import com.jaltatia.ipc.bean.IPCAppEvent;
import com.jaltatia.ipc.core.rx.RxBus;
import com.jaltatia.ipc.foundation.dialog.RoundProgressBar;
import com.jaltatia.ipc.foundation.dialog.TipsDialog;
import com.jaltatia.ipc.service.CloudType;
import com.jaltatia.ipc.service.PushMsgBean;
import com.jaltatia.ipc.ui.common.AnchoredPopupWindow;
import com.jaltatia.ipc.ui.deviceshare.DeviceShareMainActivity;
import com.jaltatia.ipc.ui.main.MainActivity;
import com.jaltatia.ipc.ui.main.MainActivityFragment;
import com.jaltatia.ipc.util.MsgSnapshotManager;
import com.jaltatia.vigi.R;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import io.reactivex.disposables.CompositeDisposable;

/**
 * Acts as the click listener for the header icons and popup menu items, as the button listener of
 * mDeleteDialog, and as the adapter's callback for taps, long presses and expand changes on
 * groups.
 */
public class MessageFragment extends MainActivityFragment implements View.OnClickListener, com.jaltatia.ipc.foundation.dialog.TipsDialog.ButtonClickListener, MessageDeviceAdapter.MessageItemListener {

    public static final String TAG = MessageFragment.class.getSimpleName();

    /**
     * Device or channel targeted by the last long press; it starts empty, so get() returns null
     * until a menu has been opened, and callers check for null before they act on it.
     */
    private WeakReference<DeviceBeanForMessageSelect> mMenuPopupWindowItem = new WeakReference<>(null);
    private IPCAppEvent.AppEventHandler mAppEventHandler;
    private View mContentView;
    private View mNoMsgView;
    private RecyclerView mListView;
    private MessageDeviceAdapter mDeviceAdapter;
    private List<MessageGroupItem> mDeviceList;
    private View mTitleLayout;
    private ImageView mSettingIv;
    private ImageView mClearItemIv;
    /**
     * Request ids returned by mIPCAppContext for pending operations; mAppEventHandler compares
     * each incoming event id against these four to route the result.
     */
    private int mDeleteReqId;
    private int mMarkReqId;
    private int mShareDeleteALLReqId;
    private int mShareMarkReqId;
    private AnchoredPopupWindow mMenuPopupWindow;
    /**
     * Serializes message operations: mark and delete requests run inside its execute calls.
     */
    private MsgSnapshotManager msgSnapshotManager = new MsgSnapshotManager(this);
    private CompositeDisposable disposables = new CompositeDisposable();

    private RoundProgressBar mTitlePb;
    private TextView mTitleTv;
    /**
     * Set when a refresh arrives while the popup menu is showing; the popup's dismiss listener
     * checks it and runs the deferred refreshView(true), which clears it again.
     */
    private boolean isNeedUpdate;
    /**
     * Remembers expansion per group key; expandMessageGroup expands only entries whose stored
     * value is true.
     */
    private Map<String, Boolean> mExpandGroupMap;

    private TipsDialog mDeleteDialog;

    /**
     * True when the share group is at the top of the list; updateMessage resets and recomputes it
     * on every rebuild.
     */
    private boolean mHasSharingMsg;

    public MessageFragment() {
    }

    public static MessageFragment newInstance() {
        Bundle args = new Bundle();
        MessageFragment fragment = new MessageFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Uses the index into mDeviceList as the adapter position for expandGroup, so it must run
     * after the list is rebuilt and notifyDataSetChanged is called. Groups that are not
     * expandable, or have no map entry, stay collapsed.
     */
    private void expandMessageGroup() {
        int itemCount = mDeviceList.size();
        for (int i = 0; i < itemCount; i++) {
            MessageGroupItem item = mDeviceList.get(i);
            if (item.isExpandable() && isGroupExpand(mExpandGroupMap.get(item.getKey()))) {
                mDeviceAdapter.expandGroup(i);
            }
        }
    }

    /**
     * Treats a missing map entry (null) as collapsed.
     */
    private boolean isGroupExpand(Boolean value) {
        return value != null && value;
    }

    /**
     * Builds the groups in two passes. The first creates one group per distinct device ID in
     * first-seen order, thanks to LinkedHashMap, taking the type flag and alias from that first
     * entry. The second adds every entry, including the first, to its group. Example: entries
     * A/ch1, B, A/ch2 give groups [A(ch1, ch2), B]. A null or empty input gives an empty list.
     */
    private List<DeviceMessageGroup> factoryMessageGroup(List<DeviceBeanForMessageSelect> devices) {
        List<DeviceMessageGroup> list = new ArrayList<>();
        Map<String, DeviceMessageGroup> deviceMap = new LinkedHashMap<>();
        if (devices != null && devices.size() > 0) {
            for (DeviceBeanForMessageSelect device : devices) {
                if (!deviceMap.containsKey(device.getDeviceID())) {
                    deviceMap.put(device.getDeviceID(),
                            new DeviceMessageGroup(1 == device.getDeviceType(),
                                    device.getDeviceID(), device.getAlias()));
                }
            }
            for (DeviceBeanForMessageSelect device : devices) {
                DeviceMessageGroup item = deviceMap.get(device.getDeviceID());
                if (item != null) {
                    item.addDevice(device);
                }
            }
            for (Map.Entry<String, DeviceMessageGroup> entry : deviceMap.entrySet()) {
                list.add(entry.getValue());
            }
        }
        return list;
    }

    /**
     * Must run before initView, because the adapter is handed this list object; later updates only
     * clear and refill it, so the adapter keeps seeing the current contents.
     */
    private void initData() {
        mDeviceList = new ArrayList<>();
        mExpandGroupMap = new HashMap<>();
    }

    /**
     * Routes each app event by its request id. On a delete result the device's local messages are
     * cleared first, then the loading indicator is hidden and the completion handler rebuilds the
     * list.
     */
    private void initHandler() {
        mAppEventHandler = event -> {
            if (mDeleteReqId == event.id) {
                if (mMenuPopupWindowItem.get() != null) {
                    mIPCAppContext.clearCurrentDeviceMessages(mMenuPopupWindowItem.get().getDeviceID(), mMenuPopupWindowItem.get().getChannelID());
                }
                dismissLoading();
                onDeleteComplete(event);
            } else if (mMarkReqId == event.id) {
                dismissLoading();
                onMarkComplete(event);
            } else if (mShareMarkReqId == event.id) {
                dismissLoading();
                onShareMarkComplete(event);
            } else if (mShareDeleteALLReqId == event.id) {
                dismissLoading();
                onShareDeleteComplete(event);
            }
        };
    }

    /**
     * Both subscriptions are kept in disposables and disposed in onDestroy. A device update
     * refreshes the view, and a login event with loggedIn true re-runs the visible-page update.
     */
    private void initObserve() {
        disposables.add(RxBus.get().toObservable(MessageEvents.DeviceUpdateEvent.class).subscribe(deviceUpdateEvent -> updateView(deviceUpdateEvent.refresh)));
        disposables.add(RxBus.get().toObservable(MessageEvents.LoginStateEvent.class).subscribe(loginStateEvent -> {
            if (loginStateEvent.loggedIn) {
                updateWhenPageVisible();
            }
        }));
    }

    /**
     * Wires the header icons and the RecyclerView to this fragment. mDeleteDialog is created only
     * once; the confirmation dialogs below are shown only while it is not visible.
     */
    private void initView(View view) {
        mNoMsgView = view.findViewById(R.id.message_no_msg_layout);
        mTitlePb = view.findViewById(R.id.message_title_progress_bar);
        mTitleTv = view.findViewById(R.id.message_device_list_title_tv);
        mTitleTv.getPaint().setFakeBoldText(true);
        mTitleLayout = view.findViewById(R.id.message_device_list_title);
        mSettingIv = view.findViewById(R.id.message_setting_iv);
        mSettingIv.setOnClickListener(this);
        mClearItemIv = view.findViewById(R.id.message_clean_up_iv);
        mClearItemIv.setOnClickListener(this);
        mListView = view.findViewById(R.id.message_device_lv);
        mListView.setLayoutManager(new LinearLayoutManager(getContext()));
        mDeviceAdapter = new MessageDeviceAdapter(getActivity(), mIPCAppContext, mDeviceList, mHasSharingMsg);
        mDeviceAdapter.setItemClickListener(this);
        mListView.setAdapter(mDeviceAdapter);

        if (mDeleteDialog == null) {
            mDeleteDialog = TipsDialog.newInstance(getString(R.string.message_alert_dialog_content), "", true, true)
                    .setButtonText(1, getString(R.string.common_cancel))
                    .setButtonText(2, getString(R.string.common_delete))
                    .setButtonClickListener(this);

        }
        updateLoginStatus();
    }

    /**
     * Asks for confirmation before deleting all share messages. Button 1 is Cancel. On confirm it
     * selects every share message, clears the share unread count and requests deletion; the result
     * then comes back through mShareDeleteALLReqId to onShareDeleteComplete. The popup menu is
     * dismissed in every case.
     */
    private void popupWindowforSharing() {
        if (!mDeleteDialog.isVisible()) {
            TipsDialog.newInstance(getString(R.string.message_alert_dialog_content), "", true, true)
                    .setButtonText(1, getResources().getString(R.string.common_cancel))
                    .setButtonText(2, getResources().getString(R.string.common_delete))
                    .setButtonClickListener((id, tipsDialog) -> {
                        if (1 == id) {
                            tipsDialog.dismiss();
                        } else {
                            showLoading("");
                            msgSnapshotManager.execute(() -> {
                                mIPCAppContext.shareMsgSelectAll();
                                mIPCAppContext.clearDeviceShareNewUnreadCount();
                                mShareDeleteALLReqId = mIPCAppContext.shareMsgReqDeleteSelectedMsg();
                            });
                            tipsDialog.dismiss();
                        }
                    }).show(requireFragmentManager(), TAG);
        }
        mMenuPopupWindow.dismiss();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.message_setting_iv:
                startActivity(new Intent(getActivity(), MessageSettingActivity.class));
                break;
            // The clean-up icon only clears the unread counters and rebuilds the list locally. It
            // sends no request, so no completion event is expected.
            case R.id.message_clean_up_iv:
                if (!mDeleteDialog.isVisible()) {
                    TipsDialog.newInstance(getString(R.string.message_clean_up_dialog_content), "", true, true)
                            .setButtonText(1, getResources().getString(R.string.common_cancel))
                            .setButtonText(2, getResources().getString(R.string.common_ok))
                            .setButtonClickListener((id, tipsDialog) -> {
                                if (1 == id) {
                                    tipsDialog.dismiss();
                                } else {
                                    mIPCAppContext.clearAllNewUnreadCount();
                                    onAllDeleteComplete();
                                    tipsDialog.dismiss();
                                }
                            }).show(requireFragmentManager(), TAG);
                }
                break;
            // Mark action for the long-pressed device. The unread count is read inside the
            // snapshot manager: if it is above zero, every message is selected; otherwise
            // everything is deselected and msgSetSelect is called with 0 and 1. Both branches send
            // the mark request with true, and the id routes the result to onMarkComplete.
            case R.id.message_dialog_mark_item:
                if (mMenuPopupWindowItem.get() != null) {
                    showLoading("");
                    msgSnapshotManager.execute(() -> {

                        String deviceID = mMenuPopupWindowItem.get().getDeviceID();
                        int channelID = mMenuPopupWindowItem.get().getChannelID();

                        int unreadCount = mIPCAppContext.msgGetUnreadMessageCount(deviceID, 0, new int[]{0}, channelID);

                        mIPCAppContext.msgSnapshot(deviceID, channelID);
                        if (unreadCount > 0) {
                            mIPCAppContext.msgSelectAll(deviceID, channelID);
                            mMarkReqId = mIPCAppContext.msgReqMarkSelectedMessages(deviceID, true, channelID);
                        } else {
                            mIPCAppContext.msgDeselectAll(deviceID, channelID);
                            mIPCAppContext.msgSetSelect(deviceID, 0, 1, channelID);
                            mMarkReqId = mIPCAppContext.msgReqMarkSelectedMessages(deviceID, true, channelID);
                        }
                    });
                }
                mMenuPopupWindow.dismiss();
                break;
            // Delete action for the long-pressed device after confirmation. It takes a snapshot,
            // selects all messages, clears the new-unread count and requests deletion;
            // mDeleteReqId routes the result to onDeleteComplete.
            case R.id.message_dialog_delete_item:
                if (!mDeleteDialog.isVisible()) {
                    TipsDialog.newInstance(getString(R.string.message_alert_dialog_content), "", true, true)
                            .setButtonText(1, getResources().getString(R.string.common_cancel))
                            .setButtonText(2, getResources().getString(R.string.common_delete))
                            .setButtonClickListener((id, tipsDialog) -> {
                                if (1 == id) {
                                    tipsDialog.dismiss();
                                } else {
                                    if (mMenuPopupWindowItem.get() != null) {
                                        showLoading("");
                                        msgSnapshotManager.execute(() -> {

                                            String deviceID = mMenuPopupWindowItem.get().getDeviceID();
                                            int channelID = mMenuPopupWindowItem.get().getChannelID();

                                            mIPCAppContext.msgSnapshot(deviceID, channelID);
                                            mIPCAppContext.msgSelectAll(deviceID, channelID);
                                            mIPCAppContext.clearNewUnreadCount(deviceID, channelID);
                                            mDeleteReqId = mIPCAppContext.msgReqDeleteSelectedMessages(deviceID, channelID);
                                        });
                                    }
                                    tipsDialog.dismiss();
                                }
                            }).show(requireFragmentManager(), TAG);
                }
                mMenuPopupWindow.dismiss();
                break;
            default:
                break;
        }
    }

    /**
     * Whichever button is pressed, mDeleteDialog is only dismissed.
     */
    @Override
    public void onButtonClickListener(int id, TipsDialog tipsDialog) {
        mDeleteDialog.dismiss();
    }


    /**
     * The event listener is registered here and unregistered in onDestroy, so results are routed
     * for the whole lifetime of the fragment instance.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initHandler();
        mIPCAppContext.registerEventListener(mAppEventHandler);
    }

    /**
     * initData runs on every view creation, so a recreated view starts with an empty list and no
     * remembered expansion state.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mContentView = inflater.inflate(R.layout.fragment_message, container, false);
        initData();
        initView(mContentView);
        return mContentView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mIPCAppContext.unregisterEventListener(mAppEventHandler);
        disposables.dispose();
    }

    /**
     * Stores the negation of isExpand under the group key; expandMessageGroup later reads these
     * values when the list is rebuilt.
     */
    @Override
    public void onGroupExpandStatusChange(DeviceMessageGroup group, boolean isExpand) {
        if (isExpand) {
            mExpandGroupMap.put(group.getKey(), false);
        } else {
            mExpandGroupMap.put(group.getKey(), true);
        }
    }

    /**
     * Opens the event list for the channel that was tapped inside an expanded group.
     */
    @Override
    public void onItemChildClicked(DeviceMessageGroup group, int childPosition) {
        Intent intent = new Intent(getActivity(), MessageEventListActivity.class);
        intent.putExtra("message_device_info", group.getDevice(childPosition));
        startActivity(intent);
    }

    /**
     * Opens the event list for the first device of the tapped group.
     */
    @Override
    public void onItemClicked(DeviceMessageGroup group) {
        Intent intent = new Intent(getActivity(), MessageEventListActivity.class);
        intent.putExtra("message_device_info", group.getFirstDevice());
        startActivity(intent);
    }

    /**
     * Builds the menu for a single channel. A snapshot is taken so the unread count can set the
     * label to read or unread. The item is stored only as a weak reference for the later menu
     * clicks. The dismiss listener applies any refresh that was deferred while the menu was open.
     */
    @Override
    public void onItemLongChildClicked(DeviceMessageGroup group, View longAnchor, float x, float y, int childPosition) {
        View menuView = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_message_delete_or_mark_device_menu, null);
        View markLayout = menuView.findViewById(R.id.message_dialog_mark_layout);
        markLayout.setVisibility(View.GONE);
        TextView mDeleteMenuItem = menuView.findViewById(R.id.message_dialog_delete_item);
        TextView mMarkMenuItem = menuView.findViewById(R.id.message_dialog_mark_item);
        String deviceID = group.getDevice(childPosition).getDeviceID();
        int channelID = group.getDevice(childPosition).getChannelID();
        mIPCAppContext.msgSnapshot(deviceID, channelID);
        int unreadCount = mIPCAppContext.msgGetUnreadMessageCount(deviceID, channelID);
        mMarkMenuItem.setText(getResources().getString(unreadCount > 0 ? R.string.message_menu_read : R.string.message_menu_unread));
        mDeleteMenuItem.setOnClickListener(this);
        mMarkMenuItem.setOnClickListener(this);
        mMenuPopupWindow = new AnchoredPopupWindow((Activity) Objects.requireNonNull(getActivity()), menuView, longAnchor, (int) x, (int) y);
        mMenuPopupWindow.setOnDismissListener(() -> {
            if (isNeedUpdate) {
                refreshView(true);
            }
        });
        DeviceBeanForMessageSelect item = group.getDevice(childPosition);
        mMenuPopupWindowItem = new WeakReference<>(item);
    }

    /**
     * Same menu as for a child, but it targets the group's first device.
     */
    @Override
    public void onItemLongClicked(DeviceMessageGroup group, View longAnchor, float x, float y) {
        View menuView = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_message_delete_or_mark_device_menu, null);
        View markLayout = menuView.findViewById(R.id.message_dialog_mark_layout);
        markLayout.setVisibility(View.GONE);
        TextView mDeleteMenuItem = menuView.findViewById(R.id.message_dialog_delete_item);
        TextView mMarkMenuItem = menuView.findViewById(R.id.message_dialog_mark_item);
        String deviceID = group.getFirstDevice().getDeviceID();
        int channelID = group.getFirstDevice().getChannelID();
        mIPCAppContext.msgSnapshot(deviceID, channelID);
        int unreadCount = mIPCAppContext.msgGetUnreadMessageCount(deviceID, channelID);
        mMarkMenuItem.setText(getResources().getString(unreadCount > 0 ? R.string.message_menu_read : R.string.message_menu_unread));
        mDeleteMenuItem.setOnClickListener(this);
        mMarkMenuItem.setOnClickListener(this);
        mMenuPopupWindow = new AnchoredPopupWindow((Activity) Objects.requireNonNull(getActivity()), menuView, longAnchor, (int) x, (int) y);
        mMenuPopupWindow.setOnDismissListener(() -> {
            if (isNeedUpdate) {
                refreshView(true);
            }
        });
        DeviceBeanForMessageSelect item = group.getFirstDevice();
        mMenuPopupWindowItem = new WeakReference<>(item);
    }

    /**
     * Empties the list at once on a login change, so the old account's groups are not shown.
     */
    @Override
    protected void onLoginStatusChanged() {
        mDeviceList.clear();
        mDeviceAdapter.notifyDataSetChanged();
    }

    public void onLogoutRefresh() {
        mDeviceList.clear();
        mDeviceAdapter.notifyDataSetChanged();
    }

    /**
     * Each time the page resumes it handles any pending push and refreshes.
     */
    @Override
    public void onMyResume() {
        super.onMyResume();
        updateWhenPageVisible();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initObserve();
    }

    /**
     * Does nothing unless the user is logged in. The list is shown when no device-loading task id
     * is set (id <= 0) or messages are already updated; otherwise it shows the receiving state
     * with an empty list. When messages are not yet updated, the receiving title and progress bar
     * are shown and the clean-up icon is hidden.
     */
    public void refreshView(boolean needUpdateData) {
        if (AppLoginInfo.getInstance().isLoggedIn()) {
            if (mIPCAppContext.devGetLoadRemoteAndLocalDeviceTaskID() <= 0 || mIPCAppContext.msgIsMessageUpdated()) {
                mSettingIv.setVisibility(View.VISIBLE);
                if (mIPCAppContext.msgIsMessageUpdated()) {
                    mTitleTv.setText(getResources().getString(R.string.message_title));
                    mTitlePb.setVisibility(View.GONE);
                    mClearItemIv.setVisibility(View.VISIBLE);
                } else {
                    mTitleTv.setText(getResources().getString(R.string.message_receiving));
                    mTitlePb.setVisibility(View.VISIBLE);
                    mClearItemIv.setVisibility(View.GONE);
                }

                if (needUpdateData) {
                    updateData();
                    mDeviceAdapter.notifyDataSetChanged();
                    expandMessageGroup();
                    updateNoMsgLabel();
                }
                // Any deferred refresh has now run, so the flag is cleared.
                isNeedUpdate = false;
            } else {
                mTitleTv.setText(getResources().getString(R.string.message_receiving));
                mTitlePb.setVisibility(View.VISIBLE);
                mDeviceList.clear();
                mDeviceAdapter.notifyDataSetChanged();
                updateNoMsgLabel();
            }
        }

    }

    /**
     * Push types 5 and 6 open the share screen. For other types every device entry with the pushed
     * ID is matched, and NVR pushes must also match the channel. Each match starts its own
     * event-list activity with the message id. A null device ID returns on the first loop pass.
     */
    public void showMessageActivity(PushMsgBean pushMsgBean) {

        //Share Messages
        if (pushMsgBean.deviceMsgType == 5
                || pushMsgBean.deviceMsgType == 6) {

            DeviceShareMainActivity.startFromFragment(this, 1);

        } else {


            List<DeviceBeanForMessageSelect> devices = mIPCAppContext.msgGetDevList();
            if (devices != null && devices.size() > 0) {
                for (DeviceBeanForMessageSelect device : devices) {
                    String deviceID = pushMsgBean.mDeviceID;

                    if (deviceID == null) {
                        return;
                    }

                    boolean isSameId = deviceID.equals(device.getDeviceID());

                    if (CloudType.CLOUD_TYPE_NVR.getValue().equals(pushMsgBean.mDeviceType)) {
                        isSameId = isSameId && pushMsgBean.mChannelID == device.getChannelID();
                    }

                    if (isSameId) {
                        Intent intent = new Intent(getActivity(), MessageEventListActivity.class);
                        intent.putExtra("message_device_info", device);
                        intent.putExtra("message_from_notification", true);
                        intent.putExtra("message_id", pushMsgBean.mMessageId);
                        startActivity(intent);
                    }
                }
            }
        }
    }

    /**
     * Defers the refresh while the popup menu is showing, so the list behind it does not change
     * position.
     */
    public void updateView(boolean needUpdateData) {
        if (mMenuPopupWindow != null && mMenuPopupWindow.isShowing()) {
            isNeedUpdate = true;
        } else {
            refreshView(needUpdateData);
        }
    }

    /**
     * New groups default to expanded (true); keys already in the map keep the user's last choice.
     */
    private void updateData() {
        updateMessage();
        for (MessageGroupItem item : mDeviceList) {
            if (!mExpandGroupMap.containsKey(item.getKey())) {
                mExpandGroupMap.put(item.getKey(), true);
            }
        }
    }

    /**
     * When logged out the title, list and empty-state views are all hidden; when logged in only
     * the title is shown here, and refreshView sets the rest.
     */
    private void updateLoginStatus() {
        if (!mIPCAppContext.appIsLogin()) {
            mTitleLayout.setVisibility(View.GONE);
            mListView.setVisibility(View.GONE);
            mNoMsgView.setVisibility(View.GONE);
        } else {
            mTitleLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Rebuild order: the share group and a DefaultMessageGroup spacer come first when share
     * messages exist, then an EmptyMessageGroup when any device group exists, then each device
     * group followed by a spacer. Example: share plus devices A and B give [share, spacer, empty,
     * A, spacer, B, spacer], seven entries. Position 0 is notified because the selectable flag
     * changes how it is shown.
     */
    private void updateMessage() {
        List<DeviceMessageGroup> details = factoryMessageGroup(mIPCAppContext.msgGetDevList());
        DeviceShareMessageGroup share = new DeviceShareMessageGroup(com.jaltatia.ipc.ui.message.viewmodel.MessageViewModelHolder.Companion.getShareList());
        mDeviceList.clear();
        mHasSharingMsg = false;
        if (share.hasMessages()) {
            mDeviceList.add(share);
            mDeviceList.add(new DefaultMessageGroup());
            mHasSharingMsg = true;
        }
        if (!details.isEmpty()) {
            mDeviceList.add(new EmptyMessageGroup());
        }

        for (DeviceMessageGroup item : details) {
            mDeviceList.add(item);
            mDeviceList.add(new DefaultMessageGroup());
        }
        mDeviceAdapter.setSelectable(mHasSharingMsg);
        mDeviceAdapter.notifyItemChanged(0);
    }

    /**
     * The empty-state view appears only when the rebuilt list has no entries at all, and then the
     * clean-up icon stops taking clicks.
     */
    private void updateNoMsgLabel() {
        if (mDeviceList.size() == 0) {
            mListView.setVisibility(View.GONE);
            mNoMsgView.setVisibility(View.VISIBLE);
            mClearItemIv.setClickable(false);
        } else {
            mListView.setVisibility(View.VISIBLE);
            mNoMsgView.setVisibility(View.GONE);
            mClearItemIv.setClickable(true);
        }
    }

    /**
     * Takes the pending push from MainActivity and clears it after handling it, so it opens only
     * once. The badge is updated before the refresh.
     */
    private void updateWhenPageVisible() {
        if (getActivity() instanceof  MainActivity) {
            MainActivity activity = (MainActivity) getActivity();
            PushMsgBean bean = activity.getPendingPushBean();
            activity.setMessageBadge(activity.getBadgeCount());
            if (bean != null) {
                showMessageActivity(bean);
                activity.setPendingPushBean(null);
            }
        }
        updateLoginStatus();
        updateView(true);
    }

    /**
     * Rebuilds and updates the badge, then calls updateView(true), which rebuilds again unless the
     * popup menu is showing.
     */
    private void onAllDeleteComplete() {
        updateMessage();
        mDeviceAdapter.notifyDataSetChanged();
        expandMessageGroup();
        updateNoMsgLabel();

        MainActivity activity = (MainActivity) getActivity();
        if (activity != null) {
            activity.setMessageBadge(activity.getBadgeCount());
        }
        updateView(true);
    }

    /**
     * Runs only while the target device is still referenced. When the deleted device's group has
     * at most one child, its expansion entry is removed, so the group starts expanded again if it
     * comes back. The list is then rebuilt and the badge updated.
     */
    private void onDeleteComplete(IPCAppEvent.AppEvent event) {
        if (mMenuPopupWindowItem.get() != null) {
            mIPCAppContext.msgSnapshot(mMenuPopupWindowItem.get().getDeviceID(), mMenuPopupWindowItem.get().getChannelID());

            if (mExpandGroupMap.containsKey(mMenuPopupWindowItem.get().getDeviceID())) {
                for (MessageGroupItem item : mDeviceList) {
                    if (item.getKey().equalsIgnoreCase(mMenuPopupWindowItem.get().getDeviceID()) && item.getChildCount() <= 1) {
                        mExpandGroupMap.remove(mMenuPopupWindowItem.get().getDeviceID());
                        break;
                    }
                }
            }

            updateMessage();
            mDeviceAdapter.notifyDataSetChanged();
            expandMessageGroup();
            updateNoMsgLabel();

            MainActivity activity = (MainActivity) getActivity();
            if (activity != null) {
                activity.setMessageBadge(activity.getBadgeCount());
            }
        }
    }

    /**
     * Deselects before the new snapshot so the next action starts with nothing selected, then
     * rebuilds the list and updates the badge.
     */
    private void onMarkComplete(IPCAppEvent.AppEvent event) {
        if (mMenuPopupWindowItem.get() != null) {
            String deviceID = mMenuPopupWindowItem.get().getDeviceID();

            int channelID = mMenuPopupWindowItem.get().getChannelID();
            mIPCAppContext.msgDeselectAll(deviceID, channelID);
            mIPCAppContext.msgSnapshot(deviceID, channelID);
            updateMessage();
            mDeviceAdapter.notifyDataSetChanged();
            expandMessageGroup();
            MainActivity activity = (MainActivity) getActivity();
            if (activity != null) {
                activity.setMessageBadge(activity.getBadgeCount());
            }
        }
    }

    /**
     * Clears the share selection and takes a fresh share snapshot before the rebuild, so a
     * now-empty share group drops out of the list.
     */
    private void onShareDeleteComplete(IPCAppEvent.AppEvent event) {
        mIPCAppContext.shareMsgDeselectAll();
        mIPCAppContext.shareMsgSnapShot();
        updateMessage();
        mDeviceAdapter.notifyDataSetChanged();
        expandMessageGroup();
        updateNoMsgLabel();

        MainActivity activity = (MainActivity) getActivity();
        if (activity != null) {
            activity.setMessageBadge(activity.getBadgeCount());
        }
    }

    /**
     * Only clears the share selection before the rebuild; no new share snapshot is taken here.
     */
    private void onShareMarkComplete(IPCAppEvent.AppEvent event) {
        mIPCAppContext.shareMsgDeselectAll();
        updateMessage();
        mDeviceAdapter.notifyDataSetChanged();
        expandMessageGroup();
        MainActivity activity = (MainActivity) getActivity();
        if (activity != null) {
            activity.setMessageBadge(activity.getBadgeCount());
        }
    }

    /**
     * Tapping the share group opens the full share message list.
     */
    @Override
    public void onItemClicked(DeviceShareMessageGroup group) {
        startActivity(new Intent(getActivity(), MessageShareListActivity.class));
    }

    /**
     * Builds the share menu. The label depends on the group's unread count, which the mark lambda
     * also captures. If there are unread messages, all are selected and marked with true;
     * otherwise msgSetSelect is called with 0 and true and the mark is sent with false. Unlike the
     * device actions, this request is sent directly rather than through msgSnapshotManager. Delete
     * goes through popupWindowforSharing.
     */
    @Override
    public void onItemLongClicked(DeviceShareMessageGroup group, View longAnchor, float x, float y) {

        View menuView = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_message_delete_or_mark_device_menu, null);
        menuView.findViewById(R.id.message_dialog_mark_layout).setVisibility(View.GONE);
        TextView mReadMenuItem = menuView.findViewById(R.id.message_dialog_mark_item);
        TextView mDeleteMenuItem = menuView.findViewById(R.id.message_dialog_delete_item);
        int unReadCount = group.getUnreadCount();
        mReadMenuItem.setText(getResources().getString(unReadCount > 0 ? R.string.message_menu_read : R.string.message_menu_unread));
        mIPCAppContext.shareMsgSnapShot();
        mReadMenuItem.setOnClickListener(v -> {
            showLoading("");
            if (unReadCount > 0) {
                mIPCAppContext.shareMsgSelectAll();
                mShareMarkReqId = mIPCAppContext.shareMsgReqMarkSelectedMsgs(true);
            } else {
                mIPCAppContext.shareMsgSetSelect(0, true);
                mShareMarkReqId = mIPCAppContext.shareMsgReqMarkSelectedMsgs(false);
            }

            mMenuPopupWindow.dismiss();
        });
        mDeleteMenuItem.setOnClickListener(v -> popupWindowforSharing());
        mMenuPopupWindow = new AnchoredPopupWindow((Activity) Objects.requireNonNull(getActivity()), menuView, longAnchor, (int) x, (int) y);
        mMenuPopupWindow.setOnDismissListener(() -> {
            if (isNeedUpdate) {
                refreshView(true);
            }
        });

    }
}
