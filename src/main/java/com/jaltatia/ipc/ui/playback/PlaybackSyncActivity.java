/*
 * Runs synchronized playback of two windows of one device, index 0 as the main window and index 1
 * as the sub window shown through a dual-sensor pager, under a single time axis and date picker.
 * initPlayer sets the shown day, requests the calendar of days with recordings, builds the speed
 * list and configures both windows, while bindViews wires the views. When the main window reports
 * a finished search, the results of both windows become second-of-day ranges on the axis,
 * corrected on daylight-saving start and end days; axis scrolls seek both windows and status
 * reports move the axis back. Play, record, snapshot, sound and speed controls send each operation
 * to both window indices. The shown day in recordCalendar, playbackTimeSeconds, the
 * daylight-saving fields and the resume pair resumePending and resumeTime are shared across these
 * callbacks.
 */
package com.jaltatia.ipc.ui.playback;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.download.ImageDownloader;
import com.jaltatia.datepickerlibrary.date.AbstractDayMessageHandler;
import com.jaltatia.datepickerlibrary.date.DateFormatUtils;
import com.jaltatia.datepickerlibrary.date.TPDatePickerDialog;
import com.jaltatia.foundation.DeviceUtils;
import com.jaltatia.foundation.Logger;
import com.jaltatia.ipc.app.IPCAppBaseConstants;
import com.jaltatia.ipc.app.IPCApplication;
import com.jaltatia.ipc.bean.ChannelBean;
import com.jaltatia.ipc.bean.DstInfoBean;
import com.jaltatia.ipc.bean.IPCAppEvent;
import com.jaltatia.ipc.bean.PlaybackScaleBean;
import com.jaltatia.ipc.bean.PlaybackSearchVideoItemInfo;
import com.jaltatia.ipc.bean.VideoConfigureBean;
import com.jaltatia.ipc.common.DoubleSensorVideoPagerAdapter;
import com.jaltatia.ipc.common.PreviewTabStyler;
import com.jaltatia.ipc.common.TimeAxisLayout;
import com.jaltatia.ipc.common.VideoActivity;
import com.jaltatia.ipc.common.VideoCellView;
import com.jaltatia.ipc.foundation.ViewUtils;
import com.jaltatia.ipc.ui.album.AlbumActivity;
import com.jaltatia.ipc.ui.fish.FishFragment;
import com.jaltatia.ipc.ui.fish.FishTopMountedFragment;
import com.jaltatia.ipc.ui.fish.FishWallMountedFragment;
import com.jaltatia.ipc.util.IpcCommonUtils;
import com.jaltatia.ipc.util.file.FileStorageUtils;
import com.jaltatia.media.common.TPVideoView;
import com.jaltatia.vigi.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;

/**
 * Acts as its own listener for the time axis, the date picker, view clicks and speed selection.
 * getSelectedWindow returns the sub window, so calls routed through seekListener with it target
 * index 1, while the sync operations below pass both indices explicitly.
 */
public class PlaybackSyncActivity extends PlaybackBaseActivity implements TimeAxisLayout.TimeChangeListener, TPDatePickerDialog.DateSetListener, TPDatePickerDialog.DatePickerCallback, View.OnClickListener, PlaybackSpeedAdapter.OnSpeedSelectedListener {
    private static final String logTag = "PlaybackSyncActivity";

    private TimeAxisLayout timeAxis;
    private TextView timestampTextView;
    private TextView dateTextView;
    private ConstraintLayout snapshotPictureLayout;
    private View typeMoveLayout;
    private View typeTimingLayout;

    private DstInfoBean dstInfo;
    /**
     * Axis second of day last requested by a touch scroll or scroll end, or -1 when none is
     * pending. onPlayerStatusUpdated moves the indicator only to reported seconds at or past this
     * value, so reports from before a seek do not pull the indicator back; updateTimeAxisData
     * clears it on a reset.
     */
    private int pendingSeekSeconds = -1;
    /**
     * dstActive is true when the daylight-saving end falls inside the shown day; dstEndSeconds is
     * then the axis second one hour after that end's hour and minute, and bounds the repeated hour
     * checked by isInDstHour. Both are cleared by requestCalendarInquiry and recomputed after each
     * search.
     */
    private boolean dstActive = false;
    private int dstEndSeconds = 0;
    /**
     * Set to 0 and 1 by initPlaybackWindows; every operation that targets both sensors passes
     * these two indices together.
     */
    private int mainWindowIndex;
    private int subWindowIndex;

    /**
     * True unless both windows are in channel status 2 or 3; onChannelPaused and onChannelPlaying
     * disable the snapshot and record controls while it is set.
     */
    private boolean channelMismatch;

    /**
     * While set, status updates do not move the axis indicator, and once loading progress reaches
     * 96 the player is sent back to resumeTime if it drifted; onVideoStarted, onStop and the play
     * tab arm it only when it is not already armed.
     */
    private boolean resumePending = false;

    /**
     * Copies playbackTimeSeconds as it stands when the instance is constructed; each arming of
     * resumePending overwrites it with the current playback time.
     */
    private long resumeTime = playbackTimeSeconds;

    /**
     * Marks each calendar day for the picker: 2 when the album holds items for the selected
     * window's device on that date, for the current list type and the first channel, and 1
     * otherwise. The picker asks again after updateDayPicker is called from albumEventHandler.
     */
    private AbstractDayMessageHandler dayMessageHandler = new AbstractDayMessageHandler() {
        @Override
        public int getDayMessage(int year, int month, int day) {
            Calendar calendar = createCalendar(year, month, day);
            return appContext.albumHasItemInfoOnDate(windowController.getDeviceId(getSelectedWindow()), calendar.getTimeInMillis(), listType, 0, channelIds[0]) ? 2 : 1;
        }

        @Override
        protected int getNormalDayColor() {
            return 0;
        }

        @Override
        protected int getHighlightDayColor() {
            return getResources().getColor(R.color.theme_highlight_on_bright_bg);
        }
    };

    /**
     * Prefers the main window's volume and falls back to the sub window's, so main 0 and sub 7
     * gives 7, main 5 and sub 7 gives 5, and both 0 gives 0.
     */
    private float getCurrentVolume() {
        float mainVolume = getWindowVolume(mainWindowIndex);
        float subVolume = getWindowVolume(subWindowIndex);
        if (mainVolume == 0 && subVolume == 0) return 0;
        return mainVolume != 0 ? mainVolume : subVolume;
    }

    /**
     * Counts the volume only for channel status 2 or 3; any other status reads as 0, which
     * onSoundToggled treats as muted and answers by raising the volume.
     */
    private float getWindowVolume(int windowIndex) {
        IPCAppBaseConstants.PlayerAllStatus status = windowController.getPlayerStatus(windowIndex, false, false);
        int channelStatus = status.channelStatus;
        return (channelStatus == 2 || channelStatus == 3) ? status.playVolume : 0;
    }

    /**
     * Hides the thumbnail and the record badge only if the thumbnail is still showing;
     * scheduleHideSnapshotGuide posts it after three seconds.
     */
    protected Runnable hideSnapshotIconTask = new Runnable() {
        @Override
        public void run() {
            if (snapshotPictureLayout.getVisibility() == View.VISIBLE) {
                ViewUtils.setVisibilities(View.GONE, snapshotPictureLayout, findViewById(R.id.snapshot_record_icon_iv));
            }
        }
    };

    /**
     * Matches events against pendingWindow, which holds the request id returned by
     * albumReqInquireCalendar; clearing it to 0 makes later events with the same id fall through.
     * A successful reply redraws the day picker so dayMessageHandler is asked again for each day.
     */
    private IPCAppEvent.AlbumEventHandler albumEventHandler = new IPCAppEvent.AlbumEventHandler() {
        @Override
        public void onEventMainThread(IPCAppEvent.AlbumEvent msg) {
            if (msg.id == pendingWindow) {
                pendingWindow = 0;
                if (msg.param0 == 0) {
                    // 请求日历成功
                    datePicker.updateDayPicker();
                    Logger.debug(logTag, "### mInquireDateRequestID: ok");
                } else {
                    // 请求日历失败
                    Logger.debug(logTag, "### mInquireDateRequestID: failure: " + msg.param1);
                }
            }
        }
    };

    /**
     * Builds the embedded date picker limited to the range from createCalendar(2000, 0, 1) up to
     * now, opened on the shown day. The left shader panel closes the picker when tapped, through
     * onClick.
     */
    private void initDatePicker() {
        dateTextView = findViewById(R.id.playback_date_pick_tv);
        ViewUtils.setOnClickListeners(this, findViewById(R.id.playback_date_pick_last_day_iv), findViewById(R.id.playback_date_pick_next_day_iv), dateTextView);
        updateDateText(recordCalendar.getTimeInMillis());

        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        // Removes a picker fragment left under the same tag, such as one restored with the
        // activity, so the container does not end up holding two pickers.
        if (fm.findFragmentByTag(DATE_PICKER_NAME) != null) {
            transaction.remove(fm.findFragmentByTag(DATE_PICKER_NAME));
        }
        datePicker = new TPDatePickerDialog.Builder()
                .setOnDateSetListener(this)
                .setMonthScrollListener(this)
                .setDayMessageHandler(dayMessageHandler)
                .build();
        datePicker.setMinDate(createCalendar(2000, 0, 1));
        datePicker.setMaxDate(getCalendarNow());
        datePicker.setTimeZone(TimeZone.getDefault());
        datePicker.setDate(recordCalendar);
        transaction.add(R.id.playback_date_pick_container, datePicker, DATE_PICKER_NAME);
        // commitAllowingStateLoss lets the transaction run even after the activity state has been
        // saved, at the cost of the change not being kept in that saved state.
        transaction.commitAllowingStateLoss();
        leftPanel = findViewById(R.id.playback_date_pick_shader);
        rightPanel = findViewById(R.id.playback_date_pick_container);
        ViewUtils.setOnClickListeners(this, leftPanel);
    }

