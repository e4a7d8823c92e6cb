/*
 * Shows one device's greeter settings and sends changes to the device: the enable switch, the
 * passenger line drawn over a snapshot, enter and leave ringtones, volume, intelligent-mute status
 * and time plan. The config is read from appContext into greeterConfig, and the views are filled
 * from it. The switch and volume send asynchronous requests and keep the returned ids.
 * handleAppEvent matches incoming events against those ids, then re-reads the config and refreshes
 * the affected views. The other entries open sub-pages with this fragment as the result target,
 * and onActivityResult re-reads the config and redraws line, mute, plan and ringtone text. The
 * event listener registered in onCreateView is removed in onDestroy.
 */
package com.jaltatia.ipc.ui.deviceSetting.greeter;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.jaltatia.foundation.DeviceUtils;
import com.jaltatia.ipc.bean.GreeterBean;
import com.jaltatia.ipc.bean.IPCAppEvent;
import com.jaltatia.ipc.common.AnimationSwitch;
import com.jaltatia.ipc.common.VolumeSeekBar;
import com.jaltatia.ipc.foundation.dialog.TipsDialog;
import com.jaltatia.ipc.ui.deviceSetting.PassengerFlowRangeBelt;
import com.jaltatia.ipc.ui.deviceSetting.base.BaseModifyDeviceSettingInfoFragment;
import com.jaltatia.ipc.ui.deviceSetting.base.DeviceSettingModifyActivity;
import com.jaltatia.ipc.ui.deviceSetting.unknown.SettingAlarmTimePlanFragment;
import com.jaltatia.ipc.ui.deviceSetting.unknown.SettingRangeBeltActivity;
import com.jaltatia.ipc.util.DataRecordUtils;
import com.jaltatia.vigi.R;

import java.util.HashMap;

/**
 * The greeter setting page.
 */
public class SettingGreeterFragment extends BaseModifyDeviceSettingInfoFragment implements View.OnClickListener {
    public static final String TAG = "SettingGreeterFragment";
    public static final int REQUEST_CODE = 0x10;

    /**
     * Fragment-manager tag for the confirmation dialog shown before enabling the greeter on motor
     * or PTZ devices.
     */
    private static final String MOTOR_SUPPORT_TAG = "support motor";

    private TextView deviceNameTv;
    private AnimationSwitch enableSwitch;
    private TextView volumeTv;
    private VolumeSeekBar volumeSeekBar;
    private PassengerFlowRangeBelt passengerFlowBelt;
    private LinearLayout lineEntranceLayout;
    private TextView enterRingtoneTv;
    private TextView leaveRingtoneTv;
    private TextView timePlanStatusTv;
    private TextView muteStatusTv;

    /**
     * Last config read from appContext; every refresh method and click handler reads from it, so
     * it must be loaded before initView runs.
     */
    private GreeterBean greeterConfig;

    /**
     * Id of the last volume request, matched against event ids in handleAppEvent; a non-positive
     * return from the request call is treated as an error code instead.
     */
    private int volumeRequestId;
    /**
     * Id of the last enable/disable request, matched in handleAppEvent the same way as
     * volumeRequestId.
     */
    private int greeterCtrlRequestId;

    private IPCAppEvent.AppEventHandler appEventHandler = new IPCAppEvent.AppEventHandler() {
        @Override
        public void onEventMainThread(IPCAppEvent.AppEvent event) {
            handleAppEvent(event);
        }
    };

