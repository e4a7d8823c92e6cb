/*
 * Builds the settings screen for a whole device, or for one channel of a type-1 device, and keeps
 * it current as device data and request replies arrive. onCreateView inflates the layout, then
 * initData reads the channel and device, and initView runs a chain of refresh helpers that each
 * show or hide one item and mark the card group it belongs to. updateGroupVisibility then hides
 * every card left empty. Clicks pass a share-permission check in onClick and then open child
 * screens, dialogs or asynchronous requests. Each request id is stored in a field, and onAppEvent
 * matches replies against those fields. Results from child screens come back through
 * onActivityResult, which reloads the device and rebuilds the view with onDeviceRefreshed.
 */
package com.jaltatia.ipc.ui.deviceSetting.entrance;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jaltatia.design.extentions.OnActionCheckedChangeListener;
import com.jaltatia.design.list.TPSingleLineItemView;
import com.jaltatia.design.list.TPTwoLineItemView;
import com.jaltatia.foundation.Logger;
import com.jaltatia.ipc.app.AppLoginInfo;
import com.jaltatia.ipc.app.IPCApplication;
import app.devicesettings.DeviceSettingReporter;
import com.jaltatia.ipc.bean.ChannelBean;
import com.jaltatia.ipc.bean.DeleteDeviceEvent;
import com.jaltatia.ipc.bean.DetectionInfoBean;
import com.jaltatia.ipc.bean.DeviceBean;
import com.jaltatia.ipc.bean.DeviceWifiConnectionInfo;
import com.jaltatia.ipc.bean.IPCAppEvent;
import com.jaltatia.ipc.bean.MultiSensorLinkageBean;
import com.jaltatia.ipc.bean.VideoConfigureBean;
import com.jaltatia.ipc.common.BaseActivity;
import com.jaltatia.ipc.core.rx.RxBus;
import com.jaltatia.ipc.foundation.ViewUtils;
import com.jaltatia.ipc.foundation.dialog.TipsDialog;
import com.jaltatia.ipc.producer.BaseAddDeviceProducer;
import com.jaltatia.ipc.ui.deviceSetting.base.BaseDeviceSettingCommonUIFragment;
import com.jaltatia.ipc.ui.deviceSetting.base.BaseModifyDeviceSettingInfoFragment;
import com.jaltatia.ipc.ui.deviceSetting.base.DeviceSettingModifyActivity;
import com.jaltatia.ipc.ui.deviceSetting.cameradisplayset.CameraDisplayBindChannelActivity;
import com.jaltatia.ipc.ui.deviceSetting.cameradisplayset.CameraDisplayBindSuccessDialog;
import com.jaltatia.ipc.ui.deviceSetting.detection.GridSpaceItemDecoration;
import com.jaltatia.ipc.ui.deviceSetting.recordPlan.SettingRecordPlanSelectActivity;
import com.jaltatia.ipc.ui.deviceSetting.unknown.NVROverviewActivity;
import com.jaltatia.ipc.ui.deviceSetting.view.SettingItemView;
import com.jaltatia.ipc.ui.deviceshare.DeviceShareDetailActivity;
import com.jaltatia.ipc.ui.main.MainActivity;
import com.jaltatia.ipc.ui.onboardingv2.binding.RemoteBindingActivity;
import com.jaltatia.ipc.ui.preview.PreviewActivity;
import com.jaltatia.ipc.ui.preview.PreviewTargetTrackSettingActivity;
import com.jaltatia.ipc.ui.wifidirect.WiFiDirectDeviceListActivity;
import com.jaltatia.vigi.R;
import reporting.SettingEvent;

import io.reactivex.disposables.CompositeDisposable;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * IPC设置页
 */
public class IPCSettingFragment extends BaseDeviceSettingCommonUIFragment implements View.OnClickListener, SettingItemView.OnSettingItemClickListener {
    /**
     * Used both as the log tag and as the fragment-manager tag for every TipsDialog shown here.
     */
    private static final String TAG = "IPCSettingFragment";

    private static final int DEFAULT_CHANNEL_ID = 0;

    /**
     * Channel id taken from the setting activity in initData. The code treats -1 as "no channel"
     * and tests it before any getChannelBeanByID call; some checks use ">= 0" for the same
     * purpose.
     */
    private int channelIndex;
    /**
     * Set only when deviceBean.isNVRAndManagingChannel() holds, in initData and again in
     * onDeviceRefreshed; otherwise it stays null, which getDetectionTypes checks before reading
     * it.
     */
    private ChannelBean currentChannel;

    /**
     * Each request-id field keeps the id returned by the latest appContext request of its kind, so
     * onAppEvent can route a reply by comparing event.id. A non-positive return means the request
     * did not start, and that value is passed to getErrorMessage instead.
     */
    private int hideChannelRequestId;
    private int moduleSpecRequestId;
    private int wifiInfoRequestId;

    private int shareUserInfoRequestId;

    private int deleteChannelRequestId;

    /**
     * Replaced with a new adapter every time refreshDetectionList shows the detection grid.
     */
    private DetectionAdapter detectionAdapter;
    /**
     * Last detection type opened through openDetectionItem.
     */
    private int detectionType;
    private int exitWifiDirectRequestId;
    private int alarmRequestId;

    /**
     * Holds the RxBus subscription made in initObserve until onDestroy disposes it.
     */
    private CompositeDisposable compositeDisposable = new CompositeDisposable();

    /**
     * Each refresh helper sets the flag of its card group when it makes an item visible. Group 1
     * holds push, alarm, hide-channel and target-track; group 2 holds storage, record plan, video
     * and audio; group 3 holds password and share; group 4 holds Wi-Fi, firmware, reboot, reset
     * and 4G. resetGroupFlags clears them before each rebuild.
     */
    private boolean hasGroup1Items;
    private boolean hasGroup2Items;
    private boolean hasGroup3Items;
    private boolean hasGroup4Items = false;

    /**
     * True after initData, and cleared once the grid spacing decoration is added, so repeated
     * refreshDetectionList calls on the same RecyclerView don't stack extra spacing.
     */
    private boolean needItemDecoration;

    /**
     * Null until onCreateView inflates the layout; onDeviceRefreshed skips the rebuild while it is
     * null.
     */
    private View rootView;
    private TextView deviceShareCountText;
    private RelativeLayout deviceShareLayout;
    private RelativeLayout firmwareLayout;
    private Button deleteDeviceButton;
    private Button deleteChannelButton;
    private Button bindAccountButton;
    private ImageView firmwareRedDot;

    private TPSingleLineItemView msgPushItem;
    private TPSingleLineItemView alarmItem;
    private TPSingleLineItemView targetTrackItem;
    private TPSingleLineItemView hideChannelItem;
    private TPSingleLineItemView recordingStorageItem;
    private TPTwoLineItemView recordingPlanItem;
    private TPSingleLineItemView videoDisplayItem;
    private TPSingleLineItemView audioItem;
    private TPSingleLineItemView fixDevicePwdItem;
    private TPSingleLineItemView rebootItem;
    private TPSingleLineItemView resetItem;
    private TPSingleLineItemView fourGNetworkItem;
    private TPSingleLineItemView fourGTrafficItem;
    private TPTwoLineItemView wifiItem;
    private TPTwoLineItemView firmwareItem;

    /**
     * Cached Wi-Fi state from appContext. It is null until it is loaded, either directly in
     * initView or after the wifiInfoRequestId reply arrives.
     */
    private DeviceWifiConnectionInfo wifiConnectionInfo;
    /**
     * Set when the channel-binding screen returns success, and consumed in onResume so the success
     * dialog shows once and after the fragment is resumed.
     */
    private boolean pendingBindSuccess;

    /**
     * A sub-type 3 device needs only to be online; any other device must be online and not yet
     * bound. Either way the button is suppressed while a VMS login is active. Example: sub-type 0,
     * online and already bound, gives show false, so the button is GONE.
     */
    private void refreshBindAccount(View rootView) {
        boolean show = false;
        if (deviceBean.getSubType() == 3) {
            if (deviceBean.isOnline()) {
                show = true;
            }
        } else {
            if (deviceBean.isOnline() && !deviceBean.isBind()) {
                show = true;
            }
        }
        show = (!AppLoginInfo.getInstance().isVmsLoggedIn()) && show;
        deviceBean = settingActivity.getDevice();
        bindAccountButton.setVisibility(show ? View.VISIBLE : View.GONE);
        bindAccountButton.setText(getString(R.string.device_setting_bind_to_account));
        bindAccountButton.setOnClickListener(this);
    }

    /**
     * Devices from another owner get the delete-device label. The method only ever makes the
     * button visible; when the condition fails the button keeps its previous visibility.
     */
    private void refreshDeleteChannelButton(View rootView) {
        if (deviceBean.isFromOther()) {
            deleteChannelButton.setText(getString(R.string.setting_delete_device));
        }
        // Short-circuit order matters here: the channel bean is fetched only after channelIndex is
        // known not to be -1.
        if (deviceBean.isNVR() && readOnly && (channelIndex != -1) && (deviceBean.getChannelBeanByID(channelIndex).isActive() || deviceBean.isFromOther())) {
            deleteChannelButton.setVisibility(View.VISIBLE);
        }
        deleteChannelButton.setOnClickListener(this);
    }

