/*
 * A settings screen for a device's message push. It holds a master push switch, four
 * per-event-type switches, two subscription switches and an entry that opens channel selection.
 * When the view is created, it takes the device bean and list type from the host activity,
 * registers an event handler, builds the views and asks for the current push state. Replies arrive
 * later through onAppEvent, which compares event.id with the session ID saved when each request
 * went out. A type switch is shown only when the master switch is visible, push is on and the
 * device reports a status for that type; the handler is unregistered in onDestroy.
 */
package com.jaltatia.ipc.ui.deviceSetting.msg;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.jaltatia.design.extentions.OnActionCheckedChangeListener;
import com.jaltatia.design.list.TPListItemView;
import com.jaltatia.design.list.TPSingleLineItemView;
import com.jaltatia.design.list.TPTwoLineLongItemView;
import com.jaltatia.foundation.Logger;
import com.jaltatia.ipc.bean.IPCAppEvent;
import com.jaltatia.ipc.foundation.ViewUtils;
import com.jaltatia.ipc.ui.deviceSetting.base.BaseModifyDeviceSettingInfoFragment;
import com.jaltatia.ipc.ui.deviceSetting.base.DeviceSettingModifyActivity;
import com.jaltatia.vigi.R;

public class SettingNVRMsgNotificationFragment extends BaseModifyDeviceSettingInfoFragment implements View.OnClickListener {
    private static final String TAG = "SettingNVRMsgNotificationFragment";
    /**
     * Status values. ON and OFF are sent to the device and compared against what deviceBean
     * reports. UNKNOWN (-1) from deviceBean marks a type the device does not report, which keeps
     * that type's switch hidden.
     */
    private static int PUSH_OFF_VALUE = 0;
    private static int PUSH_ON_VALUE = 1;
    private static int PUSH_STATUS_UNKNOWN = -1;

    /**
     * Event-type codes passed as the last argument of devReqSetNVRMessagePush, one for each type
     * switch handled in handleItemChecked.
     */
    private static int DISK_ABNORMAL_TYPE = 1;
    private static int VIDEO_LOSS_TYPE = 2;
    private static int ALARM_INPUT_TYPE = 3;
    private static int FAN_EXCEPTION_TYPE = 4;

    private TPTwoLineLongItemView mNoteSwitchItem;
    private TPSingleLineItemView mChannelMsgPushItem;
    private TPTwoLineLongItemView mDeviceOfflineItem;
    private TPTwoLineLongItemView mFirmwareUpdateItem;

    /**
     * Subscription flags. updateData loads them, and only when listType is 0. handleItemChecked
     * flips them and stores them at once, with no session and no reply.
     */
    private boolean mDeviceOfflineSubscribed;
    private boolean mFirmwareUpdateSubscribed;

    private TPTwoLineLongItemView mDiskAbnormalPushItem;
    private TPTwoLineLongItemView mVideoLossPushItem;
    private TPTwoLineLongItemView mAlarmInputPushItem;
    private TPTwoLineLongItemView mFanExceptionPushItem;

    /**
     * Set by updateChannelPushStates. They stay false until the get reply arrives, or until the
     * get request fails to send, so the type switches start out hidden.
     */
    private boolean mDiskAbnormalSupported = false;
    private boolean mVideoLossSupported = false;
    private boolean mAlarmInputSupported = false;
    private boolean mFanExceptionSupported = false;

    /**
     * Each flag holds the state the device last confirmed. Between a tap and its reply it holds
     * the newly requested value, and onAppEvent flips it back if the reply fails.
     */
    private boolean mDiskAbnormalPushOn;
    private boolean mVideoLossPushOn;
    private boolean mAlarmInputPushOn;
    private boolean mFanExceptionPushOn;

    /**
     * IDs returned by the request calls. onAppEvent checks event.id against them in a fixed order
     * to route each reply. A value of 0 or below means the request was not sent, and the code
     * treats it as an error code for getErrorMessage.
     */
    private int mGetNVRMsgPushSessionID;
    private int mSetNVRMsgPushSessionID;
    private int mSetDiskAbnormalMsgPushSessionID;
    private int mSetVideoLossMsgPushSessionID;
    private int mSetAlarmInputMsgPushSessionID;
    private int mSetFanExceptionMsgPushSessionID;

