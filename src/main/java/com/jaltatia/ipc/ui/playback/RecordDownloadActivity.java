/*
 * Exports part of a recording by playing one channel in a single playback window from the given
 * time and toggling the player's record with the export button. launch and launchFromMessage build
 * an intent whose extras match the fields initPlayer uses. bindViews wires the buttons, initPlayer
 * configures the window and seeks it, and onPlayTimeUpdated shows the length saved since the
 * export began. The exporting flag and exportStartTime are shared by toggleExport, the time
 * updates and onDestroy, which stops a record still running.
 */
package com.jaltatia.ipc.ui.playback;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.jaltatia.ipc.bean.VideoConfigureBean;
import com.jaltatia.ipc.ui.album.AlbumActivity;
import com.jaltatia.vigi.R;

/**
 * Saves a piece of a recording to the phone album: plays the recording of one channel from the
 * given time, and the export button records what is played until it is pressed again; the saved
 * clip is then found in the album.
 */
public class RecordDownloadActivity extends PlaybackBaseActivity {
    private View exportButton;
    private View checkAlbumView;
    private android.widget.TextView exportingHint;
    private View finishHint;
    /**
     * True between the first and second press of the export button; it flips on every toggleExport
     * and tells onDestroy whether a record must be stopped.
     */
    private boolean exporting;
    /**
     * Play time, in seconds, of the first update after an export began; it stays -1 until then, so
     * the hint counts from zero.
     */
    private long exportStartTime = -1;

    private static Intent buildIntent(Activity activity, long deviceId, int channelId, int listType, long playbackTime,
                                      int orientation, int fishEyeMode, VideoConfigureBean videoConfig,
                                      VideoConfigureBean previewConfig) {
        Intent intent = new Intent(activity, RecordDownloadActivity.class);
        // Device and channel go in as one-element arrays, the same array form that initPlayer
        // passes to the window controller.
        intent.putExtra("extra_device_id", new long[]{deviceId});
        intent.putExtra("extra_channel_id", new int[]{channelId});
        intent.putExtra("extra_list_type", listType);
        intent.putExtra("extra_playback_time", playbackTime);
        intent.putExtra("extra_orientation", orientation);
        intent.putExtra("extra_fish_eye_mode", fishEyeMode);
        intent.putExtra("extra_video_config", videoConfig);
        intent.putExtra("extra_preview_config", previewConfig);
        return intent;
    }

    public static void launch(Activity activity, long deviceId, int channelId, int listType, long playbackTime,
                              int orientation, int fishEyeMode, VideoConfigureBean videoConfig, VideoConfigureBean previewConfig) {
        activity.startActivity(buildIntent(activity, deviceId, channelId, listType, playbackTime, orientation, fishEyeMode,
                videoConfig, previewConfig));
    }

    public static void launchFromMessage(Activity activity, long deviceId, int channelId, int listType, long playbackTime,
                                         int tabIndex, int fishEyeMode, VideoConfigureBean videoConfig,
                                         VideoConfigureBean previewConfig, boolean fromMessage) {
        // Orientation is always 0 here; the tab index and the from-message flag are the only
        // extras that launch does not set.
        Intent intent = buildIntent(activity, deviceId, channelId, listType, playbackTime, 0, fishEyeMode, videoConfig, previewConfig);
        intent.putExtra("extra_tab_index", tabIndex);
        intent.putExtra("extra_from_message", fromMessage);
        activity.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_record_download;
    }

    @Override
    public void bindViews() {
        mTitleBar = findViewById(R.id.record_download_title_bar);
        mTitleBar.setLeftBackThemed(v -> finish()).setCenterTitle(getString(R.string.pb_album_export));
        mVideoPager = findViewById(R.id.record_download_video_pager);
        exportButton = findViewById(R.id.record_download_export_btn);
        checkAlbumView = findViewById(R.id.record_download_check_album_tv);
        exportingHint = findViewById(R.id.record_download_exporting_hint_tv);
        finishHint = findViewById(R.id.record_download_exporting_finish_hint_iv);
        exportButton.setOnClickListener(v -> toggleExport());
        findViewById(R.id.record_download_cancel_btn).setOnClickListener(v -> finish());
        checkAlbumView.setOnClickListener(v -> AlbumActivity.start(this));
        checkAlbumView.setVisibility(View.GONE);
        // One row, one column and one cell, because this screen only ever has the one window.
        setupPageListeners(1, 1, 1);
    }

    @Override
    public void initPlayer(Bundle savedInstanceState) {
        mWindowController = mAppContext.getPlaybackWindowController();
        // Without a device or channel there is nothing to play, so the screen closes before the
        // controller is configured.
        if (deviceIds == null || channelIds == null) {
            finish();
            return;
        }
        // Sets up one window of the given list type starting at mPlaybackTime, then seeks the
        // selected window to that same time.
        mWindowController.updateSingleWindowConfig(1, listType, deviceIds, channelIds, new int[]{0}, mPlaybackTime, 0, 0, false);
        playbackController.seekTo(getSelectedWindow(), mPlaybackTime);
    }

    /** Export starts recording what is played (progress: the length saved so far); a second press saves the clip. */
    private void toggleExport() {
        // The record is toggled first and the flag second, so after a press the button, hints and
        // album link match the player's record state; exportStartTime is cleared so the next
        // export measures from its own first update.
        playbackController.toggleRecord(getSelectedWindow());
        exporting = !exporting;
        exportStartTime = -1;
        exportButton.setSelected(exporting);
        exportingHint.setVisibility(exporting ? View.VISIBLE : View.GONE);
        finishHint.setVisibility(exporting ? View.GONE : View.VISIBLE);
        checkAlbumView.setVisibility(exporting ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onPlayTimeUpdated(int window, com.jaltatia.ipc.app.IPCAppBaseConstants.PlayerAllStatus status) {
        // Updates while not exporting, or before the player reports an active record (recordStatus
        // 0), leave the hint unchanged.
        if (!exporting || status.recordStatus == 0) {
            return;
        }
        if (exportStartTime < 0) {
            exportStartTime = status.playTime;
        }
        // Elapsed seconds are turned into milliseconds for timeFormat: an export first seen at
        // play time 3600 and now at 3615 gives 15000.
        exportingHint.setText(getString(R.string.pb_exporting, timeFormat.format((status.playTime - exportStartTime) * 1000L)));
    }

    @Override
    protected void onDestroy() {
        // Leaving mid-export toggles the record once more so it is not left running, before the
        // window is released and the base class is torn down.
        if (exporting) {
            playbackController.toggleRecord(getSelectedWindow());
        }
        if (mWindowController != null) {
            mWindowController.doOperation(getSelectedWindowIndexes(), 0);
        }
        super.onDestroy();
    }
}