    private void initFishButton() {
        fisheyeLayout = findViewById(R.id.playback_sync_fish_iv);
        fishLabel = findViewById(R.id.playback_sync_fish_tv);
        // Draws a 2-pixel-radius shadow in 54% black, offset by the shared text shadow dimensions,
        // as initFlowSize does for the traffic label.
        fishLabel.setShadowLayer(2, getResources().getDimension(R.dimen.text_shadow_x_offset), getResources().getDimension(R.dimen.text_shadow_y_offset), getResources().getColor(R.color.black_54));
        fishButton = findViewById(R.id.playback_sync_fish_button);
        ViewUtils.setOnClickListeners(this, fishButton);
    }

    /**
     * The styler array is indexed by mount type code: 2 for top, 3 for wall and 4 for desk, the
     * same codes onClick passes to onMountTypeChanged; the other slots stay null. selectedFishTab
     * of -1 means no tab is selected yet.
     */
    private void initFishTabs() {
        tabStylers = new PreviewTabStyler[8];
        selectedFishTab = -1;
        tabStylers[4] = new PreviewTabStyler((TextView) findViewById(R.id.playback_fish_tab_desk_tv),
                (ImageView) findViewById(R.id.playback_fish_tab_desk_underline_iv));
        tabStylers[2] = new PreviewTabStyler((TextView) findViewById(R.id.playback_fish_tab_top_tv),
                (ImageView) findViewById(R.id.playback_fish_tab_top_underline_iv));
        tabStylers[3] = new PreviewTabStyler((TextView) findViewById(R.id.playback_fish_tab_wall_tv),
                (ImageView) findViewById(R.id.playback_fish_tab_wall_underline_iv));
        ViewUtils.setOnClickListeners(this, findViewById(R.id.playback_fish_pack_up_iv),
                findViewById(R.id.playback_fish_tab_top_tv),
                findViewById(R.id.playback_fish_tab_wall_tv),
                findViewById(R.id.playback_fish_tab_desk_tv));
    }

    private void initFlowSize() {
        flowLayout = findViewById(R.id.sync_playback_flow_layout);
        flowSizeText = findViewById(R.id.sync_playback_flow_size_tv);
        flowSizeText.setShadowLayer(2, getResources().getDimension(R.dimen.text_shadow_x_offset), getResources().getDimension(R.dimen.text_shadow_y_offset), getResources().getColor(R.color.black_54));
        // Seeds the traffic label with the window controller's current receive speed and total
        // bytes received.
        IpcCommonUtils.setFlowSpeedAndSize(flowSizeText, PlaybackSyncActivity.this, windowController.getDataReceivedSpeed(), windowController.getDataReceived());
    }

    private void initTypeLayout() {
        typeMoveLayout = findViewById(R.id.playback_type_move_layout);
        typeTimingLayout = findViewById(R.id.playback_type_timing_layout);
        ViewUtils.setOnClickListeners(this, typeMoveLayout, typeTimingLayout);
        // Paints both event-type buttons from the playback event types already set on the window
        // controller.
        updateEventTypeTabs();
    }

