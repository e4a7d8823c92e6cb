/*
 * Builds a device "about" screen from the device bean held by the hosting settings activity,
 * filling rows for name, timezone, DST, firmware, model, MAC, IP, manager and port, plus an LED
 * switch. onCreateView registers the app event handler, then runs initData, initView and
 * initObserve in that order. When the device, or the managed channel, is online, it starts at most
 * one asynchronous status request. The result comes back through handleAppEvent, matched by
 * request id, and may start a follow-up LED status request. A bus LoadSettingEvent or a return
 * from a sub-activity re-reads the bean and redraws the affected rows.
 */
package com.jaltatia.ipc.ui.deviceSetting.about;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.jaltatia.design.extentions.OnActionCheckedChangeListener;
import com.jaltatia.design.list.TPSingleLineItemView;
import com.jaltatia.design.list.TPTwoLineItemView;
import com.jaltatia.ipc.bean.ChannelBean;
import com.jaltatia.ipc.bean.DstManualInfoBean;
import com.jaltatia.ipc.bean.IPCAppEvent;
import com.jaltatia.ipc.bean.LTEInfoBean;
import com.jaltatia.ipc.bean.LoadSettingEvent;
import com.jaltatia.ipc.bean.TimezoneInfoBean;
import com.jaltatia.ipc.common.ModifyPasswordAndPortDialog;
import com.jaltatia.ipc.common.TPCommonEditTextCombine;
import com.jaltatia.ipc.core.rx.RxBus;
import com.jaltatia.ipc.ui.deviceSetting.base.BaseModifyDeviceSettingInfoFragment;
import com.jaltatia.ipc.ui.deviceSetting.base.DeviceSettingModifyActivity;
import com.jaltatia.ipc.ui.dst.DaylightSavingTimeActivity;
import com.jaltatia.ipc.ui.dst.DstOptions;
import com.jaltatia.ipc.ui.dst.DstTextFormatter;
import com.jaltatia.ipc.ui.timezone.TimezoneActivity;
import com.jaltatia.vigi.R;

import io.reactivex.disposables.CompositeDisposable;

/**
 * Shows the "about" settings of a device or of an NVR channel: name, timezone,
 * daylight saving time, firmware, LED and basic network info.
 */
public class SettingAboutDeviceFragment extends BaseModifyDeviceSettingInfoFragment implements View.OnClickListener {

    private static final String TAG = "SettingAboutDeviceFragment";

    /**
     * Rows are drawn at half opacity when isReadOnly is true. They stay clickable, and onClick
     * answers with a no-permission toast instead of opening anything.
     */
    private static final float FULL_ALPHA = 1.0f, DIMMED_ALPHA = 0.5f;
    /**
     * List type constants compared against deviceListType; LIST_TYPE_CHANNEL decides whether
     * updateDeviceInfo shows the port row.
     */
    public static final int LIST_TYPE_DEVICE = 0;
    public static final int LIST_TYPE_CHANNEL = 1;
    /**
     * Last manual DST settings read by updateDstInfo; a null value hides the DST row.
     */
    private DstManualInfoBean dstManualInfo;
    /**
     * Snapshot of deviceBean.isOnline() taken in initData; it gates the name, timezone, LED and
     * firmware rows.
     */
    private boolean online;

    /**
     * Filled by updateTimezone and passed to TimezoneActivity by openTimezone.
     */
    private TimezoneInfoBean timezoneInfo;

    private TPTwoLineItemView deviceNameItem;
    private TPTwoLineItemView timezoneItem;
    private TPTwoLineItemView dstItem;
    private TPTwoLineItemView firmwareItem;

    /**
     * Channel of deviceBean for channelId, possibly null; it is re-read when the channel info or
     * LED status results arrive.
     */
    private ChannelBean channelBean;

    private TPTwoLineItemView modelItem;
    private TPTwoLineItemView ipAddressItem;
    private TPTwoLineItemView macItem;

    private TPTwoLineItemView managerItem;
    private TPTwoLineItemView portItem;