    /**
     * Hidden for a channel of a type-1 device. listType 2 turns the same button into the
     * exit-direct-mode action, shown only while online, and onClick branches on listType in the
     * same way to choose what the tap does.
     */
    private void refreshDeleteDeviceButton(View rootView) {
        deleteDeviceButton.setVisibility(View.VISIBLE);
        boolean isNvrChild = channelIndex != -1 && deviceBean.getType() == 1;
        if (isNvrChild) {
            deleteDeviceButton.setVisibility(View.GONE);
        } else {
            if (listType != 2) {
                deleteDeviceButton.setText(getString(R.string.setting_delete_device));
                deleteDeviceButton.setTag(getString(R.string.operands_delete_device));
                deleteDeviceButton.setTextColor(getResources().getColor(R.color.delete_device_text_color));
                deleteDeviceButton.setVisibility(View.VISIBLE);
            } else {
                deleteDeviceButton.setText(getString(R.string.setting_logout_wifi_direct_mode));
                deleteDeviceButton.setTag(getString(R.string.operands_exit_direct));
                deleteDeviceButton.setTextColor(getResources().getColor(R.color.black_87));
                deleteDeviceButton.setVisibility(deviceBean.isOnline() ? View.VISIBLE : View.GONE);
            }
        }
        deleteDeviceButton.setOnClickListener(this);
    }

    /**
     * Hidden when the device is offline or isDoorBell() holds. Devices with wired/Wi-Fi config get
     * a tappable item with an end icon. Other devices show the SSID without the end icon, and only
     * when networkType is 1. An empty SSID becomes null content rather than an empty string.
     */
    private void refreshWifiItem(View rootView) {

        if (!readOnly || deviceBean.isDoorBell()) {
            wifiItem.setVisibility(View.GONE);
        } else {
            if (deviceBean.isSupportWifiWiredConfig()) {
                // Limited share users see the item dimmed to half opacity; their taps are still
                // caught by isNoPermission in onClick.
                float alpha = deviceBean.isShareUserAndOnlySupportVideoPlay() ? 0.5F : 1F;
                wifiItem.setAlpha(alpha);
                if (wifiConnectionInfo != null) {
                    wifiItem.setContentText((!TextUtils.isEmpty(wifiConnectionInfo.getSsid()) ? wifiConnectionInfo.getSsid() : null));
                } else {
                    wifiItem.setContentText(null);
                }
                wifiItem.setTitleText(getString(R.string.setting_wifi_network));
                wifiItem.setOnClickListener(this);
                wifiItem.setVisibility(View.VISIBLE);
                wifiItem.getEndIcon().setVisibility(View.VISIBLE);
            } else {
                if (wifiConnectionInfo != null && wifiConnectionInfo.getNetworkType() == 1) {

                    wifiItem.setContentText((!TextUtils.isEmpty(wifiConnectionInfo.getSsid()) ? wifiConnectionInfo.getSsid() : null));
                    wifiItem.setVisibility(View.VISIBLE);
                    wifiItem.getEndIcon().setVisibility(View.GONE);
                } else {
                    wifiItem.setVisibility(View.GONE);
                }
            }
        }

        // Counts toward card group 4 when the item ends up visible.
        if (wifiItem.getVisibility() == View.VISIBLE) {
            hasGroup4Items = true;
        }
    }

    /**
     * Only share users limited to video play are restricted. For them every id is blocked except
     * hide-channel, 4G network, delete-device and delete-channel. Example: a tap on the reboot
     * item by such a user returns true, and the caller shows the no-permission toast.
     */
    private boolean isNoPermission(int id) {
        if (deviceBean.isShareUserAndOnlySupportVideoPlay()) {
            switch (id) {
                case R.id.line1_setting_hide_channel_item:
                case R.id.line1_setting_about_4g_network:
                case R.id.delete_device_btn:
                case R.id.delete_channel_from_nvr_btn:
                    return false;
                default:
                    return true;
            }
        }
        return false;
    }

    /**
     * Uses the channel's capabilities when a recorder channel is being managed, and the device's
     * otherwise. Any one of microphone, speaker, alarm volume or mute is enough to return true.
     * The channel branch relies on currentChannel having been set under the same condition.
     */
    private boolean isSupportAnyVolume() {
        if (deviceBean.isNVRAndManagingChannel()) {
            return currentChannel.isSupportMicrophoneVolume() || currentChannel.isSupportSpeakerVolume() || currentChannel.isSupportAlarmVolume() || currentChannel.isSupportMute();
        }
        return deviceBean.isSupportMicrophoneVolume() || deviceBean.isSupportSpeakerVolume() || deviceBean.isSupportAlarmVolume() || deviceBean.isSupportMute();

    }

    /**
     * Runs for every SettingEvent posted on RxBus but acts only on LOAD_SETTING. It reports the
     * on/off state of each supported detection type, then the count of those switched on, then the
     * push switch state.
     */
    private void onLoadSettingEvent(SettingEvent settingEvent) throws Exception {
        if (settingEvent.getEventType() != SettingEvent.SettingEventType.LOAD_SETTING) {
            return;
        }
        List<Integer> detectionTypes = getDetectionTypes();
        // Skips detection reporting for sub-type 4 and when nothing is supported, which matches
        // the condition refreshDetectionList uses to hide the grid.
        if (!detectionTypes.isEmpty() && deviceBean.getSubType() != 4) {

            int openCount = 0;
            for (int i = 0; i < detectionTypes.size(); i++) {
                int type = detectionTypes.get(i);

                boolean detectionOn = false;
                // The detection info is fetched again for each type inside the loop rather than
                // once before it.
                DetectionInfoBean detectionInfo = appContext.devGetDetectionInfo(deviceBean.getDeviceID(), listType, channelIndex);

                switch (type) {
                    case 0:
                        detectionOn = detectionInfo.isMdOn();
                        break;
                    case 1:
                        detectionOn = detectionInfo.isOdOn();
                        break;
                    case 2:
                        detectionOn = detectionInfo.isIdOn();
                        break;
                    case 3:
                        detectionOn = detectionInfo.isPeopleDetOn();
                        break;
                    case 4:
                        detectionOn = detectionInfo.isLcdOn();
                        break;
                    case 5:
                        detectionOn = detectionInfo.isErOn();
                        break;
                    case 6:
                        detectionOn = detectionInfo.isLrOn();
                        break;
                    case 7:
                        detectionOn = detectionInfo.isWdOn();
                        break;
                    case 11:
                        detectionOn = detectionInfo.isTlOn();
                        break;
                    case 12:
                        detectionOn = detectionInfo.isTtOn();
                        break;
                    case 13:
                        detectionOn = detectionInfo.isTltOn();
                        break;
                    case 15:
                        detectionOn = detectionInfo.isScOn();
                        break;
                    case 16:
                        detectionOn = detectionInfo.isAeOn();
                        break;
                    case 18:
                        detectionOn = detectionInfo.isCdOn();
                        break;
                    // Types with no case here stay "off" but still count in the total. Example:
                    // types [3, 8] with people detection on give openCount 1 out of 2.
                    default:
                        break;
                }
                if (detectionOn) {
                    openCount++;
                }
                DeviceSettingReporter.reportDetectSwitch(type, deviceBean.getCloudDeviceID(), channelIndex, deviceBean.getType(), detectionOn, false);
            }
            DeviceSettingReporter.reportAllDetectionOpenNum(deviceBean.getCloudDeviceID(), channelIndex, deviceBean.getType(), openCount, detectionTypes.size());
        }
        // Reads the channel's push status when a channel is selected, and the device-wide status
        // otherwise.
        boolean supportPush = channelIndex >= 0 ? deviceBean.getChannelBeanByID(channelIndex).getChannelMessagePushStatus() : deviceBean.isMessagePushOn();
        DeviceSettingReporter.reportSwitchByAction("notification_event_switch", deviceBean.getCloudDeviceID(),
                channelIndex, deviceBean.getType(), supportPush, false);
    }

    /**
     * Button 2 is the confirm button; only that one starts the exit request, and the dialog is
     * dismissed for either button.
     */
    private void showExitWifiDirectDialog() {
        TipsDialog tipsDialog = TipsDialog.newInstance(getString(R.string.setting_logout_wifi_direct_mode_warning), "", false, false)
                .setButtonText(1, getString(R.string.common_cancel))
                .setButtonText(2, getString(R.string.common_confirm))
                .setButtonClickListener(new TipsDialog.ButtonClickListener() {
                    @Override
                    public void onButtonClickListener(int which, TipsDialog tipsDialog) {
                        if (which == 2) {
                            requestExitWifiDirect();
                        }
                        tipsDialog.dismiss();
                    }
                });
        tipsDialog.show(requireFragmentManager(), TAG);
    }

    /**
     * Each of these wrappers passes a fixed page code to the base class's openSetting; onClick
     * picks the wrapper from the tapped item's id.
     */
    private void openAbout4gNetwork() {
        openSetting(44);
    }

    private void openAbout4gTraffic() {
        openSetting(46);
    }

    private void openAudioSetting() {
        openSetting(81);
    }

    /**
     * Same two-button pattern as the exit dialog: only button 2 starts binding.
     */
    private void showBindConfirmDialog() {
        TipsDialog bindConfirmDialog = TipsDialog.newInstance(getString(R.string.device_setting_sure_to_bind), "", false, false)
                .setButtonText(1, getString(R.string.common_cancel))
                .setButtonText(2, getString(R.string.common_confirm))
                .setButtonClickListener(new TipsDialog.ButtonClickListener() {
                    @Override
                    public void onButtonClickListener(int which, TipsDialog tipsDialog) {
                        if (which == 2) {
                            bindDeviceToAccount();
                        }
                        tipsDialog.dismiss();
                    }
                });
        bindConfirmDialog.show(requireFragmentManager(), TAG);
    }

