/*
 * Plays an audio-encoded Wi-Fi configuration to a device while also asking the app context for a
 * smart-config task, and moves on once that task reports success. voiceSendState drives onResume:
 * IDLE starts playback and the request, SENDING resumes a paused track, FINISHED only shows the
 * failure view. A 60-second countdown on the main Handler ends sending and shows failure, and
 * results arrive through appEventHandler, matched by taskId. isForeground and isExiting gate
 * automatic navigation, and the SSID and password are written back to the shared device bean
 * before leaving.
 */
package com.jaltatia.ipc.ui.onboarding.wired;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import app.tracking.TrackerRegistry;

import com.jaltatia.datepickerlibrary.date.DateFormatUtils;
import com.jaltatia.foundation.Logger;
import com.jaltatia.ipc.bean.IPCAppEvent;
import com.jaltatia.ipc.common.TitleBar;
import com.jaltatia.ipc.foundation.dialog.TipsDialog;
import com.jaltatia.ipc.producer.BaseAddDeviceProducer;
import com.jaltatia.ipc.ui.onboarding.base.SmartConfigAddingActivity;
import com.jaltatia.ipc.ui.onboarding.reonboard.ReonboardAddingActivity;
import com.jaltatia.ipc.ui.onboarding.wifi.WifiConnectChangeActivity;
import com.jaltatia.ipc.ui.onboardingv2.base.DeviceAddBaseActivity;
import com.jaltatia.media.common.AudioTrackStatic;
import com.jaltatia.vigi.R;

import pl.droidsonroids.gif.GifImageView;

public class DeviceAddVoiceConfigActivity extends DeviceAddBaseActivity implements View.OnClickListener, AudioTrackStatic.AudioTrackStaticListener, AudioManager.OnAudioFocusChangeListener {

    public static final String TAG = "DeviceAddVoiceConfigActivity";

    /**
     * FINISHED is reached only through releaseAudioTrack, which runs on countdown expiry, on
     * permanent audio focus loss or on destroy.
     */
    public static final int STATE_IDLE = 0;
    public static final int STATE_SENDING = 1;
    public static final int STATE_FINISHED = 2;

    public static final String EXTRA_VOICE_SEND_STATE = "voice_send_state";

    /**
     * The countdown stops playback and shows failure once this many whole seconds have passed.
     */
    private static final int COUNTDOWN_SECONDS = 60;

    /**
     * Id returned by onboardReqSmartConfig. Zero means no request has been made yet, and events
     * with any other id are ignored.
     */
    private int taskId;
    /**
     * Start of playback in seconds since the epoch; the countdown measures elapsed time from it.
     */
    private long countdownStartTime;
    private Handler handler;

    private String qrCode;
    private long deviceId;
    private int noDeviceFlag;
    private int onboardType;
    private String wifiSsid;
    private String wifiPassword;
    private int voiceSendState;
    private int onboardingState;
    /**
     * Volume last set by adjustVolume; -1 until onResume first runs.
     */
    private int originalVolume;
    private byte[] pcmData;
    /**
     * Set in onResume and cleared in onStop; it gates success navigation and the replay loop.
     */
    private boolean isForeground;
    /**
     * True while the exit dialog is open, so a success event does not navigate away underneath it.
     */
    private boolean isExiting;
    /**
     * Remembers a successful result so that cancelling the exit dialog can still go on to adding.
     */
    private boolean isSendSuccess;
    /**
     * Set when a playback pass ends and cleared by any replay, so a delayed replay does not fire
     * after playback was resumed another way.
     */
    private boolean isPlaybackFinished;

    private Button confirmButton;
    private TextView countdownText;
    private Button resendButton;
    private Button connectWifiButton;
    private GifImageView voiceGifView;
    AudioTrackStatic audioTrack;
    protected BaseAddDeviceProducer.VoiceConfigResource voiceConfigResource;
    private Runnable countdownRunnable;

    /**
     * Target fraction of the maximum music volume; for a maximum of 15 the floor is 12.
     */
    private static final double VOLUME_RATIO = 0.8;

    /**
     * A positive task id means the request was accepted and starts the request tracker. The id is
     * kept so results can be matched and the task cancelled later.
     */
    private void sendSmartConfig() {
        taskId = appContext.onboardReqSmartConfig(wifiSsid, wifiPassword, 60, addMethod);
        if (taskId > 0) {//Request task success
            TrackerRegistry.getAddRequestTracker(addMethod).start();
        }
    }