    ///////////////////////////////////////////////////////////////////////////
    // LED control
    ///////////////////////////////////////////////////////////////////////////
    private boolean ledOn;
    /**
     * Set only by loadLedState; while false, the LED switch is not wired and no LED status
     * requests are chained.
     */
    private boolean supportsLed;
    private TPSingleLineItemView ledItem;

    private int deviceListType;
    /**
     * Ids returned by the appContext request calls. A positive id means the request was sent, and
     * handleAppEvent compares event.id against each field to route the result. A value of zero or
     * below is an error code for getErrorMessage.
     */
    private int nvrChannelRequestId;
    private int lteRequestId;
    private int ledStatusRequestId;
    private int ledSetRequestId;
    /**
     * Reset to 0 just before a port change is sent; read back through getPendingPort.
     */
    private int pendingPort;

    /**
     * Holds the LoadSettingEvent bus subscription; it is cleared in initObserve and disposed in
     * onDestroy.
     */
    private CompositeDisposable disposables = new CompositeDisposable();

    // Settings are read-only for a foreign NVR or a share user limited to video play
    private boolean isReadOnly() {
        // The NVR itself (channel -1) is read-only when isFromOther is true; any other device or
        // channel uses the share-user video-only check.
        if (deviceBean.isNVR() && deviceBean.getChannelID() == -1) {
            return deviceBean.isFromOther();
        }
        return deviceBean.isShareUserAndOnlySupportVideoPlay();
    }

    private boolean isPermissionDenied(int viewId) {
        // The switch has only a default branch, so every view id is denied whenever isReadOnly is
        // true.
        switch (viewId) {
            default:
                if (isReadOnly()) {
                    return true;
                }
        }
        return false;
    }

    private void reloadSettings(LoadSettingEvent event) throws Exception {
        // Fetches a fresh bean from the activity first, so the rows below show values changed
        // elsewhere; only timezone, DST and firmware are redrawn here.
        deviceBean = activity.refreshDeviceBean();
        updateTimezone();
        updateDstInfo();
        updateFirmwareItem();
    }

    private void showPortDialog() {
        // Button index 0 is cancel and 1 is confirm, which matches the cases in the result
        // listener; the hint text shows the valid port range.
        ModifyPasswordAndPortDialog dialog = ModifyPasswordAndPortDialog
                .newInstance(getString(R.string.setting_port_number), "0-65535", 0, false, false)
                .setButtonText(0, getString(R.string.common_cancel))
                .setButtonText(1, getString(R.string.common_confirm));

        dialog.setResultListener(new ModifyPasswordAndPortDialog.OnResultListener() {
            @Override
            public void onResult(int button, ModifyPasswordAndPortDialog dialog, TPCommonEditTextCombine editText) {
                switch (button) {
                    case 0:
                        dialog.dismiss();
                        break;
                    case 1:
                        // The text is read before validation. A negative errorCode from checkPort
                        // returns without dismissing, so the user can correct the value, and
                        // Integer.valueOf only runs once the check has passed.
                        String newPort = editText.getClearEditText().getText().toString();
                        if (dialog.checkPort(editText).errorCode < 0) {
                            return;
                        }
                        dialog.dismiss();
                        setPendingPort(0);
                        activity.modifyHttpPort(deviceBean.getDeviceID(), Integer.valueOf(newPort), dialog);
                        break;
                }
            }
        }).show(requireFragmentManager(), TAG);
    }

    private void openDaylightSavingTime() {
        Intent intent = new Intent(getActivity(), DaylightSavingTimeActivity.class);
        intent.putExtra("setting_device_entity", deviceBean);
        intent.putExtra("extra_list_type", deviceListType);
        // Request code 0; onActivityResult redraws the rows whatever resultCode comes back.
        startActivityForResult(intent, 0);
    }

    private void openFirmwareUpgrade() {
        openDeviceSetting(14);
    }