    /**
     * A channel of a type-1 device has its own binding screen, which reports back through
     * onActivityResult. Any other device asks for confirmation first.
     */
    private void onBindAccountClick() {
        if (channelIndex != -1 && deviceBean.getType() == 1) {
            CameraDisplayBindChannelActivity.start(this, deviceBean.getDeviceID(), listType, channelIndex);
        } else {
            showBindConfirmDialog();
        }
    }

    /**
     * param0 0 means success. Success posts DeleteDeviceEvent so other screens can react, then
     * either returns to an active NVR overview or finishes the activity with result 1 and the
     * "setting_delete_success" extra. Failure shows the message for the code in param1.
     */
    private void handleDeleteResult(IPCAppEvent.AppEvent event) {
        dismissLoading();
        if (event.param0 == 0) {
            RxBus.get().post(new DeleteDeviceEvent());
            if (NVROverviewActivity.sActive) {
                NVROverviewActivity.startWithAddSuccess(getActivity(), true);
            } else {
                Intent intent = new Intent();
                intent.putExtra("setting_delete_success", true);
                settingActivity.setResult(1, intent);
                settingActivity.finish();
            }
        } else {
            showToast(appContext.getErrorMessage(event.param1));
        }
    }


    /**
     * Stages the device's QR code in the shared add-device producer before the remote binding
     * screen starts, so that flow can read it.
     */
    private void bindDeviceToAccount() {
        BaseAddDeviceProducer.getInstance().setDeviceBeanForAdd(deviceBean.getQRCode(), false, 1);
        //绑定设备
        RemoteBindingActivity.start(getActivity(),deviceBean.getDeviceID(),deviceBean,1);
    }

    /**
     * Requests the opposite of the stored hidden state. If the request fails to start, the switch
     * has already flipped from the user's tap, so it is set back to the stored state.
     */
    private void toggleHideChannel() {
        hideChannelRequestId = appContext.devReqSetIsHideChannel(deviceBean.getDeviceID(), listType, channelIndex, !deviceBean.getChannelBeanByID(channelIndex).isHidden());
        if (hideChannelRequestId > 0) {
            showLoading("");
        } else {
            hideChannelItem.setActionChecked(deviceBean.getChannelBeanByID(channelIndex).isHidden());
            showToast(appContext.getErrorMessage(hideChannelRequestId));
        }
    }

    /**
     * Starts the exit-direct-mode request; a positive id means handleExitWifiDirectResult will
     * receive the reply.
     */
    private void requestExitWifiDirect() {
        exitWifiDirectRequestId = appContext.devReqExitWiFiDirectMode(deviceBean.getDeviceID(), listType);
        if (exitWifiDirectRequestId > 0) {
            showLoading("");
        } else {
            showToast(appContext.getErrorMessage(exitWifiDirectRequestId));
        }
    }

    /**
     * Passes the firmware version string from the activity under the "setting_loading_result" key
     * along with the detection-list page.
     */
    private void openDetectionSetting() {
        Bundle extras = new Bundle();
        extras.putString("setting_loading_result",
                settingActivity.getFirmwareVersion());
        DeviceSettingModifyActivity.launchWithBundleFromFragment(getActivity(), this, deviceBean.getDeviceID(), channelIndex, listType, BaseModifyDeviceSettingInfoFragment.DETECTION_LIST, extras);
    }

    /**
     * Only a negative id is treated as failure here; otherwise loading shows until
     * handleDeleteResult receives the reply.
     */
    private void requestDeleteChannel() {
        deleteChannelRequestId = appContext.devReqDisplayDelChannel(deviceBean.getDeviceID(), listType, channelIndex);
        if (deleteChannelRequestId < 0) {
            showToast(appContext.getErrorMessage(deleteChannelRequestId));
        } else {
            showLoading(null);
        }
    }

    /**
     * Opens the page for a single detection type with the activity's snapshot URI; the type is
     * also kept in the detectionType field.
     */
    private void openDetectionItem(int detectionType) {
        this.detectionType = detectionType;
        Bundle extras = new Bundle();
        extras.putInt("setting_detection_type", detectionType);
        extras.putString("setting_snapshot_uri", settingActivity.getSnapshotUri());
        DeviceSettingModifyActivity.launchWithBundleFromFragment(getActivity(), this, deviceBean.getDeviceID(), channelIndex, listType, BaseModifyDeviceSettingInfoFragment.DETECTION, extras);
    }

    /**
     * The lambda may throw because onLoadSettingEvent declares Exception, which the RxJava
     * Consumer signature allows.
     */
    private void initObserve() {
        compositeDisposable.add(RxBus.get().toObservable(SettingEvent.class).subscribe(settingEvent -> onLoadSettingEvent(settingEvent)));
    }

    /**
     * Looks every view up again from rootView, so it must run after inflation and at the start of
     * each rebuild.
     */
    private void initItemViews(){
        msgPushItem = rootView.findViewById(R.id.setting_msg_push_item);
        alarmItem = rootView.findViewById(R.id.setting_ipc_alarm_item);
        targetTrackItem = rootView.findViewById(R.id.setting_track_item);
        hideChannelItem = rootView.findViewById(R.id.line1_setting_hide_channel_item);
        recordingStorageItem = rootView.findViewById(R.id.line1_setting_recording_storage);
        recordingPlanItem = rootView.findViewById(R.id.line2_setting_recording_storage_plan);
        videoDisplayItem = rootView.findViewById(R.id.line1_setting_video_display);
        audioItem = rootView.findViewById(R.id.line1_setting_audio);
        deviceShareLayout = rootView.findViewById(R.id.rl_setting_device_share);
        deviceShareCountText = rootView.findViewById(R.id.setting_device_share_item_right_tv);
        fixDevicePwdItem = rootView.findViewById(R.id.line1_setting_fix_device_pwd_item);
        wifiItem = rootView.findViewById(R.id.setting_wifi_item);
        fourGNetworkItem = rootView.findViewById(R.id.line1_setting_about_4g_network);
        fourGTrafficItem = rootView.findViewById(R.id.line1_setting_about_4g_traffic);
        firmwareLayout = rootView.findViewById(R.id.rl_setting_firmware);
        firmwareItem = rootView.findViewById(R.id.line2_setting_firmware);
        firmwareRedDot = rootView.findViewById(R.id.iv_setting_firmware_red);
        rebootItem = rootView.findViewById(R.id.line1_setting_reboot);
        resetItem = rootView.findViewById(R.id.setting_reset_item);
        bindAccountButton = rootView.findViewById(R.id.bind_to_account_btn);
        deleteDeviceButton = rootView.findViewById(R.id.delete_device_btn);
        deleteChannelButton = rootView.findViewById(R.id.delete_channel_from_nvr_btn);
    }

    /**
     * Flags are reset first and the group cards are updated last, because every helper in between
     * may set a group flag. The channel path and the device path run different sets of helpers;
     * the Wi-Fi, 4G and share sections that follow apply to both.
     */
    private void initView() {
        resetGroupFlags();
        initItemViews();

        // True only when a channel is selected on a type-1 device; channels of other device types
        // take the device path.
        boolean channel = (channelIndex != -1) && deviceBean.getType() == 1;
        if (channel) {
            refreshHideChannelItem();
            refreshMsgPushAndAlarm(rootView);
            // Detection and record-plan entries need the channel to be both active and online.
            if (deviceBean.getChannelBeanByID(channelIndex).isActive() && deviceBean.getChannelBeanByID(channelIndex).isOnline()) {
                refreshDetectionList(rootView);
                refreshRecordPlanItem(rootView);

                // The remaining channel items, and the module spec request, apply only when the
                // upper-cased manufacturer and the raw connect port both contain the same vendor
                // marker. The connect-port check is case-sensitive and skips an empty port.
                if (deviceBean.getChannelBeanByID(channelIndex).getManufacturers().toUpperCase().contains("TP-LINK")) {
                    String connectPort = deviceBean.getChannelBeanByID(channelIndex).getConnectPort();
                    if (!TextUtils.isEmpty(connectPort) && connectPort.contains("TP-LINK")) {
                        refreshTargetTrackItem();
                        refreshVideoAndAudioItems(rootView);
                        refreshFirmwareItem(rootView);
                        refreshRebootItem(rootView);
                        refreshResetItem();
                        moduleSpecRequestId = appContext.devReqGetModuleSpec(deviceBean.getDeviceID(), channelIndex, listType);
                    }
                }

            }

            // NVR下的IPC通道未单独添加到账户时显示绑定入口
            if (appContext.appIsLogin() &&
                    deviceBean.getSubType() == 3 &&
                    deviceBean.getChannelBeanByID(channelIndex).isActive()) {

                // The code treats a returned bean with device id -1 as "no camera of this id in
                // the account", and only then offers binding.
                DeviceBean camera = appContext.devGetDeviceBeanById(deviceBean.getChannelBeanByID(channelIndex).getDeviceIdUnderChannel(), 0);
                if (camera.getDeviceID() == -1) {
                    refreshBindAccount(rootView);
                }
            }

            refreshDeleteChannelButton(rootView);
        } else {
            // Device path. Every refresh helper runs, and each one decides visibility from the
            // device, readOnly and listType.
            refreshMsgPushAndAlarm(rootView);
            refreshDetectionList(rootView);
            refreshTargetTrackItem();
            refreshVideoAndAudioItems(rootView);
            refreshFixPwdItem(rootView);
            refreshStorageItem(rootView);
            refreshRebootItem(rootView);
            refreshResetItem();
            refreshDeleteDeviceButton(rootView);
            // listType 2 shows no firmware item. listType 1 also gets the bind button when logged
            // in. Any other listType shows firmware only. Example: listType 1 while logged out
            // runs refreshFirmwareItem alone.
            if (listType != 2) {
                if (listType == 1) {

                    if (appContext.appIsLogin()) {
                        refreshBindAccount(rootView);
                    }
                    refreshFirmwareItem(rootView);
                } else {
                    refreshFirmwareItem(rootView);
                }
            }
        }
        // Wi-Fi applies to whole devices and to channels of devices that are not type 1. Cached
        // info is used at once; otherwise a request is sent and handleWifiInfoResult fills the
        // item in later.
        if (readOnly && deviceBean.isSupportConnectWifi() && (channelIndex == -1 || deviceBean.getType() != 1)) {
            wifiConnectionInfo = appContext.devGetWifiConnectionInfo(deviceBean.getDeviceID(), listType);
            if (wifiConnectionInfo != null) {
                refreshWifiItem(rootView);
            } else {
                wifiInfoRequestId = appContext.devReqGetWifiConnectionInfo(deviceBean.getDeviceID(), listType);
            }
        }

        if (deviceBean.isSupportLTE() && readOnly && deviceBean.getType() != 1) {
            refresh4GItems(rootView);
        }

        // The cached share count is shown first, then fresh share-user info is requested; its
        // reply calls refreshShareCount.
        if (deviceBean.getUserRole() == 0
                && deviceBean.isSupportVideoShare() && !deviceBean.isLocalOnly() && deviceBean.isOnline()) {
            refreshDeviceShareItem();
            shareUserInfoRequestId = appContext.shareReqGetDeviceUserInfo(deviceBean.getDeviceID(), deviceBean.getListType());
        }
        // Must stay last so it sees every group flag set above.
        updateGroupVisibility();
    }

