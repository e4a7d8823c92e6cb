/*
 * Plays back a device channel's cloud recordings, or its face and visitor events, one day at a
 * time, with day stepping, a date picker, speed, snapshot, record, download and delete controls.
 * initData reads the intent and builds a CloudStorageSource for the business type, and bindViews,
 * which needs that source, wires the controls, date picker and face album before refreshContent
 * installs the day list. The request methods store async request ids, and PlaybackEventHandler
 * matches incoming events against them to reload recordGroups, the list and the player. When
 * isAnimationDisabled() is true the list lives in a CloudStorageRecordsListLandscapeDialog;
 * otherwise it lives in a CloudStorageDownloadedListFragment that animates between a list view and
 * a player view.
 */
package com.jaltatia.ipc.ui.playback;

import android.animation.Animator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.transition.ChangeBounds;
import androidx.transition.Transition;
import androidx.transition.TransitionManager;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.download.ImageDownloader;
import com.jaltatia.datepickerlibrary.date.AbstractDayMessageHandler;
import com.jaltatia.datepickerlibrary.date.DateFormatUtils;
import com.jaltatia.datepickerlibrary.date.TPDatePickerDialog;
import com.jaltatia.foundation.DeviceUtils;
import com.jaltatia.foundation.Logger;
import com.jaltatia.ipc.app.IPCAppBaseConstants;
import com.jaltatia.ipc.bean.CloudStorageDownloadItem;
import com.jaltatia.ipc.bean.CloudStorageEvent;
import com.jaltatia.ipc.bean.CloudStorageRecordGroupInfo;
import com.jaltatia.ipc.bean.CloudStorageServiceInfo;
import com.jaltatia.ipc.bean.FollowedPersonBean;
import com.jaltatia.ipc.bean.IPCAppEvent;
import com.jaltatia.ipc.bean.PlaybackScaleBean;
import com.jaltatia.ipc.bean.VideoConfigureBean;
import com.jaltatia.ipc.common.BaseRecyclerViewHolder;
import com.jaltatia.ipc.common.CommonWithPicEditTextDialog;
import com.jaltatia.ipc.common.FirmwareUpgradeTipsDialog;
import com.jaltatia.ipc.common.TPSettingCheckBox;
import com.jaltatia.ipc.common.VideoActivity;
import com.jaltatia.ipc.common.VideoCellView;
import com.jaltatia.ipc.common.ViewProducer;
import com.jaltatia.ipc.foundation.ViewUtils;
import com.jaltatia.ipc.ui.album.AlbumActivity;
import com.jaltatia.ipc.ui.cloudStorage.CloudStorageDownloadedListFragment;
import com.jaltatia.ipc.ui.cloudStorage.CloudStorageRecordFilesOperationActivity;
import com.jaltatia.ipc.ui.cloudStorage.CloudStorageRecordsListLandscapeDialog;
import com.jaltatia.ipc.ui.cloudStorage.CloudStorageSource;
import com.jaltatia.ipc.ui.cloudStorage.Order.CloudServiceActivity;
import com.jaltatia.ipc.ui.deviceSetting.base.DeviceSettingModifyActivity;
import com.jaltatia.ipc.ui.face.FaceListActivity;
import com.jaltatia.ipc.ui.preview.PreviewFaceAlbumAdapter;
import com.jaltatia.ipc.util.DataRecordUtils;
import com.jaltatia.ipc.util.IpcCommonUtils;
import com.jaltatia.vigi.R;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.TimeZone;

/**
 * Adds touch tracking for horizontal day swipes, date picker callbacks and speed selection to the
 * player callbacks from the base class. Several fields, above all autoPlay, selectedEventTime and
 * the request ids, are read and written by the animation, click, player and event-handler paths,
 * so a change to one path usually means checking the others.
 */
public class PlaybackCloudStorageActivity extends PlaybackBaseActivity implements View.OnTouchListener, TPDatePickerDialog.DateSetListener, PlaybackSpeedAdapter.OnSpeedSelectedListener, TPDatePickerDialog.DatePickerCallback {
    public static final String TAG = "PlaybackCloudStorageActivity";
    /**
     * Used by updateServiceRemindBar: in service states 1 or 2 the remind bar appears once the
     * remaining days reach this value or fewer, so 7 remaining days shows the bar and 8 does not.
     */
    public static final int REMIND_DAYS_THRESHOLD = 7;
    /**
     * 24 × 60 × 60 × 1000 = 86,400,000. Day stepping adds or subtracts it, and a day range is
     * written as start-of-day to start-of-day + MILLIS_PER_DAY - 1, the last millisecond of that
     * day.
     */
    public static final long MILLIS_PER_DAY = 86400000L;
    /**
     * Converted with dpToPx to pixels for the rounded renew button and the stroked check-out
     * button, so the drawn radius follows screen density.
     */
    private static final int CORNER_RADIUS_DP = 14;
    private static final int STROKE_WIDTH_DP = 1;
    /**
     * onTouch counts a gesture as a day swipe only when the finger travels more than this many dp
     * between down and up.
     */
    private static final int SWIPE_THRESHOLD_DP = 25;
    /**
     * Each showDownloadStatus call removes the pending hide task and posts it again, so the bar
     * stays up 5000 ms after the latest status, not the first one.
     */
    private static final int DOWNLOAD_STATUS_HIDE_DELAY_MS = 5000;
    /**
     * Doubles as the height unit for list top padding and footers: the list gets 44 dp for a
     * visible remind bar, another 44 dp in player mode, so both together give 88 dp.
     */
    private static final int REMIND_BAR_HEIGHT_DP = 44;
    /**
     * The seek-back button moves playingTime back by this many seconds, never earlier than
     * startTimeSec of the current event.
     */
    private static final int SEEK_STEP_SECONDS = 10;
    /**
     * Read from the "extra_business_type" intent extra, which defaults to 0 when absent, so
     * launchFromPreview, which never sets it, always opens the cloud-records variant.
     */
    public static final int BUSINESS_TYPE_CLOUD_RECORDS = 0;
    public static final int BUSINESS_TYPE_FACE_FAMILY = 1;
    public static final int BUSINESS_TYPE_FACE_PERSONAL = 2;
    public static final int BUSINESS_TYPE_FACE_STRANGER = 3;
    public static final int BUSINESS_TYPE_VISITOR_PERSONAL = 4;
    /**
     * Values of listState. The show* methods record the state even when no list exists yet, and
     * applyListState replays it once refreshContent has installed a list.
     */
    public static final int LIST_STATE_NORMAL = 0;
    public static final int LIST_STATE_LOADING = 1;
    public static final int LIST_STATE_LOAD_FAILED = 2;
    /** View tag key holding the photo download request id of a face item. */
    public static final int VIEW_TAG_KEY = 67108863;
    /**
     * updateFaceThumbnails only loads a thumbnail when event.param0 equals this value, and then
     * treats event.buffer as the bytes of a cached file path.
     */
    private static final int PARAM_IMAGE_READY = 5;
    private static final int PARAM_BUFFER_ERROR = 2;
    private static final int TAB_BAR_LIST_BUTTON_COUNT = 4;
    /**
     * Set when the user taps the remind bar's close icon; updateServiceRemindBar then keeps the
     * bar hidden for the rest of this activity's life, even across refreshContent calls.
     */
    private boolean remindBarClosed = false;

    /**
     * Kept together with downloadCount so refreshDownloadStatusBar can redraw the same icon and
     * text after refreshContent rebuilds the screen.
     */
    private boolean isDownloading = false;
    private int downloadCount;
    /**
     * Each async request stores its id here; PlaybackEventHandler compares event.id with these
     * fields to route the reply, so an id overwritten by a newer request makes the older reply
     * fall through.
     */
    private int familyRequestId;
    private int visitorRequestId;
    private int commentRequestId;
    private int faceEventRequestId;
    /**
     * Start timestamp in milliseconds of the event being played or highlighted, 0 when none.
     * findEventAt looks for an exact match on it, so it must hold a start time taken from an event
     * or from the intent.
     */
    private long selectedEventTime;
    /**
     * Current speed as numerator over denominator, 1/1 by default; playEvent and onSpeedSelected
     * send it to the playback window so a new event keeps the chosen speed.
     */
    private PlaybackScaleBean playbackScale;

    @Retention(RetentionPolicy.SOURCE)
    public @interface ListSourceRetention {
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface RecordSourceRetention {
    }

    /**
     * True while the player view is shown. It starts from the "extra_is_auto_play" extra,
     * animateToPlayerView sets it, animateToListView clears it, and refreshContent uses it to
     * choose pager visibility, bars and auto-rotation.
     */
    private boolean autoPlay;
    private String cloudDeviceId;
    /**
     * Taken from channelIds[0]. Cloud requests pass 0 when it is negative, while face photo
     * downloads and list fragments receive it unchanged.
     */
    private int channelIndex;
    private int businessType;
    /**
     * Supplies record groups, events, followed persons and the request calls for the chosen
     * business type; the isFaceSource, isVisitorHistory, isCloudRecords and isFaceGallery checks
     * throughout steer which branch runs.
     */
    CloudStorageSource mCloudStorageSource;

    /**
     * Set in onChannelPlaying when the reported speed is 0; playEvent reads it after reloading a
     * window.
     */
    private boolean isPaused = false;
    private int listState;
    /**
     * Set when entering the player view and in the day-change path of the event handler. For face
     * sources, playEvent does a full window reconfigure and seek once while it is true, then
     * clears it and later only changes the time.
     */
    private boolean needInitialSeek = false;
    /**
     * Comes from "extra_latest_time", defaulting to now. updateNextDayButton stops stepping at the
     * end of its month, and bindViews passes it to the date picker.
     */
    private long latestTime;
    /**
     * Captured in personalFaceProducer's bind so the face photo reply can fill the header's image
     * after the download finishes.
     */
    private View personalFaceView;
    /**
     * Replaced on every reload for mRecordCalendar's day; an empty list disables the download and
     * delete tabs and collapses the player.
     */
    private ArrayList<CloudStorageRecordGroupInfo> recordGroups = new ArrayList<>();
    /**
     * Persons seen on the current day. Adapter positions, the comment dialog and toggleFamilyFace
     * all index into this list, so it must match the adapter's items.
     */
    private ArrayList<FollowedPersonBean> followedPersons = new ArrayList<>();
    private PreviewFaceAlbumAdapter faceAlbumAdapter;
    /**
     * The person whose events are shown in personal modes. It comes from the intent, is refreshed
     * by the personal header bind and replaced by face taps or a 90001 result, and its id and
     * follow flag set the source's filters.
     */
    private FollowedPersonBean selectedPerson;
    private RecyclerView faceRecyclerView;
    private int eventRequestId;
    private int facePhotoRequestId;
    private int faceListRequestId;
    private ImageView downloadIconLand;
    private ImageView deleteIconLand;