    private void toggleLed() {
        // Asks for the inverse of ledOn but leaves ledOn unchanged until the result event arrives;
        // a positive id means loading is shown while waiting.
        ledSetRequestId = appContext.devReqSetLEDStatus(
                deviceBean.getDeviceID(),
                !ledOn,
                deviceListType,
                channelId);

        if (ledSetRequestId > 0) {
            showLoading("");
        } else {
            // The user's tap has already flipped the switch, so an immediate failure puts it back
            // to ledOn before showing the error.
            ledItem.setActionChecked(ledOn);
            showToast(appContext.getErrorMessage(ledSetRequestId));
        }
    }

    private void handleLedSetResult(IPCAppEvent event) {
        dismissLoading();
        // param0 0 means success. For example, with ledOn false and a successful set, ledOn
        // becomes true and the switch shows on. On failure the switch returns to ledOn and the
        // message for param1 is shown.
        if (event.param0 == 0) {
            ledItem.setActionChecked(ledOn = !ledOn);
        } else {
            ledItem.setActionChecked(ledOn);
            showToast(appContext.getErrorMessage(event.param1));
        }
    }

    private void openTimezone() {
        Intent intent = new Intent(getActivity(), TimezoneActivity.class);
        // Passes the current zone text and zone id so TimezoneActivity can preselect them; the new
        // value is picked up by updateTimezone in onStart.
        intent.putExtra("setting_timezone", timezoneInfo.getTimeZone());
        intent.putExtra("setting_timezone_id", timezoneInfo.getZoneId());
        intent.putExtra("setting_device_entity", deviceBean);
        intent.putExtra("extra_list_type", deviceListType);
        startActivity(intent);
    }

    private void updateChannelInfo() {
        // Empty strings from the channel bean are passed as null rather than as empty text.
        modelItem.setContentText(
                channelBean.getdeviceModelWithHWVersion().isEmpty() ?
                        null : channelBean.getdeviceModelWithHWVersion());

        macItem.setContentText(channelBean.getMac().isEmpty() ? null : channelBean.getMac());
        ipAddressItem.setContentText(channelBean.getAddress().isEmpty() ? null : channelBean.getAddress());
        managerItem.setContentText(channelBean.getUsername().isEmpty() ? null : channelBean.getUsername());

        // The port of a channel is shown read-only.
        portItem.setVisibility(View.VISIBLE);
        // The end icon is removed and no click listener is set, so the channel port cannot be
        // edited from here.
        portItem.setEndIcon(null);
        portItem.setContentText(String.valueOf(channelBean.getHttpPort()));
    }

    private void updateDeviceInfo() {
        modelItem.setContentText(deviceBean.getModelWithHWVersion());
        macItem.setContentText(deviceBean.getMac().isEmpty() ? null : deviceBean.getMac());
        ipAddressItem.setContentText(deviceBean.getIP().isEmpty() ? null : deviceBean.getIP());
        managerItem.setContentText(deviceBean.getUserName().isEmpty() ? null : deviceBean.getUserName());

        // Update port button
        if (deviceListType != LIST_TYPE_CHANNEL) {
            // The port row shows only when the list type is LIST_TYPE_CHANNEL. In that case it is
            // clickable unless the device type is 5, which instead has its end icon removed and
            // gets no listener.
            portItem.setVisibility(View.GONE);
        } else {
            portItem.setVisibility(View.VISIBLE);
            portItem.setContentText(String.valueOf(deviceBean.getHttpPort()));
            // Devices of type 5 keep the port read-only.
            if (deviceBean.getType() == 5) {
                portItem.setEndIcon(null);
            } else {
                portItem.setOnClickListener(this);
            }
        }
    }

    private void requestLteStatus() {
        lteRequestId = appContext.devReqGetLTEStatusInfo(
                deviceBean.getDeviceID(),
                deviceListType);
        // A result of zero or below is an error code shown straight away; a positive id waits for
        // handleAppEvent.
        if (lteRequestId <= 0) {
            showToast(appContext.getErrorMessage(lteRequestId));
        } else {
            showLoading("");
        }
    }