    /**
     * Held in a field so the same handler instance is passed to both registerEventListener and
     * unregisterEventListener.
     */
    private IPCAppEvent.AppEventHandler mAppEventHandler = (event -> onAppEvent(event));

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Order matters. initData sets deviceBean and listType, which initView reads. It also
        // registers the event handler before requestNvrMessagePush sends the request whose reply
        // this screen waits for.
        View view = inflater.inflate(R.layout.fragment_nvr_msg_notification, container, false);
        initData();
        initView(view);
        requestNvrMessagePush();
        return view;
    }

    /**
     * param0 == 0 means success. On success it reloads deviceBean from the activity and recomputes
     * the type states before reading isMessagePushOn. On failure it resets the master switch from
     * the unchanged deviceBean and shows the error for param1.
     */
    private void onNotificationSwitchResult(IPCAppEvent event) {
        dismissLoading();
        if (event.param0 == 0) {
            finishWithRefresh();
            deviceBean = activity.refreshDeviceBean();
            updateChannelPushStates();
            mNoteSwitchItem.setActionChecked(deviceBean.isMessagePushOn());
            mDiskAbnormalPushItem.setVisibility(deviceBean.isMessagePushOn() && mDiskAbnormalSupported ? View.VISIBLE : View.GONE);
            mVideoLossPushItem.setVisibility(deviceBean.isMessagePushOn() && mVideoLossSupported ? View.VISIBLE : View.GONE);
            mAlarmInputPushItem.setVisibility(deviceBean.isMessagePushOn() && mAlarmInputSupported ? View.VISIBLE : View.GONE);
            mFanExceptionPushItem.setVisibility(deviceBean.isMessagePushOn() && mFanExceptionSupported ? View.VISIBLE : View.GONE);
            applyItemStyles();
        } else {
            mNoteSwitchItem.setActionChecked(deviceBean.isMessagePushOn());
            showToast(appContext.getErrorMessage(event.param1));
        }
    }

    @Override
    protected void onViewInit() {
        setupToolbar(getString(R.string.setting_msg_notification));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only resultCode 1 leads to a reload of deviceBean and a redraw. requestCode is not
        // checked, so any screen that returns 1 has the same effect.
        if (resultCode == 1) {
            deviceBean = activity.refreshDeviceBean();
            refreshItems();
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.setting_channel_msg_push_item) {
            openChannelSelection();
        }
    }

    /**
     * Sends a request for the opposite of the current master state. For example, if deviceBean
     * reports push on, the status sent is PUSH_OFF_VALUE (0). The switch is redrawn only when the
     * reply arrives, in onNotificationSwitchResult.
     */
    private void toggleMessagePush() {
        // A single-entry array holding channel -1, paired with the count of 1 passed in the call
        // below.
        int[] channelArray = {-1};
        int[] statusArray = {deviceBean.isMessagePushOn() ? PUSH_OFF_VALUE : PUSH_ON_VALUE};
        mSetNVRMsgPushSessionID = appContext.devReqSetMessagePushForChannels(deviceBean.getDeviceID(), statusArray, listType, channelArray, 1);
        if (mSetNVRMsgPushSessionID > 0) {
            showLoading("");
        } else {
            showToast(appContext.getErrorMessage(mSetNVRMsgPushSessionID));
        }
    }

    /**
     * For the four type switches, it flips the flag first and sends the new value; the switch is
     * set from the flag when the reply arrives. The two subscription switches flip their flag,
     * update the view and write to the store at once. In every case the new value comes from the
     * flag, not from the switch's isChecked.
     */
    private void handleItemChecked(TPListItemView item) {
        switch (item.getId()) {
            case R.id.setting_msg_push_disk_abnormal_item: {
                mDiskAbnormalPushOn = !mDiskAbnormalPushOn;
                mSetDiskAbnormalMsgPushSessionID = appContext.devReqSetNVRMessagePush(deviceBean.getDeviceID(), mDiskAbnormalPushOn, listType, DISK_ABNORMAL_TYPE);
                showRequestResult(mSetDiskAbnormalMsgPushSessionID);
                break;
            }
            case R.id.setting_msg_push_video_loss_item: {
                mVideoLossPushOn = !mVideoLossPushOn;
                mSetVideoLossMsgPushSessionID = appContext.devReqSetNVRMessagePush(deviceBean.getDeviceID(), mVideoLossPushOn, listType, VIDEO_LOSS_TYPE);
                showRequestResult(mSetVideoLossMsgPushSessionID);
                break;
            }
            case R.id.setting_msg_push_alarm_input_item: {
                mAlarmInputPushOn = !mAlarmInputPushOn;
                mSetAlarmInputMsgPushSessionID = appContext.devReqSetNVRMessagePush(deviceBean.getDeviceID(), mAlarmInputPushOn, listType, ALARM_INPUT_TYPE);
                showRequestResult(mSetAlarmInputMsgPushSessionID);
                break;
            }
            case R.id.setting_msg_push_fan_exception_item: {
                mFanExceptionPushOn = !mFanExceptionPushOn;
                mSetFanExceptionMsgPushSessionID = appContext.devReqSetNVRMessagePush(deviceBean.getDeviceID(), mFanExceptionPushOn, listType, FAN_EXCEPTION_TYPE);
                showRequestResult(mSetFanExceptionMsgPushSessionID);
                break;
            }
            case R.id.setting_msg_push_device_offline_item: {
                mDeviceOfflineSubscribed = !mDeviceOfflineSubscribed;
                mDeviceOfflineItem.setActionChecked(mDeviceOfflineSubscribed);
                appContext.devSetDeviceOfflineSubscribe(deviceBean.getCloudDeviceID(), mDeviceOfflineSubscribed);
                break;
            }
            case R.id.setting_msg_push_firmware_update_item: {
                mFirmwareUpdateSubscribed = !mFirmwareUpdateSubscribed;
                mFirmwareUpdateItem.setActionChecked(mFirmwareUpdateSubscribed);
                appContext.devSetFirmwareUpdateSubscribe(deviceBean.getCloudDeviceID(), mFirmwareUpdateSubscribed);
                break;
            }
        }
    }

    /**
     * Each reply is matched against the stored session IDs, with the master switch checked first.
     * An event whose id matches none of them passes through every branch and is ignored.
     */
    private void onAppEvent(IPCAppEvent.AppEvent event) {
        if (mSetNVRMsgPushSessionID == event.id) {
            onNotificationSwitchResult(event);
        } else if (mSetDiskAbnormalMsgPushSessionID == event.id) {
            dismissLoading();
            if (event.param0 == 0) {
                mDiskAbnormalPushItem.setActionChecked(mDiskAbnormalPushOn);
            } else {
                showToast(appContext.getErrorMessage(event.param1));
                // The flag was flipped before the request went out, so on failure it is flipped
                // back. The switch is then reset from the flag, so it shows the last
                // confirmed state.
                mDiskAbnormalPushOn = !mDiskAbnormalPushOn;
                mDiskAbnormalPushItem.setActionChecked(mDiskAbnormalPushOn);
            }
        } else if (mSetVideoLossMsgPushSessionID == event.id) {
            // Same success and revert handling as the disk-abnormal branch above, here for video
            // loss.
            dismissLoading();
            if (event.param0 == 0) {
                mVideoLossPushItem.setActionChecked(mVideoLossPushOn);
            } else {
                showToast(appContext.getErrorMessage(event.param1));
                mVideoLossPushOn = !mVideoLossPushOn;
                mVideoLossPushItem.setActionChecked(mVideoLossPushOn);
            }
        } else if (mSetAlarmInputMsgPushSessionID == event.id) {
            dismissLoading();
            if (event.param0 == 0) {
                mAlarmInputPushItem.setActionChecked(mAlarmInputPushOn);
            } else {
                showToast(appContext.getErrorMessage(event.param1));
                mAlarmInputPushOn = !mAlarmInputPushOn;
                mAlarmInputPushItem.setActionChecked(mAlarmInputPushOn);
            }
        } else if (mSetFanExceptionMsgPushSessionID == event.id) {
            dismissLoading();
            if (event.param0 == 0) {
                mFanExceptionPushItem.setActionChecked(mFanExceptionPushOn);
            } else {
                showToast(appContext.getErrorMessage(event.param1));
                mFanExceptionPushOn = !mFanExceptionPushOn;
                mFanExceptionPushItem.setActionChecked(mFanExceptionPushOn);
            }
        } else if (mGetNVRMsgPushSessionID == event.id) {
            Logger.d(TAG, "mGetNVRMsgPushSessionID回调");
            dismissLoading();
            updateData();
            updateChannelPushStates();
            refreshItems();
        }
    }

    /**
     * If the request cannot be sent, it loads the local state right away but does not call
     * refreshItems. The views then keep what initView gave them.
     */
    private void requestNvrMessagePush() {
        Logger.d(TAG, "mGetNVRMsgPushSessionID请求");
        mGetNVRMsgPushSessionID = appContext.devReqGetNVRMessagePush(deviceBean.getDeviceID(), listType);
        if (mGetNVRMsgPushSessionID > 0) {
            showLoading("");
        } else {
            updateData();
            updateChannelPushStates();
            Logger.d(TAG, "mGetNVRMsgPushSessionID请求失败");
        }
    }

    /**
     * A positive ID means a reply is pending, so the loading indicator stays until the reply
     * branch calls dismissLoading. Any other value is passed to getErrorMessage and shown as a
     * toast.
     */
    private void showRequestResult(int sessionId) {
        if (sessionId > 0) {
            showLoading("");
        } else {
            showToast(appContext.getErrorMessage(sessionId));
        }
    }

    /**
     * Worked cases for one type: status -1 gives supported false and on false. Status 1 gives
     * supported true and on true. Status 0, or any value other than -1 and 1, gives supported true
     * and on false.
     */
    private void updateChannelPushStates() {
        int diskAbnormalState = deviceBean.getDiskAbnormalPushStatus();
        int videoLossState = deviceBean.getVideoLossPushStatus();
        int alarmInputState = deviceBean.getAlarmInputPushStatus();
        int fanExceptionState = deviceBean.getFanExceptionPushStatus();

        mDiskAbnormalSupported = diskAbnormalState != PUSH_STATUS_UNKNOWN;
        mVideoLossSupported = videoLossState != PUSH_STATUS_UNKNOWN;
        mAlarmInputSupported = alarmInputState != PUSH_STATUS_UNKNOWN;
        mFanExceptionSupported = fanExceptionState != PUSH_STATUS_UNKNOWN;

        mDiskAbnormalPushOn = mDiskAbnormalSupported && diskAbnormalState == PUSH_ON_VALUE;
        mVideoLossPushOn = mVideoLossSupported && videoLossState == PUSH_ON_VALUE;
        mAlarmInputPushOn = mAlarmInputSupported && alarmInputState == PUSH_ON_VALUE;
        mFanExceptionPushOn = mFanExceptionSupported && fanExceptionState == PUSH_ON_VALUE;
    }

    /**
     * Sets visibility before checked states, then updates the dividers. The type items read the
     * master switch's visibility, so the master switch must be set first.
     */
    private void refreshItems() {
        mNoteSwitchItem.setActionChecked(deviceBean.isMessagePushOn());
        mNoteSwitchItem.setVisibility(deviceBean.isSupportMessagePush() && listType == 0 ? View.VISIBLE : View.GONE);
        // For example, if listType is 1, the master switch is GONE and so is this item, even when
        // push is on and the type is supported.
        mDiskAbnormalPushItem.setVisibility(mNoteSwitchItem.getVisibility() == View.VISIBLE && deviceBean.isMessagePushOn() && mDiskAbnormalSupported ? View.VISIBLE : View.GONE);
        mVideoLossPushItem.setVisibility(mNoteSwitchItem.getVisibility() == View.VISIBLE && deviceBean.isMessagePushOn() && mVideoLossSupported ? View.VISIBLE : View.GONE);
        mAlarmInputPushItem.setVisibility(mNoteSwitchItem.getVisibility() == View.VISIBLE && deviceBean.isMessagePushOn() && mAlarmInputSupported ? View.VISIBLE : View.GONE);
        mFanExceptionPushItem.setVisibility(mNoteSwitchItem.getVisibility() == View.VISIBLE && deviceBean.isMessagePushOn() && mFanExceptionSupported ? View.VISIBLE : View.GONE);
        mDeviceOfflineItem.setActionChecked(mDeviceOfflineSubscribed);
        mFirmwareUpdateItem.setActionChecked(mFirmwareUpdateSubscribed);
        mDiskAbnormalPushItem.setActionChecked(mDiskAbnormalPushOn);
        mVideoLossPushItem.setActionChecked(mVideoLossPushOn);
        mAlarmInputPushItem.setActionChecked(mAlarmInputPushOn);
        mFanExceptionPushItem.setActionChecked(mFanExceptionPushOn);
        applyItemStyles();
    }

    /**
     * Called after every group of visibility changes in this class, so the dividers follow the
     * items currently shown, in the order listed.
     */
    private void applyItemStyles() {
        ViewUtils.updateDividers(
                mNoteSwitchItem,
                mDiskAbnormalPushItem,
                mVideoLossPushItem,
                mAlarmInputPushItem,
                mFanExceptionPushItem);
    }

    private void initData() {
        // The cast assumes the host is DeviceSettingModifyActivity; any other host throws
        // ClassCastException here.
        activity = ((DeviceSettingModifyActivity) getActivity());
        deviceBean = activity.getDeviceBean();
        listType = activity.getListType();
        appContext.registerEventListener(mAppEventHandler);
    }

    /**
     * Every switch listener here acts only when isFormUser is true. The setActionChecked calls
     * that redraw switches from flags therefore do not send requests through these listeners.
     */
    private void initView(View view) {
        initSwitchItems(view);
        mDeviceOfflineItem = (TPTwoLineLongItemView) view.findViewById(R.id.setting_msg_push_device_offline_item);
        mFirmwareUpdateItem = (TPTwoLineLongItemView) view.findViewById(R.id.setting_msg_push_firmware_update_item);

        Logger.d(TAG, "mGetNVRMsgPushSessionID" + " initView " + mDeviceOfflineSubscribed);
        // updateData has not run yet, so the flag is still its default false at this point. A
        // loaded value reaches the view only through refreshItems, which runs after the get reply.
        mDeviceOfflineItem.setActionChecked(mDeviceOfflineSubscribed);
        mDeviceOfflineItem.setActionCheckedChangeListener(new OnActionCheckedChangeListener() {
            @Override
            public void onActionCheckedChanged(@NonNull CompoundButton actionView, boolean isChecked, boolean isFormUser) {
                if (isFormUser) {
                    handleItemChecked(mDeviceOfflineItem);
                }
            }
        });

        mFirmwareUpdateItem.setActionChecked(mFirmwareUpdateSubscribed);
        mFirmwareUpdateItem.setActionCheckedChangeListener(new OnActionCheckedChangeListener() {
            @Override
            public void onActionCheckedChanged(@NonNull CompoundButton actionView, boolean isChecked, boolean isFormUser) {
                if (isFormUser) {
                    handleItemChecked(mFirmwareUpdateItem);
                }
            }
        });
        // Offline and firmware subscriptions apply only when listType is 0. updateData reads them
        // under the same condition.
        if (listType != 0) {
            ViewUtils.setVisibilities(View.GONE, mDeviceOfflineItem, mFirmwareUpdateItem);
        }
    }

    /**
     * At this point every type flag and every supported flag is still false. The type items are
     * therefore hidden and unchecked, and they appear only after the get reply runs
     * updateChannelPushStates and refreshItems.
     */
    private void initSwitchItems(View view) {
        mNoteSwitchItem = (TPTwoLineLongItemView) view.findViewById(R.id.setting_msg_notification_switch_item);
        // Uses isPushAvailable, the same condition refreshItems applies later, so the master
        // switch shows the same way at creation and on redraw.
        mNoteSwitchItem.setVisibility(isPushAvailable() ? View.VISIBLE : View.GONE);
        mNoteSwitchItem.setActionCheckedChangeListener(new OnActionCheckedChangeListener() {
            @Override
            public void onActionCheckedChanged(@NonNull CompoundButton actionView, boolean isChecked, boolean isFormUser) {
                if (isFormUser) {
                    toggleMessagePush();
                }
            }
        });
        mNoteSwitchItem.setActionChecked(deviceBean.isMessagePushOn());
        mChannelMsgPushItem = (TPSingleLineItemView) view.findViewById(R.id.setting_channel_msg_push_item);
        mDiskAbnormalPushItem = (TPTwoLineLongItemView) view.findViewById(R.id.setting_msg_push_disk_abnormal_item);
        mVideoLossPushItem = (TPTwoLineLongItemView) view.findViewById(R.id.setting_msg_push_video_loss_item);
        mAlarmInputPushItem = (TPTwoLineLongItemView) view.findViewById(R.id.setting_msg_push_alarm_input_item);
        mFanExceptionPushItem = (TPTwoLineLongItemView) view.findViewById(R.id.setting_msg_push_fan_exception_item);

        mDiskAbnormalPushItem.setActionChecked(mDiskAbnormalPushOn);
        mDiskAbnormalPushItem.setActionCheckedChangeListener(new OnActionCheckedChangeListener() {
            @Override
            public void onActionCheckedChanged(@NonNull CompoundButton actionView, boolean isChecked, boolean isFormUser) {
                if (isFormUser) {
                    handleItemChecked(mDiskAbnormalPushItem);
                }
            }
        });
        mVideoLossPushItem.setActionChecked(mVideoLossPushOn);
        mVideoLossPushItem.setActionCheckedChangeListener(new OnActionCheckedChangeListener() {
            @Override
            public void onActionCheckedChanged(@NonNull CompoundButton actionView, boolean isChecked, boolean isFormUser) {
                if (isFormUser) {
                    handleItemChecked(mVideoLossPushItem);
                }
            }
        });
        mAlarmInputPushItem.setActionChecked(mAlarmInputPushOn);
        mAlarmInputPushItem.setActionCheckedChangeListener(new OnActionCheckedChangeListener() {
            @Override
            public void onActionCheckedChanged(@NonNull CompoundButton actionView, boolean isChecked, boolean isFormUser) {
                if (isFormUser) {
                    handleItemChecked(mAlarmInputPushItem);
                }
            }
        });
        mFanExceptionPushItem.setActionChecked(mFanExceptionPushOn);
        mFanExceptionPushItem.setActionCheckedChangeListener(new OnActionCheckedChangeListener() {
            @Override
            public void onActionCheckedChanged(@NonNull CompoundButton actionView, boolean isChecked, boolean isFormUser) {
                if (isFormUser) {
                    handleItemChecked(mFanExceptionPushItem);
                }
            }
        });
        // The channel item is handled by this fragment's onClick, which checks the view ID before
        // opening channel selection.
        mChannelMsgPushItem.setOnClickListener(this);
        // The same three-part condition refreshItems uses, except that here it calls
        // isPushAvailable directly instead of reading the master switch's visibility.
        mDiskAbnormalPushItem.setVisibility(isPushAvailable() && deviceBean.isMessagePushOn() && mDiskAbnormalSupported ? View.VISIBLE : View.GONE);
        mVideoLossPushItem.setVisibility(isPushAvailable() && deviceBean.isMessagePushOn() && mVideoLossSupported ? View.VISIBLE : View.GONE);
        mAlarmInputPushItem.setVisibility(isPushAvailable() && deviceBean.isMessagePushOn() && mAlarmInputSupported ? View.VISIBLE : View.GONE);
        mFanExceptionPushItem.setVisibility(isPushAvailable() && deviceBean.isMessagePushOn() && mFanExceptionSupported ? View.VISIBLE : View.GONE);
        applyItemStyles();
    }

    /**
     * These come from the app's own subscription store keyed by cloud device ID, not from the NVR
     * reply. They are left unchanged when listType is not 0.
     */
    private void updateData() {
        if (listType == 0) {
            mDeviceOfflineSubscribed = appContext.devGetDeviceOfflineSubscribe(deviceBean.getCloudDeviceID());
            mFirmwareUpdateSubscribed = appContext.devGetFirmwareUpdateSubscribe(deviceBean.getCloudDeviceID());
        }
    }

    /**
     * Same rule refreshItems applies to the master switch: the device supports push and listType
     * is 0.
     */
    private boolean isPushAvailable() {
        return deviceBean.isSupportMessagePush() && listType == 0;
    }

    private void openChannelSelection() {
        Bundle bundle = new Bundle();
        // Passes this fragment with the device ID, channelId, listType and the CHANNEL_MSG_PUSH
        // code. The Bundle is empty, so it adds no extra arguments.
        DeviceSettingModifyActivity.launchWithBundleFromFragment(getActivity(), this, deviceBean.getDeviceID(), channelId, listType, CHANNEL_MSG_PUSH, bundle);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters the handler that initData registered. Without this, events would keep
        // reaching this fragment's handler and its views after destruction.
        appContext.unregisterEventListener(mAppEventHandler);
    }
}
