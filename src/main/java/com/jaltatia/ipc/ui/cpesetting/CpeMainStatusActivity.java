/*
 * Shows the status of one CPE device: it plays a live video channel for the device and fills a
 * panel of link figures from an info result. These figures are name, connection state, addresses,
 * rates, signal, noise and CCQ. On each resume it requests the CPE info and starts the player, and
 * on pause it cancels that request and releases the player. Requests are asynchronous and return
 * an id, and one event handler matches incoming events against the stored ids before acting. The
 * isConnecting flag decides which connection views show; an accepted reconnect request sets it and
 * the reconnect result clears it.
 */
package com.jaltatia.ipc.ui.cpesetting;

import android.animation.ObjectAnimator;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.jaltatia.foundation.Logger;
import com.jaltatia.ipc.app.IPCAppBaseConstants;
import com.jaltatia.ipc.bean.CPEInfo;
import com.jaltatia.ipc.bean.IPCAppEvent;
import com.jaltatia.ipc.common.BaseActivity;
import com.jaltatia.ipc.common.TitleBar;
import com.jaltatia.ipc.core.IPCMediaPlayer;
import com.jaltatia.ipc.ui.mine.tool.MineToolListActivity;
import com.jaltatia.media.common.TPVideoView;
import com.jaltatia.vigi.R;

public class CpeMainStatusActivity extends BaseActivity implements View.OnClickListener, IPCMediaPlayer.OnVideoChangeListener {
    public static final String TAG = CpeMainStatusActivity.class.getSimpleName();

    /**
     * Values of CPEInfo.mConnectStatus checked in updateConnectStatus; any status other than
     * STATUS_DISCONNECTED shows the already-connected text.
     */
    private static final int STATUS_DISCONNECTED = 0;
    private static final int STATUS_CONNECTING = 1;

    /**
     * Id returned by the latest info request; the event handler compares event ids against it and
     * onPause cancels it.
     */
    private int cpeInfoRequestId;
    private long deviceId;
    private int channelId;
    protected int listType;
    private TitleBar titleBar;
    private FrameLayout videoContainer;
    private TPVideoView videoView;
    private IPCMediaPlayer mediaPlayer;
    /**
     * Scale mode applied to each video view as it is added; initData sets it to 0 and nothing here
     * changes it.
     */
    private int scaleMode;
    private TextView nameView;
    private TextView connectView;
    private TextView reconnectView;
    private LinearLayout connectingLayout;
    private TextView joinTimeView;
    private TextView macView;
    private TextView ipView;
    private TextView sendSpeedView;
    private TextView receiveSpeedView;
    private TextView routerMacView;
    private TextView routerSsidView;
    private TextView safetyDistanceView;
    private CpeProgressBarView signalProgressView;
    private CpeProgressBarView noiseProgressView;
    private CpeProgressBarView ccqProgressView;
    private Button fastSetButton;
    /**
     * Latest info, read back after a successful info event; it is null until then, and updateViews
     * and onClick check for that.
     */
    private CPEInfo cpeInfo;
    /**
     * Id of the latest reconnect request, which the event handler matches against incoming events.
     */
    private int wifiConnectRequestId;
    /**
     * True from an accepted reconnect request until its result clears it; while true the
     * connecting layout shows whatever status the info reports.
     */
    private boolean isConnecting;

    /**
     * Releases and drops the player so initPlayer builds a new one on the next resume; it does
     * nothing when no player exists.
     */
    private void releasePlayer() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    /**
     * The connecting layout shows when the status is STATUS_CONNECTING or a reconnect is in
     * flight, and the reconnect link and status text show otherwise. For example, stat 0 with
     * isConnecting false shows the reconnect link and the not-connected text, while stat 2 with
     * isConnecting true shows only the connecting layout.
     */
    private void updateConnectStatus(int stat) {
        reconnectView.setVisibility(stat != STATUS_CONNECTING && !isConnecting ? View.VISIBLE : View.GONE);
        connectView.setVisibility(stat != STATUS_CONNECTING && !isConnecting ? View.VISIBLE : View.GONE);
        connectingLayout.setVisibility(stat != STATUS_CONNECTING && !isConnecting ? View.GONE : View.VISIBLE);
        connectView.setText(stat == STATUS_DISCONNECTED ? R.string.cpe_status_connect_no : R.string.cpe_status_connect_already);
    }