    private void requestNvrChannelInfo() {
        nvrChannelRequestId = appContext.devReqGetNVRChannelDeviceBasicInfo(
                deviceBean.getDeviceID(),
                deviceListType,
                channelId);

        if (nvrChannelRequestId <= 0) {
            showToast(appContext.getErrorMessage(nvrChannelRequestId));
        } else {
            showLoading("");
        }
    }

    /**
     * resetUI true marks a chained call made while loading is already showing. On failure the
     * existing loading is dismissed; on success it is kept without being shown again. resetUI
     * false shows loading itself.
     */
    private void requestLedStatus(boolean resetUI) {
        ledStatusRequestId = appContext.devReqGetLEDStatus(
                deviceBean.getDeviceID(),
                deviceListType,
                channelId
        );

        if (ledStatusRequestId <= 0) {
            if (resetUI) {
                dismissLoading();
            }
            showToast(appContext.getErrorMessage(ledStatusRequestId));
        } else {
            if (!resetUI) {
                showLoading("");
            }
        }
    }

    private void refreshStatus() {
        if (deviceBean.isIPC() && deviceBean.isSupportLTE() && deviceBean.getIP().equals("0.0.0.0")) {
            requestLteStatus();
        } else if (deviceBean.isNVRAndManagingChannel() && (channelBean != null && !TextUtils.isEmpty(channelBean.getConnectPort())
            && channelBean.getConnectPort().contains("TP-LINK"))) {
            requestNvrChannelInfo();
        } else if (supportsLed) {
            requestLedStatus(false);
        }
    }

    private void setPendingPort(int port) {
        pendingPort = port;
    }

    private void updateTimezone() {
        // timezoneItem stays null when initView skips it for an NVR managing a channel, so calls
        // from onStart or a reload do nothing then.
        if (timezoneItem == null) {
            return;
        }
        // Read synchronously from appContext; a null result clears the row text.
        timezoneInfo = appContext.devGetTimezoneInfo(deviceBean.getDeviceID(), deviceListType, deviceBean.getChannelID());
        timezoneItem.setContentText(timezoneInfo != null ? timezoneInfo.getTimeZone() : null);
    }

    private void updateDstInfo() {
        if (dstItem == null) {
            return;
        }
        dstManualInfo = appContext
                .devGetManualDstInfo(deviceBean.getDeviceID(), deviceListType, deviceBean.getChannelID());
        // Hide DST info if not available, not configurable or device is offline
        if (dstManualInfo == null || !dstManualInfo.isDstConfigurable() || !deviceBean.isOnline()) {
            dstItem.setVisibility(View.GONE);
            return;
        }
        dstItem.setVisibility(View.VISIBLE);
        if (!dstManualInfo.isEnable()) {
            dstItem.setContentText(getString(R.string.common_off));
        } else {
            // DstOptions is initialised with the context before DstTextFormatter builds the range
            // text from it.
            DstOptions.getInstance().init(getContext());
            dstItem.setContentText(DstTextFormatter.formatDstRange(dstManualInfo));
        }
    }

    private void updateDeviceNameItem() {
        if (deviceNameItem == null) {
            return;
        }
        // channelId -1 means the device itself, so the device alias is shown whenever online is
        // true.
        if (this.channelId != -1) {
            ChannelBean channelBean = deviceBean.getChannelBeanByID(this.channelId);
            if (channelBean != null) {
                // child device must be online and active
                deviceNameItem.setVisibility(online && deviceBean.getChannelBeanByID(this.channelId).isActive() && deviceBean.getChannelBeanByID(this.channelId).isOnline() ? View.VISIBLE : View.GONE);
                deviceNameItem.setContentText(channelBean.getAlias());

            } else {
                deviceNameItem.setVisibility(View.GONE);
            }
        } else {
            deviceNameItem.setVisibility(online ? View.VISIBLE : View.GONE);
            deviceNameItem.setContentText(deviceBean.getAlias());
        }
    }


