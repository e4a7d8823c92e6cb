/*
 * Base activity for the playback screens. onCreate reads the intent into pairs of field names,
 * builds the PlaybackController and the snapshot sound, then after super.onCreate reconciles its
 * own names with the base class's title bar, window controller and orientation listener. Player
 * status arrives in onStatusChange, which refreshes the data-rate labels, forwards record searches
 * and then either drives the control bar through onChannelStateChanged or updates only the
 * window's cell, depending on whether updatePlayingState ran during super. Control-bar actions go
 * through the ControlListener methods into PlaybackController, which turns them into operations on
 * the first window controller that is set. Screens fill in the many empty hooks.
 */
package com.jaltatia.ipc.ui.playback;

import android.media.AudioAttributes;
import android.media.SoundPool;
import android.os.Bundle;
import android.view.OrientationEventListener;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.jaltatia.datepickerlibrary.date.TPDatePickerDialog;
import com.jaltatia.ipc.app.IPCAppBaseConstants;
import com.jaltatia.ipc.app.PreferenceUtils;
import com.jaltatia.ipc.bean.DeviceBean;
import com.jaltatia.ipc.bean.DstInfoBean;
import com.jaltatia.ipc.bean.IPCAppEvent;
import com.jaltatia.ipc.bean.PlaybackScaleBean;
import com.jaltatia.ipc.bean.VideoConfigureBean;
import com.jaltatia.ipc.common.FishDisplayModeItem;
import com.jaltatia.ipc.common.PreviewTabStyler;
import com.jaltatia.ipc.common.TPSettingCheckBox;
import com.jaltatia.ipc.common.TitleBar;
import com.jaltatia.ipc.common.DoubleSensorVideoPagerAdapter;
import com.jaltatia.ipc.common.VideoActivity;
import com.jaltatia.ipc.common.VideoCellView;
import com.jaltatia.ipc.common.VideoPager;
import com.jaltatia.ipc.core.WindowController;
import com.jaltatia.ipc.ui.fish.FishFragment;
import com.jaltatia.ipc.ui.fish.FishTopMountedFragment;
import com.jaltatia.ipc.ui.fish.FishWallMountedFragment;
import com.jaltatia.ipc.foundation.ViewUtils;
import com.jaltatia.ipc.util.IpcCommonUtils;
import com.jaltatia.media.common.TPVideoView;
import com.jaltatia.vigi.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

/**
 * Shared state of the playback screens (SD-card/NVR recordings, event playback, message clips,
 * cloud storage): the device and channel the screen was opened for, the playback time, the record
 * calendar, the control-bar views and the hooks the player callbacks end in. Each screen binds
 * only the views of its own layout.
 */