    /**
     * Does nothing while cpeInfo is null; it is set only by a successful info result. connectWifi
     * and the connect-result handler also call this, so they refresh the views only after that
     * result has arrived.
     */
    private void updateViews() {
        if (cpeInfo == null) {
            return;
        }
        nameView.setText(cpeInfo.mCpeDeviceName);
        updateConnectStatus(cpeInfo.mConnectStatus);
        joinTimeView.setText(cpeInfo.mJoinTime);
        macView.setText(cpeInfo.mCpeMac);
        ipView.setText(cpeInfo.mCpeIp);
        sendSpeedView.setText(getString(R.string.cpe_rate_display, cpeInfo.mTxRate));
        receiveSpeedView.setText(getString(R.string.cpe_rate_display, cpeInfo.mRxRate));
        routerMacView.setText(cpeInfo.mCpeApMac);
        routerSsidView.setText(cpeInfo.mCpeApSSID);
        safetyDistanceView.setText(String.valueOf(cpeInfo.mDistance));
        // Signal and noise values in [-120, 0] are mapped to a 0-100 percentage
        signalProgressView.setProgressAndText((cpeInfo.mSignal + 120) * 100 / 120, String.valueOf(cpeInfo.mSignal));
        // For example, -60 maps to (60)*100/120 = 50, and a value below -120 gives a negative
        // progress.
        noiseProgressView.setProgressAndText((cpeInfo.mNoise + 120) * 100 / 120, String.valueOf(cpeInfo.mNoise));
        // CCQ is passed through unchanged as the percentage.
        ccqProgressView.setProgressAndText(cpeInfo.mCcq, String.valueOf(cpeInfo.mCcq));
    }

    /**
     * Receives app events on the main thread and checks each one against both stored request ids,
     * so one handler serves both info and reconnect results. It is registered in initData and
     * unregistered in onDestroy.
     */
    private IPCAppEvent.AppEventHandler appEventHandler = new IPCAppEvent.AppEventHandler() {

        @Override
        public void onEventMainThread(IPCAppEvent.AppEvent event) {
            if (event.id == cpeInfoRequestId) {
                dismissLoadingDialog();
                handleCpeInfoResult(event);
            }
            if (event.id == wifiConnectRequestId) {
                dismissLoadingDialog();
                handleConnectResult(event);
            }
        }

    };

    /**
     * Creates the player only if none exists, so a resume that follows no pause reuses it; the
     * play type is set before onResume calls doPlay.
     */
    private void initPlayer() {
        if (mediaPlayer != null) {
            return;
        }
        mediaPlayer = new IPCMediaPlayer(this, deviceId, listType, appContext);
        mediaPlayer.setPlayType(1);
    }


    /**
     * With param0 0, only an lparam of 100 clears isConnecting and redraws; other lparam values
     * leave the connecting layout shown. Any nonzero param0 clears the flag, redraws the views and
     * shows an error message looked up by the request id.
     */
    private void handleConnectResult(IPCAppEvent.AppEvent event) {
        if (event.param0 == 0) {
            if (event.lparam == 100) {
                isConnecting = false;
                updateViews();
            }
        } else {
            isConnecting = false;
            updateViews();
            showToast(appContext.getErrorMessage(wifiConnectRequestId));
        }
    }

    /**
     * On success the info is read back from the app context by device id and list type rather than
     * taken from the event; a failed result leaves the previous info and views unchanged.
     */
    private void handleCpeInfoResult(IPCAppEvent.AppEvent event) {
        if (event.param0 == 0) {
            cpeInfo = appContext.devGetCPEInfo(deviceId, listType);
            updateViews();
        }
    }