    private void updateFirmwareItem() {

        if (firmwareItem == null) {
            return;
        }

        // The device level, or any device whose type is not 1, uses the device firmware, hidden
        // when unsupported or offline. A channel of a type-1 device also hides on channel offline
        // or subType 3. For example, channel 2 of a type-1 device that is online and not subType 3
        // shows the channel's firmware version.
        if (this.channelId == -1
                || deviceBean.getType() != 1) {
            if (deviceBean.isNotSupportModuleSpecProtocol() || !online) {
                firmwareItem.setVisibility(View.GONE);
            } else {
                firmwareItem.setVisibility(View.VISIBLE);
                String firmwareVersion = deviceBean.getFirmwareVersion();
                firmwareItem.setContentText(firmwareVersion);
            }
        } else {
            if (deviceBean.isNotSupportModuleSpecProtocol()
                    || !deviceBean.getChannelBeanByID(this.channelId).isOnline()
                    || deviceBean.getSubType() == 3) {
                firmwareItem.setVisibility(View.GONE);
            } else {
                firmwareItem.setVisibility(View.VISIBLE);
                String firmwareVersion = deviceBean.getFirmwareVersion();
                if (this.channelId != -1) {
                    firmwareVersion = deviceBean.getChannelBeanByID(this.channelId).getFirmwareVersion();
                }
                firmwareItem.setContentText(firmwareVersion);
            }
        }
    }

    private void loadLedState() {
        // The managed channel's LED state takes precedence. For an NVR with no channel bean that
        // is not an IPC, supportsLed stays false.
        if (deviceBean.isNVRAndManagingChannel() && channelBean != null) {
            supportsLed = channelBean.isSupportLED();
            ledOn = channelBean.getLEDStatus();
        } else if (deviceBean.isIPC()) {
            supportsLed = deviceBean.isSupportLED();
            ledOn = deviceBean.getLEDStatus();
        }
    }

    /**
     * This must run before initView and refreshStatus, because both read deviceBean, deviceListType,
     * channelId and channelBean set here.
     */
    private void initData() {
        activity = (DeviceSettingModifyActivity) getActivity();
        deviceBean = activity.getDeviceBean();
        deviceListType = activity.getListType();
        channelId = activity.getChannelId();
        channelBean = deviceBean.getChannelBeanByID(channelId);
        online = deviceBean.isOnline();

        if (deviceBean.isNVRAndManagingChannel() || deviceBean.isIPC()) {
            loadLedState();
        }
    }

    private void initObserve() {
        // Clearing first keeps repeated calls from stacking several subscriptions to the same
        // event.
        disposables.clear();
        disposables.add(RxBus.get().toObservable(LoadSettingEvent.class).subscribe(this::reloadSettings));
    }

    private void initView(View view) {
        // An NVR managing a channel gets no timezone or DST rows, and solar devices get no DST
        // row. Those fields stay null, so their update methods return early.
        if (!deviceBean.isNVRAndManagingChannel()) {
            initTimezoneItem(view);
            if (!deviceBean.isSolar()) {
                initDstItem(view);
            }
        }
        initLedItem(view);
        initDeviceNameItem(view);
        initFirmwareItem(view);

        modelItem = view.findViewById(R.id.line2_device_model);
        macItem = view.findViewById(R.id.line2_device_mac_address);
        ipAddressItem = view.findViewById(R.id.line2_device_ip_address);
        managerItem = view.findViewById(R.id.line2_device_manager_name);
        portItem = view.findViewById(R.id.line2_device_port_number);

        // Same branch as in onActivityResult: device rows come from deviceBean, channel rows from
        // channelBean only when it exists.
        if (!deviceBean.isNVRAndManagingChannel()) {
            updateDeviceInfo();
        } else if (channelBean != null) {
            updateChannelInfo();
        }
    }