    /**
     * The listener acts only on fromUser changes. That keeps the setActionChecked calls here and
     * in handleHideChannelResult from sending another hide request.
     */
    private void refreshHideChannelItem() {
        hideChannelItem.setActionCheckedChangeListener(new OnActionCheckedChangeListener() {
            @Override
            public void onActionCheckedChanged(@NonNull CompoundButton buttonView, boolean isChecked, boolean fromUser) {
                if (fromUser) {
                    toggleHideChannel();
                }
            }
        });
        hideChannelItem.setActionChecked(deviceBean.getChannelBeanByID(channelIndex).isHidden());
        hideChannelItem.setVisibility(View.VISIBLE);
        // The section label follows the item's visibility.
        rootView.findViewById(R.id.hide_channels_tv).setVisibility(hideChannelItem.getVisibility());
        if (hideChannelItem.getVisibility() == View.VISIBLE) {
            hasGroup1Items = true;
        }
    }

    /**
     * Opens record-plan selection for this device, list and channel, with this fragment as the
     * caller.
     */
    private void openRecordPlanSelect() {
        SettingRecordPlanSelectActivity.Companion.start(settingActivity, this, deviceBean.getDeviceID(),
                listType, channelIndex);
    }


    /**
     * Video display shows for online devices that are not NVRs and not sub-type 4. Volume shows
     * for a managed recorder channel that is online. The audio item appears only alongside the
     * video item and only when isSupportAnyVolume holds.
     */
    private void refreshVideoAndAudioItems(View rootView) {
        videoDisplayItem.setAlpha(deviceBean.isShareUserAndOnlySupportVideoPlay() ? 0.5F : 1F);
        audioItem.setAlpha(deviceBean.isShareUserAndOnlySupportVideoPlay() ? 0.5F : 1F);


        boolean showDisplay = !deviceBean.isNVR() && (deviceBean.getSubType() != 4) && readOnly;
        // currentChannel is read only after isNVRAndManagingChannel and readOnly both pass, the
        // same condition under which initData set it.
        boolean showVolume = deviceBean.isNVRAndManagingChannel() && readOnly && currentChannel.isOnline();

        if (showDisplay || showVolume) {
            videoDisplayItem.setOnClickListener(this);
            videoDisplayItem.setVisibility(View.VISIBLE);

            if (isSupportAnyVolume()) {
                audioItem.setOnClickListener(this);
                audioItem.setVisibility(View.VISIBLE);
            } else {
                audioItem.setVisibility(View.GONE);
            }
        } else {
            videoDisplayItem.setVisibility(View.GONE);
            audioItem.setVisibility(View.GONE);
        }
        if (videoDisplayItem.getVisibility() == View.VISIBLE || audioItem.getVisibility() == View.VISIBLE) {
            hasGroup2Items = true;
        }
    }

    /**
     * IPCs open the reset page. A managed recorder channel opens the reset-detail page with
     * "extra_device_setting_is_reset" false. Any other device does nothing, which matches the
     * devices refreshResetItem shows the item for.
     */
    private void onResetClick() {
        if (deviceBean.isIPC()) {
            openSetting(63);
        } else if (deviceBean.isNVRAndManagingChannel()) {
            Bundle bundle = new Bundle();
            bundle.putBoolean("extra_device_setting_is_reset", false);
            DeviceSettingModifyActivity.launchWithBundleFromFragment(settingActivity, this, deviceBean.getDeviceID(), channelIndex, listType, BaseModifyDeviceSettingInfoFragment.DEVICE_RESET_DETAIL, bundle);
        }
    }

    /**
     * Shown whenever the device is online; dimmed for limited share users, whose taps are then
     * rejected in onClick.
     */
    private void refreshFixPwdItem(View rootView) {
        fixDevicePwdItem.setOnClickListener(this);
        fixDevicePwdItem.setVisibility(readOnly ? View.VISIBLE : View.GONE);
        float alpha = deviceBean.isShareUserAndOnlySupportVideoPlay() ? 0.5F : 1F;
        fixDevicePwdItem.setAlpha(alpha);
        if (fixDevicePwdItem.getVisibility() == View.VISIBLE) {
            hasGroup3Items = true;
        }
    }

    /**
     * Three firmware flags from the activity are passed as extras so the storage page knows which
     * SD-card and face-gallery options are enabled.
     */
    private void openRecordingStorage() {
        Bundle extras = new Bundle();
        extras.putBoolean("setting_sdcard_enable_status",
                settingActivity.isFirmwareFlagSet(2));
        extras.putBoolean("setting_sdcard_record_enable_status",
                settingActivity.isFirmwareFlagSet(14));
        extras.putBoolean("setting_face_gallery_enable_status",
                settingActivity.isFirmwareFlagSet(35));
        DeviceSettingModifyActivity.launchWithBundleFromFragment(getActivity(), this, deviceBean.getDeviceID(), channelIndex, listType, BaseModifyDeviceSettingInfoFragment.SDCARD_RECORD, extras);
    }

    private void openWifiSetting() {
        openSetting(45);
    }

    /**
     * Shows the share-user count of the channel when a recorder channel is managed, and of the
     * device otherwise. The layout is made visible here, so the caller's conditions decide whether
     * the item appears.
     */
    private void refreshDeviceShareItem() {

        deviceShareCountText.setText(String.valueOf(deviceBean.isNVRAndManagingChannel() ?
                deviceBean.getChannelBeanByID(channelIndex).getDeviceShareUserNum() :
                deviceBean.getDeviceShareUserNum()));
        deviceShareLayout.setAlpha(deviceBean.isShareUserAndOnlySupportVideoPlay() ? 0.5F : 1F);

        deviceShareLayout.setOnClickListener(this);
        deviceShareLayout.setVisibility(View.VISIBLE);
        if (deviceShareLayout.getVisibility() == View.VISIBLE) {
            hasGroup3Items = true;
        }
    }

    /**
     * Runs after the share-user-info reply; the device is read again from the activity so the
     * count shown is the updated one.
     */
    private void refreshShareCount() {
        deviceBean = settingActivity.getDevice();
        deviceShareCountText.setText(String.valueOf(deviceBean.isNVRAndManagingChannel() ?
                deviceBean.getChannelBeanByID(channelIndex).getDeviceShareUserNum() :
                deviceBean.getDeviceShareUserNum()));
    }

    /**
     * Preview looks up the camera stored under the current channel and starts a live preview of
     * that one device and channel. Either button dismisses the dialog.
     */
    protected void showBindSuccessDialog() {
        CameraDisplayBindSuccessDialog dialog = new CameraDisplayBindSuccessDialog();
        dialog.setListener(new CameraDisplayBindSuccessDialog.BindSuccessListener() {
            @Override
            public void onPreviewClick() {
                DeviceBean bean = appContext.devGetDeviceBeanById(deviceBean.getChannelBeanByID(channelIndex).getDeviceIdUnderChannel(), 0);
                VideoConfigureBean videoConfigureBean = new VideoConfigureBean();
                PreviewActivity.startPreviewFromFragment(IPCSettingFragment.this, new long[]{bean.getDeviceID()}, new int[]{bean.getChannelID()}, 0, 0, videoConfigureBean);
                dialog.dismiss();
            }

            @Override
            public void onCloseClick() {
                dialog.dismiss();
            }
        }).setDimAmount(0.3f).setShowBottom(true).showDialog(((BaseActivity) getActivity()).getSupportFragmentManager());
    }