    private void startPlayback() {
        // request audio focus
        int focusRet = requestAudioFocus();
        // Without granted focus nothing plays, the countdown never starts and voiceSendState stays
        // as it was. requestAudioFocus returns -1 when the audio service is missing, which also
        // aborts here.
        if (focusRet != AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
            Logger.error(TAG, "get audio change error");
            return;
        }

        // generate AudioTrack needing PCM data
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            byte[] pcmDataTemp = appContext.onboardAudioWifiConfigGenerator(onboardType, wifiSsid, wifiPassword, qrCode, noDeviceFlag);

            // Below Android 6.0 the generated PCM gets 300 trailing zero bytes: a 1000-byte buffer
            // becomes 1300 bytes, the last 300 of them zero.
            pcmData = new byte[pcmDataTemp.length + 300];
            for (int i = 0; i < pcmData.length; i++) {
                pcmData[i] = i < pcmDataTemp.length ? pcmDataTemp[i] : 0;
            }
        } else {
            pcmData = appContext.onboardAudioWifiConfigGenerator(onboardType, wifiSsid, wifiPassword, qrCode, noDeviceFlag);
        }

        Logger.debug(TAG, "ssid: " + wifiSsid);
        // The password is logged only as a fixed mask.
        Logger.debug(TAG, "password: ***");

        audioTrack = new AudioTrackStatic();
        audioTrack.setListener(this).setAudioParams(16000, 16, 1).setPCMBytes(pcmData).start();

