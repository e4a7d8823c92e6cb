/*
 * Drives day-by-day playback of recorded camera video. The user picks a date with a calendar
 * dialog or the previous and next day arrows, and the window controller searches that day's
 * recordings. The segments it returns are drawn on a TimeAxisLayout as seconds from the record
 * day's midnight. Scrolling the axis turns a position back into epoch seconds, corrected for
 * daylight saving through DstInfoBean, and sends it to the selected playback window; player status
 * callbacks move the axis forward in return. mRecordCalendar, mDstInfoBean, mDstEndInDay and
 * mUpdateTimeAxisThreshold tie these paths together, so DST data must be reloaded after each
 * finished search and before updateTimeAxis runs. Speed and event-type filters, fish-eye panels,
 * SD card or hard disk hints, and the download, LAN list and preview screens are handled here as
 * well.
 */
package com.jaltatia.ipc.ui.playback;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.jaltatia.datepickerlibrary.date.AbstractDayMessageHandler;
import com.jaltatia.datepickerlibrary.date.DateFormatUtils;
import com.jaltatia.datepickerlibrary.date.TPDatePickerDialog;
import com.jaltatia.foundation.DeviceUtils;
import com.jaltatia.foundation.Logger;
import com.jaltatia.ipc.app.IPCAppBaseConstants;
import com.jaltatia.ipc.app.IPCApplication;
import com.jaltatia.ipc.app.PreferenceUtils;
import com.jaltatia.ipc.bean.DeviceBean;
import com.jaltatia.ipc.bean.DeviceStorageInfo;
import com.jaltatia.ipc.bean.DstInfoBean;
import com.jaltatia.ipc.bean.IPCAppEvent;
import com.jaltatia.ipc.bean.PlaybackScaleBean;
import com.jaltatia.ipc.bean.PlaybackSearchVideoItemInfo;
import com.jaltatia.ipc.bean.VideoConfigureBean;
import com.jaltatia.ipc.common.PreviewTabStyler;
import com.jaltatia.ipc.common.TimeAxisLayout;
import com.jaltatia.ipc.common.VideoActivity;
import com.jaltatia.ipc.common.VideoCellView;
import com.jaltatia.ipc.foundation.ViewUtils;
import com.jaltatia.ipc.ui.album.AlbumActivity;
import com.jaltatia.ipc.ui.deviceSetting.base.DeviceSettingModifyActivity;
import com.jaltatia.ipc.ui.fish.FishFragment;
import com.jaltatia.ipc.ui.fish.FishTopMountedFragment;
import com.jaltatia.ipc.ui.fish.FishWallMountedFragment;
import com.jaltatia.ipc.ui.preview.PreviewActivity;
import com.jaltatia.ipc.util.DataRecordUtils;
import com.jaltatia.ipc.util.DeviceStorageManager;
import com.jaltatia.ipc.util.IpcCommonUtils;
import com.jaltatia.ipc.util.SpanUtils;
import com.jaltatia.vigi.R;

import kotlin.jvm.functions.Function1;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

import kotlin.Unit;

/**
 * Acts as its own listener for axis, date picker and speed events. Fields it uses but does not
 * declare, such as mRecordCalendar, mWindowController, mSeekListener, mMotorMode and the panel
 * views, come from its superclass chain.
 */
public class PlaybackActivity extends PlaybackBaseActivity implements TimeAxisLayout.TimeChangeListener, TPDatePickerDialog.DateSetListener, PlaybackSpeedAdapter.OnSpeedSelectedListener, TPDatePickerDialog.DatePickerCallback {

    private final static String TAG = "PlaybackActivity";
    /**
     * Intent extra that only startRecreate sets. onNewIntent reads it to rebind the window
     * controller, and onSaveInstanceState writes the current flag under the same key.
     */
    public static final String EXTRA_IS_RECREATE = "IS_RECREATE";

    private TimeAxisLayout mTimeAxisLayout;
    private ImageView mSaveButton;
    private View mTypeMoveLayout;
    private View mTypeTimingLayout;
    private TextView mTimestampView;
    /**
     * Id returned by devReqGetCondenseVideoInterval. PlaybackAppEventHandler compares incoming
     * event ids with it and then either opens RecordDownloadActivity or shows the error.
     */
    private int mCondenseRequestID;
    private DeviceBean mDeviceBean;
    private ViewGroup mGotoPreviewLayout;
    private ArrayList<DeviceStorageInfo> mStorageInfos;
    /**
     * Id of the pending hard disk info request, which only NVR devices send. An event with this id
     * is passed to handleStorageInfoEvent.
     */
    private int mHardDiskRequestID;
    /**
     * Axis position in seconds below which player status updates leave the axis cursor alone. A
     * user scroll sets it, so a late play time cannot pull the cursor back behind where the user
     * dropped it. It is reset to -1, which every position passes, on resume, on every date text
     * change, and when the selected channel reports status 0, 5 or 6.
     */
    private int mUpdateTimeAxisThreshold = -1;
    private DeviceStorageManager mDeviceStorageManager;
    /**
     * DST rules for the record year. Each finished search, and bindViews after one, reloads them
     * through devGetDSTInfo, and the field is null before that, so every DST helper checks for
     * null first.
     */
    private DstInfoBean mDstInfoBean;
    /**
     * Set once a search for the day has finished with usable results. bindViews checks it so that
     * binding the views again redraws the axis from the stored result instead of leaving it empty.
     */
    private boolean mSearchVideoFinished = false;
    /**
     * Lets the timeline scroll analytics event be sent only once per gesture. onScrollTime sets it
     * and onScrollEndTime clears it.
     */
    private boolean mRecordEventReported = false;
    /**
     * Epoch seconds of the position last scrolled to or reported by the player. The save button
     * passes it to RecordDownloadActivity as the start point.
     */
    private long mCurrentWindowPlayTime;
    /**
     * True when the DST end instant falls strictly inside the record day. The axis then shows an
     * end marker, and later segments are shifted by the DST offset.
     */
    private boolean mDstEndInDay = false;
    /**
     * Axis second one hour after the DST end's hour and minute, for example 14400 for an end at
     * 03:00, or 0 when DST does not end today. isInDstHour treats it as the upper edge of the
     * repeated hour.
     */
    private int mDSTEndTimeInSecond = 0;
    /**
     * Result of getDstStatus stored for the current day, refreshed with each search result. The
     * save button uses it to shift the LAN video list range.
     */
    private int mDstStatus = 0;

    /**
     * Whether the latest intent came from startRecreate. It is copied into the saved instance
     * state.
     */
    private boolean mIsRecreate = false;
    /**
     * Pause request flag. The play button, onStop and onVideoStarted with window 6 set it. While
     * it is set, player updates and updateTimeAxis leave the cursor where it is, and
     * onPlayerStatusUpdated clears it after its drift check.
     */
    private boolean mPausePlay = false;
    /**
     * Epoch seconds captured whenever mPausePlay turns on. It is the target of the drift check in
     * onPlayerStatusUpdated.
     */
    private long mPlaybackPausedTime = mPlaybackTime;

    /**
     * Supplies the date picker's per-day marks from album data loaded by inquireAlbumDates. The
     * picker highlights days in the theme color, and 0 is returned as the default color.
     */
    private AbstractDayMessageHandler handler = new AbstractDayMessageHandler() {

        @Override
        protected int getHighlightColor() {
            return getResources().getColor(R.color.theme_highlight_on_bright_bg);
        }

        @Override
        protected int getDefaultColor() {
            return 0;
        }

        @Override
        public int getDayMessage(int year, int month, int day) {
            Calendar calendar = createCalendar(year, month, day);
            // Only the first channel id is checked, so for a multi-channel request only recordings
            // on that channel mark a day.
            boolean hasRecord = mAppContext.albumHasItemInfoOnDate(
                    mWindowController.getDeviceId(getSelectedWindow()), calendar.getTimeInMillis(), mListType, 0, mChannelIds[0]);
            // Returns 2 for a day that has album items and 1 for a day that has none.
            return hasRecord ? 2 : 1;
        }
    };

    /**
     * Handles album events, but only the reply whose id matches the latest calendar inquiry stored
     * in mPendingWindow. Replies to earlier inquiries are ignored after a newer one is sent.
     */
    private IPCAppEvent.AlbumEventHandler mAlbumEventHandler = new IPCAppEvent.AlbumEventHandler() {
        @Override
        public void onEventMainThread(IPCAppEvent.AlbumEvent event) {
            if (event.id == mPendingWindow) {
                // Clearing the id makes a repeated event with the same id a no-op.
                mPendingWindow = 0;
                // param0 of 0 is treated as success and redraws the day marks through
                // getDayMessage. On failure param1 is only logged, and the picker keeps its old
                // marks.
                if (event.param0 == 0) {
                    mDatePicker.updateDayPicker();
                    Logger.d(TAG, "### mInquireDateRequestID: ok");
                } else {
                    Logger.d(TAG, "### mInquireDateRequestID: failure: " + event.param1);
                }
            }
        }
    };

    // 将跨越夏令时开始或结束时刻的录像片段拆分为两段
    private void roundHourSeparationBetweenItems(List<PlaybackSearchVideoItemInfo> items) {
        // Builds a new list and then replaces the contents of the list passed in. The caller's
        // list object is therefore changed in place, and the callers see the split items.
        // mDstInfoBean must be non-null; updateTimeAxis only calls this after
        // hasDstTransitionToday, which checks it.
        List<PlaybackSearchVideoItemInfo> newList = new ArrayList<>();
        for (PlaybackSearchVideoItemInfo item : items) {
            if (!item.isStartTimeInDST() && item.isEndTimeInDST()) {
                // An item that starts outside DST and ends inside it crosses the DST start, so it
                // is cut exactly at getStartTime().
                PlaybackSearchVideoItemInfo[] pair = item.separateAtDstStart(mDstInfoBean.getStartTime());
                newList.add(pair[0]);
                newList.add(pair[1]);
            } else if (item.isStartTimeInDST() && !item.isEndTimeInDST()) {
                // An item that starts inside DST and ends outside it crosses the end. It is cut
                // 3600 s after getEndTime(), the same end bound convertDstTime uses for the
                // northern case.
                PlaybackSearchVideoItemInfo[] pair = item.separateAtDstEnd(mDstInfoBean.getEndTime() + 3600L);
                newList.add(pair[0]);
                newList.add(pair[1]);
            } else {
                newList.add(item);
            }
        }
        // The list is cleared and refilled rather than reassigned, because Java passes the
        // reference by value and callers keep their own.
        items.clear();
        items.addAll(newList);
    }

    /**
     * 更新SD卡状态
     */
    private void updateSdCardFormatState(boolean enableFormat) {
        // With enableFormat true a new format is started; with false the code only attaches to a
        // format already in progress, as refreshSdCardStatus does for status 4. Both paths share
        // the three callbacks below and update the same status text view.
        final TextView tvSDCardStatus = findViewById(R.id.playback_sdcard_status_text);
        Function1<Integer, Unit> progressCallback = new Function1<Integer, Unit>() {
            @Override
            public Unit invoke(Integer percent) {
                // The percent fills the formatting string, so progress shows inline in the status
                // text.
                String status = getString(R.string.playback_sdcard_formatting, percent);
                tvSDCardStatus.setText(status);
                return null;
            }
        };
        kotlin.jvm.functions.Function0<Unit> finishedCallback = new kotlin.jvm.functions.Function0<Unit>() {
            @Override
            public Unit invoke() {
                // When the format finishes, the whole SD hint layout is hidden, not only the text.
                findViewById(R.id.playback_sdcard_hint_layout).setVisibility(View.GONE);
                return null;
            }
        };
        kotlin.jvm.functions.Function0<Unit> failedCallback = new kotlin.jvm.functions.Function0<Unit>() {
            @Override
            public Unit invoke() {
                String jumpText = getString(R.string.playback_sdcard_unformatted_highlight);
                // On failure the status text goes back to the unformatted prompt, and its link
                // calls this method again with true, so the user can retry. A dialog built from
                // the micro SD label also reports the failure.
                SpanUtils.applyLinkText(tvSDCardStatus.getContext(), tvSDCardStatus, R.string.playback_sdcard_unformatted, jumpText, new SpanUtils.OnSpanClickListener() {
                    @Override
                    public void onSpanClick() {
                        updateSdCardFormatState(true);
                    }
                });
                String storage = getString(R.string.setting_micro_sdcard);
                String format_failed = getString(R.string.sdcard_dialog_format_Failed, storage);
                showDialogWithMessage(format_failed, R.string.common_ok);
                return null;
            }
        };
        if (enableFormat) {
            mDeviceStorageManager.formatSd(progressCallback, finishedCallback, failedCallback);
        } else {
            mDeviceStorageManager.queryFormatProgress(progressCallback, finishedCallback, failedCallback);
        }
    }


    private void openSdCardSettings() {
        // Stops format progress tracking before leaving for the settings screen. onActivityResult
        // refreshes the SD state for requestCode 7, the same value passed to launchWithBundle
        // here. An empty bundle is sent.
        mDeviceStorageManager.cancelFormat();
        Bundle bundle = new Bundle();
        DeviceSettingModifyActivity.launchWithBundle(this, mDeviceBean.getDeviceID(), mListType, 7, mDeviceBean.getChannelID(), bundle);
    }