    /**
     * Content defaults to "latest". A channel of a type-1 device needs module-spec support, an
     * online channel and a sub-type other than 3. Any other device needs module-spec support and
     * must be online. The red dot and text then follow needUpgrade of the channel or the device.
     */
    private void refreshFirmwareItem(View rootView) {
        firmwareLayout.setAlpha(deviceBean.isShareUserAndOnlySupportVideoPlay() ? 0.5F : 1F);

        if(deviceBean.getSubType()== 4){
            //门铃
            firmwareItem.setTitleText(getString(R.string.setting_recorder_firmware_upgrade_main_title_doorbell));
        }
        firmwareItem.setContentText(getString(R.string.firmware_update_latest));
        firmwareLayout.setOnClickListener(this);
        if (channelIndex != -1 && deviceBean.getType() == 1) {
            if (!deviceBean.isNotSupportModuleSpecProtocol() && deviceBean.getChannelBeanByID(channelIndex).isOnline() && !(deviceBean.getSubType() == 3)) {
                firmwareLayout.setVisibility(View.VISIBLE);
                firmwareRedDot.setVisibility(deviceBean.getChannelBeanByID(channelIndex).needUpgrade() ? View.VISIBLE : View.GONE);
                String text = deviceBean.getChannelBeanByID(channelIndex).needUpgrade() ? getString(R.string.firmware_update_new) : getString(R.string.firmware_update_latest);
                firmwareItem.setContentText(text);
            } else {
                firmwareLayout.setVisibility(View.GONE);
            }
        } else {
            if (!deviceBean.isNotSupportModuleSpecProtocol() && readOnly) {
                firmwareLayout.setVisibility(View.VISIBLE);
                firmwareRedDot.setVisibility(deviceBean.needUpgrade() ? View.VISIBLE : View.GONE);
                String text = deviceBean.needUpgrade() ? getString(R.string.firmware_update_new) : getString(R.string.firmware_update_latest);
                firmwareItem.setContentText(text);
            } else {
                firmwareLayout.setVisibility(View.GONE);
            }
        }
        if (firmwareLayout.getVisibility() == View.VISIBLE) {
            hasGroup4Items = true;
        }
    }

    /**
     * Devices from another owner are offered removal of the share, and other devices are offered
     * channel deletion; the message and confirm label change to match. The dialog is dismissed
     * before either request starts.
     */
    private void showDeleteChannelDialog() {
        String message = getString(deviceBean.isFromOther() ? R.string.setting_sure_to_delete_online_device :
                R.string.camera_display_delete_channel);
        String rightButton = getString(deviceBean.isFromOther() ? R.string.common_remove : R.string.common_confirm);
        TipsDialog tipsDialog = TipsDialog.newInstance(message, "", false, false)
                .setButtonText(2, rightButton)
                .setButtonText(1, getString(R.string.common_cancel))
                .setButtonClickListener(new TipsDialog.ButtonClickListener() {
                    @Override
                    public void onButtonClickListener(int which, TipsDialog tipsDialog) {
                        tipsDialog.dismissAllowingStateLoss();
                        if (which == 2) {
                            if (deviceBean.isFromOther()) {
                                removeSharedDevice();
                            } else {
                                requestDeleteChannel();
                            }
                        }
                    }
                });
        tipsDialog.show(getParentFragmentManager(), TAG);
    }

    /**
     * Called at the start of initView so flags from the previous rebuild don't keep empty cards
     * visible.
     */
    private void resetGroupFlags() {
        hasGroup1Items = false;
        hasGroup2Items = false;
        hasGroup3Items = false;
        hasGroup4Items = false;
    }

    /**
     * Modes 0, 1 and 2–4 set continuous, event and custom text and report schedule values 1, 2 and
     * 3. Mode 5 sets "none" without reporting, and any other mode changes nothing. Example:
     * recordMode 3 shows the custom text and reports 3.
     */
    private void updateRecordPlanText(int recordMode) {
        switch (recordMode) {
            case 0: {
                recordingPlanItem.setContentText(getString(R.string.setting_sdcard_record_continuous));
                DeviceSettingReporter.reportScheduleMode("record_schedule_status", deviceBean.getCloudDeviceID(),
                        channelIndex, deviceBean.getType(), 1, false);
                break;
            }
            case 1: {
                recordingPlanItem.setContentText(getString(R.string.setting_sdcard_record_event));
                DeviceSettingReporter.reportScheduleMode("record_schedule_status", deviceBean.getCloudDeviceID(),
                        channelIndex, deviceBean.getType(), 2, false);
                break;
            }
            case 2:
            case 3:
            case 4: {
                recordingPlanItem.setContentText(getString(R.string.setting_sdcard_record_custom));
                DeviceSettingReporter.reportScheduleMode("record_schedule_status", deviceBean.getCloudDeviceID(),
                        channelIndex, deviceBean.getType(), 3, false);
                break;
            }
            case 5: {
                recordingPlanItem.setContentText(getString(R.string.setting_record_plan_none));
                break;
            }
            default:
                break;
        }
    }

    /**
     * Uses the same type list as onLoadSettingEvent and the same empty and sub-type 4 checks. A
     * fresh adapter is built for each call, while the spacing decoration is added only once.
     */
    private void refreshDetectionList(View rootView) {
        List<Integer> detectionTypes = getDetectionTypes();
        RecyclerView detectionListRv = rootView.findViewById(R.id.detection_list_rv);
        View detectionCv = rootView.findViewById(R.id.cv_setting_intelligent_detection);
        detectionCv.setOnClickListener(this);
        detectionCv.setAlpha(deviceBean.isShareUserAndOnlySupportVideoPlay() ? 0.5F : 1F);

        if (!detectionTypes.isEmpty() && deviceBean.getSubType() != 4) {
            ViewUtils.setVisibilities(View.VISIBLE, detectionCv, detectionListRv);

            detectionAdapter = new DetectionAdapter().setDetectionTypes(detectionTypes);
            // The column count comes from an integer resource, so it can differ per configuration;
            // the decoration uses the same value.
            detectionListRv.setLayoutManager(new GridLayoutManager(getActivity(), getContext().getResources().getInteger(R.integer.tpds_detection_grid_columns)));
            if (needItemDecoration) {
                detectionListRv.addItemDecoration(new GridSpaceItemDecoration(getContext().getResources().getInteger(R.integer.tpds_detection_grid_columns),
                        getResources().getDimensionPixelSize(R.dimen.tpds_all_dp_18),
                        getResources().getDimensionPixelSize(R.dimen.tpds_all_dp_16),
                        getResources().getDimensionPixelSize(R.dimen.tpds_all_dp_24)));
                needItemDecoration = false;
            }
            detectionListRv.setAdapter(detectionAdapter);
        } else {
            ViewUtils.setVisibilities(View.GONE, detectionCv, detectionListRv);
        }
    }

    /**
     * Each card is shown only when at least one of its items was made visible during the last
     * rebuild; ViewUtils then adjusts dividers among the items listed.
     */
    private void updateGroupVisibility() {
        rootView.findViewById(R.id.cv_group_1).setVisibility(hasGroup1Items ? View.VISIBLE : View.GONE);
        ViewUtils.updateDividers(msgPushItem, alarmItem, hideChannelItem, targetTrackItem, hideChannelItem);
        rootView.findViewById(R.id.cv_group_2).setVisibility(hasGroup2Items ? View.VISIBLE : View.GONE);
        ViewUtils.updateDividers(recordingStorageItem, recordingPlanItem, videoDisplayItem, audioItem);
        rootView.findViewById(R.id.cv_group_3).setVisibility(hasGroup3Items ? View.VISIBLE : View.GONE);
        rootView.findViewById(R.id.cv_group_4).setVisibility(hasGroup4Items ? View.VISIBLE : View.GONE);
    }

    /**
     * Push and alarm are chosen from separate rules and both count toward group 1. The push item
     * is enabled on recorder channels, and elsewhere only when firmware flag 5 is set; the alarm
     * item is enabled by firmware flag 7.
     */
    private void refreshMsgPushAndAlarm(View rootView) {
        boolean supportMessagePush = channelIndex >= 0 ? deviceBean.getChannelBeanByID(channelIndex).isSupportMessagePush() : deviceBean.isSupportMessagePush();
        boolean msgPushOn = channelIndex >= 0 ? deviceBean.getChannelBeanByID(channelIndex).getChannelMessagePushStatus()
                : deviceBean.isMessagePushOn();

        msgPushItem.setAlpha(deviceBean.isShareUserAndOnlySupportVideoPlay() ? 0.5F : 1F);
        // && binds tighter than ||, so the second alternative reads (managing channel && readOnly)
        // && listType == 0. Either way only listType 0 shows the push item.
        if ((IPCApplication.instance.getAppContext().appIsLogin() && listType == 0 && supportMessagePush && readOnly && deviceBean.getSubType() != 4)
                || (deviceBean.isNVRAndManagingChannel() && readOnly) && listType == 0) {
            boolean enable = (deviceBean.isNVR() && channelIndex >= 0) || settingActivity.isFirmwareFlagSet(5);

            msgPushItem.setOnClickListener(this);
            msgPushItem.setEnabled(enable);
            msgPushItem.setVisibility(View.VISIBLE);

        } else {
            msgPushItem.setVisibility(View.GONE);
        }
        alarmItem.setAlpha(deviceBean.isShareUserAndOnlySupportVideoPlay() ? 0.5F : 1F);
        // Whole devices not of type 1 need at least one of four alarm capabilities and a sub-type
        // other than 4.
        if (readOnly &&
                (deviceBean.isSupportLightAlarm() || deviceBean.isSupportDeviceAlarm() || deviceBean.isSupportSeparateSoundAlarm() || deviceBean.isSupportSeparateLightAlarm())
                && deviceBean.getSubType() != 4 && deviceBean.getType() != 1) {
            alarmItem.setOnClickListener(this);
            alarmItem.setEnabled(settingActivity.isFirmwareFlagSet(7));
            alarmItem.setVisibility(View.VISIBLE);
        } else if (deviceBean.getType() == 1 && channelIndex != -1) {
            if (readOnly && deviceBean.getChannelBeanByID(channelIndex).isActive() && deviceBean.getChannelBeanByID(channelIndex).isOnline() &&
                    (currentChannel.getIsSupportLightAlarm() || currentChannel.getIsSupportSoundAlarm() || currentChannel.isSupportSeparateLightAlarm() || currentChannel.isSupportSeparateSoundAlarm())) {
                alarmItem.setOnClickListener(this);
                alarmItem.setEnabled(settingActivity.isFirmwareFlagSet(7));
                alarmItem.setVisibility(View.VISIBLE);
            } else {
                alarmItem.setVisibility(View.GONE);
            }
        } else {
            alarmItem.setVisibility(View.GONE);
        }
        if (msgPushItem.getVisibility() == View.VISIBLE || alarmItem.getVisibility() == View.VISIBLE) {
            hasGroup1Items = true;
        }
    }