    /**
     * Reads device, channel and list type from the extras that startWithDevice sets, falling back
     * to -1 when they are absent as after start(). The handler is registered here so that it is in
     * place before onResume makes the first request.
     */
    private void initData() {
        videoView = null;
        mediaPlayer = null;
        scaleMode = 0;
        deviceId = getIntent().getLongExtra("extra_device_id", -1L);
        channelId = getIntent().getIntExtra("extra_channel_id", -1);
        listType = getIntent().getIntExtra("extra_list_type", -1);
        isConnecting = false;
        appContext.registerEventListener(appEventHandler);
    }

    /**
     * Binds the views and click listeners; the title bar's back image and right text both go to
     * onClick, which tells them apart by the title bar's view ids.
     */
    private void initView() {
        titleBar = (TitleBar) findViewById(R.id.cpe_main_status_title);
        titleBar.setLeftImage(R.drawable.selector_titlebar_back_light, this).setCenterTitle(getString(R.string.cpe_normal_name))
                .setRightText(getString(R.string.cpe_modify_pwd), ContextCompat.getColor(this, R.color.theme_highlight_on_bright_bg), this);
        findViewById(R.id.cpe_name_layout).setOnClickListener(this);
        findViewById(R.id.cpe_safety_distance_next_layout).setOnClickListener(this);
        findViewById(R.id.cpe_distance_ip_next_layout).setOnClickListener(this);
        videoContainer = (FrameLayout) findViewById(R.id.cpe_main_status_video_view);
        nameView = (TextView) findViewById(R.id.cpe_name_tv);
        connectView = (TextView) findViewById(R.id.cpe_connect_tv);
        reconnectView = (TextView) findViewById(R.id.cpe_reconnect_tv);
        reconnectView.setOnClickListener(this);
        connectingLayout = (LinearLayout) findViewById(R.id.cpe_connecting_layout);
        joinTimeView = (TextView) findViewById(R.id.cpe_in_time_tv);
        macView = (TextView) findViewById(R.id.cpe_mac_tv);
        ipView = (TextView) findViewById(R.id.cpe_ip_tv);
        sendSpeedView = (TextView) findViewById(R.id.cpe_send_speed_tv);
        receiveSpeedView = (TextView) findViewById(R.id.cpe_receive_speed_tv);
        routerMacView = (TextView) findViewById(R.id.cpe_router_mac_tv);
        routerSsidView = (TextView) findViewById(R.id.cpe_router_ssid_tv);
        safetyDistanceView = (TextView) findViewById(R.id.cpe_safety_distance_tv);
        signalProgressView = (CpeProgressBarView) findViewById(R.id.cpe_signal_progress);
        noiseProgressView = (CpeProgressBarView) findViewById(R.id.cpe_noise_progress);
        ccqProgressView = (CpeProgressBarView) findViewById(R.id.cpe_ccq_progress);
        fastSetButton = (Button) findViewById(R.id.cpe_main_status_to_fast_set_btn);
        fastSetButton.setOnClickListener(this);
    }

    /**
     * A non-negative id means the request was accepted, so isConnecting is set and the views are
     * redrawn to show the connecting layout. A negative id is treated as an error code and shown
     * through getErrorMessage.
     */
    private void connectWifi(String ssid, String passward) {
        wifiConnectRequestId = appContext.OnboardReqConnectWifi("", "");
        if (wifiConnectRequestId >= 0) {
            isConnecting = true;
            updateViews();
        } else {
            showToast(appContext.getErrorMessage(wifiConnectRequestId));
        }
    }

    /**
     * The result arrives later through the event handler; a negative id is shown as an error
     * message.
     */
    private void requestCpeInfo() {
        cpeInfoRequestId = appContext.devReqGetCPEInfo(deviceId, listType);
        if (cpeInfoRequestId < 0) {
            showToast(appContext.getErrorMessage(cpeInfoRequestId));
        }
    }

    /**
     * Opens the screen without extras, so device id, channel and list type all fall back to -1 in
     * initData.
     */
    public static void start(BaseActivity activity) {
        Intent intent = new Intent(activity, CpeMainStatusActivity.class);
        activity.startActivity(intent);
    }