    private void initSnapshotLayout() {
        snapshotPictureLayout = findViewById(R.id.sync_snapshot_picture_layout);
        // Tapping the thumbnail opens the album, where the latest snapshot or recording can be
        // viewed.
        snapshotPictureLayout.setBackground(getResources().getDrawable(R.drawable.background_video_snapshot));
        snapshotPictureLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlbumActivity.start(PlaybackSyncActivity.this);
            }
        });
    }

    private void initTabBar() {
        View rootTabBar = findViewById(R.id.sync_playback_tab_bar);
        LinearLayout tabBarLayout = rootTabBar.findViewById(R.id.tab_bar_layout);
        tabBarLayout.setBackgroundColor(getResources().getColor(R.color.transparent));
        // The field names differ from the views they hold: playButton is the snapshot icon,
        // loopCheck the record icon and recordCheck the play icon, and updateControlStates and
        // onClick depend on exactly this mapping.
        playButton = rootTabBar.findViewById(R.id.tab_bar_snapshot_iv);
        loopCheck = rootTabBar.findViewById(R.id.tab_bar_record_iv);
        recordCheck = rootTabBar.findViewById(R.id.tab_bar_play_iv);
        speedIcon = rootTabBar.findViewById(R.id.tab_bar_speed_iv);
        soundCheck = rootTabBar.findViewById(R.id.tab_bar_sound_iv);
        // Snapshot, record, play and speed stay disabled until a channel callback runs
        // updateControlStates; only the sound icon starts enabled.
        ViewUtils.setViewsEnabled(false, recordCheck, speedIcon, loopCheck, playButton);
        ViewUtils.setOnClickListeners(this, playButton, loopCheck, recordCheck, speedIcon, soundCheck);
        // timeAxisLayout holds the speed panel layout, and a tap on it closes the panel through
        // setMotorMode(0).
        timeAxisLayout = findViewById(R.id.playback_sync_speed_layout);
        ViewUtils.setOnClickListeners(this, timeAxisLayout);
        speedList = findViewById(R.id.playback_sync_speed_recycle_view);
        LinearLayoutManager llm = new LinearLayoutManager(this);
        llm.setOrientation(LinearLayoutManager.HORIZONTAL);
        speedList.setLayoutManager(llm);
        speedList.setAdapter(speedAdapter);
        adjustSpeedListMargin();
    }

    private void initTimeAxis() {
        timestampTextView = findViewById(R.id.playback_timestamp_tv);
        // Keeps the zoom of the previous axis view when this runs again for a new layout, and
        // starts at 4 on first use, before timeAxis has been assigned.
        float ratio = timeAxis == null ? 4f : timeAxis.getZoomRation();
        timeAxis = findViewById(R.id.playback_time_axis_layout);
        timeAxis.setIOnTimeChangedListener(this);
        timeAxis.setZoomRatio(ratio);
        timeAxis.setIndicatorStyle(2, DeviceUtils.dpToPx(2, PlaybackSyncActivity.this));
        // Shows the axis's current time at once, marked as the repeated hour if it falls inside
        // it.
        updateTimeDisplay(timeAxis.getCurrentTime(), isInDstHour(timeAxis.getCurrentTime()));
    }

    private void initTitleBar() {
        titleBar = findViewById(R.id.sync_playback_title_bar);
        titleBar.getRightImage().setVisibility(View.GONE);
        titleBar.setCenterTitle(getResources().getString(R.string.playback_title_playback), getResources().getColor(R.color.white));
        titleBar.setLeftImage(R.drawable.selector_titlebar_back_dark, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        titleBar.setBarBackgroundResource(R.drawable.background_title_bar_light);
        updateTitleBarState();
    }

    protected void initVideoPager() {
        videoPager = findViewById(R.id.sync_playback_video_pager);
        // The activity is passed for all three listener roles of the adapter.
        dualSensorPagerAdapter =  new DoubleSensorVideoPagerAdapter(this, this, this);
        // Sets up the page listeners with arguments 2, 2 and 1 and measure type 1, the dual-sensor
        // pager configuration.
        setupPageListeners(2, 2, 1);
        videoPager.setMeasureType(1);
    }

    /**
     * Asks the device for the days with recordings between startCalendar and endCalendar. The
     * daylight-saving end marker and dstEndSeconds are cleared first, since they belong to the
     * previous day's search and are only recomputed after the next one. A negative return is a
     * failed request, which leaves no id for albumEventHandler to match.
     */
    private void requestCalendarInquiry() {
        // 请求该时间段的日历情况
        dstActive = false;
        if (null != timeAxis) {
            timeAxis.setDstEndMarker(false, 0, 0);
        }
        dstEndSeconds = 0;
        pendingWindow = appContext.albumReqInquireCalendar(deviceIds[0], channelIds, startCalendar.getTimeInMillis(), endCalendar.getTimeInMillis(), listType, 0);
        Logger.debug(logTag, "### mInquireDateRequestID: startTime = " + startCalendar.getTimeInMillis() + "; endTime = " + endCalendar.getTimeInMillis() + "; mListType: " + listType);
        if (pendingWindow < 0) {
            Logger.debug(logTag, "### mInquireDateRequestID: fail: " + pendingWindow);
        }
    }

    /**
     * Compares the shown day's first and last second, as epoch seconds, with the daylight-saving
     * start time, also in epoch seconds. The comparisons are strict, so a start at exactly
     * 00:00:00 or 23:59:59 does not count, and nothing counts unless daylight saving is in use.
     */
    private boolean isDstStartOnDay() {
        if (dstInfo != null && dstInfo.useDayLightSaving()) {
            Calendar startOfDay = createCalendarWithTime(recordCalendar.get(Calendar.YEAR), recordCalendar.get(Calendar.MONTH),
                    recordCalendar.get(Calendar.DAY_OF_MONTH), 0, 0, 0);
            Calendar endOfDay = createCalendarWithTime(recordCalendar.get(Calendar.YEAR), recordCalendar.get(Calendar.MONTH),
                    recordCalendar.get(Calendar.DAY_OF_MONTH), 23, 59, 59);
            if ((startOfDay.getTimeInMillis() / 1000) < dstInfo.getStartTime()
                    && (endOfDay.getTimeInMillis() / 1000) > dstInfo.getStartTime()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Unlike isDstStartOnDay, this requires only positive start and end times, not the
     * daylight-saving flag; a true result turns dstActive on after a search.
     */
    private boolean isDstEndOnDay() {
        if (dstInfo != null && dstInfo.getStartTime() > 0 && dstInfo.getEndTime() > 0) {
            Calendar startOfDay = createCalendarWithTime(recordCalendar.get(Calendar.YEAR), recordCalendar.get(Calendar.MONTH),
                    recordCalendar.get(Calendar.DAY_OF_MONTH), 0, 0, 0);
            Calendar endOfDay = createCalendarWithTime(recordCalendar.get(Calendar.YEAR), recordCalendar.get(Calendar.MONTH),
                    recordCalendar.get(Calendar.DAY_OF_MONTH), 23, 59, 59);
            if ((startOfDay.getTimeInMillis() / 1000) < dstInfo.getEndTime()
                    && (endOfDay.getTimeInMillis() / 1000) > dstInfo.getEndTime()) {
                return true;
            }
        }
        return false;
    }

    /**
     * The repeated hour is open at its start and closed at its end. For dstEndSeconds of 7200,
     * seconds 3601 to 7200 return true, while 3600 and 7201 return false; outside a DST end day it
     * is always false.
     */
    private boolean isInDstHour(long seconds) {
        if (dstActive) {
            if (seconds > dstEndSeconds - 3600 && seconds <= dstEndSeconds) {
                return true;
            }
        }
        return false;
    }

    /**
     * True when either the daylight-saving start or the end falls strictly inside the shown day;
     * updateTimeAxisData then splits recordings that cross the change.
     */
    private boolean isDstTransitionOnDay() {
        if (dstInfo != null && dstInfo.getStartTime() > 0 && dstInfo.getEndTime() > 0) {
            Calendar startOfDay = createCalendarWithTime(recordCalendar.get(Calendar.YEAR), recordCalendar.get(Calendar.MONTH),
                    recordCalendar.get(Calendar.DAY_OF_MONTH), 0, 0, 0);
            Calendar endOfDay = createCalendarWithTime(recordCalendar.get(Calendar.YEAR), recordCalendar.get(Calendar.MONTH),
                    recordCalendar.get(Calendar.DAY_OF_MONTH), 23, 59, 59);
            if ((startOfDay.getTimeInMillis() / 1000) < dstInfo.getStartTime()
                    && (endOfDay.getTimeInMillis() / 1000) > dstInfo.getStartTime()) {
                return true;
            }
            if ((startOfDay.getTimeInMillis() / 1000) < dstInfo.getEndTime()
                    && (endOfDay.getTimeInMillis() / 1000) > dstInfo.getEndTime()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Posts the work so it runs after layout, when the pager's height is known, and checks the
     * orientation again inside the task since it may have changed by then. The speed list's top
     * margin is the pager's height minus 60 dp, which places the list 60 dp above the bottom of
     * the video.
     */
    private void adjustSpeedListMargin() {
        if (!isLandscape()) {
            View view = findViewById(R.id.sync_playback_tab_bar);
            view.post(new Runnable() {
                @Override
                public void run() {
                    if (!isLandscape()) {
                        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        lp.topMargin = videoPager.getHeight() - DeviceUtils.dpToPx(60, getApplicationContext());
                        speedList.setLayoutParams(lp);
                    }
                }
            });
        }
    }

    private void updateTimeDisplay(int seconds, boolean inDstHour) {
        // Clamps negative seconds to 0, so -5 is shown as 00:00:00.
        seconds = seconds < 0 ? 0 : seconds;
        updateTimestampText(seconds, inDstHour);
    }

    /**
     * Packs the device ids, channel ids, start time, list type, flags and both video
     * configurations into the intent; the sync-play extra is always true for this screen.
     */
    public static void launchSyncPlayback(Context context, long[] deviceIds, int[] channelIds, long playbackTime, int listType,
                                         boolean isPlayback, VideoConfigureBean configureBean, VideoConfigureBean previewConfigureBean,
                                         boolean landscape, boolean fisheye) {
        Intent intent = new Intent(context, PlaybackSyncActivity.class);
        intent.putExtra("extra_device_id", deviceIds);
        intent.putExtra("extra_channel_id", channelIds);
        intent.putExtra("extra_playback_time", playbackTime);
        intent.putExtra("extra_list_type", listType);
        intent.putExtra("extra_is_playback", isPlayback);
        intent.putExtra("extra_is_landscape", landscape);
        intent.putExtra("extra_is_fish_eye", fisheye);
        intent.putExtra("extra_video_config", configureBean);
        intent.putExtra("extra_preview_config", previewConfigureBean);
        intent.putExtra("extra_is_sycn_play", true);
        context.startActivity(intent);
    }

    /**
     * Type 1 drives the timing button and any other value the motion button; checked picks the
     * enabled background and the checked icon.
     */
    private void updateTypeButton(int type, boolean checked) {
        ImageView leftIcon = findViewById(R.id.playback_type_timing_iv);
        ImageView rightIcon = findViewById(R.id.playback_type_move_iv);
        if (type == 1) {
            if (checked) {
                typeTimingLayout.setBackgroundResource(R.drawable.shape_playback_sync_type_timeing_enable_bg);
                leftIcon.setImageResource(R.drawable.playback_type_timing_checked);
            } else {
                typeTimingLayout.setBackgroundResource(R.drawable.shape_playback_sync_type_timing_bg);
                leftIcon.setImageResource(R.drawable.timing_off);
            }
        } else {
            if (checked) {
                typeMoveLayout.setBackgroundResource(R.drawable.shape_playback_sync_type_motion_enable_bg);
                rightIcon.setImageResource(R.drawable.playback_type_move_checked);
            } else {
                typeMoveLayout.setBackgroundResource(R.drawable.shape_playback_sync_type_motion_bg);
                rightIcon.setImageResource(R.drawable.move_off);
            }
        }
    }

    /**
     * Flips one event-type filter for playback, while keeping at least one selected. Nothing
     * happens while the selected window is in channel status 1 or when the device reports no event
     * types.
     */
    private void toggleEventType(int type) {
        IPCAppBaseConstants.PlayerAllStatus status = windowController.getPlayerStatus(getSelectedWindow(), false, false);
        if (status.channelStatus == 1) {
            return;
        }
        long deviceId = windowController.getDeviceId(getSelectedWindow());
        int[] playbackEventType = windowController.getPlaybackEventType();
        int[] allEventType = appContext.albumGetEventType(deviceId, listType);
        int[] eventTypeExceptTimingType = appContext.albumGetEventTypeExceptTypes(deviceId, listType, new int[]{1});

        if (allEventType == null) {
            return;
        }

        // bit 0: timing, bit 1: motion
        int selectedType = 0;
        // Type 1 sets bit 0 and any other type sets bit 1, so selected types {1, 5} give mask 3
        // and no selected types give mask 0.
        if (playbackEventType != null) {
            for (int t : playbackEventType) {
                selectedType |= 1 << (t == 1 ? 0 : 1);
            }
        }

        int toggledType;
        // XOR flips only the requested bit: with mask 3, toggling timing gives 2, and with mask 1,
        // toggling timing gives 0, which the next check rejects so the mask stays 1.
        if (type == 1) {
            toggledType = selectedType ^ 1;
        } else {
            toggledType = selectedType ^ 2;
        }

        // keep at least one event type selected
        if (toggledType != 0) {
            selectedType = toggledType;
        }
        int timingSelected = selectedType & 1;

        // Both bits select every type the device reports, timing alone selects just type 1, and
        // motion alone selects every type except 1.
        if (timingSelected == 1 && (selectedType & 2) >> 1 == 1) {
            windowController.setPlaybackEventType(allEventType, allEventType.length);
        } else if (timingSelected == 1) {
            windowController.setPlaybackEventType(new int[]{1}, 1);
        } else {
            windowController.setPlaybackEventType(eventTypeExceptTimingType, eventTypeExceptTimingType.length);
        }
        updateEventTypeTabs();
    }

    private void updateDateText(long timestamp) {
        // Landscape and portrait use different date patterns, which pass through the locale-aware
        // formatter before being applied to the timestamp.
        String dateStr = DeviceUtils.formatWithPattern(IpcCommonUtils.getLocalDateFormat(getString(isLandscape() ? R.string.playback_date_formatter_land : R.string.playback_date_formatter)), timestamp);
        ViewUtils.setTextIfPresent(dateTextView, dateStr);
    }

    /**
     * Applies one flags object per control: play flags drive the play icon (recordCheck), snapshot
     * flags the snapshot icon (playButton), record flags the record icon (loopCheck). The sound
     * icon's disabled look uses the mute drawable when its pending flag is set. The fisheye icon
     * and label follow the sub window's fisheye mode, and the speed icon is skipped until
     * speedAdapter exists.
     */
    private void updateControlStates(PlaybackFlags playFlags, PlaybackFlags snapshotFlags, PlaybackFlags recordFlags, PlaybackFlags speedFlags, PlaybackFlags soundFlags, PlaybackFlags fisheyeFlags) {
        IpcCommonUtils.setViewsState(soundFlags.enabled, soundFlags.pending, new int[]{
                        soundFlags.pending ? R.drawable.tabbar_mute_dark_dis : R.drawable.tabbar_sound_dark_dis},
                new int[]{R.drawable.selector_tabbar_sound_dark},
                new int[]{R.drawable.selector_tabbar_mute_dark},
                soundCheck);
        IpcCommonUtils.setViewsState(playFlags.enabled, playFlags.pending, new int[]{
                        playFlags.pending ? R.drawable.tabbar_pause_dark_dis : R.drawable.tabbar_play_dark_dis},
                new int[]{R.drawable.selector_tabbar_play_dark},
                new int[]{R.drawable.selector_tabbar_pause_dark},
                recordCheck);
        IpcCommonUtils.setImageViewsIcon(snapshotFlags.enabled, new int[]{R.drawable.feature_controller_snapshot_dark_dis},
                new int[]{R.drawable.selector_feature_controller_snapshot_dark}, playButton);
        IpcCommonUtils.setViewsState(recordFlags.enabled, recordFlags.pending, new int[]{R.drawable.feature_controller_record_dark_dis},
                new int[]{R.drawable.selector_feature_controller_record_dark},
                new int[]{R.drawable.feature_controller_recording_dark},
                loopCheck);
        IpcCommonUtils.setImageViewsIcon(fisheyeFlags.enabled, new int[]{getFishTitleBarIcon(getFishEyeMode(subWindowIndex), false)},
                new int[]{getFishTitleBarIcon(getFishEyeMode(subWindowIndex), true)}, fisheyeLayout);
        if (speedAdapter != null) {
            IpcCommonUtils.setImageViewsIcon(speedFlags.enabled, new int[]{speedAdapter.getSelectedIconRes(false, true)},
                    new int[]{speedAdapter.getSelectedIconRes(true, true)}, speedIcon);
        }
        // update fish label and button
        int fishMode = getFishEyeMode(subWindowIndex);
        fishLabel.setText(getFishFeatureName(fishMode));
        fishLabel.setTextColor(getResources().getColor(fisheyeFlags.enabled ? R.color.white : R.color.light_gray_1_60));
        fishButton.setEnabled(fisheyeFlags.enabled);
    }

    /**
     * Clears both buttons, then lights the timing button for types 1 and 3 and the motion button
     * for any other type. It returns early when either layout is missing from the current layout,
     * or when the controller has no event types, leaving both buttons off.
     */
    private void updateEventTypeTabs() {
        View timingLayout = findViewById(R.id.playback_type_timing_layout);
        View moveLayout = findViewById(R.id.playback_type_move_layout);
        if (moveLayout == null || timingLayout == null) return;

        updateTypeButton(1, false);
        updateTypeButton(2, false);

        int[] types = windowController.getPlaybackEventType();
        if (types == null) return;

        for (int t : types) {
            if (t == 1 || t == 3) {
                updateTypeButton(1, true);
            } else {
                updateTypeButton(2, true);
            }
        }
    }

    /**
     * Turns each window's search results into axis ranges in seconds of the shown day, records of
     * type 1 into recordTimes and every other type into motionTimes, both keyed like
     * allSearchResults. With reset set, it also picks the start position and moves the axis there.
     */
    private void updateTimeAxisData(SparseArray<List<PlaybackSearchVideoItemInfo>> allSearchResults, boolean reset) {
        SparseArray<ArrayList<int[]>> motionTimes = new SparseArray<>();
        SparseArray<ArrayList<int[]>> recordTimes = new SparseArray<>();
        for (int windowIndex = 0; windowIndex < allSearchResults.size(); windowIndex++) {
            List<PlaybackSearchVideoItemInfo> infoList = allSearchResults.valueAt(windowIndex);
            Calendar calendar = getCalendarNow();
            ArrayList<int[]> motionResults = new ArrayList<>();
            ArrayList<int[]> recordResults = new ArrayList<>();
            // On a daylight-saving change day, recordings that cross the change are split first,
            // so each piece can be shifted on its own.
            if (isDstTransitionOnDay()) {
                splitItemsAtDst(infoList);
            }
            for (PlaybackSearchVideoItemInfo itemInfo : infoList) {
                calendar.setTimeInMillis(itemInfo.getStartTime() * 1000);
                // A start inside daylight saving is moved forward one hour before its time of day
                // is read, for example 10:00:05 becomes 11:00:05, which is 39605 seconds.
                if (itemInfo.isStartTimeInDST()) {
                    calendar.add(Calendar.HOUR_OF_DAY, 1);
                }
                int startSeconds = calendar.get(Calendar.HOUR_OF_DAY) * 3600 + calendar.get(Calendar.MINUTE) * 60 + calendar.get(Calendar.SECOND);
                clearTimeOfDay(calendar);
                // A recording that began on an earlier day is clipped to start at 0, and its end
                // keeps its full duration from that start, so one running from 23:50 the day
                // before to 00:10 becomes 0 to 1200.
                if (calendar.getTimeInMillis() < recordCalendar.getTimeInMillis()) {
                    startSeconds = 0;
                }
                int endSeconds = (int) (itemInfo.getEndTime() - itemInfo.getStartTime() + startSeconds);
                // After the daylight-saving end, both edges move right by the offset, which is
                // kept in milliseconds and divided into seconds here, so an offset of 3600000 adds
                // 3600.
                if (dstActive) {
                    if (itemInfo.getStartTime() >= dstInfo.getEndTime()) {
                        startSeconds = startSeconds + dstInfo.getDstOffset() / 1000;
                        endSeconds = endSeconds + dstInfo.getDstOffset() / 1000;
                    }
                }
                if (itemInfo.getType() == 1) {
                    recordResults.add(new int[]{startSeconds, endSeconds});
                } else {
                    motionResults.add(new int[]{startSeconds, endSeconds});
                }
            }

            Logger.debug(logTag, "!!! updateTimeAxis # motionList.size() = " + motionResults.size() + "; normalList.size() = " + recordResults.size());
            // Both result arrays get the same keys in the same order as allSearchResults, so
            // valueAt with one index refers to the same window in all three arrays below.
            recordTimes.append(allSearchResults.keyAt(windowIndex), recordResults);
            motionTimes.append(allSearchResults.keyAt(windowIndex), motionResults);
        }
        timeAxis.setState(TimeAxisLayout.State.DATA);
        // Old ranges are cleared before the new ones are set, so a day with fewer recordings shows
        // nothing from the previous one.
        timeAxis.clearRecords();
        timeAxis.setMultiMotionDetectTimes(motionTimes);
        timeAxis.setMultiRecordTimes(recordTimes);
        if (reset) {
            int secondsInDay = Integer.MAX_VALUE;
            for (int windowIndex = 0; windowIndex < allSearchResults.size(); windowIndex++) {
                // Takes the first range of each list, or 43200 (12:00:00) for an empty list, and
                // keeps the smallest. Main records starting at 3600 and sub motion at 7200 give
                // 3600; with no results at all, playback is set to noon.
                int motionStartTime = motionTimes.valueAt(windowIndex).size() > 0 ? motionTimes.valueAt(windowIndex).get(0)[0] : 43200;
                int recordStartTime = recordTimes.valueAt(windowIndex).size() > 0 ? recordTimes.valueAt(windowIndex).get(0)[0] : 43200;
                secondsInDay = Math.min(secondsInDay, Math.min(motionStartTime, recordStartTime));
            }
            Logger.debug(logTag, "!!! updateTimeAxis # secondsInDay = " + secondsInDay);
            playbackTimeSeconds = recordCalendar.getTimeInMillis() / 1000 + secondsInDay;
            pendingSeekSeconds = -1;
            // While a resume is pending the axis is left alone, so the resume seek later sets it
            // instead.
            if (!resumePending) {
                timeAxis.setCurrentTime(secondsInDay);
            }
        }
    }

    private void updateTimestampText(int seconds, boolean isDstHour) {
        if (!isDstHour) {
            // Splits seconds into hours, minutes and seconds, so 3725 shows as 01:02:05; inside
            // the repeated hour the daylight-saving symbol is appended.
            ViewUtils.setTextIfPresent(timestampTextView, DateFormatUtils.format2("%02d:%02d:%02d", seconds / 60 / 60, seconds / 60 % 60, seconds % 60 % 60));
        } else {
            String dstStr = getString(R.string.playback_daylight_saving_symbol);
            ViewUtils.setTextIfPresent(timestampTextView, DateFormatUtils.format2("%02d:%02d:%02d", seconds / 60 / 60, seconds / 60 % 60, seconds % 60 % 60) + dstStr);
        }
    }

    /**
     * Returns false only when both statuses are 2 or 3; it is symmetric, so the order of the
     * arguments makes no difference.
     */
    private boolean isChannelMismatch(int syncOneChannelStatus, int syncTwoChannelStatus) {
        boolean onePlaying = syncOneChannelStatus == 3 || syncOneChannelStatus == 2;
        boolean twoPlaying = syncTwoChannelStatus == 2 || syncTwoChannelStatus == 3;
        return !twoPlaying || !onePlaying;
    }

    /**
     * Splits an item at the daylight-saving start when only its end is in daylight saving, and at
     * the daylight-saving end plus 3600 seconds when only its start is. The list is rewritten in
     * place through clear and addAll, so the caller's loop sees the split items.
     */
    private void splitItemsAtDst(List<PlaybackSearchVideoItemInfo> infoList) {
        List<PlaybackSearchVideoItemInfo> result = new ArrayList<>();
        for (PlaybackSearchVideoItemInfo itemInfo : infoList) {
            if (!itemInfo.isStartTimeInDST() && itemInfo.isEndTimeInDST()) {
                PlaybackSearchVideoItemInfo[] sep = itemInfo.separateAtDstStart(dstInfo.getStartTime());
                result.add(sep[0]);
                result.add(sep[1]);
            } else if (itemInfo.isStartTimeInDST() && !itemInfo.isEndTimeInDST()) {
                PlaybackSearchVideoItemInfo[] sep = itemInfo.separateAtDstEnd(dstInfo.getEndTime() + 3600);
                result.add(sep[0]);
                result.add(sep[1]);
            } else {
                result.add(itemInfo);
            }
        }
        infoList.clear();
        infoList.addAll(result);
    }

    private int getPlaybackStatusCode() {
        IPCAppBaseConstants.PlayerAllStatus mainStatus = windowController.getPlayerStatus(mainWindowIndex, false, false);
        IPCAppBaseConstants.PlayerAllStatus subStatus = windowController.getPlayerStatus(subWindowIndex, false, false);
        // Returns 2 when either window is in status 2, otherwise 3; onPlayToggled sends
        // operations 1 and 139 for 2 and operation 2 for 3 to both windows together.
        return (mainStatus.channelStatus == 2
                || subStatus.channelStatus == 2)
                ? 2 : 3;
    }

    /**
     * Returns 1 when either window reports record status 1, otherwise 0, so onRecordToggled stops
     * when either sensor is recording.
     */
    private int getRecordStatusCode() {
        IPCAppBaseConstants.PlayerAllStatus mainStatus = windowController.getPlayerStatus(mainWindowIndex, false, false);
        IPCAppBaseConstants.PlayerAllStatus subStatus = windowController.getPlayerStatus(subWindowIndex, false, false);
        return (mainStatus.recordStatus == 1
                || subStatus.recordStatus == 1)
                ? 1 : 0;
    }

    /**
     * While paused, play is enabled, snapshot needs both channels active, record is disabled,
     * speed follows the device capability, and sound is disabled and marked pending when the
     * volume is 0.
     */
    @Override
    public void onChannelPaused(int volume) {
        boolean supportSpeed = capability.isSupportSpeed();
        updateControlStates(new PlaybackFlags(true),
                new PlaybackFlags(!channelMismatch),
                new PlaybackFlags(false),
                new PlaybackFlags(supportSpeed),
                new PlaybackFlags(false, volume == 0),
                new PlaybackFlags(true));
    }

    @Override
    public int getStatusTextRes(VideoCellView cell) {
        // Chooses the plain no-record message when either window has search results for the day,
        // and the no-record-today message when both lists are empty.
        List<PlaybackSearchVideoItemInfo> mainList = windowController.getSearchVideoResult(mainWindowIndex);
        List<PlaybackSearchVideoItemInfo> subList = windowController.getSearchVideoResult(subWindowIndex);
        return (mainList.size() > 0 || subList.size() > 0) ? R.string.playback_no_record : R.string.playback_no_record_current_day;
    }

    /**
     * Combines both windows' statuses with a fixed precedence: status 2 in either wins, then 3,
     * then 1, otherwise stopped. Main 3 with sub 2 reports playing, and main 1 with sub 3 reports
     * paused. The mismatch flag is recomputed only in the first two cases, and finish reason 42
     * also triggers onPlayerReset.
     */
    @Override
    protected void updatePlayingState(int windowId, boolean fromSearchResult, IPCAppBaseConstants.PlayerAllStatus status) {
        IPCAppBaseConstants.PlayerAllStatus mainStatus = windowController.getPlayerStatus(mainWindowIndex, false, false);
        IPCAppBaseConstants.PlayerAllStatus subStatus = windowController.getPlayerStatus(subWindowIndex, false, false);

        int mainChannelStatus = mainStatus.channelStatus;
        int subChannelStatus = subStatus.channelStatus;
        if (mainChannelStatus == 2
                || subChannelStatus == 2) {
            channelMismatch = isChannelMismatch(subStatus.channelStatus, mainChannelStatus);
            if (uiListener != null) {
                uiListener.onChannelPlaying(getRecordStatusCode(), (int) getCurrentVolume());
            }
        } else if (mainChannelStatus == 3
                || subChannelStatus == 3) {
            channelMismatch = isChannelMismatch(subStatus.channelStatus, mainChannelStatus);
            if (uiListener != null) {
                uiListener.onChannelPaused((int) getCurrentVolume());
            }
        } else if (mainChannelStatus == 1
                || subChannelStatus == 1) {
            if (uiListener != null) {
                uiListener.onChannelConnecting((int) getCurrentVolume());
            }
        } else {
            if (uiListener != null) {
                uiListener.onChannelStopped((int) getCurrentVolume());
                if (status.channelFinishReason == 42) {
                    uiListener.onPlayerReset();
                }
            }
        }

        // The fisheye label and button follow the sub window alone, enabled and white only while
        // it is in status 2 or 3.
        if (subStatus.channelStatus == 2
                || subStatus.channelStatus == 3) {
            int fisheyeMode = getFishEyeMode(subWindowIndex);
            fishLabel.setText(getFishFeatureName(fisheyeMode));
            fishLabel.setTextColor(getResources().getColor(R.color.white));
            fishButton.setEnabled(true);
        } else {
            int fisheyeMode = getFishEyeMode(subWindowIndex);
            fishLabel.setText(getFishFeatureName(fisheyeMode));
            fishLabel.setTextColor(getResources().getColor(R.color.light_gray_1_60));
            fishButton.setEnabled(false);
        }

        updateMicrophoneIcon(windowId);
        // The title shows the device name only when the status belongs to the selected window,
        // which is the sub window.
        if (windowController.getSelectedWindow() == windowId) {
            titleBar.setCenterTitle(windowController.getDeviceName(windowController.getSelectedWindow()), getResources().getColor(R.color.white));
        }
    }

    @Override
    protected boolean shouldFitSystemWindows() {
        return true;
    }

    @Override
    public void onPausedClick(VideoCellView view) {
        onPlayToggled(getSelectedWindow());
    }

    @Override
    public void onChannelStopped(int volume) {
        updateControlStates(new PlaybackFlags(false),
                new PlaybackFlags(false),
                new PlaybackFlags(false),
                new PlaybackFlags(false),
                new PlaybackFlags(false, volume == 0),
                new PlaybackFlags(false));
    }

    @Override
    protected void initPlaybackWindows() {
        // Playback type 8 is set here and returned to 0 in onDestroy.
        windowController.setPlaybackType(8);
        // Configures two windows, both on deviceIds[0] with the given channel ids, starting at
        // playbackTimeSeconds with the current stream type.
        windowController.updateMultiWindowConfig(2, listType,
                new long[]{deviceIds[0], deviceIds[0]}, channelIds, new int[]{1, 1},
                playbackTimeSeconds, 0, streamType, false);
        mainWindowIndex = 0;
        subWindowIndex = 1;
        windowController.setWindowControllerListener(this);
    }

    @Override
    public boolean isRecordInfoEnabled(VideoCellView view) {
        // The cell at pager index 0 hides the record info and every other cell shows it.
        return dualSensorPagerAdapter.indexOfCell(view) != 0;
    }

    @Override
    public void onPlayToggled(int id) {
        // getPlaybackStatusCode returns only 2 or 3, so connecting or stopped windows fall into
        // the operation 2 branch too; the id argument is ignored.
        int state = getPlaybackStatusCode();
        if (2 == state) {
            windowController.doOperation(new int[]{mainWindowIndex, subWindowIndex}, 1);
            windowController.doOperation(new int[]{mainWindowIndex, subWindowIndex}, 139);
        } else if (3 == state) {
            windowController.doOperation(new int[]{mainWindowIndex, subWindowIndex}, 2);
        }
    }

    /**
     * Order matters: the day is cleared to midnight before the default start time is taken from
     * it, and the calendar range is set before requestCalendarInquiry uses it.
     */
    @Override
    public void initPlayer(Bundle savedInstanceState) {
        appContext.registerEventListener(albumEventHandler);
        windowController = IPCApplication.instance.getAppContext().getPlaybackWindowController();
        clearTimeOfDay(recordCalendar);
        // A start time of -1 means none was given, so playback starts at midnight of the shown
        // day.
        if (playbackTimeSeconds == -1) {
            playbackTimeSeconds = recordCalendar.getTimeInMillis() / 1000;
        }
        // The inquiry covers the first of the month two months back through the last day of the
        // shown month, so 15 May gives 1 March to 31 May.
        startCalendar.set(recordCalendar.get(Calendar.YEAR), recordCalendar.get(Calendar.MONTH) - 2, 1);
        endCalendar.set(recordCalendar.get(Calendar.YEAR), recordCalendar.get(Calendar.MONTH), recordCalendar.getActualMaximum(Calendar.DAY_OF_MONTH));
        requestCalendarInquiry();
        initFishTabs();
        ArrayList<PlaybackScaleBean> speedList = new ArrayList<>();
        if (capability.isSupportSpeed()) {
            // Operation 34 is the speed operation also sent by onSpeedSelected, here with ratio
            // 1/1; the device's scale list then fills the adapter.
            windowController.doOperation(new int[]{mainWindowIndex, subWindowIndex}, 34, 1, 1, 0L);
            speedList.addAll(appContext.devGetPlaybackScaleCapability(deviceIds[0], listType));
            Logger.info(logTag, "get the scale Capability list, the size is " + speedList.size());
        } else {
            // Without speed support the list holds a single 1/1 entry.
            speedList.add(new PlaybackScaleBean(1, 1));
        }
        speedAdapter = new PlaybackSpeedAdapter(PlaybackSyncActivity.this, speedList);
        speedAdapter.setOnSpeedSelectedListener(this);
        initPlaybackWindows();
        refreshRecordTimeline();
        // The orientation listener is turned off once the player is set up.
        orientationListener.disable();
    }

    @Override
    public void bindViews() {
        // initVideoPager must run before initTabBar, whose posted margin task reads videoPager's
        // height.
        initTitleBar();
        initVideoPager();
        initTabBar();
        initDatePicker();
        initTimeAxis();
        initSnapshotLayout();
        initFishButton();
        initTypeLayout();
        initFlowSize();
        initViewStates();

        // Marks the title center, traffic label and tab bar as the views that hide and show
        // together.
        setConcealableViews(false,
                findViewById(R.id.title_bar_center_layout),
                flowLayout,
                findViewById(R.id.concealable_tab_bar_layout));
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_playback_sync;
    }

    @Override
    protected boolean isTimeRelative() {
        return false;
    }

    @Override
    public void onRecordToggled(int windowIndex) {
        int state = getRecordStatusCode();
        // Stops before starting when storage is short, so neither sensor begins recording.
        if (state != 1 && !FileStorageUtils.hasEnoughSpace()) {
            showWarningToast(getString(R.string.record_failure_disk_full));
            return;
        }
        if (state == 1) {
            windowController.doOperation(new int[]{mainWindowIndex, subWindowIndex}, 8);
        } else {
            // When a playback time is known, both windows are first sent operation 4 with it, the
            // same operation onScrollEndTime uses to seek, and then both start recording.
            if (playbackTimeSeconds > 0) {
                windowController.doOperation(new int[]{mainWindowIndex, subWindowIndex}, 4, -1, -1, playbackTimeSeconds);
            }
            windowController.recordDoubleSensor(new int[]{mainWindowIndex, subWindowIndex});
        }
    }

    /**
     * Maps an axis-based epoch time back to device time. Times in daylight saving lose the offset,
     * and times in the skipped hour just after the start snap to the start. In the southern branch
     * daylight saving spans the year end, so the test uses OR. Northern example with offset
     * 3600000: start + 1800 returns start, start + 7200 returns start + 3600, and exactly start +
     * 3600 is returned unchanged.
     */
    public long removeDstOffset(long seconds) {
        if (dstInfo != null && dstInfo.useDayLightSaving()) {
            if (dstInfo.inNorthern()) {
                if (seconds > dstInfo.getStartTime() + 3600 && seconds <= dstInfo.getEndTime() + 3600) {
                    return seconds - dstInfo.getDstOffset() / 1000;
                }
                if (seconds < dstInfo.getStartTime() + 3600 && seconds > dstInfo.getStartTime()) {
                    return dstInfo.getStartTime();
                }
            } else {
                if (seconds > dstInfo.getStartTime() + 3600 || seconds <= dstInfo.getEndTime() + 3600) {
                    return seconds - dstInfo.getDstOffset() / 1000;
                }
                if (seconds < dstInfo.getStartTime() + 3600 && seconds > dstInfo.getStartTime()) {
                    return dstInfo.getStartTime();
                }
            }
        }
        return seconds;
    }

    @Override
    public void onPlayerStatusChanged(int windowId, IPCAppBaseConstants.PlayerAllStatus status) {
        // Only the main window's search states drive the axis; the sub window's results are read
        // from the controller when the main window reports.
        if (windowId != mainWindowIndex) return;
        switch (status.searchVideoStatus) {
            case 0:
                timeAxis.setState(TimeAxisLayout.State.INIT);
                break;
            // The type buttons are disabled while a search runs and enabled again when it
            // finishes, whatever the result.
            case 1:
                ViewUtils.setViewsEnabled(false, typeMoveLayout);
                ViewUtils.setViewsEnabled(false, typeTimingLayout);
                break;
            case 2:
                Logger.debug(logTag, "#### SearchVideoFinishReason: " + status.searchVideoFinishReason);
                ViewUtils.setViewsEnabled(true, typeMoveLayout);
                ViewUtils.setViewsEnabled(true, typeTimingLayout);
                // A non-zero finish reason leaves the axis in its initial state with no ranges.
                if (status.searchVideoFinishReason != 0) {
                    timeAxis.setState(TimeAxisLayout.State.INIT);
                } else {
                    List<PlaybackSearchVideoItemInfo> mainList = windowController.getSearchVideoResult(mainWindowIndex);
                    List<PlaybackSearchVideoItemInfo> subList = windowController.getSearchVideoResult(subWindowIndex);
                    SparseArray<List<PlaybackSearchVideoItemInfo>> allResults = new SparseArray<>();
                    allResults.append(0, mainList);
                    allResults.append(1, subList);
                    Logger.debug(logTag, "#### updateTimeAxis SearchVideoResult: " + mainList.size() + " size: " + subList.size());
                    // The daylight-saving info is fetched for the shown day's year before the
                    // range conversion, which depends on dstActive, dstEndSeconds and dstInfo.
                    dstInfo = appContext.devGetDSTInfo(deviceIds[0], recordCalendar.get(Calendar.YEAR));
                    dstActive = isDstEndOnDay();
                    if (dstActive) {
                        Calendar calendar = getCalendarNow();
                        calendar.setTimeInMillis(dstInfo.getEndTime() * 1000);
                        // For a daylight-saving end at 01:30 the marker is drawn at 1:30 and
                        // dstEndSeconds becomes 2 * 3600 + 1800 = 9000.
                        timeAxis.setDstEndMarker(true, calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE));
                        dstEndSeconds = (calendar.get(Calendar.HOUR_OF_DAY) + 1) * 3600 + calendar.get(Calendar.MINUTE) * 60;
                    } else {
                        timeAxis.setDstEndMarker(false, 0, 0);
                        dstEndSeconds = 0;
                    }
                    if (isDstStartOnDay()) {
                        Calendar calendar = getCalendarNow();
                        calendar.setTimeInMillis(dstInfo.getStartTime() * 1000);
                        // On the start day the skipped hour is shaded from the transition onward,
                        // so a change at 02:00 shades 7200 to 10800.
                        int startSeconds = calendar.get(Calendar.HOUR_OF_DAY) * 3600 + calendar.get(Calendar.MINUTE) * 60;
                        int endSeconds = (calendar.get(Calendar.HOUR_OF_DAY) + 1) * 3600 + calendar.get(Calendar.MINUTE) * 60;
                        timeAxis.setDstRange(true, startSeconds, endSeconds);
                    } else {
                        timeAxis.setDstRange(false, 0, 0);
                    }
                    // A finished search resets the position and then selects every event type the
                    // device reports, or none when it reports nothing.
                    updateTimeAxisData(allResults, true);
                    int[] eventTypes = appContext.albumGetEventType(windowController.getDeviceId(getSelectedWindow()), listType);
                    if (eventTypes != null) {
                        windowController.setPlaybackEventType(eventTypes, eventTypes.length);
                    } else {
                        windowController.setPlaybackEventType(new int[0], 0);
                    }
                    updateEventTypeTabs();
                }
                break;
            // Refreshes the ranges the same way as a finished search, but without moving the
            // playback position or changing the event-type selection.
            case 3: {
                List<PlaybackSearchVideoItemInfo> mainList = windowController.getSearchVideoResult(mainWindowIndex);
                List<PlaybackSearchVideoItemInfo> subList = windowController.getSearchVideoResult(subWindowIndex);
                SparseArray<List<PlaybackSearchVideoItemInfo>> allResults = new SparseArray<>();
                allResults.append(0, mainList);
                allResults.append(1, subList);
                dstInfo = appContext.devGetDSTInfo(deviceIds[0], recordCalendar.get(Calendar.YEAR));
                dstActive = isDstEndOnDay();
                if (dstActive) {
                    Calendar calendar = getCalendarNow();
                    calendar.setTimeInMillis(dstInfo.getEndTime() * 1000);
                    timeAxis.setDstEndMarker(true, calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE));
                    dstEndSeconds = (calendar.get(Calendar.HOUR_OF_DAY) + 1) * 3600 + calendar.get(Calendar.MINUTE) * 60;
                } else {
                    timeAxis.setDstEndMarker(false, 0, 0);
                    dstEndSeconds = 0;
                }
                if (isDstStartOnDay()) {
                    Calendar calendar = getCalendarNow();
                    calendar.setTimeInMillis(dstInfo.getStartTime() * 1000);
                    int startSeconds = calendar.get(Calendar.HOUR_OF_DAY) * 3600 + calendar.get(Calendar.MINUTE) * 60;
                    int endSeconds = (calendar.get(Calendar.HOUR_OF_DAY) + 1) * 3600 + calendar.get(Calendar.MINUTE) * 60;
                    timeAxis.setDstRange(true, startSeconds, endSeconds);
                } else {
                    timeAxis.setDstRange(false, 0, 0);
                }
                updateTimeAxisData(allResults, false);
                updateEventTypeTabs();
                break;
            }
        }
    }

    @Override
    protected IPCAppEvent.AppEventHandler createEventHandler() {
        appEventHandler = new PlaybackEventHandler();
        return appEventHandler;
    }

    @Override
    public void onSoundToggled(int id) {
        // Turns both windows up to volume 10 when both are silent, and down to 0 otherwise; a
        // negative volume matches neither branch.
        float currentVolume = getCurrentVolume();
        if (currentVolume == 0) {
            windowController.doOperation(new int[]{subWindowIndex}, 18, 10, -1, -1L);
            windowController.doOperation(new int[]{mainWindowIndex}, 18, 10, -1, -1L);
        } else if (currentVolume > 0) {
            windowController.doOperation(new int[]{subWindowIndex}, 18, 0, -1, -1L);
            windowController.doOperation(new int[]{mainWindowIndex}, 18, 0, -1, -1L);
        }
    }

    /**
     * Limits the inquiry to the scrolled month, from its first day to its last day.
     */
    @Override
    public void onMonthChanged(int year, int month) {
        startCalendar.set(year, month, 1);
        endCalendar.set(year, month, startCalendar.getActualMaximum(Calendar.DAY_OF_MONTH));
        requestCalendarInquiry();
    }

    @Override
    public void onChannelConnecting(int volume) {
        // While connecting, only the play control is marked pending; all controls are disabled.
        updateControlStates(new PlaybackFlags(false, true),
                new PlaybackFlags(false),
                new PlaybackFlags(false),
                new PlaybackFlags(false),
                new PlaybackFlags(false, volume == 0),
                new PlaybackFlags(false));
    }

    @Override
    protected void scheduleHideSnapshotGuide() {
        // Removing the queued task first restarts the three-second countdown when thumbnails
        // arrive in quick succession.
        uiHandler.removeCallbacks(hideSnapshotIconTask);
        uiHandler.postDelayed(hideSnapshotIconTask, 3000);
    }

    @Override
    public void onPlayerReset() {
    }

    @Override
    public void onSnapshotRequested(int id) {
        // Plays the loaded sound with id 1 at full volume once, then captures both windows.
        soundPool.play(1, 1f, 1f, 0, 0, 1f);
        windowController.snapshotDoubleSensor(new int[]{mainWindowIndex, subWindowIndex});
    }

    @Override
    public void onVideoStarted(int windowIndex) {
        // Only window index 6 arms the resume, and only when none is pending already.
        if (6 == windowIndex && !resumePending) {
            resumePending = true;
            resumeTime = playbackTimeSeconds;
        }
    }

    @Override
    public void onPlaybackStopped() {
    }

    @Override
    public void onDateSet(TPDatePickerDialog dialog, int year, int monthOfYear, int dayOfMonth) {
        // Reloads the timeline only when the picked day differs from the shown one; the panel is
        // closed in either case.
        if (recordCalendar.get(Calendar.YEAR) != year
                || recordCalendar.get(Calendar.MONTH) != monthOfYear
                || recordCalendar.get(Calendar.DAY_OF_MONTH) != dayOfMonth) {
            recordCalendar.set(year, monthOfYear, dayOfMonth);
            updateDateText(recordCalendar.getTimeInMillis());
            refreshRecordTimeline();
        }
        setMotorMode(0);
        setControlsVisible(false);
    }

    /**
     * Seeks both windows to where a drag stopped. Inside the repeated hour the label shows the
     * time one offset earlier; the epoch target is midnight plus the axis second, passed through
     * removeDstOffset, minus the offset once more inside the repeated hour.
     */
    @Override
    public void onScrollEndTime(int seconds, boolean inDstHour) {
        pendingSeekSeconds = seconds;
        if (inDstHour && dstInfo != null) {
            updateTimeDisplay(seconds - dstInfo.getDstOffset() / 1000, false);
        } else if (dstActive) {
            updateTimeDisplay(seconds, isInDstHour(seconds));
        } else {
            updateTimeDisplay(seconds, false);
        }
        // Brings recordCalendar back to midnight so the target is the start of the day plus the
        // axis second. Without a time-zone change, axis second 36000 gives midnight plus ten
        // hours.
        clearTimeOfDay(recordCalendar);
        long playbackTime = recordCalendar.getTimeInMillis() / 1000 + seconds;
        playbackTime = removeDstOffset(playbackTime);
        if (inDstHour && dstInfo != null) {
            playbackTime -= dstInfo.getDstOffset() / 1000;
        }
        windowController.doOperation(new int[]{mainWindowIndex, subWindowIndex}, 4, -1, -1, playbackTime);
    }

    /**
     * Moves the axis to the playback time reported by either window and records it in
     * playbackTimeSeconds.
     */
    @Override
    public void onPlayerStatusUpdated(int windowId, IPCAppBaseConstants.PlayerAllStatus status) {
        long playTime = status.playTime;
        Calendar startCal = createCalendarWithTime(recordCalendar.get(Calendar.YEAR), recordCalendar.get(Calendar.MONTH),
                recordCalendar.get(Calendar.DAY_OF_MONTH), 0, 0, 0);
        Calendar endCal = createCalendarWithTime(recordCalendar.get(Calendar.YEAR), recordCalendar.get(Calendar.MONTH),
                recordCalendar.get(Calendar.DAY_OF_MONTH), 23, 59, 59);
        long playTimeMillis = playTime * 1000;
        // Reports outside the shown day are dropped, so playback running into another day does not
        // move the indicator.
        if (playTimeMillis < startCal.getTimeInMillis()) return;
        if (playTimeMillis > endCal.getTimeInMillis()) return;
        if (status.isPlayTimeInDST) {
            // The offset here is added in milliseconds; a missing dstInfo adds nothing.
            playTimeMillis += dstInfo != null ? dstInfo.getDstOffset() : 0L;
        }
        Calendar calendar = getCalendarNow();
        calendar.setTimeInMillis(playTimeMillis);
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        int minute = calendar.get(Calendar.MINUTE);
        int second = calendar.get(Calendar.SECOND);
        // playbackTimeSeconds keeps the reported time before any daylight-saving shift.
        playbackTimeSeconds = playTime;
        int secondsInDay = hour * 60 * 60 + minute * 60 + second;
        // After the daylight-saving end the time of day is shifted by the offset, matching how
        // updateTimeAxisData lays out those ranges.
        if (dstActive && dstInfo != null && playTime > dstInfo.getEndTime()) {
            secondsInDay = secondsInDay + dstInfo.getDstOffset() / 1000;
        }
        // With pendingSeekSeconds at 36000, a report of 35990 is skipped and 36002 moves the
        // indicator.
        if (secondsInDay >= pendingSeekSeconds && !resumePending) {
            timeAxis.setCurrentTime(secondsInDay);
        }
        // A resume request is honoured only when the reported time has drifted more than 64
        // seconds from the saved resume time; the flag is kept until loading is at least 96, so
        // the check runs once, on a stream that has mostly loaded.
        if (resumePending && status.loadingProgress >= 96) {
            if (Math.abs(resumeTime - playTime) > 64) {
                seekListener.onPlaybackTimeChanged(getSelectedWindow(), resumeTime);
            }
            resumePending = false;
        }
    }

    @Override
    public void onScrollTime(int seconds, boolean isAxisTouch, boolean inDstHour) {
        // Only touch scrolls record a pending seek; scrolls reported with isAxisTouch false only
        // update the label.
        if (isAxisTouch) {
            pendingSeekSeconds = seconds;
        }
        if (inDstHour && dstInfo != null) {
            updateTimeDisplay(seconds - dstInfo.getDstOffset() / 1000, false);
        } else if (dstActive) {
            updateTimeDisplay(seconds, isInDstHour(seconds));
        } else {
            updateTimeDisplay(seconds, false);
        }
    }

    @Override
    public int getScaleOffset(VideoCellView view) {
        return 0;
    }

    @Override
    public int getSelectedWindow() {
        // The sub window is the selected window, so the album calendar, the event types, the title
        // and the seekListener calls use index 1.
        return subWindowIndex;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.playback_type_timing_layout) {
            toggleEventType(1);
        } else if (id == R.id.playback_type_move_layout) {
            toggleEventType(2);
        } else if (id == R.id.playback_date_pick_tv) {
            if (!isPanelVisible) {
                setControlsVisible(true);
            }
        } else if (id == R.id.playback_date_pick_last_day_iv) {
            // Steps back one day and keeps the picker on the same day as the label.
            recordCalendar.add(Calendar.DATE, -1);
            updateDateText(recordCalendar.getTimeInMillis());
            refreshRecordTimeline();
            datePicker.setDate(recordCalendar);
        } else if (id == R.id.playback_date_pick_next_day_iv) {
            final Calendar today = getCalendarNow();
            // Compares the day with today, so the next-day arrow stops at today.
            boolean isToday = recordCalendar.get(Calendar.YEAR) == today.get(Calendar.YEAR)
                    && recordCalendar.get(Calendar.MONTH) == today.get(Calendar.MONTH)
                    && recordCalendar.get(Calendar.DAY_OF_MONTH) == today.get(Calendar.DAY_OF_MONTH);
            if (!isToday) {
                recordCalendar.add(Calendar.DATE, 1);
                updateDateText(recordCalendar.getTimeInMillis());
                refreshRecordTimeline();
                datePicker.setDate(recordCalendar);
            }
        } else if (id == R.id.playback_sync_speed_layout) {
            setMotorMode(0);
        } else if (id == R.id.playback_date_pick_shader) {
            if (isPanelVisible) {
                setControlsVisible(false);
            }
        } else if (id == R.id.tab_bar_snapshot_iv) {
            seekListener.onSnapshotRequested(getSelectedWindow());
        } else if (id == R.id.tab_bar_record_iv) {
            seekListener.onRecordToggled(getSelectedWindow());
        } else if (id == R.id.tab_bar_play_iv) {
            // Arms the resume with the current time before toggling playback.
            if (!resumePending) {
                resumePending = true;
                resumeTime = playbackTimeSeconds;
            }
            seekListener.onPlayToggled(getSelectedWindow());
        } else if (id == R.id.tab_bar_speed_iv) {
            // Tapping the speed icon with the speed panel open closes it; otherwise any open panel
            // is closed first and the speed panel, mode 3, is opened.
            if (activePanel != 3) {
                setMotorMode(0);
                setMotorMode(3);
            } else {
                setMotorMode(0);
            }
        } else if (id == R.id.tab_bar_sound_iv) {
            seekListener.onSoundToggled(getSelectedWindow());
        } else if (id == R.id.playback_sync_fish_button) {
            // The fisheye button works the same way with panel mode 6.
            if (activePanel != 6) {
                setMotorMode(0);
                setMotorMode(6);
            } else {
                setMotorMode(0);
            }
        } else if (id == R.id.playback_fish_tab_top_tv) {
            // The tabs send mount type codes 2, 3 and 4 for the sub window, the same codes the tab
            // styler array uses.
            seekListener.onMountTypeChanged(subWindowIndex, 2);
        } else if (id == R.id.playback_fish_tab_wall_tv) {
            seekListener.onMountTypeChanged(subWindowIndex, 3);
        } else if (id == R.id.playback_fish_tab_desk_tv) {
            seekListener.onMountTypeChanged(subWindowIndex, 4);
        } else if (id == R.id.playback_fish_pack_up_iv) {
            setMotorMode(0);
        }
    }

    /**
     * Undoes the setup in reverse: resets the playback type set in initPlaybackWindows, stops both
     * windows, and unregisters the handler registered in initPlayer.
     */
    @Override
    protected void onDestroy() {
        windowController.setPlaybackType(0);
        seekListener.onStopRequested(new int[]{mainWindowIndex, subWindowIndex});
        appContext.unregisterEventListener(albumEventHandler);
        super.onDestroy();
    }

    @Override
    public boolean onGetIfMultiProgram() {
        return true;
    }

    /**
     * Program ids are channel ids plus one, so program 3 is channel 2. A channel with fisheye
     * support goes to slot 1 and any other to slot 0, including channels not found; the view is
     * attached to the matching cell only if that cell already exists.
     */
    @Override
    public int onProgramAddWithProgramId(int programId, TPVideoView videoView) {
        int channelId = programId - 1;
        int index = 0;
        for (ChannelBean bean : appContext.devGetDeviceBeanById(deviceIds[0], listType).getChannelList()) {
            if (bean.getChannelID() == channelId) {
                index = bean.isSupportFishEye() ? 1 : 0;
                break;
            }
        }
        videoViews[index] = videoView;
        VideoCellView cell = dualSensorPagerAdapter.getCell(getCellIndex(index));
        if (cell != null) {
            cell.setVideoView(videoView);
        }
        return 0;
    }

    @Override
    protected void onStop() {
        // Leaving the screen arms a resume with the current time, so once playback reloads past
        // 96% it is sent back if it drifted.
        if (!resumePending) {
            resumePending = true;
            resumeTime = playbackTimeSeconds;
        }
        super.onStop();
    }

    @Override
    public void onWindowChanged(int position, int windowCount) {
    }

    @Override
    protected void showSnapshotThumb(boolean isVideo, String path) {
        int delay = 0;
        // Shows each window's recording or snapshot file side by side; recordings wait 300 ms
        // before the thumbnail appears, and snapshots are shown on the next pass of the message
        // queue.
        if (isVideo) {
            String mainVideoPath = windowController.getPlayerStatus(mainWindowIndex, false, false).recordUrl;
            String subVideoPath = windowController.getPlayerStatus(subWindowIndex, false, false).recordUrl;
            ImageLoader.getInstance().displayImage(ImageDownloader.Scheme.FILE.wrap(mainVideoPath), (ImageView) findViewById(R.id.snapshot_picture_normal_iv));
            ImageLoader.getInstance().displayImage(ImageDownloader.Scheme.FILE.wrap(subVideoPath), (ImageView) findViewById(R.id.snapshot_picture_fish_iv));
            delay = 300;
        } else {
            String mainImagePath = windowController.getPlayerStatus(mainWindowIndex, false, false).snapshotUrl;
            String subImagePath = windowController.getPlayerStatus(subWindowIndex, false, false).snapshotUrl;
            ImageLoader.getInstance().displayImage(ImageDownloader.Scheme.FILE.wrap(mainImagePath), (ImageView) findViewById(R.id.snapshot_picture_normal_iv));
            ImageLoader.getInstance().displayImage(ImageDownloader.Scheme.FILE.wrap(subImagePath), (ImageView) findViewById(R.id.snapshot_picture_fish_iv));
        }

        snapshotPictureLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                snapshotPictureLayout.setVisibility(View.VISIBLE);
                // The record badge appears only for recordings, and the hide timer starts once the
                // thumbnail is visible.
                ViewUtils.setVisibilities(isVideo ? View.VISIBLE : View.GONE, findViewById(R.id.snapshot_record_icon_iv));
                scheduleHideSnapshotGuide();
            }
        }, delay);
    }

    @Override
    public void onIdle() {
    }

    @Override
    public boolean canSwipeWindow(int x, int y, int id) {
        return true;
    }

    @Override
    public void onChannelPlaying(int recordState, int volume) {
        // While playing, play is enabled and pending, while snapshot and record need both channels
        // active, record being pending while recording. Sound is enabled only at normal speed or
        // before speedAdapter exists, and pending when the volume is 0.
        updateControlStates(new PlaybackFlags(true, true),
                new PlaybackFlags(!channelMismatch),
                new PlaybackFlags(!channelMismatch, !channelMismatch && recordState == 1),
                new PlaybackFlags(capability.isSupportSpeed()),
                new PlaybackFlags(speedAdapter == null || speedAdapter.isNormalSpeedSelected(), volume == 0),
                new PlaybackFlags(true));
    }

    @Override
    public void onSpeedSelected(int speedIndex) {
        // Updates the selection and the speed icon, closes the panel, and sends the chosen ratio
        // to both windows; a 2/1 entry sends numerator 2 and denominator 1.
        speedAdapter.selectScale(speedIndex);
        ViewUtils.setImageResourceIfPresent(speedIcon, speedAdapter.getSpeedIconRes(speedIndex, true, true));
        setMotorMode(0);
        PlaybackScaleBean scale = speedAdapter.getScale(speedIndex);
        Logger.info(logTag, "change playback speed to:" + scale.getNumerator() + "/" + scale.getDenominator());
        windowController.doOperation(new int[]{mainWindowIndex, subWindowIndex}, 34, scale.getNumerator(), scale.getDenominator(), 1L);
    }

    @Override
    protected void handleStatusChangeModules(int windowId, IPCAppBaseConstants.PlayerAllStatus status) {
        super.handleStatusChangeModules(windowId, status);
        // Refreshes the timestamp on each status change. Past dstEndSeconds the offset is taken
        // off without the symbol, so with offset 3600000 and dstEndSeconds 9000, axis second 10000
        // shows 6400 (01:46:40); up to it the repeated hour is marked.
        if (dstActive && dstInfo != null) {
            int currentSeconds = timeAxis.getCurrentTime();
            if (currentSeconds > dstEndSeconds) {
                updateTimeDisplay(currentSeconds - dstInfo.getDstOffset() / 1000, false);
            } else {
                updateTimeDisplay(currentSeconds, isInDstHour(currentSeconds));
            }
        } else {
            updateTimeDisplay(timeAxis.getCurrentTime(), false);
        }
        // When bit 0x80000 of the changed modules is set, the open fisheye fragment is synced to
        // the reported mode; tab 2 uses the top-mounted fragment, and tabs 3 and 4 share the
        // wall-mounted one.
        if ((status.statusChangeModule & 0x80000) > 0) {
            switch (selectedFishTab) {
                case 2:
                    FishFragment topFragment = (FishTopMountedFragment) getSupportFragmentManager().findFragmentByTag(FishTopMountedFragment.TAG);
                    if (topFragment != null) topFragment.selectMode(getFishPlaybackDisplayMode(status.fishEyeMode));
                    break;
                case 3:
                case 4:
                    FishFragment wallFragment = (FishWallMountedFragment) getSupportFragmentManager().findFragmentByTag(FishWallMountedFragment.TAG);
                    if (wallFragment != null) wallFragment.selectMode(getFishPlaybackDisplayMode(status.fishEyeMode));
                    break;
            }
        }
    }

    /**
     * On a successful reply to the authentication request, the selected device is marked
     * authenticated and both windows get operation 0; a failure shows the password error. A
     * thumbnail event with param0 5 shows the cached video thumbnail, and 6 shows the error
     * message for param1.
     */
    class PlaybackEventHandler extends VideoActivity.AppEventReceiver {
        PlaybackEventHandler() {
            super();
        }

        @Override
        public void onEventMainThread(IPCAppEvent.AppEvent msg) {
            if (authEventId == msg.id) {
                dismissLoadingDialog();
                if (msg.param0 == 0) {
                    appContext.AppConfigUpdateIsAuthenticationCompleted(true, windowController.getDeviceId(getSelectedWindow()));
                    windowController.doOperation(new int[]{mainWindowIndex, subWindowIndex}, 0);
                } else {
                    showDevicePasswordError();
                }
            }
            if (msg.id == thumbEventId) {
                if (msg.param0 == 5) {
                    showSnapshotThumb(true, appContext.downloaderGetCachedVideoThumb(thumbCacheKey));
                } else if (msg.param0 == 6) {
                    showWarningToast(appContext.getErrorMessage(msg.param1));
                }
            }
        }
    }
}