    private void hideStickyHint() {
        // findViewById returns null when the inflated layout has no such view, and the hide is
        // then skipped.
        View layout = findViewById(R.id.playback_sdcard_sticky_hint_layout);
        if (layout != null) {
            layout.setVisibility(View.GONE);
        }
    }

    private void initPlaybackData() {
        // The album inquiry covers the first day two months before the record month up to the
        // record month's last day, so the picker has marks for three months. For example, a record
        // date in May gives March 1 to May 31. Calendar is lenient by default, so in January MONTH
        // - 2 rolls back to November of the previous year.
        mStartCalendar.set(mRecordCalendar.get(Calendar.YEAR), mRecordCalendar.get(Calendar.MONTH) - 2, 1);
        // getActualMaximum is read from mRecordCalendar, so the end is the last day of the record
        // month, whether that has 28, 29, 30 or 31 days.
        mEndCalendar.set(mRecordCalendar.get(Calendar.YEAR), mRecordCalendar.get(Calendar.MONTH), mRecordCalendar.getActualMaximum(Calendar.DAY_OF_MONTH));
        inquireAlbumDates();

        ArrayList<PlaybackScaleBean> scaleList = new ArrayList<>();
        // With speed support, operation 34 is sent with numerator 1 and denominator 1, the same
        // operation onSpeedSelected sends with a chosen scale. This puts playback at 1/1 before
        // the capability list is read from devGetPlaybackScaleCapability.
        if (mVideoConfig.isSupportSpeed()) {
            mWindowController.doOperation(new int[]{getSelectedWindow()},
                    34, 1, 1, 0L);
            scaleList.addAll(mAppContext.devGetPlaybackScaleCapability(mDeviceIDs[0], mListType));
            Logger.i(TAG, "get the scale Capability list, the size is " + scaleList.size());
        } else {
            // Without speed support the adapter holds a single 1/1 entry, so the speed list still
            // has something to show.
            scaleList.add(new PlaybackScaleBean(1, 1));
        }
        mSpeedAdapter = new PlaybackSpeedAdapter(this, scaleList);
        mSpeedAdapter.setOnSpeedSelectedListener(this);
        // mCurrentScale starts at 1/1 whatever the capability list contains.
        mCurrentScale = new PlaybackScaleBean(1, 1);

        // The landscape request only happens when the caller asked for it and the screen is not
        // already landscape, which avoids a second rotation.
        if (getIntent().getBooleanExtra("extra_is_landscape", false)
                && !isLandscape()) {
            // 以横屏方式进入时切换为横屏
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }

        refreshRecordTimeline();
    }

    private void inquireAlbumDates() {
        // Per-day state is reset before new album dates are requested. dayRecordCache, the DST end
        // marker and its second bound are cleared, so a new month or day never keeps a stale
        // marker. bindViews and the search callbacks set them again once DST info is reloaded.
        dayRecordCache.clear();
        mDstEndInDay = false;
        if (mTimeAxisLayout != null) {
            mTimeAxisLayout.setDstEndMarker(false, 0, 0);
        }
        mDSTEndTimeInSecond = 0;
        // The range is taken in milliseconds from mStartCalendar and mEndCalendar, so callers set
        // both first, as initPlaybackData and onMonthSettled do. The returned id goes to
        // mPendingWindow, which is what mAlbumEventHandler matches against.
        mPendingWindow = mAppContext.albumReqInquireCalendar(mDeviceIDs[0], mChannelIds,
                mStartCalendar.getTimeInMillis(), mEndCalendar.getTimeInMillis(), mListType, 0);
        Logger.d(TAG, "### mInquireDateRequestID: " + "startTime = " + mStartCalendar.getTimeInMillis() + "; endTime = " + mEndCalendar.getTimeInMillis() + "; mListType: " + mListType);
        // A negative id means the inquiry was not sent. It is only logged, and the day marks stay
        // as they were.
        if (mPendingWindow < 0) {
            Logger.d(TAG, "### mInquireDateRequestID: " + "fail: " + mPendingWindow);
        }
    }

    private boolean isDstStartInDay() {
        // True when the DST start instant, in epoch seconds, lies strictly between 00:00:00 and
        // 23:59:59 of the record day. An instant exactly on either bound counts as outside. The
        // result is false when there is no DST info or daylight saving is off.
        if (mDstInfoBean != null && mDstInfoBean.useDayLightSaving()) {
            Calendar max = createCalendarWithTime(mRecordCalendar.get(Calendar.YEAR), mRecordCalendar.get(Calendar.MONTH), mRecordCalendar.get(Calendar.DATE), 0, 0, 0);
            Calendar min = createCalendarWithTime(mRecordCalendar.get(Calendar.YEAR), mRecordCalendar.get(Calendar.MONTH), mRecordCalendar.get(Calendar.DATE), 23, 59, 59);
            if (max.getTimeInMillis() / 1000 < mDstInfoBean.getStartTime() && min.getTimeInMillis() / 1000 > mDstInfoBean.getStartTime()) {
                return true;
            } else {
                return false;
            }
        }
        return false;
    }

    private boolean isDstEndInDay() {
        // Same test as isDstStartInDay, applied to getEndTime(). Callers use it to set
        // mDstEndInDay.
        if (mDstInfoBean != null && mDstInfoBean.useDayLightSaving()) {
            Calendar max = createCalendarWithTime(mRecordCalendar.get(Calendar.YEAR), mRecordCalendar.get(Calendar.MONTH), mRecordCalendar.get(Calendar.DATE), 0, 0, 0);
            Calendar min = createCalendarWithTime(mRecordCalendar.get(Calendar.YEAR), mRecordCalendar.get(Calendar.MONTH), mRecordCalendar.get(Calendar.DATE), 23, 59, 59);
            if (max.getTimeInMillis() / 1000 < mDstInfoBean.getEndTime() && min.getTimeInMillis() / 1000 > mDstInfoBean.getEndTime()) {
                return true;
            } else {
                return false;
            }
        }
        return false;
    }

    private boolean isInDstHour(long timeInSecond) {
        // Tests the half-open range (mDSTEndTimeInSecond - 3600, mDSTEndTimeInSecond]. With DST
        // ending at 02:00 the bound is 10800, so axis seconds 7201 to 10800 return true. When DST
        // does not end today the result is false, because mDstEndInDay is then false.
        if (mDstEndInDay &&
                timeInSecond > mDSTEndTimeInSecond - 3600 && timeInSecond <= mDSTEndTimeInSecond) {
            return true;
        }
        return false;
    }

    private boolean hasDstTransitionToday() {
        if (mDstInfoBean == null || !mDstInfoBean.useDayLightSaving()) {
            return false;
        }
        // Both bounds are built at second precision and compared in epoch seconds, just as in
        // isDstStartInDay and isDstEndInDay.
        Calendar calendarStart = createCalendarWithTime(mRecordCalendar.get(Calendar.YEAR), mRecordCalendar.get(Calendar.MONTH), mRecordCalendar.get(Calendar.DATE), 0, 0, 0);
        Calendar calendarEnd = createCalendarWithTime(mRecordCalendar.get(Calendar.YEAR), mRecordCalendar.get(Calendar.MONTH), mRecordCalendar.get(Calendar.DATE), 23, 59, 59);
        long dayStart = calendarStart.getTimeInMillis() / 1000;
        long dayEnd = calendarEnd.getTimeInMillis() / 1000;
        // True if either the start or the end falls strictly inside the day. updateTimeAxis relies
        // on this to split segments only on a transition day.
        if (dayStart < mDstInfoBean.getStartTime() && dayEnd > mDstInfoBean.getStartTime()) {
            return true;
        }

        if (dayStart < mDstInfoBean.getEndTime() && dayEnd > mDstInfoBean.getEndTime()) {
            return true;
        }
        return false;
    }

    // 1：当天开始夏令时，3：当天结束夏令时，2：全天处于夏令时，0：其他
    private int getDstStatus() {
        // The checks run in order, so a day that contains the start returns 1 before the end is
        // looked at. Status 2 needs the whole day to lie strictly after getStartTime() and
        // strictly before getEndTime(), so it can only occur when the start comes before the end.
        if (mDstInfoBean != null && mDstInfoBean.useDayLightSaving()) {
            Calendar calendarStart = createCalendarWithTime(mRecordCalendar.get(Calendar.YEAR), mRecordCalendar.get(Calendar.MONTH), mRecordCalendar.get(Calendar.DATE), 0, 0, 0);
            Calendar calendarEnd = createCalendarWithTime(mRecordCalendar.get(Calendar.YEAR), mRecordCalendar.get(Calendar.MONTH), mRecordCalendar.get(Calendar.DATE), 23, 59, 59);
            if (calendarStart.getTimeInMillis() / 1000 < mDstInfoBean.getStartTime()
                    && calendarEnd.getTimeInMillis() / 1000 > mDstInfoBean.getStartTime()) {
                return 1;
            }
            if (calendarStart.getTimeInMillis() / 1000 < mDstInfoBean.getEndTime()
                    && calendarEnd.getTimeInMillis() / 1000 > mDstInfoBean.getEndTime()) {
                return 3;
            }
            if (calendarStart.getTimeInMillis() / 1000 > mDstInfoBean.getStartTime()
                    && calendarEnd.getTimeInMillis() / 1000 < mDstInfoBean.getEndTime()) {
                return 2;
            }
        }
        return 0;
    }

    /**
     * The album listener and window controller are set up before refreshPlayerConfig and
     * initPlaybackData use them. mDeviceBean and mDeviceStorageManager are built last, so code
     * that uses them, such as the storage check at the end of bindViews, depends on this method
     * having run first.
     */
    @Override
    public void initPlayer(Bundle savedInstanceState) {
        // There are eight slots indexed by mount type; bindViews fills slots 2, 3 and 4. mFishTab
        // of -1 means no mount tab has been chosen yet, and setMotorMode(6) then picks one.
        mFishTabStylers = new PreviewTabStyler[8];
        mFishTab = -1;

        mAppContext.registerEventListener(mAlbumEventHandler);
        mWindowController = IPCApplication.instance.getAppContext().getPlaybackWindowController();
        //根据选择时间初始化日历控件
        clearTimeOfDay(mRecordCalendar);
        // When mPlaybackTime is -1, mCurrentWindowPlayTime falls back to the record day's midnight
        // in epoch seconds.
        if (mPlaybackTime == -1) {
            mCurrentWindowPlayTime = mRecordCalendar.getTimeInMillis() / 1000;
        }
        Logger.d(TAG, "initData: deviceID = " + mDeviceIDs[0] + "; channelIds = " + mChannelIds[0] + "; listType = " + mListType + "; playbackTime = " + mPlaybackTime);
        refreshPlayerConfig();
        initPlaybackData();
        // The device bean is looked up through the selected window's device id and the list type,
        // and the storage manager is built around that bean.
        mDeviceBean = mAppContext.devGetDeviceBeanById(mWindowController.getDeviceId(getSelectedWindow()), mListType);
        mDeviceStorageManager = new DeviceStorageManager(mDeviceBean);
    }

