/*
 * A PreviewActivity subclass that plays the two sensors of one device on a single page and drives
 * them with one play/pause button. The intent names the same device twice, with channel indices 0
 * and 1. bindViews wires the title bar, the pager and the button. Every status change refreshes
 * the title, the button's checked and enabled state, and its label. launch and launchFromFragment
 * open the screen for a result under REQUEST_CODE_PREVIEW; launchClearTop adds
 * FLAG_ACTIVITY_CLEAR_TOP and expects no result.
 */
package com.jaltatia.ipc.ui.preview;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.jaltatia.ipc.app.IPCAppBaseConstants.PlayerAllStatus;
import com.jaltatia.ipc.bean.VideoConfigureBean;
import com.jaltatia.ipc.common.TPSettingCheckBox;
import com.jaltatia.vigi.R;

/**
 * Live view of all channels of one multi-sensor device side by side, so they play in step.
 */
public class PreviewSyncActivity extends PreviewActivity {
    /**
     * These are the channelStatus values this screen compares against.
     */
    private static final int CHANNEL_STATUS_PLAYING = 2;
    private static final int CHANNEL_STATUS_PAUSED = 3;
    /**
     * Used both for status queries and for the single doOperation call; its length sets windows
     * per page.
     */
    private static final int[] SENSORS = {0, 1};

    private TPSettingCheckBox playButton;

    public PreviewSyncActivity() {
        // Set in the constructor, so the value is in place before any lifecycle method runs.
        windowsPerPage = SENSORS.length; // the lenses play on one page
    }

    private static Intent buildSyncIntent(android.content.Context context, long deviceId, int listType, int shareInfoId,
                                          VideoConfigureBean config) {
        // The two arrays line up, one entry per sensor in SENSORS.
        return buildIntent(context, PreviewSyncActivity.class, new long[]{deviceId, deviceId}, new int[]{0, 1},
                listType, shareInfoId, config);
    }

    public static void launch(Activity activity, long deviceId, int listType, int shareInfoId, VideoConfigureBean config) {
        activity.startActivityForResult(buildSyncIntent(activity, deviceId, listType, shareInfoId, config), REQUEST_CODE_PREVIEW);
    }

    public static void launchClearTop(Activity activity, long deviceId, int listType, int shareInfoId, VideoConfigureBean config) {
        Intent intent = buildSyncIntent(activity, deviceId, listType, shareInfoId, config);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        activity.startActivity(intent);
    }

    public static void launchFromFragment(Fragment fragment, long deviceId, int listType, int shareInfoId, VideoConfigureBean config) {
        fragment.startActivityForResult(buildSyncIntent(fragment.requireContext(), deviceId, listType, shareInfoId, config),
                REQUEST_CODE_PREVIEW);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_preview_sync;
    }

    @Override
    public void bindViews() {
        mTitleBar = findViewById(R.id.sync_preview_title_bar);
        mTitleBar.setLeftBackThemed(v -> finish());
        mVideoPager = findViewById(R.id.sync_preview_video_pager);
        setupPageListeners(2, 1, 2);
        playButton = findViewById(R.id.tab_bar_play_iv);
        playButton.setStateDrawables(R.drawable.preview_tab_bar_button, R.drawable.preview_tab_bar_button, R.drawable.preview_tab_bar_button);
        // isPaused is checked at tap time, so the operation sent depends on whether every sensor
        // is paused.
        playButton.setOnClickListener(v -> mWindowController.doOperation(SENSORS, isPaused() ? 2 : 1));
    }

    @Override
    public int onStatusChange(int windowIndex, int lastResult, boolean isWindowOccupied, PlayerAllStatus status, boolean microphone) {
        super.onStatusChange(windowIndex, lastResult, isWindowOccupied, status, microphone);
        // Microphone updates leave the title and the button alone.
        if (!isFinishing() && !microphone) {
            mTitleBar.setCenterTitle(mWindowController.getDeviceName(0));
            // Counts as playing only if every sensor plays. With one playing and one paused the
            // button is neither playing nor paused, so it is disabled.
            boolean playing = true;
            for (int sensor : SENSORS) {
                playing &= mWindowController.getPlayerStatus(sensor, false, false).channelStatus == CHANNEL_STATUS_PLAYING;
            }
            playButton.setChecked(isPaused());
            playButton.setEnabled(playing || isPaused());
            // The layout must put the label as the second child of the button's parent.
            TextView label = (TextView) ((ViewGroup) playButton.getParent()).getChildAt(1);
            label.setText(isPaused() ? R.string.liveview_play : R.string.liveview_pause);
        }
        return 0;
    }

    /** The sensors pause and play together. */
    private boolean isPaused() {
        // Returns false as soon as one sensor is not paused.
        for (int sensor : SENSORS) {
            if (mWindowController.getPlayerStatus(sensor, false, false).channelStatus != CHANNEL_STATUS_PAUSED) {
                return false;
            }
        }
        return true;
    }
}
