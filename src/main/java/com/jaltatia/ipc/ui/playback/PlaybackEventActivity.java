/*
 * Plays back one day of recordings for the selected camera window in portrait and landscape,
 * drawing the day's search results on a time axis and, in portrait, in an event list. A new day
 * starts in updateRecord, which asks the window controller for that day's video. The results come
 * back through onSearchVideoStatusChanged and the broadcast handler, which load the year's DST
 * data, mark the skipped or repeated hour on the axis and pass the items to updateTimeAxis and the
 * event view model. Seeks come from dragging the axis, tapping an event or changing the date.
 * Player progress comes back through onPlayTimeUpdated, which moves the axis and the list
 * selection unless the user has just dragged or playbackSuspended holds the position in
 * resumePlaybackTime. Handlers are registered in onCreate and initPlayer and released in
 * onDestroy, together with the GIF thread and the Rx subscriptions.
 */
package com.jaltatia.ipc.ui.playback;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.jaltatia.datepickerlibrary.date.AbstractDayMessageHandler;
import com.jaltatia.datepickerlibrary.date.DateFormatUtils;
import com.jaltatia.datepickerlibrary.date.TPDatePickerDialog;
import com.jaltatia.foundation.DeviceUtils;
import com.jaltatia.foundation.Logger;
import com.jaltatia.ipc.app.IPCAppBaseConstants;
import com.jaltatia.ipc.app.IPCApplication;
import com.jaltatia.ipc.app.PreferenceUtils;
import com.jaltatia.ipc.bean.DeviceBean;
import com.jaltatia.ipc.bean.DeviceExternalHardDiskInfo;
import com.jaltatia.ipc.bean.DeviceStorageInfo;
import com.jaltatia.ipc.bean.DstInfoBean;
import com.jaltatia.ipc.bean.IPCAppEvent;
import com.jaltatia.ipc.bean.PlaybackScaleBean;
import com.jaltatia.ipc.bean.PlaybackSearchVideoItemInfo;
import com.jaltatia.ipc.bean.VideoConfigureBean;
import com.jaltatia.ipc.common.PreviewTabStyler;
import com.jaltatia.ipc.common.TPSettingCheckBox;
import com.jaltatia.ipc.common.TitleBar;
import com.jaltatia.ipc.common.UniqueQueue;
import com.jaltatia.ipc.common.VideoActivity;
import com.jaltatia.ipc.common.VideoCellView;
import com.jaltatia.ipc.common.VideoPager;
import com.jaltatia.ipc.feature.device.model.DeviceCoreViewModel;
import com.jaltatia.ipc.foundation.ViewUtils;
import com.jaltatia.ipc.foundation.dialog.RoundProgressBar;
import com.jaltatia.ipc.ui.album.AlbumActivity;
import com.jaltatia.ipc.ui.cloudStorage.CloudPlayItem;
import com.jaltatia.ipc.ui.cloudStorage.GifReadyCallback;
import com.jaltatia.ipc.ui.cloudStorage.PreviewGifThread;
import com.jaltatia.ipc.ui.common.BaseCustomLayoutDialog;
import com.jaltatia.ipc.ui.common.CustomDialogCallback;
import com.jaltatia.ipc.ui.common.CustomLayoutDialog;
import com.jaltatia.ipc.ui.common.ViewHelper;
import com.jaltatia.ipc.ui.deviceSetting.base.DeviceSettingModifyActivity;
import com.jaltatia.ipc.ui.fish.FishFragment;
import com.jaltatia.ipc.ui.fish.FishTopMountedFragment;
import com.jaltatia.ipc.ui.fish.FishWallMountedFragment;
import com.jaltatia.ipc.ui.playback.model.PlaybackEvent;
import com.jaltatia.ipc.ui.playback.model.PlaybackEventBaseAdapter;
import com.jaltatia.ipc.ui.playback.model.PlaybackEventCom;
import com.jaltatia.ipc.ui.playback.model.PlaybackEventGridAdapter;
import com.jaltatia.ipc.ui.playback.model.PlaybackEventLinearAdapter;
import com.jaltatia.ipc.ui.playback.model.PlaybackEventType;
import com.jaltatia.ipc.ui.playback.model.PlaybackEventViewModel;
import com.jaltatia.ipc.ui.playback.model.PlaybackTimeAxisLayout;
import com.jaltatia.ipc.ui.playback.page.PlaybackEventDatePickerFragment;
import com.jaltatia.ipc.ui.playback.page.PlaybackEventFilterFragment;
import com.jaltatia.ipc.ui.playback.page.PlaybackEventItemView;
import com.jaltatia.ipc.util.ClickUtils;
import com.jaltatia.ipc.util.DataRecordUtils;
import com.jaltatia.ipc.util.DeviceStorageManager;
import com.jaltatia.ipc.util.IpcCommonUtils;
import com.jaltatia.ipc.util.SpanUtils;
import com.jaltatia.vigi.R;

import io.reactivex.disposables.CompositeDisposable;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

/**
 * The interfaces tie this screen to its collaborators: the time axis reports drags and zooms, the
 * date picker reports picked days and settled months, the speed adapter reports chosen rates, and
 * the preview GIF thread reports finished items through onGifReady.
 */
