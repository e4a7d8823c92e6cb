/*
 * Bottom dialog fragment for recording a short custom ringtone, playing it back, renaming it and
 * uploading it to a device. Holding the record button starts an AudioEncoder writing a temp A-law
 * file and a 15-second countdown; releasing the button or the countdown ending stops capture and,
 * if at least one second was captured, shows a voice bubble that toggles playback. Finish either
 * uploads the file through IPCMediaPlayer and then sends a rename, or sends only the rename. The
 * rename result comes back as an app event matched by requestId, which closes loading and notifies
 * the RingtoneSaveListener.
 */
package com.jaltatia.ipc.ui.deviceSetting.view;

import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.IntDef;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.jaltatia.applibs.util.TPByteArrayJNI;
import com.jaltatia.datepickerlibrary.date.DateFormatUtils;
import com.jaltatia.foundation.DeviceUtils;
import com.jaltatia.foundation.Logger;
import com.jaltatia.ipc.app.IPCApplication;
import com.jaltatia.ipc.bean.IPCAppEvent;
import com.jaltatia.ipc.common.BaseActivity;
import com.jaltatia.ipc.common.CommonWithPicEditTextDialog;
import com.jaltatia.ipc.common.TickTimer;
import com.jaltatia.ipc.common.TouchButton;
import com.jaltatia.ipc.core.IPCAppContext;
import com.jaltatia.ipc.core.IPCMediaPlayer;
import com.jaltatia.ipc.foundation.ViewUtils;
import com.jaltatia.ipc.util.file.FileStorageUtils;
import com.jaltatia.media.AudioEncoder;
import com.jaltatia.media.common.TPPlayerCommon;
import com.jaltatia.media.common.TPVideoView;
import com.jaltatia.media.jni.TPMediaPlayer;
import com.jaltatia.vigi.R;

import java.io.File;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * The fragment is its own listener for the record button, the voice bubble, upload status and
 * playback, so every callback works on these same fields.
 */
