/*
 * Pages through one device's alert messages or call records, chosen by the "message_type" extra.
 * Each page is an image or video fragment built from the app context's message snapshot or ring
 * history list, and the header, bottom buttons, video seek bar and screen orientation follow the
 * selected page. Requests sent to the app context (mark read, delete, save, media list query, clip
 * download, timezone query) return ids kept in fields, and the registered event handlers route
 * each reply back by comparing its id. Saving a video message is a chain: pause, a one-second
 * delay, a media list query, then a clip download with a progress dialog. Video fragments report
 * play state, progress and traffic through PlaybackListener callbacks, which are applied only for
 * the current page. After a delete, a return from another screen or a new-message broadcast, the
 * pager is rebuilt and its index clamped, and the screen closes when a delete or a return leaves
 * the list empty.
 */
package com.jaltatia.ipc.ui.message;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.ColorRes;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.jaltatia.datepickerlibrary.date.DateFormatUtils;
import com.jaltatia.foundation.DeviceUtils;
import com.jaltatia.foundation.Logger;
import com.jaltatia.ipc.app.IPCApplication;
import com.jaltatia.ipc.bean.CallRecordBean;
import com.jaltatia.ipc.bean.DeviceBean;
import com.jaltatia.ipc.bean.DeviceBeanForMessageSelect;
import com.jaltatia.ipc.bean.DstInfoBean;
import com.jaltatia.ipc.bean.DstManualInfoBean;
import com.jaltatia.ipc.bean.IPCAppEvent;
import com.jaltatia.ipc.bean.MessageBean;
import com.jaltatia.ipc.bean.PlaybackEventBean;
import com.jaltatia.ipc.bean.TimezoneInfoBean;
import com.jaltatia.ipc.bean.VideoConfigureBean;
import com.jaltatia.ipc.common.ProgressButton;
import com.jaltatia.ipc.common.ScreenOrientationHelper;
import com.jaltatia.ipc.common.TPSettingCheckBox;
import com.jaltatia.ipc.common.VideoPager;
import com.jaltatia.ipc.foundation.ViewUtils;
import com.jaltatia.ipc.foundation.dialog.TipsDialog;
import com.jaltatia.ipc.service.PushMsgBean;
import com.jaltatia.ipc.ui.common.BaseCustomLayoutDialog;
import com.jaltatia.ipc.ui.common.CustomDialogCallback;
import com.jaltatia.ipc.ui.common.CustomLayoutDialog;
import com.jaltatia.ipc.ui.common.ViewHelper;
import com.jaltatia.ipc.ui.playback.PlaybackQuickActivity;
import com.jaltatia.ipc.ui.preview.PreviewActivity;
import com.jaltatia.ipc.util.DateUtils;
import com.jaltatia.ipc.util.IpcCommonUtils;
import com.jaltatia.ipc.util.MsgSnapshotManager;
import com.jaltatia.vigi.R;

import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;

public class MessageDetailActivity extends MessageBaseActivity implements View.OnClickListener, ViewPager.OnPageChangeListener, TipsDialog.ButtonClickListener, SeekBar.OnSeekBarChangeListener, MessageDetailVideoFragment.PlaybackListener {
    public static final String TAG = "MessageDetailActivity";
    /**
     * Values of displayMode, read from the "message_type" extra; they pick the message snapshot or
     * the ring history list as the pager's data source.
     */
    public static final int MESSAGE_MODE = 0;
    public static final int CALL_RECORD_MODE = 1;
    /**
     * Length in seconds of the clip window used by the seek bar (0 to 15 mapped to 0 to 100), by
     * the time labels, and by the range requested when a video message is queried and downloaded.
     */
    public static final int VIDEO_DURATION_SECONDS = 15;

    /**
     * Marks positions that are not set yet; it is also passed as the last argument of the timezone
     * and manual DST lookups.
     */
    private static final int INVALID_ID = -1;

    private TextView titleTextView, titleTv, typeTv, dateTv, deviceNameTv, gotoPlaybackTv, gotoPreviewTv;
    private ImageView backIv, msgTypeIv, orientationIv, saveIv, deleteIv;
    private VideoPager viewPager;
    private MessagePagerAdapter pagerAdapter;

    private View videoBottomBar, gotoPreviewLayout, gotoPlaybackLayout;
    private TextView startTimeTv, endTimeTv, flowSizeTv;
    private SeekBar seekBar;
    private TPSettingCheckBox playCheckBox;
    private View flowLayout;
    private CustomLayoutDialog downloadDialog;
    private ProgressButton progressButton;

    private Context context;
    /**
     * Playback positions in seconds within the clip window, -1 until seekToPosition sets them.
     * currentPosition is moved by playback reports and by dragging the seek bar, and is the target
     * of the seek on release.
     */
    protected long currentPosition = INVALID_ID, startPosition = INVALID_ID, endPosition = INVALID_ID;
    /**
     * Running total of the flow values reported through onSpeedUpdated, shown in the flow label;
     * it is set to 0 in initData and not reset when the page changes.
     */
    private long playedTime;
    /**
     * Pager index of the page that the header, buttons and playback callbacks refer to.
     */
    private int currentIndex = 0;

    private TipsDialog deleteDialog;
    private DeviceBeanForMessageSelect deviceBean;
    private MessageBean messageBean;

    /**
     * Filters handed over by the launcher; they are reapplied when the message snapshot is rebuilt
     * after a delete and passed on to quick playback. A missing date range becomes {-1, -1} in
     * initData.
     */
    private int[] filterType, filterSubType;
    private long[] filterDateLong;
    private CallRecordBean callRecord;

    /**
     * Maps a pending mark-read request id to the pager position it was sent for, so
     * onMessageSelectEvent can refresh and deselect the right item; several positions can be
     * pending at once.
     */
    private HashMap<Integer, Integer> pendingSaveMap;
    /**
     * Ids of the outstanding delete and save requests, compared with incoming event ids; the save
     * id is reset to 0 once its reply arrives.
     */
    private int deleteRequestId, saveRequestId;
    /**
     * Pages created by the adapter, keyed by position. Weak references let dropped fragments be
     * collected, so a lookup can yield null even with the key present, and destroyItem removes the
     * key.
     */
    private HashMap<Integer, WeakReference<MessageDetailBaseFragment>> fragmentMap;
    /**
     * Sensor-driven orientation helper; updateOrientation enables it only while a video message is
     * shown.
     */
    private ScreenOrientationHelper orientationHelper;
    /**
     * Set by each counted new-message broadcast, with updateMessageCount counting them;
     * refreshAfterNewMessage clears both, either at once at index 0 or later when the user pages
     * back to 0.
     */
    private boolean refreshTag = false;
    private int updateMessageCount = 0;
    /**
     * MESSAGE_MODE or CALL_RECORD_MODE, set once in initData.
     */
    private int displayMode = 0;
    /**
     * Ids of the media list query and the clip download in the save-video chain.
     */
    private int albumRequestId;
    private int downloadRequestId;

    /**
     * Runs the post-delete snapshot rebuild through execute(); the Runnable posts its UI work back
     * with runOnUiThread.
     */
    private MsgSnapshotManager mSnapshotManager = new MsgSnapshotManager(this);
    /**
     * Id of the timezone query sent before quick playback when the cached timezone or manual DST
     * info is unusable.
     */
    private int timezoneRequestId;

    /**
     * Handed to image fragments; read from the "message_cloud_storage_status" extra, false when
     * absent.
     */
    private boolean cloudStorageUsable;

    private final SimpleDateFormat dateFormat = DateFormatUtils.createDateFormat("yyyy-MM-dd HH:mm:ss");