    public static void startWithDevice(BaseActivity activity, long deviceID, int channelID, int listType) {
        Intent intent = new Intent(activity, CpeMainStatusActivity.class);
        intent.putExtra("extra_device_id", deviceID);
        intent.putExtra("extra_channel_id", channelID);
        intent.putExtra("extra_list_type", listType);
        activity.startActivity(intent);
    }


    /**
     * Back opens the tool list screen; super is not called, so this activity is not finished here.
     */
    @Override
    public void onBackPressed() {
        MineToolListActivity.start(this);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_bar_left_back_iv:
                onBackPressed();
                break;
            case R.id.title_bar_right_tv:
                CpeModifyPwdActivity.start(this, deviceId, listType);
                break;
            case R.id.cpe_main_status_to_fast_set_btn:
                // These branches do nothing if tapped before the first info result. The name row
                // opens with a null name instead.
                if (cpeInfo == null) {
                    break;
                }
                CpeOnboardingHelper.setDeviceName(cpeInfo.mNetmask);
                CpeFastSettingActivity.start(this, cpeInfo.mCpeIp);
                break;
            case R.id.cpe_name_layout:
                CpeModifyDeviceNameActivity.start(this, cpeInfo != null ? cpeInfo.mCpeDeviceName : null);
                break;
            case R.id.cpe_safety_distance_next_layout:
                if (cpeInfo == null) {
                    break;
                }
                CpeModifyInstallDistanceActivity.start(this, true, cpeInfo.mDistance);
                break;
            case R.id.cpe_distance_ip_next_layout:
                if (cpeInfo == null) {
                    break;
                }
                CpeModifyIPActivity.start(this, cpeInfo.mCpeIp, cpeInfo.mNetmask, true, deviceId, listType);
                break;
            case R.id.cpe_reconnect_tv:
                // The reconnect link sends a new connect request.
                connectWifi("", "");
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cpe_main_status);
        initData();
        initView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        appContext.unregisterEventListener(appEventHandler);
    }

    /**
     * Cancels the pending info request and releases the player, so each resume starts a fresh
     * request and a new player.
     */
    @Override
    protected void onPause() {
        super.onPause();
        appContext.appCancelTask(cpeInfoRequestId);
        releasePlayer();
    }

    @Override
    protected void onResume() {
        super.onResume();
        requestCpeInfo();
        // initPlayer has to run before doPlay because every pause drops the player.
        initPlayer();
        mediaPlayer.doPlay(channelId);
    }

    @Override
    public void onVideoFinished(boolean finishByUser) {
        // Only a stream end not caused by the user releases the player here; the next resume
        // creates a new one.
        if (!finishByUser) {
            Logger.log(TAG, "Video stream finish!");
            releasePlayer();
        }
    }

    @Override
    public void onVideoProgressUpdate(long time) {

    }

    @Override
    public void onVideoViewAdd(TPVideoView tpVideoView, IPCMediaPlayer ipcMediaPlayer) {
        // If the same view is handed in again, it is ignored. A different view replaces the
        // current one, which is first released from the container. The new view goes in at index
        // 0, so the container draws it beneath its other children.
        if (videoView != null) {
            if (videoView == tpVideoView) {
                return;
            }
            videoView.release(videoContainer);
        }

        videoView = tpVideoView;
        videoView.setScaleMode(scaleMode);
        videoView.start();
        videoView.setVideoBackgroundColor(getResources().getColor(R.color.black));
        videoContainer.addView(videoView, 0);
    }

    @Override
    public void onVideoViewRemove() {
        // Does nothing when no video view is shown.
        if (videoView != null) {
            ObjectAnimator.ofFloat(videoView, View.ALPHA, 1.0f, 0.0f)
                    .setDuration(1000)
                    .start();
            // The view is released from the container and the field is cleared at once.
            videoView.release(videoContainer);
            videoView = null;
        }
    }

    @Override
    public void updateStatus(IPCAppBaseConstants.PlayerAllStatus playerAllStatus) {

    }
}