    /**
     * Looks up every view for the current orientation, because the portrait and landscape layouts
     * bind the same fields to different ids. It rebuilds the date picker fragment and the time
     * axis, and replays the last finished search onto the new axis. It ends by starting either the
     * SD card check or the hard disk request.
     */
    @Override
    public void bindViews() {
        if (isLandscape()) {
            ViewStub rightViewStub = findViewById(R.id.title_bar_right_stub);
            rightViewStub.setLayoutResource(R.layout.view_playback_title_bar_right_item);
            rightViewStub.inflate();
        }
        mGotoPreviewLayout = findViewById(R.id.playback_goto_preview_layout);
        ViewUtils.setVisibilities(View.VISIBLE, mGotoPreviewLayout);
        ViewUtils.setOnClickListeners(this, mGotoPreviewLayout);
        mTitleBar = findViewById(R.id.playback_title_bar);
        mTitleBar.setDividerVisibility(View.GONE);
        int color = getResources().getColor(R.color.white);
        // 横竖屏显示不同
        if (isLandscape()) {
            mTitleBar.setLeftText(getResources().getString(R.string.playback_device_alias_default),
                    color);
        } else {
            mTitleBar.setCenterTitle(getResources().getString(R.string.playback_title_playback),
                    color);
        }
        DataRecordUtils.setViewTag(this, R.string.operands_back,
                findViewById(R.id.title_bar_left_back_iv));

        // In landscape, back only rotates to portrait; the activity finishes only when back is
        // pressed in portrait.
        mTitleBar.setLeftImage(R.drawable.selector_titlebar_back_dark, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isLandscape()) {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                } else {
                    finish();
                }
            }
        }).setCenterSubText(getString(R.string.playback_device_alias_default), color);

        if (isLandscape()) {
            mTitleBar.setBarBackgroundResource(R.drawable.shape_gradient_title_bar);
        } else {
            mTitleBar.setBarBackgroundResource(R.drawable.background_title_bar_light);
        }

        mSpeedIcon = findViewById(R.id.playback_speed_iv);
        mSnapshotButton = findViewById(R.id.tab_bar_switch_orientation_iv);
        mRecordCheck = findViewById(R.id.tab_bar_play_iv);
        // The fields hold different controls from what their names suggest. mRecordCheck is the
        // play button, mPlayButton the snapshot button, mLoopCheck the record button and
        // mRecordButton with mDateLabel the fish-eye icon and label. onClick dispatches on view
        // ids, not on these fields.
        if (isLandscape()) {
            mSoundCheck = findViewById(R.id.playback_sound_iv);
            mLoopCheck = findViewById(R.id.feature_controller_record_iv_land);
            mPlayButton = findViewById(R.id.feature_controller_snapshot_iv_land);
            mRecordButton = findViewById(R.id.title_bar_fish_iv);
            mDateLabel = findViewById(R.id.title_bar_fish_tv);
            mFisheyeLayout = findViewById(R.id.title_bar_fish_layout);
        } else {
            mSoundCheck = findViewById(R.id.tab_bar_sound_iv);
            mLoopCheck = findViewById(R.id.tab_bar_record_iv);
            mPlayButton = findViewById(R.id.tab_bar_snapshot_iv);
            mRecordButton = findViewById(R.id.playback_fish_iv);
            mDateLabel = findViewById(R.id.playback_fish_tv);
            mDateLabel.setShadowLayer(2,
                    getResources().getDimension(R.dimen.text_shadow_x_offset),
                    getResources().getDimension(R.dimen.text_shadow_y_offset),
                    getResources().getColor(R.color.black_54));
            mFisheyeLayout = findViewById(R.id.playback_fish_button);
        }

        mSaveButton = findViewById(R.id.playback_save_iv);
        ViewUtils.setVisibilities(View.GONE,
                findViewById(R.id.feature_controller_motor_iv_land),
                findViewById(R.id.feature_controller_audio_iv_land)
        );
        ViewUtils.setVisibilities(View.GONE,
                findViewById(R.id.tab_bar_switch_window_iv),
                findViewById(R.id.tab_bar_switch_quality_layout)
        );

        ViewUtils.setVisibilities(View.VISIBLE,
                mLoopCheck,
                mPlayButton,
                mSpeedIcon
        );

        //如果是分享的设备不能下载同时设备不支持下载回放，则把下载按钮隐藏
        if (mDeviceBean != null && !mWindowController.isSharedDevice(getSelectedWindow()) && mWindowController.isDeviceSupportDownloadVideo(getSelectedWindow())) {
            mSaveButton.setVisibility(View.VISIBLE);
        } else {
            mSaveButton.setVisibility(View.GONE);
        }

        // The controls start disabled. The window callbacks, such as onChannelPaused and
        // onChannelPlaying, turn them on.
        ViewUtils.setViewsEnabled(false, mRecordCheck, mSpeedIcon, mLoopCheck, mPlayButton, mFisheyeLayout, mSaveButton);

        ViewUtils.setOnClickListeners(this, mLoopCheck, mPlayButton, mSpeedIcon, mSnapshotButton, mRecordCheck, mFisheyeLayout, mSoundCheck, mSaveButton);

        // Slots 4, 2 and 3 match the mount types that onClick passes to onMountTypeChanged for the
        // desk, top and wall tabs.
        mFishTabStylers[4] = new PreviewTabStyler((TextView) findViewById(R.id.playback_fish_tab_desk_tv),
                (ImageView) findViewById(R.id.playback_fish_tab_desk_underline_iv));
        mFishTabStylers[2] = new PreviewTabStyler((TextView) findViewById(R.id.playback_fish_tab_top_tv),
                (ImageView) findViewById(R.id.playback_fish_tab_top_underline_iv));
        mFishTabStylers[3] = new PreviewTabStyler((TextView) findViewById(R.id.playback_fish_tab_wall_tv),
                (ImageView) findViewById(R.id.playback_fish_tab_wall_underline_iv));

        ViewUtils.setOnClickListeners(this, findViewById(R.id.playback_fish_pack_up_iv),
                findViewById(R.id.playback_fish_tab_top_tv),
                findViewById(R.id.playback_fish_tab_wall_tv),
                findViewById(R.id.playback_fish_tab_desk_tv)
        );

        // mCloudButton holds the next-day arrow and mFullscreenButton the previous-day arrow.
        // onClick handles both by id.
        mCloudButton = findViewById(R.id.playback_date_pick_next_day_iv);
        mFullscreenButton = findViewById(R.id.playback_date_pick_last_day_iv);
        mDateText = findViewById(R.id.playback_date_pick_tv);

        ViewUtils.setOnClickListeners(this, mCloudButton, mFullscreenButton, mDownloadButton, mDateText, findViewById(R.id.playback_date_pick_tv));
        updateDateText(mRecordCalendar.getTimeInMillis());

        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        String tag = DATE_PICKER_NAME;
        // Any picker fragment left under DATE_PICKER_NAME, for example from state restore or an
        // earlier bind, is removed in the same transaction. That way only one picker fragment is
        // ever attached.
        if (fragmentManager.findFragmentByTag(tag) != null) {
            fragmentTransaction.remove(fragmentManager.findFragmentByTag(tag));
        }
        mDatePicker = new TPDatePickerDialog.Builder().setOnDateSetListener(this).setMonthScrollListener(this)
                .setDayMessageHandler(handler)
                .build();
        // Calendar months start at 0, so the picker allows dates from 2000-01-01 up to the current
        // time. The next-day arrow applies the same upper limit.
        mDatePicker.setMinDate(createCalendar(2000, 0, 1));
        mDatePicker.setMaxDate(getCalendarNow());
        mDatePicker.setTimeZone(TimeZone.getDefault());
        mDatePicker.setDate(mRecordCalendar);
        fragmentTransaction.add(R.id.playback_date_pick_container, mDatePicker, tag);
        // commitAllowingStateLoss lets the fragment be added even after the state has been saved;
        // the cost is that the add is not kept if that state is later restored.
        fragmentTransaction.commitAllowingStateLoss();

        mLeftPanel = findViewById(R.id.playback_date_pick_container);
        mRightPanel = findViewById(R.id.playback_date_pick_shader);
        mControlsLayout = findViewById(R.id.playback_date_pick_container);
        ViewUtils.setOnClickListeners(this, mRightPanel);


        mTimestampView = findViewById(R.id.playback_timestamp_tv);
        float TEST_TIME_LINE_ZOOM = 4.0f;
        // The zoom ratio is read from the old axis before the field is reassigned below, so
        // binding again keeps the user's zoom. On the first bind the field is null, and 4.0 is
        // used.
        float currentZoomRatio = mTimeAxisLayout == null ? TEST_TIME_LINE_ZOOM : mTimeAxisLayout.getZoomRation();
        mTimeAxisLayout = findViewById(R.id.playback_time_axis_layout);
        mTimeAxisLayout.setIOnTimeChangedListener(this);
        mTimeAxisLayout.setZoomRatio(currentZoomRatio);
        // The timestamp shows the axis's current time straight away. isInDstHour returns false
        // until DST info has been loaded.
        updateTimeText(mTimeAxisLayout.getCurrentTime(), isInDstHour(mTimeAxisLayout.getCurrentTime()));
        // Replays a finished search onto the newly bound axis. DST info is reloaded for the record
        // year, the end marker and start range are set, and the segments are drawn without moving
        // the cursor. These are the same steps as onSearchVideoStatusChanged status 3.
        if (mSearchVideoFinished) {
            List<PlaybackSearchVideoItemInfo> result = mWindowController.getSearchVideoResult(0);

            if (mDeviceBean != null) {
                mDstInfoBean = mAppContext.devGetDSTInfo(mDeviceBean.getDeviceID(), mRecordCalendar.get(Calendar.YEAR));
            }
            mDstEndInDay = isDstEndInDay();
            if (mDstEndInDay) {
                Calendar calendar = getCalendarNow();
                // DST times are in epoch seconds and are multiplied by 1000 for Calendar. The
                // marker sits at the end's hour and minute, and mDSTEndTimeInSecond is one hour
                // later: an end at 03:00 gives a marker at 3:00 and a bound of 14400.
                calendar.setTimeInMillis(mDstInfoBean.getEndTime() * 1000);
                mTimeAxisLayout.setDstEndMarker(true, calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE));
                mDSTEndTimeInSecond = (calendar.get(Calendar.HOUR_OF_DAY) + 1) * 3600 + calendar.get(Calendar.MINUTE) * 60;
            } else {
                mTimeAxisLayout.setDstEndMarker(false, 0, 0);
                mDSTEndTimeInSecond = 0;
            }
            if (isDstStartInDay()) {
                Calendar calendar = getCalendarNow();
                // At a DST start the axis shades one hour beginning at the start's hour and
                // minute. A start at 02:00 gives the range 7200 to 10800.
                calendar.setTimeInMillis(mDstInfoBean.getStartTime() * 1000);
                int start = calendar.get(Calendar.HOUR_OF_DAY) * 3600 + calendar.get(Calendar.MINUTE) * 60;
                int end = (calendar.get(Calendar.HOUR_OF_DAY) + 1) * 3600 + calendar.get(Calendar.MINUTE) * 60;
                mTimeAxisLayout.setDstRange(true, start, end);
            } else {
                mTimeAxisLayout.setDstRange(false, 0, 0);
            }
            Logger.d(TAG, "#### initView # " + "searchVideo # " + "searchedResult = " + result.size());
            // mDstStatus must be recomputed from the fresh DST info before the axis is drawn and
            // before the save button reads it.
            mDstStatus = getDstStatus();
            updateTimeAxis(result, false);
            // Save is enabled only when the search returned at least one segment.
            mSaveButton.setEnabled(result.size() > 0);
        }

        mTypeMoveLayout = findViewById(R.id.playback_type_move_layout);
        mTypeTimingLayout = findViewById(R.id.playback_type_timing_layout);
        ViewUtils.setOnClickListeners(this, mTypeMoveLayout, mTypeTimingLayout);
        // The filter buttons are styled from the controller's current event types, so a rebind
        // keeps the user's selection.
        updateEventTypeButtons();
        mSpeedLayout = findViewById(R.id.playback_speed_layout);
        ViewUtils.setOnClickListeners(this, mSpeedLayout);
        mSpeedList = findViewById(R.id.playback_speed_recycle_view);
        LinearLayoutManager layoutManager = new LinearLayoutManager(PlaybackActivity.this);
        // In portrait the speed options are laid out in a horizontal row; landscape keeps the
        // vertical default.
        if (!isLandscape()) {
            layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        }
        mSpeedList.setLayoutManager(layoutManager);
        mSpeedList.setAdapter(mSpeedAdapter);

        adjustSpeedListTopMargin();

        mTabBarLayout = findViewById(R.id.playback_tab_bar_land);
        mFeatureBarLand = findViewById(R.id.playback_feature_bar_land);
        mTimestampLand = findViewById(R.id.playback_timestamp_tv);
        mFlowLayout = findViewById(R.id.playback_flow_layout);
        mFlowSpeedTv = findViewById(R.id.playback_flow_size_tv);
        mFlowSpeedTv.setShadowLayer(2,
                getResources().getDimension(R.dimen.text_shadow_x_offset),
                getResources().getDimension(R.dimen.text_shadow_y_offset),
                getResources().getColor(R.color.black_54));

        mSnapshotImageView = findViewById(R.id.snapshot_picture_iv);
        // Tapping the snapshot thumbnail or the tip link opens the album and hides the thumbnail,
        // the tip and the record icon together.
        mSnapshotImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlbumActivity.start(PlaybackActivity.this);
                ViewUtils.setVisibilities(View.GONE, mSnapshotImageView, mSnapshotTipsLayout, findViewById(R.id.snapshot_record_icon_iv));
            }
        });
        mSnapshotTipsLayout = findViewById(R.id.snapshot_tips_layout);
        mSnapshotTipsTextView = findViewById(R.id.snapshot_tips_tv);
        String mine = getString(R.string.main_tab_mine);
        String reviewPhoto = getString(R.string.account_mine_my_photo);
        // The tip text is filled with the "mine" tab name and the "my photo" entry name.
        mSnapshotTipsTextView.setText(getString(R.string.snapshot_first_time_location_tip, mine, reviewPhoto));
        mSnapshotTipsToMemoryTextView = findViewById(R.id.snapshot_tips_to_memory_tv);
        mSnapshotTipsToMemoryTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlbumActivity.start(PlaybackActivity.this);
                ViewUtils.setVisibilities(View.GONE, mSnapshotImageView, mSnapshotTipsLayout, findViewById(R.id.snapshot_record_icon_iv));
            }
        });

        mVideoPager = findViewById(R.id.playback_video_pager);
        setupPageListeners(1, 1, 1);
        mVideoPager.setMeasureType(3);

        // In portrait the video pager is made square; both its width and its height are set to the
        // first value that getScreenSize returns.
        if (!isLandscape()) {
            ViewGroup.LayoutParams lp = mVideoPager.getLayoutParams();
            int[] size = DeviceUtils.getScreenSize(this);
            lp.height = lp.width = size[0];
            mVideoPager.setLayoutParams(lp);
        }
        if (!isLandscape()) {
            setupPortraitLayout();
        }
        updateFullscreenViews();
        setupTopBar(false, findViewById(R.id.title_bar_center_layout), mFlowLayout, findViewById(R.id.concealable_tab_bar_layout));
        setMotorMode(mMotorMode);
        scheduleHideTopBar();
        IpcCommonUtils.updateDataFlowText(mFlowSpeedTv, this, mWindowController.getDataReceivedSpeed(), mWindowController.getDataReceived());

        mGuideEnlargeTimeIntervalLayout = findViewById(R.id.playback_guide_enlarge_time_interval_shadow_layout);
        mGuideReduceTimeIntervalLayout = findViewById(R.id.playback_guide_reduce_time_interval_shadow_layout);
        ViewUtils.setOnClickListeners(this, mGuideEnlargeTimeIntervalLayout, mGuideReduceTimeIntervalLayout);
        // After the enlarge-interval guide is passed to showGuideViews, its preference key is
        // written false. Tapping that guide then moves on to the reduce-interval guide in onClick.
        showGuideViews("spk_playback_enlarge_time_interval_guide", mGuideEnlargeTimeIntervalLayout,
                findViewById(R.id.playback_guide_enlarge_time_interval_iv));
        PreferenceUtils.putBoolean(this, "spk_playback_enlarge_time_interval_guide", false);

        // Non-NVR devices read SD card state through DeviceStorageManager. NVRs send a hard disk
        // info request, and its reply reaches checkStorageStatus through the app event handler.
        if (!mDeviceBean.isNVR()) {
            refreshSdCardStatus();
        } else {
            requestHardDiskInfo();
        }

    }

    /**
     * The speed list's top margin depends on mVideoPager's measured height, which is only known
     * after layout, so the update is posted to the tab bar. The list ends up 60 dp above the
     * pager's bottom: a 1080 px pager at density 3 gives 1080 - 180 = 900 px. Orientation is
     * checked again inside the runnable, because it may have changed before the runnable runs.
     */
    private void adjustSpeedListTopMargin() {
        if (!isLandscape()) {
            findViewById(R.id.tab_bar_layout).post(new Runnable() {
                @Override
                public void run() {
                    if (!isLandscape()) {
                        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        params.topMargin = mVideoPager.getHeight() - DeviceUtils.dpToPx(60, getApplicationContext());
                        mSpeedList.setLayoutParams(params);
                    }
                }
            });
        }
    }

    /**
     * Removing the threshold lets the next player status update move the axis again, unless a
     * pause is pending.
     */
    private void resetUpdateThreshold() {
        mUpdateTimeAxisThreshold = -1;
    }


    private void requestHardDiskInfo() {
        // A negative id means the request was not sent; the same value is handed to
        // getErrorMessage for the warning text.
        mHardDiskRequestID = mAppContext.devReqGetHardDiskInfo(mDeviceBean.getDeviceID(), mListType);
        if (mHardDiskRequestID < 0) {
            showWarningToast(mAppContext.getErrorMessage(mHardDiskRequestID));
        }
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_playback;
    }

    /**
     * Only a date different from the current one updates the date text and reloads the timeline.
     * In every case the panel is closed with mode 0 and the controls are hidden.
     */
    @Override
    public void onDateSet(TPDatePickerDialog dialog, int year, int monthOfYear, int dayOfMonth) {
        if (mRecordCalendar.get(Calendar.YEAR) != year
                || mRecordCalendar.get(Calendar.MONTH) != monthOfYear
                || mRecordCalendar.get(Calendar.DATE) != dayOfMonth) {
            mRecordCalendar.set(year, monthOfYear, dayOfMonth);

            updateDateText(mRecordCalendar.getTimeInMillis());
            refreshRecordTimeline();
        }
        setMotorMode(0);
        setControlsVisible(false);
    }

    @Override
    protected boolean isTimeRelative() {
        return false;
    }


    /**
     * Negative axis positions are clamped to 0, so the timestamp never shows a negative time.
     */
    private void updateTimeText(int position, boolean isInDstHour) {
        int seconds = position < 0 ? 0 : position;
        showTimestamp(seconds, isInDstHour);
    }

    /**
     * Turns search items into [start, end] pairs in seconds of the record day. Type 1 goes to the
     * record track and every other type to the motion track. The start comes from the item's clock
     * time, moved one hour forward when the item starts in DST, and items that began on an earlier
     * day start at 0. The end keeps the item's length, so it can pass 86400 when a segment runs
     * past midnight.
     */
    private void updateTimeAxis(List<PlaybackSearchVideoItemInfo> items, boolean resetCurrentTime) {
        ArrayList<int[]> motionList = new ArrayList<>();
        ArrayList<int[]> normalList = new ArrayList<>();
        Calendar calendar = getCalendarNow();
        // Splitting comes first, so that each piece lies wholly inside or outside DST and the
        // one-hour shift below applies to each piece correctly.
        if (hasDstTransitionToday()) {
            roundHourSeparationBetweenItems(items);
        }
        for (PlaybackSearchVideoItemInfo item : items) {
            // Item times are epoch seconds; they are multiplied by 1000 for Calendar.
            calendar.setTimeInMillis(item.getStartTime() * 1000L);
            if (item.isStartTimeInDST()) {
                calendar.add(Calendar.HOUR_OF_DAY, 1);
            }
            // An item starting at 09:15:30 gives 9*3600 + 15*60 + 30 = 33330.
            int start = calendar.get(Calendar.HOUR_OF_DAY) * 3600 + calendar.get(Calendar.MINUTE) * 60 + calendar.get(Calendar.SECOND);
            // Clearing the time of day leaves only the item's date to compare with
            // mRecordCalendar, which holds the record day's midnight.
            clearTimeOfDay(calendar);
            // 跨天的片段从当天零点开始
            if (calendar.getTimeInMillis() < mRecordCalendar.getTimeInMillis()) {
                start = 0;
            }
            // The end is start plus duration: start 33330 with a 600 s item gives 33930. For a
            // cross-day item the start is 0, so the end equals the item's whole length, not just
            // the part inside this day.
            int end = (int) (item.getEndTime() - item.getStartTime() + start);
            // Segments that start at or after the DST end are moved later by the DST offset.
            // getDstOffset is in milliseconds, as its direct use with playTime in
            // onPlayerStatusUpdated shows, so an offset of 3600000 moves a segment by 3600 s.
            if (mDstEndInDay && item.getStartTime() >= mDstInfoBean.getEndTime()) {
                start += mDstInfoBean.getDstOffset() / 1000;
                end += mDstInfoBean.getDstOffset() / 1000;
            }
            int type = item.getType();
            if (type == 1) {
                normalList.add(new int[]{start, end});
            } else {
                motionList.add(new int[]{start, end});
            }
            // Type 3 segments are also kept in dayRecordCache under the key "start_end", so a
            // duplicate pair is stored only once. The cache lasts until inquireAlbumDates clears
            // it, so entries from earlier calls for the same day stay in it.
            if (type == 3) {
                String key = start + "_" + end;
                if (!dayRecordCache.containsKey(key)) {
                    dayRecordCache.put(key, new int[]{start, end});
                }
            }
        }
        Logger.d(TAG, "!!! updateTimeAxis # motionList.size() = " + motionList.size() + "; normalList.size() = " + normalList.size());
        // The axis is switched to the data state and cleared before new records are set, so an
        // empty result leaves a blank axis instead of stale segments.
        mTimeAxisLayout.setState(TimeAxisLayout.State.DATA);
        mTimeAxisLayout.clearRecords();
        // Cached type 3 pairs are added to the record track only when the day also has type 1
        // segments. They then appear in both tracks.
        if (!dayRecordCache.isEmpty() && !normalList.isEmpty()) {
            ArrayList<int[]> cachedList = new ArrayList<>();
            for (Map.Entry entry : dayRecordCache.entrySet()) {
                int[] value = (int[]) entry.getValue();
                if (value != null && value.length == 2) {
                    cachedList.add(value);
                }
            }
            normalList.addAll(cachedList);
        }
        if (motionList.size() + normalList.size() != 0) {
            mTimeAxisLayout.setMotionDetectTimes(motionList);
            mTimeAxisLayout.setRecordTimes(normalList);
        }
        // With resetCurrentTime the cursor goes to the smaller of the two lists' first starts, or
        // to 43200 (12:00:00) when both lists are empty. Motion first at 3600 and record first at
        // 7200 gives 3600. Only the first element of each list is compared.
        if (resetCurrentTime) {
            int secondsInDay = Math.min(motionList.size() > 0 ? motionList.get(0)[0] : 43200,
                    normalList.size() > 0 ? normalList.get(0)[0] : 43200);
            Logger.d(TAG, "!!! updateTimeAxis # secondsInDay = " + secondsInDay);
            // Both play times become the day's midnight plus that offset in epoch seconds. The
            // axis itself moves only when no pause is pending, so a pending pause keeps the user's
            // spot on screen.
            mCurrentWindowPlayTime = mPlaybackTime = mRecordCalendar.getTimeInMillis() / 1000L + secondsInDay;
            if (!mPausePlay) {
                mTimeAxisLayout.setCurrentTime(secondsInDay);
            }
        }
    }

    private void showTimestamp(int seconds, boolean isInDstHour) {
        // Formats the seconds of day as HH:MM:SS, so 33330 shows 09:15:30. Hours are not wrapped,
        // so a value past 86400 such as 90000 shows 25:00:00. In a DST hour the daylight saving
        // symbol string is appended.
        if (!isInDstHour) {
            Object[] args = new Object[3];
            int minutes = seconds / 60;
            args[0] = minutes / 60;
            args[1] = minutes % 60;
            args[2] = seconds % 60 % 60;
            ViewUtils.setTextIfPresent(mTimestampView, DateFormatUtils.format2("%02d:%02d:%02d", args));
        } else {
            String dstSymbol = getString(R.string.playback_daylight_saving_symbol);
            Object[] args = new Object[3];
            int minutes = seconds / 60;
            args[0] = minutes / 60;
            args[1] = minutes % 60;
            args[2] = seconds % 60 % 60;
            ViewUtils.setTextIfPresent(mTimestampView, DateFormatUtils.format2("%02d:%02d:%02d", args) + dstSymbol);
        }
        if (isLandscape()) {
            // 8:00-20:00显示太阳图标，其余显示月亮图标
            Drawable drawable = ContextCompat.getDrawable(this,
                    seconds >= 28800 && seconds <= 72000 ? R.drawable.playback_sun : R.drawable.playback_moon);
            if (drawable != null) {
                // setCompoundDrawables draws nothing without bounds, so the drawable is first
                // given its intrinsic size.
                drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                mTimestampView.setCompoundDrawables(drawable, null, null, null);
            }
        }
    }

    private void showStickyHint(String hint) {
        // Returns early when the current layout has no sticky hint text. Otherwise it shows the
        // sticky layout, and tapping it opens the SD card settings.
        final TextView tvHint = (TextView) findViewById(R.id.playback_sdcard_sticky_hint_tv);
        if (tvHint == null) {
            return;
        }
        tvHint.setText(hint);
        View layout = findViewById(R.id.playback_sdcard_sticky_hint_layout);
        layout.setVisibility(View.VISIBLE);
        layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openSdCardSettings();
            }
        });
    }

    /**
     * Puts every extra that the playback screen reads into the intent. extra_is_landscape is read
     * by initPlaybackData to force landscape, and extra_preview_config is read again when opening
     * the preview or download screens.
     */
    public static void start(Context ctx, long deviceIDs[], int channelIds[],
                             long timeMillis, int listType, boolean isPlayback,
                             VideoConfigureBean videoConfig, VideoConfigureBean previewVideoConfig,
                             boolean needLandscape, boolean isFisheye) {
        Intent intent = new Intent(ctx, PlaybackActivity.class);
        intent.putExtra("extra_device_id", deviceIDs);
        intent.putExtra("extra_channel_id", channelIds);
        intent.putExtra("extra_playback_time", timeMillis);
        intent.putExtra("extra_list_type", listType);
        intent.putExtra("extra_is_playback", isPlayback);
        intent.putExtra("extra_is_landscape", needLandscape);
        intent.putExtra("extra_is_fish_eye", isFisheye);
        intent.putExtra("extra_video_config", videoConfig);
        intent.putExtra("extra_preview_config", previewVideoConfig);
        ctx.startActivity(intent);
    }

    /**
     * Carries no extras. With CLEAR_TOP and SINGLE_TOP, an existing instance in the task is
     * brought forward and receives onNewIntent instead of a new one being created; if no instance
     * exists, a new one starts without extras.
     */
    public static void startClearTask(Context ctx) {
        Intent intent = new Intent(ctx, PlaybackActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        ctx.startActivity(intent);
    }

    /**
     * Same extras as start, plus EXTRA_IS_RECREATE. The flags send the intent to an existing
     * instance's onNewIntent, which then reapplies the window config.
     */
    public static void startRecreate(Context ctx, long deviceIDs[], int channelIds[],
                                     long timeMillis, int listType, boolean isPlayback,
                                     VideoConfigureBean videoConfig, VideoConfigureBean previewVideoConfig,
                                     boolean needLandscape, boolean isFisheye) {
        Intent intent = new Intent(ctx, PlaybackActivity.class);
        intent.putExtra("extra_device_id", deviceIDs);
        intent.putExtra("extra_channel_id", channelIds);
        intent.putExtra("extra_playback_time", timeMillis);
        intent.putExtra("extra_list_type", listType);
        intent.putExtra("extra_is_playback", isPlayback);
        intent.putExtra("extra_is_landscape", needLandscape);
        intent.putExtra("extra_is_fish_eye", isFisheye);
        intent.putExtra("extra_video_config", videoConfig);
        intent.putExtra("extra_preview_config", previewVideoConfig);
        intent.putExtra(EXTRA_IS_RECREATE, true);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        ctx.startActivity(intent);
    }

    /**
     * Type 1 styles the timing button, and any other value styles the move button. selected
     * switches that button to its checked background and icon.
     */
    private void updateTypeButtons(int type, boolean selected) {
        View timingTypeLayout = findViewById(R.id.playback_type_timing_layout);
        View moveTypeLayout = findViewById(R.id.playback_type_move_layout);
        ImageView timingTypeIv = findViewById(R.id.playback_type_timing_iv);
        ImageView moveTypeIv = findViewById(R.id.playback_type_move_iv);
        TextView timingTypeTv = findViewById(R.id.playback_type_timing_tv);
        TextView moveTypeTv = findViewById(R.id.playback_type_move_tv);
        if (type == 1) {
            if (selected) {
                timingTypeLayout.setBackgroundResource(R.drawable.shape_playback_type_timing_checked_bg);
                timingTypeIv.setImageResource(R.drawable.playback_type_timing_checked);
                timingTypeTv.setTextColor(getResources().getColor(R.color.playback_type_timing_unchecked_bg));
            } else {
                timingTypeLayout.setBackgroundResource(R.drawable.shape_playback_type_timing_bg);
                timingTypeIv.setImageResource(R.drawable.playback_type_timing_unchecked);
                timingTypeTv.setTextColor(getResources().getColor(R.color.playback_type_timing_checked_bg));
            }
        } else {
            if (selected) {
                moveTypeLayout.setBackgroundResource(R.drawable.shape_playback_type_move_checked_bg);
                moveTypeIv.setImageResource(R.drawable.playback_type_move_checked);
                moveTypeTv.setTextColor(getResources().getColor(R.color.playback_type_move_unchecked_bg));
            } else {
                moveTypeLayout.setBackgroundResource(R.drawable.shape_playback_type_move_bg);
                moveTypeIv.setImageResource(R.drawable.playback_type_move_unchecked);
                moveTypeTv.setTextColor(getResources().getColor(R.color.playback_type_move_checked_bg));
            }
        }
    }

    /**
     * Both buttons are reset to unselected and then selected again from the controller's event
     * types: 1 or 3 selects timing, and any other value selects move. A null type array leaves
     * both unselected. Nothing happens if either button is missing from the layout.
     */
    private void updateEventTypeButtons() {
        View timingTypeLayout = findViewById(R.id.playback_type_timing_layout);
        if (findViewById(R.id.playback_type_move_layout) != null && timingTypeLayout != null) {
            updateTypeButtons(1, false);
            updateTypeButtons(2, false);
            int[] playbackEventType = mWindowController.getPlaybackEventType();
            if (playbackEventType == null) {
                return;
            }
            for (int eventType : playbackEventType) {
                if (eventType != 1 && eventType != 3) {
                    updateTypeButtons(2, true);
                } else {
                    updateTypeButtons(1, true);
                }
            }
        }
    }

    /**
     * Toggles one event-type filter and writes the new set to the window controller. The tap is
     * ignored while the selected channel reports status 1.
     */
    private void onPlaybackTypeSelected(int type) {
        if (mWindowController.getPlayerStatus(getSelectedWindow(),
                false, false).channelStatus == 1) {
            return;
        }
        long deviceId = mWindowController.getDeviceId(getSelectedWindow());
        int playbackEventType[] = mWindowController.getPlaybackEventType();
        int dayRecordAllType[] = mAppContext.albumGetEventType(deviceId, mListType);
        int dayRecordMoveTypeOnly[] = mAppContext.albumGetEventTypeExceptTypes(deviceId, mListType, new int[]{1});
        // 日历存在全部事件类型
        if (dayRecordAllType != null) {
            // 第0位表示类型1，第1位表示其他类型
            int oldTypeValue = 0;
            // Current types {1, 5} give old value 0b11. Tapping move (type 2) flips bit 1 and
            // leaves 0b01, so only type 1 stays set.
            if (playbackEventType != null) {
                for (int eventType : playbackEventType) {
                    oldTypeValue |= 1 << (eventType == 1 ? 0 : 1);
                }
            }
            int newTypeValue;
            if (type == 1) {
                newTypeValue = oldTypeValue ^ 1;
            } else {
                newTypeValue = oldTypeValue ^ 2;
            }
            // Turning off the last selected filter would give 0, so the old value is kept. At
            // least one filter therefore stays on.
            if (newTypeValue == 0) {
                newTypeValue = oldTypeValue;
            }
            // Both bits set every type the album reports; bit 0 alone sets just type 1; bit 1
            // alone sets every album type except 1.
            if ((newTypeValue & 1) == 1 && (newTypeValue & 2) >> 1 == 1) {
                mWindowController.setPlaybackEventType(dayRecordAllType, dayRecordAllType.length);
            } else if ((newTypeValue & 1) == 1) {
                mWindowController.setPlaybackEventType(new int[]{1}, 1);
            } else {
                mWindowController.setPlaybackEventType(dayRecordMoveTypeOnly, dayRecordMoveTypeOnly.length);
            }
        } else {
            return;
        }
        updateEventTypeButtons();
        // Save stays enabled only while the current search result has at least one segment.
        List<PlaybackSearchVideoItemInfo> result = mWindowController.getSearchVideoResult(0);
        mSaveButton.setEnabled(result.size() > 0);
    }

    @Override
    public int getStatusTextRes(VideoCellView cellView) {
        // 如果录像列表为空，则显示“查看帮助”的按钮
        if (mWindowController.getSearchVideoResult(0).size() <= 0) {
            // The help listener is attached each time the status text is requested while the
            // result is empty. The text resource itself still comes from the base class.
            cellView.setPlaybackHelpClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // go to help page
                    PlaybackNoStreamHelpActivity.start(PlaybackActivity.this);
                }
            });
        }
        return super.getStatusTextRes(cellView);
    }

    /**
     * After the base update, only the selected window refreshes the title with its device name:
     * the left text in landscape, the sub-title in portrait. Channel status 0, 5 or 6 clears the
     * scroll threshold, so the axis follows the player again.
     */
    @Override
    protected void updatePlayingState(int windowIndex, boolean isOnline, IPCAppBaseConstants.PlayerAllStatus playerAllStatus) {
        super.updatePlayingState(windowIndex, isOnline, playerAllStatus);
        // Update layout for current window
        if (mWindowController.getSelectedWindow() == windowIndex) {
            if (isLandscape()) {
                mTitleBar.setLeftText(mWindowController.getDeviceName(mWindowController.getSelectedWindow()));
            } else {
                mTitleBar.setCenterSubText(mWindowController.getDeviceName(mWindowController.getSelectedWindow()));
            }
            if (playerAllStatus.channelStatus == 0 ||
                    playerAllStatus.channelStatus == 5 ||
                    playerAllStatus.channelStatus == 6) {
                resetUpdateThreshold();
            }
        }
    }

    /**
     * Closes the fish-eye panel if it is open and disables every control. A volume of 0 marks
     * sound as pending, which selects the mute icon.
     */
    @Override
    public void onChannelStopped(int volume) {
        if (mMotorMode == 6) {
            setMotorMode(0);
        }

        boolean selected = (0 == volume);
        updateControlBarIcons(
                new PlaybackFlags(false),
                new PlaybackFlags(false),
                new PlaybackFlags(false),
                new PlaybackFlags(false),
                new PlaybackFlags(false),
                new PlaybackFlags(false, selected)
        );
    }

    /**
     * Sets up a single-window layout with one type-1 entry per device id, starting at
     * mPlaybackTime, and registers this activity as the controller listener. onNewIntent repeats
     * the same call for a recreate.
     */
    @Override
    protected void refreshPlayerConfig() {
        int types[] = new int[mDeviceIDs.length];
        for (int i = 0; i < mDeviceIDs.length; i++) {
            types[i] = 1;
        }
        mWindowController.updateSingleWindowConfig(mDeviceIDs.length,
                mListType, mDeviceIDs, mChannelIds, types, mPlaybackTime,
                0, mPlayMode, false);
        mWindowController.setWindowControllerListener(this);
    }

    /**
     * Window value 6 sets the same pause state as the play button, keeping the earliest pause time
     * if a pause is already pending.
     */
    @Override
    public void onVideoStarted(int window) {
        if (6 == window) {
            if (!mPausePlay) {
                mPausePlay = true;
                mPlaybackPausedTime = mPlaybackTime;
            }
        }
    }

    /**
     * Applies six enabled and pending flag pairs, using dark icons in landscape and light ones in
     * portrait. The flags map to views in call order: play to mRecordCheck, live view to
     * mPlayButton, record to mLoopCheck, fish-eye to mRecordButton and sound to mSoundCheck. The
     * sixth pair controls sound, while adjustSpeedFlags controls the speed icon.
     */
    private void updateControlBarIcons(PlaybackFlags playFlags,
                                       PlaybackFlags liveViewFlags,
                                       PlaybackFlags recordFlags,
                                       PlaybackFlags adjustSpeedFlags,
                                       PlaybackFlags switchFishEyeFlags,
                                       PlaybackFlags soundFlags) {
        int fishEyeMode = getFishEyeMode(getSelectedWindow());
        if (isLandscape()) {
            // For play and sound the pending flag also picks the disabled icon, so a disabled
            // control still shows pause or mute.
            IpcCommonUtils.setViewsState(playFlags.enabled, playFlags.pending,
                    new int[]{playFlags.pending ? R.drawable.tabbar_pause_dark_dis : R.drawable.tabbar_play_dark_dis},
                    new int[]{R.drawable.selector_tabbar_play_dark},
                    new int[]{R.drawable.selector_tabbar_pause_dark},
                    mRecordCheck);
            IpcCommonUtils.setImageViewsIcon(liveViewFlags.enabled,
                    new int[]{R.drawable.feature_controller_snapshot_dark_dis},
                    new int[]{R.drawable.selector_feature_controller_snapshot_dark},
                    mPlayButton);
            IpcCommonUtils.setViewsState(recordFlags.enabled,
                    recordFlags.pending,
                    new int[]{R.drawable.feature_controller_record_dark_dis},
                    new int[]{R.drawable.selector_feature_controller_record_dark},
                    new int[]{R.drawable.feature_controller_recording_dark},
                    mLoopCheck);
            IpcCommonUtils.setImageViewsIcon(switchFishEyeFlags.enabled, new int[]{getFishTitleBarIcon(fishEyeMode, false)}, new int[]{getFishTitleBarIcon(fishEyeMode, true)}, mRecordButton);
            IpcCommonUtils.setViewsState(soundFlags.enabled, soundFlags.pending,
                    new int[]{soundFlags.pending ? R.drawable.tabbar_mute_dark_dis : R.drawable.tabbar_sound_dark_dis},
                    new int[]{R.drawable.tabbar_sound_dark},
                    new int[]{R.drawable.tabbar_mute_dark},
                    mSoundCheck);
        } else {
            IpcCommonUtils.setViewsState(playFlags.enabled, playFlags.pending,
                    new int[]{playFlags.pending ? R.drawable.tabbar_pause_light_dis : R.drawable.tabbar_play_light_dis},
                    new int[]{R.drawable.selector_tabbar_play_light},
                    new int[]{R.drawable.selector_tabbar_pause_light},
                    mRecordCheck);
            IpcCommonUtils.setImageViewsIcon(liveViewFlags.enabled,
                    new int[]{R.drawable.tabbar_snapshot_light_dis},
                    new int[]{R.drawable.selector_playback_snapshot_light},
                    mPlayButton);
            IpcCommonUtils.setViewsState(recordFlags.enabled,
                    recordFlags.pending,
                    new int[]{R.drawable.tabbar_record_light_dis},
                    new int[]{R.drawable.selector_playback_record_light},
                    new int[]{R.drawable.tabbar_recording_dark_dis},
                    mLoopCheck);
            IpcCommonUtils.setImageViewsIcon(switchFishEyeFlags.enabled,
                    new int[]{getFishTitleBarIcon(fishEyeMode, false)},
                    new int[]{getFishTitleBarIcon(fishEyeMode, true)},
                    mRecordButton);
            IpcCommonUtils.setViewsState(soundFlags.enabled, soundFlags.pending,
                    new int[]{soundFlags.pending ? R.drawable.tabbar_mute_light_dis : R.drawable.tabbar_sound_light_dis},
                    new int[]{R.drawable.tabbar_sound_light},
                    new int[]{R.drawable.tabbar_mute_light},
                    mSoundCheck);
        }
        // The speed icon follows the adapter's selected scale. It is skipped while
        // initPlaybackData has not yet created the adapter.
        if (mSpeedAdapter != null) {
            IpcCommonUtils.setImageViewsIcon(adjustSpeedFlags.enabled,
                    new int[]{mSpeedAdapter.getSelectedIconRes(false, DeviceUtils.isLandscape(this))},
                    new int[]{mSpeedAdapter.getSelectedIconRes(true, DeviceUtils.isLandscape(this))},
                    mSpeedIcon);
        }
        // The fish label shows the current mode's name and is greyed out whenever switching is
        // disabled.
        mDateLabel.setText(getFishFeatureName(fishEyeMode));
        mDateLabel.setTextColor(getResources().getColor(switchFishEyeFlags.enabled ? R.color.white : R.color.light_gray_1_60));
        mFisheyeLayout.setEnabled(switchFishEyeFlags.enabled);
    }

    /**
     * Every date change clears the scroll threshold. The date is then formatted with the pattern
     * for the current orientation.
     */
    private void updateDateText(long timeInMillis) {
        resetUpdateThreshold();
        String date = DeviceUtils.formatWithPattern(IpcCommonUtils.adjustDateFormatter(getString(isLandscape()
                ? R.string.playback_date_formatter_land : R.string.playback_date_formatter)), timeInMillis);
        ViewUtils.setTextIfPresent((android.widget.TextView) mDateText, date);
    }

    @Override
    public void onPlayerReset() {
    }

    /**
     * In the paused state play, snapshot and fish-eye are enabled, and speed only when the config
     * supports it. Recording is off and sound is disabled.
     */
    @Override
    public void onChannelPaused(int volume) {
        boolean selected = (0 == volume);
        updateControlBarIcons(
                new PlaybackFlags(true),
                new PlaybackFlags(true),
                new PlaybackFlags(false),
                new PlaybackFlags(mVideoConfig.isSupportSpeed()),
                new PlaybackFlags(true),
                new PlaybackFlags(false, selected)
        );
    }

    /**
     * The handler is stored in mAppEventHandler and also returned.
     */
    @Override
    protected IPCAppEvent.AppEventHandler createAppEventHandler() {
        return mAppEventHandler = new PlaybackAppEventHandler();
    }

    /**
     * When the picker settles on a month, the inquiry range becomes that month alone, from day 1
     * to its last day. This replaces the three-month range set by initPlaybackData.
     */
    @Override
    public void onMonthSettled(int year, int month) {
        Log.v(TAG, "onScrollStop # year = " + year + "; month = " + month);
        mStartCalendar.set(year, month, 1);
        mEndCalendar.set(year, month, mStartCalendar.getActualMaximum(Calendar.DAY_OF_MONTH));
        inquireAlbumDates();
    }

    /**
     * While connecting only the play control shows as pending, and everything else is disabled. An
     * open fish-eye panel is closed.
     */
    @Override
    public void onChannelConnecting(int volume) {
        if (mMotorMode == 6) {
            setMotorMode(0);
        }
        boolean selected = (0 == volume);
        updateControlBarIcons(
                new PlaybackFlags(false, true),
                new PlaybackFlags(false),
                new PlaybackFlags(false),
                new PlaybackFlags(false),
                new PlaybackFlags(false),
                new PlaybackFlags(false, selected)
        );
    }

    @Override
    public void onIntervalChanged(int i, int i1) {
    }

    @Override
    public void refreshControls() {
        scheduleHideTopBar();
    }

    /**
     * Maps epoch seconds built from axis clock time onto the device's timeline. In the northern
     * case, values inside (start+3600, end+3600] lose the offset, and values strictly between
     * start and start+3600, the skipped hour, snap to start. The southern case treats values
     * outside (end+3600, start+3600] as DST. Values without DST info are returned unchanged. With
     * a 3600000 ms offset, start+7200 becomes start+3600 and start+1800 becomes start.
     */
    public long convertDstTime(long time) {
        long calender = time;
        if (mDstInfoBean != null && mDstInfoBean.useDayLightSaving()) {
            if (mDstInfoBean.inNorthern()) {
                if (calender > mDstInfoBean.getStartTime() + 3600
                        && calender <= mDstInfoBean.getEndTime() + 3600) {
                    // 夏令时区间内的时间减去夏令时偏移
                    calender -= mDstInfoBean.getDstOffset() / 1000;
                } else if (calender < mDstInfoBean.getStartTime() + 3600
                        && calender > mDstInfoBean.getStartTime()) {
                    // 夏令时开始时跳过的一小时取开始时刻
                    calender = mDstInfoBean.getStartTime();
                }
            } else {
                // Inside this range no offset is removed, and only the skipped hour after start is
                // snapped to start.
                if (calender <= mDstInfoBean.getStartTime() + 3600
                        && calender > mDstInfoBean.getEndTime() + 3600) {
                    if (calender < mDstInfoBean.getStartTime() + 3600
                            && calender > mDstInfoBean.getStartTime()) {
                        calender = mDstInfoBean.getStartTime();
                    }
                } else {
                    calender -= mDstInfoBean.getDstOffset() / 1000;
                }
            }

        }

        return calender;
    }

    /**
     * While playing, play shows pending, which gives the pause icon. Record is pending when
     * recordStatus is 1. Sound is enabled only at normal speed, or before the adapter exists.
     */
    @Override
    public void onChannelPlaying(int recordStatus, int volume) {
        boolean selected = (0 == volume);
        updateControlBarIcons(new PlaybackFlags(true, true),
                new PlaybackFlags(true),
                new PlaybackFlags(true, recordStatus == 1),
                new PlaybackFlags(mVideoConfig.isSupportSpeed()),
                new PlaybackFlags(true),
                new PlaybackFlags(mSpeedAdapter == null || mSpeedAdapter.isNormalSpeedSelected(), selected)
        );
    }

    /**
     * Runs when a scroll ends. It records the position as the threshold, updates the timestamp and
     * sends operation 4 with the matching epoch seconds to the selected window. The position is
     * added to the record day's midnight, passed through convertDstTime, and lowered by the DST
     * offset once more when the axis reports it as in DST.
     */
    @Override
    public void onScrollEndTime(int position, boolean inDaylightSaving) {
        mRecordEventReported = false;
        mUpdateTimeAxisThreshold = position;
        Logger.d(TAG, "#### onScrollEndTime: mUpdateTimeAxisThreshold = " + mUpdateTimeAxisThreshold);
        scheduleHideTopBar();
        if (inDaylightSaving && mDstInfoBean != null) {
            // In DST the label drops the offset: with 3600000 ms, position 36000 reads 09:00:00.
            int dstPosition = position - mDstInfoBean.getDstOffset() / 1000;
            updateTimeText(dstPosition, false);
        } else if (mDstEndInDay) {
            updateTimeText(position, isInDstHour(position));
        } else {
            updateTimeText(position, false);
        }
        // The time of day is cleared first so the base is always midnight, whatever time
        // mRecordCalendar holds.
        clearTimeOfDay(mRecordCalendar);
        long calender = mRecordCalendar.getTimeInMillis() / 1000 + position;
        Logger.d(TAG, "onScrollEndTime: " + "calender = " + calender);
        calender = convertDstTime(calender);
        if (inDaylightSaving && mDstInfoBean != null) {
            calender -= mDstInfoBean.getDstOffset() / 1000;
        }
        mWindowController.doOperation(new int[]{getSelectedWindow()}, 4, -1, -1, calender);
        // The same corrected value becomes mCurrentWindowPlayTime, so save downloads from where
        // the scroll ended.
        mCurrentWindowPlayTime = calender;

    }

    @Override
    public boolean shouldInterceptTouch(int x, int y, int eventType) {
        return true;
    }

    /**
     * Gives live scroll feedback. User scrolls raise the threshold and, for logged-in users, log
     * one analytics event per gesture. Every call updates the timestamp the same way
     * onScrollEndTime does and stores midnight plus position, without DST correction. Nothing is
     * sent to the player here.
     */
    @Override
    public void onScrollTime(int position, boolean fromUser, boolean inDaylightSaving) {
        if (fromUser) {
            mUpdateTimeAxisThreshold = position;

            scheduleHideTopBar();

            if (!mRecordEventReported && mAppContext.appIsLogin()) {
                DataRecordUtils.trackViewEvent(getString(R.string.operands_time_line), getString(R.string.action_scroll_horizontal), mAppContext.getUsername(), this, new HashMap<>());
                mRecordEventReported = true;
            }
        }
        if (inDaylightSaving && mDstInfoBean != null) {
            int value = position - mDstInfoBean.getDstOffset() / 1000;
            updateTimeText(value, false);
        } else if (mDstEndInDay) {
            updateTimeText(position, isInDstHour(position));
        } else {
            updateTimeText(position, false);
        }
        // Adjust player
        mCurrentWindowPlayTime = (mRecordCalendar.getTimeInMillis() / 1000 + position);
    }

    /**
     * Result code 1 for request 407 dismisses any open dialog fragment. Request 7 refreshes the SD
     * card state after the settings screen closes.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Logger.d(TAG, "### onActivityResult");
        switch (requestCode) {
            case 407:
                if (resultCode == 1 && mDialogFragment != null) {
                    mDialogFragment.dismiss();
                }
                break;
            case 7:
                refreshSdCardStatus();
                break;
        }
    }

    /** Panel 3 is the speed picker, 6 the fish-eye display modes, opened on the camera's own mount. */
    @Override
    protected void setMotorMode(int motorMode) {
        // Each call hides every panel except the one for motorMode, so mode 0 closes both. Opening
        // mode 6 with no tab chosen yet picks mount 3 when getFishMode() is 3 and mount 2
        // otherwise.
        super.setMotorMode(motorMode);
        ViewUtils.setVisibilities(motorMode == 3 ? View.VISIBLE : View.GONE, findViewById(R.id.playback_speed_layout));
        ViewUtils.setVisibilities(motorMode == 6 ? View.VISIBLE : View.GONE, findViewById(R.id.playback_fish_layout),
                findViewById(R.id.fish_fragment_container));
        if (motorMode == 6 && mFishTab < 0) {
            mSeekListener.onMountTypeChanged(getSelectedWindow(), getFishMode() == 3 ? 3 : 2);
        }
    }

    @Override
    public void onClick(View view) {
        int window = getSelectedWindow();
        switch (view.getId()) {
            case R.id.playback_speed_iv:
                // Toggle: the panel is reset to 0 first so any other panel closes, then opened; a
                // tap while it is open closes it.
                if (mMotorMode != 3) {
                    setMotorMode(0);
                    setMotorMode(3);
                } else {
                    setMotorMode(0);
                }
                break;
            case R.id.playback_speed_layout:
                setMotorMode(0);
                break;
            case R.id.feature_controller_record_iv_land:
            case R.id.tab_bar_record_iv:
                mSeekListener.onRecordToggled(window);
                break;
            case R.id.feature_controller_snapshot_iv_land:
            case R.id.tab_bar_snapshot_iv:
                mSeekListener.onSnapshotRequested(window);
                break;
            case R.id.tab_bar_sound_iv:
            case R.id.playback_sound_iv:
                mSeekListener.onSoundToggled(window);
                break;
            case R.id.tab_bar_play_iv:
                // A pause is marked before the toggle is forwarded, so status updates leave the
                // axis alone until the drift check runs.
                if (!mPausePlay) {
                    mPausePlay = true;
                    mPlaybackPausedTime = mPlaybackTime;
                }
                mSeekListener.onPlayToggled(window);
                break;
            case R.id.tab_bar_switch_orientation_iv:
                mSeekListener.onOrientationSwitched(getResources().getConfiguration().orientation);
                break;
            case R.id.playback_type_move_layout:
                onPlaybackTypeSelected(2);
                break;
            case R.id.playback_date_pick_tv:
                if (!isPanelVisible) {
                    setControlsVisible(true);
                }
                break;
            case R.id.playback_date_pick_shader:
                if (isPanelVisible) {
                    setControlsVisible(false);
                }
                break;
            case R.id.playback_type_timing_layout:
                onPlaybackTypeSelected(1);
                break;
            case R.id.playback_date_pick_last_day_iv:
                // Steps back one day with no lower limit here, then syncs the date text, the
                // timeline and the picker.
                mRecordCalendar.add(Calendar.DATE, -1);
                updateDateText(mRecordCalendar.getTimeInMillis());
                refreshRecordTimeline();
                mDatePicker.setDate(mRecordCalendar);
                break;
            case R.id.playback_date_pick_next_day_iv:
                Calendar today = getCalendarNow();
                // Advancing stops at today, the picker's max date.
                if (!(mRecordCalendar.get(Calendar.YEAR) == today.get(Calendar.YEAR) &&
                        mRecordCalendar.get(Calendar.MONTH) == today.get(Calendar.MONTH) &&
                        mRecordCalendar.get(Calendar.DATE) == today.get(Calendar.DATE))) {
                    mRecordCalendar.add(Calendar.DATE, 1);
                    updateDateText(mRecordCalendar.getTimeInMillis());
                    refreshRecordTimeline();
                    mDatePicker.setDate(mRecordCalendar);
                }
                break;
            case R.id.playback_fish_tab_desk_tv:
                mSeekListener.onMountTypeChanged(window, 4);
                break;
            case R.id.playback_fish_tab_top_tv:
                mSeekListener.onMountTypeChanged(window, 2);
                break;
            case R.id.playback_fish_tab_wall_tv:
                mSeekListener.onMountTypeChanged(window, 3);
                break;
            case R.id.playback_fish_pack_up_iv:
                setMotorMode(0);
                break;
            case R.id.playback_fish_button:
            case R.id.title_bar_fish_layout:
                if (mMotorMode != 6) {
                    setMotorMode(0);
                    setMotorMode(6);
                } else {
                    setMotorMode(0);
                }
                break;
            case R.id.playback_save_iv:
                // List type 0 opens RecordDownloadActivity at mCurrentWindowPlayTime. Other list
                // types open the LAN video list for the whole record day.
                if (mListType == 0) {
                    VideoConfigureBean previewVideoConfigureBean = getIntent().getParcelableExtra("extra_preview_config");
                    RecordDownloadActivity.launch(this,
                            mWindowController.getDeviceId(getSelectedWindow()),
                            mWindowController.getChannelId(getSelectedWindow()), mListType,
                            mCurrentWindowPlayTime,
                            getCurrentOrientation(),
                            mWindowController.getPlayerStatus(getSelectedWindow(), false, false).fishEyeMode,
                            mVideoConfig, previewVideoConfigureBean);
                } else {
                    // The range runs from midnight to midnight plus 24 h, in milliseconds. Status
                    // 2 moves both ends an hour earlier, 1 only the end and 3 only the start; on a
                    // day starting at T, status 1 gives [T, T+23 h].
                    long startTime = mRecordCalendar.getTimeInMillis();
                    long endTime = mRecordCalendar.getTimeInMillis() + 24 * 3600 * 1000;
                    int lanPlaybackStatus = mDstStatus;
                    if (lanPlaybackStatus == 2) {
                        startTime -= 3600 * 1000;
                        endTime -= 3600 * 1000;
                    } else if (lanPlaybackStatus == 1) {
                        endTime -= 3600 * 1000;
                    } else if (lanPlaybackStatus == 3) {
                        startTime -= 3600 * 1000;
                    }
                    LANVideoListActivity.start(this, mDeviceBean.getDeviceID(),
                            mWindowController.getChannelId(getSelectedWindow()),
                            startTime,
                            endTime,
                            mListType, getCurrentOrientation(),
                            mWindowController.getPlayerStatus(getSelectedWindow(), false, false).fishEyeMode, mDstInfoBean, mDstEndInDay);
                }
                break;
            case R.id.title_bar_right_tv:
                // Only a positive id shows the loading dialog, which stays until
                // PlaybackAppEventHandler gets the reply. Zero or a negative id shows the error
                // instead.
                mCondenseRequestID = mAppContext.devReqGetCondenseVideoInterval(mDeviceBean.getDeviceID(), mListType);
                if (mCondenseRequestID > 0) {
                    showLoadingDialog("");
                } else {
                    showWarningToast(mAppContext.getErrorMessage(mCondenseRequestID));
                }
                break;
            case R.id.playback_goto_preview_layout: {
                // setPlayHistory(false) is applied to the preview config taken from the intent
                // before the preview opens with this window's device, channel and orientation.
                VideoConfigureBean previewVideoConfigureBean = getIntent()
                        .getParcelableExtra("extra_preview_config");
                if (previewVideoConfigureBean != null) {
                    previewVideoConfigureBean.setPlayHistory(false);
                }
                long deviceId = mWindowController.getDeviceId(getSelectedWindow());
                int channelId = mWindowController.getChannelId(getSelectedWindow());
                PreviewActivity.startPreviewLandscape(
                        this,
                        new long[]{deviceId},
                        new int[]{channelId}, mListType,
                        mPlayMode,
                        previewVideoConfigureBean,
                        isLandscape());
                break;
            }
            case R.id.playback_guide_enlarge_time_interval_shadow_layout:
                // Closes the enlarge guide, shows the reduce guide next and writes its preference
                // false. The reduce guide's own tap only closes it.
                showGuideOnce("spk_playback_enlarge_time_interval_guide", true,
                        mGuideEnlargeTimeIntervalLayout,
                        findViewById(R.id.playback_guide_enlarge_time_interval_iv));
                showGuideViews("spk_playback_reduce_time_interval_guide",
                        mGuideReduceTimeIntervalLayout,
                        findViewById(R.id.playback_guide_reduce_time_interval_iv));
                PreferenceUtils.putBoolean(this, "spk_playback_reduce_time_interval_guide", false);
                break;
            case R.id.playback_guide_reduce_time_interval_shadow_layout:
                showGuideOnce("spk_playback_reduce_time_interval_guide", true,
                        mGuideReduceTimeIntervalLayout,
                        findViewById(R.id.playback_guide_reduce_time_interval_iv));
                break;
            default:
                break;
        }

        switch (view.getId()) {
            case R.id.feature_controller_record_iv_land:
            case R.id.feature_controller_snapshot_iv_land:
            case R.id.tab_bar_play_iv:
                scheduleHideTopBar();
                break;
            default:
                break;
        }

    }

    /**
     * When the activity handles a configuration change itself, the axis cursor is set again from
     * mPlaybackTime in epoch seconds. A play time of 14:30:05 gives 52205.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        autoRotateListener.enable();
        refreshSystemUi();

        // 时间轴和时间戳
        Calendar playbackCalendar = getCalendarNow();
        playbackCalendar.setTimeInMillis(mPlaybackTime * 1000);
        int secondsInDay = playbackCalendar.get(Calendar.HOUR_OF_DAY) * 60 * 60
                + playbackCalendar.get(Calendar.MINUTE) * 60
                + playbackCalendar.get(Calendar.SECOND);
        Logger.d(TAG, "#### onConfigurationChanged # " + "mPlaybackTime = " + mPlaybackTime + "; " + "secondsInDay = " + secondsInDay);
        mTimeAxisLayout.setCurrentTime(secondsInDay);
    }

    /**
     * For devices that support a face gallery, the controller's event types are reset to every
     * album type before leaving. A stop is then requested for the selected window, the album
     * listener is removed and the storage manager released, all before the base teardown.
     */
    @Override
    protected void onDestroy() {
        Logger.d(TAG, "#### onDestroy");
        if (mDeviceBean != null && mDeviceBean.isSupportFaceGallery()) {
            long deviceID = mWindowController.getDeviceId(getSelectedWindow());
            int[] alarmTypes = mAppContext.albumGetEventType(deviceID, mListType);
            if (alarmTypes != null) {
                mWindowController.setPlaybackEventType(alarmTypes, alarmTypes.length);
            }
        }
        mSeekListener.onStopRequested(new int[]{getSelectedWindow()});
        mAppContext.unregisterEventListener(mAlbumEventHandler);
        mDeviceStorageManager.release();
        super.onDestroy();
    }

    /**
     * setIntent makes later getIntent calls, such as those in save and preview, see the new
     * extras. For a recreate, the listener is attached again and the single-window config
     * reapplied, as in refreshPlayerConfig.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);

        mIsRecreate = intent.getBooleanExtra(EXTRA_IS_RECREATE, false);
        if (mIsRecreate) {
            mWindowController.setWindowControllerListener(this);
            int types[] = new int[mDeviceIDs.length];
            for (int i = 0; i < mDeviceIDs.length; i++) {
                types[i] = 1;
            }
            mWindowController.updateSingleWindowConfig(mDeviceIDs.length,
                    mListType, mDeviceIDs, mChannelIds, types, mPlaybackTime,
                    0, mPlayMode, false);
        }
    }

    /**
     * Returning to the screen clears the scroll threshold so the axis follows the player again.
     */
    @Override
    protected void onResume() {
        super.onResume();
        resetUpdateThreshold();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean(EXTRA_IS_RECREATE, mIsRecreate);
    }

    /**
     * Leaving the screen marks a pause with the current play time, so on return
     * onPlayerStatusUpdated can seek back if the player drifted.
     */
    @Override
    protected void onStop() {
        if (!mPausePlay) {
            mPausePlay = true;
            mPlaybackPausedTime = mPlaybackTime;
        }
        super.onStop();
    }

    /**
     * The zoom analytics event is sent only for logged-in users.
     */
    @Override
    public void onScaleChanged() {
        if (mAppContext.appIsLogin()) {
            DataRecordUtils.trackViewEvent(getString(R.string.operands_time_line), getString(R.string.action_scale), mAppContext.getUsername(), this, new HashMap<>());
        }

    }

    /**
     * Moves the axis with the player. playTime arrives in seconds, is converted to milliseconds
     * and raised by the DST offset when the player flags it as in DST, and is ignored unless it
     * falls within the record day's 00:00:00 to 23:59:59. Otherwise both stored play times take
     * the raw seconds, and the axis gets the clock seconds of the day.
     */
    @Override
    public void onPlayerStatusUpdated(int window, IPCAppBaseConstants.PlayerAllStatus playerAllStatus) {
        long playbackTime = playerAllStatus.playTime;
        Calendar min = createCalendarWithTime(mRecordCalendar.get(Calendar.YEAR), mRecordCalendar.get(Calendar.MONTH), mRecordCalendar.get(Calendar.DATE), 0, 0, 0);
        Calendar max = createCalendarWithTime(mRecordCalendar.get(Calendar.YEAR), mRecordCalendar.get(Calendar.MONTH), mRecordCalendar.get(Calendar.DATE), 23, 59, 59);
        long playTime = playbackTime * 1000;
        if (playerAllStatus.isPlayTimeInDST) {
            playTime += mDstInfoBean != null ? mDstInfoBean.getDstOffset() : 0L;
        }
        if (playTime < min.getTimeInMillis()) {
            return;
        }
        if (playTime > max.getTimeInMillis()) {
            return;
        }
        Calendar playCalendar = getCalendarNow();
        playCalendar.setTimeInMillis(playTime);
        int hour = playCalendar.get(Calendar.HOUR_OF_DAY);
        int minute = playCalendar.get(Calendar.MINUTE);
        int second = playCalendar.get(Calendar.SECOND);
        mPlaybackTime = playbackTime;
        mCurrentWindowPlayTime = playbackTime;
        int currentPlayTime = hour * 60 * 60 + minute * 60 + second;
        // After a DST end within the day, times past the end instant are moved later by the
        // offset, matching where updateTimeAxis drew those segments.
        if (mDstEndInDay && mDstInfoBean != null && (playbackTime > mDstInfoBean.getEndTime())) {
            currentPlayTime = currentPlayTime + mDstInfoBean.getDstOffset() / 1000;
        }
        // 大于时间轴更新进度
        if (currentPlayTime >= mUpdateTimeAxisThreshold && !mPausePlay) {
            mTimeAxisLayout.setCurrentTime(currentPlayTime);
        }
        // When resuming from a pause, the player is seeked back to the paused time if it drifted
        // more than 64 s (2*32) away. The pause flag is kept until loadingProgress is at least 96,
        // so the drift check runs once per pause, on a stream that has mostly loaded.
        if (mPausePlay && playerAllStatus.loadingProgress >= 96) {
            if (Math.abs(mPlaybackPausedTime - playbackTime) > 2 * 32) {
                mSeekListener.onPlaybackTimeChanged(getSelectedWindow(), mPlaybackPausedTime);
            }
            mPausePlay = false;
        }
    }

    /**
     * Status 0 resets the axis, and 1 disables the type filters during the search. Status 2
     * finishes it: a non-zero finish reason resets the axis, otherwise DST info is reloaded, the
     * axis redrawn with the cursor on the first segment, and the event types reset to all album
     * types. Status 3 redraws the same way but keeps the cursor and current filters.
     */
    @Override
    public void onSearchVideoStatusChanged(int window, IPCAppBaseConstants.PlayerAllStatus playerAllStatus) {
        Logger.d(TAG, "#### SearchVideoStatusChange, status:" + playerAllStatus.searchVideoStatus);
        int searchVideoStatus = playerAllStatus.searchVideoStatus;
        if (searchVideoStatus == 0) {
            mTimeAxisLayout.setState(TimeAxisLayout.State.INIT);
            mSearchVideoFinished = false;
        } else if (searchVideoStatus == 1) {
            mSearchVideoFinished = false;
            ViewUtils.setViewsEnabled(false, mTypeMoveLayout);
            ViewUtils.setViewsEnabled(false, mTypeTimingLayout);
        } else if (searchVideoStatus == 2) {
            Logger.d(TAG, "#### SearchVideoFinishReason: " + playerAllStatus.searchVideoFinishReason);
            ViewUtils.setViewsEnabled(true, mTypeMoveLayout);
            ViewUtils.setViewsEnabled(true, mTypeTimingLayout);
            if (playerAllStatus.searchVideoFinishReason != 0) {
                mTimeAxisLayout.setState(TimeAxisLayout.State.INIT);
                mSearchVideoFinished = false;
            } else {
                // Only a finish reason of 0 counts as a usable result. The steps below match
                // bindViews and status 3, except that the cursor moves to the first segment.
                mSearchVideoFinished = true;
                List<PlaybackSearchVideoItemInfo> result = mWindowController.getSearchVideoResult(0);
                if (mDeviceBean != null) {
                    mDstInfoBean = mAppContext.devGetDSTInfo(mDeviceBean.getDeviceID(), mRecordCalendar.get(Calendar.YEAR));
                }
                mDstEndInDay = isDstEndInDay();
                if (mDstEndInDay) {
                    Calendar calendar = getCalendarNow();
                    calendar.setTimeInMillis(mDstInfoBean.getEndTime() * 1000);
                    mTimeAxisLayout.setDstEndMarker(true, calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE));
                    mDSTEndTimeInSecond = (calendar.get(Calendar.HOUR_OF_DAY) + 1) * 3600 + calendar.get(Calendar.MINUTE) * 60;
                } else {
                    mTimeAxisLayout.setDstEndMarker(false, 0, 0);
                    mDSTEndTimeInSecond = 0;
                }
                if (isDstStartInDay()) {
                    Calendar calendar = getCalendarNow();
                    calendar.setTimeInMillis(mDstInfoBean.getStartTime() * 1000);
                    int start = calendar.get(Calendar.HOUR_OF_DAY) * 3600 + calendar.get(Calendar.MINUTE) * 60;
                    int end = (calendar.get(Calendar.HOUR_OF_DAY) + 1) * 3600 + calendar.get(Calendar.MINUTE) * 60;
                    mTimeAxisLayout.setDstRange(true, start, end);
                } else {
                    mTimeAxisLayout.setDstRange(false, 0, 0);
                }
                Logger.d(TAG, "handleVideoPlayerChangeModule: searchVideo: " + result.size());
                mDstStatus = getDstStatus();
                updateTimeAxis(result, true);
                // A null album type list sets an empty filter, so no stale types from the previous
                // day remain.
                int[] eventTypes = mAppContext.albumGetEventType(mWindowController.getDeviceId(getSelectedWindow()), mListType);
                if (eventTypes != null) {
                    mWindowController.setPlaybackEventType(eventTypes, eventTypes.length);
                } else {
                    mWindowController.setPlaybackEventType(new int[0], 0);
                }
                updateEventTypeButtons();
                mSaveButton.setEnabled(result.size() > 0);
            }
        } else if (searchVideoStatus == 3) {
            // Status 3 reloads DST info and redraws the axis without resetting the cursor or the
            // event filters.
            mSearchVideoFinished = true;
            List<PlaybackSearchVideoItemInfo> result = mWindowController.getSearchVideoResult(0);
            if (mDeviceBean != null) {
                mDstInfoBean = mAppContext.devGetDSTInfo(mDeviceBean.getDeviceID(), mRecordCalendar.get(Calendar.YEAR));
            }
            mDstEndInDay = isDstEndInDay();
            if (mDstEndInDay) {
                Calendar calendar = getCalendarNow();
                calendar.setTimeInMillis(mDstInfoBean.getEndTime() * 1000);
                mTimeAxisLayout.setDstEndMarker(true, calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE));
                mDSTEndTimeInSecond = (calendar.get(Calendar.HOUR_OF_DAY) + 1) * 3600 + calendar.get(Calendar.MINUTE) * 60;
            } else {
                mTimeAxisLayout.setDstEndMarker(false, 0, 0);
                mDSTEndTimeInSecond = 0;
            }
            if (isDstStartInDay()) {
                Calendar calendar = getCalendarNow();
                calendar.setTimeInMillis(mDstInfoBean.getStartTime() * 1000);
                int start = calendar.get(Calendar.HOUR_OF_DAY) * 3600 + calendar.get(Calendar.MINUTE) * 60;
                int end = (calendar.get(Calendar.HOUR_OF_DAY) + 1) * 3600 + calendar.get(Calendar.MINUTE) * 60;
                mTimeAxisLayout.setDstRange(true, start, end);
            } else {
                mTimeAxisLayout.setDstRange(false, 0, 0);
            }
            Logger.d(TAG, "handleVideoPlayerChangeModule: searchVideo: " + result.size());
            mDstStatus = getDstStatus();
            updateTimeAxis(result, false);
            updateEventTypeButtons();
            ViewUtils.setViewsEnabled(true, mTypeMoveLayout);
            ViewUtils.setViewsEnabled(true, mTypeTimingLayout);
            mSaveButton.setEnabled(result.size() > 0);
        }
    }

    /**
     * Updates the adapter and the icon and closes the panel. It then sends operation 34 with the
     * chosen numerator and denominator: a 1/2 scale sends 1 and 2.
     */
    @Override
    public void onSpeedSelected(int position) {
        mSpeedAdapter.selectScale(position);
        ViewUtils.setImageResourceIfPresent(mSpeedIcon,
                mSpeedAdapter.getSpeedIconRes(position, true, DeviceUtils.isLandscape(this)));
        setMotorMode(0);
        mCurrentScale = mSpeedAdapter.getScale(position);

        Logger.i(TAG, "change playback speed to:" + mCurrentScale.getNumerator() + "/" + mCurrentScale.getDenominator());
        mWindowController.doOperation(new int[]{getSelectedWindow()}, 34,
                mCurrentScale.getNumerator(), mCurrentScale.getDenominator(), 1L);
    }

    /**
     * After each status change the timestamp is recomputed from the axis. Past mDSTEndTimeInSecond
     * the offset is removed: axis 15000 with bound 14400 and 3600000 ms shows 03:10:00. Bit
     * 0x80000 of statusChangeModule syncs the fish-eye mode into the open mount fragment: tab 2
     * uses the top-mounted fragment, and tabs 3 and 4 the wall-mounted one.
     */
    @Override
    protected void handleStatusChangeModules(int window, IPCAppBaseConstants.PlayerAllStatus playerAllStatus) {
        super.handleStatusChangeModules(window, playerAllStatus);
        if (mDstEndInDay && mDstInfoBean != null) {
            int value = mTimeAxisLayout.getCurrentTime();
            if (value > mDSTEndTimeInSecond) {
                value = value - mDstInfoBean.getDstOffset() / 1000;
                updateTimeText(value, false);
            } else {
                updateTimeText(value, isInDstHour(value));
            }
        } else {
            updateTimeText(mTimeAxisLayout.getCurrentTime(), false);
        }
        if ((playerAllStatus.statusChangeModule & 0x80000) > 0) {
            switch (mFishTab) {
                case 2:
                    FishFragment topCameraFragment = (FishTopMountedFragment) getSupportFragmentManager().findFragmentByTag(FishTopMountedFragment.TAG);
                    if (topCameraFragment != null) {
                        topCameraFragment.selectMode(getFishPlaybackDisplayMode(playerAllStatus.fishEyeMode));
                    }
                    break;
                case 3:
                case 4:
                    FishFragment wallCameraFragment = (FishWallMountedFragment) getSupportFragmentManager().findFragmentByTag(FishWallMountedFragment.TAG);
                    if (wallCameraFragment != null) {
                        wallCameraFragment.selectMode(getFishPlaybackDisplayMode(playerAllStatus.fishEyeMode));
                    }
                    break;
            }
        }
    }

    /**
     * Adds handling for three request ids on top of the base receiver: thumbnail download, the
     * condense interval reply and the hard disk info reply. Any other event gets only the base
     * handling.
     */
    class PlaybackAppEventHandler extends VideoActivity.AppEventReceiver {

        @Override
        public void onEventMainThread(final IPCAppEvent.AppEvent event) {
            super.onEventMainThread(event);

            if (event.id == mDownloadRequestID) {
                if (event.param0 == 5) {
                    // 下载缩略图成功
                    setThumbnail(true, mAppContext.downloaderGetCachedVideoThumb(mThumbPath));
                } else if (event.param0 == 6) {
                    // 下载缩略图失败
                    showWarningToast(mAppContext.getErrorMessage(event.param1));
                }
            } else if (event.id == mCondenseRequestID) {
                // On success setForeground is called with an empty window list before the download
                // screen opens at mPlaybackTime. On failure param1 is mapped to an error message.
                dismissLoadingDialog();
                if (event.param0 == 0) {
                    Intent ptzcon = getIntent();
                    VideoConfigureBean previewVideoConfigureBean = ptzcon.getParcelableExtra("extra_preview_config");
                    mWindowController.setForeground(new int[]{}, false, -1L);
                    RecordDownloadActivity.launch(PlaybackActivity.this, mWindowController.getDeviceId(getSelectedWindow()),
                            mWindowController.getChannelId(getSelectedWindow()), mListType, mPlaybackTime,
                            getCurrentOrientation(), mWindowController.getPlayerStatus(getSelectedWindow(), false, false).fishEyeMode,
                            mVideoConfig, previewVideoConfigureBean);
                } else {
                    showWarningToast(mAppContext.getErrorMessage(event.param1));
                }
            } else if (mHardDiskRequestID == event.id) {
                handleStorageInfoEvent(event);
            }
        }
    }

    /**
     * param0 of 0 runs the storage status check. Otherwise the loading dialog is dismissed and
     * param1 is shown as an error.
     */
    private void handleStorageInfoEvent(IPCAppEvent event) {
        if (event.param0 == 0) {
            checkStorageStatus();
        } else {
            dismissLoadingDialog();
            showWarningToast(mAppContext.getErrorMessage(event.param1));
        }
    }

    /**
     * Hides both hints, then asks DeviceStorageManager for SD info. The first matching case sets
     * the status text or a sticky hint, and the hint layout is shown only when the status text
     * ends up non-empty. Null info changes nothing, and the second callback does nothing.
     */
    private void refreshSdCardStatus() {
        findViewById(R.id.playback_sdcard_hint_layout).setVisibility(View.GONE);
        hideStickyHint();
        mDeviceStorageManager.refreshSdInfo(new Function1<DeviceStorageInfo, Unit>() {
            @Override
            public Unit invoke(DeviceStorageInfo storageInfo) {
                TextView tvSDCardStatus = findViewById(R.id.playback_sdcard_status_text);
                if (storageInfo != null) {
                    // Status 7 shows the sticky full hint only when isLoop() is false.
                    if (storageInfo.getStatus() == 7) {
                        if (!storageInfo.isLoop()) {
                            showStickyHint(getString(R.string.playback_sdcard_full));
                        }
                    } else if (IpcCommonUtils.isStorageUnidentified(storageInfo)) {
                        showStickyHint(getString(R.string.playback_sdcard_unidentified));
                    } else if (storageInfo.getStatus() == 1) {
                        String jumpText = getString(R.string.playback_sdcard_unformatted_highlight);
                        SpanUtils.applyLinkText(tvSDCardStatus.getContext(), tvSDCardStatus, R.string.playback_sdcard_unformatted, jumpText, new SpanUtils.OnSpanClickListener() {
                            @Override
                            public void onSpanClick() {
                                updateSdCardFormatState(true);
                            }
                        });
                    } else if (storageInfo.getStatus() == 4) {
                        // Status 4 sets the text to 0% and then attaches to the running format for
                        // progress.
                        String status = getString(R.string.playback_sdcard_formatting, 0);
                        tvSDCardStatus.setText(status);
                        updateSdCardFormatState(false);
                    } else if (storageInfo.isStorageInvalid()) {
                        tvSDCardStatus.setText(getString(R.string.playback_sdcard_miss));
                    } else if (storageInfo.isSupportHardDiskManager() && (
                            storageInfo.getStatus() == 2 ||
                                    storageInfo.getStatus() == 4 ||
                                    storageInfo.getStatus() == 3)) {
                        // With hard disk management, status 2, 3 or 4 shows the full hint only
                        // when free space is exactly 0 and isLoop() is false.
                        if (!storageInfo.isLoop() && storageInfo.getFreeSpace() == 0) {
                            showStickyHint(getString(R.string.playback_sdcard_full));
                        }
                    }
                    if (!TextUtils.isEmpty(tvSDCardStatus.getText())) {
                        findViewById(R.id.playback_sdcard_hint_layout).setVisibility(View.VISIBLE);
                    } else {
                        findViewById(R.id.playback_sdcard_hint_layout).setVisibility(View.GONE);
                    }
                }
                return null;
            }
        }, new kotlin.jvm.functions.Function0<Unit>() {
            @Override
            public Unit invoke() {
                return null;
            }
        });
    }

    /**
     * Reads every storage entry for the device and channel. The flag stays 0 only when every entry
     * has status 0, 5 or 8, and then the "none" status text and hint layout are shown. An empty
     * list also leaves the flag at 0 and shows them; a null list shows nothing.
     */
    private void checkStorageStatus() {
        findViewById(R.id.playback_sdcard_hint_layout).setVisibility(View.GONE);
        mStorageInfos = mAppContext.devGetStorageInfos(mDeviceBean.getDeviceID(), mListType, mDeviceBean.getChannelID());
        if (mStorageInfos != null) {
            int isCheckComplete = 0;
            for (int i = 0; i < mStorageInfos.size(); i++) {
                int status = mStorageInfos.get(i).getStatus();
                if (status == 0
                        || status == 5
                        || status == 8) {
                    isCheckComplete |= 0;
                } else {
                    isCheckComplete |= 1;
                }
            }
            if (isCheckComplete == 0) {
                TextView sdCardStatusText = findViewById(R.id.playback_sdcard_status_text);
                sdCardStatusText.setText(getString(R.string.setting_hard_disk_status_none));
                findViewById(R.id.playback_sdcard_hint_layout).setVisibility(View.VISIBLE);
            }
        }
    }
}
