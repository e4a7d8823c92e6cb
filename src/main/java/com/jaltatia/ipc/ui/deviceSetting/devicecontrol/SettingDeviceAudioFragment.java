/*
 * Shows and changes the audio settings of a camera, or of one channel when the device is an NVR
 * managing channels: microphone mute and volume, speaker mute and volume, and alarm volume.
 * initData registers appEventHandler and loads cached state through updateData and
 * refreshDeviceState, then initView builds only the controls the device supports. Each user change
 * sends an asynchronous request and stores its id; appEventHandler matches incoming events to
 * those ids, refreshes the bean and updates the affected controls. initData must run before
 * initView, because the views read the cached flags, and the listener registered there is removed
 * in onDestroy.
 */
package com.jaltatia.ipc.ui.deviceSetting.devicecontrol;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;

import com.jaltatia.design.extentions.OnActionCheckedChangeListener;
import com.jaltatia.design.list.TPSingleLineItemView;
import com.jaltatia.foundation.Logger;
import com.jaltatia.ipc.bean.ChannelBean;
import com.jaltatia.ipc.bean.IPCAppEvent;
import com.jaltatia.ipc.common.VolumeSeekBar;
import com.jaltatia.ipc.foundation.ViewUtils;
import com.jaltatia.ipc.ui.deviceSetting.base.BaseModifyDeviceSettingInfoFragment;
import com.jaltatia.ipc.ui.deviceSetting.base.DeviceSettingModifyActivity;
import com.jaltatia.vigi.R;

public class SettingDeviceAudioFragment extends BaseModifyDeviceSettingInfoFragment {

    private static final String TAG = "SettingDeviceAudioFragment";
    private TPSingleLineItemView muteItem;
    private TPSingleLineItemView speakerMuteItem;
    /**
     * Cached copies of the device or channel audio state, all overwritten together by
     * refreshDeviceState; true in a mute status means muted.
     */
    private boolean muteStatus;
    private boolean speakerMuteStatus;
    private boolean supportMicrophoneVolume;
    private boolean supportSpeakerVolume;
    private boolean supportAlarmVolume;
    private int microphoneVolume;
    private int speakerVolume;
    private int alarmVolume;

    private LinearLayout microphoneVolumeLayout;
    private LinearLayout speakerVolumeLayout;
    private LinearLayout alarmVolumeLayout;

    private TextView microphoneVolumePercentText;
    private TextView speakerVolumePercentText;
    private TextView alarmVolumePercentText;

    private VolumeSeekBar microphoneVolumeSeekBar;
    private VolumeSeekBar speakerVolumeSeekBar;
    private VolumeSeekBar alarmVolumeSeekBar;

    /**
     * Ids of the last request of each kind, set from the value the request call returns. A
     * positive id means a response event will arrive with that id; zero or less is treated as an
     * error code for getErrorMessage.
     */
    private int microphoneVolumeRequestId;
    private int speakerVolumeRequestId;
    private int alarmVolumeRequestId;
    private int microphoneMuteRequestId;
    private int speakerMuteRequestId;

    private int controlInfoRequestId;

    /**
     * Kept so that onActivityResult and a successful control-info load can rebuild the controls
     * without a new inflate.
     */
    private View rootView;
    private boolean muteSupported;
    private boolean speakerMuteSupported;

    /**
     * For an NVR channel this is true only when both the NVR and that channel are online; every
     * control section is hidden when it is false.
     */
    private boolean deviceOnline;

    private ChannelBean channelBean;

    @Override
    protected void onViewInit() {
        setupToolbar(getString(R.string.setting_audio));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        updateData();
        initView(rootView);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // initData runs first because initView reads the support and mute flags it fills in.
        rootView = inflater.inflate(R.layout.fragment_setting_device_audio, container, false);
        initData();
        initView(rootView);
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in initData so no further device events reach this fragment.
        appContext.unregisterEventListener(appEventHandler);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Asks the device for fresh control values; the matching event goes to
        // handleDeviceControlEvent, which reloads data and rebuilds the views.
        requestControlInfo();
    }