    private void handleAppEvent(IPCAppEvent event) {
        // param0 0 means success, and on failure param1 holds the error code for the message.
        if (nvrChannelRequestId == event.id) {
            if (event.param0 == 0) {
                deviceBean = activity.refreshDeviceBean();
                channelBean = deviceBean.getChannelBeanByID(channelId);

                // Update model info.
                if (channelBean != null) {
                    modelItem.setContentText(channelBean.getdeviceModelWithHWVersion());
                }
                // Chains the LED status with resetUI true, so the loading indicator stays up until
                // the LED result arrives.
                if (supportsLed) {
                    requestLedStatus(true);
                } else {
                    dismissLoading();
                }
            } else {
                dismissLoading();
                showToast(appContext.getErrorMessage(event.param1));
            }
        } else if (lteRequestId == event.id) {
            if (event.param0 == 0) {
                // The IP row is replaced with the LTE address only on success. A failure shows no
                // toast, and the LED request is chained either way.
                LTEInfoBean lteInfoBean = appContext.devGetLTEInfo(deviceBean.getDeviceID(), deviceListType);
                ipAddressItem.setContentText(lteInfoBean.getmIPAddress());
            }
            if (supportsLed) {
                requestLedStatus(true);
            } else {
                dismissLoading();
            }
        } else if (ledSetRequestId == event.id) {
            handleLedSetResult(event);
        } else if (ledStatusRequestId == event.id) {
            // Loading is dismissed first. On success ledOn is re-read from the refreshed bean:
            // from the channel for an NVR with a channel id, otherwise from the device.
            dismissLoading();
            if (event.param0 == 0) {
                deviceBean = activity.refreshDeviceBean();
                if (deviceBean != null) {
                    boolean isChild = deviceBean.isNVR() && channelId != -1;
                    if (isChild) {
                        channelBean = deviceBean.getChannelBeanByID(channelId);
                        if (channelBean != null) {
                            ledItem.setActionChecked(ledOn = channelBean.getLEDStatus());
                        }
                    } else {
                        ledItem.setActionChecked(ledOn = deviceBean.getLEDStatus());
                    }
                }
            }
        }
    }

    private void initDstItem(View view) {
        dstItem = view.findViewById(R.id.line2_setting_daylight_saving_time_item);
        // The row is dimmed when read-only but still gets the listener, so onClick can show the
        // permission toast.
        dstItem.setAlpha(isReadOnly() ? DIMMED_ALPHA : FULL_ALPHA);
        dstItem.setOnClickListener(this);
        updateDstInfo();
    }

    private void initDeviceNameItem(View view) {
        deviceNameItem = view.findViewById(R.id.line2_setting_device_name);
        deviceNameItem.setAlpha(isReadOnly() ? DIMMED_ALPHA : FULL_ALPHA);
        deviceNameItem.setOnClickListener(this);
        updateDeviceNameItem();
    }

    private void initFirmwareItem(View view) {
        firmwareItem = view.findViewById(R.id.line2_setting_firmware_item);
        firmwareItem.setAlpha(isReadOnly() ? DIMMED_ALPHA : FULL_ALPHA);
        // subType 4 swaps in the doorbell title, matching the toolbar title chosen in onViewInit.
        if (deviceBean.getSubType() == 4) {
            firmwareItem.setTitleText(
                    getString(R.string.setting_recorder_firmware_upgrade_main_title_doorbell));
        }
        firmwareItem.setOnClickListener(this);
        updateFirmwareItem();
    }

    private void initTimezoneItem(View view) {
        timezoneItem = view.findViewById(R.id.line2_setting_timezone_item);
        timezoneItem.setAlpha(isReadOnly() ? DIMMED_ALPHA : FULL_ALPHA);
        timezoneItem.setOnClickListener(this);
        timezoneItem.setVisibility(online ? View.VISIBLE : View.GONE);
        updateTimezone();
    }