    @Override
    protected void onViewInit() {
        titleBar.getLeftIv().setOnClickListener(this);
        titleBar.setCenterTitle(getString(R.string.setting_greeter_title), getResources().getColor(R.color.black_80));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A sub-page may have changed the line, mute, plan or ringtones on the device, so the
        // config is re-read before those views are redrawn; volume and the switch are not touched
        // here.
        greeterConfig = appContext.devGetGreeterConfig(activity.getDeviceBean().getDeviceID(), listType);
        passengerFlowBelt.setPositions(greeterConfig.getGreeterLine().getStartX(), greeterConfig.getGreeterLine().getStartY(),
                greeterConfig.getGreeterLine().getEndX(), greeterConfig.getGreeterLine().getEndY());
        muteStatusTv.setText(greeterConfig.isMuteEnable() ? R.string.setting_opened : R.string.setting_closed);
        refreshTimePlanText();
        refreshRingtoneNames();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_bar_left_back_iv:
                activity.finish();
                break;
            case R.id.setting_greeter_switch:
                onSwitchClicked();
                break;
            case R.id.setting_greeter_line_entrance_layout:
                // Line editing needs a snapshot to draw on, so it opens only when the activity has
                // a non-empty snapshot path; otherwise the snapshot-failed dialog is shown.
                if (activity.getSnapshotUri() == null || activity.getSnapshotUri().isEmpty()) {
                    showSnapshotFailedDialog();
                } else {
                    openLineSetting();
                }
                break;
            case R.id.setting_greeter_enter_ringtone_entrance_layout:
                openEnterRingtoneSetting();
                break;
            case R.id.setting_greeter_leave_ringtone_entrance_layout:
                openLeaveRingtoneSetting();
                break;
            case R.id.setting_greeter_intelligent_mute_entrance_layout:
                openMuteSetting();
                break;
            case R.id.setting_greeter_time_plan_entrance_layout:
                openTimePlanSetting();
                break;
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_setting_greeter, container, false);
        // initData must come first: initView reads greeterConfig and listType, which initData
        // sets.
        initData();
        initView(root);
        appContext.registerEventListener(appEventHandler);
        return root;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        appContext.unregisterEventListener(appEventHandler);
    }

    private void initData() {
        // listType is set here, before the config lookup that needs it.
        listType = activity.getListType();

        greeterConfig = appContext.devGetGreeterConfig(activity.getDeviceBean().getDeviceID(), listType);
    }

    private void initView(View root) {
        deviceNameTv = root.findViewById(R.id.setting_greeter_device_name_tv);
        deviceNameTv.setText(activity.getDeviceBean().getAlias());

        enableSwitch = root.findViewById(R.id.setting_greeter_switch);
        enableSwitch.setOnClickListener(this);
        enableSwitch.setCheckedDelayed(greeterConfig.isGreeterEnable());

        lineEntranceLayout = root.findViewById(R.id.setting_greeter_line_entrance_layout);
        lineEntranceLayout.setOnClickListener(this);

        passengerFlowBelt = root.findViewById(R.id.setting_greeter_line);
        if (activity.getSnapshotUri() != null) {
            // Show the snapshot as a 16:9 background spanning the screen width minus margins
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) passengerFlowBelt.getLayoutParams();
            int[] screenSize = DeviceUtils.getScreenSize(getActivity());
            layoutParams.width = screenSize[0] - DeviceUtils.dpToPx(32, getActivity());
            // Height follows width at 9/16; for example, a 1080 px screen at density 3 loses 96 px
            // of margin, giving width 984 and height (int) 553.5 = 553.
            layoutParams.height = (int) (layoutParams.width * 9.0 / 16.0);
            passengerFlowBelt.setLayoutParams(layoutParams);

            // The snapshot path is loaded straight from the file as the belt's background; without
            // a snapshot the belt keeps its layout size and background.
            Drawable drawable = Drawable.createFromPath(activity.getSnapshotUri());
            passengerFlowBelt.setBackground(drawable);
            passengerFlowBelt.requestLayout();
        }
        passengerFlowBelt.setResponseOnTouch(new PassengerFlowRangeBelt.RangeChangeListener() {
            @Override
            public void onReset() {
                // A reset discards any unsaved drag and puts the belt back to the line stored in
                // greeterConfig.
                passengerFlowBelt.setPositions(greeterConfig.getGreeterLine().getStartX(),
                        greeterConfig.getGreeterLine().getStartY(),
                        greeterConfig.getGreeterLine().getEndX(),
                        greeterConfig.getGreeterLine().getEndY());
            }

            @Override
            public void onDragStart() {
            }

            @Override
            public void onDeselect() {
            }

            @Override
            public void onChanged() {
            }
        });

        enterRingtoneTv = (TextView) root.findViewById(R.id.setting_greeter_enter_ringtone_selected_tv);
        leaveRingtoneTv = (TextView) root.findViewById(R.id.setting_greeter_leave_ringtone_selected_tv);
        refreshRingtoneNames();

        root.findViewById(R.id.setting_greeter_enter_ringtone_entrance_layout).setOnClickListener(this);
        root.findViewById(R.id.setting_greeter_leave_ringtone_entrance_layout).setOnClickListener(this);

        volumeTv = root.findViewById(R.id.setting_greeter_volume_tv);
        volumeTv.setText(greeterConfig.getVolume() + "%");
        volumeSeekBar = root.findViewById(R.id.setting_greeter_volume_seekbar);
        refreshVolumeText();

        volumeSeekBar.setResponseOnTouch(new VolumeSeekBar.OnProgressChangeListener() {
            @Override
            public void onProgressChanged(int progress) {
                volumeTv.setText(String.valueOf(progress).concat("%"));
            }

            @Override
            public void onProgressFinished(int progress) {
                // Usage tracking is recorded only for logged-in users and does not affect the
                // request below.
                if (appContext.appIsLogin()) {
                    DataRecordUtils.trackViewEvent(getString(R.string.operands_volume),
                            getString(R.string.action_scroll_horizontal), appContext.getUsername(),
                            getActivity(), new HashMap<>());
                }
                volumeRequestId = appContext.devReqSetGreeterVolume(progress, activity.getDeviceBean().getDeviceID(), listType);
                // On success the spinner stays until handleAppEvent gets the reply; on immediate
                // failure the bar and text snap back to the stored volume, e.g. a drag to 70
                // reverts to 50 if the config holds 50.
                if (volumeRequestId > 0) {
                    showLoading("");
                } else {
                    refreshVolumeText();
                    showToast(appContext.getErrorMessage(volumeRequestId));
                }
            }
        });
        volumeSeekBar.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // Keep the scroll view from taking over the seek bar drag
                ((ScrollView) root.findViewById(R.id.root_scroll_view)).requestDisallowInterceptTouchEvent(true);
                // Returning false lets the seek bar still handle the touch itself; this listener
                // only stops the parent scroll view from intercepting.
                return false;
            }
        });

        muteStatusTv = root.findViewById(R.id.setting_greeter_intelligent_mute_status_tv);
        muteStatusTv.setText(greeterConfig.isMuteEnable() ? R.string.setting_opened : R.string.setting_closed);
        root.findViewById(R.id.setting_greeter_intelligent_mute_entrance_layout).setOnClickListener(this);

        timePlanStatusTv = root.findViewById(R.id.setting_greeter_time_plan_status_tv);
        root.findViewById(R.id.setting_greeter_time_plan_entrance_layout).setOnClickListener(this);
        refreshTimePlanText();
    }

    private void onSwitchClicked() {
        // Confirmation is asked only when turning the greeter on for a motor or PTZ device;
        // turning it off, or any other device, toggles at once.
        if ((deviceBean.isSupportMotor() || deviceBean.isSupportPtz()) && !greeterConfig.isGreeterEnable()) {
            TipsDialog.newInstance(getString(R.string.setting_greeter_switch_hint_dialog_title),
                    getString(R.string.setting_greeter_switch_hint_dialog_message), false, false)
                    .setButtonText(2, getString(R.string.setting_greeter_switch_hint_dialog_confirm))
                    .setButtonClickListener(new TipsDialog.ButtonClickListener() {
                        @Override
                        public void onButtonClickListener(int alert, TipsDialog dialog) {
                            // Only button 2, the one given the confirm text above, dismisses the
                            // dialog and sends the request.
                            if (alert == 2) {
                                dialog.dismiss();
                                toggleGreeterEnable();
                            }
                        }
                    }).show(requireFragmentManager(), MOTOR_SUPPORT_TAG);
        } else {
            toggleGreeterEnable();
        }
    }

    private void toggleGreeterEnable() {
        // Requests the opposite of the stored state; the switch is not flipped here but animated
        // in handleAppEvent once the device confirms.
        greeterCtrlRequestId = appContext.devReqSetGreeterCtrl(!greeterConfig.isGreeterEnable(), activity.getDeviceBean().getDeviceID(), listType);
        if (greeterCtrlRequestId > 0) {
            showLoading("");
        } else {
            showToast(appContext.getErrorMessage(greeterCtrlRequestId));
        }
    }

    private void refreshVolumeText() {
        // The progress is applied through post, so it lands on a later main-looper pass; the
        // percent text below is updated at once.
        volumeSeekBar.post(new Runnable() {
            @Override
            public void run() {
                volumeSeekBar.setProgress(greeterConfig.getVolume());
            }
        });
        volumeTv.setText(String.valueOf(greeterConfig.getVolume()).concat("%"));
    }

    private void handleAppEvent(IPCAppEvent.AppEvent event) {
        // param0 of 0 marks success, and param1 carries the error code for the message.
        if (event.id == greeterCtrlRequestId) {
            dismissLoading();
            if (event.param0 == 0) {
                // Only on success is the config re-read and the switch animated to the device's
                // actual state; on failure the stored config is kept.
                greeterConfig = appContext.devGetGreeterConfig(activity.getDeviceBean().getDeviceID(), listType);
                enableSwitch.animateToState(greeterConfig.isGreeterEnable());
            } else {
                showToast(appContext.getErrorMessage(event.param1));
            }
        } else if (event.id == volumeRequestId) {
            dismissLoading();
            if (event.param0 != 0) {
                showToast(appContext.getErrorMessage(event.param1));
            }
            // The config is re-read whatever the result, so after a failure the bar returns to the
            // volume the device reports.
            greeterConfig = appContext.devGetGreeterConfig(activity.getDeviceBean().getDeviceID(), listType);
            refreshVolumeText();
        }
    }

    private void openLineSetting() {
        SettingRangeBeltActivity.start(activity.getModifyFragment(), deviceBean.getDeviceID(), listType, 1);
    }

    private void openLeaveRingtoneSetting() {
        Bundle bundle = new Bundle();
        // The same ringtone page serves both cases and is told which one by this value: 1 for
        // enter here, 1 in openEnterRingtoneSetting, 2 for leave.
        bundle.putInt("setting_greeter_ringtone_type", 2);
        DeviceSettingModifyActivity.launchWithBundleFromFragment(activity, this,
                deviceBean.getDeviceID(), channelId, listType,
                RINGTONE_LIST, bundle);
    }

    private void openEnterRingtoneSetting() {
        Bundle bundle = new Bundle();
        bundle.putInt("setting_greeter_ringtone_type", 1);
        DeviceSettingModifyActivity.launchWithBundleFromFragment(activity, this,
                deviceBean.getDeviceID(), channelId, listType,
                RINGTONE_LIST, bundle);
    }

    private void openTimePlanSetting() {
        Bundle bundle = new Bundle();
        // The shared time-plan page is told it edits the greeter plan rather than another plan
        // type.
        bundle.putInt("setting_page_type", SettingAlarmTimePlanFragment.TYPE_GREETER);
        DeviceSettingModifyActivity.launchWithBundleFromFragment(activity, this,
                deviceBean.getDeviceID(), channelId, listType,
                ALARM_TIME_PLAN, bundle);
    }

    private void openMuteSetting() {
        DeviceSettingModifyActivity.launchWithBundleFromFragment(activity, this,
                deviceBean.getDeviceID(), channelId, listType,
                GREETER_INTELLIGENT_MUTE, new Bundle());
    }

    private void refreshTimePlanText() {
        // An enabled plan shows its start, end and weekdays in one formatted string; a disabled
        // plan shows the always-on text.
        if (greeterConfig.getGreeterPlan().isPlanEnable()) {
            timePlanStatusTv.setText(getString(R.string.device_motion_detect_active_time_period,
                    greeterConfig.getGreeterPlan().getStartTimeString(getActivity()),
                    greeterConfig.getGreeterPlan().getEndTimeString(getActivity()),
                    greeterConfig.getGreeterPlan().getWeekdaysString(getActivity())));
        } else {
            timePlanStatusTv.setText(getResources().getString(R.string.setting_schedule_always));
        }
    }

    private void refreshRingtoneNames() {
        // The boolean tells the lookup which list the id belongs to: true for the enter ringtone,
        // false for the leave one.
        enterRingtoneTv.setText(greeterConfig.getGreeterFileNameByID(greeterConfig.getEnterID(), true));
        leaveRingtoneTv.setText(greeterConfig.getGreeterFileNameByID(greeterConfig.getLeaveID(), false));
    }
}