    /**
     * Only online recorder channels with record-plan support show this item. A channel whose
     * record mode is 0 shows "disabled"; otherwise the text comes from the device's record plan
     * through updateRecordPlanText.
     */
    private void refreshRecordPlanItem(View rootView) {
        recordingPlanItem.setAlpha(deviceBean.isShareUserAndOnlySupportVideoPlay() ? 0.5F : 1F);

        if (deviceBean.isNVR() && channelIndex >= 0 && deviceBean.isSupportRecordPlan() && readOnly) {

            recordingPlanItem.setOnClickListener(this);
            recordingPlanItem.setVisibility(View.VISIBLE);
            if (deviceBean.getChannelBeanByID(channelIndex).getRecordMode() == 0) {
                recordingPlanItem.setContentText(getString(R.string.common_disable));
            } else {
                updateRecordPlanText(deviceBean.getRecordPlan());
            }
        } else {
            recordingPlanItem.setVisibility(View.GONE);
        }
        if (recordingPlanItem.getVisibility() == View.VISIBLE) {
            hasGroup2Items = true;
        }
    }

    /**
     * Sub-type 4 gets a different title. The item is shown whenever the device is online.
     */
    private void refreshRebootItem(View rootView) {
        rebootItem.setAlpha(deviceBean.isShareUserAndOnlySupportVideoPlay() ? 0.5F : 1F);
        if (deviceBean.getSubType() == 4) {
            rebootItem.setTitleText(getString(R.string.device_setting_reboot_confirm));
        }

        rebootItem.setOnClickListener(this);
        rebootItem.setVisibility(readOnly ? View.VISIBLE : View.GONE);
        if (rebootItem.getVisibility() == View.VISIBLE) {
            hasGroup4Items = true;
        }
    }

    /**
     * The show rule matches the two branches onResetClick can act on: an IPC, or a managed
     * recorder channel that supports channel restore.
     */
    private void refreshResetItem() {
        resetItem.setAlpha(deviceBean.isShareUserAndOnlySupportVideoPlay() ? 0.5F : 1F);
        resetItem.setOnClickListener(this);
        boolean show = readOnly && (deviceBean.isIPC() || (deviceBean.isNVRAndManagingChannel() && deviceBean.isSupportChnRestore()));
        resetItem.setVisibility(show ? View.VISIBLE : View.GONE);
        if (resetItem.getVisibility() == View.VISIBLE) {
            hasGroup4Items = true;
        }
    }

    /**
     * Shown only for online devices with local storage support.
     */
    private void refreshStorageItem(View rootView) {
        recordingStorageItem.setAlpha(deviceBean.isShareUserAndOnlySupportVideoPlay() ? 0.5F : 1F);


        if (deviceBean.isSupportLocalStorage() && readOnly) {
            recordingStorageItem.setOnClickListener(this);
            recordingStorageItem.setVisibility(View.VISIBLE);
        } else {
            recordingStorageItem.setVisibility(View.GONE);
        }
        if (recordingStorageItem.getVisibility() == View.VISIBLE) {
            hasGroup2Items = true;
        }
    }

    /**
     * The 4G network item is not dimmed because isNoPermission lets limited share users open it,
     * while the traffic item is dimmed for them.
     */
    private void refresh4GItems(View rootView) {
        fourGNetworkItem.setOnClickListener(this);
        fourGNetworkItem.setVisibility(View.VISIBLE);
        fourGTrafficItem.setAlpha(deviceBean.isShareUserAndOnlySupportVideoPlay() ? 0.5F : 1F);
        fourGTrafficItem.setOnClickListener(this);
        fourGTrafficItem.setVisibility(View.VISIBLE);
        if (fourGNetworkItem.getVisibility() == View.VISIBLE || fourGTrafficItem.getVisibility() == View.VISIBLE) {
            hasGroup4Items = true;
        }
    }

    /**
     * On both outcomes the device is read again and the switch is set to the stored hidden state,
     * so a failed request leaves the switch showing the old value. Failure also shows the message
     * for param1.
     */
    private void handleHideChannelResult(IPCAppEvent event) {
        dismissLoading();
        if (event.param0 == 0) {
            deviceBean = settingActivity.getDevice();
            hideChannelItem.setActionChecked(deviceBean.getChannelBeanByID(channelIndex).isHidden());
        } else {
            deviceBean = settingActivity.getDevice();
            hideChannelItem.setActionChecked(deviceBean.getChannelBeanByID(channelIndex).isHidden());
            showToast(appContext.getErrorMessage(event.param1));
        }
    }

    /**
     * param0 values 0, -15 and -2 are all handled as having left direct mode: the direct-device
     * list opens and this activity finishes. Any other value shows an error.
     */
    private void handleExitWifiDirectResult(IPCAppEvent event) {
        dismissLoading();
        Logger.log(TAG, event.toString());
        int param0 = event.param0;
        if (param0 != 0 && param0 != -15 && param0 != -2) {
            showToast(appContext.getErrorMessage(event.param1));
        } else {
            WiFiDirectDeviceListActivity.start(settingActivity);
            settingActivity.finish();
        }
    }

    /**
     * Only a successful reply updates the item; on failure it stays as initView left it.
     */
    private void handleWifiInfoResult(IPCAppEvent.AppEvent event) {
        if (event.param0 == 0) {
            wifiConnectionInfo = appContext.devGetWifiConnectionInfo(deviceBean.getDeviceID(), listType);
            refreshWifiItem(rootView);
        }
    }

    /**
     * Returns the channel id of the first linked sensor whose channel supports fish-eye, or -1
     * when there is none or the list is null or empty. Example: sensors {1, 3} with only channel 2
     * supporting fish-eye give 2.
     */
    private int getFishEyeChannelId(MultiSensorLinkageBean linkageBean) {
        if (linkageBean != null && linkageBean.getLinkageSensorIdList() != null && linkageBean.getLinkageSensorIdList().length != 0) {
            for (int i = 0; i < linkageBean.getLinkageSensorIdList().length; i++) {
                // 联动传感器ID减1即为通道ID
                if (deviceBean.getChannelBeanByID(linkageBean.getLinkageSensorIdList()[i] - 1).isSupportFishEye()) {
                    return linkageBean.getLinkageSensorIdList()[i] - 1;
                }
            }
        }
        return -1;
    }

    /**
     * Returns the first linkage bean that contains any fish-eye sensor, using the same id-minus-1
     * mapping, or null when none matches.
     */
    private MultiSensorLinkageBean findFishEyeLinkageBean(ArrayList<MultiSensorLinkageBean> linkageBeans) {
        if (linkageBeans != null && !linkageBeans.isEmpty()) {
            for (MultiSensorLinkageBean linkageBean : linkageBeans) {
                for (int i = 0; i < linkageBean.getLinkageSensorIdList().length; i++) {
                    if (deviceBean.getChannelBeanByID(linkageBean.getLinkageSensorIdList()[i] - 1).isSupportFishEye()) {
                        return linkageBean;
                    }
                }
            }
        }
        return null;
    }

    /**
     * Limited share users get the no-permission toast, using the same rule as onClick.
     */
    @Override
    public void onSettingItemClick(SettingItemView item) {
        if (isNoPermission(item.getId())) {
            showToast(getString(R.string.device_share_no_permission_tip));
            return;
        }
        item.getId();
    }

    /**
     * The base class sees every event first. After that only the first matching request-id field
     * handles it, in the order listed.
     */
    @Override
    protected void onAppEvent(IPCAppEvent.AppEvent event) {
        super.onAppEvent(event);
        if (exitWifiDirectRequestId == event.id) {
            handleExitWifiDirectResult(event);
        } else if (hideChannelRequestId == event.id) {
            handleHideChannelResult(event);
        } else if (wifiInfoRequestId == event.id) {
            handleWifiInfoResult(event);
        } else if (deleteChannelRequestId == event.id) {
            handleDeleteResult(event);
        } else if (moduleSpecRequestId == event.id) {
            Logger.log(TAG, "ModuleSpec " + event.toString());
        } else if (event.id == unbindRequestId) {
            handleUnbindResult(event);
        } else if (event.id == shareUserInfoRequestId) {
            refreshShareCount();
        } else if (event.id == alarmRequestId) {
            handleAlarmResult(event);
        }
    }

    /**
     * readOnly is tied to the device being online. After the view is rebuilt, the Wi-Fi item is
     * hidden again when the device is offline or isDoorBell() holds.
     */
    @Override
    public void onDeviceRefreshed() {
        deviceBean = settingActivity.getDevice();
        readOnly = deviceBean.isOnline();
        if (deviceBean.isNVRAndManagingChannel()) {
            currentChannel = deviceBean.getChannelBeanByID(channelIndex);
        }
        if (rootView != null) {
            initView();

            boolean hide = !readOnly || deviceBean.isDoorBell();
            if (hide) {
                rootView.findViewById(R.id.setting_wifi_item).setVisibility(View.GONE);
            }
        }
    }

