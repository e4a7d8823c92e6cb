/*
 * Shows a full-screen incoming doorbell call with a live preview and lets the user answer or hang
 * up. startCallActivity packs device, channel and timing extras into an Intent. onCreate wakes the
 * screen, reads the extras in initCallParams, sets up the shared preview window controller, starts
 * the ring countdown, binds the views and fetches a snapshot. Answering stops the ring and starts
 * an on-screen duration clock. Audio starts once the call is both answered and connected,
 * whichever happens second, through the RECORD_AUDIO permission and enableMicrophone. Player
 * status callbacks track the connection, a network-bad timeout and microphone retries. Each
 * hang-up path in this class ends in finishCallWithDelay, and onPause stops the voice call and
 * restores volume as the activity finishes.
 */
package com.jaltatia.ipc.ui.doorbell;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.PowerManager;
import android.text.TextUtils;
import android.transition.Transition;
import android.transition.TransitionInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import androidx.core.app.ActivityOptionsCompat;

import com.jaltatia.foundation.DeviceUtils;
import com.jaltatia.foundation.Logger;
import com.jaltatia.ipc.app.IPCAppBaseConstants;
import com.jaltatia.ipc.app.IPCAppBaseConstants.PlayerAllStatus;
import com.jaltatia.ipc.app.IPCApplication;
import com.jaltatia.ipc.bean.IPCAppEvent;
import com.jaltatia.ipc.bean.VideoConfigureBean;
import com.jaltatia.ipc.common.TickTimer;
import com.jaltatia.ipc.common.TitleBar;
import com.jaltatia.ipc.common.VideoActivity;
import com.jaltatia.ipc.common.VideoCellView;
import com.jaltatia.ipc.common.VideoPager;
import com.jaltatia.ipc.foundation.ViewUtils;
import com.jaltatia.ipc.util.BitmapUtils;
import com.jaltatia.ipc.util.PermissionUtils;
import com.jaltatia.vigi.R;

import java.util.List;

public class DoorbellCallActivity extends VideoActivity implements PermissionUtils.PermissionCallback {
    private static final String TAG = "DoorbellCallActivity";

    /**
     * Default ring window in ms. The ring sound plays only when leftTime equals this value
     * exactly, and it is also the wake lock timeout.
     */
    private static final long DEFAULT_LEFT_TIME_MS = 15000;
    private static final long NETWORK_BAD_TIMEOUT_MS = 10000;
    private static final long TICK_INTERVAL_MS = 1000;
    private static final long HANG_UP_DELAY_MS = 1000;
    /**
     * microphoneRetryCount starts at 0 and is never reset, so a failing microphone channel is
     * re-enabled at most twice per call.
     */
    private static final int MAX_MICROPHONE_RETRY_COUNT = 2;

    private View answerLayout;
    private View callingLayout;
    private TextView callerNameTv;
    private TextView tipsTv;
    private TextView callingTimeTv;
    private Button endBtn;
    private Button answerBtn;
    private Button callingEndBtn;
    ///< status
    private boolean isConnected = false;
    /**
     * Together with isConnected this decides when audio starts: whichever of answerCall and the
     * first connected status comes second calls requestAudioPermission.
     */
    private boolean isAnswered = false;
    /**
     * Stored in whole seconds since the epoch, matching the division in callTimeUpdater.
     */
    private long callStartTime;
    // params
    private long timestamp;
    private String snapshotUrl;
    /**
     * Remaining ring time in ms from the launching intent; zero or less means the call has expired
     * on arrival.
     */
    private long leftTime;
    // request ID
    private int voiceCallRequestId;
    /**
     * Compared with event.id in CallEventHandler to pick out snapshot download results.
     */
    private int snapshotRequestId;
    /**
     * Stays true unless onCreate finds a nonzero play volume. onPause uses it to choose the value
     * passed back to operation 18: 0 if muted, 10 otherwise.
     */
    private boolean isVolumeAlreadyMuted = true;
    private int microphoneRetryCount = 0;
    // handlers
    private TickTimer callTimer = new TickTimer() {
        @Override
        public void onTick(long millisUntilFinished) {

        }

        // The ring window ran out with no answer or hang-up, so the ring sound is released and the
        // call closes.
        @Override
        public void onFinish() {
            showWarningToast(getString(R.string.door_bell_call_end));
            IPCApplication.instance.releaseDoorbellSound();
            finishCallWithDelay();
        }
    };