    /**
     * Header for family and stranger modes: a five-column grid of the day's faces. Binding
     * attaches faceAlbumAdapter, so setupFaceAlbum must have built the adapter before a list asks
     * for this header.
     */
    private ViewProducer faceListProducer = new ViewProducer() {
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_face_grid_list, parent, false);
            view.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT));
            return new ViewProducer.DefaultHeaderViewHolder(view);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder) {
            // Stored so updateFaceThumbnails can walk the grid's visible children when photo
            // downloads finish.
            faceRecyclerView = holder.itemView.findViewById(R.id.face_album_appeared_face_list);
            faceRecyclerView.setLayoutManager(new GridLayoutManager(PlaybackCloudStorageActivity.this, 5));
            faceRecyclerView.setAdapter(faceAlbumAdapter);
        }
    };

    /**
     * Header for personal face and visitor modes showing one person's picture and name, with an
     * optional link to that person's settings.
     */
    private ViewProducer personalFaceProducer = new ViewProducer() {
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_personal_face_header_view, parent, false);
            view.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT));
            return new ViewProducer.DefaultHeaderViewHolder(view);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder) {
            personalFaceView = holder.itemView;
            View personFaceLayout = holder.itemView.findViewById(R.id.personal_face_item_layout);
            ImageView personFaceIv = personFaceLayout.findViewById(R.id.face_album_item_followed_person_iv);
            ImageView signleFaceDefaultIv = personFaceLayout.findViewById(R.id.single_face_default_face_iv);
            TextView personNameTv = personFaceLayout.findViewById(R.id.face_album_item_followed_person_name_tv);
            // False only when the device bean reports isOthers() and the mode is stranger; then
            // the arrow is hidden and no click listener is set.
            boolean faceSettingEnable = !(getCurrentDeviceBean().isOthers() && businessType == BUSINESS_TYPE_FACE_STRANGER);
            ViewUtils.setVisibilities(faceSettingEnable ? View.VISIBLE : View.GONE, personFaceLayout.findViewById(R.id.face_album_item_next_arrow_iv));
            // Refreshes selectedPerson from the app context. For visitors the old value stays if
            // the lookup finds nothing; for faces the lookup result is taken as is, and a null
            // result hides the whole header below. Any other source returns with the header left
            // unbound.
            if (mCloudStorageSource.isVisitorHistory()) {
                if (appContext.cloudGetVisitorById(selectedPerson.getVisitorId()) != null) {
                    selectedPerson = appContext.cloudGetVisitorById(selectedPerson.getVisitorId());
                }
            } else if (mCloudStorageSource.isFaceSource()) {
                selectedPerson = appContext.devGetFaceInfoById(deviceIds[0], listType, selectedPerson.getID(), selectedPerson.isFollow());
            } else {
                return;
            }
            if (selectedPerson != null) {
                // A missing or empty name shows the "no comment" text in normal weight and a
                // lighter colour, so named and unnamed persons look different.
                if (selectedPerson.getName() != null && !selectedPerson.getName().isEmpty()) {
                    personNameTv.setText(selectedPerson.getName());
                    personNameTv.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                    personNameTv.setTextColor(getResources().getColor(R.color.black_80));
                } else {
                    personNameTv.setText(getString(R.string.face_album_has_no_comment));
                    personNameTv.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                    personNameTv.setTextColor(getResources().getColor(R.color.black_60));
                }
                // With a cached file the image is shown at once. Otherwise the default face stays
                // visible and a download is requested; its reply arrives in the event handler's
                // facePhotoRequestId branch, which stores the path on selectedPerson so the next
                // bind takes this direct route.
                if (selectedPerson.getCachedImagePath() != null && !selectedPerson.getCachedImagePath().isEmpty()) {
                    signleFaceDefaultIv.setVisibility(View.GONE);
                    ImageLoader.getInstance().displayImage(ImageDownloader.Scheme.FILE.wrap(selectedPerson.getCachedImagePath()), personFaceIv, IpcCommonUtils.getImageOptions(false, false));
                } else {
                    signleFaceDefaultIv.setVisibility(View.VISIBLE);
                    if (mCloudStorageSource.isFaceSource()) {
                        facePhotoRequestId = appContext.downloaderReqFacePhoto(deviceIds[0], channelIndex, selectedPerson.getPath(), listType);
                    } else if (mCloudStorageSource.isVisitorHistory()) {
                        facePhotoRequestId = appContext.downloaderReqGetCallLogPhoto(selectedPerson.getPath(), -1L);
                    }
                }
            } else {
                ViewUtils.setVisibilities(View.GONE, holder.itemView);
            }
            // The listener reads selectedPerson when tapped, not when bound, so it sends whatever
            // person is current at tap time to the settings screen.
            if (faceSettingEnable) {
                personFaceLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Bundle bundle = new Bundle();
                        if (mCloudStorageSource.isVisitorHistory()) {
                            bundle.putString("setting_visitor_id", selectedPerson.getVisitorId());
                        }
                        bundle.putInt("setting_face_info_id", selectedPerson.getID());
                        bundle.putBoolean("setting_face_info_follow_status", selectedPerson.isFollow());
                        bundle.putString("setting_face_info_comment", selectedPerson.getName());
                        bundle.putString("setting_face_info_image_path", selectedPerson.getPath());
                        bundle.putString("setting_face_info_cached_path", selectedPerson.getCachedImagePath());
                        bundle.putBoolean("setting_is_visit_history", mCloudStorageSource.isVisitorHistory());
                        DeviceSettingModifyActivity.launchWithBundle(PlaybackCloudStorageActivity.this, deviceIds[0], listType, 28, channelIndex, bundle);
                    }
                });
            }
        }
    };
    /**
     * Created during construction, so it posts to that thread's Looper; it only schedules
     * hideDownloadStatusTask.
     */
    private Handler handler = new Handler();

    @Override
    public void onChannelPaused(int volume) {
        // Paused state: play, snapshot, seek, fisheye and speed get true, record gets false, and
        // sound gets false plus volume == 0, which makes updatePlaybackControls pick the mute icon
        // for a zero volume.
        updatePlaybackControls(new PlaybackFlags(true), new PlaybackFlags(true), new PlaybackFlags(false), new PlaybackFlags(true), new PlaybackFlags(false, volume == 0), new PlaybackFlags(true), new PlaybackFlags(true));
    }

    /**
     * Starts one event in the player. The first call after the list view skips clearForeground
     * because nothing is playing yet; later calls for cloud records or visitor history stop the
     * current window before loading the next event. If the pager is hidden and animations are on,
     * the player view opens first.
     */
    public void playRecord(CloudStorageEvent event) {
        Logger.d(TAG, "playRecord:" + event.getStartTimeStamp() + ", firstPlay:" + firstPlay);
        if (firstPlay) {
            firstPlay = false;
        } else {
            if (businessType == BUSINESS_TYPE_CLOUD_RECORDS || mCloudStorageSource.isVisitorHistory()) {
                clearForeground();
            }
        }
        // Set before playEvent and refreshRecordTimeline so the list highlight and findEventAt
        // lookups use the new event.
        selectedEventTime = event.getStartTimeStamp();
        if (!isAnimationDisabled() && videoPager.getVisibility() == View.GONE) {
            animateToPlayerView();
        }
        playEvent(event, false);
        refreshRecordTimeline();
        boolean isFishEyeDevice = playbackWindow.isDeviceSupportFisheye(getSelectedWindow());
        updateFisheyeVisibility(isAnimationDisabled(), isFishEyeDevice ? fisheyeLayout : null);
    }

    /**
     * Hides the download bar after the delay and shrinks the portrait list footer from the 132 dp
     * used while the bar shows to 88 dp. It does nothing if the bar was already hidden.
     */
    private Runnable hideDownloadStatusTask = new Runnable() {
        @Override
        public void run() {
            if (findViewById(R.id.download_status_bar).getVisibility() == View.VISIBLE) {
                findViewById(R.id.download_status_bar).setVisibility(View.GONE);
                mDownloadBarShowing = false;
                if (!isAnimationDisabled()) {
                    if (getDownloadedListFragment() != null) {
                        getDownloadedListFragment().addFooterView(DeviceUtils.dpToPx(88, PlaybackCloudStorageActivity.this));
                    }
                }
            }
        }
    };
    private boolean mDownloadBarShowing = false;

    /**
     * Feeds the date picker one value per day: 2 when the source has items on that day and 1
     * otherwise, with the theme highlight colour and 0 as the colours.
     */
    private AbstractDayMessageHandler dayMessageHandler = new AbstractDayMessageHandler() {
        @Override
        protected int getDefaultColor() {
            return 0;
        }

        @Override
        protected int getHighlightColor() {
            return getResources().getColor(R.color.theme_highlight_on_bright_bg);
        }

        @Override
        public int getDayMessage(int year, int month, int day) {
            Calendar calendar = createCalendar(year, month, day);
            // The source is keyed by the eight-digit year-month-day string from formatDayKey, so
            // this key must use the same format as the keys inquireRecordDates asks for.
            return mCloudStorageSource.hasItemOnDate(formatDayKey(calendar.getTime())) ? 2 : 1;
        }
    };

    /**
     * Leaves the player view: stops playback, resets firstPlay and autoPlay so the next playRecord
     * acts as a first play, and turns off auto-rotation. The pager then collapses vertically over
     * 300 ms while the list moves back under the title bar with a ChangeBounds transition; the
     * pager becomes GONE when the animation ends.
     */
    private void animateToListView() {
        resetPlaybackWindow();
        clearForeground();
        firstPlay = true;
        autoPlay = false;
        if (getDownloadedListFragment() != null) {
            // Only the remind bar's 44 dp remains as list padding in list mode; without the bar
            // the padding is 0.
            int topPadding = findViewById(R.id.cloud_storage_service_remind_bar).getVisibility() == View.VISIBLE ? DeviceUtils.dpToPx(REMIND_BAR_HEIGHT_DP, PlaybackCloudStorageActivity.this) : DeviceUtils.dpToPx(0, PlaybackCloudStorageActivity.this);
            getDownloadedListFragment().updateTopPadding(topPadding);
        }
        autoRotateListener.disable();
        // Scales Y from 1 to 0 with X fixed, so the pager shrinks in height only.
        Animation scaleAniVideoPager = new ScaleAnimation(1, 1, 1, 0);
        scaleAniVideoPager.setDuration(300);
        scaleAniVideoPager.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                findViewById(R.id.playback_cloud_storage_video_pager).setVisibility(View.VISIBLE);
                setBottomBarsVisible(false);
                mTitleBar.setVisibility(View.INVISIBLE);
                Transition transition = new ChangeBounds();
                transition.setDuration(300);
                // The delayed transition must begin before setListBelowPager changes the
                // constraint, so ChangeBounds records the old bounds and animates the list into
                // place.
                TransitionManager.beginDelayedTransition(((ViewGroup) getWindow().getDecorView()), transition);
                setListBelowPager(false);
                updateTitleBar(false);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                mTitleBar.setVisibility(View.VISIBLE);
                findViewById(R.id.playback_cloud_storage_video_pager).setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        videoPager.startAnimation(scaleAniVideoPager);
    }

    /**
     * The position is captured when the dialog opens and read again on confirm, so the comment
     * goes to whoever is at that index in followedPersons at confirm time. A request id above 0
     * means the request was sent and a loading dialog waits for the reply; otherwise the id is
     * turned into an error message.
     */
    private void showEditCommentDialog(final int viewHolderPosition) {
        final CommonWithPicEditTextDialog commentDialog = CommonWithPicEditTextDialog.newTitleInstance(getString(R.string.face_album_set_comment), false, false);
        commentDialog.setConfirmListener(new CommonWithPicEditTextDialog.ConfirmListener() {
            @Override
            public void onConfirm(CommonWithPicEditTextDialog dialog) {
                commentRequestId = appContext.devReqSetFaceComment(deviceIds[0], listType, commentDialog.getValueEdit().getText(), followedPersons.get(viewHolderPosition).getID(), followedPersons.get(viewHolderPosition).isFollow());
                if (commentRequestId > 0) {
                    showLoadingDialog("");
                } else {
                    showWarningToast(appContext.getErrorMessage(commentRequestId));
                }
                dialog.dismiss();
            }
        });
        commentDialog.show(getSupportFragmentManager(), TAG);
    }

    /**
     * Removes the person from, or adds them to, the family list by id. The reply arrives in the
     * familyRequestId branch of the event handler, which closes the loading dialog and shows any
     * error.
     */
    private void toggleFamilyFace(boolean isDeleteFromFamily, int position) {
        int ids[] = {followedPersons.get(position).getID()};
        if (isDeleteFromFamily) {
            familyRequestId = appContext.devReqDeleteFamilyFaceList(deviceIds[0], listType, ids);
        } else {
            familyRequestId = appContext.devReqAddFamilyFacesFromStrangeFaces(deviceIds[0], listType, ids, true);
        }
        if (familyRequestId > 0) {
            showLoadingDialog("");
        } else {
            showWarningToast(appContext.getErrorMessage(familyRequestId));
        }
    }

    /**
     * Scrolls whichever list is in use so the selected event is in view; with no matching event on
     * the current day nothing scrolls.
     */
    private void highlightSelectedEvent() {
        CloudStorageEvent event = findEventAt(selectedEventTime, false);
        if (event != null) {
            if (isAnimationDisabled()) {
                if (getRecordsListDialog() != null && getRecordsListDialog().getRecordListFragment() != null) {
                    getRecordsListDialog().getRecordListFragment().scrollToAdapterPosition(getRecordsListDialog().getRecordListFragment().findEventPosition(event));
                }
            } else {
                if (getDownloadedListFragment() != null) {
                    getDownloadedListFragment().scrollToAdapterPosition(getDownloadedListFragment().findEventPosition(event));
                }
            }
        }
    }

    /**
     * Toggles all five player-mode bars together; both animations hide them at the start and only
     * animateToPlayerView brings them back at the end.
     */
    private void setBottomBarsVisible(boolean visible) {
        if (visible) {
            findViewById(R.id.tab_bar_layout).setVisibility(View.VISIBLE);
            findViewById(R.id.playback_cloud_storage_flow_layout).setVisibility(View.VISIBLE);
            findViewById(R.id.playback_cloud_storage_gradient_bar).setVisibility(View.VISIBLE);
            findViewById(R.id.concealable_tab_bar_layout).setVisibility(View.VISIBLE);
            findViewById(R.id.playback_cloud_storage_bottom_bar).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.tab_bar_layout).setVisibility(View.GONE);
            findViewById(R.id.playback_cloud_storage_flow_layout).setVisibility(View.GONE);
            findViewById(R.id.playback_cloud_storage_gradient_bar).setVisibility(View.GONE);
            findViewById(R.id.concealable_tab_bar_layout).setVisibility(View.GONE);
            findViewById(R.id.playback_cloud_storage_bottom_bar).setVisibility(View.GONE);
        }
    }

    /**
     * Confirm sends the upgrade request and dismisses the dialog at once; the request id is not
     * kept, so no reply is tracked here.
     */
    private void showFirmwareUpgradeTips() {
        FirmwareUpgradeTipsDialog dialog = FirmwareUpgradeTipsDialog.newInstance(getString(R.string.cloud_storage_firmware_upgrade_title), getString(R.string.cloud_storage_firmware_upgrade_tips), getString(R.string.setting_firmware_upgrade_immediately), getString(R.string.common_temporarily_not));
        dialog.setListener(new FirmwareUpgradeTipsDialog.ButtonListener() {
            @Override
            public void onCancel(FirmwareUpgradeTipsDialog dialog) {
                dialog.dismiss();
            }

            @Override
            public void onConfirm(FirmwareUpgradeTipsDialog dialog) {
                appContext.devReqUpgrade(deviceIds[0], 0, channelIndex);
                dialog.dismiss();
            }
        });
        dialog.show(getSupportFragmentManager(), TAG);
    }

    /**
     * Opens a per-person view with request code 1601. playingTime becomes the record day through
     * "extra_current_time", displayMode is stored as the auto-play flag, and displayType as the
     * playback flag.
     */
    public static void launchWithFaceInfo(Activity activity, long[] deviceId, int[] channelIds, long playingTime,
                                          long startTime, int listType, boolean displayMode, boolean displayType,
                                          int businessType, FollowedPersonBean selectedFaceInfo, VideoConfigureBean videoConfigBean) {
        Intent intent = new Intent(activity, PlaybackCloudStorageActivity.class);
        intent.putExtra("extra_device_id", deviceId);
        intent.putExtra("extra_channel_id", channelIds);
        intent.putExtra("extra_current_time", playingTime);
        intent.putExtra("extra_list_type", listType);
        intent.putExtra("extra_playback_time", startTime);
        intent.putExtra("extra_is_auto_play", displayMode);
        intent.putExtra("extra_is_playback", displayType);
        intent.putExtra("extra_business_type", businessType);
        intent.putExtra("extra_face_album_face_info", selectedFaceInfo);
        intent.putExtra("extra_video_config", videoConfigBean);
        activity.startActivityForResult(intent, 1601);
    }

    /**
     * Same as launchWithFaceInfo without a person, plus "extra_latest_time", which bounds the
     * next-day button and the date picker.
     */
    public static void launchWithLatestTime(Activity activity, long[] deviceIds, int[] channelIds, long latestTime,
                                            long playingTime, long startTime, int listType, boolean displayMode,
                                            boolean displayType, int businessType, VideoConfigureBean videoConfigureBean) {
        Intent intent = new Intent(activity, PlaybackCloudStorageActivity.class);
        intent.putExtra("extra_device_id", deviceIds);
        intent.putExtra("extra_channel_id", channelIds);
        intent.putExtra("extra_latest_time", latestTime);
        intent.putExtra("extra_current_time", playingTime);
        intent.putExtra("extra_list_type", listType);
        intent.putExtra("extra_playback_time", startTime);
        intent.putExtra("extra_is_auto_play", displayMode);
        intent.putExtra("extra_is_playback", displayType);
        intent.putExtra("extra_business_type", businessType);
        intent.putExtra("extra_video_config", videoConfigureBean);
        activity.startActivityForResult(intent, 1601);
    }

    /**
     * Uses startActivity, so no result comes back, and sets no business type, current time or
     * auto-play extra: initData then falls back to cloud records, today and the list view.
     */
    public static void launchFromPreview(Context context, long[] deviceIds, int[] channelIds, long startTime, int listType,
                                         boolean isPlayback, VideoConfigureBean videoConfigureBean,
                                         VideoConfigureBean previewConfigBean, boolean isLandscape, boolean isFisheyeDevice) {
        Intent intent = new Intent(context, PlaybackCloudStorageActivity.class);
        intent.putExtra("extra_device_id", deviceIds);
        intent.putExtra("extra_channel_id", channelIds);
        intent.putExtra("extra_playback_time", startTime);
        intent.putExtra("extra_list_type", listType);
        intent.putExtra("extra_is_playback", isPlayback);
        intent.putExtra("extra_is_landscape", isLandscape);
        intent.putExtra("extra_is_fish_eye", isFisheyeDevice);
        intent.putExtra("extra_video_config", videoConfigureBean);
        intent.putExtra("extra_preview_config", previewConfigBean);
        context.startActivity(intent);
    }

    /**
     * Posted at the end of refreshContent so a list fragment created there shows the loading,
     * failed or content state recorded before it existed. Any unknown value shows the list.
     */
    private void applyListState() {
        switch (listState) {
            case LIST_STATE_LOAD_FAILED:
                showLoadFailedState();
                break;
            case LIST_STATE_LOADING:
                showLoadingState();
                break;
            case LIST_STATE_NORMAL:
            default:
                showRecordsList();
                break;
        }
    }

    /**
     * Shows "today" when mRecordCalendar falls on the same local day as now, otherwise an ISO
     * date, and enables download and delete only when the day has records.
     */
    private void updateDateText() {
        updateBottomTabs(!recordGroups.isEmpty());
        if (DeviceUtils.getStartOfDayCalendar(mRecordCalendar.getTimeInMillis()).getTimeInMillis() == DeviceUtils.getStartOfDayCalendar(IpcCommonUtils.getLocalCalendar().getTimeInMillis()).getTimeInMillis()) {
            ViewUtils.setTextIfPresent(((TextView) findViewById(R.id.current_date_tv)), getString(R.string.chart_date_text_today));
        } else {
            ViewUtils.setTextIfPresent(((TextView) findViewById(R.id.current_date_tv)), DateFormatUtils.formatIsoDate(mRecordCalendar.getTimeInMillis()));
        }
        updateNextDayButton();
        ViewUtils.setOnClickListeners(this, findViewById(R.id.next_day_iv));
    }

    /**
     * Applies seven enabled/pending pairs to the controls, using dark icons when
     * isAnimationDisabled() is true and light icons otherwise. For check boxes, pending picks the
     * second state, such as pause instead of play, mute instead of sound or recording instead of
     * record. The fisheye flags drive recordButton and dateLabel, which bindViews binds to the
     * fisheye icon and text.
     */
    private void updatePlaybackControls(PlaybackFlags playFlags, PlaybackFlags snapshotFlags, PlaybackFlags recordFlags, PlaybackFlags seekFlags, PlaybackFlags soundFlags, PlaybackFlags fishFlags, PlaybackFlags speedFlags) {
        int fishEyeMode = getFishEyeMode(getSelectedWindow());
        if (isAnimationDisabled()) {
            IpcCommonUtils.setButtonState(seekFlags.enabled, new int[]{R.drawable.tabbar_back10second_dark_dis}, new int[]{R.drawable.selector_tabbar_seek_dark}, seekBackCheck);
            IpcCommonUtils.setCheckBoxState(soundFlags.enabled, soundFlags.pending, new int[]{soundFlags.pending ? R.drawable.tabbar_mute_dark_dis : R.drawable.tabbar_sound_dark_dis}, new int[]{R.drawable.selector_tabbar_sound_dark}, new int[]{R.drawable.selector_tabbar_mute_dark}, soundCheck);
            IpcCommonUtils.setCheckBoxState(playFlags.enabled, playFlags.pending, new int[]{playFlags.pending ? R.drawable.tabbar_pause_dark_dis : R.drawable.tabbar_play_dark_dis}, new int[]{R.drawable.selector_tabbar_play_dark}, new int[]{R.drawable.selector_tabbar_pause_dark}, playButton);
            IpcCommonUtils.setButtonState(snapshotFlags.enabled, new int[]{R.drawable.feature_controller_snapshot_dark_dis}, new int[]{R.drawable.selector_feature_controller_snapshot_dark}, snapshotButton);
            IpcCommonUtils.setCheckBoxState(recordFlags.enabled, recordFlags.pending, new int[]{R.drawable.feature_controller_record_dark_dis}, new int[]{R.drawable.selector_feature_controller_record_dark}, new int[]{R.drawable.feature_controller_recording_dark}, loopCheck);
            IpcCommonUtils.setButtonState(fishFlags.enabled, new int[]{getFishTitleBarIcon(fishEyeMode, false)}, new int[]{getFishTitleBarIcon(fishEyeMode, true)}, recordButton);
        } else {
            IpcCommonUtils.setButtonState(seekFlags.enabled, new int[]{R.drawable.tabbar_back10second_dark_dis}, new int[]{R.drawable.selector_tabbar_seek_dark}, seekBackCheck);
            IpcCommonUtils.setCheckBoxState(playFlags.enabled, playFlags.pending, new int[]{playFlags.pending ? R.drawable.tabbar_pause_light_dis : R.drawable.tabbar_play_light_dis}, new int[]{R.drawable.selector_tabbar_play_light}, new int[]{R.drawable.selector_tabbar_pause_light}, playButton);
            IpcCommonUtils.setCheckBoxState(soundFlags.enabled, soundFlags.pending, new int[]{soundFlags.pending ? R.drawable.tabbar_mute_light_dis : R.drawable.tabbar_sound_light_dis}, new int[]{R.drawable.selector_tabbar_sound_light}, new int[]{R.drawable.selector_tabbar_mute_light}, soundCheck);
            IpcCommonUtils.setButtonState(snapshotFlags.enabled, new int[]{R.drawable.tabbar_snapshot_light_dis}, new int[]{R.drawable.selector_playback_snapshot_light}, snapshotButton);
            IpcCommonUtils.setCheckBoxState(recordFlags.enabled, recordFlags.pending, new int[]{R.drawable.tabbar_record_light_dis}, new int[]{R.drawable.selector_playback_record_light}, new int[]{R.drawable.feature_controller_recording_dark}, loopCheck);
            IpcCommonUtils.setButtonState(fishFlags.enabled, new int[]{getFishTitleBarIcon(fishEyeMode, false)}, new int[]{getFishTitleBarIcon(fishEyeMode, true)}, recordButton);
        }
        // speedAdapter is built in initData, so this is normally true; the check only guards calls
        // made before it exists.
        if (speedAdapter != null) {
            IpcCommonUtils.setButtonState(speedFlags.enabled,
                    new int[]{speedAdapter.getSelectedIconRes(false, DeviceUtils.isLandscape(PlaybackCloudStorageActivity.this))},
                    new int[]{speedAdapter.getSelectedIconRes(true, DeviceUtils.isLandscape(PlaybackCloudStorageActivity.this))},
                    speedIcon);
        }
        dateLabel.setText(getFishFeatureName(fishEyeMode));
        dateLabel.setTextColor(getResources().getColor(fishFlags.enabled ? R.color.white : R.color.light_gray_1_60));
        fisheyeLayout.setEnabled(fishFlags.enabled);
    }

    /**
     * Stores the status, restarts the 5000 ms hide timer, shows the bar with a count-formatted
     * message and, in the fragment layout, grows the list footer to 132 dp so the bar does not
     * cover the last rows.
     */
    private void showDownloadStatus(boolean downloadingStatus, int downloadCount) {
        isDownloading = downloadingStatus;
        this.downloadCount = downloadCount;
        if (findViewById(R.id.download_status_bar).getVisibility() == View.VISIBLE) {
            handler.removeCallbacks(hideDownloadStatusTask);
        }
        handler.postDelayed(hideDownloadStatusTask, DOWNLOAD_STATUS_HIDE_DELAY_MS);
        mDownloadBarShowing = true;
        findViewById(R.id.download_status_bar).setVisibility(View.VISIBLE);
        ImageView downloadStatusIv = ((ImageView) findViewById(R.id.download_status_iv));
        TextView downloadStatusTv = ((TextView) findViewById(R.id.download_status_tv));
        if (downloadingStatus) {
            downloadStatusIv.setImageDrawable(getResources().getDrawable(R.drawable.message_save_nor));
            downloadStatusTv.setText(DateFormatUtils.format2(getString(R.string.cloud_storage_download_status_bar_downloading_format), downloadCount));
        } else {
            downloadStatusIv.setImageDrawable(getResources().getDrawable(R.drawable.cloud_storage_download_status_success));
            downloadStatusTv.setText(DateFormatUtils.format2(getString(R.string.cloud_storage_download_status_bar_downloaded_format), downloadCount));
        }
        if (!isAnimationDisabled()) {
            if (getDownloadedListFragment() != null) {
                getDownloadedListFragment().addFooterView(DeviceUtils.dpToPx(132, PlaybackCloudStorageActivity.this));
            }
        }
    }

    /**
     * Posted to the decor view so the highlight runs after the current layout pass, when a list
     * fragment added during bindViews is in place.
     */
    private void syncSelectedEventHighlight() {
        getWindow().getDecorView().post(new Runnable() {
            @Override
            public void run() {
                highlightEvent(findEventAt(selectedEventTime, false), false);
            }
        });
    }

    private void dismissRecordsListDialog() {
        if (getRecordsListDialog() != null) {
            getRecordsListDialog().dismissAllowingStateLoss();
        }
    }

    /**
     * Moves the list container's top constraint between the pager bottom, in player mode, and the
     * title bar bottom, in list mode.
     */
    private void setListBelowPager(boolean below) {
        ConstraintLayout listFragmentContainer = findViewById(R.id.playback_cloud_storage_list_container);
        ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) listFragmentContainer.getLayoutParams();
        if (below) {
            params.topToBottom = R.id.playback_cloud_storage_video_pager;
        } else {
            params.topToBottom = R.id.playback_cloud_storage_title_bar;
        }
        listFragmentContainer.setLayoutParams(params);
        listFragmentContainer.requestLayout();
    }

    /**
     * Builds the title bar for three cases: a gradient bar with a back icon when
     * isAnimationDisabled() is true, a player-mode bar whose right icon closes the player, and a
     * list-mode bar with the source's title and icon.
     */
    private void updateTitleBar(boolean isPlayerMode) {
        if (isAnimationDisabled()) {
            mTitleBar.setVisibility(View.VISIBLE);
            mTitleBar.setLeftImage(R.drawable.selector_titlebar_back_dark, PlaybackCloudStorageActivity.this).setDividerVisibility(View.GONE).setBarBackgroundResource(R.drawable.shape_gradient_title_bar);
        } else {
            mTitleBar.setLeftText("");
            if (isPlayerMode) {
                mTitleBar.setLeftImage(R.drawable.selector_titlebar_back_dark, PlaybackCloudStorageActivity.this).setCenterTitle(null).setDividerVisibility(View.GONE).setBarBackgroundResource(R.drawable.background_title_bar_light);
                mTitleBar.getRightImage().setTag(getString(R.string.operands_close_player));
                mTitleBar.getRightImage().setOnClickListener(PlaybackCloudStorageActivity.this);
                mTitleBar.getRightImage().setVisibility(View.VISIBLE);
                ((ImageView) mTitleBar.getRightImage()).setImageDrawable(DeviceUtils.createStateDrawable(getResources().getDrawable(R.drawable.close_player_dark_nor), getResources().getDrawable(R.drawable.close_player_dark_prs), null, null));
            } else {
                String title = getString(mCloudStorageSource.getTitleResId());
                ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) mTitleBar.getLayoutParams();
                layoutParams.topMargin = 0;
                mTitleBar.setLayoutParams(layoutParams);
                boolean isStranger = businessType == BUSINESS_TYPE_FACE_STRANGER;
                // For strangers on a device whose bean reports isOthers(), -1 is passed instead of
                // the source's icon. The click handler only acts for face-gallery sources, where
                // it requests the face list.
                mTitleBar.setLeftImage(R.drawable.selector_titlebar_back_light, PlaybackCloudStorageActivity.this).setCenterTitle(title, getResources().getColor(R.color.black_80)).setRightImage(isStranger && getCurrentDeviceBean().isOthers() ? -1 : mCloudStorageSource.getIconResId(), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mCloudStorageSource.isFaceGallery()) {
                            requestFaceList();
                        }
                    }
                }).setDividerVisibility(View.VISIBLE).setBackgroundColor(getResources().getColor(R.color.white));
            }
        }
        mTitleBar.findViewById(R.id.title_bar_left_back_iv).setTag(getString(R.string.operands_back));
    }

    /**
     * Only for face and visitor sources. It loads the day's persons for the range start to start +
     * 86,399,999 ms, applies selectedPerson's follow flag and id to the source's filters, and
     * builds the adapter, which requests each face photo on bind and opens that person's day on
     * tap.
     */
    private void setupFaceAlbum() {
        if (!mCloudStorageSource.isFaceSource() && !mCloudStorageSource.isVisitorHistory()) {
            return;
        }
        long startTime = DeviceUtils.getStartOfDayCalendar(mRecordCalendar.getTimeInMillis()).getTimeInMillis();
        long endTime = DeviceUtils.getStartOfDayCalendar(mRecordCalendar.getTimeInMillis()).getTimeInMillis() + MILLIS_PER_DAY - 1;
        followedPersons = mCloudStorageSource.getFollowedPersons(startTime, endTime);
        if (mCloudStorageSource != null && selectedPerson != null) {
            mCloudStorageSource.setPersonalFilter(selectedPerson.isFollow());
            if (mCloudStorageSource.isFaceSource()) {
                mCloudStorageSource.setFaceId(selectedPerson.getID());
            }
            if (mCloudStorageSource.isVisitorHistory()) {
                mCloudStorageSource.setVisitorId(selectedPerson.getVisitorId());
            }
        }
        faceAlbumAdapter = new PreviewFaceAlbumAdapter(PlaybackCloudStorageActivity.this, R.layout.listitem_face_album_5_raw, new PreviewFaceAlbumAdapter.ItemBindListener() {
            @Override
            public void onBindItem(RecyclerView.ViewHolder holder, int position) {
                // The tag is cleared first so that, if no request is made, a recycled view does
                // not keep the id of a face it showed before.
                holder.itemView.setTag(VIEW_TAG_KEY, null);
                int photoRequestId;
                if (mCloudStorageSource.isFaceSource()) {
                    photoRequestId = appContext.downloaderReqFacePhoto(deviceIds[0], channelIndex, followedPersons.get(position).getPath(), listType);
                } else if (mCloudStorageSource.isVisitorHistory()) {
                    photoRequestId = appContext.downloaderReqGetCallLogPhoto(followedPersons.get(position).getPath(), -1L);
                } else {
                    return;
                }
                holder.itemView.setTag(VIEW_TAG_KEY, photoRequestId);
            }
        }, mCloudStorageSource.isVisitorHistory());
        faceAlbumAdapter.setPageLimits(5, 2);
        faceAlbumAdapter.setItems(followedPersons);
        faceAlbumAdapter.setItemClickListener(new PreviewFaceAlbumAdapter.ItemClickListener() {
            @Override
            public void onItemClick(int position) {
                selectedPerson = followedPersons.get(position);
                long currentTime = DeviceUtils.getStartOfDayCalendar(mRecordCalendar.getTimeInMillis()).getTimeInMillis();
                if (mCloudStorageSource.isFaceSource()) {
                    // Face requests take whole seconds as int: for a day starting at S ms the
                    // range is S/1000 to (S + 86,399,999)/1000, which is S/1000 + 86,399 when S is
                    // a whole second. Visitor requests take the same range in milliseconds.
                    faceEventRequestId = appContext.devReqGetFaceEvent(deviceIds[0], listType, selectedPerson.getID(), selectedPerson.isFollow(), (int) (currentTime / 1000), (int) ((currentTime + MILLIS_PER_DAY - 1) / 1000));
                } else if (mCloudStorageSource.isVisitorHistory()) {
                    faceEventRequestId = appContext.cloudReqGetVisitHistoriesForSingle(cloudDeviceId, channelIndex >= 0 ? channelIndex : 0, selectedPerson.getVisitorId(), currentTime, MILLIS_PER_DAY + currentTime - 1);
                } else {
                    faceEventRequestId = -1;
                }
                // The reply lands in the faceEventRequestId branch, which opens a new instance of
                // this activity for the tapped person.
                if (faceEventRequestId > 0) {
                    showLoadingDialog("");
                } else {
                    showWarningToast(appContext.getErrorMessage(faceEventRequestId));
                }
            }
        });
    }

    /**
     * Rebuilds the screen for mRecordCalendar's day. In the fragment layout it sets bars, pager,
     * list position and auto-rotation from autoPlay, closes any records dialog, replaces the list
     * fragment, and posts a padding and footer update; in the dialog layout it only updates tabs
     * and the list entrance. Both paths post applyListState last.
     */
    private void refreshContent() {
        recordGroups = mCloudStorageSource.getRecordGroups(mRecordCalendar.getTimeInMillis());
        updateTitleBar(autoPlay);
        refreshDownloadStatusBar();
        if (!isAnimationDisabled()) {
            findViewById(R.id.list_fragment_container).setOnTouchListener(this);
            if (autoPlay) {
                autoRotateListener.enable();
            } else {
                autoRotateListener.disable();
            }
            setBottomBarsVisible(autoPlay);
            findViewById(R.id.playback_cloud_storage_video_pager).setVisibility(autoPlay ? View.VISIBLE : View.GONE);
            setListBelowPager(autoPlay);
            dismissRecordsListDialog();

            getSupportFragmentManager().beginTransaction().replace(R.id.list_fragment_container, CloudStorageDownloadedListFragment.newInstance(false, 0, deviceIds[0], cloudDeviceId, channelIndex, mRecordCalendar.getTimeInMillis(), recordGroups, listType, businessType), CloudStorageDownloadedListFragment.TAG).commitAllowingStateLoss();
            // Runs the replace at once so getDownloadedListFragment finds the new fragment in the
            // calls and posted runnables that follow.
            getSupportFragmentManager().executePendingTransactions();

            updateServiceRemindBar();

            updateDateText();

            getWindow().getDecorView().post(new Runnable() {
                @Override
                public void run() {
                    if (getDownloadedListFragment() != null) {
                        if (!isAnimationDisabled()) {
                            getDownloadedListFragment().addFooterView(DeviceUtils.dpToPx(88, PlaybackCloudStorageActivity.this));
                            // Sums the offsets: 44 dp for a visible remind bar and 44 dp in player
                            // mode, so a visible bar while playing gives 88 dp.
                            int topPadding = 0;
                            if (findViewById(R.id.cloud_storage_service_remind_bar).getVisibility() == View.VISIBLE) {
                                topPadding += DeviceUtils.dpToPx(REMIND_BAR_HEIGHT_DP, PlaybackCloudStorageActivity.this);
                            }
                            if (autoPlay) {
                                topPadding += DeviceUtils.dpToPx(REMIND_BAR_HEIGHT_DP, PlaybackCloudStorageActivity.this);
                            }
                            getDownloadedListFragment().updateTopPadding(topPadding);
                        }
                    }
                }
            });

            ViewUtils.setOnClickListeners(PlaybackCloudStorageActivity.this, findViewById(R.id.bottom_tab_download_iv), findViewById(R.id.bottom_tab_delete_iv));
            ViewUtils.setOnClickListeners(PlaybackCloudStorageActivity.this, findViewById(R.id.former_day_iv), findViewById(R.id.current_date_tv));
        } else {
            updateBottomTabs(!recordGroups.isEmpty());
            ViewUtils.setOnClickListeners(PlaybackCloudStorageActivity.this, findViewById(R.id.record_list_entrance_tv));
        }
        getWindow().getDecorView().post(new Runnable() {
            @Override
            public void run() {
                applyListState();
            }
        });
    }

    /**
     * Asks which days of a month have items so the date picker can mark them. Month is 0-based as
     * in Calendar; the reply calls datePicker.updateDayPicker, and a negative id is only logged.
     */
    private void inquireRecordDates(int year, int month) {
        monthStartCalendar.set(year, month, 1);
        // Reads the day count from monthStartCalendar after it was set to the requested month, so
        // a 30-day month ends on day 30; doing these steps in the other order would use the
        // previous month's length.
        monthEndCalendar.set(year, month, monthStartCalendar.getActualMaximum(Calendar.DAY_OF_MONTH));
        inquireDateRequestID = mCloudStorageSource.requestEventCalendar(formatDayKey(monthStartCalendar.getTime()), formatDayKey(monthEndCalendar.getTime()));
        Logger.d(TAG, "### mInquireDateRequestID: startTime = " + monthStartCalendar.getTimeInMillis() + "; endTime = " + monthEndCalendar.getTimeInMillis() + "; mListType: " + listType);
        if (inquireDateRequestID < 0) {
            Logger.d(TAG, "### mInquireDateRequestID: fail: " + inquireDateRequestID);
        }
    }

    /**
     * Sends the day to whichever list is in use; the records dialog gets updateCurrentTime and the
     * fragment gets loadRecordsAt.
     */
    private void refreshRecordsTime(long timestamp) {
        if (isAnimationDisabled()) {
            if (getRecordsListDialog() != null) {
                getRecordsListDialog().updateCurrentTime(timestamp);
            }
        } else {
            if (getDownloadedListFragment() != null) {
                getDownloadedListFragment().loadRecordsAt(timestamp);
            }
        }
    }

    /**
     * Loads a finished face photo into the matching visible grid cell. The loop walks child
     * indices 0 through last minus first visible position, for example 10 children when positions
     * 5 to 14 are visible, and stops at the first missing child. A cell is updated only when its
     * tag equals event.id and param0 equals PARAM_IMAGE_READY.
     */
    private void updateFaceThumbnails(IPCAppEvent.AppEvent event) {
        if (mCloudStorageSource.isFaceSource() || mCloudStorageSource.isVisitorHistory()) {
            GridLayoutManager layoutManager = faceRecyclerView == null ? null : ((GridLayoutManager) faceRecyclerView
                    .getLayoutManager());
            if (layoutManager == null) {
                return;
            }
            int visibleRange = layoutManager.findLastVisibleItemPosition() - layoutManager
                    .findFirstVisibleItemPosition();
            for (int i = 0; i <= visibleRange; i++) {
                View itemView = faceRecyclerView.getChildAt(i);
                if (itemView == null) {
                    return;
                }
                BaseRecyclerViewHolder holder = (BaseRecyclerViewHolder) faceRecyclerView.getChildViewHolder(itemView);
                int tag = holder.itemView.getTag(VIEW_TAG_KEY) == null ? 0 : (int) holder.itemView.getTag(VIEW_TAG_KEY);
                if (event.id == tag && event.param0 == PARAM_IMAGE_READY) {
                    String path = new String(event.buffer);
                    faceAlbumAdapter.loadCachedImage(holder, path);
                }
            }
        }
    }

    /**
     * Opens the player view: sets autoPlay and needInitialSeek so the next face event seeks fully,
     * enables auto-rotation and grows the pager's height from 0 to 1 over 300 ms while the list
     * moves below it. When the animation ends the bars and title return and the list scrolls to
     * the selected event.
     */
    private void animateToPlayerView() {
        autoPlay = true;
        needInitialSeek = true;
        if (getDownloadedListFragment() != null) {
            // Player-mode padding: 88 dp with the remind bar visible, 44 dp without it.
            int topPadding = findViewById(R.id.cloud_storage_service_remind_bar).getVisibility() == View.VISIBLE ? DeviceUtils.dpToPx(88, PlaybackCloudStorageActivity.this) : DeviceUtils.dpToPx(REMIND_BAR_HEIGHT_DP, PlaybackCloudStorageActivity.this);
            getDownloadedListFragment().updateTopPadding(topPadding);
        }
        autoRotateListener.enable();
        Animation scaleAniVideoPager = new ScaleAnimation(1, 1, 0, 1);
        scaleAniVideoPager.setDuration(300);
        scaleAniVideoPager.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                findViewById(R.id.playback_cloud_storage_video_pager).setVisibility(View.VISIBLE);
                setBottomBarsVisible(false);
                mTitleBar.setVisibility(View.GONE);
                Transition transition = new ChangeBounds();
                transition.setDuration(300);
                TransitionManager.beginDelayedTransition(((ViewGroup) getWindow().getDecorView()), transition);
                setListBelowPager(true);
                updateTitleBar(true);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                setBottomBarsVisible(true);
                mTitleBar.setVisibility(View.VISIBLE);
                highlightSelectedEvent();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        videoPager.startAnimation(scaleAniVideoPager);
    }

    @Override
    protected int getStatusBarColor() {
        return R.color.white;
    }

    /**
     * This and the next three geometry callbacks return 0 for every cell, and shouldScroll below
     * always allows paging.
     */
    @Override
    public int getScaleMode(VideoCellView cell) {
        return 0;
    }

    @Override
    public float getScaleRatio(VideoCellView cell) {
        return 0;
    }

    @Override
    public int getScaleOffset(VideoCellView cell) {
        return 0;
    }

    @Override
    public int getCoverMarginTop(VideoCellView cell) {
        return 0;
    }

    @Override
    public void onPageScrolled(int position, int offset) {

    }

    @Override
    public boolean shouldScroll(int position, int downCellPosition, int destination) {
        return true;
    }

    /**
     * In the fragment layout the pager is forced to a 1:1 ratio by cloning the root constraints,
     * changing the pager's ratio and applying them back, then set to measure type 3.
     */
    @Override
    protected void updateVideoPagerRatio() {
        super.updateVideoPagerRatio();
        if (!isAnimationDisabled()) {
            ConstraintSet constraintSet = new ConstraintSet();
            constraintSet.clone(((ConstraintLayout) findViewById(R.id.playback_cloud_storage_layout)));
            constraintSet.setDimensionRatio(R.id.playback_cloud_storage_video_pager, "1:1");
            constraintSet.applyTo(((ConstraintLayout) findViewById(R.id.playback_cloud_storage_layout)));
            videoPager.setMeasureType(3);
        }
    }

    @Override
    public String getPageName() {
        // A device type of 0 reports "ipc"; any other type reports "nvr".
        return appContext.devGetDeviceBeanByCloudId(cloudDeviceId, 0).getType() == 0 ? "ipc" : "nvr";
    }

    @Override
    protected boolean isStatusBarDarkFont() {
        return shouldFitSystemWindows();
    }

    @Override
    protected boolean shouldFitSystemWindows() {
        return true;
    }

    @Override
    public int getBottomMargin() {
        return (int) getResources().getDimension(R.dimen.video_cell_view_record_and_audio_info_margin_bottom_cloud_storage);
    }

    @Override
    protected void configurePlaybackWindow() {
        // Sets up one window for the first device and channel at playingTime using displayMode,
        // and registers this activity for its callbacks.
        playbackWindow.updateSingleWindowConfig(1, listType, deviceIds, channelIds, new int[]{1}, playingTime, 0, displayMode, false);
        playbackWindow.setWindowControllerListener(this);
    }

    /**
     * Returns null whenever the records dialog is not shown, so every caller checks for null
     * first.
     */
    private CloudStorageRecordsListLandscapeDialog getRecordsListDialog() {
        return (CloudStorageRecordsListLandscapeDialog) getSupportFragmentManager().findFragmentByTag(CloudStorageRecordsListLandscapeDialog.TAG);
    }

    public void setCalendarTime(long calendarTime) {
        mRecordCalendar.setTimeInMillis(calendarTime);
    }

    /**
     * Keeps the time of day and moves to the last day of the same month; day 10 of a 30-day month
     * becomes day 30.
     */
    private Calendar getEndOfMonth(long startTimeInMillis) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(startTimeInMillis);
        calendar.set(Calendar.DAY_OF_MONTH, calendar.getActualMaximum(Calendar.DAY_OF_MONTH));
        return calendar;
    }

    /**
     * Builds a new formatter on each call, so the day keys follow the day as seen by the formatter
     * from createDateFormat.
     */
    private String formatDayKey(Date date) {
        return DateFormatUtils.createDateFormat("yyyyMMdd").format(date);
    }

    /**
     * Redraws the download bar from mDownloadBarShowing, isDownloading and downloadCount. In the
     * dialog layout the whole bar is clickable; otherwise only the check-out button, which gets a
     * white stroked background of 14 dp radius and 1 dp stroke.
     */
    private void refreshDownloadStatusBar() {
        findViewById(R.id.download_status_bar).setVisibility(mDownloadBarShowing ? View.VISIBLE : View.GONE);
        if (mDownloadBarShowing) {
            ImageView downloadStatusIv = ((ImageView) findViewById(R.id.download_status_iv));
            TextView downloadStatusTv = ((TextView) findViewById(R.id.download_status_tv));
            if (isDownloading) {
                downloadStatusIv.setImageDrawable(getResources().getDrawable(R.drawable.message_save_nor));
                downloadStatusTv.setText(DateFormatUtils.format2(getString(R.string.cloud_storage_download_status_bar_downloading_format), downloadCount));
            } else {
                downloadStatusIv.setImageDrawable(getResources().getDrawable(R.drawable.cloud_storage_download_status_success));
                downloadStatusTv.setText(DateFormatUtils.format2(getString(R.string.cloud_storage_download_status_bar_downloaded_format), downloadCount));
            }
        }
        if (isAnimationDisabled()) {
            ViewUtils.setOnClickListeners(this, findViewById(R.id.download_status_bar));
        } else {
            int cornerRadius = DeviceUtils.dpToPx(CORNER_RADIUS_DP, this);
            int strokeWidth = DeviceUtils.dpToPx(STROKE_WIDTH_DP, this);
            findViewById(R.id.download_status_check_out_btn).setBackground(DeviceUtils.createStateDrawable(DeviceUtils.createStrokedDrawable(cornerRadius, strokeWidth, getResources().getColor(R.color.white)), null, null, null));
            ViewUtils.setOnClickListeners(this, findViewById(R.id.download_status_check_out_btn));
        }
    }

    /**
     * Only for cloud records. The bar stays hidden for a device whose bean reports isOthers() or
     * after the user closed it. In states 1 or 2 with 7 or fewer days left it shows the remaining
     * days, for example 3 becomes the text "3" in the format; state 3 shows the expired text; any
     * other case hides it.
     */
    private void updateServiceRemindBar() {
        if (!mCloudStorageSource.isCloudRecords()) {
            return;
        }
        CloudStorageServiceInfo serviceInfo = appContext.cloudStorageGetCurServiceInfo(cloudDeviceId, channelIndex < 0 ? 0 : channelIndex);
        TextView remindBarHintTv = ((TextView) findViewById(R.id.remind_bar_hint_tv));
        TextView remindBarRenewBtn = ((TextView) findViewById(R.id.remind_bar_renew_btn));
        RelativeLayout serviceRemindBar = ((RelativeLayout) findViewById(R.id.cloud_storage_service_remind_bar));
        if (appContext.devGetDeviceBeanById(deviceIds[0], listType).isOthers() || remindBarClosed) {
            serviceRemindBar.setVisibility(View.GONE);
            return;
        } else {
            remindBarRenewBtn.setBackground(DeviceUtils.createStateDrawable(DeviceUtils.createRoundedDrawable(DeviceUtils.dpToPx(CORNER_RADIUS_DP, this), getResources().getColor(R.color.red)), null, null, null));
        }
        if ((serviceInfo.getState() == 1 || serviceInfo.getState() == 2) && serviceInfo.getRemainDay() <= REMIND_DAYS_THRESHOLD) {
            remindBarHintTv.setText(getString(R.string.cloud_storage_state_remain_n_days_format, "" + serviceInfo.getRemainDay()));
            serviceRemindBar.setVisibility(View.VISIBLE);
        } else if (serviceInfo.getState() == 3) {
            remindBarHintTv.setText(getString(R.string.cloud_storage_service_has_expired));
            serviceRemindBar.setVisibility(View.VISIBLE);
        } else {
            serviceRemindBar.setVisibility(View.GONE);
        }
        // Click listeners are attached only when the early return above was not taken.
        ViewUtils.setOnClickListeners(this, remindBarRenewBtn, findViewById(R.id.remind_bar_close_iv));
    }

    @Override
    public boolean isSingleWindowOnly() {
        return false;
    }

    @Override
    protected boolean isAutoPlayEnabled() {
        return autoPlay;
    }

    @Override
    protected int getTimelineDuration() {
        // Length of the current event in seconds, for example 3690 − 3600 = 90; a negative
        // endTimeSec is returned unchanged.
        return (int) ((endTimeSec >= 0) ? (endTimeSec - startTimeSec) : endTimeSec);
    }

    /**
     * Fetches all faces or all visitors before FaceListActivity opens; the faceListRequestId
     * branch of the event handler opens it when the reply succeeds. Other sources do nothing.
     */
    public void requestFaceList() {
        if (mCloudStorageSource.isFaceSource()) {
            faceListRequestId = appContext.devReqGetAllFaceList(deviceIds[0], listType);
        } else if (mCloudStorageSource.isVisitorHistory()) {
            faceListRequestId = appContext.cloudReqGetVisitorList(cloudDeviceId, channelIndex < 0 ? 0 : channelIndex, false, true);
        } else {
            return;
        }
        if (faceListRequestId > 0) {
            showLoadingDialog("");
        } else {
            showWarningToast(appContext.getErrorMessage(faceListRequestId));
        }
    }

    @Override
    protected IPCAppEvent.AppEventHandler createEventHandler() {
        // Stores the handler in appEventHandler as well as returning it.
        return appEventHandler = new PlaybackEventHandler();
    }

    /**
     * Routes app events by comparing event.id with the stored request ids in a fixed if/else
     * order, so only the first match runs; events that match none go to updateFaceThumbnails.
     */
    class PlaybackEventHandler extends VideoActivity.AppEventReceiver {
        @Override
        public void onEventMainThread(IPCAppEvent.AppEvent event) {
            super.onEventMainThread(event);
            if (event.id == videoThumbRequestId) {
                switch (event.param0) {
                    // A value of 5 shows the cached video thumbnail; 6 shows the error for
                    // event.param1.
                    case 5:
                        showSnapshotThumb(true, appContext.downloaderGetCachedVideoThumb(cachedThumbRequestId));
                        break;
                    case 6:
                        showWarningToast(appContext.getErrorMessage(event.param1));
                        break;
                }
            } else if (visitorRequestId == event.id) {
                if (event.param0 != 0) {
                    showLoadFailedState();
                } else {
                    showRecordsList();
                    if (mCloudStorageSource.isVisitorHistory()) {
                        followedPersons = mCloudStorageSource.getFollowedPersons(DeviceUtils.getStartOfDayCalendar(mRecordCalendar.getTimeInMillis()).getTimeInMillis(), DeviceUtils.getStartOfDayCalendar(mRecordCalendar.getTimeInMillis()).getTimeInMillis() + MILLIS_PER_DAY - 1);
                        faceAlbumAdapter.setItems(followedPersons);
                        if (getDownloadedListFragment() != null) {
                            getDownloadedListFragment().setHeaderProducer(getFaceProducer());
                        }
                    }
                }
            } else if (eventRequestId == event.id) {
                if (event.param0 != 0) {
                    showLoadFailedState();
                    showWarningToast(appContext.getErrorMessage(event.param1));
                } else {
                    if (businessType == BUSINESS_TYPE_FACE_STRANGER) {
                        requestVisitorsForDate();
                    } else {
                        showRecordsList();
                    }
                }
                // Reloaded even after a failure so tabs and highlights match whatever the source
                // now holds for the day.
                recordGroups = mCloudStorageSource.getRecordGroups(mRecordCalendar.getTimeInMillis());
                if (mCloudStorageSource.isFaceSource()) {
                    followedPersons = mCloudStorageSource.getFollowedPersons(DeviceUtils.getStartOfDayCalendar(mRecordCalendar.getTimeInMillis()).getTimeInMillis(), DeviceUtils.getStartOfDayCalendar(mRecordCalendar.getTimeInMillis()).getTimeInMillis() + MILLIS_PER_DAY - 1);
                    faceAlbumAdapter.setItems(followedPersons);
                    if (getDownloadedListFragment() != null) {
                        getDownloadedListFragment().setHeaderProducer(getFaceProducer());
                    }
                }
                refreshRecordsTime(mRecordCalendar.getTimeInMillis());
                updateBottomTabs(!recordGroups.isEmpty());
                // A day with no records clears the selection, closes the player view if open,
                // removes the list footer and clears the highlight.
                if (recordGroups.isEmpty()) {
                    selectedEventTime = 0;
                    if (!isAnimationDisabled()) {
                        if (autoPlay) {
                            animateToListView();
                        }
                    }
                    if (isAnimationDisabled()) {
                        if (getRecordsListDialog() != null && getRecordsListDialog().getRecordListFragment() != null) {
                            getRecordsListDialog().getRecordListFragment().addFooterView(0);
                        }
                    } else {
                        if (getDownloadedListFragment() != null) {
                            getDownloadedListFragment().addFooterView(0);
                        }
                    }
                    highlightEvent(null, false);
                } else {
                    // The first item of the first group is taken. This assumes the first group is
                    // non-empty, which the isEmpty check above only partly guarantees.
                    CloudStorageEvent first = recordGroups.get(0).getItemInfos().get(0);
                    // When the playing event is on a different day than the new list, for example
                    // after pressing previous day while playing, the first event of the new day
                    // starts with a full seek.
                    if (autoPlay && DeviceUtils.getStartOfDayCalendar(selectedEventTime).getTimeInMillis() != DeviceUtils.getStartOfDayCalendar(first.getStartTimeStamp()).getTimeInMillis()) {
                        needInitialSeek = true;
                        playRecord(first);
                    }
                    if (isAnimationDisabled()) {
                        if (getRecordsListDialog() != null && getRecordsListDialog().getRecordListFragment() != null) {
                            getRecordsListDialog().getRecordListFragment().addFooterView(DeviceUtils.dpToPx(REMIND_BAR_HEIGHT_DP, PlaybackCloudStorageActivity.this));
                            highlightEvent(findEventAt(selectedEventTime, false), true);
                        }
                    }
                    if (!isAnimationDisabled()) {
                        if (getDownloadedListFragment() != null) {
                            getDownloadedListFragment().addFooterView(DeviceUtils.dpToPx(88, PlaybackCloudStorageActivity.this));
                            // In list mode nothing is highlighted; in player mode the playing
                            // event is highlighted.
                            highlightEvent(autoPlay ? findEventAt(selectedEventTime, false) : null, true);
                        }
                    }
                }
            } else if (event.id == inquireDateRequestID) {
                // Cleared before reading the result so a later event never matches this request
                // again.
                inquireDateRequestID = 0;
                if (event.param0 == 0) {
                    datePicker.updateDayPicker();
                    Logger.d(TAG, "### mInquireDateRequestID: ok");
                } else {
                    Logger.d(TAG, "### mInquireDateRequestID: failure: " + event.param1);
                }
            } else if (faceListRequestId == event.id) {
                dismissLoadingDialog();
                if (event.param0 == 0) {
                    FaceListActivity.start(PlaybackCloudStorageActivity.this, deviceIds[0], channelIds[0], listType, mCloudStorageSource.isVisitorHistory());
                } else {
                    showWarningToast(appContext.getErrorMessage(faceListRequestId));
                }
            } else if (event.id == faceEventRequestId) {
                dismissLoadingDialog();
                if (event.param0 == 0) {
                    if (autoPlay) {
                        animateToListView();
                        highlightEvent(null, false);
                        selectedEventTime = 0;
                    }
                    VideoConfigureBean bean = new VideoConfigureBean();
                    bean.setSupportSwitchWindowNum(false);
                    bean.setSupportSetting(false);
                    bean.setSupportShare(false);
                    bean.setLockInSinglePage(true);
                    int faceBusinessType;
                    if (mCloudStorageSource.isFaceSource()) {
                        faceBusinessType = BUSINESS_TYPE_FACE_PERSONAL;
                    } else if (mCloudStorageSource.isVisitorHistory()) {
                        faceBusinessType = BUSINESS_TYPE_VISITOR_PERSONAL;
                    } else {
                        return;
                    }
                    launchWithFaceInfo(PlaybackCloudStorageActivity.this, deviceIds, channelIds, mRecordCalendar.getTimeInMillis(), 0, listType, false, true, faceBusinessType, selectedPerson, bean);
                } else {
                    showWarningToast(appContext.getErrorMessage(event.param1));
                }
            } else if (commentRequestId == event.id) {
                dismissLoadingDialog();
                if (event.param0 != 0) {
                    showWarningToast(appContext.getErrorMessage(event.param1));
                }
            } else if (familyRequestId == event.id) {
                dismissLoadingDialog();
                if (event.param0 != 0) {
                    showWarningToast(appContext.getErrorMessage(event.param1));
                }
            } else if (event.id == facePhotoRequestId) {
                switch (event.param0) {
                    case 5:
                        String filePath = new String(event.buffer);
                        selectedPerson.setCachedImagePath(filePath);
                        personalFaceView.findViewById(R.id.single_face_default_face_iv).setVisibility(View.GONE);
                        ImageLoader.getInstance().displayImage(ImageDownloader.Scheme.FILE.wrap(filePath), ((ImageView) personalFaceView.findViewById(R.id.face_album_item_followed_person_iv)), IpcCommonUtils.getImageOptions(false, false));
                        break;
                    case 6:
                        personalFaceView.findViewById(R.id.single_face_default_face_iv).setVisibility(View.VISIBLE);
                        break;
                }
            } else {
                updateFaceThumbnails(event);
            }
        }
    }

    /**
     * Reads the intent and sets up shared state before bindViews. The record day comes from
     * "extra_current_time", defaulting to now. In auto-play selectedEventTime is that same time,
     * so findEventAt must find an event starting exactly then; otherwise nothing is selected and a
     * hint is queued when the day is not today. The speed list holds eight scales, from 1/4 to
     * 32/1.
     */
    @Override
    public void initData(Bundle savedInstanceState) {
        (playbackWindow = appContext.getPlaybackWindowController()).setWindowControllerListener(this);
        autoRotateListener = mOrientationListener;
        cloudDeviceId = appContext.devGetDeviceBeanById(deviceIds[0], listType).getCloudDeviceID();
        channelIndex = channelIds[0];
        businessType = getIntent().getIntExtra("extra_business_type", 0);
        // Every later branch on source type goes through this object, so it must exist before
        // bindViews runs.
        mCloudStorageSource = CloudStorageSource.create(businessType, appContext, channelIndex, deviceIds[0], listType);
        // Cloud records use playback type 1 and visitor history type 4; other sources leave the
        // window's type alone, and onDestroy puts it back to 0.
        if (businessType == BUSINESS_TYPE_CLOUD_RECORDS) {
            playbackWindow.setPlaybackType(1);
        } else if (mCloudStorageSource.isVisitorHistory()) {
            playbackWindow.setPlaybackType(4);
        }
        autoPlay = getIntent().getBooleanExtra("extra_is_auto_play", false);
        long currentTime = getIntent().getLongExtra("extra_current_time", IpcCommonUtils.getLocalCalendar().getTimeInMillis());
        mRecordCalendar.setTimeInMillis(currentTime);
        latestTime = getIntent().getLongExtra("extra_latest_time", IpcCommonUtils.getLocalCalendar().getTimeInMillis());
        selectedPerson = (FollowedPersonBean) getIntent().getParcelableExtra("extra_face_album_face_info");
        showPositionHint = false;
        recordGroups = mCloudStorageSource.getRecordGroups(mRecordCalendar.getTimeInMillis());
        if (mCloudStorageSource.isFaceSource()) {
            showThumbnail = false;
        }
        if (autoPlay) {
            selectedEventTime = mRecordCalendar.getTimeInMillis();
        } else {
            selectedEventTime = 0L;
            // Example: opened at a time on an earlier day in list mode, the day differs from
            // today, so onResume shows the position hint once.
            if (DeviceUtils.getStartOfDayCalendar(currentTime).getTimeInMillis() != DeviceUtils.getStartOfDayCalendar(IpcCommonUtils.getLocalCalendar().getTimeInMillis()).getTimeInMillis()) {
                showPositionHint = true;
            }
        }
        listState = LIST_STATE_NORMAL;
        ArrayList<PlaybackScaleBean> scaleList = new ArrayList<>();
        scaleList.add(new PlaybackScaleBean(1, 4));
        scaleList.add(new PlaybackScaleBean(1, 2));
        scaleList.add(new PlaybackScaleBean(1, 1));
        scaleList.add(new PlaybackScaleBean(2, 1));
        scaleList.add(new PlaybackScaleBean(4, 1));
        scaleList.add(new PlaybackScaleBean(8, 1));
        scaleList.add(new PlaybackScaleBean(16, 1));
        scaleList.add(new PlaybackScaleBean(32, 1));
        playbackScale = new PlaybackScaleBean(1, 1);
        (speedAdapter = new PlaybackSpeedAdapter(this, scaleList)).setCompactFlag(1);
        speedAdapter.setOnSpeedSelectedListener(this);
        // On restore the method returns before AppConfigSetListType, so only a fresh start writes
        // the list type to app config.
        if (savedInstanceState != null) {
            return;
        }
        appContext.AppConfigSetListType(listType);
    }

    /**
     * After a child screen returns it dismisses any records dialog, shows the download bar for a
     * 70301 result with the number of download items whose status is not 3, and refreshes the day.
     * Face and visitor sources also take an updated person from a 90001 result with data, then
     * reload the day's events.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (isAnimationDisabled()) {
            setFullScreen(true);
            if (getRecordsListDialog() != null) {
                dismissRecordsListDialog();
            }
        }
        if (resultCode == 70301) {
            ArrayList<CloudStorageDownloadItem> downloadItemInfos = mCloudStorageSource.getDownloadList();
            int downloadingCount = 0;
            for (int i = 0; i < downloadItemInfos.size(); i++) {
                if (downloadItemInfos.get(i).getStatus() != 3) {
                    downloadingCount++;
                }
            }
            showDownloadStatus(true, downloadingCount);
        }
        recordGroups = mCloudStorageSource.getRecordGroups(mRecordCalendar.getTimeInMillis());
        refreshRecordsTime(mRecordCalendar.getTimeInMillis());
        updateBottomTabs(!recordGroups.isEmpty());
        if (mCloudStorageSource == null || !(mCloudStorageSource.isFaceSource() || mCloudStorageSource.isVisitorHistory())) {
            return;
        }
        if (resultCode == 90001 && data != null) {
            FollowedPersonBean person = data.getParcelableExtra("extra_face_album_face_info");
            // A result without a person keeps the current selectedPerson, so the filters below are
            // set from it again.
            selectedPerson = person == null ? selectedPerson : person;
            if (mCloudStorageSource.isFaceSource()) {
                mCloudStorageSource.setFaceId(selectedPerson.getID());
            }
            if (mCloudStorageSource.isVisitorHistory()) {
                mCloudStorageSource.setVisitorId(selectedPerson.getVisitorId());
            }
            mCloudStorageSource.setPersonalFilter(selectedPerson.isFollow());
        }
        requestEventsForDay();
    }

    /**
     * The first switch performs the tapped action; the second restarts the top-bar hide timer
     * after the playback controls.
     */
    @Override
    public void onClick(View v) {
        int selectedWindow = getSelectedWindow();
        switch (v.getId()) {
            case R.id.feature_controller_snapshot_iv_land:
            case R.id.tab_bar_snapshot_iv:
                controlListener.onSnapshotClicked(selectedWindow);
                break;
            case R.id.feature_controller_record_iv_land:
            case R.id.tab_bar_record_iv:
                controlListener.onRecordClicked(selectedWindow);
                break;
            case R.id.tab_bar_speed_iv:
                // The speed icon toggles the speed panel: from any other motor mode it resets to 0
                // before switching to 3, and from 3 it returns to 0.
                if (motorMode != 3) {
                    setMotorMode(0);
                    setMotorMode(3);
                } else {
                    setMotorMode(0);
                }
                break;
            case R.id.playback_cloud_storage_speed_layout:
                setMotorMode(0);
                break;
            case R.id.former_day_iv:
                // Steps back one day by subtracting 86,400,000 ms, then disables the tabs until
                // the new day's events arrive through requestEventsForDay.
                mRecordCalendar.setTimeInMillis(mRecordCalendar.getTimeInMillis() - MILLIS_PER_DAY);
                updateDateText();
                updateBottomTabs(false);
                updateNextDayButton();
                requestEventsForDay();
                break;
            case R.id.next_day_iv:
                mRecordCalendar.setTimeInMillis(mRecordCalendar.getTimeInMillis() + MILLIS_PER_DAY);
                updateDateText();
                updateBottomTabs(false);
                updateNextDayButton();
                requestEventsForDay();
                break;
            case R.id.current_date_tv:
                toggleDatePicker();
                break;
            case R.id.playback_cloud_date_pick_shader:
                toggleDatePicker();
                break;
            case R.id.playback_cloud_storage_orientation_iv:
                controlListener.onOrientationToggled();
                break;
            case R.id.playback_cloud_storage_fish_button:
                applyFishDisplayMode(getSelectedWindow());
                break;
            case R.id.download_status_bar:
                if (isAnimationDisabled()) {
                    if (isDownloading) {
                        AlbumActivity.startWithTab(PlaybackCloudStorageActivity.this, 1);
                    } else {
                        AlbumActivity.startWithTab(PlaybackCloudStorageActivity.this, 0);
                    }
                }
                break;
            case R.id.download_status_check_out_btn:
                if (isDownloading) {
                    AlbumActivity.startWithTab(PlaybackCloudStorageActivity.this, 1);
                } else {
                    AlbumActivity.startWithTab(PlaybackCloudStorageActivity.this, 0);
                }
                break;
            case R.id.bottom_tab_download_iv:
            case R.id.feature_controller_download_iv_land:
                dismissRecordsListDialog();
                // Download passes 1 and delete passes 2 to the operation screen, along with the
                // day and the playing event; its result comes back through onActivityResult.
                CloudStorageRecordFilesOperationActivity.launch(PlaybackCloudStorageActivity.this, 1, cloudDeviceId, deviceIds[0], channelIndex, mRecordCalendar.getTimeInMillis(), selectedEventTime, businessType, listType);
                break;
            case R.id.bottom_tab_delete_iv:
            case R.id.feature_controller_delete_iv_land:
                dismissRecordsListDialog();
                CloudStorageRecordFilesOperationActivity.launch(PlaybackCloudStorageActivity.this, 2, cloudDeviceId, deviceIds[0], channelIndex, mRecordCalendar.getTimeInMillis(), selectedEventTime, businessType, listType);
                break;
            case R.id.tab_bar_seek_back_iv:
                playingTime = Math.max(playingTime -= SEEK_STEP_SECONDS, startTimeSec);
                controlListener.onPlaybackTimeChanged(selectedWindow, playingTime);
                // The progress bar and time text take milliseconds, so a playingTime of 125
                // seconds is passed as 125,000.
                updateProgressBar(playingTime * 1000);

                updateTimeText(playingTime * 1000);

                break;
            case R.id.tab_bar_play_iv:
                controlListener.onPlayClicked(selectedWindow);
                break;
            case R.id.tab_bar_sound_iv:
                controlListener.onSoundToggled(selectedWindow);
                break;
            case R.id.title_bar_right_iv:
                // The close-player icon collapses the player view and clears the selection so no
                // row stays highlighted.
                animateToListView();
                highlightEvent(null, false);
                selectedEventTime = 0;
                break;
            case R.id.title_bar_left_back_iv:
                // When isAnimationDisabled() is true, back forces portrait instead of leaving;
                // otherwise the activity finishes.
                if (isAnimationDisabled()) {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                } else {
                    finish();
                }
                break;
            case R.id.record_list_entrance_tv:
                // Opens the records dialog for the current day, then reloads the day's events so
                // the dialog fills with fresh data.
                CloudStorageRecordsListLandscapeDialog.newInstance(cloudDeviceId, channelIndex, mRecordCalendar.getTimeInMillis()).show(getSupportFragmentManager(), CloudStorageRecordsListLandscapeDialog.TAG);
                updateBottomTabs(false);
                requestEventsForDay();
                break;
            case R.id.remind_bar_renew_btn:
                CloudServiceActivity.launchToPay(this, deviceIds[0], channelIndex);
                break;
            case R.id.remind_bar_close_iv:
                findViewById(R.id.cloud_storage_service_remind_bar).setVisibility(View.GONE);
                remindBarClosed = true;
                if (getDownloadedListFragment() != null) {
                    // Without the bar only the player-mode 44 dp of padding stays, or 0 in list
                    // mode.
                    if (autoPlay) {
                        getDownloadedListFragment().updateTopPadding(DeviceUtils.dpToPx(REMIND_BAR_HEIGHT_DP, PlaybackCloudStorageActivity.this));
                    } else {
                        getDownloadedListFragment().updateTopPadding(DeviceUtils.dpToPx(0, PlaybackCloudStorageActivity.this));
                    }
                }
                break;
            default:
                break;
        }
        switch (v.getId()) {
            case R.id.tab_bar_play_iv:
            case R.id.tab_bar_record_iv:
            case R.id.feature_controller_record_iv_land:
            case R.id.tab_bar_snapshot_iv:
            case R.id.feature_controller_snapshot_iv_land:
                scheduleHideTopBar();
                break;
            default:
                break;
        }
    }

    @Override
    public void onMonthSettled(int year, int month) {
        // Called when the date picker stops on a month, so only the months the user lands on are
        // queried.
        Log.v(TAG, "onScrollStop # year = " + year + "; month = " + month);
        inquireRecordDates(year, month);
    }

    @Override
    public void onChannelConnecting(int volume) {
        // Connecting state: play gets false plus true, every other control gets false, and sound
        // gets false plus volume == 0.
        updatePlaybackControls(new PlaybackFlags(false, true), new PlaybackFlags(false), new PlaybackFlags(false), new PlaybackFlags(false), new PlaybackFlags(false, volume == 0), new PlaybackFlags(false), new PlaybackFlags(false));
    }

    @Override
    public void onPlayerStatusChanged(int index, IPCAppBaseConstants.PlayerAllStatus playerAllStatus) {
    }

    @Override
    public void onChannelStopped(int volume) {
        updatePlaybackControls(new PlaybackFlags(false), new PlaybackFlags(false), new PlaybackFlags(false), new PlaybackFlags(false), new PlaybackFlags(false, volume == 0), new PlaybackFlags(false), new PlaybackFlags(false));
    }

    @Override
    public void onPlayerReset() {
        // Moves the clock and progress bar to the event's end, shown in milliseconds.
        updateTimeText(endTimeSec * 1000);
        updateProgressBar(endTimeSec * 1000);
    }

    @Override
    public void updateMicrophoneIcon(int index) {
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Set before the base handler runs; bindViews checks it to skip posting the auto-play
        // start.
        configChanged = true;
        super.onConfigurationChanged(newConfig);
        setFullScreen(isAnimationDisabled());
        boolean isFishEyeDevice = playbackWindow.isDeviceSupportFisheye(getSelectedWindow());
        updateFisheyeVisibility(isAnimationDisabled(), isFishEyeDevice ? fisheyeLayout : null);
    }

    /**
     * Sets the timeline from the event: a start of 3,600,000 ms and duration of 90,000 ms give
     * startTimeSec 3600 and endTimeSec 3690. When fromEventEnd is true only the timeline and clock
     * change. Cloud records and visitor history reload the window at the event start; other
     * sources seek once while needInitialSeek is set and later only change the time. Both paths
     * then send the current speed.
     */
    public void playEvent(CloudStorageEvent event, boolean fromEventEnd) {
        startTimeSec = event.getStartTimeStamp() / 1000;
        endTimeSec = event.getStartTimeStamp() / 1000 + event.getDuration() / 1000;
        playingTime = startTimeSec;
        if (!fromEventEnd) {
            if (businessType == BUSINESS_TYPE_CLOUD_RECORDS || mCloudStorageSource.isVisitorHistory()) {
                playbackWindow.setForeground(getSelectedWindowIndexes(), false, -1);
                playbackWindow.updateSingleWindowConfig(1, listType, deviceIds, channelIds, new int[]{0}, event.getStartTimeStamp(), 0, displayMode, false);
                playbackWindow.doOperation(new int[]{getSelectedWindow()}, 34, playbackScale.getNumerator(), playbackScale.getDenominator(), 1);
                // If the player was paused, onSoundToggled is called again after the reload to
                // restore the paused state.
                if (isPaused) {
                    controlListener.onSoundToggled(getSelectedWindow());
                }
            } else {
                if (needInitialSeek) {
                    playbackWindow.updateSingleWindowConfig(1, listType, deviceIds, channelIds, new int[]{0}, playingTime, 0, displayMode, false);
                    refreshWindowConfig();
                    playbackWindow.setForeground(getSelectedWindowIndexes(), false, playingTime);
                    playbackWindow.doOperation(new int[]{getSelectedWindow()}, 4, -1, -1, playingTime);
                    if (isPaused) {
                        controlListener.onSoundToggled(getSelectedWindow());
                    }
                    needInitialSeek = false;
                } else {
                    controlListener.onPlaybackTimeChanged(getSelectedWindow(), playingTime);
                }
                playbackWindow.doOperation(new int[]{getSelectedWindow()}, 34, playbackScale.getNumerator(), playbackScale.getDenominator(), 0);
            }
        }
        updateProgressBar(playingTime * 1000);
        updateTimeText(playingTime * 1000);
    }

    public void clearForeground() {
        // Empties the foreground window set before asking the controller to stop the selected
        // window.
        playbackWindow.setForeground(new int[]{}, false, -1);
        controlListener.onStopRequested(new int[]{getSelectedWindow()});
    }

    @Override
    public void onVideoStarted(int index) {
    }

    /**
     * Allows stepping forward while the shown day starts before the last day of latestTime's
     * month. With latestTime on day 10 of a 30-day month, day 29 keeps next-day enabled and day 30
     * disables it.
     */
    public void updateNextDayButton() {
        boolean dateAvailable = DeviceUtils.getStartOfDayCalendar(mRecordCalendar.getTimeInMillis()).getTimeInMillis() < (getEndOfMonth(DeviceUtils.getStartOfDayCalendar(getLatestTimeValue()).getTimeInMillis())).getTimeInMillis();
        if (isAnimationDisabled()) {
            if (getRecordsListDialog() != null) {
                getRecordsListDialog().setNextDayVisible(dateAvailable);
            }
        } else {
            ViewUtils.setViewsEnabled(dateAvailable, findViewById(R.id.next_day_iv));
        }

    }

    private CloudStorageDownloadedListFragment getDownloadedListFragment() {
        return ((CloudStorageDownloadedListFragment) getSupportFragmentManager().findFragmentByTag(CloudStorageDownloadedListFragment.TAG));
    }

    /**
     * Download needs records; delete also needs a device whose bean does not report isOthers().
     * Face and visitor sources hide delete as INVISIBLE, keeping its space in the layout.
     */
    public void updateBottomTabs(boolean recordFromFinished) {
        ViewUtils.setViewsEnabled(recordFromFinished, findViewById(R.id.bottom_tab_download_iv), downloadIconLand);
        ViewUtils.setViewsEnabled(!isOthersDevice() && recordFromFinished, findViewById(R.id.bottom_tab_delete_iv), deleteIconLand);
        if (mCloudStorageSource.isFaceSource() || mCloudStorageSource.isVisitorHistory()) {
            ViewUtils.setVisibilities(View.INVISIBLE, findViewById(R.id.bottom_tab_delete_iv));
        }
    }

    /**
     * Loads the day containing timepieceInMs and sorts its events. With findNext it returns the
     * first event starting strictly after the time; otherwise only an exact start match. Example:
     * starts 1000, 5000, 9000 and time 5000 give 9000 with findNext and 5000 without; a time of
     * 4000 gives null without findNext.
     */
    public CloudStorageEvent findEventAt(long timepieceInMs, boolean findNext) {
        Calendar cal = DeviceUtils.getStartOfDayCalendar(timepieceInMs);
        ArrayList<CloudStorageEvent> eventItems = mCloudStorageSource.getEvents(cal.getTimeInMillis(), DeviceUtils.getEndOfDayMillis(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), cal.get(Calendar.DAY_OF_MONTH)));
        Collections.sort(eventItems);
        for (CloudStorageEvent event : eventItems) {
            if (findNext ? event.getStartTimeStamp() > timepieceInMs : event.getStartTimeStamp() == timepieceInMs) {
                return event;
            }
        }
        return null;
    }

    /**
     * Moves mRecordCalendar to the picked day, hides the picker and, when isAnimationDisabled() is
     * true, opens the records dialog if it is not already shown. It then updates the date label
     * and reloads the day.
     */
    @Override
    public void onDateSet(TPDatePickerDialog tpDatePickerDialog, int year, int monthOfYear, int dayOfMonth) {
        if (mRecordCalendar.get(Calendar.YEAR) != year || mRecordCalendar.get(Calendar.MONTH) != monthOfYear || mRecordCalendar.get(Calendar.DATE) != dayOfMonth) {
            mRecordCalendar.set(year, monthOfYear, dayOfMonth);
        }

        setControlsVisible(false);
        if (isAnimationDisabled()) {
            if (getRecordsListDialog() == null) {
                CloudStorageRecordsListLandscapeDialog.newInstance(cloudDeviceId, channelIndex, mRecordCalendar.getTimeInMillis()).show(getSupportFragmentManager(), CloudStorageRecordsListLandscapeDialog.TAG);
            }
        }
        if (isAnimationDisabled()) {
            if (getRecordsListDialog() != null) {
                getRecordsListDialog().updateDateText(mRecordCalendar.getTimeInMillis());
            }
        } else {
            updateDateText();
        }
        updateBottomTabs(false);
        requestEventsForDay();
    }

    public int getFaceId() {
        // Returns 0 when no person is selected.
        return selectedPerson != null ? selectedPerson.getID() : 0;
    }

    public long getPlaybackDeviceId() {
        return deviceIds[0];
    }

    public boolean isFollowed() {
        return selectedPerson != null ? selectedPerson.isFollow() : false;
    }

    public int getBusinessType() {
        return businessType;
    }

    /**
     * Chooses the list header: none when isAnimationDisabled() is true; the face grid for family
     * and stranger modes while the day has persons; the single-person header in personal modes
     * when selectedPerson exists; none for cloud records.
     */
    public ViewProducer getFaceProducer() {
        if (isAnimationDisabled()) {
            return null;
        }
        switch (businessType) {
            case BUSINESS_TYPE_FACE_FAMILY:
            case BUSINESS_TYPE_FACE_STRANGER:
                if (followedPersons != null && !followedPersons.isEmpty()) {
                    return faceListProducer;
                } else {
                    return null;
                }
            case BUSINESS_TYPE_FACE_PERSONAL:
            case BUSINESS_TYPE_VISITOR_PERSONAL:
                if (selectedPerson != null) {
                    return personalFaceProducer;
                } else {
                    return null;
                }
        }
        return null;
    }

    public long getLatestTimeValue() {
        return latestTime;
    }

    /**
     * Handles playback time reports in seconds. Past endTimeSec, the next event of the day is
     * played, or the player is toggled when none is left. Times earlier than playingTime are
     * ignored; the rest are clamped to the event and shown unless the user is dragging the seek
     * bar. Example: with end 3690, a report of 3700 starts the next event; a report of 3650 after
     * 3640 shows 3,650,000 ms.
     */
    @Override
    public void onPlayerStatusUpdated(int streamIndex, IPCAppBaseConstants.PlayerAllStatus status) {
        long timepiece = status.playTime;
        if (timepiece > endTimeSec) {
            CloudStorageEvent event = findEventAt(selectedEventTime, true);
            if (event != null) {
                selectedEventTime = event.getStartTimeStamp();
                // Face sources stream the whole timeline, so they only need the new time; cloud
                // records and visitor history are reloaded per event inside playEvent.
                if (businessType != BUSINESS_TYPE_CLOUD_RECORDS && !mCloudStorageSource.isVisitorHistory()) {
                    controlListener.onPlaybackTimeChanged(getSelectedWindow(), selectedEventTime / 1000);
                }
                playEvent(event, true);
                syncSelectedEventHighlight();
                return;
            } else {
                onPlayToggled(getSelectedWindow());
            }
        }
        if (timepiece < playingTime) {
            return;
        } else {
            playingTime = timepiece;
        }
        timepiece = timepiece < startTimeSec ? startTimeSec : timepiece;
        timepiece = timepiece > endTimeSec ? endTimeSec : timepiece;
        if (!isTracking) {
            timepiece *= 1000;
            updateTimeText(timepiece);
            updateProgressBar(timepiece);
        }
    }

    public int getListType() {
        return listType;
    }

    public long getPlayingEventTime() {
        return selectedEventTime;
    }

    /**
     * Fades the controls above and below the list back in to full opacity over 300 ms and clears
     * scrollHintShown so the next scroll is tracked again. Nothing moves when
     * isAnimationDisabled() is true.
     */
    public void hideRecordListControls() {
        scrollHintShown = false;
        if (isAnimationDisabled()) {
            return;
        }
        animateViewsAlpha(1, 300, View.VISIBLE, findViewById(R.id.tab_bar_above_record_list_container), findViewById(R.id.tab_bar_below_record_list_container));
    }

    /**
     * Tracks one scroll event per gesture while logged in, then fades the controls around the list
     * out over 300 ms and makes them GONE.
     */
    public void showRecordListControls() {
        if (!scrollHintShown && appContext != null && appContext.appIsLogin()) {
            DataRecordUtils.trackViewEvent(getString(R.string.operands_scroll_list), getString(R.string.action_scroll_vertical), appContext.getUsername(), this, new HashMap<String, String>());
            scrollHintShown = true;
        }
        if (isAnimationDisabled()) {
            return;
        }
        animateViewsAlpha(0, 300, View.GONE, findViewById(R.id.tab_bar_above_record_list_container), findViewById(R.id.tab_bar_below_record_list_container));
    }

    @Override
    public void onSpeedSelected(int position) {
        // Updates the adapter and icon and closes the speed panel before sending the new scale,
        // with a last argument of 1, to the selected window.
        speedAdapter.selectScale(position);
        ViewUtils.setImageResourceIfPresent(speedIcon, speedAdapter.getSpeedIconRes(position, true, DeviceUtils.isLandscape(this)));
        setMotorMode(0);
        playbackScale = speedAdapter.getScale(position);
        Logger.info(TAG, "change playback speed to:" + playbackScale.getNumerator() + "/" + playbackScale.getDenominator());
        playbackWindow.doOperation(new int[]{getSelectedWindow()}, 34, playbackScale.getNumerator(), playbackScale.getDenominator(), 1);
    }

    /**
     * Cancels any request still running for an earlier day before sending the new one. An id above
     * 0 shows the loading state until the eventRequestId branch of the event handler answers;
     * otherwise the list shows failure and the error text.
     */
    public void requestEventsForDay() {
        appContext.appCancelTask(eventRequestId);
        long currentTime = DeviceUtils.getStartOfDayCalendar(mRecordCalendar.getTimeInMillis()).getTimeInMillis();
        eventRequestId = mCloudStorageSource.requestEventList(currentTime);
        if (eventRequestId > 0) {
            showLoadingState();
        } else {
            showLoadFailedState();
            showWarningToast(appContext.getErrorMessage(eventRequestId));
        }
    }

    /**
     * Sends the day as an eight-digit key; the reply is handled in the visitorRequestId branch of
     * the event handler. Ids of 0 or less count as failure.
     */
    public void requestVisitorsForDate() {
        visitorRequestId = appContext.cloudReqGetVisitorListFromHistoryForDate(cloudDeviceId, channelIndex < 0 ? 0 : channelIndex, DateFormatUtils.createDateFormat("yyyyMMdd").format(mRecordCalendar.getTime()));
        if (visitorRequestId <= 0) {
            showLoadFailedState();
        } else {
            showLoadingState();
        }
    }

    /**
     * Records the loading state even without a list so applyListState can replay it after the list
     * is created.
     */
    public void showLoadingState() {
        listState = LIST_STATE_LOADING;
        if (isAnimationDisabled()) {
            if (getRecordsListDialog() != null) {
                getRecordsListDialog().getRecordListFragment().showListLoading();
            }
        } else {
            if (getDownloadedListFragment() != null) {
                getDownloadedListFragment().showListLoading();
            }
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_playback_cloud_storage;
    }

    /**
     * Binds views and builds the date picker. Any picker left in the fragment manager under
     * DATE_PICKER_NAME is removed in the same transaction that adds the new one, so only one is
     * attached. Playback controls stay disabled until player callbacks enable them. The face album
     * is built before refreshContent because the list's header producers use its adapter.
     */
    @Override
    public void bindViews() {
        playButton = findViewById(R.id.tab_bar_play_iv);
        mTitleBar = findViewById(R.id.playback_cloud_storage_title_bar);
        flowLayout = findViewById(R.id.playback_cloud_storage_flow_layout);
        flowSizeText = findViewById(R.id.playback_cloud_storage_flow_size_tv);
        flowSizeText.setShadowLayer(2, getResources().getDimension(R.dimen.text_shadow_x_offset), getResources().getDimension(R.dimen.text_shadow_y_offset), getResources().getColor(R.color.black_54));
        IpcCommonUtils.updateFlowSizeText(flowSizeText, this, playbackWindow.getDataReceivedSpeed(), playbackWindow.getDataReceived());
        currentTimeView = findViewById(R.id.playback_cloud_storage_start_time_tv);
        totalTimeView = findViewById(R.id.playback_cloud_storage_end_time_tv);
        progressBar = findViewById(R.id.playback_cloud_storage_seek_bar);
        progressBar.setOnSeekBarChangeListener(this);
        progressBar.setMax(100);

        updateProgressBar(playingTime * 1000);
        updateTimeText(playingTime * 1000);

        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        if (fragmentManager.findFragmentByTag(DATE_PICKER_NAME) != null) {
            fragmentTransaction.remove(fragmentManager.findFragmentByTag(DATE_PICKER_NAME));
        }
        datePicker = (new TPDatePickerDialog.Builder())
                .setOnDateSetListener(this)
                .setDayMessageHandler(dayMessageHandler)
                .build();
        datePicker.setMinDate(createCalendar(2000, 0, 1));
        Calendar maxCalendar = Calendar.getInstance();
        maxCalendar.setTimeInMillis(latestTime);
        datePicker.setDate(maxCalendar);
        datePicker.setTimeZone(TimeZone.getDefault());
        datePicker.setDate(mRecordCalendar);
        fragmentTransaction.add(R.id.playback_cloud_date_pick_container, datePicker, DATE_PICKER_NAME);
        fragmentTransaction.commitAllowingStateLoss();

        shader = findViewById(R.id.playback_cloud_date_pick_shader);
        datePickerContainer = findViewById(R.id.playback_cloud_date_pick_container);

        ViewUtils.setOnClickListeners(this, shader);
        snapshotImageView = ((ImageView) findViewById(R.id.snapshot_picture_iv));
        snapshotImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AlbumActivity.start(PlaybackCloudStorageActivity.this);
                snapshotImageView.setVisibility(View.GONE);
                snapshotTipsLayout.setVisibility(View.GONE);
            }
        });
        snapshotTipsLayout = findViewById(R.id.snapshot_tips_layout);
        snapshotTipsText = ((TextView) findViewById(R.id.snapshot_tips_tv));
        String myPage = getString(R.string.main_tab_mine);
        String myPhoto = getString(R.string.account_mine_my_photo);
        snapshotTipsText.setText(getString(R.string.snapshot_first_time_location_tip, myPage, myPhoto));
        snapshotTipsToMemoryView = findViewById(R.id.snapshot_tips_to_memory_tv);
        snapshotTipsToMemoryView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AlbumActivity.start(PlaybackCloudStorageActivity.this);
                snapshotImageView.setVisibility(View.GONE);
                snapshotTipsLayout.setVisibility(View.GONE);
            }
        });

        speedIcon = (ImageView) findViewById(R.id.tab_bar_speed_iv);
        seekBackCheck = findViewById(R.id.tab_bar_seek_back_iv);
        soundCheck = (TPSettingCheckBox) findViewById(R.id.tab_bar_sound_iv);
        recordButton = (ImageView) findViewById(R.id.playback_cloud_storage_fish_iv);
        dateLabel = (TextView) findViewById(R.id.playback_cloud_storage_fish_tv);
        fisheyeLayout = (ViewGroup) findViewById(R.id.playback_cloud_storage_fish_button);
        // The record and snapshot controls come from the feature bar when isAnimationDisabled() is
        // true, and from the tab bar otherwise.
        if (isAnimationDisabled()) {
            loopCheck = findViewById(R.id.feature_controller_record_iv_land);
            snapshotButton = findViewById(R.id.feature_controller_snapshot_iv_land);
            featureBarLand = findViewById(R.id.playback_cloud_storage_feature_bar_land);
        } else {
            loopCheck = (TPSettingCheckBox) findViewById(R.id.tab_bar_record_iv);
            snapshotButton = findViewById(R.id.tab_bar_snapshot_iv);

            orientationIcon = findViewById(R.id.playback_cloud_storage_orientation_iv);
            dateLabel.setShadowLayer(2, getResources().getDimension(R.dimen.text_shadow_x_offset), getResources().getDimension(R.dimen.text_shadow_y_offset), getResources().getColor(R.color.black_54));
        }

        speedLayout = findViewById(R.id.playback_cloud_storage_speed_layout);
        ViewUtils.setOnClickListeners(this, speedLayout);
        speedList = ((RecyclerView) findViewById(R.id.playback_cloud_storage_speed_recycle_view));
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(PlaybackCloudStorageActivity.this);
        if (!isAnimationDisabled()) {
            linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        }
        speedList.setLayoutManager(linearLayoutManager);
        speedList.setAdapter(speedAdapter);

        videoPager = findViewById(R.id.playback_cloud_storage_video_pager);
        setupPageListeners(1, 1, 1);
        if (isAnimationDisabled()) {
            downloadIconLand = findViewById(R.id.feature_controller_download_iv_land);
            deleteIconLand = findViewById(R.id.feature_controller_delete_iv_land);
            downloadIconLand.setImageDrawable(DeviceUtils.createStateDrawable(getResources().getDrawable(R.drawable.message_save_nor), getResources().getDrawable(R.drawable.message_save_dis), getResources().getDrawable(R.drawable.message_save_nor), getResources().getDrawable(R.drawable.message_save_dis)));
            deleteIconLand.setImageDrawable(DeviceUtils.createStateDrawable(getResources().getDrawable(R.drawable.album_delete_dark_nor), getResources().getDrawable(R.drawable.album_delete_dark_dis), getResources().getDrawable(R.drawable.album_delete_dark_nor), getResources().getDrawable(R.drawable.album_delete_dark_dis)));
            if (mCloudStorageSource.isFaceSource() || mCloudStorageSource.isVisitorHistory()) {
                ViewUtils.setVisibilities(View.GONE, deleteIconLand);
            }
        }
        // Disabled until the first player callback sets their real state through
        // updatePlaybackControls.
        ViewUtils.setViewsEnabled(false, playButton, seekBackCheck, soundCheck, loopCheck, snapshotButton, fisheyeLayout);

        ViewUtils.setOnClickListeners(this, loopCheck, speedIcon, snapshotButton, seekBackCheck, soundCheck, orientationIcon, playButton, fisheyeLayout);
        ViewUtils.setOnClickListeners(this, downloadIconLand, deleteIconLand);

        if (!isAnimationDisabled()) {
            setupFaceAlbum();
        }

        refreshContent();
        syncSelectedEventHighlight();

        // Auto-play is posted so it runs after layout, once the list fragment and pager are in
        // place. If no event starts exactly at selectedEventTime, an event built from that time
        // alone is played.
        if (!configChanged) {
            getWindow().getDecorView().post(new Runnable() {
                @Override
                public void run() {
                    if (autoPlay) {
                        CloudStorageEvent playingEvent = findEventAt(selectedEventTime, false);
                        CloudStorageEvent initialEvent = playingEvent == null ? new CloudStorageEvent(selectedEventTime, 0, 0, 0) : playingEvent;
                        playRecord(initialEvent);
                    }
                }
            });
            configChanged = false;
        }
        // Passes the bottom bar, the feature bar and the flow layout to updateFisheyeVisibility
        // together with the layout flag.
        updateFisheyeVisibility(isAnimationDisabled(), findViewById(R.id.playback_cloud_storage_bottom_bar), featureBarLand, flowLayout);
        setMotorMode(motorMode);

        scheduleHideTopBar();
    }

    public void showRecordsList() {
        listState = LIST_STATE_NORMAL;
        if (isAnimationDisabled()) {
            if (getRecordsListDialog() != null) {
                getRecordsListDialog().getRecordListFragment().showContent();
            }
        } else {
            if (getDownloadedListFragment() != null) {
                getDownloadedListFragment().showContent();
            }
        }
    }

    public void showLoadFailedState() {
        listState = LIST_STATE_LOAD_FAILED;
        if (isAnimationDisabled()) {
            if (getRecordsListDialog() != null) {
                getRecordsListDialog().getRecordListFragment().showLoadFailed();
            }
        } else {
            if (getDownloadedListFragment() != null) {
                getDownloadedListFragment().showLoadFailed();
            }
        }
    }

    public void highlightEvent(CloudStorageEvent event, boolean fromTop) {
        if (isAnimationDisabled()) {
            if (getRecordsListDialog() != null && getRecordsListDialog().getRecordListFragment() != null) {
                getRecordsListDialog().getRecordListFragment().highlightEvent(event, fromTop);
            }
        } else {
            if (getDownloadedListFragment() != null) {
                getDownloadedListFragment().highlightEvent(event, fromTop);
            }
        }
    }

    @Override
    protected void onAppBroadcastEvent(IPCAppEvent.AppBroadcastEvent event) {
        super.onAppBroadcastEvent(event);
        if (event.param0 == 15 && event.param1 == 1 && event.lparam > 0) {
            Logger.d(TAG, "###### download success broadcast end = " + event.param1);
            showDownloadStatus(false, (int) event.lparam);
        }
    }

    public boolean isOthersDevice() {
        return appContext.devGetDeviceBeanById(deviceIds[0], listType).isOthers();
    }

    /**
     * Fades each non-null view to the given alpha. VISIBLE is applied when the fade starts so a
     * fade-in can be seen, GONE when it ends so a fade-out finishes first; any other visibility
     * value leaves visibility untouched.
     */
    public void animateViewsAlpha(float alpha, int duration, int visibilityAfter, View... views) {
        for (final View view : views) {
            if (view != null) {
                view.clearAnimation();
                view.animate().alpha(alpha).setDuration(duration).setListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                        if (visibilityAfter == View.VISIBLE) {
                            ViewUtils.setVisibilities(View.VISIBLE, view);
                        }
                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        if (visibilityAfter == View.GONE) {
                            ViewUtils.setVisibilities(View.GONE, view);
                        }
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {

                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {

                    }
                }).start();
            }
        }
    }

    public void toggleDatePicker() {
        // Asks for the month's marked days only when opening the picker, not when closing it.
        if (!isPanelVisible) {
            inquireRecordDates(mRecordCalendar.get(Calendar.YEAR), mRecordCalendar.get(Calendar.MONTH));
        }
        setControlsVisible(!isPanelVisible);
    }

    /**
     * Puts the playback type back to 0 unless in visitor personal mode, stops the selected window,
     * drops the pending hide task and cancels any day request still running.
     */
    @Override
    protected void onDestroy() {
        if (businessType != BUSINESS_TYPE_VISITOR_PERSONAL) {
            playbackWindow.setPlaybackType(0);
        }
        controlListener.onStopRequested(new int[]{getSelectedWindow()});
        super.onDestroy();
        handler.removeCallbacks(hideDownloadStatusTask);
        hideDownloadStatusTask = null;
        handler = null;
        appContext.appCancelTask(eventRequestId);
    }

    @Override
    protected boolean isTimeRelative() {
        return false;
    }

    /**
     * Makes sure one scroll of the record list is tracked only once until hideRecordListControls
     * clears it.
     */
    private boolean scrollHintShown = false;
    /**
     * True until the first playRecord, which then skips clearForeground; animateToListView sets it
     * back to true.
     */
    private boolean firstPlay = true;
    private boolean configChanged = false;

    /**
     * Set in initData for a non-today day in list mode and cleared in onResume after the hint is
     * shown once.
     */
    private boolean showPositionHint = false;

    /**
     * Only measures the gesture: a horizontal travel of more than 25 dp from down to up, 50 px at
     * a density of 2.0, is tracked as a day switch while logged in. Returning false lets the list
     * still handle the touch.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_MOVE:
                touchX = event.getX();
                break;
            case MotionEvent.ACTION_DOWN:
                touchDownX = event.getX();
                touchX = event.getX();
                break;
            case MotionEvent.ACTION_UP:
                touchX = event.getX();
                if (Math.abs(touchX - touchDownX) > DeviceUtils.dpToPx(SWIPE_THRESHOLD_DP, PlaybackCloudStorageActivity.this) && appContext.appIsLogin()) {
                    DataRecordUtils.trackViewEvent(getString(R.string.operands_switch_day), getString(R.string.action_scroll_horizontal), appContext.getUsername(), this, new HashMap<String, String>());
                }
                break;
        }
        return false;
    }

    private float touchX;
    private float touchDownX;

    @Override
    protected void onResume() {
        super.onResume();
        // Cleared before the toast so the hint shows once, not on every resume.
        if (showPositionHint) {
            showPositionHint = false;
            showWarningToast(getString(R.string.cloud_storage_position_to_date_with_events_hint));
        }
        // The upgrade tip is offered only for cloud records, and only when app config says to
        // alert for this device and channel.
        if (mCloudStorageSource.isCloudRecords() && appContext.AppConfigShouldAlertUpgrade(deviceIds[0], channelIndex >= 0 ? channelIndex : 0)) {
            showFirmwareUpgradeTips();
        }
    }

    @Override
    public void onChannelPlaying(int remainingTime, int speed) {
        // Playing state: play gets true plus true and record is marked pending when remainingTime
        // is 1. Sound is enabled only at normal speed, or when there is no speed adapter, and
        // takes speed == 0 as its pending value. isPaused is then set from the same speed == 0
        // check.
        updatePlaybackControls(new PlaybackFlags(true, true), new PlaybackFlags(true), new PlaybackFlags(true, remainingTime == 1), new PlaybackFlags(true), new PlaybackFlags(speedAdapter == null || speedAdapter.isNormalSpeedSelected(), speed == 0), new PlaybackFlags(true), new PlaybackFlags(true));
        isPaused = (speed == 0);
    }

}