    /**
     * A managed recorder channel gives up the user role for that one channel; any other device
     * gives it up for the whole device. The reply reaches handleUnbindResult through
     * unbindRequestId.
     */
    @Override
    protected void removeSharedDevice() {
        String[] devIDs = {deviceBean.getCloudDeviceID()};

        if (deviceBean.isNVRAndManagingChannel()) {
            int[] channelIDs = {channelIndex};
            unbindRequestId = appContext.shareAbandonNVRDeviceUserRole(devIDs, channelIDs);
        } else {
            unbindRequestId = appContext.shareAbandonIPCDeviceUserRole(devIDs);
        }
        if (unbindRequestId > 0) {
            showLoading(null);
        } else {
            showToast(appContext.getErrorMessage(unbindRequestId));
        }
    }

    /**
     * Same permission gate as onSettingItemClick, for taps.
     */
    @Override
    public void onSettingItemTap(SettingItemView item) {
        if (isNoPermission(item.getId())) {
            showToast(getString(R.string.device_share_no_permission_tip));
            return;
        }
        item.getId();
    }

    /**
     * Opens target-track settings for this device, channel and list, with this fragment as the
     * caller.
     */
    private void openTargetTrackSetting() {
        PreviewTargetTrackSettingActivity.start(this, deviceBean.getDeviceID(), channelIndex, listType);
    }

    private void openIpcAlarmSetting() {
        // A greeter camera's alarm is its greeter: its config is loaded first (handleAlarmResult).
        if (!deviceBean.isSupportGreeter()) {
            openSetting(4);
            return;
        }
        // Loading shows until handleAlarmResult receives the greeter config reply.
        alarmRequestId = appContext.devReqLoadGreeterConfig(deviceBean.getDeviceID(), listType);
        if (alarmRequestId > 0) {
            showLoading("");
        } else {
            showToast(appContext.getErrorMessage(alarmRequestId));
        }
    }

    /**
     * Shown only for online devices with target-track support; visibility also counts toward group
     * 1.
     */
    private void refreshTargetTrackItem() {
        if (readOnly && deviceBean.isSupportTargetTrack()) {
            float alpha = deviceBean.isShareUserAndOnlySupportVideoPlay() ? 0.5F : 1F;
            targetTrackItem.setAlpha(alpha);
            this.hasGroup1Items = true;
            targetTrackItem.setVisibility(View.VISIBLE);
            targetTrackItem.setOnClickListener(this);
        } else {
            targetTrackItem.setVisibility(View.GONE);
        }
    }

    /**
     * The alarm page opens only after the greeter config has loaded successfully.
     */
    private void handleAlarmResult(IPCAppEvent.AppEvent event) {
        dismissLoading();
        if (event.param0 == 0) {
            openSetting(24);
        } else {
            showToast(appContext.getErrorMessage(event.param1));
        }
    }

    @Override
    protected int getModifyType() {
        return 2;
    }

    /**
     * super.initData runs first; after it, deviceBean is used here. channelIndex and
     * currentChannel must be ready before initView reads them. Report suppression follows the
     * current listType.
     */
    @Override
    protected void initData() {
        super.initData();
        channelIndex = settingActivity.getChannelId();
        pendingBindSuccess = false;
        if (deviceBean.isNVRAndManagingChannel()) {
            currentChannel = deviceBean.getChannelBeanByID(channelIndex);
        }
        needItemDecoration = true;
        DeviceSettingReporter.setReportSuppressed(listType);
    }

    /**
     * A successful unbind of one channel on a recorder that has more than one child takes the same
     * exit path as a channel delete. Every other case goes to the base class.
     */
    @Override
    protected void handleUnbindResult(IPCAppEvent.AppEvent event) {
        // 删除nvr中的单个通道时需要做特殊处理
        if (event.param0 == 0 && deviceBean.isNVRAndManagingChannel() && deviceBean.getChildCount() > 1) {
            dismissLoading();
            RxBus.get().post(new DeleteDeviceEvent());
            if (NVROverviewActivity.sActive) {
                NVROverviewActivity.startWithAddSuccess(getActivity(), true);
            } else {
                Intent intent = new Intent();
                intent.putExtra("setting_delete_success", true);
                settingActivity.setResult(1, intent);
                settingActivity.finish();
            }
        } else {
            super.handleUnbindResult(event);
        }
    }

    /**
     * Every path except request 301 ends in onDeviceRefreshed, so the screen is rebuilt against
     * the reloaded device. Request 301 goes to the home screen instead.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Result 1 means the child screen changed the device, so the activity reads it again.
        if (resultCode == 1) {
            deviceBean = settingActivity.reloadDevice();
        }

        // The dialog is deferred to onResume, which runs after this callback.
        if (requestCode == 1802 && resultCode == 1) {
            pendingBindSuccess = true;
        }

        if (requestCode == 301) {
            MainActivity.startHome(getActivity());
            return;
        }
        onDeviceRefreshed();
    }

    /**
     * The permission check runs before dispatch, so limited share users reach only the four ids
     * isNoPermission lets through.
     */
    @Override
    public void onClick(View v) {

        if (isNoPermission(v.getId())) {
            showToast(getString(R.string.device_share_no_permission_tip));
            return;
        }

        switch (v.getId()) {
            case R.id.setting_msg_push_item:
                DeviceSettingReporter.reportEvent("notification", deviceBean.getCloudDeviceID(), channelIndex, deviceBean.getType());
                openModifyByType();
                break;
            case R.id.setting_track_item:
                openTargetTrackSetting();
                break;
            case R.id.line1_setting_fix_device_pwd_item:
                openPwdChange();
                break;
            case R.id.setting_reset_item:
                onResetClick();
                break;
            case R.id.setting_wifi_item:
                openWifiSetting();
                break;
            case R.id.line1_setting_about_4g_network:
                openAbout4gNetwork();
                break;
            case R.id.line1_setting_about_4g_traffic:
                openAbout4gTraffic();
                break;
            case R.id.setting_ipc_alarm_item:
                openIpcAlarmSetting();
                break;
            case R.id.line1_setting_recording_storage:
                openRecordingStorage();
                break;
            case R.id.rl_setting_device_share:
                DeviceShareDetailActivity.start((BaseActivity) getActivity(), deviceBean, channelIndex);
                break;
            case R.id.line2_setting_recording_storage_plan:
                DeviceSettingReporter.reportEvent("record_schedule", deviceBean.getCloudDeviceID(), channelIndex, deviceBean.getType());
                openRecordPlanSelect();
                break;
            case R.id.line1_setting_reboot:
                onRebootClick();
                break;
            case R.id.cv_setting_intelligent_detection:
                openDetectionSetting();
                break;
            case R.id.line1_setting_audio:
                openAudioSetting();
                break;
            case R.id.line1_setting_video_display:
                openVideoDisplaySetting();
                break;
            case R.id.rl_setting_firmware:
                refreshAndOpenOwnerModify();
                break;
            // The same button deletes the device, or for listType 2 exits direct mode, matching
            // the label refreshDeleteDeviceButton gave it.
            case R.id.delete_device_btn:
                if (listType != 2) {
                    onDeleteDeviceClick();
                } else {
                    showExitWifiDirectDialog();
                }
                break;
            case R.id.bind_to_account_btn:
                onBindAccountClick();
                break;
            case R.id.delete_channel_from_nvr_btn:
                showDeleteChannelDialog();
                break;
            default:
                break;


        }
    }