    private TickTimer networkBadTimer = new TickTimer() {
        @Override
        public void onTick(long millisUntilFinished) {

        }

        // Fires when the connection dropped with finish reason 9 and no connected status cancelled
        // the timer within NETWORK_BAD_TIMEOUT_MS.
        @Override
        public void onFinish() {
            showWarningToast(getString(R.string.door_bell_call_network_bad_finish));
            finishCallWithDelay();
        }
    };

    /**
     * Built while the activity is created, so it posts to that thread's looper.
     */
    private Handler timeHandler = new Handler();
    private Runnable callTimeUpdater = new Runnable() {
        @Override
        public void run() {
            // Elapsed seconds since answering; for example, start 1000 and now 1075 gives 75. It
            // then posts itself again each second until onDestroy removes it.
            long duration = System.currentTimeMillis() / 1000 - callStartTime;
            callingTimeTv.setText(DeviceUtils.formatTime(duration, DeviceUtils.TimeFormat.FORMAT_SHOW_HOUR_IF_NEED));
            timeHandler.postDelayed(this, TICK_INTERVAL_MS);
        }
    };

    public static void startCallActivity(Activity activity,
                                         long[] deviceIdList,
                                         int[] channelIdList,
                                         int listType,
                                         int shareInfoId,
                                         VideoConfigureBean videoConfig,
                                         long leftTime,
                                         boolean isShowAnimation,
                                         long timestamp,
                                         String snapshotUrl) {
        Intent intent = new Intent(activity, DoorbellCallActivity.class);
        intent.putExtra("extra_device_id", deviceIdList)
                .putExtra("extra_channel_id", channelIdList)
                .putExtra("extra_list_type", listType)
                .putExtra("extra_share_info_id", shareInfoId)
                .putExtra("extra_video_config", videoConfig)
                .putExtra("left_time", leftTime)
                .putExtra("is_show_animation", isShowAnimation)
                .putExtra("timestamp", timestamp)
                .putExtra("snapshot_url", snapshotUrl);
        // Starts in a new task and stays out of recents, so it can be launched from any activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
        if (!isShowAnimation) {
            activity.startActivity(intent);
        } else {
            // On O and later it uses a scene transition, matched by the slide_bottom enter
            // transition that onCreate sets under the same condition. Older versions use a
            // bottom-in override instead.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                ActivityOptionsCompat options = ActivityOptionsCompat.makeSceneTransitionAnimation(activity);
                activity.startActivity(intent, options.toBundle());
            } else {
                activity.startActivity(intent);
                activity.overridePendingTransition(R.anim.view_bottom_in, 0);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // These flags let the call screen show over the lock screen and light the display.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON   // 保持屏幕常亮
                | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON              // 点亮屏幕
                | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);          // 在锁屏上显示
        wakeScreen();

        boolean isShowAnimation = getIntent().getBooleanExtra("is_show_animation", false);

        // requestWindowFeature has to run before setContentView, so the transition setup comes
        // first.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && isShowAnimation) {
            requestWindowFeature(Window.FEATURE_CONTENT_TRANSITIONS);
            Transition transition = TransitionInflater.from(this).inflateTransition(android.R.transition.slide_bottom);
            getWindow().setEnterTransition(transition);
        }
        setContentView(R.layout.activity_doorbell_call);

        initCallParams();
        initViews();

