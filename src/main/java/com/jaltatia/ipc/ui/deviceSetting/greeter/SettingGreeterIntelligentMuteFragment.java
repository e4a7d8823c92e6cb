/*
 * Edits the greeter's intelligent mute: an on/off switch, a consecutive-trigger count from 2 to 5,
 * and a mute length from 1 to 30 minutes. Each edit changes muteConfig locally, then
 * requestSetMute sends all three values together and keeps the request id. handleAppEvent matches
 * the reply, re-reads the device config and redraws every view, so the screen ends up showing the
 * device's state. If the request cannot be sent, the local edit is dropped by reloading the
 * config. The trigger and length rows are shown only while mute is enabled.
 */
package com.jaltatia.ipc.ui.deviceSetting.greeter;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.jaltatia.ipc.bean.GreeterBean;
import com.jaltatia.ipc.bean.IPCAppEvent;
import com.jaltatia.ipc.common.AnimationSwitch;
import com.jaltatia.ipc.common.TPWheelPickerDialog;
import com.jaltatia.ipc.foundation.ViewUtils;
import com.jaltatia.ipc.ui.deviceSetting.SettingGreeterMuteTriggersDialog;
import com.jaltatia.ipc.ui.deviceSetting.base.BaseModifyDeviceSettingInfoFragment;
import com.jaltatia.vigi.R;

import java.util.ArrayList;
import java.util.Collections;

public class SettingGreeterIntelligentMuteFragment extends BaseModifyDeviceSettingInfoFragment implements View.OnClickListener {
    public static final String TAG = "SettingGreeterIntelligentMuteFragment";

    private AnimationSwitch muteSwitch;

    private RelativeLayout triggersLayout;
    private RelativeLayout muteTimeLengthLayout;

    private TextView triggersTv;
    private TextView muteTimeLengthTv;

    /**
     * Display texts for trigger counts; index i stands for a count of i + 2.
     */
    private ArrayList<String> triggerOptions = new ArrayList<>();
    /**
     * Minute values "1" to "30"; index i stands for i + 1 minutes.
     */
    private ArrayList<String> minuteOptions = new ArrayList<>();

    /**
     * Local copy of the greeter config, changed in place before each request and replaced by a
     * fresh read after replies or failures.
     */
    private GreeterBean muteConfig;
    private String selectedTriggerText;
    /**
     * Id of the last mute request, or the error code when sending failed.
     */
    private int requestId;