public class PlaybackEventActivity extends PlaybackBaseActivity implements
        PlaybackTimeAxisLayout.OnTimeChangedListener, TPDatePickerDialog.DateSetListener, PlaybackSpeedAdapter.OnSpeedSelectedListener, TPDatePickerDialog.DatePickerCallback, GifReadyCallback {
    private static final String TAG = "PlaybackEventActivity";
    /**
     * Intent extra that relaunchPlayback sets to true. onNewIntent reads it into isRecreate, and
     * onSaveInstanceState writes it into the saved bundle under the same key.
     */
    public static final String RECREATE_KEY = "IS_RECREATE";
    /**
     * Id of the pending NVR hard-disk info request, or 0 once its answer has arrived.
     * updateSdcardHint does nothing while this or externalHardDiskRequestId is nonzero, so the
     * hint is built only when both answers are in.
     */
    private int hardDiskRequestId;
    /**
     * Refreshed from appContext in updateSdcardHint each time both hard-disk requests have
     * finished.
     */
    private ArrayList<DeviceExternalHardDiskInfo> externalHardDiskInfos;
    private int externalHardDiskRequestId;
    private DeviceCoreViewModel deviceCoreViewModel;
    /**
     * Tapping this layout finishes the activity, which returns to whatever screen launched it.
     */
    private ViewGroup gotoPreviewLayout;
    private TextView timestampText;
    private PlaybackTimeAxisLayout timeAxisLayout;
    private ImageView saveButton;
    private View typeMoveLayout;
    private View typeTimingLayout;
    private RecyclerView eventRecyclerView;
    private ConstraintLayout eventContainerLayout;
    private RoundProgressBar loadingProgressBar;
    private ImageView noResultImage;
    private TextView noResultText;
    /**
     * Holds the event list, grid mode, filter flag and selection as LiveData. initViews observes
     * these to rebuild the RecyclerView.
     */
    private PlaybackEventViewModel eventViewModel;
    private ImageView dateScreeningImage;
    private ImageView dateGridImage;
    private PlaybackEventBaseAdapter.PlaybackEventClickListener eventClickListener;
    /**
     * In portrait this view also shows the event at the current play time. scrollToPlaybackTime
     * feeds it the latest timestamp.
     */
    private PlaybackEventItemView eventItemView;
    /**
     * Background thread that takes CloudPlayItems from gifQueue and hands finished ones back
     * through onGifReady. onDestroy interrupts it.
     */
    private PreviewGifThread gifThread;
    /**
     * Shared between gifThread and the image download helper. PlaybackEventHandler passes it into
     * onImageLoadComplete, and onDestroy sets it to null.
     */
    private UniqueQueue<CloudPlayItem> gifQueue;
    /**
     * Set when the title bar's right text is tapped and matched against incoming app events in
     * PlaybackEventHandler.
     */
    private int condenseVideoRequestId;
    private DeviceBean deviceBean;
    /**
     * Loaded from appContext for the selected day's year whenever a search result is applied. It
     * stays null until then, so every DST helper returns its plain value before the first result.
     */
    private DstInfoBean dstInfo;
    /**
     * Epoch seconds of the position the user last picked or the player last reported. The save
     * button builds its download start time from it.
     */
    private long selectedPlaybackTime;
    /**
     * Epoch seconds of the last seek target, or -1 for no limit. scrollToPlaybackTime ignores
     * earlier times, so the list does not jump back while the player still reports positions from
     * before the seek.
     */
    private long playbackStartLimit;
    private DeviceStorageManager sdCardFormatter;
    private ArrayList<DeviceStorageInfo> storageInfos;
    /**
     * Index the list was last scrolled to. It stops repeated play-time updates from calling
     * scrollToPosition again for the same item.
     */
    private int lastScrollPosition = -1;
    private PlaybackEventLinearAdapter linearAdapter = new PlaybackEventLinearAdapter();
    private PlaybackEventGridAdapter gridAdapter = new PlaybackEventGridAdapter();
    /**
     * Seconds in the day where the user last left the axis, or -1 for none. onPlayTimeUpdated
     * moves the axis only to reported times at or after it, so stale earlier positions cannot pull
     * the handle back after a drag.
     */
    private int timeAxisScrollThreshold = -1;
    /**
     * True once a search status of 2 with no error, or of 3, has been applied. bindViews uses it
     * to redraw the axis when views are rebuilt, and handleStatusChangeModules uses it for older
     * playback versions.
     */
    private boolean searchCompleted = false;
    /**
     * Makes sure only one analytics event is sent per drag. onTimeChanged sets it, and
     * onScrollFinished clears it.
     */
    private boolean scrollLogged = false;
    /**
     * True when DST ends inside the selected day, so one wall-clock hour happens twice. The axis
     * then shows a night range, and times after the end are shifted by the DST offset.
     */
    private boolean dstInEffect = false;
    /**
     * Seconds in the day one hour after the wall-clock reading of the DST end instant. For
     * example, an end reading of 01:30 gives 2*3600+30*60 = 9000. It is 0 when dstInEffect is
     * false.
     */
    private int dstWindowEnd = 0;
    /**
     * Cached result of getDstType for the selected day. The save button uses it to shift the day
     * range it passes to the LAN video list by an hour.
     */
    private int dstType = 0;
    private boolean isRecreate = false;
    /**
     * Set when the user taps play, when the activity stops, or when the axis reports state 6.
     * While set, the axis does not follow the player. onPlayTimeUpdated clears it once loading
     * reaches 96%, and a day change clears it too.
     */
    private boolean playbackSuspended = false;
    /**
     * Field initialisers run after the superclass constructor, so this starts from whatever value
     * mPlaybackTime holds at that point.
     */
    private long resumePlaybackTime = mPlaybackTime;
    private boolean isGridMode = false;
    /**
     * Set only by the broadcast handler. For playback versions 1.2 and above,
     * handleStatusChangeModules reloads the list when the media list ends only if this is true.
     */
    private boolean hasSearchResult = false;
    /**
     * Set when the status module reports the media list end, and cleared by updateRecord. The
     * broadcast handler enables thumbnail loading right away only if this is already true.
     */
    private boolean searchMediaEnded = false;
    /**
     * Holds the playback-scale subscription made in initSpeedAndDate. onDestroy disposes it after
     * super.onDestroy.
     */
    private CompositeDisposable disposables = new CompositeDisposable();

    /**
     * Feeds the date picker its day colours and per-day markers, which show which days hold
     * recordings.
     */
    private AbstractDayMessageHandler mDayMessageHandler = new AbstractDayMessageHandler() {
        @Override
        protected int getDefaultColor() {
            // A default colour of 0 is returned as is. What the picker does with it is up to the
            // picker.
            return 0;
        }

        @Override
        protected int getHighlightColor() {
            return PlaybackEventActivity.this.getResources().getColor(R.color.theme_highlight_on_bright_bg);
        }

        @Override
        public int getDayMessage(int year, int month, int dayOfMonth) {
            // Builds a calendar for the asked day and checks the album of the selected window's
            // device on channelIds[0]. It returns 2 when that day has items and 1 otherwise.
            Calendar calendar = PlaybackEventActivity.this.createCalendar(year, month, dayOfMonth);
            return PlaybackEventActivity.this.appContext.albumHasItemInfoOnDate(PlaybackEventActivity.this.windowController.getDeviceId(PlaybackEventActivity.this.getSelectedWindow()), calendar.getTimeInMillis(), PlaybackEventActivity.this.listType, 0, PlaybackEventActivity.this.channelIds[0]) ? 2 : 1;
        }
    };

    /**
     * Reacts only to the answer for the calendar inquiry sent by requestDateCalendar. Any other
     * album event is ignored.
     */
    private IPCAppEvent.AlbumEventHandler mAlbumEventHandler = new IPCAppEvent.AlbumEventHandler() {
        @Override
        public void onEventMainThread(IPCAppEvent.AlbumEvent event) {
            if (event.id == inquireDateRequestId) {
                // The id is cleared before the result is handled, so a later event that reuses the
                // old id cannot refresh the picker again.
                inquireDateRequestId = 0;
                if (event.param0 == 0) {
                    // The day picker is redrawn so that getDayMessage is asked again, now that the
                    // album has the inquired months.
                    datePicker.updateDayPicker();
                    Logger.d(TAG, "### mInquireDateRequestID: ok");
                } else {
                    Logger.d(TAG, "### mInquireDateRequestID: failure: " + event.param1);
                }
            }
        }
    };

    /**
     * Handles only app broadcasts whose param0 is 26. It treats them as search results for window
     * 0 and redraws the axis from them, starting at the earliest item.
     */
    private IPCAppEvent.AppBroadcastEventHandler appBroadcastEventHandler = new IPCAppEvent.AppBroadcastEventHandler() {
        @Override
        public void onEventMainThread(IPCAppEvent.AppBroadcastEvent event) {
            if (26 == event.param0) {
                // A negative param1 is dropped before any state changes, so hasSearchResult stays
                // as it was.
                if (event.param1 < 0) {
                    return;
                }
                hasSearchResult = true;
                // Thumbnail loading needs both this broadcast and the media-list end. Whichever
                // comes second enables the helpers: here when searchMediaEnded is already set,
                // otherwise in handleStatusChangeModules.
                if (searchMediaEnded) {
                    linearAdapter.setHelperEnabled(true);
                    gridAdapter.setHelperEnabled(true);
                }
                List<PlaybackSearchVideoItemInfo> searchedResult = windowController.getSearchVideoResult(0);
                // With resetTimestamp true, updateTimeAxis also moves mPlaybackTime and the axis
                // to the first recorded item of the day.
                updateTimeAxis(searchedResult, true);
                int[] allTypes = appContext.albumGetEventType(windowController.getDeviceId(getSelectedWindow()), listType);
                if (allTypes != null) {
                    // Every type the album knows for this device is selected, so
                    // updateEventTypeViews lights both type buttons whenever timing and event
                    // types are present. A null type list clears the selection.
                    windowController.setPlaybackEventType(allTypes, allTypes.length);
                } else {
                    windowController.setPlaybackEventType(new int[0], 0);
                }
                updateEventTypeViews();
            }
        }
    };

    /**
     * Shows the sticky banner with the given text. Tapping it opens the device settings through
     * openDeviceSettings. It returns quietly if the current layout has no such text view.
     */
    private void showSdcardHint(String message) {
        TextView hintView = findViewById(R.id.playback_sdcard_sticky_hint_tv);
        if (hintView == null) {
            return;
        }
        hintView.setText(message);
        View hintLayout = findViewById(R.id.playback_sdcard_sticky_hint_layout);
        hintLayout.setVisibility(View.VISIBLE);
        hintLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openDeviceSettings();
            }
        });
    }

    /**
     * Returns true when the DST start or end instant falls strictly inside the selected day, from
     * 00:00:00 to 23:59:59 local time, with both compared in seconds. For example, a day starting
     * at second 1700000000 with DST starting at 1700007200 matches the start test.
     */
    private boolean isDstChangeDay() {
        if (dstInfo != null && dstInfo.useDayLightSaving()) {
            Calendar startTimeOfCurrentDay = createCalendarWithTime(
                    mCalendar.get(Calendar.YEAR), mCalendar.get(Calendar.MONTH), mCalendar.get(Calendar.DAY_OF_MONTH),
                    0, 0, 0
            );
            Calendar endTimeOfCurrentDay = createCalendarWithTime(
                    mCalendar.get(Calendar.YEAR), mCalendar.get(Calendar.MONTH), mCalendar.get(Calendar.DAY_OF_MONTH),
                    23, 59, 59
            );
            if (startTimeOfCurrentDay.getTimeInMillis() / 1000 < dstInfo.getStartTime() && endTimeOfCurrentDay.getTimeInMillis() / 1000 > dstInfo.getStartTime()) {
                return true;
            }
            return startTimeOfCurrentDay.getTimeInMillis() / 1000 < dstInfo.getEndTime() && endTimeOfCurrentDay.getTimeInMillis() / 1000 > dstInfo.getEndTime();
        }
        return false;
    }

    /**
     * Tests a seconds-in-day value against the repeated hour ending at dstWindowEnd. With
     * dstWindowEnd = 9000, the window is (5400, 9000], so 5400 is outside and 9000 is inside.
     */
    private boolean isInDstWindow(long timeSec) {
        if (dstInEffect) {
            return timeSec > dstWindowEnd - 3600 && timeSec <= dstWindowEnd;
        }
        return false;
    }

    /**
     * Sorts the selected day against the DST period. It returns 1 if DST starts inside the day, 3
     * if it ends inside the day, 2 if the whole day lies after the start and before the end, and 0
     * otherwise or when DST is not used. The start test runs first, so a day holding both instants
     * gets 1.
     */
    private int getDstType() {
        if (dstInfo != null && dstInfo.useDayLightSaving()) {
            Calendar startTimeOfCurrentDay = createCalendarWithTime(
                    mCalendar.get(Calendar.YEAR), mCalendar.get(Calendar.MONTH), mCalendar.get(Calendar.DAY_OF_MONTH),
                    0, 0, 0
            );
            Calendar endTimeOfCurrentDay = createCalendarWithTime(
                    mCalendar.get(Calendar.YEAR), mCalendar.get(Calendar.MONTH), mCalendar.get(Calendar.DAY_OF_MONTH),
                    23, 59, 59
            );
            if (startTimeOfCurrentDay.getTimeInMillis() / 1000 < dstInfo.getStartTime() && endTimeOfCurrentDay.getTimeInMillis() / 1000 > dstInfo.getStartTime()) {
                return 1;
            }
            if (startTimeOfCurrentDay.getTimeInMillis() / 1000 < dstInfo.getEndTime() && endTimeOfCurrentDay.getTimeInMillis() / 1000 > dstInfo.getEndTime()) {
                return 3;
            }
            if (startTimeOfCurrentDay.getTimeInMillis() / 1000 > dstInfo.getStartTime() && endTimeOfCurrentDay.getTimeInMillis() / 1000 < dstInfo.getEndTime()) {
                return 2;
            }
        }
        return 0;
    }

    /**
     * Runs the same start-of-DST test as getDstType's first case. bindViews and
     * onSearchVideoStatusChanged use it to hide the skipped hour on the axis.
     */
    private boolean isDstStartToday() {
        if (dstInfo != null && dstInfo.useDayLightSaving()) {
            Calendar startTimeOfCurrentDay = createCalendarWithTime(
                    mCalendar.get(Calendar.YEAR), mCalendar.get(Calendar.MONTH), mCalendar.get(Calendar.DAY_OF_MONTH),
                    0, 0, 0
            );
            Calendar endTimeOfCurrentDay = createCalendarWithTime(
                    mCalendar.get(Calendar.YEAR), mCalendar.get(Calendar.MONTH), mCalendar.get(Calendar.DAY_OF_MONTH),
                    23, 59, 59
            );
            if (startTimeOfCurrentDay.getTimeInMillis() / 1000 < dstInfo.getStartTime() && endTimeOfCurrentDay.getTimeInMillis() / 1000 > dstInfo.getStartTime()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Runs the same end-of-DST test as getDstType's second case. Its result becomes dstInEffect
     * whenever a search result is applied.
     */
    private boolean isDstEndToday() {
        if (dstInfo != null && dstInfo.useDayLightSaving()) {
            Calendar startTimeOfCurrentDay = createCalendarWithTime(
                    mCalendar.get(Calendar.YEAR), mCalendar.get(Calendar.MONTH), mCalendar.get(Calendar.DAY_OF_MONTH),
                    0, 0, 0
            );
            Calendar endTimeOfCurrentDay = createCalendarWithTime(
                    mCalendar.get(Calendar.YEAR), mCalendar.get(Calendar.MONTH), mCalendar.get(Calendar.DAY_OF_MONTH),
                    23, 59, 59
            );
            if (startTimeOfCurrentDay.getTimeInMillis() / 1000 < dstInfo.getEndTime() && endTimeOfCurrentDay.getTimeInMillis() / 1000 > dstInfo.getEndTime()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Restyles one of the two type buttons. A type of 1 styles the timing button, and any other
     * value styles the event button. select picks between the checked and unchecked background,
     * icon and text colour.
     */
    private void updateTypeButtons(int type, boolean select) {
        View typeTimingLayout = findViewById(R.id.playback_type_timing_layout);
        View typeMoveLayout = findViewById(R.id.playback_type_move_layout);
        ImageView typeTimingIv = findViewById(R.id.playback_type_timing_iv);
        ImageView typeMoveIv = findViewById(R.id.playback_type_move_iv);
        TextView typeTimingTv = findViewById(R.id.playback_type_timing_tv);
        TextView typeMoveTv = findViewById(R.id.playback_type_move_tv);
        // The views are looked up again on each call rather than taken from the fields, so this
        // works even before bindViews has filled them.
        if (type == 1) {
            if (select) {
                typeTimingLayout.setBackgroundResource(R.drawable.shape_playback_type_timing_checked_bg);
                typeTimingIv.setImageResource(R.drawable.playback_type_timing_checked);
                typeTimingTv.setTextColor(getResources().getColor(R.color.playback_type_timing_unchecked_bg));
            } else {
                typeTimingLayout.setBackgroundResource(R.drawable.shape_playback_type_timing_bg);
                typeTimingIv.setImageResource(R.drawable.playback_type_timing_unchecked);
                typeTimingTv.setTextColor(getResources().getColor(R.color.playback_type_timing_checked_bg));
            }
        } else {
            if (select) {
                typeMoveLayout.setBackgroundResource(R.drawable.shape_playback_type_move_checked_bg);
                typeMoveIv.setImageResource(R.drawable.playback_type_move_checked);
                typeMoveTv.setTextColor(getResources().getColor(R.color.playback_type_move_unchecked_bg));
            } else {
                typeMoveLayout.setBackgroundResource(R.drawable.shape_playback_type_move_bg);
                typeMoveIv.setImageResource(R.drawable.playback_type_move_unchecked);
                typeMoveTv.setTextColor(getResources().getColor(R.color.playback_type_move_checked_bg));
            }
        }
    }

    /**
     * Toggles timing or event recordings in the player's event-type filter. Nothing changes while
     * the selected channel's status is 1 or when the album has no types for the device.
     */
    private void switchEventType(int type) {
        if (windowController.getPlayerStatus(getSelectedWindow(), false, false).channelStatus == 1) {
            return;
        }
        long deviceId = windowController.getDeviceId(getSelectedWindow());
        int[] currentTypes = windowController.getPlaybackEventType();
        int[] allTypes = appContext.albumGetEventType(deviceId, listType);
        int[] movedTypes = appContext.albumGetEventTypeExceptTypes(deviceId, listType, new int[]{1});
        if (allTypes == null) {
            return;
        }

        // Bit 0 marks timing recordings, bit 1 event recordings
        int selected = 0;
        // Each current type sets one bit: type 1 sets bit 0, and any other type sets bit 1. For
        // example, {1, 5} gives 3, and {1} gives 1.
        if (currentTypes != null) {
            for (int currentType : currentTypes) {
                selected |= 1 << (currentType == 1 ? 0 : 1);
            }
        }

        int toggled;
        if (type == 1) {
            // Flipping the tapped kind's bit: from 3, tapping timing gives 2, which leaves only
            // event types. From 1, tapping timing gives 0, which the next check rejects.
            toggled = selected ^ 1;
        } else {
            toggled = selected ^ 2;
        }
        // At least one kind always stays selected
        if (toggled != 0) {
            // A result of 0 is dropped, so tapping the only selected kind leaves the selection
            // unchanged.
            selected = toggled;
        }

        boolean timing = (selected & 1) == 1;
        boolean move = (selected & 2) >> 1 == 1;
        if (timing && move) {
            // Both kinds selected restores the full type list. Timing alone sends {1}. Event alone
            // sends every type except 1, as returned by albumGetEventTypeExceptTypes.
            windowController.setPlaybackEventType(allTypes, allTypes.length);
        } else if (timing) {
            windowController.setPlaybackEventType(new int[]{1}, 1, false);
        } else {
            windowController.setPlaybackEventType(movedTypes, movedTypes.length, false);
        }
        updateEventTypeViews();
    }

    /**
     * Starts this screen with the devices, channels, start time, list type, configs and
     * orientation as extras. extra_is_landscape and extra_preview_config are read back in this
     * class, and the other keys must match whatever reads them.
     */
    public static void launchPlayback(
            Context context, long[] deviceIds, int[] channelIds, long thumbTime, int listType,
            boolean isPlayback, VideoConfigureBean videoConfig, VideoConfigureBean previewConfig, boolean isLandscape, boolean isFishEye) {
        Intent intent = new Intent(context, PlaybackEventActivity.class);
        intent.putExtra("extra_device_id", deviceIds);
        intent.putExtra("extra_channel_id", channelIds);
        intent.putExtra("extra_playback_time", thumbTime);
        intent.putExtra("extra_list_type", listType);
        intent.putExtra("extra_is_playback", isPlayback);
        intent.putExtra("extra_is_landscape", isLandscape);
        intent.putExtra("extra_is_fish_eye", isFishEye);
        intent.putExtra("extra_video_config", videoConfig);
        intent.putExtra("extra_preview_config", previewConfig);
        context.startActivity(intent);
    }

    /**
     * Brings an existing instance to the front without extras. Because of CLEAR_TOP with
     * SINGLE_TOP, a running instance gets onNewIntent instead of a new activity, and RECREATE_KEY
     * reads as false there.
     */
    public static void launchNewTask(Context context) {
        Intent i = new Intent(context, PlaybackEventActivity.class);
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        context.startActivity(i);
    }

    /**
     * Same extras as launchPlayback plus RECREATE_KEY set to true. With the CLEAR_TOP and
     * SINGLE_TOP flags, a running instance receives them in onNewIntent and reconfigures its
     * windows.
     */
    public static void relaunchPlayback(Context context, long[] deviceIds, int[] channelIds, long thumbTime, int listType, boolean isPlayback, VideoConfigureBean videoConfig, VideoConfigureBean previewConfig, boolean isLandscape, boolean isFishEye) {
        Intent intent = new Intent(context, PlaybackEventActivity.class);
        intent.putExtra("extra_device_id", deviceIds);
        intent.putExtra("extra_channel_id", channelIds);
        intent.putExtra("extra_playback_time", thumbTime);
        intent.putExtra("extra_list_type", listType);
        intent.putExtra("extra_is_playback", isPlayback);
        intent.putExtra("extra_is_landscape", isLandscape);
        intent.putExtra("extra_is_fish_eye", isFishEye);
        intent.putExtra("extra_video_config", videoConfig);
        intent.putExtra("extra_preview_config", previewConfig);
        intent.putExtra(RECREATE_KEY, true);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        context.startActivity(intent);
    }

    /**
     * Applies one set of flags per control. Each PlaybackFlags carries enabled and, where given,
     * pending: playing for play, recording for record, muted for sound. The two orientations
     * differ only in the record drawables. The speed, fish and save controls are handled the same
     * way in both.
     */
    private void updateControlStates(PlaybackFlags playFlags, PlaybackFlags snapshotFlags, PlaybackFlags recordFlags, PlaybackFlags speedFlags, PlaybackFlags fishFlags, PlaybackFlags soundFlags, PlaybackFlags saveFlags) {
        int fisheyeType = getFishEyeMode(getSelectedWindow());
        if (isLandscape()) {
            boolean playEnabled = playFlags.enabled;
            boolean isPlaying = playFlags.pending;

            // A disabled play button still shows pause or play according to pending, in its dimmed
            // drawable.
            int playIcon = isPlaying ? R.drawable.tabbar_pause_dark_dis : R.drawable.tabbar_play_dark_dis;
            IpcCommonUtils.setViewsState(playEnabled, isPlaying, new int[]{playIcon}, new int[]{R.drawable.selector_tabbar_play_dark}, new int[]{R.drawable.selector_tabbar_pause_dark}, playCheck);
            IpcCommonUtils.setImageViewsIcon(snapshotFlags.enabled, new int[]{R.drawable.feature_controller_snapshot_dark_dis}, new int[]{R.drawable.selector_feature_controller_snapshot_dark}, snapshotIv);

            IpcCommonUtils.setViewsState(recordFlags.enabled, recordFlags.pending, new int[]{R.drawable.feature_controller_record_dark_dis}, new int[]{R.drawable.selector_feature_controller_record_dark}, new int[]{R.drawable.feature_controller_recording_dark}, recordCheck);
            IpcCommonUtils.setImageViewsIcon(fishFlags.enabled, new int[]{getFishTitleBarIcon(fisheyeType, false)}, new int[]{getFishTitleBarIcon(fisheyeType, true)}, fishIv);

            boolean soundEnabled = soundFlags.enabled;
            boolean muted = soundFlags.pending;

            int soundIcon = muted ? R.drawable.tabbar_mute_dark_dis : R.drawable.tabbar_sound_dark_dis;
            IpcCommonUtils.setViewsState(soundEnabled, muted, new int[]{soundIcon}, new int[]{R.drawable.tabbar_sound_dark}, new int[]{R.drawable.tabbar_mute_dark}, soundCheck);

        } else {

            boolean playEnabled = playFlags.enabled;
            boolean isPlaying = playFlags.pending;

            int playIcon = isPlaying ? R.drawable.tabbar_pause_dark_dis : R.drawable.tabbar_play_dark_dis;
            IpcCommonUtils.setViewsState(playEnabled, isPlaying, new int[]{playIcon}, new int[]{R.drawable.selector_tabbar_play_dark}, new int[]{R.drawable.selector_tabbar_pause_dark}, playCheck);
            IpcCommonUtils.setImageViewsIcon(snapshotFlags.enabled, new int[]{R.drawable.feature_controller_snapshot_dark_dis}, new int[]{R.drawable.selector_feature_controller_snapshot_dark}, snapshotIv);

            IpcCommonUtils.setViewsState(recordFlags.enabled, recordFlags.pending, new int[]{R.drawable.tabbar_record_dark_dis}, new int[]{R.drawable.selector_playback_record_dark}, new int[]{R.drawable.tabbar_recording_dark_dis}, recordCheck);
            IpcCommonUtils.setImageViewsIcon(fishFlags.enabled, new int[]{getFishTitleBarIcon(fisheyeType, false)}, new int[]{getFishTitleBarIcon(fisheyeType, true)}, fishIv);

            boolean soundEnabled = soundFlags.enabled;
            boolean muted = soundFlags.pending;

            int soundIcon = muted ? R.drawable.tabbar_mute_dark_dis : R.drawable.tabbar_sound_dark_dis;
            IpcCommonUtils.setViewsState(soundEnabled, muted, new int[]{soundIcon}, new int[]{R.drawable.tabbar_sound_dark}, new int[]{R.drawable.tabbar_mute_dark}, soundCheck);

        }

        // The speed icon is skipped until initSpeedAndDate has created the adapter, because it
        // asks the adapter for the selected rate's icon.
        if (speedAdapter != null) {
            IpcCommonUtils.setImageViewsIcon(speedFlags.enabled,
                    new int[] {speedAdapter.getSelectedIconRes(false, true)},
                    new int[] {speedAdapter.getSelectedIconRes(true, true)},
                    speedIv);
        }

        // The fish-eye label names the current mode. It turns light grey when disabled, and the
        // whole layout's enabled state follows the same flag.
        fishText.setText(getFishFeatureName(fisheyeType));
        fishText.setTextColor(getResources().getColor(fishFlags.enabled ? R.color.white : R.color.light_gray_1_60));
        fisheyeLayout.setEnabled(fishFlags.enabled);
        saveButton.setEnabled(saveFlags.enabled);
    }

    /**
     * Clears the scroll threshold so the axis can follow play time on the new day. It formats the
     * date with the orientation's pattern and pushes it to the text view and the view model.
     */
    private void updateDateText(long timeInMillis) {
        resetScrollThreshold();
        String dateText = DeviceUtils.formatTimestamp(IpcCommonUtils.getDatePattern(getString(isLandscape() ? R.string.playback_date_formatter_land
                : R.string.playback_date_formatter)), timeInMillis);
        ViewUtils.setTextIfPresent(timeHintView, dateText);
        eventViewModel.updateDate(dateText);
    }

    /**
     * Rebuilds the RecyclerView each time the event list or grid mode changes. The list stays
     * visible when there are events or when a filter is active. isFilter counts as active for any
     * value other than FALSE, including null, so an empty filtered result keeps the filter
     * controls.
     */
    private void refreshEventList() {
        Boolean isGrid = eventViewModel.isGrid().getValue();
        ArrayList<PlaybackEventCom> events = eventViewModel.getEvents().getValue();
        if (events != null && !events.isEmpty() || !Boolean.FALSE.equals(eventViewModel.isFilter().getValue())) {
            showEventList();
        } else {
            showNoResultState();
        }
        // With a null event list, the visibility state above is still applied, but the adapters
        // and layout managers are left alone.
        if (events == null) {
            return;
        }
        if (isGrid) {
            // Two columns. The span lookup asks the grid adapter how many columns each position
            // takes, so some rows can span both.
            GridLayoutManager layoutManager = new GridLayoutManager(this, 2, GridLayoutManager.VERTICAL, false);
            layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    return gridAdapter.getSpanSize(position);
                }
            });
            eventRecyclerView.setLayoutManager(layoutManager);
            gridAdapter.setEvents(events);
            eventRecyclerView.setAdapter(gridAdapter);
        } else {
            LinearLayoutManager layoutManager = new LinearLayoutManager(this);
            eventRecyclerView.setLayoutManager(layoutManager);
            linearAdapter.setEvents(events);
            eventRecyclerView.setAdapter(linearAdapter);
        }
    }

    /**
     * Dims the next-day arrow to 20% when the selected day is today. The next-day click handler
     * also refuses to move past today.
     */
    private void updateTodayArrowAlpha() {
        Calendar calendar = getCalendarNow();
        if (nextDayIv == null) {
            return;
        }
        if (mCalendar.get(Calendar.YEAR) == calendar.get(Calendar.YEAR)
                && mCalendar.get(Calendar.MONTH) == calendar.get(Calendar.MONTH)
                && mCalendar.get(Calendar.DAY_OF_MONTH) == calendar.get(Calendar.DAY_OF_MONTH)) {
            nextDayIv.setAlpha(0.2F);
        } else {
            nextDayIv.setAlpha(1.0F);
        }
    }

    /**
     * Builds the NVR storage hint once both disk requests have answered. Each storage or
     * external-disk status other than 0, 5 or 8 sets the error bit. For example, statuses [0, 8]
     * leave it 0, and [0, 2] set it to 1.
     */
    private void updateSdcardHint() {
        if (hardDiskRequestId != 0 || externalHardDiskRequestId != 0) {
            return;
        }

        findViewById(R.id.playback_sdcard_hint_layout).setVisibility(View.GONE);

        storageInfos = appContext.devGetStorageInfos(deviceBean.getDeviceID(), listType, deviceBean.getChannelID());
        externalHardDiskInfos = appContext.devGetExternalHardDiskInfos(deviceBean.getDeviceID(), listType, deviceBean.getChannelID());

        int isSdCardError = 0;
        // With neither list available, the hint stays hidden.
        if (storageInfos == null && externalHardDiskInfos == null) {
            return;
        }
        if (storageInfos != null) {
            for (int i = 0; i < storageInfos.size(); i++) {
                int status = storageInfos.get(i).getStatus();
                isSdCardError = (status != 0 && status != 5 && status != 8) ? isSdCardError | 1 : isSdCardError | 0;
            }
        }
        if (externalHardDiskInfos != null) {
            for (int i = 0; i < externalHardDiskInfos.size(); i++) {
                int status = externalHardDiskInfos.get(i).getUd4recStatus();
                isSdCardError = (status != 0 && status != 5 && status != 8) ? isSdCardError | 1 : isSdCardError | 0;
            }
        }
        // The "none" status text and the hint are shown only when no entry set the error bit,
        // which includes the case where both lists are empty.
        if (isSdCardError == 0) {
            TextView sdcardStatusTv = findViewById(R.id.playback_sdcard_status_text);
            sdcardStatusTv.setText(getString(R.string.setting_hard_disk_status_none));
            findViewById(R.id.playback_sdcard_hint_layout).setVisibility(View.VISIBLE);
        }
    }

    /**
     * Redraws the two type buttons from the controller's current types. Both are cleared first.
     * Then type 1 or 3 lights the timing button, and any other type lights the event button. A
     * null or empty list leaves both off.
     */
    private void updateEventTypeViews() {
        View typeTimingLayout = findViewById(R.id.playback_type_timing_layout);
        View typeMoveLayout = findViewById(R.id.playback_type_move_layout);
        if (typeMoveLayout == null || typeTimingLayout == null) {
            return;
        }
        updateTypeButtons(1, false);
        updateTypeButtons(2, false);

        int[] types = windowController.getPlaybackEventType();
        if (types == null) {
            return;
        }

        for (int element : types) {
            if (element == 1 || element == 3) {
                updateTypeButtons(1, true);
            } else {
                updateTypeButtons(2, true);
            }
        }
    }

    /**
     * Turns the search items into seconds-in-day ranges for the selected day and draws them. Type
     * 1 items go to the record list and all others to the motion list. Type 3 items are also
     * cached in mDateTimeBarCache, keyed "start_end".
     */
    private void updateTimeAxis(List<PlaybackSearchVideoItemInfo> searchedResult, boolean resetTimestamp) {
        // The view model gets the raw items before any DST split. On change days, splitDstItems
        // rewrites the same list afterwards.
        eventViewModel.updateData(searchedResult, deviceBean.isNVR(), deviceBean.getImageDownloadVersion());

        ArrayList<int[]> motionInt = new ArrayList<>();
        ArrayList<int[]> recordInt = new ArrayList<>();
        Calendar calendar = getCalendarNow();
        if (isDstChangeDay()) {
            splitDstItems(searchedResult);
        }
        for (PlaybackSearchVideoItemInfo item : searchedResult) {
            // Items whose end is before their start are skipped, both on the axis and in the
            // type-3 cache.
            if (item.getEndTime() < item.getStartTime()) {
                continue;
            }

            calendar.setTimeInMillis(item.getStartTime() * 1000);
            // Items that start inside DST are moved an hour later on the clock reading used for
            // the axis.
            if (item.isStartTimeInDST()) {
                calendar.add(Calendar.HOUR_OF_DAY, 1);
            }
            int startTime = calendar.get(Calendar.HOUR_OF_DAY) * 60 * 60 + calendar.get(Calendar.MINUTE) * 60 + calendar.get(Calendar.SECOND);
            clearTimeOfDay(calendar);
            // An item that began before the selected day is clipped to second 0. Its end is then
            // its duration counted from 0. For example, an hour-long item from 23:30 the day
            // before gives [0, 3600].
            if (calendar.getTimeInMillis() < mCalendar.getTimeInMillis()) {
                startTime = 0;
            }
            int endTime = (int) (item.getEndTime() - item.getStartTime() + startTime);
            // Once DST has ended on this day, items starting at or after the end instant are
            // shifted by the offset, which is in milliseconds and hence divided by 1000. This
            // keeps the repeated hour from overlapping on the axis.
            if (dstInEffect && item.getStartTime() >= dstInfo.getEndTime()) {
                startTime += dstInfo.getDstOffset() / 1000;
                endTime += dstInfo.getDstOffset() / 1000;
            }
            int type = item.getType();
            if (type == 1) {
                recordInt.add(new int[] {startTime, endTime});
            } else {
                motionInt.add(new int[] {startTime, endTime});
            }
            if (type == 3) {
                String key = startTime + "_" + endTime;
                if (!mDateTimeBarCache.containsKey(key)) {
                    mDateTimeBarCache.put(key, new int[] {startTime, endTime});
                }
            }
        }
        Logger.d(TAG, "!!! updateTimeAxis # motionList.size() = " + motionInt.size() + "; normalList.size() = " + recordInt.size());
        timeAxisLayout.setLoadState(PlaybackTimeAxisLayout.LoadState.DATA);
        timeAxisLayout.clearTimes();
        // Cached type-3 ranges are added to the record times only when the cache has entries and
        // at least one type-1 item exists. Entries that are null or not two values long are
        // skipped.
        if (!mDateTimeBarCache.isEmpty() && !recordInt.isEmpty()) {
            List<int[]> dateTimeBarCache = new ArrayList<>();
            for (Map.Entry<String, int[]> stringEntry : mDateTimeBarCache.entrySet()) {
                int[] value = stringEntry.getValue();
                if (value != null && value.length == 2) {
                    dateTimeBarCache.add(value);
                }
            }
            recordInt.addAll(dateTimeBarCache);
        }
        // With no ranges at all, the axis keeps the empty state left by clearTimes.
        if (motionInt.size() + recordInt.size() != 0) {
            timeAxisLayout.setMotionDetectTimes(motionInt);
            timeAxisLayout.setRecordTimes(recordInt);
        }

        if (resetTimestamp) {
            // 43200 seconds, which is noon, is used when a list is empty. Otherwise the start of
            // each list's first entry is taken. For example, motion starting at 3600 and records
            // starting at 7200 give 3600.
            int firstType1 = 12 * 60 * 60;
            int firstType2 = 12 * 60 * 60;
            if (motionInt.size() > 0) {
                firstType1 = motionInt.get(0)[0];
            }
            if (recordInt.size() > 0) {
                firstType2 = recordInt.get(0)[0];
            }
            int secondsInDay = Math.min(firstType1, firstType2);
            Logger.d(TAG, "!!! updateTimeAxis # secondsInDay = " + secondsInDay);
            // The playback time becomes the day's midnight plus that offset in seconds. The axis
            // moves there only when playback is not suspended.
            mPlaybackTime = mCalendar.getTimeInMillis() / 1000 + secondsInDay;
            selectedPlaybackTime = mPlaybackTime;
            if (!playbackSuspended) {
                timeAxisLayout.setCurrentTime(secondsInDay);
            }
        }

    }

    /**
     * Formats seconds in the day as HH:MM:SS. For example, 3725 gives 01:02:05. The
     * daylight-saving symbol is appended for times inside the repeated hour.
     */
    private void updateTimestampText(int secondsInDay, boolean timeInDst) {
        if (!timeInDst) {
            ViewUtils.setTextIfPresent(timestampText, DateFormatUtils
                    .format2("%02d:%02d:%02d", (secondsInDay / 60) / 60, (secondsInDay / 60) % 60, (secondsInDay % 60) % 60));
        } else {
            String dstText = getString(R.string.playback_daylight_saving_symbol);
            ViewUtils.setTextIfPresent(timestampText, DateFormatUtils
                    .format2("%02d:%02d:%02d", (secondsInDay / 60) / 60, (secondsInDay / 60) % 60, (secondsInDay % 60) % 60) + dstText);
        }

        // In landscape, a sun icon is shown from 08:00 to 20:00 inclusive (28800 to 72000
        // seconds), and a moon icon otherwise.
        if (isLandscape()) {
            Drawable drawable = ContextCompat.getDrawable(this, secondsInDay >= 8*3600 && secondsInDay <= 20*3600 ?
                    R.drawable.playback_sun : R.drawable.playback_moon);
            if (drawable != null) {
                drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                timestampText.setCompoundDrawables(drawable, null, null, null);
            }
        }
    }

    /**
     * Splits each item that crosses the DST start or end at that instant, using the item's own
     * separate methods. The passed list is cleared and refilled in place, so the caller's list
     * holds the split items afterwards.
     */
    private void splitDstItems(List<PlaybackSearchVideoItemInfo> searchedResult) {
        List<PlaybackSearchVideoItemInfo> tmpResult = new ArrayList<>();
        for (PlaybackSearchVideoItemInfo item : searchedResult) {
            if (!item.isStartTimeInDST() && item.isEndTimeInDST()) {
                PlaybackSearchVideoItemInfo[] items = item.separateAtDstStart(dstInfo.getStartTime());
                tmpResult.add(items[0]);
                tmpResult.add(items[1]);
            } else if (item.isStartTimeInDST() && !item.isEndTimeInDST()) {
                PlaybackSearchVideoItemInfo[] items = item.separateAtDstEnd(dstInfo.getEndTime());
                tmpResult.add(items[0]);
                tmpResult.add(items[1]);
            } else {
                tmpResult.add(item);
            }
        }
        searchedResult.clear();
        searchedResult.addAll(tmpResult);
    }

    /**
     * Portrait only. It scrolls the event list to the item at the given epoch second and marks it
     * selected while the time is still before that item's original end. Times before
     * playbackStartLimit are ignored.
     */
    private void scrollToPlaybackTime(long timestamp) {
        if (isLandscape()) {
            return;
        }
        if (playbackStartLimit != -1) {
            if (timestamp < playbackStartLimit) {
                return;
            }
        }

        if (eventRecyclerView.getAdapter() instanceof PlaybackEventBaseAdapter) {
            PlaybackEventBaseAdapter adapter = (PlaybackEventBaseAdapter) eventRecyclerView.getAdapter();
            int index = adapter.getIndexAtTime(timestamp);
            // The adapter may return an index outside the list. In that case nothing changes,
            // including the item view.
            if (index >= adapter.getItemCount() || index < 0) {
                return;
            }

            if (index != lastScrollPosition) {
                eventRecyclerView.scrollToPosition(index);
                lastScrollPosition = index;
            }
            // The linear adapter's item decides the selection. The grid adapter is given its own
            // item at the same index, and both refreshEventList and the selection rely on the two
            // adapters holding the same list.
            if (linearAdapter.getItem(index) instanceof PlaybackEvent) {
                if (timestamp < ((PlaybackEvent) linearAdapter.getItem(index)).getOriEndTime()) {
                    linearAdapter.setSelectedItem(linearAdapter.getItem(index));
                    gridAdapter.setSelectedItem(gridAdapter.getItem(index));
                } else {
                    linearAdapter.setSelectedItem(null);
                    gridAdapter.setSelectedItem(null);
                }
            } else {
                linearAdapter.setSelectedItem(null);
                gridAdapter.setSelectedItem(null);
            }

            // The item view gets every accepted timestamp, even when the selection was cleared.
            eventItemView.setPlaybackTime(timestamp);

        }
    }

    /**
     * Starts formatting when requestFormat is true, or follows a format already running when
     * false, which is the status 4 path in checkSdcardStatus. Progress updates the status text,
     * completion hides the hint, and failure restores the "unformatted" link and shows a failure
     * dialog.
     */
    private void formatSdcard(boolean requestFormat) {
        TextView statusText = (TextView) findViewById(R.id.playback_sdcard_status_text);
        Function1<Integer, Unit> progressCallback = new Function1<Integer, Unit>() {
            @Override
            public Unit invoke(Integer input) {
                String s = getString(R.string.playback_sdcard_formatting, input);
                statusText.setText(s);
                return null;
            }
        };
        Function0<Unit> completeCallback = new Function0<Unit>() {
            @Override
            public Unit invoke() {
                findViewById(R.id.playback_sdcard_hint_layout).setVisibility(View.GONE);
                return null;
            }
        };
        Function0<Unit> errorCallback = new Function0<Unit>() {
            @Override
            public Unit invoke() {
                String formatHint = getString(R.string.playback_sdcard_unformatted_highlight);
                // The link in the restored text calls this method again with true, so tapping it
                // retries the format.
                SpanUtils.applyLinkText(statusText.getContext(), statusText, R.string.playback_sdcard_unformatted, formatHint, new SpanUtils.OnSpanClickListener() {
                    @Override
                    public void onSpanClick() {
                        PlaybackEventActivity.this.formatSdcard(true);
                    }
                });
                String microSdcard = getString(R.string.setting_micro_sdcard);
                showDialogWithMessage(getString(R.string.sdcard_dialog_format_Failed, microSdcard), R.string.common_ok);
                return null;
            }
        };

        if (requestFormat) {
            sdCardFormatter.formatSd(progressCallback, completeCallback, errorCallback);
        } else {
            sdCardFormatter.queryFormatProgress(progressCallback, completeCallback, errorCallback);
        }
    }

    /**
     * Format tracking is cancelled first, so the callbacks above stop updating this screen while
     * the settings screen is open.
     */
    private void openDeviceSettings() {
        sdCardFormatter.cancelFormat();
        DeviceSettingModifyActivity.launchWithBundle(PlaybackEventActivity.this, deviceBean.getDeviceID(), listType, 7, deviceBean.getChannelID(), new Bundle());
    }

    /**
     * Hides the sticky storage banner that showSdcardHint shows, if the layout has it.
     */
    private void hideStickyHint() {
        View stickyHintLayout = findViewById(R.id.playback_sdcard_sticky_hint_layout);
        if (stickyHintLayout != null) {
            stickyHintLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Needs eventViewModel, deviceBean and deviceCoreViewModel, which initPlayer sets before
     * calling this. The calendar inquiry covers day 1 of the month two months back through the
     * last day of the current month. A month index below 0 rolls into the previous year, because
     * Calendar is lenient by default.
     */
    private void initSpeedAndDate() {
        Calendar today = IpcCommonUtils.getCurrentCalendar();
        // Only the date fields change here. The time of day was already cleared in initPlayer, so
        // mCalendar stays at midnight.
        mCalendar.set(today.get(Calendar.YEAR), today.get(Calendar.MONTH), today.get(Calendar.DAY_OF_MONTH));
        initGifThread();
        startCalendar.set(mCalendar.get(Calendar.YEAR), mCalendar.get(Calendar.MONTH) - 2, 1);
        endCalendar.set(mCalendar.get(Calendar.YEAR), mCalendar.get(Calendar.MONTH), mCalendar.getActualMaximum(Calendar.DAY_OF_MONTH));
        requestDateCalendar();
        speedAdapter = new PlaybackSpeedAdapter(this);
        speedAdapter.setOnSpeedSelectedListener(this);
        ArrayList<PlaybackScaleBean> scaleList = new ArrayList<>();
        // With speed support, the local capability list is shown first. A fetch is then started,
        // and its subject's result refills the list through onPlaybackScaleUpdated. Without it,
        // only the 1/1 rate is offered.
        if (videoConfig.isSupportSpeed()) {
            windowController.doOperation(new int[]{getSelectedWindow()}, 34, 1, 1, 0L);
            scaleList.addAll(appContext.devGetPlaybackScaleCapability(deviceIds[0], listType));
            deviceCoreViewModel.fetchDevicePlaybackScale(deviceIds[0], listType);
            disposables.add(deviceCoreViewModel.getPlaybackScaleSubject().subscribe(result -> onPlaybackScaleUpdated(scaleList, result)));
        } else {
            scaleList.add(new PlaybackScaleBean(1, 1));
        }
        speedAdapter.setScales(scaleList);
        playbackScale = new PlaybackScaleBean(1, 1);
        // A landscape launch that opened in portrait is rotated here.
        if (getIntent().getBooleanExtra("extra_is_landscape", false) && !isLandscape()) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
        // Starts the first day search with a reset filter.
        updateRecord();
    }

    /**
     * In landscape, tapping the date only reveals hidden controls. In portrait, it opens the date
     * picker sheet.
     */
    private void initDatePickText() {
        timeHintView = (TextView) findViewById(R.id.playback_date_pick_tv);
        if (isLandscape()) {
            timeHintView.setOnClickListener(this::onDatePickLandClicked);
            return;
        }
        timeHintView.setOnClickListener(this::showDatePicker);
    }

    /**
     * Must run after eventViewModel exists, because the download helper it sets up is passed to
     * both adapters in initViews.
     */
    private void initGifThread() {
        gifQueue = new UniqueQueue<>();
        gifThread = new PreviewGifThread(gifQueue, this);
        gifThread.start();
        eventViewModel.initDownHelper(appContext, deviceBean.getDeviceID(), windowController.getChannelId(getSelectedWindow()), listType);
    }

    /**
     * Portrait only. In landscape these fields stay null, which is why showEventList,
     * showLoadingState and showNoResultState check loadingProgressBar first.
     */
    private void initViews() {
        if (isLandscape()) return;
        eventRecyclerView = findViewById(R.id.playback_event_list);
        eventContainerLayout = (ConstraintLayout) findViewById(R.id.playback_event_layout);
        loadingProgressBar = (RoundProgressBar) findViewById(R.id.loading_progress_bar);
        noResultImage = (ImageView) findViewById(R.id.no_result_iv);
        noResultText = (TextView) findViewById(R.id.no_result_tv);
        dateScreeningImage = findViewById(R.id.playback_date_screening);
        dateGridImage = findViewById(R.id.playback_date_grid);
        eventItemView = (PlaybackEventItemView) findViewById(R.id.playback_event_item_list);
        showLoadingState();
        createEventClickListener();
        bindEventFilter();
        dateGridImage.setOnClickListener(this::toggleGridMode);

        dateScreeningImage.setOnClickListener(this::showEventFilter);

        linearAdapter.setClickListener(eventClickListener);
        linearAdapter.setImageDownHelper(eventViewModel.getDownHelper());

        gridAdapter.setClickListener(eventClickListener);
        gridAdapter.setImageDownHelper(eventViewModel.getDownHelper());

        eventItemView.init(this, eventViewModel);
        eventItemView.setOnEventClick(eventClickListener);

        // The observers are added last, so the first values they receive find the adapters already
        // wired with the click listener and download helper.
        eventViewModel.isGrid().observe(this, this::onGridModeChanged);
        eventViewModel.getEvents().observe(this, this::onEventListChanged);
        eventViewModel.getSelected().observe(this, this::setSelectedEvent);
    }

    /**
     * Tapping an event seeks the selected window to the event's original start time with operation
     * 4. It records that time in every position field and limits list scrolling to times from
     * there on, then moves the axis.
     */
    private void createEventClickListener() {
        eventClickListener = new PlaybackEventBaseAdapter.PlaybackEventClickListener() {
            @Override
            public void onEventClicked(PlaybackEvent event) {
                // Clearing the threshold lets the axis follow the player again after the seek.
                resetScrollThreshold();
                eventViewModel.selectEvent(event);
                windowController.doOperation(new int[]{getSelectedWindow()}, 4, 1, -1, (int) event.getOriStartTime());
                selectedPlaybackTime = event.getOriStartTime();
                mPlaybackTime = selectedPlaybackTime;
                resumePlaybackTime = mPlaybackTime;
                playbackStartLimit = selectedPlaybackTime;
                updateTimeAxisTime(selectedPlaybackTime, event.isStartTimeInDST());
            }

            @Override
            public void onCommentClicked(PlaybackEventCom event) {
                // A comment tap clears the item view's selection before selecting the comment in
                // the view model.
                eventItemView.clearSelection();
                eventViewModel.selectCom(event);
            }
        };
    }

    /**
     * Connects the filter sheet to the album's event types. getFilterTypes maps the device's raw
     * types to combined types, dropping negative results and duplicates. onFilterChanged maps the
     * chosen combined types back to raw types.
     */
    private void bindEventFilter() {
        eventViewModel.setVmInterface(new PlaybackEventViewModel.FilterState() {

            @NonNull
            @Override
            public ArrayList<Integer> getFilterTypes() {
                long deviceId = windowController.getDeviceId(getSelectedWindow());
                int[] allTypes = appContext.albumGetEventType(deviceId, listType);
                ArrayList<Integer> all = new ArrayList<>();
                if (allTypes != null) {
                    for (int type : allTypes) {
                        int comType = PlaybackEventType.INSTANCE.getComForOri(type);
                        if (comType >= 0 && !all.contains(comType)) {
                            all.add(comType);
                        }
                    }
                }
                return all;
            }

            @Override
            public void onFilterChanged(@NonNull ArrayList<Integer> types) {
                if (windowController.getPlayerStatus(getSelectedWindow(), false, false).channelStatus == 1) {
                    return;
                }
                long deviceId = windowController.getDeviceId(getSelectedWindow());
                int[] allTypes = appContext.albumGetEventType(deviceId, listType);
                if (allTypes == null) {
                    return;
                }
                // When every combined type is chosen, all raw types are sent. Otherwise type 1 is
                // always kept, plus each raw type whose combined type was chosen. For example, raw
                // {1, 2, 5}, with only 2's combined type chosen, sends {1, 2}.
                if (types.size() == this.getFilterTypes().size()) {
                    windowController.setPlaybackEventType(allTypes, allTypes.length, true);
                } else {
                    ArrayList<Integer> newAllTypes = new ArrayList<>();
                    for (int type : allTypes) {
                        if (type == 1) {
                            newAllTypes.add(type);
                        } else if (types.contains(PlaybackEventType.INSTANCE.getComForOri(type))) {
                            newAllTypes.add(type);
                        }
                    }
                    int size = newAllTypes.size();
                    int[] all = new int[size];
                    for (int i = 0; i < newAllTypes.size(); i++) {
                        all[i] = newAllTypes.get(i);
                    }
                    windowController.setPlaybackEventType(all, size, false);
                }
                updateEventTypeViews();
            }
        });
    }

    /**
     * Resets per-day DST marks and the bar cache, then asks the album for the calendar between
     * startCalendar and endCalendar. The returned id is matched by mAlbumEventHandler.
     */
    private void requestDateCalendar() {
        mDateTimeBarCache.clear();
        dstInEffect = false;
        if (timeAxisLayout != null) {
            timeAxisLayout.setNightRange(false, 0, 0);
        }
        dstWindowEnd = 0;
        inquireDateRequestId = appContext.albumReqInquireCalendar(deviceIds[0], channelIds,
                startCalendar.getTimeInMillis(), endCalendar.getTimeInMillis(), listType, 0);
        Logger.d(TAG, "### mInquireDateRequestID: startTime = " + startCalendar.getTimeInMillis() + "; endTime = " + endCalendar.getTimeInMillis() + "; mListType: " + listType);
        // A negative id is only logged. No album event is expected to match it.
        if (inquireDateRequestId < 0) {
            Logger.d(TAG, "### mInquireDateRequestID: fail: " + inquireDateRequestId);
        }
    }

    /**
     * Runs when the device scale fetch emits. The result value is not read. The same list object
     * held by the adapter is cleared and refilled from the refreshed capability, then the adapter
     * is redrawn.
     */
    private void onPlaybackScaleUpdated(ArrayList<PlaybackScaleBean> scaleList, Boolean result) throws Exception {
        scaleList.clear();
        scaleList.addAll(appContext.devGetPlaybackScaleCapability(deviceIds[0], listType));
        speedAdapter.setScales(scaleList);
        speedAdapter.notifyDataSetChanged();
        Logger.i(TAG, "get the scale Capability list, the size is " + scaleList.size());
    }

    private void onDatePickLandClicked(View view) {
        if (!isPanelVisible) {
            setControlsVisible(true);
        }
    }

    /**
     * Opens the date picker sheet unless the tap is too soon after the last one. maxDate comes
     * from the album in seconds and is turned into milliseconds.
     */
    private void showDatePicker(View view) {
        if (!ClickUtils.INSTANCE.isFastClick()) {
            long deviceId = windowController.getDeviceId(getSelectedWindow());
            int channelId = windowController.getChannelId(getSelectedWindow());
            long maxDate = appContext.albumGetMaxDate(deviceId, listType, channelId) * 1000L;
            new PlaybackEventDatePickerFragment(maxDate, mCalendar, new PlaybackEventDatePickerFragment.OnDateSelectedListener() {
                @Override
                public void onDateSelected(int year, int month, int dayOfMonth) {
                    // Picking the day already shown does nothing. Another day updates the text,
                    // starts a new search and redraws the next-day arrow.
                    if (mCalendar.get(Calendar.YEAR) != year || mCalendar.get(Calendar.MONTH) != month
                            || mCalendar.get(Calendar.DAY_OF_MONTH) != dayOfMonth) {
                        mCalendar.set(year, month, dayOfMonth);
                        updateDateText(mCalendar.getTimeInMillis());
                        updateRecord();
                        updateTodayArrowAlpha();
                    }
                }

                @Override
                public boolean hasRecordOnDate(int year, int month, int dayOfMonth) {
                    Calendar calendar = createCalendar(year, month, dayOfMonth);
                    return appContext.albumHasItemInfoOnDate(windowController.getDeviceId(getSelectedWindow()),
                            calendar.getTimeInMillis(), listType, 0, channelIds[0]);
                }
            }).show(getSupportFragmentManager(), PlaybackEventDatePickerFragment.class.getSimpleName());
        }
    }

    /**
     * The local flag only picks the icon. toggleGrid flips the view model's LiveData, whose
     * observer then rebuilds the list through refreshEventList.
     */
    private void toggleGridMode(View view) {
        isGridMode = !isGridMode;
        dateGridImage.setImageResource(isGridMode ? R.drawable.playback_event_grid_list
                : R.drawable.playback_event_grid);
        eventViewModel.toggleGrid();
    }

    private void showEventFilter(View view) {
        new PlaybackEventFilterFragment()
                .show(getSupportFragmentManager(), PlaybackEventFilterFragment.class.getSimpleName());
    }

    private void onGridModeChanged(Boolean isGrid) {
        refreshEventList();
    }

    private void onEventListChanged(ArrayList<PlaybackEventCom> events) {
        refreshEventList();
    }

    private void setSelectedEvent(PlaybackEvent event) {
        linearAdapter.setSelectedItem(event);
        gridAdapter.setSelectedItem(event);
    }

    /**
     * A successful answer rebuilds the NVR hint, which still waits for the other request. A failed
     * one closes the loading dialog and shows the error for param1.
     */
    private void onHardDiskInfoResult(IPCAppEvent event) {
        if (event.param0 == 0) {
            updateSdcardHint();
        } else {
            dismissLoadingDialog();
            showToast(appContext.getErrorMessage(event.param1));
        }
    }

    /**
     * For non-NVR devices, hides both storage hints and asks the formatter for fresh card info.
     * The checks run in order: status 7 (full unless isLoop), abnormal storage, status 1
     * (unformatted, with a format link), status 4 (formatting in progress), invalid storage, and
     * full disks with zero free space.
     */
    private void checkSdcardStatus() {
        findViewById(R.id.playback_sdcard_hint_layout).setVisibility(View.GONE);
        hideStickyHint();
        sdCardFormatter.refreshSdInfo(input -> {
            TextView sdcardStatusTv = findViewById(R.id.playback_sdcard_status_text);
            if (input != null) {
                if (input.getStatus() == 7) {
                    if (!input.isLoop()) {
                        showSdcardHint(getString(R.string.playback_sdcard_full));
                    }
                } else if (IpcCommonUtils.isStorageAbnormal(input)) {
                    showSdcardHint(getString(R.string.playback_sdcard_unidentified));
                } else if (input.getStatus() == 1) {
                    String formatHint = getString(R.string.playback_sdcard_unformatted_highlight);
                    SpanUtils.applyLinkText(sdcardStatusTv.getContext(), sdcardStatusTv, R.string.playback_sdcard_unformatted, formatHint, new SpanUtils.OnSpanClickListener() {
                        @Override
                        public void onSpanClick() {
                            PlaybackEventActivity.this.formatSdcard(true);
                        }
                    });
                } else if (input.getStatus() == 4) {
                    sdcardStatusTv.setText(getString(R.string.playback_sdcard_formatting, 0));
                    formatSdcard(false);
                } else if (input.isStorageInvalid()) {
                    sdcardStatusTv.setText(getString(R.string.ipc_em_finish_reason_searchvideo_storageerror));
                } else if (input.isSupportHardDiskManager()
                        && (input.getStatus() == 2
                        || input.getStatus() == 4
                        || input.getStatus() == 3)
                        && !input.isLoop()
                        && input.getFreeSpace() == 0) {
                    showSdcardHint(getString(R.string.playback_sdcard_full));
                }
                // The hint layout is shown whenever the status text is non-empty after the checks,
                // and hidden otherwise.
                if (!TextUtils.isEmpty(sdcardStatusTv.getText())) {
                    findViewById(R.id.playback_sdcard_hint_layout).setVisibility(View.VISIBLE);
                } else {
                    findViewById(R.id.playback_sdcard_hint_layout).setVisibility(View.GONE);
                }
            }
            // The thumbnail guide appears per device until dismissed with "do not show again"
            // checked. Either button stores the negation of the checkbox, so an unchecked
            // dismissal shows it again next time.
            if (PreferenceUtils.getBoolean(getApplicationContext(), "show_video_thumbnail_guide" + deviceBean.getDeviceID(), true)
                    && appContext.devNeedMsgPushSpace(deviceBean.getDeviceID(), listType)) {
                CustomLayoutDialog guideDialog = CustomLayoutDialog.newInstance();
                guideDialog.setLayoutResId(R.layout.dialog_cellular_play).setViewListener(new CustomDialogCallback() {
                    @Override
                    public void onBindView(ViewHelper viewHelper, BaseCustomLayoutDialog dialog) {
                        CheckBox checkBox = (CheckBox) viewHelper.findView(R.id.dialog_no_more_reminders_cb);
                        viewHelper.setTextResource(R.id.dialog_tips_title_tv, R.string.video_storage_thumbnail_tips);
                        viewHelper.setTextResource(R.id.dialog_no_more_reminders_cb, R.string.do_not_show_again);
                        viewHelper.setTextResource(R.id.dialog_select_confirm_tv, R.string.message_notification_ask_positive);
                        viewHelper.setViewOnClickListener(R.id.dialog_select_confirm_tv, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                PreferenceUtils.putBoolean(getApplicationContext(), "show_video_thumbnail_guide" + deviceBean.getDeviceID(), !checkBox.isChecked());
                                openDeviceSettings();
                                guideDialog.dismiss();
                            }
                        });
                        viewHelper.setViewOnClickListener(R.id.dialog_select_cancel_tv, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                PreferenceUtils.putBoolean(getApplicationContext(), "show_video_thumbnail_guide" + deviceBean.getDeviceID(), !checkBox.isChecked());
                                guideDialog.dismiss();
                            }
                        });
                    }
                })
                        .setDimAmount(0.3f)
                        .setShowBottom(false)
                        .showDialog(getSupportFragmentManager())
                        .setHeight(0).setWidth(270);
            }
            return null;
        }, new Function0<Unit>() {
            // Errors from the storage query are ignored, so the hints stay hidden.
            @Override
            public Unit invoke() {
                return null;
            }
        });
    }

    /**
     * Posts to the tab bar so the video pager has been measured. In portrait, the speed list's top
     * margin becomes the pager height minus 60dp. For example, a pager 1080px high at density 3
     * gives 1080 - 180 = 900.
     */
    private void adjustTabBarMargin() {
        if (isLandscape()) {
            return;
        }
        findViewById(R.id.tab_bar_layout).post(new Runnable() {
            @Override
            public void run() {
                if (!isLandscape()) {
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    layoutParams.topMargin = videoPager.getHeight() - DeviceUtils.dpToPx(60, getApplicationContext());
                    speedList.setLayoutParams(layoutParams);
                }
            }
        });
    }

    /**
     * -1 means no threshold, so onPlayTimeUpdated moves the axis for any reported time.
     */
    private void resetScrollThreshold() {
        timeAxisScrollThreshold = -1;
    }

    /**
     * NVR path that sends both hard-disk requests. A negative id is shown as a toast. Because it
     * is not zero, updateSdcardHint keeps returning early until a later request replaces it.
     */
    private void requestHardDiskInfo() {
        hardDiskRequestId = appContext.devReqGetHardDiskInfo(deviceBean.getDeviceID(), listType);
        if (hardDiskRequestId < 0) {
            showToast(appContext.getErrorMessage(hardDiskRequestId));
        }
        externalHardDiskRequestId = appContext.devReqGetExternalHardDiskInfo(deviceBean.getDeviceID(), listType);
        if (externalHardDiskRequestId < 0) {
            showToast(appContext.getErrorMessage(externalHardDiskRequestId));
        }
    }

    /**
     * Negative values, such as an early time after the DST offset has been subtracted, are clamped
     * to 0. Only the timestamp text is updated here.
     */
    private void updateTimeAxisAndText(int secondsInDay, boolean timeInDst) {
        if (secondsInDay < 0) {
            secondsInDay = 0;
        }
        updateTimestampText(secondsInDay, timeInDst);
    }

    /**
     * Portrait only. Moves the axis to an epoch second, using the same DST shifts as
     * updateTimeAxis: an hour later for times in DST, and the offset added after the DST end on
     * the end day.
     */
    private void updateTimeAxisTime(long timeInSeconds, boolean timeInDst) {
        if (isLandscape()) {
            return;
        }
        Calendar calendar = getCalendarNow();
        calendar.setTimeInMillis(timeInSeconds * 1000);
        if (timeInDst && dstInfo != null) {
            calendar.add(Calendar.HOUR_OF_DAY, 1);
        }
        int secondsInDay = calendar.get(Calendar.HOUR_OF_DAY) * 60 * 60 + calendar.get(Calendar.MINUTE) * 60 + calendar.get(Calendar.SECOND);
        if (dstInEffect && dstInfo != null && timeInSeconds > dstInfo.getEndTime()) {
            secondsInDay += dstInfo.getDstOffset() / 1000;
        }
        timeAxisLayout.setCurrentTime(secondsInDay);
    }

    /**
     * A paused channel keeps play, snapshot, fish-eye and save available and speed as the config
     * allows. Record is off, and sound is off but shows muted when the volume is 0.
     */
    @Override
    public void onChannelPaused(int volume) {
        updateControlStates(
                new PlaybackFlags(true),
                new PlaybackFlags(true),
                new PlaybackFlags(false),
                new PlaybackFlags(videoConfig.isSupportSpeed()),
                new PlaybackFlags(true),
                new PlaybackFlags(false, volume == 0),
                new PlaybackFlags(true));
    }

    /** Panel 3 is the speed picker, 6 the fish-eye display modes, opened on the camera's own mount. */
    @Override
    protected void switchPanel(int panel) {
        // The base class switches panels first. This override then shows only the speed layout or
        // the fish-eye views that match the new panel.
        super.switchPanel(panel);
        ViewUtils.setVisibilities(panel == 3 ? View.VISIBLE : View.GONE, speedLayout);
        ViewUtils.setVisibilities(panel == 6 ? View.VISIBLE : View.GONE, findViewById(R.id.playback_fish_layout),
                findViewById(R.id.fish_fragment_container));
        // fishMountType is -1 until the player reports a mount. In that case, opening the fish-eye
        // panel asks for mount 3 when the fish mode is 3, and mount 2 otherwise.
        if (panel == 6 && fishMountType < 0) {
            playbackController.switchMountType(getSelectedWindow(), getFishMode() == 3 ? 3 : 2);
        }
    }

    /**
     * Hiding the whole container hides the progress bar and the no-result views with it. Then the
     * list and its two header buttons are shown.
     */
    public void showEventList() {
        if (!isLandscape() && loadingProgressBar != null) {
            eventContainerLayout.setVisibility(View.GONE);
            dateGridImage.setVisibility(View.VISIBLE);
            dateScreeningImage.setVisibility(View.VISIBLE);
            eventRecyclerView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * When window 0's search found nothing, the cell's help link opens the no-stream help screen.
     * The tip resource itself comes from the base class.
     */
    @Override
    public int getCellTipsRes(VideoCellView cellView) {
        if (windowController.getSearchVideoResult(0).size() <= 0) {
            cellView.setHelpClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    PlaybackNoStreamHelpActivity.start(PlaybackEventActivity.this);
                }
            });
        }
        return super.getCellTipsRes(cellView);
    }

    /**
     * For the selected window only, the device name goes into the title. Statuses 0, 5 and 6 clear
     * the scroll threshold, and status 7 refreshes the controls from the volume.
     */
    @Override
    protected void updatePlayingState(int window, boolean isSelected, IPCAppBaseConstants.PlayerAllStatus playerAllStatus) {
        super.updatePlayingState(window, isSelected, playerAllStatus);

        if (windowController.getSelectedWindow() == window) {
            if (isLandscape()) {
                titleBar.setLeftText(windowController.getDeviceName(windowController.getSelectedWindow()));
            } else {
                titleBar.setCenterSubText(windowController.getDeviceName(windowController.getSelectedWindow()));
            }
            switch (playerAllStatus.channelStatus) {
                case 0:
                case 5:
                case 6:
                    resetScrollThreshold();
                    break;
                case 7:
                    onVolumeChanged(playerAllStatus.playVolume);
                    break;
                default:
                    break;
            }
            // Status 6 with finish reason 17 switches the list area to the no-result state.
            if (playerAllStatus.channelStatus == 6 && playerAllStatus.channelFinishReason == 17) {
                showNoResultState();
            }
        }
    }

    /**
     * Shows only the spinner in the event area. The list and header buttons stay hidden until
     * showEventList or showNoResultState runs.
     */
    public void showLoadingState() {
        if (!isLandscape() && loadingProgressBar != null) {
            eventContainerLayout.setVisibility(View.VISIBLE);
            loadingProgressBar.setVisibility(View.VISIBLE);
            dateGridImage.setVisibility(View.GONE);
            dateScreeningImage.setVisibility(View.GONE);
            eventRecyclerView.setVisibility(View.GONE);
            noResultImage.setVisibility(View.GONE);
            noResultText.setVisibility(View.GONE);
        }
    }

    public void showNoResultState() {
        if (!isLandscape() && loadingProgressBar != null) {
            eventContainerLayout.setVisibility(View.VISIBLE);
            loadingProgressBar.setVisibility(View.GONE);
            dateGridImage.setVisibility(View.GONE);
            dateScreeningImage.setVisibility(View.GONE);
            eventRecyclerView.setVisibility(View.GONE);
            noResultImage.setVisibility(View.VISIBLE);
            noResultText.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Called on the GIF thread. The download is started from the UI thread, and a null item is
     * dropped.
     */
    @Override
    public void onGifReady(CloudPlayItem item) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (item != null) {
                    eventViewModel.startGifDownload(item);
                }
            }
        });
    }

    /**
     * No cover image is offered for the video cells.
     */
    @Override
    public Bitmap getCoverBitmap(VideoCellView videoCellView) {
        return null;
    }

    /**
     * A stopped player closes the fish-eye panel if it is open and disables every control. Only
     * the mute look is kept, from the volume.
     */
    @Override
    public void onPlayerStopped(int volume) {
        if (activePanel == 6) {
            switchPanel(0);
        }
        updateControlStates(
                new PlaybackFlags(false),
                new PlaybackFlags(false),
                new PlaybackFlags(false),
                new PlaybackFlags(false),
                new PlaybackFlags(false),
                new PlaybackFlags(false, volume == 0),
                new PlaybackFlags(false));
    }

    /**
     * Every window gets type 1 and starts at mPlaybackTime. This activity then becomes the
     * controller's listener.
     */
    @Override
    protected void initWindowConfig() {
        int[] windowTypes = new int[deviceIds.length];
        for (int i = 0; i < deviceIds.length; i++) {
            windowTypes[i] = 1;
        }
        windowController.updateSingleWindowConfig(deviceIds.length, listType, deviceIds, channelIds, windowTypes, mPlaybackTime, 0, windowFlags, false);
        windowController.setWindowControllerListener(this);
    }

    /**
     * The order matters. The view models come first, because initGifThread and bindEventFilter use
     * them. deviceBean is fetched after the window config, since it uses the selected window's
     * device, and before the storage manager and initSpeedAndDate, which need it.
     */
    @Override
    public void initPlayer(Bundle savedInstanceState) {
        eventViewModel = new ViewModelProvider(this).get(PlaybackEventViewModel.class);
        deviceCoreViewModel = new ViewModelProvider(this).get(DeviceCoreViewModel.class);
        eventViewModel.isFilter().setValue(Boolean.FALSE);
        // Eight slots, indexed by mount type. bindViews fills slots 2, 3 and 4, matching the
        // values that the tab clicks pass to switchMountType.
        tabStylers = new PreviewTabStyler[8];
        fishMountType = -1;
        appContext.registerEventListener(mAlbumEventHandler);
        windowController = IPCApplication.instance.getAppContext().getPlaybackWindowController();

        windowController.setPlaybackType(0);
        // mCalendar is kept at midnight, because several methods add seconds in the day to it.
        clearTimeOfDay(mCalendar);

        // With no start time given, the selected time defaults to the selected day's midnight in
        // seconds.
        if (mPlaybackTime == -1L) {
            selectedPlaybackTime = mCalendar.getTimeInMillis() / 1000;
        }

        playbackStartLimit = -1;
        Logger.d(TAG, "initData: deviceID = " + deviceIds[0]
                + "; channelIds = " + channelIds[0]
                + "; listType = " + listType
                + "; playbackTime = " + mPlaybackTime);
        initWindowConfig();
        deviceBean = appContext.devGetDeviceBeanById(windowController.getDeviceId(getSelectedWindow()), listType);
        sdCardFormatter = new DeviceStorageManager(deviceBean);
        initSpeedAndDate();
    }

    /**
     * Looks up and wires the views for the current layout. It also re-applies axis data when a
     * search has already finished, and checks storage through the NVR or card path.
     */
    @Override
    public void bindViews() {
        nextDayIv = (ImageView) findViewById(R.id.playback_date_pick_next_day_iv);
        lastDayIv = (ImageView) findViewById(R.id.playback_date_pick_last_day_iv);
        ViewUtils.setOnClickListeners(this, nextDayIv, lastDayIv, datePickLayout);
        initDatePickText();
        initViews();
        // The landscape title bar gets its right-hand item from a stub. Its text view sends the
        // condense-video request in onClick.
        if (isLandscape()) {
            ViewStub viewStub = (ViewStub) findViewById(R.id.title_bar_right_stub);
            viewStub.setLayoutResource(R.layout.view_playback_title_bar_right_item);
            viewStub.inflate();
        }
        gotoPreviewLayout = (ViewGroup) findViewById(R.id.playback_goto_preview_layout);
        ViewUtils.setVisibilities(View.VISIBLE, gotoPreviewLayout);
        ViewUtils.setOnClickListeners(this, gotoPreviewLayout);
        titleBar = (TitleBar) findViewById(R.id.playback_title_bar);
        titleBar.setDividerVisibility(View.GONE);
        int textColorId = getResources().getColor(R.color.white);
        if (isLandscape()) {
            titleBar.setLeftText(getResources().getString(R.string.playback_device_alias_default), textColorId);
        } else {
            titleBar.setCenterTitle(getResources().getString(R.string.playback_title_playback), textColorId);
        }

        DataRecordUtils.setViewTag(PlaybackEventActivity.this, R.string.operands_back, findViewById(R.id.title_bar_left_back_iv));
        titleBar.setLeftImage(R.drawable.selector_titlebar_back_dark, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isLandscape()) {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                } else {
                    finish();
                }
            }
        }).setCenterSubText(getString(R.string.playback_device_alias_default), textColorId);

        if (isLandscape()) {
            titleBar.setBarBackgroundResource(R.drawable.shape_gradient_title_bar);
        } else {
            titleBar.setBarBackgroundResource(R.drawable.background_title_bar_light);
        }

        speedIv = (ImageView) findViewById(R.id.playback_speed_iv);
        orientationIv = (ImageView) findViewById(R.id.tab_bar_switch_orientation_iv_cb);
        playCheck = (TPSettingCheckBox) findViewById(R.id.tab_bar_play_iv);
        if (isLandscape()) {
            soundCheck = (TPSettingCheckBox) findViewById(R.id.playback_sound_iv);
            recordCheck = (TPSettingCheckBox) findViewById(R.id.feature_controller_record_iv_land);
            snapshotIv = (ImageView) findViewById(R.id.feature_controller_snapshot_iv_land);
            fishIv = (ImageView) findViewById(R.id.title_bar_fish_iv);
            fishText = (TextView) findViewById(R.id.title_bar_fish_tv);
            fisheyeLayout = (ViewGroup) findViewById(R.id.title_bar_fish_layout);
        } else {
            soundCheck = (TPSettingCheckBox) findViewById(R.id.tab_bar_sound_iv);
            recordCheck = (TPSettingCheckBox) findViewById(R.id.tab_bar_record_iv);
            snapshotIv = (ImageView) findViewById(R.id.tab_bar_snapshot_iv);
            fishIv = (ImageView) findViewById(R.id.playback_fish_iv);
            fishText = (TextView) findViewById(R.id.playback_fish_tv);
            fishText.setShadowLayer(2f, getResources().getDimension(R.dimen.text_shadow_x_offset), getResources().getDimension(R.dimen.text_shadow_y_offset), getResources().getColor(R.color.black_54));
            fisheyeLayout = (ViewGroup) findViewById(R.id.playback_fish_button);
        }
        saveButton = (ImageView) findViewById(R.id.playback_save_iv);

        //hide fullscreen features
        ViewUtils.setVisibilities(View.GONE, findViewById(R.id.feature_controller_motor_iv_land), findViewById(R.id.feature_controller_audio_iv_land));
        ViewUtils.setVisibilities(View.GONE, findViewById(R.id.tab_bar_switch_window_iv));
        ViewUtils.setVisibilities(View.VISIBLE, recordCheck, snapshotIv, speedIv);

        // The save button shows only for a known device that is not shared and supports video
        // download.
        if (deviceBean == null || windowController.isSharedDevice(getSelectedWindow()) || !windowController.isDeviceSupportDownloadVideo(getSelectedWindow())) {
            saveButton.setVisibility(View.GONE);
        } else {
            saveButton.setVisibility(View.VISIBLE);
        }

        // All playback controls start disabled. The player status callbacks turn them on through
        // updateControlStates.
        ViewUtils.setViewsEnabled(false, playCheck, speedIv, recordCheck, snapshotIv, fisheyeLayout, saveButton);
        ViewUtils.setOnClickListeners(this,
                recordCheck, snapshotIv, speedIv, orientationIv, playCheck, fisheyeLayout, soundCheck, saveButton);

        //fisheye mount type
        tabStylers[4]
                = new PreviewTabStyler((TextView) findViewById(R.id.playback_fish_tab_desk_tv), (ImageView) findViewById(R.id.playback_fish_tab_desk_underline_iv));
        // The tabStylers slots use the mount numbers from onClick: 4 for desk, 2 for top and 3 for
        // wall.
        tabStylers[2]
                = new PreviewTabStyler((TextView) findViewById(R.id.playback_fish_tab_top_tv), (ImageView) findViewById(R.id.playback_fish_tab_top_underline_iv));
        tabStylers[3]
                = new PreviewTabStyler((TextView) findViewById(R.id.playback_fish_tab_wall_tv), (ImageView) findViewById(R.id.playback_fish_tab_wall_underline_iv));
        ViewUtils.setOnClickListeners(this,
                findViewById(R.id.playback_fish_pack_up_iv),
                findViewById(R.id.playback_fish_tab_top_tv),
                findViewById(R.id.playback_fish_tab_wall_tv),
                findViewById(R.id.playback_fish_tab_desk_tv));

        updateDateText(mCalendar.getTimeInMillis());

        // A picker fragment left under the same tag is removed in the same transaction that adds
        // the new one, so only one stays in the container.
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        if (fm.findFragmentByTag(DATE_PICKER_NAME) != null) {
            ft.remove(fm.findFragmentByTag(DATE_PICKER_NAME));
        }
        datePicker = new TPDatePickerDialog.Builder()
                .setOnDateSetListener(this)
                .setMonthScrollListener(this)
                .setDayMessageHandler(mDayMessageHandler)
                .build();
        // The picker allows dates from 1 January 2000 up to now. isDateSelectable narrows this
        // further.
        datePicker.setMinDate(createCalendar(2000, 0, 1));
        datePicker.setMaxDate(getCalendarNow());
        datePicker.setTimeZone(TimeZone.getDefault());
        datePicker.setDate(mCalendar);
        ft.add(R.id.playback_date_pick_container, datePicker, DATE_PICKER_NAME);
        ft.commitAllowingStateLoss();

        datePickContainer = findViewById(R.id.playback_date_pick_container);
        datePickShader = findViewById(R.id.playback_date_pick_shader);
        datePickPanel = findViewById(R.id.playback_date_pick_container);
        ViewUtils.setOnClickListeners(this, datePickShader);

        timestampText = (TextView) findViewById(R.id.playback_timestamp_tv);
        // A zoom ratio of 4 is used unless timeAxisLayout already held a view, in which case its
        // ratio carries over to the new one.
        float ratio = 4;
        if (timeAxisLayout != null) {
            ratio = timeAxisLayout.getZoomRation();
        }

        timeAxisLayout = (PlaybackTimeAxisLayout) findViewById(R.id.playback_time_axis_layout);
        timeAxisLayout.setIOnTimeChangedListener(this);
        timeAxisLayout.setZoomRatio(ratio);
        // The timestamp text starts at the new axis's current time, marked as DST if it falls in
        // the repeated hour.
        updateTimeAxisAndText(timeAxisLayout.getCurrentTime(), isInDstWindow(timeAxisLayout.getCurrentTime()));
        // After a finished search, rebuilt views get the same DST setup and axis data as in
        // onSearchVideoStatusChanged. resetTimestamp is false here, so the current position is
        // kept.
        if (searchCompleted) {
            List<PlaybackSearchVideoItemInfo> searchedResult = windowController.getSearchVideoResult(0);
            if (deviceBean != null) {
                dstInfo = appContext.devGetDSTInfo(deviceBean.getDeviceID(), mCalendar.get(Calendar.YEAR));
            }
            dstInEffect = isDstEndToday();
            if (dstInEffect) {
                Calendar calendar = getCalendarNow();
                calendar.setTimeInMillis(dstInfo.getEndTime() * 1000);
                timeAxisLayout.setNightRange(true, calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE));
                // dstWindowEnd is one hour after the end instant's local reading. For example,
                // 01:30 gives 9000.
                dstWindowEnd = (calendar.get(Calendar.HOUR_OF_DAY) + 1) * 3600 + calendar.get(Calendar.MINUTE) * 60;
            } else {
                timeAxisLayout.setNightRange(false, 0, 0);
                dstWindowEnd = 0;
            }
            if (isDstStartToday()) {
                Calendar calendar = getCalendarNow();
                calendar.setTimeInMillis(dstInfo.getStartTime() * 1000);
                // The skipped hour runs from the start instant's local reading for one hour. For
                // example, 02:00 hides 7200 to 10800 on the axis.
                int skipSecondsStart = calendar.get(Calendar.HOUR_OF_DAY) * 60 * 60 + calendar.get(Calendar.MINUTE) * 60;
                int skipSecondsEnd = (calendar.get(Calendar.HOUR_OF_DAY) + 1) * 60 * 60 + calendar.get(Calendar.MINUTE) * 60;
                timeAxisLayout.setDisplayRange(true, skipSecondsStart, skipSecondsEnd);
            } else {
                timeAxisLayout.setDisplayRange(false, 0, 0);
            }
            Logger.d(TAG, "#### initView # searchVideo # searchedResult = " + searchedResult.size());
            dstType = getDstType();
            updateTimeAxis(searchedResult, false);
        }

        typeMoveLayout = findViewById(R.id.playback_type_move_layout);
        typeTimingLayout = findViewById(R.id.playback_type_timing_layout);

        ViewUtils.setOnClickListeners(this, typeMoveLayout, typeTimingLayout);

        updateEventTypeViews();

        speedLayout = findViewById(R.id.playback_speed_layout);
        ViewUtils.setOnClickListeners(this, speedLayout);
        speedList = (RecyclerView) findViewById(R.id.playback_speed_recycle_view);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        if (!isLandscape()) {
            layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        }
        speedList.setLayoutManager(layoutManager);
        speedList.setAdapter(speedAdapter);

        // Needs speedList, so it runs after the speed list is set up.
        adjustTabBarMargin();

        tabBarLand = findViewById(R.id.playback_tab_bar_land);
        featureBarLand = findViewById(R.id.playback_feature_bar_land);
        timestampLandView = findViewById(R.id.playback_timestamp_tv);

        flowLayout = findViewById(R.id.playback_flow_layout);
        flowSizeText = (TextView) findViewById(R.id.playback_flow_size_tv);
        flowSizeText.setShadowLayer(2f, getResources().getDimension(R.dimen.text_shadow_x_offset), getResources().getDimension(R.dimen.text_shadow_y_offset), getResources().getColor(R.color.black_54));
        snapshotPictureView = (ImageView) findViewById(R.id.snapshot_picture_iv);
        snapshotPictureView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlbumActivity.start(PlaybackEventActivity.this);
                ViewUtils.setVisibilities(View.GONE, snapshotPictureView, snapshotTipsLayout, findViewById(R.id.snapshot_record_icon_iv));
            }

        });
        snapshotTipsLayout = findViewById(R.id.snapshot_tips_layout);
        snapshotTipsText = (TextView) findViewById(R.id.snapshot_tips_tv);
        String mineText = getString(R.string.main_tab_mine);
        String titleText = getString(R.string.account_mine_my_photo);
        snapshotTipsText.setText(getString(R.string.snapshot_first_time_location_tip, mineText, titleText));
        snapshotTipsMemoryView = findViewById(R.id.snapshot_tips_to_memory_tv);
        snapshotTipsMemoryView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlbumActivity.start(PlaybackEventActivity.this);
                ViewUtils.setVisibilities(View.GONE, snapshotPictureView, snapshotTipsLayout, findViewById(R.id.snapshot_record_icon_iv));
            }
        });

        videoPager = (VideoPager) findViewById(R.id.playback_video_pager);
        setupPageListeners(1, 1, 1);
        videoPager.setMeasureType(3);

        // In portrait, the video pager is made square at the screen width.
        if (!isLandscape()) {
            ViewGroup.LayoutParams layoutParams = videoPager.getLayoutParams();
            layoutParams.height = layoutParams.width = DeviceUtils.getScreenSize(this)[0];
            videoPager.setLayoutParams(layoutParams);
        }

        if (!isLandscape()) {
            initFullscreenPanel();
        }

        updateFullscreenViews();

        setChromeVisible(false, findViewById(R.id.title_bar_center_layout), flowLayout,
                findViewById(R.id.concealable_tab_bar_layout),
                findViewById(R.id.tab_bar_layout),
                findViewById(R.id.tab_bar_switch_orientation_iv_layout));

        // Re-applies the active panel, so a panel that was open stays open on the new views.
        switchPanel(activePanel);
        scheduleHideTopBar();

        IpcCommonUtils.setFlowSpeedAndSize(flowSizeText, this, windowController.getDataReceivedSpeed(), windowController.getDataReceived());

        enlargeGuideLayout = findViewById(R.id.playback_guide_enlarge_time_interval_shadow_layout);
        reduceGuideLayout = findViewById(R.id.playback_guide_reduce_time_interval_shadow_layout);
        ViewUtils.setOnClickListeners(this, enlargeGuideLayout, reduceGuideLayout);
        // The enlarge guide is shown first and then marked as seen. Tapping it leads to the reduce
        // guide in onClick.
        showGuideViews("spk_playback_enlarge_time_interval_guide",
                enlargeGuideLayout, findViewById(R.id.playback_guide_enlarge_time_interval_iv));
        PreferenceUtils.putBoolean(this, "spk_playback_enlarge_time_interval_guide", false);

        // Non-NVR devices check the storage card. NVRs ask for internal and external disk info.
        if (!deviceBean.isNVR()) {
            checkSdcardStatus();
        } else {
            requestHardDiskInfo();
        }

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_playback_event;
    }

    @Override
    protected boolean isTimeRelative() {
        return false;
    }

    /**
     * Status 0 resets the axis. Status 1 marks a search running, disables the type buttons and
     * shows loading. Status 2 is the finish, with searchVideoFinishReason deciding success. Status
     * 3 applies the results without moving the play position.
     */
    @Override
    public void onSearchVideoStatusChanged(int window, IPCAppBaseConstants.PlayerAllStatus status) {
        Logger.d(TAG, "#### SearchVideoStatusChange, status:" + status.searchVideoStatus);
        int searchVideoStatus = status.searchVideoStatus;
        if (searchVideoStatus != 0) {
            if (searchVideoStatus != 1) {
                if (searchVideoStatus != 2) {
                    if (searchVideoStatus == 3) {
                        searchCompleted = true;
                        List<PlaybackSearchVideoItemInfo> searchedResult = windowController.getSearchVideoResult(0);
                        if (deviceBean != null) {
                            dstInfo = appContext.devGetDSTInfo(deviceBean.getDeviceID(), mCalendar.get(Calendar.YEAR));
                        }
                        dstInEffect = isDstEndToday();
                        if (dstInEffect) {
                            Calendar calendar = getCalendarNow();
                            calendar.setTimeInMillis(dstInfo.getEndTime() * 1000);
                            timeAxisLayout.setNightRange(true, calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE));
                            dstWindowEnd = (calendar.get(Calendar.HOUR_OF_DAY) + 1) * 3600 + calendar.get(Calendar.MINUTE) * 60;
                        } else {
                            timeAxisLayout.setNightRange(false, 0, 0);
                            dstWindowEnd = 0;
                        }
                        if (isDstStartToday()) {
                            Calendar calendar = getCalendarNow();
                            calendar.setTimeInMillis(dstInfo.getStartTime() * 1000);
                            int skipSecondsStart = calendar.get(Calendar.HOUR_OF_DAY) * 3600 + calendar.get(Calendar.MINUTE) * 60;
                            int skipSecondsEnd = (calendar.get(Calendar.HOUR_OF_DAY) + 1) * 3600 + calendar.get(Calendar.MINUTE) * 60;
                            timeAxisLayout.setDisplayRange(true, skipSecondsStart, skipSecondsEnd);
                        } else {
                            timeAxisLayout.setDisplayRange(false, 0, 0);
                        }
                        Logger.d(TAG, "handleVideoPlayerChangeModule: searchVideo: " + searchedResult.size());
                        dstType = getDstType();
                        updateTimeAxis(searchedResult, false);
                        updateEventTypeViews();
                        // The type buttons are re-enabled only after their views have been redrawn
                        // from the new types.
                        ViewUtils.setViewsEnabled(true, typeMoveLayout);
                        ViewUtils.setViewsEnabled(true, typeTimingLayout);
                    }
                } else {
                    Logger.d(TAG, "#### SearchVideoFinishReason: " + status.searchVideoFinishReason);
                    ViewUtils.setViewsEnabled(true, typeMoveLayout);
                    ViewUtils.setViewsEnabled(true, typeTimingLayout);
                    // A nonzero finish reason clears searchCompleted and shows the no-result
                    // state. The axis goes back to its initial load state.
                    if (status.searchVideoFinishReason != 0) {
                        timeAxisLayout.setLoadState(PlaybackTimeAxisLayout.LoadState.INIT);
                        searchCompleted = false;
                        showNoResultState();
                    } else {
                        searchCompleted = true;
                        List<PlaybackSearchVideoItemInfo> searchedResult = windowController.getSearchVideoResult(0);
                        if (deviceBean != null) {
                            dstInfo = appContext.devGetDSTInfo(deviceBean.getDeviceID(), mCalendar.get(Calendar.YEAR));
                        }
                        dstInEffect = isDstEndToday();
                        if (dstInEffect) {
                            Calendar calendar = getCalendarNow();
                            calendar.setTimeInMillis(dstInfo.getEndTime() * 1000);
                            timeAxisLayout.setNightRange(true, calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE));
                            dstWindowEnd = (calendar.get(Calendar.HOUR_OF_DAY) + 1) * 3600 + calendar.get(Calendar.MINUTE) * 60;
                        } else {
                            timeAxisLayout.setNightRange(false, 0, 0);
                            dstWindowEnd = 0;
                        }
                        if (isDstStartToday()) {
                            Calendar calendar = getCalendarNow();
                            calendar.setTimeInMillis(dstInfo.getStartTime() * 1000);
                            int skipSecondsStart = calendar.get(Calendar.HOUR_OF_DAY) * 3600 + calendar.get(Calendar.MINUTE) * 60;
                            int skipSecondsEnd = (calendar.get(Calendar.HOUR_OF_DAY) + 1) * 3600 + calendar.get(Calendar.MINUTE) * 60;
                            timeAxisLayout.setDisplayRange(true, skipSecondsStart, skipSecondsEnd);
                        } else {
                            timeAxisLayout.setDisplayRange(false, 0, 0);
                        }
                        Logger.d(TAG, "handleVideoPlayerChangeModule: searchVideo: " + searchedResult.size());
                        dstType = getDstType();
                        // On a successful finish, the axis and play position jump to the day's
                        // first item.
                        updateTimeAxis(searchedResult, true);
                        int[] allTypes = appContext.albumGetEventType(windowController.getDeviceId(getSelectedWindow()), listType);
                        // Versions are compared as decimals, so "1.10" counts as below "1.2". A
                        // string that will not parse is reported to Crashlytics and treated as
                        // 1.0.
                        BigDecimal fullVersion = new BigDecimal("1.2");
                        BigDecimal currentVersion;
                        try {
                            currentVersion = new BigDecimal(deviceBean.getPlaybackVersion());
                        } catch (Exception e) {
                            String error = "#### SearchVideoStatusChange, convert playback version exception. Device = "
                                    + deviceBean.getDeviceID() + " Playback Version = " + deviceBean.getPlaybackVersion();
                            FirebaseCrashlytics.getInstance().recordException(new NumberFormatException(error));
                            Logger.d(TAG, error);
                            currentVersion = new BigDecimal("1.0");
                        }
                        // Older playback versions get every event type selected here
                        if (currentVersion.compareTo(fullVersion) < 0) {
                            if (allTypes != null) {
                                windowController.setPlaybackEventType(allTypes, allTypes.length);
                            } else {
                                windowController.setPlaybackEventType(new int[0], 0);
                            }
                        }
                        updateEventTypeViews();
                    }
                }
            } else {
                searchCompleted = false;
                ViewUtils.setViewsEnabled(false, typeMoveLayout);
                ViewUtils.setViewsEnabled(false, typeTimingLayout);
                showLoadingState();
            }
        } else {
            timeAxisLayout.setLoadState(PlaybackTimeAxisLayout.LoadState.INIT);
            searchCompleted = false;
        }
    }

    /**
     * Disables every control except save, keeping only the mute look from the volume.
     * updatePlayingState calls it for channel status 7.
     */
    public void onVolumeChanged(int volume) {
        updateControlStates(
                new PlaybackFlags(false),
                new PlaybackFlags(false),
                new PlaybackFlags(false),
                new PlaybackFlags(false),
                new PlaybackFlags(false),
                new PlaybackFlags(false, volume == 0),
                new PlaybackFlags(true));
    }

    /**
     * Moves the search to the day that is offset seconds after dayStartTime, cut to midnight. It
     * resets the same state as updateRecord except the filter list and searchMediaEnded. mCalendar
     * is left untouched here.
     */
    @Override
    protected void seekToDateOffset(int offset) {
        Calendar calendar = getCalendarNow();
        calendar.setTimeInMillis((dayStartTime + offset) * 1000L);
        IpcCommonUtils.clearTimeOfDay(calendar);
        Logger.d(TAG, "updateDate: startTime = " + dayStartTime + "; calendar.getTimeInMillis() = " + calendar.getTimeInMillis());
        mDateTimeBarCache.clear();
        playbackSuspended = false;
        eventViewModel.isFilter().setValue(Boolean.FALSE);
        playbackStartLimit = -1;
        windowController.doOperation(new int[]{0}, 36, -1, -1, calendar.getTimeInMillis() / 1000);
    }

    @Override
    protected IPCAppEvent.AppEventHandler createAppEventHandler() {
        videoAppEventHandler = new PlaybackEventHandler();
        return videoAppEventHandler;
    }

    /**
     * When the picker stops on a month, the calendar inquiry is narrowed to that month. For
     * example, a 30-day month gives day 1 to day 30.
     */
    @Override
    public void onMonthSettled(int year, int month) {
        Log.v(TAG, "onScrollStop # year = " + year + "; month = " + month);
        startCalendar.set(year, month, 1);
        endCalendar.set(year, month, startCalendar.getActualMaximum(Calendar.DAY_OF_MONTH));
        requestDateCalendar();
    }

    /**
     * While connecting, every control is disabled. The play button shows its dimmed pause icon
     * because pending is true, and the fish-eye panel is closed.
     */
    @Override
    public void onChannelConnecting(int volume) {
        if (activePanel == 6) {
            switchPanel(0);
        }
        updateControlStates(
                new PlaybackFlags(false, true),
                new PlaybackFlags(false),
                new PlaybackFlags(false),
                new PlaybackFlags(false),
                new PlaybackFlags(false),
                new PlaybackFlags(false, volume == 0),
                new PlaybackFlags(false));
    }

    /**
     * Starts a search for the selected day. It clears the bar cache, filter list, media-end flag,
     * suspension and seek limit, then sends operation 36 with mCalendar's midnight in seconds.
     */
    @Override
    protected void updateRecord() {
        Logger.d(TAG, "*** updateRecord: mCalendar.getTimeInMillis() / 1000 = " + mCalendar.getTimeInMillis() / 1000);
        mDateTimeBarCache.clear();
        ArrayList<Integer> typeList = new ArrayList<>();
        eventViewModel.updateFilter(typeList);
        searchMediaEnded = false;
        playbackSuspended = false;
        eventViewModel.isFilter().setValue(Boolean.FALSE);
        playbackStartLimit = -1;
        windowController.doOperation(new int[]{0}, 36, -1, -1, mCalendar.getTimeInMillis() / 1000);
    }

    @Override
    public void onDatePickerReset() {}

    /**
     * Axis state 6 suspends follow-along playback. Only the first such report records the
     * position, so repeated reports keep the earliest one.
     */
    @Override
    public void onTimeAxisStateChanged(int state) {
        if (6 == state && !playbackSuspended) {
            playbackSuspended = true;
            resumePlaybackTime = mPlaybackTime;
        }
    }

    @Override
    public void onTimeAxisTouched() {
        scheduleHideTopBar();
    }

    /**
     * Landscape date picker result. A different day starts a new search. The panel closes and the
     * controls hide in every case.
     */
    @Override
    public void onDateSet(TPDatePickerDialog dialog, int year, int month, int dayOfMonth) {
        if (mCalendar.get(Calendar.YEAR) != year || mCalendar.get(Calendar.MONTH) != month || mCalendar.get(Calendar.DAY_OF_MONTH) != dayOfMonth) {
            mCalendar.set(year, month, dayOfMonth);
            updateDateText(mCalendar.getTimeInMillis());
            updateRecord();
        }
        switchPanel(0);
        setControlsVisible(false);
    }

    /**
     * The drag ended at secondsInDay. The threshold is set there so stale earlier play times
     * cannot pull the axis back. The text is updated with DST handling, and the axis time is
     * turned into an epoch second and used for a seek with operation 4.
     */
    @Override
    public void onScrollFinished(int secondsInDay, boolean inDst) {
        scrollLogged = false;
        timeAxisScrollThreshold = secondsInDay;
        Logger.d(TAG, "#### onScrollEndTime: mUpdateTimeAxisThreshold = " + timeAxisScrollThreshold);
        scheduleHideTopBar();
        if (inDst && dstInfo != null) {
            updateTimeAxisAndText(secondsInDay - dstInfo.getDstOffset() / 1000, false);
        } else if (dstInEffect) {
            updateTimeAxisAndText(secondsInDay, isInDstWindow(secondsInDay));
        } else {
            updateTimeAxisAndText(secondsInDay, false);
        }
        clearTimeOfDay(mCalendar);
        // For example, a day starting at epoch second S with release at 3600 gives S + 3600.
        // adjustForDst then maps it across DST.
        long time = mCalendar.getTimeInMillis() / 1000L + secondsInDay;
        Logger.d(TAG, "onScrollEndTime: calender = " + time);
        long playTime = adjustForDst(time);
        // A release inside the DST-shifted area is moved back by the offset, in seconds, before
        // seeking.
        if (inDst && dstInfo != null) {
            playTime -= dstInfo.getDstOffset() / 1000;
        }
        windowController.doOperation(new int[]{getSelectedWindow()}, 4, 1, -1, playTime);
        selectedPlaybackTime = playTime;
        mPlaybackTime = playTime;
        resumePlaybackTime = playTime;
        playbackStartLimit = playTime;
        // The list follows the seek target right away, because playbackStartLimit now equals it.
        scrollToPlaybackTime(playTime);
    }

    /**
     * Ignores reports outside the selected day's 00:00:00 to 23:59:59. Reports in DST get the
     * offset added, in milliseconds, before the check.
     */
    @Override
    public void onPlayTimeUpdated(int window, IPCAppBaseConstants.PlayerAllStatus status) {
        long playTime = status.playTime;
        Calendar startTimeOfCurrentDay = createCalendarWithTime(mCalendar.get(Calendar.YEAR), mCalendar.get(Calendar.MONTH), mCalendar.get(Calendar.DAY_OF_MONTH), 0, 0, 0);
        Calendar endTimeOfCurrentDay = createCalendarWithTime(mCalendar.get(Calendar.YEAR), mCalendar.get(Calendar.MONTH), mCalendar.get(Calendar.DAY_OF_MONTH), 23, 59, 59);
        long timeInMillis = 1000L * playTime;
        if (status.isPlayTimeInDST) {
            timeInMillis += dstInfo != null ? dstInfo.getDstOffset() : 0L;
        }
        if (timeInMillis < startTimeOfCurrentDay.getTimeInMillis()) {
            return;
        }
        if (timeInMillis > endTimeOfCurrentDay.getTimeInMillis()) {
            return;
        }
        Calendar calendar = getCalendarNow();
        calendar.setTimeInMillis(timeInMillis);
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        int minute = calendar.get(Calendar.MINUTE);
        int second = calendar.get(Calendar.SECOND);
        mPlaybackTime = playTime;
        selectedPlaybackTime = playTime;
        int secondsInDay = hour * 60 * 60 + minute * 60 + second;
        // After the DST end on its day, the offset is added again so the axis matches the layout
        // from updateTimeAxis.
        if (dstInEffect && dstInfo != null && playTime > dstInfo.getEndTime()) {
            secondsInDay += dstInfo.getDstOffset() / 1000;
        }
        // For example, with a threshold of 5000 a report of 4990 leaves the axis alone, and 5010
        // moves it.
        if (secondsInDay >= timeAxisScrollThreshold && !playbackSuspended) {
            timeAxisLayout.setCurrentTime(secondsInDay);
        }
        // Seek back to the kept position once the stream has mostly loaded
        if (playbackSuspended && status.loadingProgress >= 96.0F) {
            // Once loading reaches 96%, a player more than 64 seconds away from the kept position
            // is sent back to it. Either way, following resumes.
            if (Math.abs(resumePlaybackTime - playTime) > 64L) {
                playbackController.seekTo(getSelectedWindow(), resumePlaybackTime);
            }
            playbackSuspended = false;
        }
        scrollToPlaybackTime(mPlaybackTime);
    }

    /**
     * On user drags, the player shows connecting, the threshold follows the finger, and one
     * analytics event is sent per drag. The text is updated for both user and programmatic
     * changes.
     */
    @Override
    public void onTimeChanged(int secondsInDay, boolean fromUser, boolean inDst) {
        if (fromUser) {
            int playVolume = windowController.getPlayerStatus(windowController.getSelectedWindow(), false, false).playVolume;
            PlaybackStatusListener listener = playbackStateListener;
            if (listener != null) {
                listener.onChannelConnecting(playVolume);
            }
            timeAxisScrollThreshold = secondsInDay;
            scheduleHideTopBar();
            if (!scrollLogged && appContext.appIsLogin()) {
                DataRecordUtils.trackViewEvent(getString(R.string.operands_time_line),
                        getString(R.string.action_scroll_horizontal), appContext.getUsername(), this,
                        new HashMap<>());
                scrollLogged = true;
            }
        }
        if (inDst && dstInfo != null) {
            updateTimeAxisAndText(secondsInDay - dstInfo.getDstOffset() / 1000, false);
        } else if (dstInEffect) {
            updateTimeAxisAndText(secondsInDay, isInDstWindow(secondsInDay));
        } else {
            updateTimeAxisAndText(secondsInDay, false);
        }
        // With DST data, the chosen time is midnight minus the offset plus the seconds. For
        // example, an offset of 3600000 ms at 7200 seconds gives midnight + 3600. Without DST data
        // it keeps its earlier value.
        if (dstInfo != null) {
            selectedPlaybackTime = (mCalendar.getTimeInMillis() - dstInfo.getDstOffset()) / 1000L + secondsInDay;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Logger.d(TAG, "### onActivityResult");
        // Request 407 with result 1 dismisses the base class's current dialog. Request 7 rechecks
        // storage.
        if (requestCode == 407) {
            if (resultCode == 1) {
                DialogFragment dialog = currentDialog;
                if (dialog != null) {
                    dialog.dismiss();
                }
            }
        } else if (requestCode == 7) {
            checkSdcardStatus();
        }
    }

    /**
     * Handles all click listeners set in bindViews and the title bar stub. Some controls only open
     * and close panels. The day arrows change the date and start a new search. The save button
     * picks a download path based on listType.
     */
    @Override
    public void onClick(View view) {
        int selectedWindow = getSelectedWindow();
        switch (view.getId()) {
            case R.id.feature_controller_record_iv_land:
            case R.id.tab_bar_record_iv:
                playbackController.toggleRecord(selectedWindow);
                break;
            case R.id.feature_controller_snapshot_iv_land:
            case R.id.tab_bar_snapshot_iv:
                playbackController.snapshot(selectedWindow);
                break;
            case R.id.playback_date_pick_last_day_iv:
                // The previous-day arrow has no lower bound here, and the picker's minimum date is
                // not checked.
                mCalendar.add(Calendar.DAY_OF_MONTH, -1);
                updateDateText(mCalendar.getTimeInMillis());
                updateRecord();
                datePicker.setDate(mCalendar);
                updateTodayArrowAlpha();
                break;
            case R.id.playback_date_pick_next_day_iv: {
                Calendar calendar = getCalendarNow();
                // The next-day arrow moves only while the selected day is not today.
                if (mCalendar.get(Calendar.YEAR) != calendar.get(Calendar.YEAR)
                        || mCalendar.get(Calendar.MONTH) != calendar.get(Calendar.MONTH)
                        || mCalendar.get(Calendar.DAY_OF_MONTH) != calendar.get(Calendar.DAY_OF_MONTH)) {
                    mCalendar.add(Calendar.DAY_OF_MONTH, 1);
                    updateDateText(mCalendar.getTimeInMillis());
                    updateRecord();
                    datePicker.setDate(mCalendar);
                }
                updateTodayArrowAlpha();
                break;
            }
            case R.id.playback_date_pick_shader:
                if (isPanelVisible) {
                    setControlsVisible(false);
                }
                break;
            case R.id.playback_fish_button:
            case R.id.title_bar_fish_layout:
                // A fish-eye or speed tap on a closed panel first resets to panel 0 and then opens
                // it. A tap on the open panel closes it.
                if (activePanel != 6) {
                    switchPanel(0);
                    switchPanel(6);
                    break;
                }
                switchPanel(0);
                break;
            case R.id.playback_fish_pack_up_iv:
                switchPanel(0);
                break;
            case R.id.playback_fish_tab_desk_tv:
                playbackController.switchMountType(selectedWindow, 4);
                break;
            case R.id.playback_fish_tab_top_tv:
                playbackController.switchMountType(selectedWindow, 2);
                break;
            case R.id.playback_fish_tab_wall_tv:
                playbackController.switchMountType(selectedWindow, 3);
                break;
            case R.id.playback_goto_preview_layout:
                finish();
                break;
            case R.id.playback_guide_enlarge_time_interval_shadow_layout:
                showGuideOverlay("spk_playback_enlarge_time_interval_guide", true, enlargeGuideLayout, findViewById(R.id.playback_guide_enlarge_time_interval_iv));
                showGuideViews("spk_playback_reduce_time_interval_guide", reduceGuideLayout, findViewById(R.id.playback_guide_reduce_time_interval_iv));
                PreferenceUtils.putBoolean(this, "spk_playback_reduce_time_interval_guide", false);
                break;
            case R.id.playback_guide_reduce_time_interval_shadow_layout:
                showGuideOverlay("spk_playback_reduce_time_interval_guide", true, reduceGuideLayout, findViewById(R.id.playback_guide_reduce_time_interval_iv));
                break;
            case R.id.playback_save_iv:
                if (listType == 0) {
                    VideoConfigureBean previewVideoConfig = (VideoConfigureBean) getIntent().getParcelableExtra("extra_preview_config");
                    // listType 0 opens the download screen at the selected time. When DST data
                    // exists, the offset in seconds is added.
                    RecordDownloadActivity.launch(this, windowController.getDeviceId(getSelectedWindow()), windowController.getChannelId(getSelectedWindow()), listType, selectedPlaybackTime + (dstInfo == null ? 0 : dstInfo.getDstOffset() / 1000), getFishMode(), windowController.getPlayerStatus(getSelectedWindow(), false, false).fishEyeMode, videoConfig, previewVideoConfig);
                } else {
                    long oldStartTime = mCalendar.getTimeInMillis();
                    // Other list types open the LAN list for the day as a millisecond range of
                    // 86,400,000, adjusted by dstType. Type 2 moves both ends an hour earlier,
                    // type 1 only the end, and type 3 only the start.
                    long oldEndTime = mCalendar.getTimeInMillis() + 3600 * 24 * 1000;
                    int dstType = PlaybackEventActivity.this.dstType;
                    if (dstType == 2) {
                        oldStartTime -= 3600 * 1000;
                        oldEndTime -= 3600 * 1000;
                    } else if (dstType == 1) {
                        oldEndTime -= 3600 * 1000;
                    } else if (dstType == 3) {
                        oldStartTime -= 3600 * 1000;
                    }
                    LANVideoListActivity.start(this, deviceBean.getDeviceID(), windowController.getChannelId(getSelectedWindow()), oldStartTime, oldEndTime, listType, getFishMode(), windowController.getPlayerStatus(getSelectedWindow(), false, false).fishEyeMode, dstInfo, dstInEffect);
                }
                break;
            case R.id.playback_sound_iv:
            case R.id.tab_bar_sound_iv:
                playbackController.toggleSound(selectedWindow);
                break;
            case R.id.playback_speed_iv:
                if (activePanel != 3) {
                    switchPanel(0);
                    switchPanel(3);
                    break;
                }
                switchPanel(0);
                break;
            case R.id.playback_speed_layout:
                switchPanel(0);
                break;
            case R.id.playback_type_move_layout:
                switchEventType(2);
                break;
            case R.id.playback_type_timing_layout:
                switchEventType(1);
                break;
            case R.id.tab_bar_play_iv:
                // Tapping play or pause keeps the current position, so onPlayTimeUpdated can
                // return there once loading nears completion.
                if (!playbackSuspended) {
                    playbackSuspended = true;
                    resumePlaybackTime = mPlaybackTime;
                }
                playbackController.togglePlay(selectedWindow);
                break;
            case R.id.tab_bar_switch_orientation_iv_cb:
                playbackController.switchOrientation();
                break;
            case R.id.title_bar_right_tv:
                condenseVideoRequestId = appContext.devReqGetCondenseVideoInterval(deviceBean.getDeviceID(), listType);
                // Only a positive id shows the loading dialog. Zero or a negative id shows the
                // matching error message.
                if (condenseVideoRequestId > 0) {
                    showLoading("");
                } else {
                    showToast(appContext.getErrorMessage(condenseVideoRequestId));
                }
                break;
            default:
                break;
        }

        // Play, and landscape snapshot and record, restart the title bar hide timer.
        if (view.getId() == R.id.tab_bar_play_iv || view.getId() == R.id.feature_controller_snapshot_iv_land || view.getId() == R.id.feature_controller_record_iv_land) {
            scheduleHideTopBar();
        }
    }

    /**
     * After rotation, the axis is moved to mPlaybackTime's local time of day. No DST shift is
     * applied here.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        autoRotateListener.enable();
        refreshSystemUi();
        Calendar calendar = getCalendarNow();
        calendar.setTimeInMillis(mPlaybackTime * 1000);
        int secondsInDay = calendar.get(Calendar.HOUR_OF_DAY) * 60 * 60 + calendar.get(Calendar.MINUTE) * 60 + calendar.get(Calendar.SECOND);
        Logger.d(TAG, "#### onConfigurationChanged # mPlaybackTime = " + mPlaybackTime + "; secondsInDay = " + secondsInDay);
        timeAxisLayout.setCurrentTime(secondsInDay);
    }

    /**
     * The broadcast handler is registered after super.onCreate and removed in onDestroy.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        appContext.registerEventListener(appBroadcastEventHandler);
    }

    /**
     * For face-gallery devices, every event type is restored on the window controller before
     * leaving. The window is then stopped, handlers are removed, the formatter is released and the
     * GIF thread is interrupted. Subscriptions are disposed last, after super.onDestroy.
     */
    @Override
    protected void onDestroy() {
        Logger.d(TAG, "#### onDestroy");
        if (deviceBean != null && deviceBean.isSupportFaceGallery()) {
            long deviceId = windowController.getDeviceId(getSelectedWindow());
            int[] allTypes = appContext.albumGetEventType(deviceId, listType);
            if (allTypes != null) {
                windowController.setPlaybackEventType(allTypes, allTypes.length);
            }
        }
        playbackController.stopWindows(new int[]{getSelectedWindow()});
        appContext.unregisterEventListener(mAlbumEventHandler);
        appContext.unregisterEventListener(appBroadcastEventHandler);
        sdCardFormatter.release();
        if (gifThread != null) {
            gifThread.interrupt();
        }
        if (gifQueue != null) {
            gifQueue = null;
        }
        super.onDestroy();
        disposables.dispose();
    }

    /**
     * setIntent makes later getIntent calls see the new extras. Windows are reconfigured only when
     * RECREATE_KEY is true. deviceIds, channelIds and listType keep the values they already had.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        isRecreate = intent.getBooleanExtra(RECREATE_KEY, false);
        if (isRecreate) {
            windowController.setWindowControllerListener(this);
            int[] windowTypes = new int[deviceIds.length];
            for (int i = 0; i < deviceIds.length; i++) {
                windowTypes[i] = 1;
            }
            windowController.updateSingleWindowConfig(deviceIds.length, listType, deviceIds, channelIds, windowTypes, mPlaybackTime, 0, windowFlags, false);
        }

    }

    /**
     * The calendar inquiry runs again on each resume, so the day markers reflect recordings made
     * while the screen was away.
     */
    @Override
    protected void onResume() {
        super.onResume();
        resetScrollThreshold();
        requestDateCalendar();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean(RECREATE_KEY, isRecreate);
    }

    /**
     * Stopping keeps the current position, so playback returns there after the next loading pass.
     */
    @Override
    protected void onStop() {
        if (!playbackSuspended) {
            playbackSuspended = true;
            resumePlaybackTime = mPlaybackTime;
        }
        super.onStop();
    }

    @Override
    public void onMonthScrolled(int year, int month) {}

    /**
     * Sends a zoom analytics event for logged-in users.
     */
    @Override
    public void onZoomFinished() {
        if (appContext.appIsLogin()) {
            DataRecordUtils.trackViewEvent(getString(R.string.operands_time_line),
                    getString(R.string.action_scale), appContext.getUsername(), this, new HashMap<>());
        }
    }

    /**
     * The last selectable day is the later of now and the album's max date. Year, month and day
     * are compared in order. For example, with a limit of 10 May, 11 May is rejected and 30 April
     * is allowed.
     */
    @Override
    public boolean isDateSelectable(int year, int month, int dayOfMonth) {
        long deviceId = windowController.getDeviceId(getSelectedWindow());
        int channelId = windowController.getChannelId(getSelectedWindow());
        long maxDate = appContext.albumGetMaxDate(deviceId, listType, channelId) * 1000L;
        Calendar calendar = getCalendarNow();
        if (calendar.getTimeInMillis() < maxDate) {
            calendar.setTimeInMillis(maxDate);
        }
        return calendar.get(Calendar.YEAR) >= year && (calendar.get(Calendar.YEAR) != year || calendar.get(Calendar.MONTH) >= month)
                && (calendar.get(Calendar.YEAR) != year || calendar.get(Calendar.MONTH) != month || calendar.get(Calendar.DAY_OF_MONTH) >= dayOfMonth);
    }

    /**
     * Maps an axis-derived epoch second to a player time. On northern-hemisphere DST, times
     * outside (start+3600, end+3600] are returned unchanged, and those strictly inside (start,
     * start+3600) are snapped to start. Times inside that window have the offset, in seconds,
     * subtracted.
     */
    public long adjustForDst(long time) {
        if (dstInfo != null && dstInfo.useDayLightSaving()) {
            int offset;
            if (dstInfo.inNorthern()) {
                if (time <= dstInfo.getStartTime() + 3600L || time > dstInfo.getEndTime() + 3600L) {
                    // Times inside the skipped hour snap to the DST start
                    if (time < dstInfo.getStartTime() + 3600L && time > dstInfo.getStartTime()) {
                        // For example, start+1800 becomes start, while start+7200 with a
                        // 3600-second offset becomes start+3600.
                        time = dstInfo.getStartTime();
                    }
                    return time;
                }
                offset = dstInfo.getDstOffset() / 1000;
            } else {
                // In the southern branch, only times in (end+3600, start+3600] are returned
                // unchanged, with the same snapping near start. Every other time has the offset
                // subtracted.
                if (time <= dstInfo.getStartTime() + 3600L && time > dstInfo.getEndTime() + 3600L) {
                    if (time < dstInfo.getStartTime() + 3600L && time > dstInfo.getStartTime()) {
                        time = dstInfo.getStartTime();
                    }
                    return time;
                }
                offset = dstInfo.getDstOffset() / 1000;
            }
            time -= (long) offset;
        }
        return time;
    }

    /**
     * Updates are skipped while the axis is being dragged. Record and sound are enabled only at
     * normal speed. Record shows recording when recordStatus is 1, and sound shows muted when the
     * volume is 0.
     */
    @Override
    public void onChannelPlaying(int recordStatus, int volume) {
        if (timeAxisLayout.isScrolling()) {
            return;
        }
        updateControlStates(
                new PlaybackFlags(true, true),
                new PlaybackFlags(true),
                new PlaybackFlags(speedAdapter.isNormalSpeedSelected(), recordStatus == 1),
                new PlaybackFlags(videoConfig.isSupportSpeed()),
                new PlaybackFlags(true),
                new PlaybackFlags(speedAdapter == null || speedAdapter.isNormalSpeedSelected(), volume == 0),
                new PlaybackFlags(true));
    }

    /**
     * Marks the rate, updates its icon, closes the panel and sends operation 34 with the rate as
     * numerator and denominator.
     */
    @Override
    public void onSpeedSelected(int position) {
        speedAdapter.selectScale(position);
        ViewUtils.setImageResourceIfPresent(speedIv, speedAdapter.getSpeedIconRes(position, true, DeviceUtils.isTablet(this)));
        switchPanel(0);
        playbackScale = speedAdapter.getScale(position);
        Logger.i(TAG, "change playback speed to:" + playbackScale.getNumerator() + "/" + playbackScale.getDenominator());
        windowController.doOperation(new int[]{getSelectedWindow()}, 34, playbackScale.getNumerator(), playbackScale.getDenominator(), 1L);
    }

    /**
     * After the base class, updates the timestamp from the axis position. On the DST end day,
     * positions after dstWindowEnd have the offset subtracted. For example, an offset of 3600000
     * ms with 14400 gives 10800, which is 03:00.
     */
    @Override
    protected void handleStatusChangeModules(int window, IPCAppBaseConstants.PlayerAllStatus playerAllStatus) {
        super.handleStatusChangeModules(window, playerAllStatus);

        if (dstInEffect && dstInfo != null) {
            int currentFrameTime = timeAxisLayout.getCurrentTime();
            if (currentFrameTime > dstWindowEnd) {
                updateTimeAxisAndText(currentFrameTime - dstInfo.getDstOffset() / 1000, false);
            } else {
                updateTimeAxisAndText(currentFrameTime, isInDstWindow(currentFrameTime));
            }
        } else {
            updateTimeAxisAndText(timeAxisLayout.getCurrentTime(), false);
        }

        // Fish eye mode changed
        if ((playerAllStatus.statusChangeModule & 0x80000) > 0) {
            FishFragment fragment;
            // Mount type 2 uses the top-mounted fragment, and types 3 and 4 share the wall-mounted
            // fragment. A fragment that is not attached is skipped.
            switch (fishMountType) {
                case 2:
                    fragment = (FishTopMountedFragment) getSupportFragmentManager()
                            .findFragmentByTag(FishTopMountedFragment.TAG);
                    if (fragment != null) {
                        fragment.selectMode(getFishPlaybackDisplayMode(playerAllStatus.fishEyeMode));
                    }
                    break;
                case 3:
                case 4:
                    fragment = (FishWallMountedFragment) getSupportFragmentManager()
                            .findFragmentByTag(FishWallMountedFragment.TAG);
                    if (fragment != null) {
                        fragment.selectMode(getFishPlaybackDisplayMode(playerAllStatus.fishEyeMode));
                    }
                    break;
                default:
                    break;
            }
        }

        // Search media list finished
        if ((playerAllStatus.statusChangeModule & 0x20000000) > 0) {
            Logger.d(TAG, "#### SearchVideoStatusChange, SearchMediaList end");
            searchMediaEnded = true;
            BigDecimal fullVersion = new BigDecimal("1.2");
            BigDecimal currentVersion;
            try {
                currentVersion = new BigDecimal(deviceBean.getPlaybackVersion());
            } catch (Exception e) {
                String error = "#### SearchVideoStatusChange, convert playback version exception. Device = "
                        + deviceBean.getDeviceID() + " Playback Version = " + deviceBean.getPlaybackVersion();
                FirebaseCrashlytics.getInstance().recordException(new NumberFormatException(error));
                Logger.d(TAG, error);
                currentVersion = new BigDecimal("1.0");
            }
            // Below version 1.2, the list reloads only after a completed search. From 1.2 up, it
            // needs hasSearchResult. If the search has not completed, thumbnail loading is still
            // enabled without a reload.
            if ((currentVersion.compareTo(fullVersion) < 0 && searchCompleted) || (currentVersion.compareTo(fullVersion) >= 0 && hasSearchResult)) {
                linearAdapter.setHelperEnabled(true);
                gridAdapter.setHelperEnabled(true);
                List<PlaybackSearchVideoItemInfo> searchedResult = windowController.getSearchVideoResult(0);
                eventViewModel.updateData(searchedResult, deviceBean.isNVR(), deviceBean.getImageDownloadVersion());
            } else if (!searchCompleted) {
                linearAdapter.setHelperEnabled(true);
                gridAdapter.setHelperEnabled(true);
            }
        }
    }

    /**
     * Routes app events by request id in a fixed order: video thumbnail, condense video, hard
     * disk, external hard disk. Any other event goes to the image download helper together with
     * gifQueue.
     */
    class PlaybackEventHandler extends VideoActivity.AppEventReceiver {

        PlaybackEventHandler() {
            super();
        }

        @Override
        public void onEventMainThread(IPCAppEvent.AppEvent appEvent) {
            super.onEventMainThread(appEvent);
            if (appEvent.id == PlaybackEventActivity.this.videoThumbRequestId) {
                // param0 5 shows the cached thumbnail as a snapshot preview. param0 6 shows the
                // error for param1.
                if (appEvent.param0 == 5) {
                    PlaybackEventActivity.this.showSnapshotThumb(true, PlaybackEventActivity.this.appContext.downloaderGetCachedVideoThumb(PlaybackEventActivity.this.cachedThumbRequestId));
                } else if (appEvent.param0 == 6) {
                    PlaybackEventActivity.this.showToast(PlaybackEventActivity.this.appContext.getErrorMessage(appEvent.param1));
                }
            } else if (appEvent.id == PlaybackEventActivity.this.condenseVideoRequestId) {
                PlaybackEventActivity.this.dismissLoadingDialog();
                if (appEvent.param0 == 0) {
                    VideoConfigureBean previewVideoConfig = (VideoConfigureBean) PlaybackEventActivity.this.getIntent().getParcelableExtra("extra_preview_config");
                    // Before the download screen opens, no window is left in the foreground. The
                    // download starts at mPlaybackTime.
                    PlaybackEventActivity.this.windowController.setForeground(new int[0], false, -1L);
                    RecordDownloadActivity.launch(PlaybackEventActivity.this, PlaybackEventActivity.this.windowController.getDeviceId(PlaybackEventActivity.this.getSelectedWindow()),
                            PlaybackEventActivity.this.windowController.getChannelId(PlaybackEventActivity.this.getSelectedWindow()), PlaybackEventActivity.this.listType, PlaybackEventActivity.this.mPlaybackTime,
                            PlaybackEventActivity.this.getFishMode(),
                            PlaybackEventActivity.this.windowController.getPlayerStatus(PlaybackEventActivity.this.getSelectedWindow(), false, false).fishEyeMode, PlaybackEventActivity.this.videoConfig, previewVideoConfig);
                } else {
                    PlaybackEventActivity.this.showToast(PlaybackEventActivity.this.appContext.getErrorMessage(appEvent.param1));
                }
            } else if (PlaybackEventActivity.this.hardDiskRequestId == appEvent.id) {
                // The id is cleared before handling, so updateSdcardHint sees this request as
                // answered.
                PlaybackEventActivity.this.hardDiskRequestId = 0;
                PlaybackEventActivity.this.onHardDiskInfoResult(appEvent);
            } else if (PlaybackEventActivity.this.externalHardDiskRequestId == appEvent.id) {
                PlaybackEventActivity.this.externalHardDiskRequestId = 0;
                PlaybackEventActivity.this.onHardDiskInfoResult(appEvent);
            } else if (PlaybackEventActivity.this.eventViewModel.getDownHelper() != null) {
                PlaybackEventActivity.this.eventViewModel.getDownHelper().onImageLoadComplete(appEvent, PlaybackEventActivity.this.gifQueue);
            }
        }
    }
}