        // An expired call only shows a toast and closes. No snapshot is requested and the window
        // is not put in the foreground.
        if (leftTime <= 0) {
            showWarningToast(getString(R.string.door_bell_call_expired));
            finishCallWithDelay();
        } else {
            requestCallSnapshot();
            mWindowController.setForeground(getSelectedWindowIndexes(), false, mShareInfoId);
            PlayerAllStatus status = mWindowController.getPlayerStatus(getSelectedWindow(), false, false);
            // Nonzero play volume is sent to operation 18 with value 0, and the flag is cleared so
            // onPause later passes 10 instead of 0.
            if (status.playVolume != 0) {
                mWindowController.doOperation(
                        new int[]{getSelectedWindow()},
                        18,
                        0, -1, -1L
                );
                isVolumeAlreadyMuted = false;
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Cancels both timers, the ring sound and the clock so no callback runs after destruction.
        callTimer.cancel();
        IPCApplication.instance.releaseDoorbellSound();
        networkBadTimer.cancel();
        timeHandler.removeCallbacks(callTimeUpdater);
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Teardown of the voice call and window runs only when the activity is really closing, not
        // on a temporary pause.
        if (isFinishing()) {
            stopVoiceCall();
            if (isVolumeAlreadyMuted) {
                mWindowController.doOperation(
                        new int[]{getSelectedWindow()},
                        18,
                        0, -1, -1L
                );
            } else {
                mWindowController.doOperation(
                        new int[]{getSelectedWindow()},
                        18,
                        10, -1, -1L
                );
            }
            // An empty index array with share id -1 leaves no window in the foreground.
            mWindowController.setForeground(new int[0], false, -1L);
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            // No break here: declining before answering cancels the ring, then falls through to
            // the shared hang-up toast and delayed finish.
            case R.id.call_end_btn: {
                callTimer.cancel();
                IPCApplication.instance.releaseDoorbellSound();
            }
            case R.id.call_calling_end_btn: {
                showWarningToast(getString(R.string.door_bell_call_hang_up));
                finishCallWithDelay();
                break;
            }
            case R.id.call_answer_btn: {
                answerCall();
                break;
            }
            default: {

            }
        }
    }

    @Override
    public void onBackPressed() {
        // Before answering, the ring timer and sound are stopped as the decline button does. After
        // answering, only the hang-up path runs.
        if (!isAnswered) {
            callTimer.cancel();
            IPCApplication.instance.releaseDoorbellSound();
        }
        showWarningToast(getString(R.string.door_bell_call_hang_up));
        finishCallWithDelay();
    }

    @Override
    protected boolean isRotationEnabled() {
        return false;
    }

    @Override
    protected int toCellIndex(int windowIndex) {
        // Every window maps to cell 0 because this screen has one video cell.
        return 0;
    }

    @Override
    protected boolean isMultiWindowLayout() {
        return true;
    }

    @Override
    protected IPCAppEvent.AppEventHandler createEventHandler() {
        // Kept in mEventHandler as well as returned, so the base class receives events through
        // CallEventHandler.
        mEventHandler = new CallEventHandler();
        return mEventHandler;
    }

    @Override
    public int onStatusChange(int windowIndex, int deviceIndex, boolean pending, PlayerAllStatus status, boolean faultToleranceStopStatus) {
        // Normal status goes through updatePlayingState and the module handlers. Fault-tolerance
        // stops skip those and go straight to onWindowStatusUpdated as a non-first callback.
        if (!faultToleranceStopStatus) {
            updatePlayingState(windowIndex, pending, status);
        }
        // 更新当前播放窗口的画面视图
        VideoCellView cellView = mCellViewContainer.getCellView(toCellIndex(windowIndex));
        if (cellView != null) {
            cellView.updateStatus(faultToleranceStopStatus, pending, status);
        } else {
            logDebug("videoCellView is null when windowIndex = " + windowIndex + ", deviceIndex = " + deviceIndex);
        }

        if (!faultToleranceStopStatus) {
            if (pending && status.statusChangeModule > 0) {
                handleStatusChangeModules(windowIndex, status);
            }
        }

        if (faultToleranceStopStatus) {
            onWindowStatusUpdated(windowIndex, pending, status, false);
        }

        return 0;
    }

    /**
     * 窗口播放状态变更后的回调
     *
     * @param index           窗口索引
     * @param pending         当前视频是否正在播放
     * @param status          当前窗口播放状态
     * @param isFirstCallback 为 true 时不检查状态变更模块
     */
    @Override
    protected void onWindowStatusUpdated(final int index, boolean pending, PlayerAllStatus status, boolean isFirstCallback) {
        if (!pending) {
            return;
        }
        boolean isNeedHandleMicrophonePlayerStatus = false;
        // Only bit 2 of statusChangeModule counts. For example, 3 & 2 = 2 is handled, while 1 & 2
        // = 0 returns early unless this is the first callback.
        if (!isFirstCallback && status.statusChangeModule > 0 && (status.statusChangeModule & 2) > 0) {
            isNeedHandleMicrophonePlayerStatus = true;
        }
        if (!isFirstCallback && !isNeedHandleMicrophonePlayerStatus) {
            return;
        }

        // Voice call mode 1 is treated as VAD mode, both here and in enableMicrophone.
        boolean isVadMode = mWindowController.getDeviceVoiceCallMode(index) == 1;
        Logger.debug(TAG, "handleMicrophonePlayerStatus::" + status.channelStatus + "; isVadMode = " + isVadMode);

        switch (status.channelStatus) {
            case 6: {
                if (!isFirstCallback) {
                    Logger.debug(TAG, "handleMicrophonePlayerStatus, failReason::" + status.channelFinishReason);
                    // Finish reason 5 closes the call with the other-picked-up toast. Other
                    // failures retry the microphone.
                    if (status.channelFinishReason == 5) {
                        showWarningToast(getString(R.string.door_bell_call_other_picked));
                        finishCallWithDelay();
                    } else {
                        // With the limit of 2, counts 0 and 1 retry, and at count 2 the audio
                        // error tip stays on screen.
                        if (microphoneRetryCount < MAX_MICROPHONE_RETRY_COUNT) {
                            enableMicrophone();
                            microphoneRetryCount++;
                        } else {
                            tipsTv.setText(R.string.door_bell_call_audio_error);
                            tipsTv.setVisibility(View.VISIBLE);
                        }
                    }
                }
                break;
            }
            case 2: {
                // Once the microphone channel reports status 2, a recorder creation failure gives
                // a toast. In VAD mode the three operations run in this order on the same window.
                if (mWindowController.isMicrophoneRecorderCreateFailure()) {
                    showWarningToast(getString(R.string.audio_toast_failure));
                } else {
                    if (isVadMode) {
                        Logger.debug(TAG, "microphone start speech auto in vad mode");
                        mWindowController.doOperation(new int[]{index}, 18, 10, -1, -1L);
                        mWindowController.doOperation(new int[]{index}, 140);
                        mWindowController.doOperation(new int[]{index}, 45, 50, -1, -1L);
                    }
                }


                break;
            }
            default:
        }
    }

    @Override
    public int getScaleMode(VideoCellView view) {
        return 0;
    }

    @Override
    public void onPermissionGranted(List<String> perms) {
        // The callback may report several permissions, so RECORD_AUDIO is checked again before the
        // microphone is enabled.
        if (PermissionUtils.hasPermissions(this, Manifest.permission.RECORD_AUDIO)) {
            enableMicrophone();
        }
    }

    @Override
    public void onPermissionDenied(List<String> permissions, boolean isPermanentDenied) {
        showPermissionDialog(getString(R.string.permission_go_setting_content_microphone));
    }

    private void requestAudioPermission() {
        // Already granted: the microphone starts at once. Otherwise the result comes back through
        // onPermissionGranted or onPermissionDenied.
        if (PermissionUtils.hasPermissions(this, Manifest.permission.RECORD_AUDIO)) {
            enableMicrophone();
        } else {
            PermissionUtils.requestActivityPermissions(this, this, Manifest.permission.RECORD_AUDIO);
        }
    }

    /**
     * The three call buttons are disabled first so no further click schedules another finish. The
     * actual finish and bottom-out animation happen HANG_UP_DELAY_MS later, leaving the toast time
     * to show.
     */
    private void finishCallWithDelay() {
        answerBtn.setEnabled(false);
        endBtn.setEnabled(false);
        callingEndBtn.setEnabled(false);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                finish();
                overridePendingTransition(0, R.anim.view_bottom_out);
            }
        }, HANG_UP_DELAY_MS);
    }

    private void initCallParams() {
        timestamp = getIntent().getLongExtra("timestamp", 0);
        snapshotUrl = getIntent().getStringExtra("snapshot_url");
        // A missing left_time falls back to the default window, which also makes the ring sound
        // play.
        leftTime = getIntent().getLongExtra("left_time", DEFAULT_LEFT_TIME_MS);

        mWindowController = IPCApplication.instance.getAppContext().getPreviewWindowController();
        mWindowController.setWindowControllerListener(this);
        mOrientationListener.disable();
        mAppContext.AppConfigSetListType(mListType);
        // One channel key of 1 for each device, passed with the device and channel arrays to set
        // up the single window.
        int[] channelKey = new int[mDeviceIdList.length];
        for (int i = 0; i < mDeviceIdList.length; i++) {
            channelKey[i] = 1;
        }
        mWindowController.updateSingleWindowConfig(mDeviceIdList.length, mListType,
                mDeviceIdList, mChannelIdList, channelKey, mShareInfoId, 64, 0,
                mVideoConfig.isUpdateDatabase());
        // Only configured here; it starts in updatePlayingState when finish reason 9 is seen.
        networkBadTimer.setTiming(NETWORK_BAD_TIMEOUT_MS, TICK_INTERVAL_MS);

        if (leftTime > 0) {
            callTimer.setTiming(leftTime, TICK_INTERVAL_MS);
            callTimer.start();
            // The sound plays only on an exact match. For example, a call opened with 12000 ms
            // left still counts down but stays silent.
            if (leftTime == DEFAULT_LEFT_TIME_MS) {
                IPCApplication.instance.playDoorbellSound();
            }
        }
    }

    private void initViews() {
        mTitleBar = (TitleBar) findViewById(R.id.call_title);
        mTitleBar.setBarBackgroundColor(getResources().getColor(R.color.transparent));
        mTitleBar.setCenterTitle("");
        mTitleBar.setDividerVisibility(View.GONE);
        mTitleBar.getLeftIv().setVisibility(View.GONE);

        answerLayout = findViewById(R.id.call_answer_layout);
        callingLayout = findViewById(R.id.call_calling_layout);

        callerNameTv = findViewById(R.id.call_caller_name_tv);
        tipsTv = findViewById(R.id.call_tips);
        callingTimeTv = findViewById(R.id.call_calling_time_tv);

        endBtn = findViewById(R.id.call_end_btn);
        answerBtn = findViewById(R.id.call_answer_btn);
        callingEndBtn = findViewById(R.id.call_calling_end_btn);

        // The caller name shown is the device alias.
        callerNameTv.setText(updateDeviceBeanFromSite().getAlias());
        ViewUtils.setOnClickListeners(this, endBtn, answerBtn, callingEndBtn);

        this.mVideoPager = (VideoPager) findViewById(R.id.call_device_video_pager);
        setupPageListeners(1, 1, 1);
        this.mVideoPager.setMeasureType(1);
        // The video pager is set up only when animations are not disabled.
        if (!isAnimationDisabled()) {
            initVideoPager();
        }
    }

    /**
     * Called again by CallEventHandler 300 ms after a status-6 snapshot result while the call is
     * still not connected.
     */
    private void requestCallSnapshot() {
        snapshotRequestId = Integer.MIN_VALUE;
        snapshotRequestId = IPCApplication.instance.getAppContext().downloaderReqGetCallLogPhoto(snapshotUrl, timestamp);
    }

    private void answerCall() {
        isAnswered = true;
        tipsTv.setVisibility(View.GONE);
        answerLayout.setVisibility(View.GONE);
        callingLayout.setVisibility(View.VISIBLE);
        callTimer.cancel();
        IPCApplication.instance.releaseDoorbellSound();
        callStartTime = System.currentTimeMillis() / 1000;
        timeHandler.post(callTimeUpdater);
        // If the stream is not connected yet, updatePlayingState requests audio when status 2
        // arrives.
        if (isConnected) {
            requestAudioPermission();
        }
    }

    private void enableMicrophone() {
        int index = getSelectedWindow();
        boolean isVadMode = mWindowController.getDeviceVoiceCallMode(index) == 1;

        // VAD mode starts the microphone directly. Otherwise operation 139 runs and the device is
        // asked, asynchronously, to switch to voice call mode 1.
        if (isVadMode) {
            mWindowController.startMicrophone(index);
            mWindowController.doOperation(new int[]{getSelectedWindow()}, 140);
        } else {
            mWindowController.doOperation(new int[]{index}, 139);
            voiceCallRequestId = mAppContext.devReqSetVoiceCallMode(
                    mWindowController.getDeviceId(index),
                    mWindowController.getChannelId(getSelectedWindow()),
                    1,
                    mListType
            );
            // A positive request id means the request was sent, and the loading dialog waits for
            // CallEventHandler to dismiss it. Any other id is shown as a switch failure.
            if (voiceCallRequestId > 0) {
                showLoadingDialog(null);
            } else {
                showWarningToast(getString(R.string.audio_switch_failure));
            }
        }
    }

    private void stopVoiceCall() {
        int index = getSelectedWindow();
        // Runs operations 141, 45 with 100, and 139 in that order on the selected window.
        mWindowController.doOperation(new int[]{index}, 141);
        mWindowController.doOperation(new int[]{index}, 45, 100, -1, -1L);
        mWindowController.doOperation(new int[]{index}, 139);
    }

    private void wakeScreen() {
        PowerManager powerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);
        // Only a non-interactive screen is woken. ACQUIRE_CAUSES_WAKEUP turns it on, and
        // ON_AFTER_RELEASE keeps it lit for a while after the immediate release.
        if (!powerManager.isInteractive()) {
            PowerManager.WakeLock wakeLock = powerManager.newWakeLock(PowerManager.FULL_WAKE_LOCK | PowerManager.ACQUIRE_CAUSES_WAKEUP | PowerManager.ON_AFTER_RELEASE, TAG);
            wakeLock.acquire(DEFAULT_LEFT_TIME_MS);
            wakeLock.release();
        }
    }

    @Override
    protected void updatePlayingState(int windowIndex, boolean pending, IPCAppBaseConstants.PlayerAllStatus status) {
        super.updatePlayingState(windowIndex, pending, status);
        // The base class handles every window, but call state follows only the selected one.
        if (getSelectedWindow() != windowIndex) {
            return;
        }
        Logger.debug(TAG, "updateGlobalStatus::" + status.channelStatus);
        switch (status.channelStatus) {
            // The first status 2 marks the call connected. The tip is hidden only if it shows the
            // network-bad text, so an audio error tip stays.
            case 2: {
                if (!isConnected) {
                    isConnected = true;
                    if (isAnswered) {
                        requestAudioPermission();
                    }
                }
                if (TextUtils.equals(tipsTv.getText().toString(), getString(R.string.door_bell_call_network_bad))) {
                    tipsTv.setVisibility(View.GONE);
                }
                networkBadTimer.cancel();
                break;
            }
            case 0:
            case 5:
            case 6: {
                // Only finish reason 9 shows the network-bad tip and starts the timeout. Other
                // stop reasons leave the screen as it is.
                if (status.channelFinishReason == 9) {
                    tipsTv.setText(R.string.door_bell_call_network_bad);
                    tipsTv.setVisibility(View.VISIBLE);
                    networkBadTimer.start();
                }
                break;
            }
            default:
                // default do nothing
                break;
        }
    }

    class CallEventHandler extends VideoActivity.AppEventReceiver {
        @Override
        public void onEventMainThread(IPCAppEvent.AppEvent event) {
            super.onEventMainThread(event);
            // Voice mode switch result: param0 0 starts the microphone, adding operation 140 in
            // mode 1. Anything else shows the error text for param1.
            if (event.id == voiceCallRequestId) {
                dismissLoadingDialog();
                if (event.param0 == 0) {
                    int voiceCallType = mWindowController.getDeviceVoiceCallMode(getSelectedWindow());
                    mWindowController.startMicrophone(getSelectedWindow());
                    if (voiceCallType == 1) {
                        mWindowController.doOperation(new int[]{getSelectedWindow()}, 140);
                    }
                } else {
                    showWarningToast(mAppContext.getErrorMessage(event.param1));
                }
            } else if (event.id == snapshotRequestId) {
                Logger.debug(TAG, "onEventMainThread mGetSnapshotPhotoID, param0: " + event.param0);
                switch (event.param0) {
                    // Result 5 carries a file path in the buffer. The image is decoded scaled to
                    // 160x120, cached under the map's lock and set on cell 0.
                    case 5: {
                        String path = new String(event.buffer);
                        Bitmap bitmap = BitmapUtils.decodeScaledBitmap(path, 160, 120, true);
                        synchronized (mCoverBitmaps) {
                            mCoverBitmaps.put(0, bitmap);
                        }

                        VideoCellView view = mCellViewContainer.getCellView(0);
                        view.setCoverBitmap(bitmap);
                        break;
                    }
                    case 6: {
                        // Result 6 retries after 300 ms, but only if the live stream has not
                        // connected in the meantime.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (!isConnected) {
                                    requestCallSnapshot();
                                }
                            }
                        }, 300L);
                    }
                }
            }
        }
    }
}