    private IPCAppEvent.AppEventHandler appEventHandler = new IPCAppEvent.AppEventHandler() {
        @Override
        public void onEventMainThread(IPCAppEvent.AppEvent event) {
            handleAppEvent(event);
        }
    };

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_setting_intelligent_mute, container, false);
        initData();
        initView(root);
        appContext.registerEventListener(appEventHandler);
        return root;
    }

    @Override
    protected void onViewInit() {
        titleBar.getLeftIv().setOnClickListener(this);
        titleBar.setCenterTitle(getString(R.string.setting_intelligent_mute),
                getResources().getColor(R.color.black_80));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        appContext.unregisterEventListener(appEventHandler);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_bar_left_back_iv:
                activity.finish();
                break;
            case R.id.setting_greeter_intelligent_mute_switch:
                toggleMuteEnable();
                break;
            case R.id.setting_greeter_continuous_triggers_entrance_layout:
                showTriggersDialog();
                break;
            case R.id.setting_greeter_mute_time_length_entrance_layout:
                showMuteTimeLengthPicker();
                break;
        }
    }

    private void initData() {
        muteConfig = appContext.devGetGreeterConfig(deviceBean.getDeviceID(), listType);
        // Trigger counts 2..5
        for (int i = 0; i < 4; i++) {
            triggerOptions.add((i + 2) + getString(R.string.common_times));
        }
        // Mute lengths 1..30 minutes
        for (int i = 0; i < 30; i++) {
            minuteOptions.add(Integer.toString(i + 1));
        }
    }

    private void initView(View root) {
        muteSwitch = root.findViewById(R.id.setting_greeter_intelligent_mute_switch);
        muteSwitch.setOnClickListener(this);

        triggersLayout = root.findViewById(R.id.setting_greeter_continuous_triggers_entrance_layout);
        triggersLayout.setOnClickListener(this);
        triggersTv = root.findViewById(R.id.setting_greeter_continuous_triggers_tv);

        muteTimeLengthLayout = root.findViewById(R.id.setting_greeter_mute_time_length_entrance_layout);
        muteTimeLengthLayout.setOnClickListener(this);
        muteTimeLengthTv = root.findViewById(R.id.setting_greeter_mute_time_length_tv);

        refreshMuteViews();
    }

    private void handleAppEvent(IPCAppEvent.AppEvent event) {
        if (event.id == requestId) {
            dismissLoading();
            // Failure only adds a toast; the config is re-read in both cases so the views drop any
            // local edit the device did not accept.
            if (event.param0 != 0) {
                showToast(appContext.getErrorMessage(event.param1));
            }
            muteConfig = appContext.devGetGreeterConfig(deviceBean.getDeviceID(), listType);
            refreshMuteViews();
        }
    }

    private void showTriggersDialog() {
        // The dialog preselects the option whose text matches what is displayed now.
        selectedTriggerText = triggersTv.getText().toString();

        SettingGreeterMuteTriggersDialog.newInstance(getString(R.string.setting_continuous_triggers)
                , triggerOptions, triggerOptions.indexOf(selectedTriggerText))
                .setOnItemSelectedListener(new SettingGreeterMuteTriggersDialog.OptionSelectListener() {
                    @Override
                    public void onItemSelected(SettingGreeterMuteTriggersDialog dialog, String text) {
                        dialog.dismiss();
                        // The chosen text is turned back into a count by its index, e.g. the third
                        // option (index 2) gives 4.
                        muteConfig.setTriggerTime(triggerOptions.indexOf(text) + 2);
                        requestSetMute();
                    }
                }).show(requireFragmentManager(), TAG);
    }

    private void toggleMuteEnable() {
        // The switch and the row visibility change before the device replies; handleAppEvent later
        // redraws them from the device config.
        muteConfig.setMuteEnable(!muteConfig.isMuteEnable());
        requestSetMute();
        muteSwitch.animateToState(muteConfig.isMuteEnable());
        setMuteLayoutsVisible(muteConfig.isMuteEnable());
    }

    private void showMuteTimeLengthPicker() {
        new TPWheelPickerDialog.Builder(activity)
                .addWheel(TPWheelPickerDialog.HOURS_24, 0, true, false)
                .addWheel(minuteOptions, muteConfig.getSeconds() / 60 - 1, true, true)
                .addWheel(TPWheelPickerDialog.SECONDS, 0, true, false)
                .addWheel(Collections.singletonList("0"), 0, true, false)
                .setConfirmListener(new TPWheelPickerDialog.OnConfirmListener() {
                    @Override
                    public void onCancel() {
                    }

                    @Override
                    public void onConfirm(String... values) {
                        // Only the second wheel, the minutes, is read; e.g. "12" is stored as 720
                        // seconds.
                        muteConfig.setSeconds(Integer.valueOf(values[1]) * 60);
                        requestSetMute();
                    }
                }).build().showPicker();
    }

    private void requestSetMute() {
        // Enable flag, trigger count and seconds are always sent together, so each edit resends
        // the other two stored values.
        requestId = appContext.devReqSetGreeterMute(muteConfig.isMuteEnable(),
                muteConfig.getTriggerTime(), muteConfig.getSeconds(),
                deviceBean.getDeviceID(), listType);
        if (requestId > 0) {
            showLoading("");
        } else {
            // A non-positive id means nothing was sent, so the config is reloaded to discard the
            // local edit before the error is shown.
            muteConfig = appContext.devGetGreeterConfig(deviceBean.getDeviceID(), listType);
            showToast(appContext.getErrorMessage(requestId));
        }
    }

    private void setMuteLayoutsVisible(boolean muteEnable) {
        ViewUtils.setVisibilities(muteEnable ? View.VISIBLE : View.GONE,
                triggersLayout, muteTimeLengthLayout);
    }

    private void refreshMuteViews() {
        muteSwitch.setCheckedDelayed(muteConfig.isMuteEnable());
        triggersTv.setText(muteConfig.getTriggerTime() + getString(R.string.common_times));
        // Seconds are shown as whole minutes by integer division, e.g. 90 shows as 1.
        muteTimeLengthTv.setText(muteConfig.getSeconds() / 60 + getString(R.string.setting_time_unit_min));
        setMuteLayoutsVisible(muteConfig.isMuteEnable());
    }
}