public abstract class PlaybackBaseActivity extends VideoActivity implements SeekBar.OnSeekBarChangeListener,
        ControlListener, PlaybackStatusListener, FishFragment.FishModeListener {
    public static final String DATE_PICKER_NAME = "playback_date_picker";
    /**
     * How long showSnapshotThumb keeps each preview visible before hiding it: 3000 ms, three
     * seconds.
     */
    private static final long SNAPSHOT_THUMB_MS = 3000L;

    /* opened for */
    protected long[] deviceIds;
    /**
     * Many fields here come in pairs of names (deviceIds and mDeviceIDs, channelIds and
     * mChannelIds, and so on) that onCreate fills with one value; assigning only one name later
     * leaves the other stale.
     */
    protected long[] mDeviceIDs;
    protected int[] channelIds;
    protected int[] mChannelIds;
    protected int listType;
    protected int videoListType;
    protected DeviceBean deviceBean;
    protected DstInfoBean dstInfo;
    protected VideoConfigureBean videoConfig;
    /**
     * Read from the preview-config extra and replaced by a fresh bean when absent, so it is never
     * null after onCreate.
     */
    protected VideoConfigureBean videoConfigureBroadcast;
    /** What the device offers in playback (speed ...): the screen's video config. */
    protected VideoConfigureBean capability;
    /**
     * Defaults to true when the extra is missing; isPlaybackEnabled returns it.
     */
    protected boolean isPlaybackMode;
    protected boolean isSingleWindow;

    /* player */
    protected WindowController playbackWindow;
    protected PlaybackController playbackController;
    protected ControlListener controlListener;
    protected ControlListener seekListener;
    protected ControlListener mSeekListener;
    protected PlaybackStatusListener playbackStateListener;
    protected PlaybackStatusListener uiListener;
    protected IPCAppEvent.AppEventHandler appEventHandler;
    protected IPCAppEvent.AppEventHandler mAppEventHandler;
    protected IPCAppEvent.AppEventHandler videoAppEventHandler;
    protected IPCAppEvent.AppEventHandler eventHandler;
    protected OrientationEventListener autoRotateListener;
    protected OrientationEventListener orientationListener;
    protected int mPlayMode;
    protected int streamType;
    protected int motorMode;
    protected int displayMode;
    protected int windowFlags;
    protected boolean isTracking;
    /** Set when the window's status went through this class's updatePlayingState. */
    private boolean channelStateHandled;
    protected boolean showThumbnail = true;
    protected PlaybackScaleBean mCurrentScale = new PlaybackScaleBean(1, 1);
    protected PlaybackScaleBean playbackScale = new PlaybackScaleBean(1, 1);

    /* time */
    protected long mPlaybackTime;
    protected long playbackTime;
    /** The time (seconds) the windows play from, -1 when none was given. */
    protected long playbackTimeSeconds = -1L;
    protected long playbackStartTime;
    protected long playbackEndTime;
    protected long playingTime;
    protected long startTimeSec;
    protected long endTimeSec;
    protected long dayStartTime;
    protected final Calendar mCalendar = Calendar.getInstance();
    protected final Calendar mRecordCalendar = Calendar.getInstance();
    /**
     * The same Calendar object as mRecordCalendar, not a copy: setting either one changes both.
     */
    protected final Calendar recordCalendar = mRecordCalendar;
    protected final Calendar startCalendar = Calendar.getInstance();
    protected final Calendar endCalendar = Calendar.getInstance();
    protected final Calendar mStartCalendar = Calendar.getInstance();
    protected final Calendar mEndCalendar = Calendar.getInstance();
    protected final Calendar monthStartCalendar = Calendar.getInstance();
    protected final Calendar monthEndCalendar = Calendar.getInstance();
    /**
     * Both record caches are emptied together whenever refreshRecordTimeline runs.
     */
    protected final Map<String, int[]> dayRecordCache = new HashMap<>();
    protected final Map<String, int[]> mDateTimeBarCache = new HashMap<>();
    /**
     * Formats durations, not clock times; with UTC set in onCreate, 65,000 ms reads 01:05. Hours
     * are not shown, so 3,725,000 ms (1 h 2 min 5 s) reads 02:05.
     */
    protected final SimpleDateFormat timeFormat = new SimpleDateFormat("mm:ss", Locale.getDefault());

    /* request ids */
    protected int inquireDateRequestID;
    protected int inquireDateRequestId;
    protected int mPendingWindow;
    protected int pendingWindow;
    /* requests the app event handler waits for (-1: none) */
    protected int authEventId = -1;
    protected int thumbEventId = -1;
    protected String thumbCacheKey;
    protected int mDownloadRequestID;
    protected int thumbDownloadReqId;
    protected int videoThumbRequestId;
    protected String cachedThumbRequestId;
    protected String thumbDownloadId;
    protected String mThumbPath;

    /* views */
    protected TitleBar titleBar;
    protected VideoPager videoPager;
    protected TPDatePickerDialog datePicker;
    protected TPDatePickerDialog mDatePicker;
    protected DialogFragment currentDialog;
    protected DialogFragment mDialogFragment;
    protected PlaybackSpeedAdapter speedAdapter;
    protected PlaybackSpeedAdapter mSpeedAdapter;
    protected RecyclerView speedList;
    protected RecyclerView mSpeedList;
    protected PreviewTabStyler[] tabStylers;
    protected PreviewTabStyler[] mFishTabStylers;
    /**
     * -1 means no fish-eye mount chosen yet; switchMountType sets all three at once, and
     * switchPanel(6) picks a default mount only while fishMountType is still negative.
     */
    protected int mFishTab = -1;
    protected int selectedFishTab = -1;
    protected int fishMountType = -1;
    protected SeekBar progressBar;
    protected TPSettingCheckBox loopCheck, recordCheck, soundCheck, playCheck;
    protected TPSettingCheckBox mLoopCheck, mRecordCheck, mSoundCheck;
    protected ImageView playButton, recordButton, snapshotButton, seekBackCheck, speedIcon, orientationIcon;
    protected ImageView mPlayButton, mRecordButton, mSpeedIcon;
    protected ImageView snapshotIv, speedIv, orientationIv, fishIv, lastDayIv, nextDayIv;
    protected ImageView snapshotImageView, snapshotPictureIv, snapshotPictureView, mSnapshotImageView;
    protected TextView currentTimeView, totalTimeView, dateLabel, mDateLabel, timeHintView, fishText;
    protected TextView flowSizeText, flowSizeTv, mFlowSpeedTv, timestampLandView, mTimestampLand;
    protected TextView snapshotTipsText, snapshotTipsTv, mSnapshotTipsTextView;
    protected View fisheyeLayout;
    protected TextView fishLabel;
    protected View fishButton;
    /** The two sensors of a dual-sensor camera, stacked in one page. */
    protected DoubleSensorVideoPagerAdapter dualSensorPagerAdapter;
    protected final TPVideoView[] videoViews = new TPVideoView[2];
    /**
     * Built in onCreate and released in onDestroy.
     */
    protected SoundPool soundPool;
    /** The speed panel (motor mode 3). */
    protected View timeAxisLayout;
    protected View leftPanel, rightPanel;
    protected View mFisheyeLayout, mDateText, mCloudButton, mFullscreenButton, mDownloadButton, mSnapshotButton;
    protected View snapshotTipsToMemoryTv, snapshotTipsToMemoryView, snapshotTipsMemoryView, mSnapshotTipsToMemoryTextView;
    protected View snapshotTipsLayout, mSnapshotTipsLayout;
    protected View datePickContainer, datePickLayout, datePickPanel, datePickShader, datePickerContainer, shader;
    /** The calendar is open. */
    protected boolean isPanelVisible;
    protected View mControlsLayout, mLeftPanel, mRightPanel, featureBarLand, mFeatureBarLand, tabBarLand, mTabBarLayout;
    protected View flowLayout, mFlowLayout, speedLayout, mSpeedLayout;
    protected View enlargeGuideLayout, reduceGuideLayout, mGuideEnlargeTimeIntervalLayout, mGuideReduceTimeIntervalLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The extras are read before super.onCreate, so anything the base class's creation calls
        // back into already finds device, channel and time set.
        deviceIds = mDeviceIDs = getIntent().getLongArrayExtra("extra_device_id");
        channelIds = mChannelIds = getIntent().getIntArrayExtra("extra_channel_id");
        listType = videoListType = getIntent().getIntExtra("extra_list_type", 0);
        // One long goes to all three time names; -1 (no time given) leaves the calendars at the
        // current time.
        mPlaybackTime = playbackTime = playbackTimeSeconds = getIntent().getLongExtra("extra_playback_time", -1L);
        isPlaybackMode = getIntent().getBooleanExtra("extra_is_playback", true);
        // mVideoConfig belongs to the base class; a missing extra is replaced by a default bean,
        // so neither name is null afterwards.
        videoConfig = mVideoConfig = getIntent().getParcelableExtra("extra_video_config");
        if (videoConfig == null) {
            videoConfig = mVideoConfig = new VideoConfigureBean();
        }
        videoConfigureBroadcast = getIntent().getParcelableExtra("extra_preview_config");
        if (videoConfigureBroadcast == null) {
            videoConfigureBroadcast = new VideoConfigureBean();
        }
        // The same object as videoConfig, not a copy.
        capability = videoConfig;
        dstInfo = getIntent().getParcelableExtra("extra_playback_dst_info");
        // Only a positive time moves the calendars; seconds are scaled to milliseconds, e.g. 3600
        // s becomes 3,600,000 ms.
        if (mPlaybackTime > 0) {
            mRecordCalendar.setTimeInMillis(mPlaybackTime * 1000L);
            mCalendar.setTimeInMillis(mPlaybackTime * 1000L);
        }
        // Without UTC the formatter would add the zone offset: in a +05:30 zone, 65,000 ms would
        // read 31:05 instead of 01:05.
        timeFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
        playbackController = new PlaybackController();
        // The activity is its own control, seek and status listener; every alias points at this
        // instance.
        controlListener = seekListener = mSeekListener = this;
        playbackStateListener = uiListener = this;
        // the snapshot sound (sound 1)
        soundPool = new SoundPool.Builder().setMaxStreams(1)
                .setAudioAttributes(new AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_MEDIA).build()).build();
        // The sound pool plays one stream at a time.
        soundPool.load(this, R.raw.beep, 1);
        super.onCreate(savedInstanceState);
        // If the screen bound no title bar, it takes the base class's; if only the screen's is
        // set, the base class gets it. When both are set they are left as they are.
        if (titleBar == null) {
            titleBar = mTitleBar;
        } else if (mTitleBar == null) {
            mTitleBar = titleBar;
        }
        // Same reconciliation for the window controller; if neither side has one, all stay null
        // and getSelectedWindow falls back to window 0.
        if (playbackWindow == null) {
            playbackWindow = mWindowController;
        } else if (mWindowController == null) {
            mWindowController = windowController = playbackWindow;
        }
        autoRotateListener = orientationListener = mOrientationListener;
        // Only the first device id is looked up; a null or empty array leaves deviceBean null.
        if (deviceIds != null && deviceIds.length > 0) {
            deviceBean = mAppContext.devGetDeviceBeanById(deviceIds[0], listType);
        }
    }

    /** Runs before initPlayer: the screens' players read the orientation listener under their own names. */
    @Override
    public void initData(Bundle savedInstanceState) {
        autoRotateListener = orientationListener = mOrientationListener;
    }

    @Override
    protected void onDestroy() {
        // The pool is released before the base class tears down.
        soundPool.release();
        super.onDestroy();
    }

    /** The turned screen's layout comes with its calendar closed. */
    @Override
    public void onConfigurationChanged(android.content.res.Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Closing the calendar here also clears isPanelVisible, so the flag matches the fresh
        // layout.
        setControlsVisible(false);
    }

    /** A dual-sensor screen's pager shows its two sensor cells; the others get rows x columns. */
    @Override
    protected void setupPageListeners(int rowCount, int columnCount, int cellCount) {
        if (videoPager != null) { // the pager the screen bound last (a turned screen binds its new one)
            mVideoPager = videoPager;
        }
        // A dual-sensor adapter replaces the base class's and super is skipped, so the row, column
        // and cell counts are ignored; with no pager bound the adapter is stored but not attached.
        if (dualSensorPagerAdapter != null) {
            mVideoPagerAdapter = dualSensorPagerAdapter;
            if (mVideoPager != null) {
                mVideoPager.setAdapter(mVideoPagerAdapter);
            }
            return;
        }
        super.setupPageListeners(rowCount, columnCount, cellCount);
    }

    /** Motor mode 3 opens the speed panel, 6 the fish-eye modes; 0 closes them. */
    @Override
    protected void setMotorMode(int motorMode) {
        // Super runs first; the mode is then stored and doubles as the panel number for
        // switchPanel.
        super.setMotorMode(motorMode);
        this.motorMode = motorMode;
        switchPanel(motorMode);
    }

    /** Panel 3 is the speed picker, 6 the fish-eye display modes, opened on the camera's own mount. */
    @Override
    protected void switchPanel(int panel) {
        super.switchPanel(panel);
        // Any panel other than 3, including 0, hides the speed views.
        ViewUtils.setVisibilities(panel == 3 ? View.VISIBLE : View.GONE, timeAxisLayout, speedLayout);
        ViewUtils.setVisibilities(panel == 6 ? View.VISIBLE : View.GONE, findViewById(R.id.playback_fish_layout),
                findViewById(R.id.fish_fragment_container));
        // The first time the fish-eye panel opens with no mount chosen, fish mode 3 picks the wall
        // picker (3) and anything else the ceiling picker (2); once a mount is set, later openings
        // keep it.
        if (panel == 6 && fishMountType < 0) {
            playbackController.switchMountType(getSelectedWindow(), getFishMode() == 3 ? 3 : 2);
        }
    }

    @Override
    public int getSelectedWindow() {
        // Same fallback order as PlaybackController.controller(): the base class's controller,
        // then windowController, then playbackWindow.
        WindowController controller = mWindowController != null ? mWindowController : windowController != null ? windowController : playbackWindow;
        return controller == null ? 0 : controller.getSelectedWindow();
    }

    @Override
    public int onStatusChange(int windowIndex, int lastResult, boolean pending, IPCAppBaseConstants.PlayerAllStatus status, boolean faultToleranceStopStatus) {
        // Cleared before super so that only this call's pass through updatePlayingState can set
        // it.
        channelStateHandled = false;
        super.onStatusChange(windowIndex, lastResult, pending, status, faultToleranceStopStatus);
        onPlayerStatusUpdated(windowIndex, status);
        onPlayTimeUpdated(windowIndex, status);
        refreshFlow();
        // a search first (the axis), then the control bar by the channel's state
        if ((status.statusChangeModule & 0x20000000) > 0) {
            onSearchVideoStatusChanged(windowIndex, status);
        }
        onVideoStarted(status.channelStatus);
        // When updatePlayingState ran, the control bar follows the channel; otherwise, unless this
        // is a fault-tolerance stop, only the window's cell is updated, and a fault-tolerance stop
        // updates neither.
        if (channelStateHandled) {
            onChannelStateChanged(windowIndex, status);
        } else if (!faultToleranceStopStatus) {
            // a screen with its own control-bar state still shows each window's state in its cell
            VideoCellView cell = mCellViewContainer.getCellView(toCellIndex(windowIndex));
            if (cell != null) {
                cell.updateStatus(false, pending, status);
            }
        }
        // Always returns 0, whatever the status.
        return 0;
    }

    /** The data rate label the screen bound follows each status the player reports (each second while it plays), as live view's does. */
    private void refreshFlow() {
        // With no window controller set, no label is touched; otherwise every bound label gets the
        // same speed and size.
        WindowController controller = playbackController.controller();
        for (TextView label : new TextView[]{flowSizeText, flowSizeTv, mFlowSpeedTv}) {
            if (label != null && controller != null) {
                IpcCommonUtils.setFlowSpeedAndSize(label, this, controller.getDataReceivedSpeed(), controller.getDataReceived());
            }
        }
    }

    /** Marks the window's state for the control bar; a screen deciding from all its windows overrides this without calling super. */
    @Override
    protected void updatePlayingState(int windowIndex, boolean pending, IPCAppBaseConstants.PlayerAllStatus status) {
        super.updatePlayingState(windowIndex, pending, status);
        // Set after super, so the flag is only set when this override actually runs.
        channelStateHandled = true;
    }

    /** The screen's control bar follows the channel: loading, playing, paused, stopped, at the end. */
    private void onChannelStateChanged(int windowIndex, IPCAppBaseConstants.PlayerAllStatus status) {
        switch (status.channelStatus) {
            // Status 1 also passes the full status on; 5 and 6 both end in onPlayerStopped and
            // then onChannelStopped; 7 resets; any other value, 4 among them, changes nothing.
            case 1:
                uiListener.onChannelConnecting(status.playVolume);
                uiListener.onPlayerStatusChanged(windowIndex, status);
                break;
            case 2:
                uiListener.onChannelPlaying(status.recordStatus, status.playVolume);
                break;
            case 3:
                uiListener.onChannelPaused(status.playVolume);
                break;
            case 5:
            case 6:
                onPlayerStopped(status.playVolume);
                uiListener.onChannelStopped(status.playVolume);
                break;
            case 7:
                uiListener.onPlayerReset();
                break;
            default:
                break;
        }
    }

    /* calendars */

    protected Calendar getCalendarNow() {
        // The 'now' that isDateSelectable compares against.
        return Calendar.getInstance();
    }

    protected Calendar createCalendar(int year, int month, int day) {
        Calendar calendar = Calendar.getInstance();
        // clear() zeroes every field first, so the result is midnight with 0 ms instead of
        // carrying the current time of day; month is Calendar's 0-based month, 0 being January.
        calendar.clear();
        calendar.set(year, month, day);
        return calendar;
    }

    protected Calendar createCalendarWithTime(int year, int month, int day, int hour, int minute, int second) {
        Calendar calendar = createCalendar(year, month, day);
        calendar.set(Calendar.HOUR_OF_DAY, hour);
        calendar.set(Calendar.MINUTE, minute);
        calendar.set(Calendar.SECOND, second);
        return calendar;
    }

    /**
     * Changes the calendar in place; the date is kept.
     */
    protected void clearTimeOfDay(Calendar calendar) {
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
    }

    /** Drops the cached record ranges; when another day was picked, the window plays that day and searches it again. */
    protected void refreshRecordTimeline() {
        dayRecordCache.clear();
        mDateTimeBarCache.clear();
        // A clone, so mRecordCalendar keeps its time of day.
        Calendar day = (Calendar) mRecordCalendar.clone();
        clearTimeOfDay(day);
        long dayStart = day.getTimeInMillis() / 1000L;
        // A time inside the picked day leaves the player alone. E.g. with dayStart 864000 the day
        // runs up to 950400 (exclusive): 900000 stays, while 950400 jumps back to 864000 and the
        // windows are reconfigured.
        if (mPlaybackTime < dayStart || mPlaybackTime >= dayStart + 86400L) {
            mPlaybackTime = playbackTime = playbackTimeSeconds = dayStart;
            refreshPlayerConfig();
        }
    }

    protected void resetPlaybackWindow() {
        // Rewinds to the clip's start before the reset hook runs.
        playingTime = startTimeSec;
        onPlayerReset();
    }

    /** Moves the seek bar (0..100 of the timeline) to a time given in milliseconds. */
    protected void updateProgressBar(long timeMs) {
        int duration = getTimelineDuration();
        if (progressBar != null && duration > 0) {
            // Seconds past the timeline start as a percentage, clamped to 0..100. E.g. start 1000,
            // duration 200, timeMs 1,050,000 gives (1050 - 1000) * 100 / 200 = 25. A zero duration
            // leaves the bar alone instead of dividing by zero.
            progressBar.setProgress((int) Math.min(100L, Math.max(0L, (timeMs / 1000L - getTimelineStart()) * 100L / duration)));
        }
    }

    /** The time (seconds) a seek bar position stands for. */
    private long progressToTime(int progress) {
        // The inverse of updateProgressBar, widened to long before multiplying. E.g. start 1000,
        // duration 200, progress 25 gives 1050; progress 33 gives 1066, since 6600 / 100 rounds
        // down.
        return getTimelineStart() + (long) getTimelineDuration() * progress / 100L;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Only drags update the label; setProgress from updateProgressBar does not feed back here.
        if (fromUser) {
            updateTimeText(progressToTime(progress) * 1000L);
        }
    }

    /** While the user drags, the player's time updates leave the bar and the label alone. */
    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        isTracking = true;
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // The seek is sent once, on release, to the position where the thumb stopped, rather than
        // on every step of the drag.
        isTracking = false;
        playbackController.seekTo(getSelectedWindow(), progressToTime(seekBar.getProgress()));
    }

    /** Shows the position given in milliseconds of the timeline, within the clip played (startTimeSec on), and the clip's length. */
    protected void updateTimeText(long timeMs) {
        if (currentTimeView != null) {
            // Shown relative to the clip's start: startTimeSec 1000 and timeMs 1,065,000 give
            // 65,000 ms, which reads 01:05.
            currentTimeView.setText(timeFormat.format(timeMs - startTimeSec * 1000L));
        }
        // The total is written only when the clip has a positive length.
        if (totalTimeView != null && endTimeSec > startTimeSec) {
            totalTimeView.setText(timeFormat.format((endTimeSec - startTimeSec) * 1000L));
        }
    }

    protected void updateTimeAxisLoaded(int loaded) {
        // The loaded amount is in seconds and goes through the same mapping as any player time.
        updateProgressBar(loaded * 1000L);
    }

    protected void hideLoadingDialog() {
        dismissLoadingDialog();
    }

    protected void showDevicePasswordError() {
        showWarningToast(mAppContext.getErrorMessage(-1));
    }

    protected void initFullscreenPanel() {
        setBarsVisible(true);
    }

    protected void initViewStates() {
        // In landscape the bars start hidden; in portrait setBarsVisible keeps them shown anyway.
        setBarsVisible(!isLandscape());
    }

    protected void setupPortraitLayout() {
        setBarsVisible(true);
    }

    /** Shows a guide (shadow and icon) while its preference key is still set. */
    protected void showGuideViews(String key, View... views) {
        // A key never written counts as true, so a guide shows until it is dismissed once.
        int visibility = PreferenceUtils.getBoolean(this, key, true) ? View.VISIBLE : View.GONE;
        for (View view : views) {
            if (view != null) {
                view.setVisibility(visibility);
            }
        }
    }

    /** A tap on a guide: when dismiss is set it goes away for good. */
    protected void showGuideOverlay(String key, boolean dismiss, View... views) {
        if (dismiss) {
            // Storing false makes every later showGuideViews call with this key hide the guide.
            PreferenceUtils.putBoolean(this, key, false);
            for (View view : views) {
                if (view != null) {
                    view.setVisibility(View.GONE);
                }
            }
        }
    }

    protected void showGuideOnce(String key, boolean dismiss, View... views) {
        showGuideOverlay(key, dismiss, views);
    }

    /** Registers the bars that hide in landscape with the controls and sets their state. */
    protected void setupTopBar(boolean visible, View... bars) {
        // In portrait the bars stay visible whatever is asked.
        setChromeViews(bars);
        setBarsVisible(visible || !isLandscape());
    }

    protected void setChromeVisible(boolean visible, View... bars) {
        setupTopBar(visible, bars);
    }

    /** The bars (title, tab bar) hide only in landscape, where the video fills the screen. */
    @Override
    protected void setBarsVisible(boolean visible) {
        // Super gets the value forced on in portrait, but barsVisible keeps the value asked for.
        // E.g. a call with false in portrait leaves the bars shown; after turning to landscape,
        // updateTitleBarState then hides the title bar.
        super.setBarsVisible(visible || !isLandscape());
        barsVisible = visible;
    }

    /** The playback screens open and close their calendar with this (isPanelVisible): its views show over the video. */
    protected void setControlsVisible(boolean visible) {
        isPanelVisible = visible;
        // Every calendar view name is switched together, so whichever names the screen bound
        // follow the same state.
        ViewUtils.setVisibilities(visible ? View.VISIBLE : View.GONE, mLeftPanel, mRightPanel, mControlsLayout,
                datePickContainer, datePickShader, datePickPanel, leftPanel, rightPanel, shader, datePickerContainer);
    }

    protected void setConcealableViews(boolean visible, View... bars) {
        setupTopBar(visible, bars);
    }

    /** The title bar hides with the controls in landscape only. */
    protected void updateTitleBarState() {
        if (titleBar != null) {
            titleBar.setVisibility(barsVisible || !isLandscape() ? View.VISIBLE : View.GONE);
        }
    }

    /** The fish-eye controls are shown only for a fish-eye camera (null views are skipped). */
    protected void updateFisheyeVisibility(boolean animationDisabled, View... views) {
        for (View view : views) {
            if (view != null) {
                view.setVisibility(View.VISIBLE);
            }
        }
    }

    /** Shows the name and icon of the display mode the window's fish-eye picture is in. */
    protected void applyFishDisplayMode(int window) {
        // Each bound label among the three gets the mode's name, and each bound icon among the
        // three its icon; unbound (null) views are skipped.
        int mode = getFishEyeMode(window);
        for (TextView label : new TextView[]{dateLabel, mDateLabel, fishText}) {
            if (label != null) {
                label.setText(getFishFeatureName(mode));
            }
        }
        for (ImageView icon : new ImageView[]{recordButton, mRecordButton, fishIv}) {
            if (icon != null) {
                icon.setImageResource(getFishTitleBarIcon(mode, true));
            }
        }
    }

    /** A snapshot or recording was saved: its picture is shown for a moment over the video. */
    protected void showSnapshotThumb(boolean show, String path) {
        for (ImageView view : new ImageView[]{snapshotImageView, mSnapshotImageView, snapshotPictureIv, snapshotPictureView}) {
            if (view == null) {
                continue;
            }
            // Each view decodes the file on its own and is hidden again after SNAPSHOT_THUMB_MS; a
            // hide request, or a null path, hides it at once.
            if (show && path != null) {
                view.setImageBitmap(android.graphics.BitmapFactory.decodeFile(path));
                view.setVisibility(View.VISIBLE);
                view.postDelayed(() -> view.setVisibility(View.GONE), SNAPSHOT_THUMB_MS);
            } else {
                view.setVisibility(View.GONE);
            }
        }
    }

    protected void setThumbnail(boolean show, String path) {
        showSnapshotThumb(show, path);
    }

    /** End of the message clip being played (seconds). */
    protected void setPlaybackEndTime(long endTime) {
        playbackEndTime = endTime;
        // The length is relative to the clip's start: start 1000 and end 1125 give 125,000 ms,
        // which reads 02:05.
        if (totalTimeView != null && endTime > playbackStartTime) {
            totalTimeView.setText(timeFormat.format((endTime - playbackStartTime) * 1000L));
        }
    }

    /* the control bar's actions: the screen is its own control listener (controlListener, seekListener, mSeekListener) */

    /** Play / pause. */
    public void onPlayToggled(int window) {
        playbackController.togglePlay(window);
    }

    /** Record / stop recording. */
    public void onRecordToggled(int window) {
        playbackController.toggleRecord(window);
    }

    /** Stops the windows as the screen goes. */
    public void onStopRequested(int[] windows) {
        playbackController.stopWindows(windows);
    }

    @Override
    public void onPlaybackTimeChanged(int window, long timeSeconds) {
        // The time is in seconds and only the given window seeks.
        playbackController.seekTo(window, timeSeconds);
    }

    /** Snapshot. */
    public void onSnapshotRequested(int window) {
        playbackController.snapshot(window);
    }

    /** Sound on / off. */
    public void onSoundToggled(int window) {
        playbackController.toggleSound(window);
    }

    /** A fish-eye mount tab (2 ceiling, 3 wall, 4 desk). */
    public void onMountTypeChanged(int window, int mountType) {
        playbackController.switchMountType(window, mountType);
    }

    /** Portrait / landscape. */
    public void onOrientationToggled() {
        playbackController.switchOrientation();
    }

    /* The fish-eye pickers' buttons, each a display mode of the player (as the pickers map them). */

    @Override
    public void onPtzSelected() {
        playbackController.setDisplayMode(getSelectedWindow(), 1);
    }

    @Override
    public void onCruiseSelected() {
        playbackController.setDisplayMode(getSelectedWindow(), 2);
    }

    @Override
    public void onPanoramaSelected() {
        playbackController.setDisplayMode(getSelectedWindow(), 3);
    }

    @Override
    public void onPresetSelected() {
        playbackController.setDisplayMode(getSelectedWindow(), 4);
    }

    @Override
    public void onZoomSelected() {
        playbackController.setDisplayMode(getSelectedWindow(), 6);
    }

    @Override
    public void onTopModeSelected() {
        playbackController.setDisplayMode(getSelectedWindow(), 7);
    }

    @Override
    public void onWallModeSelected() {
        playbackController.setDisplayMode(getSelectedWindow(), 8);
    }

    /* hooks of the playback screens */

    /** Length (seconds) of the seek bar's timeline. */
    protected int getTimelineDuration() {
        // Never negative: an end at or before the start gives 0, which also stops
        // updateProgressBar from moving the bar.
        return (int) Math.max(0L, endTimeSec - startTimeSec);
    }

    /** Start (seconds) of the seek bar's timeline: the clip's start when time is relative, else the event's. */
    protected long getTimelineStart() {
        // Relative screens count from the clip's start, the others from the event's start.
        return isTimeRelative() ? playbackStartTime : startTimeSec;
    }

    protected boolean isTimeRelative() {
        return false;
    }

    protected boolean isAutoPlayEnabled() {
        return true;
    }

    public boolean isSingleWindowOnly() {
        return true;
    }

    public boolean isPlaybackEnabled() {
        return isPlaybackMode;
    }

    public boolean isFullScreenEnabled() {
        return true;
    }

    public boolean isVmsLoggedIn() {
        return mAppContext.isVmsLogin();
    }

    protected int getDefaultTabIndex() {
        return 0;
    }

    protected int getStatusBarColorRes() {
        return android.R.color.black;
    }

    protected boolean isStatusBarDarkFont() {
        return false;
    }

    protected boolean shouldFitSystemWindows() {
        // System windows are fitted only in portrait, so in landscape the video can use the full
        // screen.
        return !isLandscape();
    }

    public String getPageName() {
        // The simple name of the concrete screen class, not of this base class.
        return getClass().getSimpleName();
    }

    public int getBottomMargin() {
        return 0;
    }

    public float getScaleRatio(VideoCellView cell) {
        return 1f;
    }

    public int getCoverMarginTop(VideoCellView cell) {
        return 0;
    }

    public void onPageScrolled(int position, int offset) {
    }

    public boolean shouldScroll(int position, int downCellPosition, int destination) {
        return false;
    }

    public boolean shouldInterceptTouch(int x, int y, int eventType) {
        return false;
    }

    protected void updateVideoPagerRatio() {
    }

    protected void configurePlaybackWindow() {
    }

    protected void initWindowConfig() {
    }

    /** Plays the windows again from the playback time (another day was picked). */
    protected void refreshPlayerConfig() {
        // Reconfiguring means running initPlaybackWindows again, which does nothing here unless a
        // screen overrides it.
        initPlaybackWindows();
    }

    /** Configures the screen's playback windows for its devices, channels and time. */
    protected void initPlaybackWindows() {
    }

    /** Hides the snapshot / recording preview after a while. */
    protected void scheduleHideSnapshotGuide() {
    }

    public void onPlaybackStopped() {
    }

    public void onWindowChanged(int position, int windowCount) {
    }

    public void onIdle() {
    }

    public boolean canSwipeWindow(int x, int y, int windowIndex) {
        return false;
    }

    protected void updateRecord() {
    }

    protected void seekToDateOffset(int offset) {
    }

    public void refreshControls() {
    }

    public void onScaleChanged() {
    }

    public void onZoomChanged() {
    }

    public void onDatePickerReset() {
    }

    public void onTimeAxisStateChanged(int state) {
    }

    public void onTimeAxisTouched() {
        scheduleHideTopBar();
    }

    public void onScrollTime(int position, boolean fromUser, boolean inDaylightSaving) {
    }

    public void onScrollEndTime(int position, boolean inDaylightSaving) {
    }

    public void onIntervalChanged(int interval, int scale) {
    }

    public void onMonthSettled(int year, int month) {
        // Only a settled month reaches onMonthChanged; onMonthScrolled does nothing here.
        onMonthChanged(year, month);
    }

    /** The calendar settled on another month: the screen asks which of its days have recordings. */
    public void onMonthChanged(int year, int month) {
    }

    public void onMonthScrolled(int year, int month) {
    }

    public boolean isDateSelectable(int year, int month, int dayOfMonth) {
        // Today is selectable because its midnight is not after now; any later day, e.g. tomorrow
        // at midnight, is after now and refused.
        return !createCalendar(year, month, dayOfMonth).after(getCalendarNow());
    }

    public void updateTimeLabels(long timestamps) {
        // The value is taken as milliseconds, as updateTimeText expects.
        updateTimeText(timestamps);
    }

    public void onWindowEvent(int windowIndex, View view, int type, int value) {
    }

    protected void onAppBroadcastEvent(IPCAppEvent.AppBroadcastEvent event) {
    }

    /* player status, called from onStatusChange */

    public void onPlayerStatusUpdated(int window, IPCAppBaseConstants.PlayerAllStatus status) {
    }

    public void onPlayTimeUpdated(int window, IPCAppBaseConstants.PlayerAllStatus status) {
    }

    /** The record search of a window changed (searchVideoStatus): the listener's player status. */
    public void onSearchVideoStatusChanged(int window, IPCAppBaseConstants.PlayerAllStatus status) {
        // uiListener is this activity unless a screen replaces it, so by default the status
        // reaches onPlayerStatusChanged, which is empty here.
        uiListener.onPlayerStatusChanged(window, status);
    }

    public void onPlayerStatusChanged(int window, IPCAppBaseConstants.PlayerAllStatus status) {
    }

    public void onChannelPaused(int volume) {
    }

    public void onChannelConnecting(int volume) {
    }

    public void onChannelPlaying(int recordStatus, int volume) {
    }

    public void onVideoStarted(int window) {
    }

    public void onPlayerStopped(int window) {
    }

    public void onChannelStopped(int volume) {
    }

    public void onPlayerReset() {
    }

    /* Internal Types */

    /** The control-bar actions on a playback window, sent to the window controller. */
    protected class PlaybackController {
        private WindowController controller() {
            // The first set controller in this order; null when none is set.
            return mWindowController != null ? mWindowController : windowController != null ? windowController : playbackWindow;
        }

        public void seekTo(int window, long timeSeconds) {
            controller().doOperation(new int[]{window}, 4, -1, -1, timeSeconds);
        }

        public void togglePlay(int window) {
            // The choice is made from the window's status at the moment of the tap: a playerStatus
            // of 2 sends operation 2, any other sends 1.
            boolean paused = controller().getPlayerStatus(window, false, false).playerStatus == 2;
            controller().doOperation(new int[]{window}, paused ? 2 : 1);
        }

        public void stopWindows(int[] windows) {
            controller().doOperation(windows, 0);
        }

        public void snapshot(int window) {
            controller().snapshotNormal(window);
        }

        public void toggleRecord(int window) {
            // Any nonzero recordStatus sends 1, zero sends 0, read fresh on each tap.
            boolean recording = controller().getPlayerStatus(window, false, false).recordStatus != 0;
            controller().doOperation(new int[]{window}, 7, recording ? 1 : 0, -1, -1L);
        }

        public void toggleSound(int window) {
            int volume = controller().getPlayerStatus(window, false, false).playVolume;
            // Muting goes to 0 and unmuting to 100, not to the earlier level: a volume of 40
            // becomes 0, and 0 then becomes 100.
            controller().doOperation(new int[]{window}, 18, volume == 0 ? 100 : 0, -1, -1L);
        }

        public void setDisplayMode(int window, int displayMode) {
            controller().setDisplayMode(window, displayMode);
        }

        /** Shows the display modes of the mount (2 ceiling, 3/4 wall) in the fish-eye panel and relabels the window. */
        public void switchMountType(int window, int mountType) {
            // All three mount names are set together; a non-negative fishMountType also stops
            // switchPanel(6) from choosing a default again.
            fishMountType = mFishTab = selectedFishTab = mountType;
            PreviewTabStyler[] stylers = mFishTabStylers != null ? mFishTabStylers : tabStylers;
            // Tabs start at index 2, so tabs 0 and 1 are left as they are; for mount 3, tab 2 is
            // off, tab 3 on and tab 4 off.
            for (int tab = 2; stylers != null && tab < stylers.length; tab++) {
                if (stylers[tab] != null) {
                    stylers[tab].applyTabState(tab == mountType, PlaybackBaseActivity.this);
                }
            }
            // The second argument is true only for the ceiling mount.
            FishDisplayModeItem[] modes = getFishDisplayModeItems(window, mountType == 2);
            FishFragment picker;
            // Any mount other than 2, including 4, gets the wall picker.
            if (mountType == 2) {
                FishTopMountedFragment top = FishTopMountedFragment.newInstance(getFishEyeMode(window), modes);
                top.setListener(PlaybackBaseActivity.this);
                picker = top;
            } else {
                FishWallMountedFragment wall = FishWallMountedFragment.newInstance(getFishEyeMode(window), modes);
                wall.setListener(PlaybackBaseActivity.this);
                picker = wall;
            }
            // replace keeps a single picker in the container; committing now attaches it before
            // applyFishDisplayMode relabels the window, and allowing state loss lets it run after
            // the activity's state was saved.
            getSupportFragmentManager().beginTransaction().replace(R.id.fish_fragment_container, picker,
                    mountType == 2 ? FishTopMountedFragment.TAG : FishWallMountedFragment.TAG).commitNowAllowingStateLoss();
            applyFishDisplayMode(window);
        }

        public void switchOrientation() {
            // Flips by the current orientation; sensor landscape lets the screen use either
            // landscape side.
            setRequestedOrientation(isLandscape()
                    ? android.content.pm.ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                    : android.content.pm.ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        }
    }
}