    private void initLedItem(View view) {
        ledItem = view.findViewById(R.id.setting_led_item);
        // When the LED is unsupported, ledItem is still looked up but left unwired and untouched.
        if (!supportsLed) {
            return;
        }

        ledItem.setAlpha(isReadOnly() ? DIMMED_ALPHA : FULL_ALPHA);
        ledItem.getActionSwitch().setOnUserCheckedChangeListener(new OnActionCheckedChangeListener() {
            @Override
            public void onActionCheckedChanged(@NonNull CompoundButton compoundButton, boolean isChecked, boolean fromUser) {
                // Only user changes send a request, so setActionChecked calls made by the result
                // handlers do not start a new set request.
                if (fromUser) {
                    toggleLed();
                }
            }
        });
        ledItem.setActionChecked(ledOn);

        if (deviceBean.isNVRAndManagingChannel()) {
            // Same visibility rule as the channel name row: device online, and the channel active
            // and online.
            ledItem.setVisibility(online && deviceBean.getChannelBeanByID(this.channelId).isActive() && deviceBean.getChannelBeanByID(this.channelId).isOnline() ? View.VISIBLE : View.GONE);
        } else {
            ledItem.setVisibility(online ? View.VISIBLE : View.GONE);
        }
    }

    public void openDeviceName() {
        openDeviceSetting(1);
    }

    @Override
    protected void onViewInit() {
        // Toolbar title by subType: 4 gives the doorbell recorder title, 3 the camera display
        // title, and anything else the general setting title.
        int subType = deviceBean.getSubType();
        int titleId = R.string.general_setting;
        switch (subType) {
            case 4:
                titleId = R.string.setting_about_doorbell_recorder;
                break;
            case 3:
                titleId = R.string.camera_display_about;
                break;
        }
        setupToolbar(
                getString(titleId)
        );
    }

    public void setPortNumberText(String portNumber) {
        portItem.setContentText(portNumber);
    }

    /**
     * Registered in onCreateView and unregistered in onDestroy; every app event is passed to
     * handleAppEvent, which ignores ids it did not issue.
     */
    private IPCAppEvent.AppEventHandler appEventHandler = new IPCAppEvent.AppEventHandler() {
        @Override
        public void onEventMainThread(IPCAppEvent.AppEvent event) {
            handleAppEvent(event);
        }
    };

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // resultCode 1 reloads the bean from appContext. Either way the name, DST, firmware and
        // info rows are redrawn from the current bean.
        if (resultCode == 1) {
            deviceBean = appContext.devGetDeviceBeanById(deviceBean.getDeviceID(), deviceListType, channelId);
        }
        updateDeviceNameItem();
        updateDstInfo();
        updateFirmwareItem();
        if (!deviceBean.isNVRAndManagingChannel()) {
            updateDeviceInfo();
        } else if (channelBean != null) {
            updateChannelInfo();
        }
    }

    @Override
    public void onClick(View v) {

        // Runs before the switch, so a read-only user never reaches any of the openers.
        if (isPermissionDenied(v.getId())) {
            showToast(getString(R.string.device_share_no_permission_tip));
            return;
        }

        switch (v.getId()) {
            case R.id.line2_device_port_number:
                showPortDialog();
                break;
            case R.id.line2_setting_daylight_saving_time_item:
                openDaylightSavingTime();
                break;
            case R.id.line2_setting_timezone_item:
                openTimezone();
                break;
            case R.id.line2_setting_device_name:
                openDeviceName();
                break;
            case R.id.line2_setting_firmware_item:
                openFirmwareUpgrade();
                break;
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_device_setting_about_recorder, container, false);

        // Registration comes before refreshStatus, so result events for the requests started below
        // have a handler.
        appContext.registerEventListener(appEventHandler);

        initData();
        initView(view);
        initObserve();

        // A status refresh runs only when online; a managed channel must also be active and
        // online.
        if (!deviceBean.isNVRAndManagingChannel() && online) {
            refreshStatus();
        } else if (deviceBean.isNVRAndManagingChannel() && online && deviceBean.getChannelBeanByID(channelId).isActive() && deviceBean.getChannelBeanByID(channelId).isOnline()) {
            refreshStatus();
        }

        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Unregistering stops late request results from touching this fragment's views.
        appContext.unregisterEventListener(appEventHandler);
        disposables.dispose();
    }

    @Override
    public void onStart() {
        super.onStart();
        // TimezoneActivity is started without a result, so re-reading here on each start shows a
        // timezone changed there.
        updateTimezone();
    }

    public int getPendingPort() {
        return pendingPort;
    }
}