        // The start time is taken before the countdown is posted, so the first tick sees 0 elapsed
        // and shows the full 60 seconds.
        countdownStartTime = System.currentTimeMillis() / 1000;
        handler.post(countdownRunnable);
        voiceSendState = STATE_SENDING;
    }

    /**
     * Gives up audio focus and pauses the track without releasing it, so onResume in STATE_SENDING
     * can continue it.
     */
    private void pausePlayback() {
        abandonAudioFocus();
        if (audioTrack != null) {
            audioTrack.pause();
        }
    }

    /**
     * Clearing isPlaybackFinished also stops a replay already scheduled by onFinish from running.
     */
    private void resumePlayback() {
        requestAudioFocus();
        if (audioTrack != null) {
            isPlaybackFinished = false;
            audioTrack.rePlay();
        }
    }

    /**
     * Runs before every forward navigation: it cancels the smart-config task, stops the countdown,
     * and copies the SSID and password into the shared device bean so later screens get them.
     */
    private void cancelPendingTasks() {
        if (taskId > 0) {
            appContext.appCancelTask(taskId);
        }
        handler.removeCallbacks(countdownRunnable);
        BaseAddDeviceProducer.getInstance().getDeviceBeanForAdd().wifiSSID = wifiSsid;
        BaseAddDeviceProducer.getInstance().getDeviceBeanForAdd().wifiPwd = wifiPassword;
    }

    /**
     * voiceSendState becomes FINISHED only when a track existed; with no track, focus is only
     * abandoned.
     */
    private void releaseAudioTrack() {
        abandonAudioFocus();
        if (audioTrack != null) {
            audioTrack.release();
            audioTrack = null;
            voiceSendState = STATE_FINISHED;
        }
    }

    /**
     * Runs on a successful result, or when the exit dialog is cancelled after one. For new
     * onboarding it marks the bean as a direct add and closes the request and add trackers with
     * the stored result before launching the adding screen.
     */
    private void directAddDevice() {
        cancelPendingTasks();
        if (deviceId != -1) {//re-onboarding
            ReonboardAddingActivity.launch(this, wifiSsid, wifiPassword, addMethod);
        } else {//new onboarding
            BaseAddDeviceProducer.getInstance().getDeviceBeanForAdd().directAdd = true;
            TrackerRegistry.getAddRequestTracker(addMethod).finish(TrackerRegistry.resultCode, TrackerRegistry.resultMessage);
            TrackerRegistry.getAddTracker(addMethod).markNetConnected();
            TrackerRegistry.getAddTracker(addMethod).report();
            SmartConfigAddingActivity.launchWithListType(this, addMethod);
        }
    }

    /**
     * Same routing as directAddDevice, but without the direct-add flag or the request-tracker
     * finish; used by the confirm button and by successful re-onboarding results.
     */
    private void gotoNextStep() {
        cancelPendingTasks();
        if (deviceId != -1) {//re-onboarding
            ReonboardAddingActivity.launch(this, wifiSsid, wifiPassword, addMethod);
        } else {//new onboarding
            TrackerRegistry.getAddTracker(addMethod).report();
            SmartConfigAddingActivity.launchWithListType(this, addMethod);
        }
    }

    private void sendStopCommand() {
        TrackerRegistry.getAddTracker(addMethod).finish(1);
    }

    /**
     * Button 2 exits: it reports and stops the add tracker, finishes the request tracker with
     * result code 1 and leaves through navigateToNextPage(null). Any other button only closes the
     * dialog. If a success event arrived meanwhile, that path goes on to directAddDevice, because
     * handleAppEvent skipped navigation while isExiting was set.
     */
    private void showExitDialog2() {
        TipsDialog.newInstance(getString(R.string.device_add_voice_config_exit)
                , "", false, false)
                .setButtonText(
                        2, getString(R.string.onboarding_device_add_three_error_exit))
                .setButtonText(
                        1, getString(R.string.common_cancel))
                .setButtonClickListener(
                        new TipsDialog.ButtonClickListener() {
                            @Override
                            public void onButtonClickListener(int id, TipsDialog dialog) {
                                dialog.dismiss();
                                isExiting = false;
                                if (id == 2) {
                                    TrackerRegistry.getAddTracker(addMethod).report();
                                    sendStopCommand();
                                    TrackerRegistry.resultCode = 1;
                                    TrackerRegistry.getAddRequestTracker(addMethod).finish(TrackerRegistry.resultCode, TrackerRegistry.resultMessage);
                                    navigateToNextPage(null);
                                } else if (isSendSuccess) {
                                    directAddDevice();
                                }
                            }
                        }
                )
                .show(getSupportFragmentManager(), TAG);
    }

    private void abandonAudioFocus() {
        AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        if (audioManager == null) {
            Logger.error(TAG, "get audio service error");
            return;
        }
        audioManager.abandonAudioFocus(this);
    }

    private int requestAudioFocus() {
        AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        if (audioManager == null) {
            Logger.error(TAG, "get audio service error");
            return -1;
        }
        // Asks for lasting focus on the music stream, the same stream adjustVolume raises.
        return audioManager.requestAudioFocus(this,
                AudioManager.STREAM_MUSIC,
                AudioManager.AUDIOFOCUS_GAIN);
    }

    /**
     * Only raises the volume, never lowers it. With a maximum of 15 and a current 10, 10 < 12.0
     * shows the toast when asked and 10 < 12 lifts the volume to 12. With a maximum of 7, a
     * current 5 is below 5.6 and warns, but it is not below the truncated 5, so it stays 5.
     */
    private void adjustVolume(boolean hasToast) {
        AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        if (audioManager == null) {
            Logger.error(TAG, "get audio service error");
            return;
        }
        int maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        int curVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        if (curVolume < maxVolume * VOLUME_RATIO) {
            if (hasToast) {
                showWarningToast(getString(R.string.device_add_by_voice_config_volume_change_tip));
            }
        }
        if (curVolume < (int) (maxVolume * VOLUME_RATIO)) {
            curVolume = (int) (maxVolume * VOLUME_RATIO);
        }

        originalVolume = curVolume;
        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, curVolume, AudioManager.FLAG_PLAY_SOUND);
    }

    private IPCAppEvent.AppEventHandler appEventHandler = new IPCAppEvent.AppEventHandler() {
        @Override
        public void onEventMainThread(IPCAppEvent.AppEvent event) {
            // Events from other tasks arrive here too; only the one matching the current taskId is
            // handled.
            if (taskId == event.id) {
                handleAppEvent(event);
            }
        }
    };

    private void handleAppEvent(IPCAppEvent.AppEvent event) {
        // The result is stored in the shared tracker fields before branching, so later finish
        // calls, including the exit dialog's, report it.
        TrackerRegistry.resultMessage = new String(event.buffer);
        TrackerRegistry.resultCode = event.param0;
        if (TrackerRegistry.resultCode == 0) {
            isSendSuccess = true;
            // In the background or with the exit dialog open, success is only recorded in
            // isSendSuccess, and the dialog's cancel path picks it up.
            if (isForeground && !isExiting) {
                if (deviceId != -1) {//re-onboarding
                    gotoNextStep();
                } else {//new onboarding
                    directAddDevice();
                }
            }
        } else { //Request task failed
            TrackerRegistry.getAddRequestTracker(addMethod).finish(TrackerRegistry.resultCode, TrackerRegistry.resultMessage);
        }
    }

    /**
     * Besides reading the extras, this resets the runtime fields and registers appEventHandler,
     * which onDestroy unregisters. It must run before initViews, which needs voiceConfigResource;
     * countdownRunnable uses countdownText, which initViews assigns.
     */
    private void readIntentData() {
        wifiSsid = getIntent().getStringExtra("wifi_ssid");
        wifiPassword = getIntent().getStringExtra("wifi_password");
        voiceSendState = getIntent().getIntExtra(EXTRA_VOICE_SEND_STATE, STATE_IDLE);
        addMethod = getIntent().getIntExtra("extra_list_type", -1);
        deviceId = getIntent().getLongExtra("device_add_device_id", -1);
        onboardingState = getIntent().getIntExtra("onboarding_state", 1);
        // A device id other than -1 means re-onboarding: type 2 with the stored device's QR code.
        // Otherwise type 1 with an empty QR code and the no-device flag set.
        if (deviceId != -1) {//re-onboarding
            onboardType = 2;
            qrCode = appContext.devGetDeviceBeanById(deviceId, addMethod).getQRCode();
            noDeviceFlag = 0;
        } else {//new onboarding
            onboardType = 1;
            qrCode = "";
            noDeviceFlag = 1;
        }

        this.audioTrack = null;
        this.originalVolume = -1;
        this.handler = new Handler();
        this.taskId = 0;
        appContext.registerEventListener(appEventHandler);
        this.isForeground = false;
        this.isExiting = false;
        this.isSendSuccess = false;
        this.isPlaybackFinished = false;

        this.countdownRunnable = new Runnable() {
            @Override
            public void run() {
                // Elapsed whole seconds: after 15 the text shows 45 remaining and the runnable
                // reposts itself one second later.
                long countdownDuration = System.currentTimeMillis() / 1000 - countdownStartTime;
                Logger.debug(TAG, "duration=" + countdownDuration);
                if (countdownDuration < COUNTDOWN_SECONDS) {
                    countdownText.setText(DateFormatUtils.format2(getString(R.string.device_add_voice_send_time_count), COUNTDOWN_SECONDS - countdownDuration));
                    handler.postDelayed(this, 1000);
                } else {
                    // At 60 seconds or more it stops the audio, which marks FINISHED, and shows
                    // the failure view. The smart-config task keeps running, so a later success
                    // event can still advance.
                    releaseAudioTrack();
                    showSendResult(false);
                    handler.removeCallbacks(this);
                }
            }
        };

        voiceConfigResource = BaseAddDeviceProducer.getInstance().getVoiceConfigResource();
        TrackerRegistry.stepName = "VoiceConfig";
    }

    private void initVoiceGif() {
        voiceGifView = (GifImageView) findViewById(R.id.device_add_voice_config_giv);
        BaseAddDeviceProducer.getInstance().showDrawableRes(voiceGifView, voiceConfigResource.voiceSendResource);
    }

    private void initTipText() {
        TextView tipTextView = (TextView) findViewById(R.id.voice_config_tip_tv);
        int textRes;
        // onboardingState 8 and 7 pick device-specific wording; any other value, including the
        // default 1, uses the general text.
        switch (onboardingState) {
            case 8:
                textRes = R.string.device_add_voice_config_camera_display_three_content;
                break;
            case 7:
                textRes = R.string.device_add_voice_config_doorbell_three_content;
                break;
            default:
                textRes = R.string.device_add_voice_config_three_content;
                break;
        }
        tipTextView.setText(textRes);
    }

    private void initViews() {
        TitleBar titleBar = (TitleBar) findViewById(R.id.device_add_voice_config_titlebar);
        titleBar.setLeftImage(R.drawable.selector_titlebar_back_light, this);
        titleBar.setDividerVisibility(View.INVISIBLE);
        titleBar.setCenterTitle(getString(R.string.add_device));

        initTipText();
        initVoiceGif();

        confirmButton = (Button) findViewById(R.id.device_add_voice_config_confirm_btn);
        confirmButton.setOnClickListener(this);

        countdownText = (TextView) findViewById(R.id.send_voice_time_tv);

        resendButton = (Button) findViewById(R.id.voice_config_resend_btn);
        resendButton.setOnClickListener(this);

        connectWifiButton = (Button) findViewById(R.id.softap_to_connect_wifi_btn);
        connectWifiButton.setOnClickListener(this);
    }

    /**
     * Success shows the sending animation and the confirm button. Failure shows the failure
     * animation and the resend and Wi-Fi change buttons, and replaces the countdown text.
     */
    private void showSendResult(boolean isSuccess) {
        BaseAddDeviceProducer.getInstance().showDrawableRes(voiceGifView, isSuccess ? voiceConfigResource.voiceSendResource : voiceConfigResource.voiceSendFailResource);
        confirmButton.setVisibility(isSuccess ? View.VISIBLE : View.GONE);
        resendButton.setVisibility(!isSuccess ? View.VISIBLE : View.GONE);
        connectWifiButton.setVisibility(isSuccess ? View.GONE : View.VISIBLE);
        if (!isSuccess) {
            countdownText.setText(R.string.device_add_voice_send_fail);
        }
    }

    @Override
    protected boolean shouldFitSystemWindows() {
        return true;
    }

    /**
     * Extra keys must match those read in readIntentData, and a deviceId of -1 starts new
     * onboarding. The caller gets the result under request code 507.
     */
    public static void launch(Activity activity,
                              String ssid,
                              String password,
                              int voiceSendState,
                              int listType,
                              long deviceId,
                              int onboardingState) {
        Intent intent = new Intent(activity, DeviceAddVoiceConfigActivity.class);
        intent.putExtra("wifi_ssid", ssid);
        intent.putExtra("wifi_password", password);
        intent.putExtra(EXTRA_VOICE_SEND_STATE, voiceSendState);
        intent.putExtra("extra_list_type", listType);
        intent.putExtra("device_add_device_id", deviceId);
        intent.putExtra("onboarding_state", onboardingState);
        activity.startActivityForResult(intent, 507);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_bar_left_back_iv:
                onBackPressed();
                break;
            case R.id.voice_config_resend_btn:
                // Resend restarts the audio and the countdown from zero and restores the success
                // view. It then issues a fresh smart-config request whose id replaces taskId.
                startPlayback();
                showSendResult(true);
                sendSmartConfig();
                break;
            case R.id.softap_to_connect_wifi_btn:
                TrackerRegistry.getAddTracker(addMethod).report();
                WifiConnectChangeActivity.launch(this);
                break;
            case R.id.device_add_voice_config_confirm_btn:
                gotoNextStep();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_device_add_voice_config);
        readIntentData();
        initViews();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releasing here also abandons audio focus, and removing the listener stops late results
        // from reaching this activity.
        releaseAudioTrack();
        appContext.unregisterEventListener(appEventHandler);
    }

    @Override
    public void onFinish() {
        // Each finished pass is replayed after 2000 ms, but only if the track still exists, the
        // screen is in front and nothing replayed it meanwhile. This loops until the countdown or
        // a focus loss releases the track.
        isPlaybackFinished = true;
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (audioTrack != null && isForeground && isPlaybackFinished) {
                    isPlaybackFinished = false;
                    audioTrack.rePlay();
                }
            }
        }, 2000);
    }

    @Override
    public void onAudioFocusChange(int focusChange) {
        // Only permanent focus loss stops sending, which also marks it FINISHED; transient losses
        // and regaining focus change nothing.
        switch (focusChange) {
            case AudioManager.AUDIOFOCUS_GAIN:
                break;
            case AudioManager.AUDIOFOCUS_LOSS:
                releaseAudioTrack();
                break;
            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
                break;
            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK:
                break;
            default:
        }
    }

    @Override
    public void onBackPressed() {
        // While sending, back asks for confirmation instead of leaving, and isExiting holds off
        // automatic navigation until the dialog is answered. Otherwise back records result code 1
        // with an empty message and reports before leaving.
        if (voiceSendState == STATE_SENDING) {
            showExitDialog2();
            isExiting = true;
        } else {
            TrackerRegistry.resultCode = 1;
            TrackerRegistry.resultMessage = "";
            TrackerRegistry.getAddTracker(addMethod).report();
            super.onBackPressed();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        isForeground = true;
        // The volume is raised without a toast each time the screen comes back to the front.
        adjustVolume(false);
        // IDLE and SENDING show the success view; only FINISHED shows failure.
        showSendResult(voiceSendState != STATE_FINISHED);
        switch (voiceSendState) {
            case STATE_IDLE:
                startPlayback();
                sendSmartConfig();
                break;
            case STATE_SENDING:
                resumePlayback();
                break;
            case STATE_FINISHED:
                break;
            default:
        }
    }

    @Override
    protected void onStop() {
        // Clearing isForeground first keeps a pending replay and success navigation from acting
        // while the screen is stopped.
        isForeground = false;
        pausePlayback();
        super.onStop();
    }
}