    private void initAlarmVolumeView(View parent) {
        alarmVolumeLayout = parent.findViewById(R.id.setting_alarm_volume_layout);
        alarmVolumePercentText = parent.findViewById(R.id.setting_alarm_volume_percent_tv);
        alarmVolumeSeekBar = parent.findViewById(R.id.setting_alarm_volume_seekbar);

        // Hidden when alarm volume is unsupported, the device is offline, or the speaker is muted
        // and speaker mute is supported. For example, supported, online, speakerMuteSupported true
        // and speakerMuteStatus true gives GONE, so alarm volume follows the speaker mute state.
        if (!supportAlarmVolume || !deviceOnline || (speakerMuteSupported && speakerMuteStatus)) {
            ViewUtils.setVisibilities(View.GONE, alarmVolumeLayout);
        } else {
            ViewUtils.setVisibilities(View.VISIBLE, alarmVolumeLayout);
            updateAlarmVolumeUi(alarmVolume);
        }

        alarmVolumeSeekBar.setResponseOnTouch(new VolumeSeekBar.OnProgressChangeListener() {

            // While dragging, only the percent label changes; nothing is sent until the drag ends.
            @Override
            public void onProgressChanged(int progress) {
                alarmVolumePercentText.setText(String.valueOf(progress).concat("%"));
            }

            @Override
            public void onProgressFinished(int progress) {
                // On release the chosen level is sent; on an immediate failure requestAlarmVolume
                // puts the bar back to the cached volume.
                requestAlarmVolume(progress);
            }
        });
        alarmVolumeSeekBar.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Keep the scroll view from taking over the seek bar drag
                NestedScrollView scrollView = parent.findViewById(R.id.setting_device_control_scroll_view);
                scrollView.requestDisallowInterceptTouchEvent(true);
                // Returning false leaves the event unconsumed, so the seek bar still handles the
                // drag itself.
                return false;
            }
        });
    }

    private void initMuteView(View parent) {
        muteItem = parent.findViewById(R.id.setting_mute_item);
        muteItem.setActionCheckedChangeListener(new OnActionCheckedChangeListener() {
            @Override
            public void onActionCheckedChanged(@NonNull CompoundButton compoundButton, boolean isChecked, boolean isTouched) {
                // Only a user touch sends a request, so the programmatic setActionChecked in
                // updateMuteUi does not trigger another request.
                if (isTouched) {
                    requestMicrophoneMute();
                }
            }
        });
        updateMuteUi();
        // The switch is hidden when offline, even if mute is supported.
        muteItem.setVisibility(deviceOnline ? View.VISIBLE : View.GONE);
    }

    private void initMicrophoneVolumeView(View parent) {
        microphoneVolumeLayout = parent.findViewById(R.id.setting_microphone_volume_layout);
        microphoneVolumePercentText = parent.findViewById(R.id.setting_microphone_volume_percent_tv);
        microphoneVolumeSeekBar = parent.findViewById(R.id.setting_microphone_volume_seekbar);
        // The seek bar listeners are attached before the visibility check, so they are wired even
        // when the layout starts hidden and is shown later by onMicrophoneMuteResult.
        initMicrophoneVolumeSeekBar(parent);
        // Hidden when unsupported, offline, or muted with mute supported; otherwise the bar and
        // label show the cached volume.
        if (!supportMicrophoneVolume || !deviceOnline || (muteSupported && muteStatus)) {
            ViewUtils.setVisibilities(View.GONE, microphoneVolumeLayout);
            return;
        }
        ViewUtils.setVisibilities(View.VISIBLE, microphoneVolumeLayout);
        updateMicrophoneVolumeUi(microphoneVolume);
    }

    private void initMicrophoneVolumeSeekBar(View parent) {
        microphoneVolumeSeekBar.setResponseOnTouch(new VolumeSeekBar.OnProgressChangeListener() {
            @Override
            public void onProgressChanged(int progress) {
                microphoneVolumePercentText.setText(String.valueOf(progress).concat("%"));
            }

            @Override
            public void onProgressFinished(int progress) {
                requestMicrophoneVolume(progress);
            }
        });

        microphoneVolumeSeekBar.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Keep the scroll view from taking over the seek bar drag
                NestedScrollView scrollView = parent.findViewById(R.id.setting_device_control_scroll_view);
                scrollView.requestDisallowInterceptTouchEvent(true);
                return false;
            }
        });
    }

    private void initSpeakerMuteView(View parent) {
        speakerMuteItem = parent.findViewById(R.id.setting_speaker_mute_item);
        speakerMuteItem.setActionCheckedChangeListener(new OnActionCheckedChangeListener() {
            @Override
            public void onActionCheckedChanged(@NonNull CompoundButton compoundButton, boolean isChecked, boolean isTouched) {
                if (isTouched) {
                    // As with the microphone switch, only a touch by the user sends the speaker
                    // mute request.
                    requestSpeakerMute();
                }
            }
        });
        updateSpeakerMuteUi();
        speakerMuteItem.setVisibility(deviceOnline ? View.VISIBLE : View.GONE);
    }

    private void initSpeakerVolumeView(View parent) {
        speakerVolumeLayout = parent.findViewById(R.id.setting_speaker_volume_layout);
        speakerVolumePercentText = parent.findViewById(R.id.setting_speaker_volume_percent_tv);
        speakerVolumeSeekBar = parent.findViewById(R.id.setting_speaker_volume_seekbar);
        // Speaker volume is hidden under the same speaker mute condition as alarm volume.
        if (!supportSpeakerVolume || !deviceOnline || (speakerMuteSupported && speakerMuteStatus)) {
            ViewUtils.setVisibilities(View.GONE, speakerVolumeLayout);
        } else {
            ViewUtils.setVisibilities(View.VISIBLE, speakerVolumeLayout);
            updateSpeakerVolumeUi(speakerVolume);
        }

        speakerVolumeSeekBar.setResponseOnTouch(new VolumeSeekBar.OnProgressChangeListener() {

            @Override
            public void onProgressChanged(int progress) {
                speakerVolumePercentText.setText(String.valueOf(progress).concat("%"));
            }

            @Override
            public void onProgressFinished(int progress) {
                requestSpeakerVolume(progress);
            }
        });
        speakerVolumeSeekBar.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Keep the scroll view from taking over the seek bar drag
                NestedScrollView scrollView = parent.findViewById(R.id.setting_device_control_scroll_view);
                scrollView.requestDisallowInterceptTouchEvent(true);
                return false;
            }
        });
    }

    private void handleDeviceControlEvent(IPCAppEvent.AppEvent event) {
        // param0 of 0 means success; on failure param1 carries the error code shown in the toast.
        if (event.param0 == 0) {
            updateData();
            initView(rootView);
        } else {
            showToast(appContext.getErrorMessage(event.param1));
        }
    }

    private void requestMicrophoneMute() {
        // Asks for the opposite of the cached mute state; muteStatus itself changes only when the
        // success event arrives.
        microphoneMuteRequestId = appContext.devReqSetMicrophoneMuteStatus(deviceBean.getDeviceID(), !muteStatus, listType, channelId);
        if (microphoneMuteRequestId > 0) {
            showLoading("");
        } else {
            // On an immediate failure the switch is reset from the unchanged muteStatus, undoing
            // the user's toggle.
            updateMuteUi();
            showToast(appContext.getErrorMessage(microphoneMuteRequestId));
        }
    }

    private void onAlarmVolumeResult(IPCAppEvent.AppEvent event) {
        dismissLoading();
        if (event.param0 == 0) {
            // The bean was already refreshed by appEventHandler, so refreshDeviceState copies the
            // new alarm volume before the bar is redrawn.
            refreshDeviceState();
            updateAlarmVolumeUi(alarmVolume);
        } else {
            showToast(appContext.getErrorMessage(event.param1));
        }
    }

    private void onMicrophoneMuteResult(IPCAppEvent.AppEvent event) {
        dismissLoading();
        if (event.param0 == 0) {
            // The local flag is flipped rather than re-read, which matches the request that asked
            // for !muteStatus.
            muteStatus = !muteStatus;
            updateMuteUi();
            if (supportMicrophoneVolume) {
                // Here the microphone layout's visibility depends only on the new mute state, and
                // only when microphone volume is supported.
                ViewUtils.setVisibilities(muteStatus ? View.GONE : View.VISIBLE, microphoneVolumeLayout);
                updateMicrophoneVolumeUi(microphoneVolume);
            }
        } else {
            showToast(appContext.getErrorMessage(event.param1));
        }
    }

    private void onMicrophoneVolumeResult(IPCAppEvent.AppEvent event) {
        dismissLoading();
        if (event.param0 == 0) {
            refreshDeviceState();
            updateMicrophoneVolumeUi(microphoneVolume);
        } else {
            // On failure the bar goes back to the cached volume, undoing the position the user
            // dragged to.
            updateMicrophoneVolumeUi(microphoneVolume);
            showToast(appContext.getErrorMessage(event.param1));
        }
    }

    /**
     * Runs on the main thread for every app event. The bean is refreshed first so each result
     * handler reads current data. The event is matched against the stored request ids in this
     * fixed order and only the first match is handled; an event that matches none only refreshes
     * the bean.
     */
    private IPCAppEvent.AppEventHandler appEventHandler = new IPCAppEvent.AppEventHandler() {
        @Override
        public void onEventMainThread(IPCAppEvent.AppEvent event) {
            Logger.log(TAG, event.toString());
            updateChannelBean();
            if (microphoneVolumeRequestId == event.id) {
                onMicrophoneVolumeResult(event);
            } else if (speakerVolumeRequestId == event.id) {
                onSpeakerVolumeResult(event);
            } else if (controlInfoRequestId == event.id) {
                handleDeviceControlEvent(event);
            } else if (alarmVolumeRequestId == event.id) {
                onAlarmVolumeResult(event);
            } else if (microphoneMuteRequestId == event.id) {
                onMicrophoneMuteResult(event);
            } else if (speakerMuteRequestId == event.id) {
                onSpeakerMuteResult(event);
            }
        }
    };

    private void onSpeakerMuteResult(IPCAppEvent.AppEvent event) {
        dismissLoading();
        if (event.param0 == 0) {
            // A speaker mute change affects two sections: both speaker and alarm volume are hidden
            // while the speaker is muted, and each also stays hidden when it is unsupported.
            speakerMuteStatus = !speakerMuteStatus;
            updateSpeakerMuteUi();
            ViewUtils.setVisibilities((speakerMuteStatus || !supportSpeakerVolume) ? View.GONE : View.VISIBLE, speakerVolumeLayout);
            ViewUtils.setVisibilities((speakerMuteStatus || !supportAlarmVolume) ? View.GONE : View.VISIBLE, alarmVolumeLayout);
            // Redraws are limited to supported sections because the other fields were never bound
            // by initView.
            if (supportSpeakerVolume) {
                updateSpeakerVolumeUi(speakerVolume);
            }
            if (supportAlarmVolume) {
                updateAlarmVolumeUi(alarmVolume);
            }
        } else {
            showToast(appContext.getErrorMessage(event.param1));
        }
    }

    private void onSpeakerVolumeResult(IPCAppEvent.AppEvent event) {
        dismissLoading();
        if (event.param0 == 0) {
            refreshDeviceState();
            updateSpeakerVolumeUi(speakerVolume);
        } else {
            showToast(appContext.getErrorMessage(event.param1));
        }
    }

    private void requestSpeakerMute() {
        // Same pattern as requestMicrophoneMute: the inverse of the cached state is sent, and on
        // failure the switch is reset from the unchanged flag.
        speakerMuteRequestId = appContext.devReqSetSpeakerMuteStatus(deviceBean.getDeviceID(), !speakerMuteStatus, listType, channelId);
        if (speakerMuteRequestId > 0) {
            showLoading("");
        } else {
            updateSpeakerMuteUi();
            showToast(appContext.getErrorMessage(speakerMuteRequestId));
        }
    }

    private void requestAlarmVolume(int alarmVolume) {
        alarmVolumeRequestId = appContext.devReqSetAlarmVolume(deviceBean.getDeviceID(), alarmVolume, channelId, listType);
        if (alarmVolumeRequestId > 0) {
            showLoading("");
        } else {
            // this.alarmVolume is the cached value, not the parameter, so the bar returns to the
            // last known level.
            updateAlarmVolumeUi(this.alarmVolume);
            showToast(appContext.getErrorMessage(alarmVolumeRequestId));
        }
    }

    private void requestMicrophoneVolume(int microphoneVolume) {
        // Skips the request when the released value equals the cached one. For example, cached 50
        // and released at 50 sends nothing and shows no loading.
        if (this.microphoneVolume == microphoneVolume) {
            return;
        }

        // The returned id is kept so appEventHandler can route the response to
        // onMicrophoneVolumeResult.
        microphoneVolumeRequestId = appContext.devReqSetMicrophoneVolume(deviceBean.getDeviceID(), microphoneVolume, channelId, listType);
        if (microphoneVolumeRequestId > 0) {
            showLoading("");
        } else {
            updateMicrophoneVolumeUi(this.microphoneVolume);
            showToast(appContext.getErrorMessage(microphoneVolumeRequestId));
        }
    }

    private void requestSpeakerVolume(int speakerVolume) {
        speakerVolumeRequestId = appContext.devReqSetSpeakerVolume(deviceBean.getDeviceID(), speakerVolume, channelId, listType);
        if (speakerVolumeRequestId > 0) {
            showLoading("");
        } else {
            updateSpeakerVolumeUi(this.speakerVolume);
            showToast(appContext.getErrorMessage(speakerVolumeRequestId));
        }
    }

    private void initData() {
        // The host must be a DeviceSettingModifyActivity; the cast fails otherwise.
        activity = (DeviceSettingModifyActivity) getActivity();
        deviceBean = activity.getDeviceBean();
        listType = activity.getListType();
        // Registered before any request is made, so no response event can arrive unheard.
        appContext.registerEventListener(appEventHandler);
        updateData();
    }

    private void initView(View parent) {
        // A section is built only when its support flag is set; each section's own init then
        // applies the online and mute checks.
        if (muteSupported) {
            initMuteView(parent);
        }
        if (supportMicrophoneVolume) {
            initMicrophoneVolumeView(parent);
        }
        if (speakerMuteSupported) {
            initSpeakerMuteView(parent);
        }
        if (supportSpeakerVolume) {
            initSpeakerVolumeView(parent);
        }
        if (supportAlarmVolume) {
            initAlarmVolumeView(parent);
        }
    }

    private void requestControlInfo() {
        // When the device is offline no request is made and the controls stay as built from cached
        // data.
        if (deviceOnline) {
            // The channel id comes from the device bean here, while the other requests use
            // channelId.
            controlInfoRequestId = appContext.devReqLoadDeviceControlInfo(deviceBean.getDeviceID(), listType, deviceBean.getChannelID());
            if (controlInfoRequestId <= 0) {
                showToast(appContext.getErrorMessage(controlInfoRequestId));
            }
        }
    }

    private void updateAlarmVolumeUi(final int alarmVolume) {
        // The bar's progress is set in a later pass of the view's message queue, while the label
        // text changes at once.
        alarmVolumeSeekBar.post(new Runnable() {
            @Override
            public void run() {
                alarmVolumeSeekBar.setProgress(alarmVolume);
            }
        });
        alarmVolumePercentText.setText(String.valueOf(alarmVolume).concat("%"));
    }

    private void updateChannelBean() {
        // The device bean is re-fetched from the activity. channelBean is updated only for an NVR
        // managing channels; every read of it is guarded by the same check, so a stale or null
        // channelBean is never used for a plain device.
        deviceBean = activity.refreshDeviceBean();
        if (deviceBean.isNVRAndManagingChannel()) {
            channelBean = deviceBean.getChannelBeanByID(channelId);
        }
    }

    private void updateMuteUi() {
        // The switch is checked when the device is not muted: muteStatus false gives checked true.
        muteItem.setActionChecked(!muteStatus);
        muteItem.setActionShown(!muteStatus);
    }

    private void updateMicrophoneVolumeUi(final int microphoneVolume) {
        microphoneVolumeSeekBar.post(new Runnable() {
            @Override
            public void run() {
                microphoneVolumeSeekBar.setProgress(microphoneVolume);
            }
        });
        microphoneVolumePercentText.setText(String.valueOf(microphoneVolume).concat("%"));
    }

    private void updateSpeakerMuteUi() {
        speakerMuteItem.setActionChecked(!speakerMuteStatus);
        speakerMuteItem.setActionShown(!speakerMuteStatus);
    }

    private void updateSpeakerVolumeUi(final int speakerVolume) {
        speakerVolumeSeekBar.post(new Runnable() {
            @Override
            public void run() {
                speakerVolumeSeekBar.setProgress(speakerVolume);
            }
        });
        speakerVolumePercentText.setText(String.valueOf(speakerVolume).concat("%"));
    }

    private void updateData() {
        // updateChannelBean runs first so both the online check and the copied state come from the
        // current beans. For example, NVR online but channel offline gives deviceOnline false,
        // which hides every section.
        updateChannelBean();
        deviceOnline = deviceBean.isOnline();
        if (deviceBean.isNVRAndManagingChannel()) {
            deviceOnline = deviceOnline && channelBean.isOnline();
        }
        refreshDeviceState();
    }


    /**
     * Copies ten values, the support flags, volumes and mute states, from channelBean for an NVR
     * managing channels, otherwise from deviceBean. deviceOnline is left unchanged, so result
     * handlers can call this without re-checking connectivity.
     */
    void refreshDeviceState() {
        if (deviceBean.isNVRAndManagingChannel()) {
            supportMicrophoneVolume = channelBean.isSupportMicrophoneVolume();
            supportSpeakerVolume = channelBean.isSupportSpeakerVolume();
            supportAlarmVolume = channelBean.isSupportAlarmVolume();
            microphoneVolume = channelBean.getMicrophoneVolume();
            speakerVolume = channelBean.getSpeakerVolume();
            alarmVolume = channelBean.getAlarmVolume();
            muteStatus = channelBean.getMuteStatus();
            muteSupported = channelBean.isSupportMute();
            speakerMuteStatus = channelBean.getSpeakerMuteStatus();
            speakerMuteSupported = channelBean.isSupportSpeakerMute();
        } else {
            supportMicrophoneVolume = deviceBean.isSupportMicrophoneVolume();
            supportSpeakerVolume = deviceBean.isSupportSpeakerVolume();
            supportAlarmVolume = deviceBean.isSupportAlarmVolume();
            microphoneVolume = deviceBean.getMicrophoneVolume();
            speakerVolume = deviceBean.getSpeakerVolume();
            alarmVolume = deviceBean.getAlarmVolume();
            muteStatus = deviceBean.getMuteStatus();
            muteSupported = deviceBean.isSupportMute();
            speakerMuteStatus = deviceBean.getSpeakerMuteStatus();
            speakerMuteSupported = deviceBean.isSupportSpeakerMute();
        }

    }
}