    private void openVideoDisplaySetting() {
        openSetting(8);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflation comes first because initView looks every view up from rootView, and initData
        // must run before initView because it sets channelIndex and currentChannel.
        rootView = inflater.inflate(R.layout.fragment_ipc_setting, container, false);
        initData();
        initView();
        initObserve();
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Ends the RxBus subscription made in initObserve.
        compositeDisposable.dispose();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The bind button is hidden once the success dialog appears, and the flag is cleared so
        // the dialog doesn't show again on a later resume.
        if (pendingBindSuccess) {
            showBindSuccessDialog();
            bindAccountButton.setVisibility(View.GONE);
            pendingBindSuccess = false;
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    protected void requestReboot() {
        // Only a negative id counts as a failure to start.
        rebootRequestId = appContext.devReqReboot(deviceBean.getDeviceID(), listType, channelIndex);
        if (rebootRequestId < 0) {
            showToast(appContext.getErrorMessage(rebootRequestId));
        } else {
            showLoading("");
        }
    }

    /**
     * 获取支持的检测类型
     */
    private List<Integer> getDetectionTypes() {
        // Returns an empty list while the device is offline. Insertion order sets the grid order,
        // starting with people, car and face detection. Face comparison is taken from the device
        // bean and the other types from the detection info.
        List<Integer> detectionTypes = new LinkedList<>();
        if (readOnly) {
            DetectionInfoBean detectionInfo = appContext.devGetDetectionInfo(deviceBean.getDeviceID(), listType, channelIndex);

            if (detectionInfo.isSupportPeopleDet()) {
                detectionTypes.add(3);
            }

            if (detectionInfo.isSupportCd()) {
                detectionTypes.add(18);
            }

            if (detectionInfo.isSupportFd()) {
                detectionTypes.add(17);
            }

            // 只有TP-Link设备支持移动检测
            if (detectionInfo.isSupportMd() && deviceBean.isTpProduct(channelIndex)) {
                detectionTypes.add(0);
            }

            if (deviceBean.isSupportFaceComparison()) {
                detectionTypes.add(100);
            }
            if (detectionInfo.isSupportOd()) {
                detectionTypes.add(1);
            }

            if (detectionInfo.isSupportSc()) {
                detectionTypes.add(15);
            }

            if (detectionInfo.isSupportLcd()) {
                // Line crossing is listed only for a known channel without multi-sensor support,
                // or for the whole device when the device lacks multi-sensor support. A channel
                // with a null currentChannel gets no line-crossing entry.
                if ((currentChannel != null && !currentChannel.isSupportMultiSensor())
                        || (channelIndex == -1 && !deviceBean.isSupportMultiSensor())) {
                    detectionTypes.add(4);
                }
            }

            if (detectionInfo.isSupportId()) {
                detectionTypes.add(2);
            }
            if (detectionInfo.isSupportWd()) {
                detectionTypes.add(7);
            }
            if (detectionInfo.isSupportEr()) {
                detectionTypes.add(5);
            }
            if (detectionInfo.isSupportLr()) {
                detectionTypes.add(6);
            }
            if (detectionInfo.isSupportPg()) {
                detectionTypes.add(8);
            }
            if (detectionInfo.isSupportFm()) {
                detectionTypes.add(9);
            }
            if (detectionInfo.isSupportPd()) {
                detectionTypes.add(10);
            }
            if (detectionInfo.isSupportTlt()) {
                detectionTypes.add(13);

            }
            if (detectionInfo.isSupportTl()) {
                detectionTypes.add(11);

            }
            if (detectionInfo.isSupportTt()) {
                detectionTypes.add(12);
            }
            if (detectionInfo.isSupportAe()) {
                detectionTypes.add(16);
            }
            if (detectionInfo.isSupportWfd()) {
                detectionTypes.add(14);
            }

        }
        return detectionTypes;
    }

    /**
     * An inner class, so it reads the fragment's device, list type, channel and appContext each
     * time a row is bound.
     */
    class DetectionAdapter extends RecyclerView.Adapter<DetectionAdapter.DetectionViewHolder> {

        List<Integer> detectionTypes;

        @Override
        public void onBindViewHolder(DetectionViewHolder holder, int position) {
            final int type = detectionTypes.get(position);
            // The detection info is read fresh for every bound row, so on/off icons reflect the
            // latest cached state.
            DetectionInfoBean detectionInfo = appContext.devGetDetectionInfo(deviceBean.getDeviceID(), listType, channelIndex);
            View itemView = holder.itemView;

            // Every type getDetectionTypes can add has a case here. Each case supplies the
            // strings, the on and off icons, the current state and a firmware flag number that
            // decides whether the row is enabled.
            switch (type) {
                case 0:
                    setItemState(holder, R.string.setting_movement_detecting, R.string.operands_motion_detection, detectionInfo.isMdOn(), R.drawable.ic_detection_type_move_quick, R.drawable.ic_detection_type_move_quick_off, 10);
                    break;
                case 1:
                    setItemState(holder, R.string.message_type_tamper, R.string.operands_occlusion_detection, detectionInfo.isOdOn(), R.drawable.ic_detection_type_shelter, R.drawable.ic_detection_type_shelter_off, 36);
                    break;
                case 2:
                    setItemState(holder, R.string.setting_regional_invasion_detection, R.string.operands_region_intrusion, detectionInfo.isIdOn(), R.drawable.ic_detection_type_regional_invasion, R.drawable.iic_detection_type_regional_invasion_off, 11);
                    break;
                case 3:
                    setItemState(holder, R.string.setting_human_shape_detection, R.string.operands_human_recognition, detectionInfo.isPeopleDetOn(), R.drawable.ic_detection_type_people, R.drawable.ic_detection_type_people_off, 12);
                    break;
                case 4:
                    setItemState(holder, R.string.setting_line_crossing_detection, R.string.operands_line_crossing, detectionInfo.isLcdOn(), R.drawable.ic_detection_type_line_crossing, R.drawable.ic_detection_type_line_crossing_off, 13);
                    break;
                case 5:
                    setItemState(holder, R.string.setting_region_entrance_detection, R.string.operands_enter_region, detectionInfo.isErOn(), R.drawable.ic_detection_type_region_enter, R.drawable.ic_detection_type_region_enter_off, 21);
                    break;
                case 6:
                    setItemState(holder, R.string.setting_region_exiting_detection, R.string.operands_leave_region, detectionInfo.isLrOn(), R.drawable.ic_detection_type_region_exit, R.drawable.ic_detection_type_region_exit_off, 22);
                    break;
                case 7:
                    setItemState(holder, R.string.setting_wander_detect, R.string.operands_wander_detection, detectionInfo.isWdOn(), R.drawable.ic_detection_type_human_hovering, R.drawable.ic_detection_type_human_hovering_off, 23);
                    break;
                case 11:
                    setItemState(holder, R.string.setting_things_leave, R.string.operands_things_leave, detectionInfo.isTlOn(), R.drawable.ic_detection_type_thing_left, R.drawable.ic_detection_type_thing_left_off, 27);
                    break;
                case 12:
                    setItemState(holder, R.string.setting_things_take, R.string.operands_things_take, detectionInfo.isTtOn(), R.drawable.ic_detection_type_thing_take, R.drawable.ic_detection_type_thing_take_off, 29);
                    break;
                case 13:
                    setItemState(holder, R.string.setting_object_left_and_removal_detection, R.string.operands_things_leave_take, detectionInfo.isTltOn(), R.drawable.ic_detection_type_thing_lefttake, R.drawable.ic_detection_type_thing_lefttake_off, 28);
                    break;
                case 15:
                    setItemState(holder, R.string.setting_scene_change, R.string.operands_scene_change, detectionInfo.isScOn(), R.drawable.ic_detection_type_scene_change, R.drawable.ic_detection_type_scene_change_off, 31);
                    break;
                case 17:
                    setItemState(holder, R.string.setting_face_detect, R.string.operands_face_detection, detectionInfo.isFdOn(), R.drawable.face_detect, R.drawable.face_detect_off, 30);
                    break;
                case 14:
                    setItemState(holder, R.string.setting_weak_focus_detect, R.string.operands_weak_focus_detection, detectionInfo.isWfdOn(), R.drawable.lens_blur, R.drawable.lens_blur_off, 32);
                    break;
                case 16:
                    setItemState(holder, R.string.setting_audio_exception, R.string.operands_audio_exception, detectionInfo.isAeOn(), R.drawable.ic_detection_type_sound_error, R.drawable.ic_detection_type_sound_error_off, 33);
                    break;
                case 100:
                    // Face comparison takes its state from the device bean, not from the detection
                    // info.
                    setItemState(holder, R.string.setting_face_compare, R.string.operands_face_compare, deviceBean.isFaceComparisonEnabled(), R.drawable.face_comparison_on, R.drawable.face_comparison_off, 20);
                    break;
                case 8:
                    setItemState(holder, R.string.setting_people_gather, R.string.operands_people_gather, detectionInfo.isPgOn(), R.drawable.human_crowd, R.drawable.human_crowd_off, 24);
                    break;
                case 9:
                    setItemState(holder, R.string.setting_fast_move, R.string.operands_fast_move, detectionInfo.isFmOn(), R.drawable.ic_detection_type_move_quick, R.drawable.ic_detection_type_move_quick_off, 25);
                    break;
                case 10:
                    setItemState(holder, R.string.setting_park_detect, R.string.operands_park_detection, detectionInfo.isPdOn(), R.drawable.car_park, R.drawable.car_park_off, 26);
                    break;
                case 18:
                    setItemState(holder, R.string.setting_car_detect, R.string.operands_car_detection, detectionInfo.isCdOn(), R.drawable.ic_detection_type_car, R.drawable.ic_detection_type_car_off, 34);
                    break;
                default:
                    break;
            }

            // Limited share users get the no-permission toast; other users open the page for this
            // row's type.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (deviceBean.isShareUserAndOnlySupportVideoPlay()) {
                        showToast(getString(R.string.device_share_no_permission_tip));
                    } else {
                        openDetectionItem(type);
                    }
                }
            });
        }

        private void setItemState(DetectionViewHolder holder, @StringRes int titleStringId, @StringRes int operands, boolean isOn, @DrawableRes int iconOnResId, @DrawableRes int iconOffResId, int authValue) {
            // NVRs are enabled regardless of the flag, and other devices need the flag set on the
            // activity. The operands string goes into the tag, and the icon shows the on or off
            // image.
            boolean enable = settingActivity.isFirmwareFlagSet(authValue) || deviceBean.isNVR();
            holder.itemView.setEnabled(enable);
            holder.itemView.setTag(getString(operands));
            holder.iconView.setImageResource(isOn ? iconOnResId : iconOffResId);
        }


        @Override
        public DetectionViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Rows are inflated with the fragment's context and not attached to the parent, as
            // RecyclerView requires.
            View itemView = LayoutInflater.from(getContext()).inflate(R.layout.list_item_ipc_setting_detection_layout, parent, false);
            return new DetectionViewHolder(itemView);
        }

        @Override
        public int getItemCount() {
            // Relies on setDetectionTypes having been called with a non-null list, as
            // refreshDetectionList does.
            return detectionTypes.size();
        }


        /**
         * A null argument is ignored and the previous list is kept; the method returns the adapter
         * so calls can be chained.
         */
        public DetectionAdapter setDetectionTypes(List<Integer> detectionTypes) {
            if (detectionTypes != null) {
                this.detectionTypes = detectionTypes;
            }
            return this;
        }

        class DetectionViewHolder extends RecyclerView.ViewHolder {
            ImageView iconView;


            public DetectionViewHolder(View itemView) {
                super(itemView);
                // Caches the icon view so each bind can swap the image without another lookup.
                iconView = itemView.findViewById(R.id.ipcsetting_detect_iv);

            }
        }
    }

}