    /**
     * Binds views from the current content view and attaches listeners. It runs from onCreate and
     * again after setContentView in onConfigurationChanged, so the fields point at the newest
     * layout. The header views, rotate button and playback entry are looked up only while
     * isAnimationDisabled() returns false, and code using them checks the same condition.
     */
    private void initViews() {


        titleTextView = (TextView) findViewById(R.id.message_detail_title_tv);
        backIv = (ImageView) findViewById(R.id.message_detail_back_iv);
        backIv.setOnClickListener(this);

        if (!isAnimationDisabled()) {
            typeTv = (TextView) findViewById(R.id.message_detail_msg_type_tv);
            dateTv = (TextView) findViewById(R.id.message_detail_msg_date_tv);
            titleTv = (TextView) findViewById(R.id.message_detail_msg_sub_title_tv);
            deviceNameTv = (TextView) findViewById(R.id.message_detail_device_name_tv);
            msgTypeIv = (ImageView) findViewById(R.id.message_detail_msg_type_iv);
            orientationIv = (ImageView) findViewById(R.id.message_detail_video_orientation_iv);
            orientationIv.setOnClickListener(this);

            gotoPlaybackLayout = findViewById(R.id.message_detail_goto_playback);
            gotoPlaybackTv = (TextView) findViewById(R.id.message_detail_goto_playback_tv);
            gotoPlaybackLayout.setOnClickListener(this);
        }

        gotoPreviewLayout = findViewById(R.id.message_detail_goto_preview);
        gotoPreviewTv = (TextView) findViewById(R.id.message_detail_goto_preview_tv);
        gotoPreviewLayout.setOnClickListener(this);

        saveIv = (ImageView) findViewById(R.id.message_detail_save_iv);
        deleteIv = (ImageView) findViewById(R.id.message_detail_delete_iv);
        saveIv.setOnClickListener(this);
        deleteIv.setOnClickListener(this);


        // The delete dialog is built once and kept across view rebinding; confirmDelete checks its
        // visibility before showing its own dialog.
        if (deleteDialog == null) {
            deleteDialog = TipsDialog.newInstance(getResources().getString(R.string.message_detail_delete_from_device),
                    "", true, true)
                    .setButtonText(1, getString(R.string.common_cancel))
                    .setButtonText(2, getString(R.string.common_delete))
                    .setButtonClickListener(this);
        }
        videoBottomBar = findViewById(R.id.message_detail_video_bottom_bar);
        playCheckBox = (TPSettingCheckBox) findViewById(R.id.message_detail_video_play_iv);
        playCheckBox.setStateDrawables(R.drawable.selector_tabbar_play_dark, R.drawable.selector_tabbar_pause_dark, 0);
        flowLayout = findViewById(R.id.message_detail_video_flow_layout);
        flowSizeTv = (TextView) findViewById(R.id.message_detail_video_flow_size_tv);
        startTimeTv = (TextView) findViewById(R.id.message_detail_video_start_time_tv);
        endTimeTv = (TextView) findViewById(R.id.message_detail_video_end_time_tv);
        seekBar = (SeekBar) findViewById(R.id.message_detail_video_seek_bar);
        seekBar.setOnSeekBarChangeListener(this);
        // Progress is a percentage of the 15 second window; updateProgress and onProgressChanged
        // convert with this scale.
        seekBar.setMax(100);

        ViewUtils.setOnClickListeners(this, playCheckBox);
        titleTextView.setText(getResources().getString(R.string.message_detail));

    }


    /**
     * Marks the page at postion as read on the device, only in message mode and only when
     * messageBean, which must already describe that page, is unread. The item is selected, a mark
     * request for all selected messages is sent, and its id is stored in pendingSaveMap so the
     * reply reaches onMessageSelectEvent.
     */
    private void markMessageSelected(int postion) {
        if (displayMode == MESSAGE_MODE && !messageBean.isRead()) {
            appContext.msgSetSelect(deviceBean.getDeviceID(), postion, 1, deviceBean.getChannelID());
            int requestId = appContext.msgReqMarkSelectedMessages(deviceBean.getDeviceID(), true, deviceBean.getChannelID());
            if (requestId > 0) {
                pendingSaveMap.put(requestId, postion);
            } else {
                // No reply will come to clear it, so the selection is cleared here.
                appContext.msgSetSelect(deviceBean.getDeviceID(), postion, 0, deviceBean.getChannelID());
            }
        }
    }

