/*
 * Full-screen popup that lets the user switch message notification, alarm and lens mask on or off
 * for a list of group cameras in one step. initState folds each online camera's support and state
 * flags into three supported/enabled pairs, and the setup methods turn those pairs into switch
 * rows. A switch tap flips one flag, records its type code (1, 2 or 4) in selectedType and calls
 * submitUpdate, which groups the affected cameras by device and sends one cloud request. The
 * request id is kept so the event handler reacts only to its own reply, flipping the flag back on
 * failure. On dismiss the event listener is removed and the final flags go to the
 * BatchCompleteListener.
 */
package com.jaltatia.ipc.ui.devicegroup;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.jaltatia.ipc.app.IPCApplication;
import com.jaltatia.ipc.bean.ChannelBean;
import com.jaltatia.ipc.bean.DeviceBean;
import com.jaltatia.ipc.bean.GroupCameraBean;
import com.jaltatia.ipc.bean.IPCAppEvent;
import com.jaltatia.ipc.common.BaseActivity;
import com.jaltatia.ipc.core.IPCAppContext;
import com.jaltatia.ipc.ui.deviceSetting.view.SettingItemView;
import com.jaltatia.vigi.R;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class BatchSettingPopup extends PopupWindow implements SettingItemView.OnSettingItemClickListener, View.OnClickListener, PopupWindow.OnDismissListener {
    private BaseActivity activity;
    private BatchCompleteListener listener;
    private IPCAppContext appContext;
    private List<GroupCameraBean> groupCameras;
    /**
     * Type codes (1, 2, 4) of the rows that were set up and shown; handed to the listener
     * unchanged on dismiss.
     */
    private List<Integer> selectedItems;
    /**
     * When true, rows for features no online camera supports are hidden, and the hint shows the
     * first camera's name.
     */
    private boolean isSingleGroup;
    private String requestTag;
    private int groupMode;

    private SettingItemView motionDetectItem;
    private SettingItemView alarmItem;
    private SettingItemView lensMaskItem;
    private TextView hintView;

    /**
     * True when at least one online camera supports the feature; submitUpdate checks these again
     * before sending anything.
     */
    private boolean alarmSupported;
    private boolean motionSupported;
    private boolean lensMaskSupported;

    /**
     * True only if every online camera supports the feature and has it on; false when all cameras
     * are offline. For example, with two online cameras where one has alarm off, alarmEnabled ends
     * up false.
     */
    private boolean alarmEnabled;
    private boolean motionEnabled;
    private boolean lensMaskEnabled;

    private boolean requestSucceeded;
    // 1: message notification, 2: alarm, 4: lens mask
    private int selectedType;

    /**
     * Id returned by cloudReqUpdateDeviceAlarmConfig; set to -1 once its reply has been handled.
     */
    private int pendingRequestId;

    /**
     * True only when the popup is closed through the complete button; a backdrop tap leaves it
     * false.
     */
    boolean confirmed;

    public BatchSettingPopup(BaseActivity activity, List<GroupCameraBean> groupCameras, boolean isSingleGroup, int groupMode, String requestTag) {
        super(LayoutInflater.from(activity).inflate(R.layout.device_group_mode_batch_pop_up_window, null), ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        this.activity = activity;
        this.groupCameras = groupCameras;
        this.isSingleGroup = isSingleGroup;
        this.groupMode = groupMode;
        this.requestTag = requestTag;
        initState();
        initView();
    }

    private void initState() {
        selectedItems = new LinkedList<>();
        confirmed = false;
        appContext = IPCApplication.instance.getAppContext();
        // Registered here and unregistered in onDismiss.
        appContext.registerEventListener(appEventHandler);

        requestSucceeded = false;

        motionSupported = false;
        alarmSupported = false;
        lensMaskSupported = false;

        // Start from true and clear the flag at the first online camera that lacks support or has
        // the feature off, so a switch reads on only when all online cameras agree.
        motionEnabled = true;
        alarmEnabled = true;
        lensMaskEnabled = true;

        // Stays true only if no camera is online; offline cameras are skipped entirely in the
        // loop.
        boolean isOffline = true;
        for (GroupCameraBean groupCameraBean : groupCameras) {
            if (groupCameraBean.isOnline()) {
                isOffline = false;
                if (groupCameraBean.isSupportAlarmPush()) {
                    motionSupported = true;
                    if (groupCameraBean.isAlarmPush()) {

                    } else {
                        motionEnabled = false;
                    }
                } else {
                    motionEnabled = false;
                }

                if (groupCameraBean.isSupportAlarm()) {
                    alarmSupported = true;
                    if (groupCameraBean.isAlarm()) {

                    } else {
                        alarmEnabled = false;
                    }
                } else {
                    alarmEnabled = false;
                }

                if (groupCameraBean.isSupportLensMask()) {
                    lensMaskSupported = true;
                    if (groupCameraBean.isLenMask()) {

                    } else {
                        lensMaskEnabled = false;
                    }
                } else {
                    lensMaskEnabled = false;
                }
            }
        }
        // With every camera offline the loop never cleared anything, so the enabled flags would
        // still be true; force them off.
        if (isOffline) {
            motionEnabled = false;
            alarmEnabled = false;
            lensMaskEnabled = false;
        }
    }

    private void initView() {
        setOnDismissListener(this);
        getContentView().findViewById(R.id.root).setOnClickListener(this);
        getContentView().findViewById(R.id.batch_complete).setOnClickListener(this);
        hintView = getContentView().findViewById(R.id.batch_hint);
        if (isSingleGroup) {
            // groupCameras must be non-empty here, because get(0) throws on an empty list.
            hintView.setText(groupCameras.get(0).getName());
        } else {
            hintView.setText(IPCApplication.instance.getText(R.string.devicegroup_batch_setting_all));
        }
        setupMotionItem();
        setupAlarmItem();
        setupLensMaskItem();
    }

    private void setupMotionItem() {
        motionDetectItem = getContentView().findViewById(R.id.batch_motion_detect_item);
        // The row is hidden only in single-group mode when no online camera supports the feature.
        // For all groups it stays visible, and submitUpdate then sends nothing for it.
        if (!motionSupported && isSingleGroup) {
            motionDetectItem.setVisibility(View.GONE);
        } else {
            // Code 1 is the same value onSwitchClick stores in selectedType for this row.
            selectedItems.add(1);
            motionDetectItem.setLeftIconRes(R.drawable.ipc_notification);
            motionDetectItem.setTitleAndSwitch(IPCApplication.instance.getString(R.string.setting_msg_notification), motionEnabled);
            motionDetectItem.setOnSettingItemClickListener(this);
        }
    }

    private void setupAlarmItem() {
        alarmItem = getContentView().findViewById(R.id.batch_alarm_item);
        if (!alarmSupported && isSingleGroup) {
            alarmItem.setVisibility(View.GONE);
        } else {
            selectedItems.add(2);
            alarmItem.setLeftIconRes(R.drawable.ipc_alert);
            alarmItem.setTitleAndSwitch(IPCApplication.instance.getString(R.string.setting_ipc_warning_title), alarmEnabled);
            alarmItem.setOnSettingItemClickListener(this);
        }
    }

    private void setupLensMaskItem() {
        lensMaskItem = getContentView().findViewById(R.id.batch_len_mask_item);
        if (!lensMaskSupported && isSingleGroup) {
            lensMaskItem.setVisibility(View.GONE);
        } else {
            selectedItems.add(4);
            lensMaskItem.setLeftIconRes(R.drawable.ipc_shelter);
            lensMaskItem.setTitleAndSwitch(IPCApplication.instance.getString(R.string.preview_feature_cover_off), lensMaskEnabled);
            lensMaskItem.setOnSettingItemClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Tapping the backdrop closes without confirming. The complete button closes with
            // confirmed set to true, which onDismiss passes to the listener.
            case R.id.root:
                confirmed = false;
                dismiss();
                break;
            case R.id.batch_complete:
                confirmed = true;
                dismiss();
                break;
            default:
                break;
        }
    }

    /**
     * Called right after onSwitchClick has flipped the flag, so the request carries the new values
     * for the row in selectedType.
     */
    private void submitUpdate() {
        // No request goes out when no online camera supports the toggled feature; the switch keeps
        // its flipped state.
        if (!motionSupported && selectedType == 1) {
            return;
        } else if (!alarmSupported && selectedType == 2) {
            return;
        } else if (!lensMaskSupported && selectedType == 4) {
            return;
        }
        ArrayList<DeviceBean> cloudUpdateDevices = new ArrayList<>();
        for (GroupCameraBean groupCamera : groupCameras) {
            boolean filtered;
            // Skip cameras that lack the feature being changed, then skip offline ones.
            switch (selectedType) {
                case 1:
                    filtered = !groupCamera.isSupportAlarmPush();
                    break;
                case 2:
                    filtered = !groupCamera.isSupportAlarm();
                    break;
                case 4:
                    filtered = !groupCamera.isSupportLensMask();
                    break;
                default:
                    filtered = false;
                    break;
            }
            if (filtered) {
                continue;
            }
            if (!groupCamera.isOnline()) {
                continue;
            }
            // A channel id of -1 gives one DeviceBean per camera, with 0 passed to
            // setGroupCameraAlarmInfo. Other cameras are merged by cloud device id: two cameras on
            // device X with channels 1 and 3 become one DeviceBean X holding two ChannelBeans.
            if (groupCamera.getChannelId() == -1) {
                DeviceBean deviceBean = new DeviceBean();
                // All three current flags are sent, not just the toggled one; selectedType is
                // passed to the request separately.
                deviceBean.setGroupCameraAlarmInfo(groupCamera.getCloudDeviceId(), 0, motionEnabled, alarmEnabled, lensMaskEnabled, groupMode);
                cloudUpdateDevices.add(deviceBean);
            } else {
                boolean existed = false;
                // Linear search through the devices collected so far, so a channel joins the bean
                // already created for its device.
                for (DeviceBean deviceBean : cloudUpdateDevices) {
                    if (deviceBean.getCloudDeviceID().equals(groupCamera.getCloudDeviceId())) {
                        existed = true;
                        deviceBean.getChannelList().add(new ChannelBean(groupCamera.getChannelId(), motionEnabled, alarmEnabled, lensMaskEnabled, groupMode));
                        break;
                    }
                }
                if (!existed) {
                    DeviceBean deviceBean = new DeviceBean();
                    deviceBean.setGroupCameraInfo(groupCamera.getCloudDeviceId(), 1);
                    ArrayList<ChannelBean> channelBeanList = new ArrayList<>();
                    channelBeanList.add(new ChannelBean(groupCamera.getChannelId(), motionEnabled, alarmEnabled, lensMaskEnabled, groupMode));
                    deviceBean.setChannelList(channelBeanList);
                    cloudUpdateDevices.add(deviceBean);
                }
            }
        }
        // A positive id means the request started; the loading dialog stays up until
        // handleUpdateResult dismisses it.
        pendingRequestId = appContext.cloudReqUpdateDeviceAlarmConfig(cloudUpdateDevices, groupMode, requestTag, selectedType);
        if (pendingRequestId > 0) {
            activity.showLoadingDialog(null);
        }
    }

    @Override
    public void onSwitchClick(SettingItemView itemView) {
        // The flag and the switch change before the request is sent; handleUpdateResult flips them
        // back if the cloud reports failure.
        switch (itemView.getId()) {
            case R.id.batch_motion_detect_item:
                selectedType = 1;
                motionEnabled = !motionEnabled;
                motionDetectItem.setRightSwitchChecked(motionEnabled);
                break;
            case R.id.batch_alarm_item:
                selectedType = 2;
                alarmEnabled = !alarmEnabled;
                alarmItem.setRightSwitchChecked(alarmEnabled);
                break;
            case R.id.batch_len_mask_item:
                selectedType = 4;
                lensMaskEnabled = !lensMaskEnabled;
                lensMaskItem.setRightSwitchChecked(lensMaskEnabled);
                break;
            default:
                break;
        }
        submitUpdate();
    }

    /**
     * Taps on a row outside its switch do nothing.
     */
    @Override
    public void onItemClick(SettingItemView itemView) {

    }

    /**
     * Only the event whose id equals pendingRequestId is handled. Clearing the id first keeps a
     * second event with the same id from being handled again.
     */
    private IPCAppEvent.AppEventHandler appEventHandler = new IPCAppEvent.AppEventHandler() {
        @Override
        public void onEventMainThread(IPCAppEvent.AppEvent event) {
            if (event.id == pendingRequestId) {
                pendingRequestId = -1;
                handleUpdateResult(event);
            }
        }
    };

    private void handleUpdateResult(IPCAppEvent.AppEvent event) {
        activity.dismissLoadingDialog();
        // param0 equal to 0 means success; any other value is treated as failure, and param1 is
        // turned into the error message.
        if (event.param0 == 0) {
            //update success
            requestSucceeded = true;
            // When the host screen is a GroupProtectModeActivity, it reloads its alarm config so
            // it shows the new values.
            if (activity instanceof GroupProtectModeActivity) {
                ((GroupProtectModeActivity) activity).requestAlarmConfig(false);
            }
        } else {
            //update failed
            switch (selectedType) {
                // Undo the optimistic flip for whichever row started the request.
                case 1:
                    motionEnabled = !motionEnabled;
                    motionDetectItem.setRightSwitchChecked(motionEnabled);
                    break;
                case 2:
                    alarmEnabled = !alarmEnabled;
                    alarmItem.setRightSwitchChecked(alarmEnabled);
                    break;
                case 4:
                    lensMaskEnabled = !lensMaskEnabled;
                    lensMaskItem.setRightSwitchChecked(lensMaskEnabled);
                    break;
                default:
                    break;
            }
            activity.showWarningToast(appContext.getErrorMessage(event.param1));
        }
    }

    public void setOnBatchCompleteListener(BatchCompleteListener listener) {
        this.listener = listener;
    }

    @Override
    public void onDismiss() {
        // Unregistering here means replies that arrive after the popup closes are no longer
        // handled.
        appContext.unregisterEventListener(appEventHandler);
        if (listener != null) {
            // The listener gets the flags as they stand now, including a change whose reply has
            // not arrived yet.
            listener.onBatchComplete(confirmed, selectedItems, groupCameras, motionEnabled, alarmEnabled, lensMaskEnabled);
        }
    }

    interface BatchCompleteListener {
        void onBatchComplete(boolean confirmed, List<Integer> selectedItems, List<GroupCameraBean> groupCameras, boolean motionChecked, boolean alarmChecked, boolean lensMaskChecked);
    }
}