public class SettingCustomRingtoneRecordDialog extends DialogFragment implements View.OnClickListener, TouchButton.TouchButtonListener,
        VoiceBubble.VoiceBubblePressListener, IPCMediaPlayer.OnUploadStatusChangeListener, TPMediaPlayer.OnVideoChangeListener {

    /**
     * Milliseconds, used as the duration of the voice bubble's appear animation.
     */
    public final static int VOICE_BUBBLE_VIEW_ANIMATION_DURATION = 300;
    /**
     * Maximum recording length in milliseconds; the countdown started on each press runs this
     * long, and its end stops capture, which is why the first visible value is 15.
     */
    public final static int TOTAL_RECORD_TIME = 15 * 1000;


    /**
     * Values accepted by switchState: STATE_FINISH shows the idle hints, STATE_RECORDING the
     * countdown, STATE_RECODE_FINISHED evaluates the captured file.
     */
    public final static int STATE_FINISH = 0;
    public final static int STATE_RECORDING = 1;
    public final static int STATE_RECODE_FINISHED = 2;

    /**
     * Source-retention IntDef, so lint can check that only the three state constants are passed
     * where this annotation is used.
     */
    @IntDef({STATE_FINISH, STATE_RECORDING, STATE_RECODE_FINISHED})
    @Retention(RetentionPolicy.SOURCE)
    public @interface SourceOnly {}

    /**
     * Bundle keys written by newInstance and read back in initData.
     */
    public static final String ARG_DEVICE_ID = "device_id";
    public static final String ARG_CHANNEL_ID = "channel_id";
    public static final String ARG_LIST_TYPE = "list_type";
    public static final String ARG_RINGTONE_TYPE = "ringtone_type";
    public static final String ARG_FILE_ID = "file_id";
    public static final String ARG_TARGET_FUNCTION = "target_function";
    public static final String ARG_RINGTONE_NAME = "ringtone_name";
    public static final String TAG = SettingCustomRingtoneRecordDialog.class.getSimpleName();
    /**
     * Recording target when targetFunction is not 0; the cache directory is resolved once, at
     * class initialisation.
     */
    public static final String USER_CUSTOM_AUDIO_TEMP_PATH = FileStorageUtils.getCacheDir() + File.separator + "UserCustomAudios/temp.alaw";
    /**
     * Recording target when targetFunction is 0.
     */
    public static final String TEMP_SOUND_RECORD_PATH = FileStorageUtils.getCacheDir() + File.separator + "audios/tempSoundRecord.alaw";

    private View rootView;
    private TextView titleView;
    private TextView cancelView;
    private TextView finishView;
    private TextView operationHintView;
    private TextView bottomHintView;

    private TouchButton recordButton;
    /**
     * Built in initView and restarted on every press; it must exist before any touch callback
     * arrives.
     */
    private TickTimer countDownListener;
    private VoiceBubble voiceBubble;

    /**
     * Created on first play, then released and nulled by stopPlayback, so the next play builds a
     * new player on the current file.
     */
    private TPMediaPlayer videoPlayer;
    /**
     * Non-null only while capturing; stopRecording and onReleaseButton rely on that.
     */
    private AudioEncoder previewPlayer = null;
    /**
     * Created on the first upload and reused for later ones until onDestroy releases it.
     */
    private IPCMediaPlayer uploadPlayer;
    private long deviceId;
    private int channelId;
    private int listType;
    private int ringtoneType;
    private int fileId;
    private String ringtoneName;
    private String filePath;
    private int targetFunction;
    /**
     * True once a capture has started and reset when the result is too short; finish uses it to
     * choose between uploading the file and only renaming.
     */
    private boolean hasRecordedAudio;
    /**
     * Set when the name dialog is confirmed; a rename-only save requires it.
     */
    private boolean nameEdited;

    private CommonWithPicEditTextDialog nameDialog;

    private IPCAppContext appContext;
    /**
     * Id returned by the last rename request; handleAppEvent ignores events with any other id.
     */
    private int requestId;

    private RingtoneSaveListener resultListener;

    public SettingCustomRingtoneRecordDialog() {
        super();
    }

    /**
     * Forwards app-wide events to this fragment; registered in initData and unregistered in
     * onDestroy.
     */
    private IPCAppEvent.AppEventHandler appEventHandler = new IPCAppEvent.AppEventHandler() {
        @Override
        public void onEventMainThread(IPCAppEvent.AppEvent event) {
            handleAppEvent(event);
        }
    };

    /**
     * Handles the rename result: param0 of 0 counts as success, which refreshes the title, closes
     * any open name dialog and reports fileId to the listener; otherwise param1 is turned into an
     * error message. Loading is dismissed in both cases.
     */
    private void handleAppEvent(IPCAppEvent.AppEvent event) {
        if (requestId == event.id) {
            this.dismissLoading();
            if (event.param0 == 0) {
                ViewUtils.setTextIfPresent(titleView, ringtoneName);
                if (nameDialog != null) {
                    nameDialog.dismiss();
                }
                if (resultListener != null) {
                    resultListener.onRingtoneSaved(this,fileId);
                }
            } else {
                showToast(appContext.getErrorMessage(event.param1));
            }

        }
    }

    /**
     * Everything goes into the arguments bundle so it survives fragment re-creation; initData
     * reads it back with -1 defaults, except ringtoneType (1) and the name (a default string).
     */
    public static SettingCustomRingtoneRecordDialog newInstance(long deviceId, int channelID, int listType, int ringtoneType, int fileId,int targetFunction,String ringtoneName) {
        Bundle args = new Bundle();
        args.putLong(ARG_DEVICE_ID, deviceId);
        args.putInt(ARG_CHANNEL_ID, channelID);
        args.putInt(ARG_LIST_TYPE, listType);
        args.putInt(ARG_RINGTONE_TYPE, ringtoneType);
        args.putInt(ARG_FILE_ID, fileId);
        args.putInt(ARG_TARGET_FUNCTION, targetFunction);
        args.putString(ARG_RINGTONE_NAME,ringtoneName);
        SettingCustomRingtoneRecordDialog fragment = new SettingCustomRingtoneRecordDialog();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Sends the rename for fileId, with targetFunction 0 passed as a boolean flag. A non-positive
     * requestId means no request was queued and no event will follow, so loading is closed here
     * and that value is used as the error code.
     */
    private void uploadRingtoneName(){
        requestId = appContext.devReqModifyUserDefAudioName(deviceId,channelId, targetFunction == 0,fileId,ringtoneName,listType);
        if(requestId <= 0){
            this.dismissLoading();
            showToast(appContext.getErrorMessage(requestId));
        }
    }

    /**
     * Called from onStart, once the dialog window exists: full width, content height, anchored at
     * the bottom with a light dim, and not dismissible by back or an outside touch, so cancel is
     * the way out.
     */
    private void configureWindow() {
        Window window = getDialog().getWindow();
        if (window != null) {
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            layoutParams.width = LinearLayout.LayoutParams.MATCH_PARENT;
            layoutParams.height = LinearLayout.LayoutParams.WRAP_CONTENT;
            layoutParams.gravity = Gravity.BOTTOM;
            layoutParams.dimAmount = 0.3f; //set it higher if you want to dim behind the dialog
            window.setWindowAnimations(R.style.SharePopDialogAnimation);
            window.setAttributes(layoutParams);
            // Disable standard dialog frame
            window.setBackgroundDrawableResource(android.R.color.transparent);
            getDialog().setCancelable(false);
            getDialog().setCanceledOnTouchOutside(false);
        }
    }

    /**
     * Assumes the owner activity is a BaseActivity; dismissLoading and showToast make the same
     * cast.
     */
    private void showLoading() {
        ((BaseActivity) getDialog().getOwnerActivity()).showLoadingDialog("");
    }

    /**
     * Idle layout: both hints visible with the press-to-talk and maximum-length texts, bubble
     * hidden.
     */
    private void showInitialHint() {
        ViewUtils.setVisibilities(View.VISIBLE, operationHintView, bottomHintView);
        ViewUtils.setVisibilities(View.INVISIBLE, voiceBubble);
        operationHintView.setText(getString(R.string.notice_half_duplex_press_to_talk));
        bottomHintView.setText(getString(R.string.setting_custom_ringtone_max_seconds));
    }

    private void dismissLoading() {
        ((BaseActivity) getDialog().getOwnerActivity()).dismissLoadingDialog();
    }

    /**
     * Duration is file bytes divided by 8000, one byte per sample. The truncated value must reach
     * 1: 12000 bytes give 1.5 s, which passes and shows 2 after the +0.5 rounding; 6000 bytes give
     * 0.75 s, truncated to 0, so the idle hint returns.
     */
    private void onRecordFinished() {
        File audioFile = new File(filePath);
        if ((int) this.calculateDurationSeconds(8000, audioFile.length()) >= 1) {
            voiceBubble.setTimeLength((int) (this.calculateDurationSeconds(8000, audioFile.length()) + 0.5));
            voiceBubble.setVisibility(View.VISIBLE);
            voiceBubble.playAlphaScaleAnimation(0f, 1f, 0f, 1f, 0f, 1f, 0.5f, 0.5f, VOICE_BUBBLE_VIEW_ANIMATION_DURATION);
            operationHintView.setVisibility(View.INVISIBLE);
            bottomHintView.setText(getString(R.string.setting_custom_ringtone_retry_record_hint));
            recordButton.setPressed(false);
            ViewUtils.setVisibilities(View.VISIBLE, bottomHintView);
        } else {
            // The too-short toast appears only if a capture actually started; clearing the flag
            // afterwards stops a repeat evaluation from toasting again and makes finish skip the
            // upload.
            if (hasRecordedAudio) {
                showToast(getString(R.string.setting_greeter_audio_to_short));
            }
            this.showInitialHint();
            hasRecordedAudio = false;
        }
    }

    /**
     * Confirming only updates the local name and title; nothing is sent until finish. The dialog
     * reference is kept so a successful save can close it.
     */
    private void showNameInputDialog() {
        nameDialog = CommonWithPicEditTextDialog.newEditInstance(getString(R.string.setting_please_input_custom_ringtone_name), true, false, 3, ringtoneName);
        nameDialog.setConfirmListener(new CommonWithPicEditTextDialog.ConfirmListener() {
            @Override
            public void onConfirm(CommonWithPicEditTextDialog dialog) {
                nameEdited = true;
                ringtoneName = dialog.getValueEdit().getText();
                ViewUtils.setTextIfPresent(titleView, ringtoneName);
                dialog.dismiss();
            }
        });
        nameDialog.show(this.requireFragmentManager(), TAG);
    }

    /**
     * Shows 15 right away, matching TOTAL_RECORD_TIME, before the first timer tick.
     */
    private void showRecordingState() {
        ViewUtils.setVisibilities(View.VISIBLE, operationHintView);
        ViewUtils.setVisibilities(View.INVISIBLE, voiceBubble, bottomHintView);
        updateCountdown(15);
    }

    /**
     * The player reads filePath as A-law and reports its end to onVideoFinished.
     */
    private void startPlayback() {
        voiceBubble.startPlayAnimation();
        if (videoPlayer == null) {
            videoPlayer = new TPMediaPlayer(SettingCustomRingtoneRecordDialog.this ,getActivity() , filePath , TPPlayerCommon.TPPLAYER_FORMAT_ALAW);
        }
        videoPlayer.play();
    }

    /**
     * When startCapture fails, it is reported as missing permission and the encoder is dropped,
     * returning before hasRecordedAudio is set.
     */
    private void startRecording() {
        if (previewPlayer == null) {
            previewPlayer = new AudioEncoder("file://" + filePath);
            if (!previewPlayer.startCapture()) {
                showToast(getString(R.string.setting_greeter_audio_no_authority));
                previewPlayer = null;
                return;
            }
        }
        previewPlayer.startRecording();
        hasRecordedAudio = true;
    }

    /**
     * Must run before initView, which displays ringtoneName.
     */
    private void initData() {
        deviceId = this.getArguments().getLong(ARG_DEVICE_ID, -1);
        channelId = this.getArguments().getInt(ARG_CHANNEL_ID, -1);
        listType = this.getArguments().getInt(ARG_LIST_TYPE, -1);
        ringtoneType = this.getArguments().getInt(ARG_RINGTONE_TYPE, 1);
        fileId = this.getArguments().getInt(ARG_FILE_ID, -1);
        targetFunction = this.getArguments().getInt(ARG_TARGET_FUNCTION,-1);
        ringtoneName = this.getArguments().getString(ARG_RINGTONE_NAME,getString(R.string.setting_ringtone_custom));
        appContext = IPCApplication.instance.getAppContext();
        appContext.registerEventListener(appEventHandler);
        hasRecordedAudio = false;
        nameEdited = false;
        // The record path depends on targetFunction; its parent directory is created when the file
        // does not exist yet.
        filePath = (targetFunction == 0 ? TEMP_SOUND_RECORD_PATH : USER_CUSTOM_AUDIO_TEMP_PATH);
        File file = new File(filePath);
        if (!file.exists()) {
            file.getParentFile().mkdirs();
        }
        // Probe the recording permission once
        previewPlayer = new AudioEncoder("file://" + filePath);
        if (!previewPlayer.startCapture()) {
            Logger.log(TAG, "no authority");
        } else {
            previewPlayer.stop();
        }
        // Whether or not the probe succeeded, the encoder is discarded, so the first press builds
        // a fresh one in startRecording.
        previewPlayer = null;
    }

    private void initView(View rootView) {
        titleView = rootView.findViewById(R.id.dialog_title_tv);
        ViewUtils.setTextIfPresent(titleView,ringtoneName);
        cancelView = rootView.findViewById(R.id.dialog_cancel_tv);
        finishView = rootView.findViewById(R.id.dialog_finish_tv);

        operationHintView = rootView.findViewById(R.id.dialog_operation_hint_tv);
        bottomHintView = rootView.findViewById(R.id.dialog_bottom_hint_tv);

        voiceBubble = rootView.findViewById(R.id.dialog_custom_ringtone_voice_bubble);
        voiceBubble.setOnPressedStateChangeListener(this);

        recordButton = rootView.findViewById(R.id.dialog_record_btn);
        ViewUtils.setImageResourceIfPresent(recordButton, R.drawable.selector_preview_audio_half_duplex_button);
        // Press and release of this button arrive in onTouchButton and onReleaseButton.
        recordButton.setCallback(this);
        recordButton.setEnabled(true);
        ViewUtils.setOnClickListeners(this, cancelView, finishView, titleView);

        // When time runs out, capture is stopped here and the file evaluated; the bubble is then
        // visible after a valid recording, so the later release does not evaluate it again.
        countDownListener = new TickTimer() {
            @Override
            public void onFinish() {
                stopRecording();
                switchState(STATE_RECODE_FINISHED);
            }

            @Override
            public void onTick(long millisUntilFinished) {
                // Rounds the remaining time to the nearest second: 14400 ms gives (14400 + 500) /
                // 1000 = 14, and 14600 ms gives 15.
                updateCountdown((int) ((millisUntilFinished + 500) / 1000));
            }
        };
        showInitialHint();
    }

    /**
     * Releasing and nulling the player means each play starts from a new instance.
     */
    private void stopPlayback() {
        voiceBubble.stopPlayAnimation();
        if (videoPlayer != null) {
            videoPlayer.stop();
            videoPlayer.release();
            videoPlayer = null;
        }
    }

    /**
     * Makes the same doOperation(-1, 51) call that opens each upload before releasing the player.
     */
    private void releaseUploadPlayer() {
        if (uploadPlayer != null) {
            uploadPlayer.doOperation(-1, 51);
            uploadPlayer.release();
            uploadPlayer = null;
        }
    }

    /**
     * Nulling the encoder is what marks recording as stopped.
     */
    private void stopRecording() {
        if (previewPlayer != null) {
            previewPlayer.stop();
            previewPlayer = null;
        }
    }

    private void switchState(int state) {
        switch (state) {
            case STATE_FINISH:
                showInitialHint();
                break;
            case STATE_RECORDING:
                showRecordingState();
                break;
            case STATE_RECODE_FINISHED:
                onRecordFinished();
                break;
        }
    }

    /**
     * Formats the countdown text and highlights the digits of the seconds value inside it.
     */
    private void updateCountdown(int second) {
        String text = DateFormatUtils.format2(getString(R.string.setting_custom_ringtone_countdown_format), second);
        String target = String.valueOf(second);
        operationHintView.setText(DeviceUtils.colorSubstring(getActivity(), text, target, R.color.theme_highlight_on_bright_bg, null));
    }

    /**
     * A missing or empty file aborts with a space-error toast. Otherwise the payload is three ints
     * (fileId, 3, targetFunction) followed by the file URI; the buffer size is 12 bytes for three
     * 4-byte ints plus the URI length plus one byte. The outcome arrives in onUploadStatusChange.
     */
    private void uploadRecordFile() {
        File file = new File(filePath);
        if (!file.exists() || file.length() <= 0) {
            this.showToast(getString(R.string.setting_upload_greeter_file_space_error));
            return;
        }

        this.showLoading();
        if (this.uploadPlayer == null) {
            this.uploadPlayer = new IPCMediaPlayer(getActivity(), deviceId, listType, appContext);
            this.uploadPlayer.setOnUploadStatusChangeListener(this);
        }
        if (this.uploadPlayer != null) {
            this.uploadPlayer.doOperation(-1, 51);
            this.uploadPlayer.setPlayType(16);
            String uri = Uri.fromFile(new File(filePath)).toString();
            TPByteArrayJNI jni = new TPByteArrayJNI(12 + uri.length() + 1);
            jni.putInt(fileId);
            jni.putInt(3);
            jni.putInt(targetFunction);
            jni.putString(uri);
            this.uploadPlayer.doOperation(-1, 50, -1, -1, -1, jni);
        }
    }

    private void showToast(String text) {
        ((BaseActivity) getDialog().getOwnerActivity()).showToastAt(text, 2000, rootView);
    }

    @Override
    public void onPressEnd(View view) {

    }

    /**
     * Tapping the bubble toggles playback.
     */
    @Override
    public void onPressStart(View view) {
        if (voiceBubble.isPlaying()) {
            stopPlayback();
        } else {
            startPlayback();
        }
    }

    /**
     * Bytes divided by samples per second, so 24000 bytes at 8000 give 3.0; any non-positive input
     * yields 0.
     */
    public float calculateDurationSeconds(int sampleRate, long audioDataByteLength) {
        if (sampleRate > 0 && audioDataByteLength > 0) {
            return (float) (1.0 * audioDataByteLength / (1.0 * sampleRate));
        } else {
            return 0.0f;
        }
    }

    /**
     * Keeps only the first listener assigned; later calls are ignored while one is set. Returns
     * this for chaining.
     */
    public SettingCustomRingtoneRecordDialog setResultListener(RingtoneSaveListener resultListener){
        if(this.resultListener == null){
            this.resultListener = resultListener;
        }
        return this;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.dialog_cancel_tv:
                dismiss();
                break;
            // Finish uploads a new recording, which is followed by the rename. When nothing was
            // recorded, it renames an existing ringtone if only the name changed. Otherwise it
            // just closes.
            case R.id.dialog_finish_tv:
                File file = new File(filePath);
                if(hasRecordedAudio && file.exists() ){
                    uploadRecordFile();
                }else if(!hasRecordedAudio && fileId > 0 && nameEdited){
                    uploadRingtoneName();
                }else{
                    dismiss();
                }
                break;
            case R.id.dialog_title_tv:
                this.showNameInputDialog();
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The title feature is removed before the dialog content is shown, and initData runs
        // before initView.
        rootView = inflater.inflate(R.layout.dialog_custom_ringtone_record, container, false);
        this.getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        initData();
        initView(rootView);
        return rootView;
    }

    @Override
    public void onDestroy() {
        // Undoes everything opened: the event registration, capture, playback and the upload
        // channel.
        appContext.unregisterEventListener(appEventHandler);
        this.stopRecording();
        this.stopPlayback();
        this.releaseUploadPlayer();
        super.onDestroy();
    }

    @Override
    public void onDisplaySaverPicIDCallBack(int picID) {

    }

    /**
     * Stores the id the device reports, so a rename sent after a successful upload carries it.
     */
    @Override
    public void onGreeterFileIDCallBack(int fileId) {
        this.fileId = fileId;
    }

    /**
     * Cancelling first keeps the timer from firing onFinish after the press has ended. The
     * visibility check skips evaluation when the countdown already finished the recording.
     */
    @Override
    public void onReleaseButton(View touchButton) {
        countDownListener.cancel();
        if (previewPlayer != null) {
            stopRecording();
        }
        if (voiceBubble.getVisibility() != View.VISIBLE) {
            this.switchState(STATE_RECODE_FINISHED);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        configureWindow();
    }

    @Override
    public void onTouchButton(View touchButton) {
        // Restarts the 15 s countdown with one-second ticks, then starts capture and switches to
        // the recording layout.
        countDownListener.setTiming(TOTAL_RECORD_TIME, 1000);
        countDownListener.start();
        this.startRecording();
        this.switchState(STATE_RECORDING);
    }

    @Override
    public void onUploadStatusChange(boolean isSuccess, int errorCode) {
        // Success chains into the rename request while loading stays visible; failure closes
        // loading and maps four error codes to specific messages, others to a generic one.
        if (isSuccess) {
            uploadRingtoneName();
        } else {
            this.dismissLoading();
            if (errorCode == 10) {
                this.showToast(getString(R.string.setting_upload_greeter_file_storage_error));
            } else if (errorCode == 34) {
                this.showToast(getString(R.string.setting_upload_greeter_file_full_id_error));
            } else if (errorCode == 53) {
                this.showToast(getString(R.string.setting_upload_greeter_file_space_error));
            } else if (errorCode == 54) {
                this.showToast(getString(R.string.setting_upload_greeter_no_storage_card));
            } else {
                this.showToast(getString(R.string.setting_upload_greeter_file_failed));
            }
        }
    }

    @Override
    public void onVideoFinished() {
        Logger.log(TAG, "onVideoFinished");
        this.stopPlayback();
    }

    @Override
    public void onVideoProgressUpdate(int progress) {

    }

    @Override
    public void onVideoUTCTimeUpdate(long utcTime) {

    }

    @Override
    public void onVideoViewAdd(TPVideoView videoView, TPMediaPlayer player) {

    }

    @Override
    public void onVideoViewRemove() {

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * Receives the fragment and the saved ringtone's fileId after a successful rename.
     */
    public interface RingtoneSaveListener{
        void onRingtoneSaved(SettingCustomRingtoneRecordDialog fragment, int fileId);
    }
}