    /**
     * Handles the reply to a delete request. On success the pager is rebuilt from fresh data, or
     * the screen closes if nothing is left; on failure the loading dialog goes and the error for
     * param1 is shown.
     */
    private void onSnapshotEvent(IPCAppEvent event) {
        if (event.param0 == 0) {
            // Ring history needs no rebuild here; its current size decides between closing and
            // refreshing.
            if (displayMode == CALL_RECORD_MODE) {
                dismissLoadingDialog();
                if (appContext.cloudGetRingHistoryList().isEmpty()) {
                    finish();
                } else {
                    refreshPager();
                }
            } else {
                // The snapshot is rebuilt with the same type, subtype and day-aligned date filters
                // as before, then the count is checked back on the UI thread.
                mSnapshotManager.execute(new Runnable() {
                    @Override
                    public void run() {
                        long[] dateLong = IpcCommonUtils.toDayStartMillis(filterDateLong);
                        appContext.msgSnapshot(deviceBean.getDeviceID(), filterType, filterSubType, dateLong, deviceBean.getChannelID());
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (appContext.msgGetNumOfMessageInfo(deviceBean.getDeviceID(), deviceBean.getChannelID()) == 0) {
                                    finish();
                                } else {
                                    // The rebuild can finish after the activity is destroyed, so
                                    // the pager is left alone then.
                                    if (!isDestroyed()) {
                                        refreshPager();
                                        dismissLoadingDialog();
                                    }
                                }
                            }
                        });
                    }
                });
            }
        } else {
            dismissLoadingDialog();
            showWarningToast(appContext.getErrorMessage(event.param1));
        }
    }

    /**
     * Progress events of the clip download. param0 2 moves the progress button to param1, 5
     * completes it and reports success, and 6 closes the dialog with an error, using a separate
     * space message when param1 is -17. Other param0 values are ignored. progressButton exists
     * once showDownloadDialog has created its view.
     */
    private void onDownloadEvent(IPCAppEvent event) {
        switch (event.param0) {
            case 2:
                progressButton.updateProgress(event.param1, false);
                break;
            case 5:
                progressButton.completeProgress();
                dismissDownloadDialog();
                showWarningToast(getString(R.string.common_save_myphoto_success));
                break;
            case 6:
                dismissDownloadDialog();
                if (event.param1 == -17) {
                    showTipsDialog(getString(R.string.record_download_export_insufficient_space), "");
                } else {
                    showDownloadError();
                }
                break;
        }
    }

    /**
     * Reply to the media list query from queryMediaList. The event at the message's device time,
     * converted from milliseconds to seconds, is looked up; a positive event type starts a
     * download of [t, t + 15] with that type and size. Example: devTime 120000 gives t = 120 and
     * the range 120 to 135. A negative channel id is sent as channel 0.
     */
    private void onVideoDownloadEvent(IPCAppEvent event) {
        dismissLoadingDialog();
        if (event.param0 == 0) {
            PlaybackEventBean eventTypeBean = appContext.albumGetEventInMediaList(deviceBean.getDeviceIDLong(), 0, deviceBean.getChannelID() < 0 ? 0 : deviceBean.getChannelID(), messageBean.getDevTime() / 1000);
            Logger.debug(TAG, eventTypeBean != null ? eventTypeBean.toString() : "eventTypeBean is null");
            if (eventTypeBean != null && eventTypeBean.getEvenType() > 0) {
                showDownloadDialog();
                // The download id is the first int parameter of the returned result;
                // onDownloadEvent matches events against it, and the dialog's cancel button
                // cancels it.
                downloadRequestId = appContext.downloaderReqVideo(deviceBean.getDeviceIDLong(), 0, deviceBean.getChannelID() < 0 ? 0 : deviceBean.getChannelID(), messageBean.getDevTime() / 1000, messageBean.getDevTime() / 1000 + VIDEO_DURATION_SECONDS, new int[]{eventTypeBean.getEvenType()}, 1, eventTypeBean.getSize(), "").getIParam0();
            } else {
                showDownloadError();
            }
        } else {
            showDownloadError();
        }
    }

    /**
     * Reply to a mark-read request; the position comes from pendingSaveMap, whose key the
     * dispatcher checked before calling.
     */
    private void onMessageSelectEvent(IPCAppEvent event) {
        int position = pendingSaveMap.get(event.id);
        if (event.param0 == 0) {
            showMessageAt(position);
        }
        // After the mark-as-read request succeeds, the header is refreshed. The selection is
        // cleared either way, so a later delete does not include this message.
        appContext.msgSetSelect(deviceBean.getDeviceID(), position, 0, deviceBean.getChannelID());
        // Removing the entry stops later events with this id from being routed here.
        pendingSaveMap.remove(event.id);
    }

    /**
     * Reply to the timezone query. Success continues to quick playback, which reads the timezone
     * info again; a failure or a null event shows a network toast.
     */
    private void onTimezoneEvent(IPCAppEvent event) {
        dismissLoadingDialog();
        if (event != null) {
            if (event.param0 != 0) {
                showWarningToast(getString(R.string.audio_toast_failure_network));
            } else {
                gotoPlaybackQuick();
            }
        } else {
            showWarningToast(getString(R.string.audio_toast_failure_network));
        }
    }

    /**
     * Reply to an image save request; resetting the id keeps later events from matching it.
     */
    private void onSaveEvent(IPCAppEvent event) {
        if (event.param0 == 0) {
            showWarningToast(getResources().getString(R.string.common_save_myphoto_success));
        } else {
            showWarningToast(appContext.getErrorMessage(event.param1));
        }
        dismissLoadingDialog();
        saveRequestId = 0;
    }

    /**
     * Opens quick playback at the shown item's time in a locked single page without window
     * switching, settings or share. The device time in ms is shifted by the timezone offset in
     * seconds times 1000 when both zone id and time zone are set; offset 3600 adds 3,600,000 ms.
     * The year of the shifted time, read from a UTC calendar, picks the DST info, which is passed
     * with the display mode, index, message and filters.
     */
    private void gotoPlaybackQuick() {
        VideoConfigureBean videoConfigureBean = new VideoConfigureBean();
        videoConfigureBean.setSupportSwitchWindowNum(false);
        videoConfigureBean.setSupportSetting(false);
        videoConfigureBean.setLockInSinglePage(true);
        videoConfigureBean.setSupportShare(false);
        // A channel id of -1 is sent as channel 0.
        int channelId = deviceBean.getChannelID() == -1 ? 0 : deviceBean.getChannelID();
        long devTime = displayMode == CALL_RECORD_MODE ? callRecord.getTimeStamp() : messageBean.getDevTime();
        TimezoneInfoBean timezoneInfoBean = appContext.devGetTimezoneInfo(deviceBean.getDeviceIDLong(), 0, INVALID_ID);
        long timeStamp = devTime + (TextUtils.isEmpty(timezoneInfoBean.getZoneId()) || TextUtils.isEmpty(timezoneInfoBean.getTimeZone()) ? 0L : timezoneInfoBean.getOffset() * 1000L);
        Calendar calendar = IpcCommonUtils.getUtcCalendar();
        calendar.setTimeInMillis(timeStamp);
        DstInfoBean dstInfoBean = appContext.devGetDSTInfo(deviceBean.getDeviceIDLong(), calendar.get(Calendar.YEAR));
        PlaybackQuickActivity.launch(this, new long[]{deviceBean.getDeviceIDLong()},
                new int[]{channelId}, timeStamp, 0, true,
                false, videoConfigureBean,
                dstInfoBean, deviceBean, displayMode, currentIndex, messageBean, filterDateLong, filterType, filterSubType);
    }

    /**
     * Applies the counted new-message broadcasts. currentIndex moves forward by their count (index
     * 0 with two counted becomes 2), the snapshot is taken again with only device and channel ids,
     * and the pager is rebuilt and scrolled to that index before both counters are cleared.
     */
    private void refreshAfterNewMessage() {
        currentIndex += updateMessageCount;
        appContext.msgSnapshot(deviceBean.getDeviceID(), deviceBean.getChannelID());
        pagerAdapter.notifyDataSetChanged();
        viewPager.setCurrentItem(currentIndex, true);
        refreshTag = false;
        updateMessageCount = 0;
    }

    /**
     * Starts a clip window at position: the end is position plus 15, current equals start, and the
     * seek bar and start label move there. This also resets the lower bound that
     * onPlaybackProgress uses.
     */
    private void seekToPosition(long position) {

        startPosition = position;
        endPosition = position + VIDEO_DURATION_SECONDS;
        currentPosition = position;
        updateProgress(position);
        updateTimeLabels(startPosition);
    }


    /**
     * Creates the pager once and attaches it to the container of the current layout. After a
     * configuration change the pager still sits in the old view tree, so it is removed from that
     * parent first, because a view can have only one parent. Orientation is requested only on the
     * first call, so a rotation does not reset it, while the video bar, bottom bar and header are
     * refreshed on each call.
     */
    private void setupVideoPager(boolean isOrientationChange) {
        if (null == viewPager) {
            viewPager = new VideoPager(this);
            // A FragmentStatePagerAdapter places its fragments into the pager by view id, so a
            // generated id is set before the adapter is attached.
            viewPager.setId(IpcCommonUtils.nextSequence());
            viewPager.setMeasureType(1);
            // Touch interception asks the current page: an image page answers with its zoom state,
            // other pages fall back to the negation of isAnimationDisabled().
            viewPager.setIInterceptTouchListener(new VideoPager.InterceptTouchListener() {
                @Override
                public boolean shouldInterceptTouch(MotionEvent event) {
                    boolean animationDisabled = !isAnimationDisabled();
                    Fragment fragment = pagerAdapter.getExistingFragment(viewPager.getCurrentItem());
                    if (fragment instanceof MessageDetailImageFragment) {
                        MessageDetailImageFragment mMessageDetailImageFragment = (MessageDetailImageFragment) fragment;
                        animationDisabled = mMessageDetailImageFragment.isDefaultZoom();
                    }
                    return animationDisabled;
                }

                // Only image pages answer: paging forward follows isMinZoomed and paging back
                // follows isMaxZoomed; other pages return false.
                @Override
                public boolean canScrollNext() {
                    Fragment fragment = pagerAdapter.getExistingFragment(viewPager.getCurrentItem());
                    if (fragment instanceof MessageDetailImageFragment) {
                        MessageDetailImageFragment mMessageDetailImageFragment = (MessageDetailImageFragment) fragment;
                        return mMessageDetailImageFragment.isMinZoomed();
                    }
                    return false;
                }

                @Override
                public boolean canScrollPrevious() {
                    Fragment fragment = pagerAdapter.getExistingFragment(viewPager.getCurrentItem());
                    if (fragment instanceof MessageDetailImageFragment) {
                        MessageDetailImageFragment mMessageDetailImageFragment = (MessageDetailImageFragment) fragment;
                        return mMessageDetailImageFragment.isMaxZoomed();
                    }
                    return false;
                }
            });
            pagerAdapter = new MessagePagerAdapter(getSupportFragmentManager());
            viewPager.setAdapter(pagerAdapter);
            viewPager.setCurrentItem(currentIndex);
            viewPager.setOnPageChangeListener(this);
        } else {
            ViewGroup parent = (ViewGroup) viewPager.getParent();
            parent.removeView(viewPager);
        }

        ((ViewGroup) findViewById(R.id.message_detail_container_layout)).addView(viewPager,
                new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT, Gravity.CENTER));
        if (!isOrientationChange) {
            // Call records stay portrait with the sensor helper off; a message chooses from its
            // own type.
            if (displayMode == CALL_RECORD_MODE) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                orientationHelper.disable();
            } else {
                updateOrientation(messageBean);
            }
        }
        if (displayMode == CALL_RECORD_MODE) {
            ViewUtils.setVisibilities(View.GONE, videoBottomBar, flowLayout);
        } else {
            updateVideoBar(messageBean);
        }
        updateBottomBar();
        showMessageAt(currentIndex);
    }

    /**
     * Queries the device's media list between two times in seconds on the message's channel, with
     * negative ids sent as 0. The reply comes to albumEventHandler and is matched by
     * albumRequestId. A non-positive id means no reply will arrive, so the loading dialog from
     * saveVideo is closed and the download error shown.
     */
    private void queryMediaList(long starTime, long endTime) {
        Logger.debug(TAG, DateFormatUtils.createDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(starTime * 1000)));
        Logger.debug(TAG, DateFormatUtils.createDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(endTime * 1000)));
        albumRequestId = appContext.albumReqInquireMediaList(deviceBean.getDeviceIDLong(),
                0,
                starTime, endTime
                , new int[]{deviceBean.getChannelID() < 0 ? 0 : deviceBean.getChannelID()}
                , new int[]{1, 2},
                new int[]{0});
        if (albumRequestId <= 0) {
            dismissLoadingDialog();
            showDownloadError();
        }
    }

    /**
     * Saves the current item's cached image to the local album and does nothing when
     * getCachedImageInfo finds no cached file. Call records save by path and timestamp; messages
     * use the first ts resource for load type 1 or the first other resource for type 2, and other
     * types save nothing. The reply is matched through saveRequestId in onSaveEvent.
     */
    private void saveImage() {
        ImageInfo imageInfo = getCachedImageInfo();
        if (imageInfo != null) {
            if (displayMode == CALL_RECORD_MODE) {
                saveRequestId = appContext.localAlbumReqSaveCallRecordImage(deviceBean.getDeviceIDLong(), deviceBean.getChannelID(), callRecord.getPath(), callRecord.getTimeStamp(), 0);
                if (saveRequestId > 0) {
                    showLoadingDialog(getResources().getString(R.string.message_detail_saving));
                }
            } else {
                if (imageInfo.imageType == 1) {
                    saveRequestId = appContext.localAlbumReqSaveMessageImage(deviceBean.getDeviceIDLong(), deviceBean.getChannelID(), getFirstTsResource(messageBean.getResources()), messageBean.getDevTime(), messageBean.getDevTime(), 0, 3);
                } else if (imageInfo.imageType == 2) {
                    saveRequestId = appContext.localAlbumReqSaveMessageImage(deviceBean.getDeviceIDLong(), deviceBean.getChannelID(), getFirstNonTsResource(messageBean.getResources()), messageBean.getDevTime(), messageBean.getDevTime(), 0, 1);
                }
            }
        }
    }


    /**
     * Shows or hides save, playback and preview together. Disabled buttons become INVISIBLE and
     * keep their space; when enabled, a video message (type 1 with subtype 20) hides the playback
     * entry with GONE.
     */
    private void setOperationButtonsEnabled(boolean enabled) {
        if (enabled) {
            saveIv.setVisibility(View.VISIBLE);
            saveIv.setEnabled(true);

            if ((messageBean.getMessageType() == 1) && IpcCommonUtils.containsValue(messageBean.getMessageSubType(), 20)) {
                gotoPlaybackLayout.setVisibility(View.GONE);
                gotoPlaybackLayout.setEnabled(true);
            } else {
                gotoPlaybackLayout.setVisibility(View.VISIBLE);
                gotoPlaybackLayout.setEnabled(true);
            }

            gotoPreviewLayout.setVisibility(View.VISIBLE);
            gotoPreviewLayout.setEnabled(true);
        } else {
            saveIv.setVisibility(View.INVISIBLE);
            saveIv.setEnabled(false);

            gotoPlaybackLayout.setVisibility(View.INVISIBLE);
            gotoPlaybackLayout.setEnabled(false);

            gotoPreviewLayout.setVisibility(View.INVISIBLE);
            gotoPreviewLayout.setEnabled(false);
        }
    }

    /**
     * One-button information dialog whose button only dismisses it.
     */
    private void showTipsDialog(String title, String content) {
        TipsDialog.newInstance(title, content, false, false)
                .setButtonTextColor(2, getString(R.string.common_known), R.color.theme_highlight_on_bright_bg)
                .setButtonClickListener(new TipsDialog.ButtonClickListener() {
                    @Override
                    public void onButtonClickListener(int which, TipsDialog dialog) {
                        dialog.dismiss();
                    }
                }).show(getSupportFragmentManager(), TAG);
    }

    /**
     * True when fragment is the live page at currentIndex; a missing map entry logs a warning and
     * returns false.
     */
    public boolean isForeground(MessageDetailBaseFragment fragment) {
        if (fragmentMap.containsKey(currentIndex)) {
            if (getFragment(currentIndex) == fragment) {
                return true;
            }
        } else {
            Logger.warn(TAG, "isForeground::mFragmentMap不存在当前Fragment的引用!");
        }
        return false;
    }

    /**
     * Starts this screen in call-record mode with request code 0; type is stored as "message_type"
     * and becomes displayMode. No filter extras are passed, so the filter arrays stay null and the
     * date range gets its default in initData.
     */
    public static void launchForCallRecord(Activity activity, DeviceBean deviceId, int channelId, CallRecordBean callRecordBean, int position, int type) {
        DeviceBeanForMessageSelect deviceBeanForMessageSelect = new DeviceBeanForMessageSelect(deviceId, channelId);
        Intent intent = new Intent(activity, MessageDetailActivity.class);
        intent.putExtra("message_device_info", deviceBeanForMessageSelect);
        intent.putExtra("message_call_record", callRecordBean);
        intent.putExtra("message_position_in_viewpager", position);
        intent.putExtra("message_type", type);
        activity.startActivityForResult(intent, 0, null);
    }

    /**
     * Starts this screen for a message list; these extra keys are the ones initData reads back,
     * and type becomes displayMode.
     */
    public static void launchForMessage(Activity activity, DeviceBeanForMessageSelect deviceId, MessageBean messageBean, int position, int[] filterType, int[] filterSubType, long[] fileterLong, boolean cloudStorageUsable, int type) {
        Intent intent = new Intent(activity, MessageDetailActivity.class);
        intent.putExtra("message_device_info", deviceId);
        intent.putExtra("message_event_info", messageBean);
        intent.putExtra("message_position_in_viewpager", position);
        intent.putExtra("message_filter_type", filterType);
        intent.putExtra("message_filter_subtype", filterSubType);
        intent.putExtra("message_filter_date_range", fileterLong);
        intent.putExtra("message_cloud_storage_status", cloudStorageUsable);
        intent.putExtra("message_type", type);
        activity.startActivityForResult(intent, 0, null);
    }

    /**
     * Moves the seek bar and start label forward only: reports below the current position or
     * beyond 15 seconds are ignored. With currentPosition 6, a report of 5 or 16 is dropped and 7
     * is applied.
     */
    @Override
    public void onPlaybackProgress(long currentPosition) {
        if (currentPosition < this.currentPosition || currentPosition > VIDEO_DURATION_SECONDS) {
            return;
        }
        this.currentPosition = currentPosition;
        updateTimeLabels(currentPosition);
        updateProgress(currentPosition);
    }

    /**
     * Reports from pages other than the current one are ignored; for the current page the clip
     * window restarts at startTime before the play control changes.
     */
    @Override
    public void onPlaybackStarted(int position, long startTime) {
        if (position == currentIndex) {
            Logger.debug(TAG, "onVideoStart change the ui");
            seekToPosition(startTime);
            updatePlayState(new PlayState(true, true));
        }
    }

    @Override
    protected boolean isStatusBarDarkFont() {
        return false;
    }

    /**
     * Push type 0 is reported as handled only while the activity is started and attached to its
     * window, and false is returned otherwise; other types go to the base handling.
     */
    @Override
    public boolean handlePushMsg(PushMsgBean pushMsgBean) {
        if (pushMsgBean.mPushType == 0) {
            if (super.isStarted && super.isAttachedToWindow) {
                return true;
            }
            return false;
        }
        return super.handlePushMsg(pushMsgBean);
    }

    /**
     * Sets the bottom actions for the current item, most restrictive case first. An offline
     * device, except a type 1 device with channel -1, greys out save, playback and preview and
     * stops there. Call records get only a save state. Some message types hide the actions; the
     * rest show them, with save tied to a cached image and playback greyed out when the message
     * has no first resource.
     */
    private void updateBottomBar() {
        if (!deviceBean.isOnline() && !(deviceBean.getDeviceType() == 1 && deviceBean.getChannelID() == -1)) {
            saveIv.setImageResource(R.drawable.message_save_dis);
            saveIv.setEnabled(false);

            Drawable gotoPlaybackDrawable = getResources().getDrawable(R.drawable.message_goto_playback_dis);
            gotoPlaybackDrawable.setBounds(0, 0, gotoPlaybackDrawable.getIntrinsicWidth(), gotoPlaybackDrawable.getIntrinsicHeight());
            Drawable gotoPreviewDrawable = getResources().getDrawable(R.drawable.message_goto_preview_dis);
            gotoPreviewDrawable.setBounds(0, 0, gotoPreviewDrawable.getIntrinsicWidth(), gotoPreviewDrawable.getIntrinsicHeight());

            if (!isAnimationDisabled()) {
                gotoPlaybackTv.setCompoundDrawables(gotoPlaybackDrawable, null, null, null);
                gotoPlaybackTv.setTextColor(getResources().getColor(R.color.white_60));
                gotoPlaybackLayout.setEnabled(false);
            }

            gotoPreviewTv.setCompoundDrawables(gotoPreviewDrawable, null, null, null);
            gotoPreviewTv.setTextColor(getResources().getColor(R.color.white_60));
            gotoPreviewLayout.setEnabled(false);

            return;
        }

        if (displayMode == CALL_RECORD_MODE) {
            updateSaveButton();
            return;
        }

        findViewById(R.id.message_detail_operation_bar);

        // && binds tighter than ||, so the actions are hidden for type 2 without subtype 8, for
        // type 7, for type 3 or 4 on a type 1 device, and for subtype 8 on a type 1 device.
        if (messageBean.getMessageType() == 2 && !IpcCommonUtils.containsValue(messageBean.getMessageSubType(), 8) ||
                messageBean.getMessageType() == 7 || ((messageBean.getMessageType() == 3) && deviceBean.getDeviceType() == 1) ||
                (messageBean.getMessageType() == 4) && deviceBean.getDeviceType() == 1 ||
                (IpcCommonUtils.containsValue(messageBean.getMessageSubType(), 8) && deviceBean.getDeviceType() == 1)) {
            setOperationButtonsEnabled(false);
        } else {
            setOperationButtonsEnabled(true);

            // Video messages get an enabled save button without a cached image, because save for
            // them runs the download chain in saveVideo.
            if ((messageBean.getMessageType() == 1) && IpcCommonUtils.containsValue(messageBean.getMessageSubType(), 20)) {
                saveIv.setImageResource(R.drawable.message_save);
                saveIv.setEnabled(true);
            } else {
                // Other messages can be saved or opened in playback only once their image is
                // cached.
                ImageInfo imageInfo = getCachedImageInfo();
                if (imageInfo == null) {
                    saveIv.setImageResource(R.drawable.message_save_dis);
                    saveIv.setEnabled(false);
                    updateGotoPlaybackButton(false);
                } else {
                    saveIv.setImageResource(R.drawable.message_save);
                    saveIv.setEnabled(true);
                    updateGotoPlaybackButton(true);
                }
            }

            String resource = getFirstResource(messageBean.getResources());
            if (TextUtils.isEmpty(resource)) {
                Drawable gotoPlaybackDrawable = getResources().getDrawable(R.drawable.message_goto_playback_dis);
                gotoPlaybackDrawable.setBounds(0, 0, gotoPlaybackDrawable.getIntrinsicWidth(), gotoPlaybackDrawable.getIntrinsicHeight());
                if (!isAnimationDisabled()) {
                    gotoPlaybackTv.setCompoundDrawables(gotoPlaybackDrawable, null, null, null);
                    gotoPlaybackTv.setTextColor(getResources().getColor(R.color.white_60));
                    gotoPlaybackLayout.setEnabled(false);
                }

            }
        }

    }

    /**
     * Call-record save state: enabled only when the record's file is cached.
     */
    private void updateSaveButton() {
        ImageInfo imageInfo = getCachedImageInfo();
        if (imageInfo == null) {
            saveIv.setImageResource(R.drawable.message_save_dis);
            saveIv.setEnabled(false);
        } else {
            saveIv.setImageResource(R.drawable.message_save);
            saveIv.setEnabled(true);
        }
    }

    /**
     * Loads the record at index from ring history into callRecord, which delete and save then use,
     * and fills the header; the device name is hidden.
     */
    private void showCallRecord(int index) {
        callRecord = appContext.cloudGetRingHistoryList().get(index);
        titleTextView.setText(getResources().getString(R.string.door_bell_call_record_detail));
        typeTv.setText(getString(R.string.door_bell_call_record_call_detail));
        msgTypeIv.setImageResource(R.drawable.phone);
        dateTv.setText(DateUtils.formatDate(callRecord.getTimeStamp()) + " " + DateUtils.formatTimeOfDay(callRecord.getTimeStamp()));
        deviceNameTv.setVisibility(View.GONE);
    }

    /**
     * For the current page, the flow label drops the speed to 0 but keeps the accumulated total.
     */
    @Override
    public void onPlaybackStopped(int position) {
        if (position == currentIndex) {
            Logger.debug(TAG, "onVideoStop change the ui");
            IpcCommonUtils.setFlowSpeedAndSize(flowSizeTv, this, 0.0, playedTime);
            updatePlayState(new PlayState(true));
        }
    }

    /**
     * Shows the non-cancelable progress dialog for the clip download. progressButton is assigned
     * when the dialog's view is created, and onDownloadEvent relies on it; the cancel button
     * cancels downloadRequestId and closes the dialog.
     */
    public void showDownloadDialog() {
        downloadDialog = CustomLayoutDialog.newInstance();
        downloadDialog.setLayoutResId(R.layout.dialog_message_video_download)
                .setViewListener(new CustomDialogCallback() {
                    @Override
                    public void onViewCreated(ViewHelper viewHelper, BaseCustomLayoutDialog baseCustomLayoutDialog) {
                        viewHelper.setViewOnClickListener(R.id.msg_video_cancel_download, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                appContext.downloaderReqCancel(downloadRequestId, 3, deviceBean.getDeviceIDLong(), 0);
                                dismissDownloadDialog();
                            }
                        });
                        progressButton = (ProgressButton) viewHelper.findView(R.id.msg_video_progress_button);
                    }
                }).setDimAmount(0.3f).setCancelable2(false)
                .setShowBottom(false)
                .setHeight(140).setWidth(270)
                .showDialog(getSupportFragmentManager());
    }

    /**
     * Does nothing before the first download dialog has been created.
     */
    private void dismissDownloadDialog() {
        if (downloadDialog != null) {
            downloadDialog.dismiss();
        }
    }

    /**
     * Same flow label and play control update as a stop, for the current page only.
     */
    @Override
    public void onPlaybackPaused(int position) {
        if (position == currentIndex) {
            Logger.debug(TAG, "onVideoPause change the ui");
            IpcCommonUtils.setFlowSpeedAndSize(flowSizeTv, this, 0.0, playedTime);
            updatePlayState(new PlayState(true));
        }
    }


    /**
     * 设置流量和速度
     */
    @Override
    public void onSpeedUpdated(double speed, long flow) {
        // flow is added to the running total, so the label shows the current speed and the traffic
        // summed since initData.
        playedTime += flow;
        IpcCommonUtils.setFlowSpeedAndSize(flowSizeTv, this, speed, playedTime);
    }

    /**
     * Calls for any position other than the current one are dropped, so a background page cannot
     * change the bar.
     */
    public void updateBottomButton(int position) {
        Logger.info(TAG, "updateBottomButton: position = " + position + "; mPosition = " + currentIndex);
        if (position != currentIndex) {
            return;
        }
        updateBottomBar();
    }

    /**
     * Swaps the playback entry's icon and enabled state; the enabled colour is copied from the
     * preview label so both match. Views are touched only while isAnimationDisabled() is false,
     * the condition under which initViews binds them.
     */
    public void updateGotoPlaybackButton(boolean enabled) {
        if (enabled) {
            Drawable gotoPlaybackDrawable = getResources().getDrawable(R.drawable.message_goto_playback);
            gotoPlaybackDrawable.setBounds(0, 0, gotoPlaybackDrawable.getIntrinsicWidth(), gotoPlaybackDrawable.getIntrinsicHeight());
            if (!isAnimationDisabled()) {
                gotoPlaybackTv.setCompoundDrawables(gotoPlaybackDrawable, null, null, null);
                gotoPlaybackTv.setTextColor(gotoPreviewTv.getTextColors());
                gotoPlaybackLayout.setEnabled(true);
            }
        } else {
            Drawable gotoPlaybackDrawable = getResources().getDrawable(R.drawable.message_goto_playback_dis);
            gotoPlaybackDrawable.setBounds(0, 0, gotoPlaybackDrawable.getIntrinsicWidth(), gotoPlaybackDrawable.getIntrinsicHeight());
            if (!isAnimationDisabled()) {
                gotoPlaybackTv.setCompoundDrawables(gotoPlaybackDrawable, null, null, null);
                gotoPlaybackTv.setTextColor(getResources().getColor(R.color.white_60));
                gotoPlaybackLayout.setEnabled(false);
            }
        }
    }

    @ColorRes
    @Override
    protected int getStatusBarColor() {
        return R.color.black;
    }

    /**
     * For request code 1603 the current page is refreshed when it is a live image page (detail
     * type 1).
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 1603 && fragmentMap.containsKey(currentIndex) && getFragment(currentIndex) != null && getFragment(currentIndex).getDetailType() == 1) {
            ((MessageDetailImageFragment) getFragment(currentIndex)).refreshContent();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Callback of deleteDialog: any button dismisses it.
     */
    @Override
    public void onButtonClickListener(int which, TipsDialog dialog) {
        deleteDialog.dismiss();
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // While isAnimationDisabled() is true, back requests portrait instead of closing the
            // screen.
            case R.id.message_detail_back_iv:
                if (isAnimationDisabled()) {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                } else {
                    finish();
                }
                break;
            // Preview opens live view for this device and channel in a locked single page, after
            // storing 0 as the last preview list type in shared preferences.
            case R.id.message_detail_goto_preview:
                VideoConfigureBean videoConfigureBean = new VideoConfigureBean();
                videoConfigureBean.setSupportSwitchWindowNum(false);
                videoConfigureBean.setSupportSetting(false);
                videoConfigureBean.setSupportShare(false);
                videoConfigureBean.setLockInSinglePage(true);
                videoConfigureBean.setUpdateDatabase(false);
                SharedPreferences.Editor editor = getSharedPreferences("last_list_type_sp", Context.MODE_PRIVATE).edit();
                editor.putInt("last_preview_list_type", 0);
                editor.apply();
                PreviewActivity.startPreview(this,
                        new long[]{deviceBean.getDeviceIDLong()},
                        new int[]{deviceBean.getChannelID()},
                        0,
                        0, videoConfigureBean);
                break;
            // Quick playback needs the timezone and manual DST info; if either is unusable it is
            // requested first and onTimezoneEvent continues, otherwise playback opens at once.
            case R.id.message_detail_goto_playback:
                TimezoneInfoBean timezoneInfoBean = appContext.devGetTimezoneInfo(deviceBean.getDeviceIDLong(), 0, INVALID_ID);
                DstManualInfoBean dstManualInfoBean = appContext.devGetManualDstInfo(deviceBean.getDeviceIDLong(), 0, INVALID_ID);
                if (TextUtils.isEmpty(timezoneInfoBean.getZoneId()) || TextUtils.isEmpty(timezoneInfoBean.getTimeZone()) || dstManualInfoBean.isFailed()) {
                    timezoneRequestId = appContext.devReqGetTimezoneInfo(deviceBean.getDeviceIDLong(), 0, INVALID_ID);
                    if (timezoneRequestId > 0) {
                        showLoadingDialog("");
                    } else {
                        showWarningToast(getString(R.string.audio_toast_failure_network));
                    }
                } else {
                    gotoPlaybackQuick();
                }
                break;
            // The rotate button switches between portrait and landscape based on
            // isAnimationDisabled().
            case R.id.message_detail_video_orientation_iv:
                setRequestedOrientation(isAnimationDisabled() ? ActivityInfo.SCREEN_ORIENTATION_PORTRAIT : ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                break;
            case R.id.message_detail_delete_iv:
                confirmDelete(currentIndex);
                break;
            // Video messages are saved by downloading the clip; images and call records come from
            // the cache.
            case R.id.message_detail_save_iv:
                if (displayMode == CALL_RECORD_MODE) {
                    saveImage();
                } else {
                    if ((messageBean.getMessageType() == 1) && IpcCommonUtils.containsValue(messageBean.getMessageSubType(), 20)) {
                        saveVideo();
                    } else {
                        saveImage();
                    }
                }
                break;
            // Play and pause are forwarded only to a live video page (detail type 2).
            case R.id.message_detail_video_play_iv:
                if (fragmentMap.containsKey(currentIndex) && getFragment(currentIndex) != null && getFragment(currentIndex).getDetailType() == 2) {
                    ((MessageDetailVideoFragment) getFragment(currentIndex)).togglePlayPause();
                }
                break;
        }
    }

    /**
     * Handles rotation in place. The layout is inflated again and the views rebound, so the
     * playback position and play checkbox are read first and restored after; the pager is moved
     * into the new layout, not rebuilt.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        long position = currentPosition;
        boolean checked = playCheckBox.isChecked();
        setContentView(R.layout.activity_message_detail);
        initViews();
        // Full screen follows landscape.
        setFullScreen(DeviceUtils.isLandscape(this));
        setupVideoPager(true);
        playCheckBox.setChecked(checked);
        updateProgress(position);
    }

    /**
     * Order matters: appContext must be set before the handlers are built and registered, initData
     * reads the intent and builds the helpers that setupVideoPager uses, and initViews binds the
     * views it fills.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message_detail);
        appContext = IPCApplication.instance.getAppContext();
        initEventHandlers();
        appContext.registerEventListener(appEventHandler);
        appContext.registerEventListener(albumEventHandler);
        appContext.registerEventListener(appBroadcastEventHandler);
        initData();
        initViews();
        setupVideoPager(false);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Quick playback, opened from here, deletes alerts or calls too: the pager reads the list
        // again as after its own delete (nothing left closes the screen).
        boolean empty = displayMode == CALL_RECORD_MODE ? appContext.cloudGetRingHistoryList().isEmpty()
                : appContext.msgGetNumOfMessageInfo(deviceBean.getDeviceID(), deviceBean.getChannelID()) == 0;
        if (empty) {
            finish();
        } else {
            refreshPager();
        }
    }

    /**
     * All messages are deselected on a new thread, and the three listeners registered in onCreate
     * are removed before the base class is destroyed.
     */
    @Override
    protected void onDestroy() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                appContext.msgDeselectAll(deviceBean.getDeviceID(), deviceBean.getChannelID());
            }
        }).start();
        appContext.unregisterEventListener(appEventHandler);
        appContext.unregisterEventListener(albumEventHandler);
        appContext.unregisterEventListener(appBroadcastEventHandler);
        orientationHelper.disable();
        super.onDestroy();
    }

    /**
     * Built in initEventHandlers before registration and kept in fields so onDestroy can
     * unregister the same instances.
     */
    IPCAppEvent.AppEventHandler appEventHandler;

    IPCAppEvent.AppBroadcastEventHandler appBroadcastEventHandler;

    IPCAppEvent.AlbumEventHandler albumEventHandler;

    /**
     * Builds the three listeners: app events are routed by request id, album events are taken only
     * for the media list query, and broadcasts count new messages.
     */
    private void initEventHandlers() {
        appEventHandler = new IPCAppEvent.AppEventHandler() {
            @Override
            public void onEventMainThread(IPCAppEvent.AppEvent event) {
                // The checks run in this order and stop at the first id that matches.
                if (deleteRequestId == event.id) {
                    onSnapshotEvent(event);
                } else if (saveRequestId == event.id) {
                    onSaveEvent(event);
                } else if (pendingSaveMap.containsKey(event.id)) {
                    onMessageSelectEvent(event);
                } else if (downloadRequestId == event.id) {
                    onDownloadEvent(event);
                } else if (timezoneRequestId == event.id) {
                    onTimezoneEvent(event);
                }

            }
        };

        albumEventHandler = new IPCAppEvent.AlbumEventHandler() {
            @Override
            public void onEventMainThread(IPCAppEvent.AlbumEvent event) {
                if (albumRequestId == event.id) {
                    onVideoDownloadEvent(event);
                }
            }
        };

        appBroadcastEventHandler = new IPCAppEvent.AppBroadcastEventHandler() {
            @Override
            public void onEventMainThread(IPCAppEvent.AppBroadcastEvent event) {
                // Only broadcasts with param0 8 for this device's group are counted, and only in
                // message mode.
                if (displayMode == MESSAGE_MODE && 8 == event.param0
                        && deviceBean.getGroupID() == event.param1) {
                    refreshTag = true;
                    updateMessageCount++;
                    // At index 0 the new messages are applied immediately; elsewhere they wait
                    // until onPageSelected reaches page 0.
                    if (currentIndex == 0) {
                        refreshAfterNewMessage();
                    }
                }
            }
        };
    }

    /**
     * Reads the launch extras. pendingSaveMap must exist and messageBean must be set before
     * markMessageSelected runs for the starting position. The orientation helper starts disabled
     * until a video message enables it.
     */
    private void initData() {
        context = this;
        playedTime = 0;
        pendingSaveMap = new HashMap<>();
        displayMode = getIntent().getIntExtra("message_type", MESSAGE_MODE);
        deviceBean = ((DeviceBeanForMessageSelect) getIntent().getExtras().get("message_device_info"));
        cloudStorageUsable = getIntent().getExtras().getBoolean("message_cloud_storage_status", false);
        if (displayMode == CALL_RECORD_MODE) {
            callRecord = (CallRecordBean) getIntent().getExtras().get("message_call_record");
        } else {
            messageBean = (MessageBean) getIntent().getExtras().get("message_event_info");
        }
        currentIndex = getIntent().getExtras().getInt("message_position_in_viewpager");
        markMessageSelected(currentIndex);
        filterType = getIntent().getExtras().getIntArray("message_filter_type");
        filterSubType = getIntent().getExtras().getIntArray("message_filter_subtype");
        filterDateLong = getIntent().getExtras().getLongArray("message_filter_date_range");
        // A missing date filter becomes {-1, -1}, which is later handed to toDayStartMillis and to
        // quick playback.
        if (filterDateLong == null) {
            long time = -1;
            filterDateLong = new long[]{time, time};
        }
        fragmentMap = new HashMap<>();
        orientationHelper = new ScreenOrientationHelper(this);
        orientationHelper.disable();
        pagerAdapter = new MessagePagerAdapter(getSupportFragmentManager());
    }

    /**
     * Flags handed to updatePlayState; the no-argument form sets both to false.
     */
    class PlayState {
        boolean playing;
        boolean paused;

        public PlayState(boolean playing, boolean paused) {
            this.playing = playing;
            this.paused = paused;
        }

        public PlayState() {
            this.playing = false;
            this.paused = false;
        }

        public PlayState(boolean playing) {
            this.paused = false;
            this.playing = playing;
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    /**
     * 页面切换后状态的更新
     */
    @Override
    public void onPageSelected(int position) {
        // Keeps activity state in step with the page. Pending new messages are applied when page 0
        // becomes current. Otherwise the header loads first so markMessageSelected sees the new
        // page's read state; then the old page stops, the new page starts playing and gets
        // onVisibilityChanged(false), and the video bar and orientation follow its message.
        Logger.info(TAG, "onPageSelected: position = " + position + "; originPos = " + currentIndex);
        // The previous index is kept so the old page can be stopped after currentIndex changes.
        int originPos = currentIndex;
        currentIndex = position;
        if (position == 0 && refreshTag) {
            Logger.info(TAG, "run position == 0 && mRefreshTag == true");
            refreshAfterNewMessage();
        } else {
            showMessageAt(position);
            markMessageSelected(position);
            // setPlaying is sent only when the page actually changed.
            if (fragmentMap.containsKey(originPos) && getFragment(originPos) != null) {
                if (position != originPos) {
                    getFragment(originPos).setPlaying(false);
                }
            } else {
                Logger.warn(TAG, "onPageSelected::mFragmentMap不存在上一个Fragment的引用!");
            }
            if (fragmentMap.containsKey(position) && getFragment(position) != null) {
                if (position != originPos) {
                    getFragment(position).setPlaying(true);
                    getFragment(position).onVisibilityChanged(false);
                    if (displayMode == CALL_RECORD_MODE) {
                        ViewUtils.setVisibilities(View.GONE, videoBottomBar, flowLayout);
                        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                        orientationHelper.disable();
                    } else {
                        updateVideoBar(getFragment(position).getMessageBean());
                        updateOrientation(getFragment(position).getMessageBean());
                    }
                }
            } else {
                Logger.warn(TAG, "onPageSelected::mFragmentMap不存在当前Fragment的引用!");
            }
            updateBottomButton(position);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }


    /**
     * 视频进度条改变
     */
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Only user drags move currentPosition: progress 40 of max 100 gives (int)(15 × 0.4) = 6
        // seconds. The seek itself waits for onStopTrackingTouch.
        if (fromUser) {
            this.currentPosition = (int) (VIDEO_DURATION_SECONDS * ((float) progress / seekBar.getMax()));
            updateTimeLabels(currentPosition);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }


    /**
     * On release, a live video page seeks to the position chosen during the drag.
     */
    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        if (fragmentMap.containsKey(currentIndex) && getFragment(currentIndex) != null && getFragment(currentIndex).getDetailType() == 2) {
            ((MessageDetailVideoFragment) getFragment(currentIndex)).seekTo(currentPosition);
        }
    }

    /**
     * Serves pages from the message snapshot or the ring history and records each created fragment
     * in fragmentMap.
     */
    class MessagePagerAdapter extends FragmentStatePagerAdapter {
        public MessagePagerAdapter(FragmentManager fm) {
            super(fm);
        }

        /**
         * Null when no page was recorded for position or it has been collected.
         */
        @Nullable
        public Fragment getExistingFragment(int position) {
            WeakReference<MessageDetailBaseFragment> fragmentWeakReference = fragmentMap.get(position);
            if (fragmentWeakReference == null) {
                return null;
            }
            return fragmentWeakReference.get();
        }

        /**
         * Removing the entry makes lookups for a destroyed page return null.
         */
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            Logger.info(TAG, "destroyItem: position = " + position);
            if (fragmentMap.containsKey(position)) {
                fragmentMap.remove(position);
            }
            super.destroyItem(container, position, object);
        }


        /**
         * The count is read from the app context on each call, so a rebuilt snapshot changes the
         * page count at the next notifyDataSetChanged.
         */
        @Override
        public int getCount() {
            if (displayMode == CALL_RECORD_MODE) {
                return appContext.cloudGetRingHistoryList().size();
            }
            return appContext.msgGetNumOfMessageInfo(deviceBean.getDeviceID(), deviceBean.getChannelID());
        }

        /**
         * POSITION_NONE makes each notifyDataSetChanged drop and recreate all pages, so items
         * moved by a delete or by new messages are rebuilt at their new index.
         */
        @Override
        public int getItemPosition(Object object) {
            return POSITION_NONE;
        }

        /**
         * Reuses a live fragment for the position; otherwise builds a call-record image page, a
         * video page for type 1 subtype 20 messages, or an image page, and records it.
         */
        @Override
        public Fragment getItem(int position) {
            if (getFragment(position) != null) {
                return getFragment(position);
            }

            MessageDetailBaseFragment fragment = null;
            if (displayMode == CALL_RECORD_MODE) {
                CallRecordBean callRecordBean = appContext.cloudGetRingHistoryList().get(position);
                fragment = MessageDetailImageFragment.newCallRecordInstance(deviceBean.getDeviceIDLong(), deviceBean.getDeviceID(), deviceBean.getChannelID(),
                        callRecordBean, position);
            } else {
                MessageBean messageBean = appContext.msgGetMessageAtIndex(deviceBean.getDeviceID(), position, deviceBean.getChannelID());
                if ((messageBean.getMessageType() == 1) && IpcCommonUtils.containsValue(messageBean.getMessageSubType(), 20)) {
                    // The video page reports back through context, which initData set to this
                    // activity.
                    fragment = MessageDetailVideoFragment.newInstance(deviceBean.getDeviceIDLong(), deviceBean.getDeviceID(), deviceBean.getChannelID(), getDisplayResourceType(messageBean), deviceBean.isOnline(), messageBean, position);
                    ((MessageDetailVideoFragment) fragment).setPlaybackListener(((MessageDetailVideoFragment.PlaybackListener) context));
                } else {
                    fragment = MessageDetailImageFragment.newMessageInstance(deviceBean.getDeviceIDLong(), deviceBean.getDeviceID(), deviceBean.getChannelID(), getDisplayResourceType(messageBean), deviceBean.isOnline(), messageBean, position, cloudStorageUsable);
                }
            }
            Logger.info(TAG, "getItem: position = " + position);
            fragmentMap.put(position, new WeakReference<>(fragment));
            return fragment;

        }
    }

    /**
     * Loads the item at index into the header. For messages it also replaces messageBean, which
     * save, delete, playback and markMessageSelected read; a null message leaves the header
     * unchanged.
     */
    private void showMessageAt(int index) {
        if (displayMode == CALL_RECORD_MODE) {
            showCallRecord(index);
        } else {
            this.messageBean = appContext.msgGetMessageAtIndex(deviceBean.getDeviceID(), index, deviceBean.getChannelID());
            if (this.messageBean == null) {
                return;
            }

            // Joins the text of each subtype with "、", skipping the video marker (type 1, subtype
            // 20). Subtypes {3, 20} add the text for 3 and a separator, then the last step removes
            // that separator; {20, 3} skip 20 and give just the text for 3.
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < messageBean.getMessageSubType().length; i++) {
                int subType = this.messageBean.getMessageSubType()[i];
                if (!(this.messageBean.getMessageType() == 1 && subType == 20)) {
                    sb.append(IpcCommonUtils.getMessageTypeText(this.messageBean.getMessageType(), subType, this, false));
                    if (i < this.messageBean.getMessageSubType().length - 1) {
                        sb.append("、");
                    }
                } else if (i == this.messageBean.getMessageSubType().length - 1 && sb.lastIndexOf("、") != -1) {
                    sb.deleteCharAt(sb.lastIndexOf("、"));
                }
            }

            titleTextView.setText(getResources().getString(R.string.message_detail));
            if (!isAnimationDisabled()) {
                // Video messages show a fixed label with the other subtypes as a subtitle; other
                // messages show the joined text plus the face comment for subtype 17 (a stranger
                // label when it is empty) or visitor names for 24.
                if ((messageBean.getMessageType() == 1) && IpcCommonUtils.containsValue(messageBean.getMessageSubType(), 20)) {
                    typeTv.setText(getString(R.string.message_type_leave_video_message));
                    if (sb.length() > 0) {
                        titleTv.setVisibility(View.VISIBLE);
                        titleTv.setText(getString(R.string.message_detail_type_sub_title) + sb.toString());
                    }
                } else {
                    if ((messageBean.getMessageType() == 1) && IpcCommonUtils.containsValue(messageBean.getMessageSubType(), 17)) {
                        sb.append(" ");
                        sb.append(getString(R.string.message_type_face_detect_comment, messageBean.getFaceComment().isEmpty() ? getString(R.string.message_type_stranger) : messageBean.getFaceComment()));
                    } else if ((messageBean.getMessageType() == 1) && IpcCommonUtils.containsValue(messageBean.getMessageSubType(), 24)) {
                        sb.append(IpcCommonUtils.formatVisitorNames(messageBean.mVisitorComment));
                    }
                    typeTv.setText(sb.toString());
                    titleTv.setVisibility(View.GONE);
                }

                dateTv.setText(DateUtils.formatDate(messageBean.getDevTime()) + " " + DateUtils.formatTimeOfDay(messageBean.getDevTime()));
                String channelName = deviceBean.getChannelAlias();
                // Channels of a type 1 device get a default alias prefix and the 1-based channel
                // number, so channel 0 shows as 1.
                if (deviceBean.getDeviceType() == 1 && deviceBean.getChannelID() != -1) {
                    channelName = getResources().getString(R.string.message_default_ch_alias) + (deviceBean.getChannelID() + 1) + getResources().getString(R.string.message_device_separator) + channelName;
                }
                deviceNameTv.setText(channelName);
                msgTypeIv.setImageResource(IpcCommonUtils.getMessageIconRes(messageBean.getMessageType(), messageBean.getMessageSubType(), deviceBean.getDeviceType()));
            }
        }

    }

    /**
     * The disabled drawable is the pause image when paused is set and the play image otherwise.
     */
    private void updatePlayState(PlayState playState) {
        IpcCommonUtils.setViewsState(playState.playing, playState.paused, new int[]{playState.paused ? R.drawable.tabbar_pause_dark_dis : R.drawable.tabbar_play_dark_dis},
                new int[]{R.drawable.selector_tabbar_play_dark}, new int[]{R.drawable.selector_tabbar_pause_dark}, this.playCheckBox);
    }

    /**
     * Result of getCachedImageInfo: the cached file path and, for messages, the load type that
     * picked the resource.
     */
    class ImageInfo {
        String path;
        int imageType;
    }

    /**
     * Pulls currentIndex back to the last item after the list shrank: index 5 with 3 items becomes
     * 2. Callers check for an empty list before refreshing.
     */
    private void clampPosition() {
        int count = displayMode == CALL_RECORD_MODE ? appContext.cloudGetRingHistoryList().size() : appContext.msgGetNumOfMessageInfo(this.deviceBean.getDeviceID(), this.deviceBean.getChannelID());
        if (this.currentIndex > count - 1) this.currentIndex = count - 1;
    }

    /**
     * Converts seconds to a percentage of the 15 second window: 6 s gives 40.
     */
    private void updateProgress(long position) {
        int progress = (int) ((position / 15f) * 100);
        this.seekBar.setProgress(progress);
    }


    /**
     * The end label always shows 15 seconds.
     */
    private void updateTimeLabels(long position) {
        String startText = DeviceUtils.formatDuration((int) position);
        String endText = DeviceUtils.formatDuration(VIDEO_DURATION_SECONDS);
        ViewUtils.setTextIfPresent(this.startTimeTv, startText);
        ViewUtils.setTextIfPresent(this.endTimeTv, endText);
    }

    /**
     * Rebuilds the pages from current data, clamps the index, updates the video bar from the page
     * at that index when it is alive, loads the header and moves the pager there.
     */
    private void refreshPager() {
        this.pagerAdapter.notifyDataSetChanged();
        clampPosition();
        if (this.displayMode == CALL_RECORD_MODE) {
            ViewUtils.setVisibilities(View.GONE, this.videoBottomBar, this.flowLayout);
        } else {
            MessageDetailBaseFragment currentFragment = this.getFragment(this.currentIndex);
            if (currentFragment != null) {
                updateVideoBar(currentFragment.getMessageBean());
            }
        }
        showMessageAt(this.currentIndex);
        this.viewPager.setCurrentItem(this.currentIndex);
    }

    /**
     * Only video messages show the bar and flow label, and showing them resets the clip window to
     * 0.
     */
    private void updateVideoBar(MessageBean messageBean) {
        if (messageBean == null) return;
        if (messageBean.getMessageType() == 1 && IpcCommonUtils.containsValue(messageBean.getMessageSubType(), 20)) {
            ViewUtils.setVisibilities(View.VISIBLE, videoBottomBar, flowLayout);
            seekToPosition(0);
        } else {
            ViewUtils.setVisibilities(View.GONE, videoBottomBar, flowLayout);
        }
    }

    /**
     * Video messages free the orientation and let the sensor helper follow the device; other
     * messages lock to portrait.
     */
    private void updateOrientation(MessageBean messageBean) {
        if (messageBean == null) return;
        if (messageBean.getMessageType() == 1 && IpcCommonUtils.containsValue(messageBean.getMessageSubType(), 20)) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
            orientationHelper.enable();
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            orientationHelper.disable();
        }
    }

    private void showDownloadError() {
        showTipsDialog(getString(R.string.record_download_export_failed), getString(R.string.message_video_download_error));
    }

    /**
     * Asks before deleting the item at index. On confirm, a call record is deleted by its
     * timestamp (channel -1 sent as 0); a message is selected and all selected messages are
     * deleted. A positive id shows a loading dialog and the reply goes to onSnapshotEvent;
     * otherwise the returned code is shown as an error.
     */
    private void confirmDelete(int index) {
        if (deleteDialog.isVisible()) return;
        TipsDialog.newInstance(getResources().getString(R.string.message_detail_delete_from_device),
                "", true, true)
                .setButtonText(1, getResources().getString(R.string.common_cancel))
                .setButtonText(2, getResources().getString(R.string.common_delete))
                .setButtonClickListener(new TipsDialog.ButtonClickListener() {
                    @Override
                    public void onButtonClickListener(int which, TipsDialog dialog) {
                        switch (which) {
                            case 1:
                                dialog.dismiss();
                                break;
                            case 2: {
                                if (displayMode == CALL_RECORD_MODE) {
                                    deleteRequestId = appContext.cloudReqDeleteRingHistoryList(deviceBean.getDeviceID(), deviceBean.getChannelID() == -1 ? 0 : deviceBean.getChannelID(), 1, new long[]{callRecord.getTimeStamp()});
                                } else {
                                    appContext.msgSetSelect(deviceBean.getDeviceID(), index, 1, deviceBean.getChannelID());
                                    deleteRequestId = appContext.msgReqDeleteSelectedMessages(deviceBean.getDeviceID(), deviceBean.getChannelID());
                                }

                                if (deleteRequestId > 0) {
                                    showLoadingDialog(MessageDetailActivity.this.getResources().getString(R.string.message_detail_deleting));
                                } else {
                                    showWarningToast(appContext.getErrorMessage(deleteRequestId));
                                }

                                dialog.dismiss();
                                break;
                            }
                        }
                    }
                }).show(getSupportFragmentManager(), TAG);
    }

    /**
     * Starts the save-video chain for the current page: playback is paused, a loading dialog is
     * shown, and the media list query for [t, t + 15] seconds runs after 1000 ms.
     */
    private void saveVideo() {
        if (getFragment(currentIndex) == null) {
            return;
        }
        MessageDetailVideoFragment messageDetailVideoFragment = (MessageDetailVideoFragment) getFragment(currentIndex);
        if (messageDetailVideoFragment != null) {
            int channelId = deviceBean.getChannelID();
            messageDetailVideoFragment.pausePlayback(channelId < 0 ? 0 : channelId);
            showLoadingDialog("");
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    queryMediaList(messageBean.getDevTime() / 1000, messageBean.getDevTime() / 1000 + VIDEO_DURATION_SECONDS);
                }
            }, 1000);
        }
    }


    /**
     * Null when the position has no entry or its fragment was collected.
     */
    public MessageDetailBaseFragment getFragment(int index) {
        return fragmentMap.containsKey(index) ? fragmentMap.get(index).get() : null;
    }


    /**
     * Finds the cached file for the current item, or returns null when there is none, which
     * callers use to disable save and playback. For messages the load type of a live image page
     * wins over getResourceType; type 1 uses the first ts resource and any other type the first
     * other resource.
     */
    private ImageInfo getCachedImageInfo() {
        ImageInfo imageInfo = new ImageInfo();
        if (displayMode == CALL_RECORD_MODE) {
            imageInfo.path = appContext.downloaderGetCachedAesFile(callRecord.getPath(), callRecord.getTimeStamp());
        } else {
            if (fragmentMap.containsKey(currentIndex) && getFragment(currentIndex) != null && getFragment(currentIndex).getDetailType() == 1) {
                imageInfo.imageType = ((MessageDetailImageFragment) getFragment(currentIndex)).getLoadType();
            } else {
                imageInfo.imageType = getResourceType(messageBean);
            }
            String resource = imageInfo.imageType == 1 ? getFirstTsResource(messageBean.getResources()) : getFirstNonTsResource(messageBean.getResources());
            if (TextUtils.isEmpty(imageInfo.path) || deviceBean.getDeviceType() == 0) {
                imageInfo.path = appContext.downloaderGetCachedMessageImage(deviceBean.getDeviceIDLong(), deviceBean.getChannelID(), resource,
                        messageBean.getDevTime() / 1000, imageInfo.imageType);
            }
        }
        if (TextUtils.isEmpty(imageInfo.path)) {
            return null;
        }
        return imageInfo;
    }

    // Screen height without the status bar
    public int getScreenHeight() {
        int resourceId;
        // System metrics describe the whole display, not this window.
        int screenHeight = Resources.getSystem().getDisplayMetrics().heightPixels;
        // The status bar height is looked up by name among the platform resources; when it is
        // absent the full height is returned.
        resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            screenHeight -= getResources().getDimensionPixelSize(resourceId);
        }
        return screenHeight;
    }

    /**
     * Full display width from the system metrics.
     */
    public int getScreenWidth() {
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }
}
