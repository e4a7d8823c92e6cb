/*
 * Plays back the video clip behind a device message or doorbell call record, with a horizontal
 * strip of neighbouring messages below it to switch between. initPlayer reads the launch extras,
 * configures the shared playback window controller and loads the message list. bindViews wires the
 * controls, the list and its adapter, and onResume starts playback at the message's device time
 * shifted by the device timezone offset. Player callbacks drive the control bar icons through
 * updateControlBar, and onPlayerStatusUpdated keeps the position between a start and an end taken
 * from the controller's event times. Selecting another item, or deleting the current one, goes
 * through refreshCurrentMessage, and delete and thumbnail results arrive through
 * PlaybackEventHandler.
 */
package com.jaltatia.ipc.ui.playback;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.ColorRes;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jaltatia.foundation.Logger;
import com.jaltatia.ipc.app.AppLoginInfo;
import com.jaltatia.ipc.app.IPCAppBaseConstants;
import com.jaltatia.ipc.app.IPCApplication;
import com.jaltatia.ipc.bean.CallRecordBean;
import com.jaltatia.ipc.bean.ChannelBean;
import com.jaltatia.ipc.bean.DeviceBean;
import com.jaltatia.ipc.bean.DeviceBeanForMessageSelect;
import com.jaltatia.ipc.bean.DstInfoBean;
import com.jaltatia.ipc.bean.IPCAppEvent;
import com.jaltatia.ipc.bean.MessageBean;
import com.jaltatia.ipc.bean.TimezoneInfoBean;
import com.jaltatia.ipc.bean.VideoConfigureBean;
import com.jaltatia.ipc.common.TPSettingCheckBox;
import com.jaltatia.ipc.common.TitleBar;
import com.jaltatia.ipc.common.VideoActivity;
import com.jaltatia.ipc.common.VideoPager;
import com.jaltatia.ipc.common.ViewProducer;
import com.jaltatia.ipc.common.VideoCellView;
import com.jaltatia.ipc.common.UniqueQueue;
import com.jaltatia.ipc.foundation.ViewUtils;
import com.jaltatia.ipc.foundation.dialog.TipsDialog;
import com.jaltatia.ipc.ui.album.AlbumActivity;
import com.jaltatia.ipc.ui.cloudStorage.CloudPlayItem;
import com.jaltatia.ipc.ui.cloudStorage.PreviewGifThread;
import com.jaltatia.ipc.ui.cloudStorage.GifReadyCallback;
import com.jaltatia.ipc.ui.message.MessageDetailBaseFragment;
import com.jaltatia.ipc.ui.message.MessageMatrixImageView;
import com.jaltatia.ipc.ui.message.MessagePlaybackEventAdapter;
import com.jaltatia.ipc.ui.message.MessageRefreshListener;
import com.jaltatia.ipc.ui.message.WrappedLinearLayoutManager;
import com.jaltatia.ipc.ui.message.model.MessageListCache;
import com.jaltatia.ipc.ui.preview.PreviewActivity;
import com.jaltatia.ipc.util.DateUtils;
import com.jaltatia.ipc.util.IpcCommonUtils;
import com.jaltatia.ipc.util.MsgSnapshotManager;
import com.jaltatia.vigi.R;

import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PlaybackQuickActivity extends PlaybackBaseActivity implements View.OnClickListener, MessageRefreshListener,
        MessagePlaybackEventAdapter.OnMessageEventListener, GifReadyCallback , TipsDialog.ButtonClickListener,PlaybackControlListener {

    /**
     * Values of the "message_type" extra read in initPlayer. LIST_TYPE_CALL_RECORD makes
     * showMessageInfo show the ring history entry and makes deletion use the ring-history request
     * instead of the message request.
     */
    public static final int LIST_TYPE_MESSAGE = 0;
    public static final int LIST_TYPE_CALL_RECORD = 1;

    /**
     * Upper bound, in seconds, on the clip length when pending event times are applied in
     * onPlayerStatusUpdated; for example, start 1000 and a controller end of 1100 with no device
     * offset give an end of 1030.
     */
    private static final int MAX_MESSAGE_PLAYBACK_SECONDS = 30;
    public static final String TAG = "PlaybackQuickActivity";
    private MessageMatrixImageView matrixImageView;
    /**
     * Message whose clip is playing; replaced by refreshCurrentMessage and read by onResume,
     * onPlayClick and showMessageInfo.
     */
    private MessageBean currentMessage;
    /**
     * Channel of the current message, where -1 means no channel; the ring-history delete sends -1
     * as 0, while the message requests pass it as it is.
     */
    private int channelIndex;
    /**
     * Id returned by the last delete request; PlaybackEventHandler sends an event with this id to
     * handleDeleteEvent. A value of 0 or less means the request was not sent and is shown as an
     * error code.
     */
    private int deleteRequestId;
    private RecyclerView messageRecyclerView;
    private LinearLayoutManager layoutManager;
    private MessagePlaybackEventAdapter eventAdapter;
    private boolean isScrolling = false;
    private boolean hasSelectionChanged = false;
    /**
     * Smallest adapter position that updateSelectedPositions rebinds: 1 while the header row is
     * shown and 0 when there is none, as set by updateEmptyState.
     */
    private int firstSelectablePosition = 1;
    /**
     * Dialog built once in bindViews with this activity as its listener; showDeleteDialog shows a
     * new dialog only while this one is not visible.
     */
    private TipsDialog deleteDialog;
    /**
     * Start time in milliseconds; refreshPlayerConfig uses it instead of the second-based
     * playbackTime when isPlaybackMode is set.
     */
    private long playbackTimeMs;
    // 记录RecyclerView中本页面内可见的Item的position，若Item已滑出屏幕则不再赋值
    private ArrayList<Integer> visiblePositions = new ArrayList<>();
    private boolean isLoadingMore = false;
    private View playerBar;
    private View bottomBar;
    private View featureBar;
    private View gotoPlaybackView;
    private View gotoPreviewView;
    private View deleteView;
    private ImageView messageTypeIcon;
    private TextView msgTypeText;
    private TextView msgDateText;
    private TextView deviceNameText;
    private TextView msgSubTitleText;
    private TPSettingCheckBox saveCheckBox;
    private TPSettingCheckBox orientationCheckBox;
    private TPSettingCheckBox muteCheckBox;
    /**
     * True when the current message has type 1, the only type given a clip position; when false,
     * onResume passes -1 as the start time and isPlaybackEnabled reports false.
     */
    private boolean isPlaybackMessage = true;
    /**
     * Last code passed to onVideoStarted; 7 makes onPlayClick and refreshCurrentMessage rebuild
     * the player config, and refreshCurrentMessage does the same for 5.
     */
    private int lastWindowStatus;
    /**
     * Play position captured on stop, on the play toggle or when onVideoStarted reports 6. Only
     * the first capture counts until the flag clears: onPlayerStatusUpdated clears it once loading
     * reaches 96, and refreshCurrentMessage clears it so a new message starts at its own time.
     */
    private boolean isPlayTimeSaved = false;
    private long savedPlayTime = playbackTime;
    private MessageBean pendingMessage;
    private boolean isPlayback;
    /**
     * Weak references keyed by position; getMessageDetailFragment returns null when a position has
     * no entry or its fragment has been collected.
     */
    private HashMap<Integer, WeakReference<MessageDetailBaseFragment>> fragmentCache;
    /**
     * Filters from the launch intent, passed again to msgSnapshot after a delete so the refreshed
     * list is built with the same filters.
     */
    private int[] filterTypes;
    private int[] filterSubtypes;
    private long[] filterDateRange;
    /**
     * Backing list for eventAdapter; filled in initPlayer and, after a delete, cleared and
     * refilled in place so the object handed to the adapter stays the same.
     */
    private List<MessageBean> messageList = new ArrayList<>();
    /**
     * For VMS logins, maps a message source id to the device id used to play it; onItemClick
     * refuses items whose source id has no entry.
     */
    private Map<Long, Long> sourceIdToDeviceId = new HashMap<>();
    /**
     * Set when the event-time status bit arrived but the controller had no matching event yet; the
     * next onPlayerStatusUpdated applies the event times and clears it.
     */
    private boolean isWaitingEventTime = false;
    /**
     * Background loader fed by thumbnailQueue, the same queue given to the adapter; it reports
     * through onGifReady and is interrupted in onDestroy.
     */
    private PreviewGifThread thumbnailLoader;
    private UniqueQueue<CloudPlayItem> thumbnailQueue;

    /**
     * Runs the message snapshot refresh on a worker after a delete, keeping that request off the
     * UI thread.
     */
    private MsgSnapshotManager snapshotManager = new MsgSnapshotManager(this);

    /**
     * Listener for deleteDialog: any button only closes it. The confirmed delete is handled by the
     * separate dialog built in showDeleteDialog.
     */
    @Override
    public void onButtonClickListener(int id, TipsDialog tipsDialog) {
        deleteDialog.dismiss();
    }

    class ItemInfo {
        String text;
        int value;
    }

    private int listType = LIST_TYPE_MESSAGE;

    /**
     * Adapter position of the current message; set from the intent, changed by selectPosition and
     * clamped to the last index after a delete.
     */
    private int messagePosition = 0;

    /**
     * Local mute state, flipped on each mute click without asking the player, and passed as the
     * checked state of the mute icon in every updateControlBar call.
     */
    private boolean isMuted = false;

    /**
     * True until the first onResume. Before that, bindViews shows zeroed time labels, and the
     * first start operation passes 1 as its fourth argument instead of -1.
     */
    private boolean isFirstResume = true;

    /**
     * Starts the screen for a regular login, storing the arguments as intent extras. The playback
     * time is in milliseconds: initPlayer divides it by 1000 for playbackTime and keeps it
     * unchanged for playbackTimeMs.
     */
    public static void launch(Context context, long[] deviceIds, int[] channelIds, long playbackTime, int listType,
            boolean isPlayback, boolean supportCloudStorage, VideoConfigureBean videoConfig, DstInfoBean dstInfo,
            DeviceBeanForMessageSelect deviceInfo, int messageType, int position, MessageBean messageBean,
            long[] filterDateRange, int[] filterTypes, int[] filterSubtypes) {
        Intent intent = new Intent(context, PlaybackQuickActivity.class);
        intent.putExtra("extra_device_id", deviceIds);
        intent.putExtra("extra_channel_id", channelIds);
        intent.putExtra("extra_playback_time", playbackTime);
        intent.putExtra("extra_list_type", listType);
        intent.putExtra("extra_is_playback", isPlayback);
        intent.putExtra("extra_support_cloud_storage", supportCloudStorage);
        intent.putExtra("extra_video_config", videoConfig);
        intent.putExtra("extra_playback_dst_info", dstInfo);
        intent.putExtra("message_device_info", deviceInfo);
        intent.putExtra("message_type", messageType);
        intent.putExtra("message_position_in_viewpager", position);
        intent.putExtra("message_event_info", messageBean);
        intent.putExtra("message_filter_date_range", filterDateRange);
        intent.putExtra("message_filter_type", filterTypes);
        intent.putExtra("message_filter_subtype", filterSubtypes);
        context.startActivity(intent);
    }

    /**
     * Same extras as launch, except that the device info is replaced by the source-id-to-device
     * map, which initPlayer reads only when a VMS session is active. The map is cast to
     * Serializable, so the map passed in must be serializable for the intent to carry it.
     */
    public static void launchForVms(Context context, long[] deviceIds, int[] channelIds, long playbackTime, int listType,
            boolean isPlayback, boolean supportCloudStorage, VideoConfigureBean videoConfig, DstInfoBean dstInfo,
            Map<Long, Long> sourceIdToDeviceId, int messageType, int position, MessageBean messageBean,
            long[] filterDateRange, int[] filterTypes, int[] filterSubtypes) {
        Intent intent = new Intent(context, PlaybackQuickActivity.class);
        intent.putExtra("extra_device_id", deviceIds);
        intent.putExtra("extra_channel_id", channelIds);
        intent.putExtra("extra_playback_time", playbackTime);
        intent.putExtra("extra_list_type", listType);
        intent.putExtra("extra_is_playback", isPlayback);
        intent.putExtra("extra_support_cloud_storage", supportCloudStorage);
        intent.putExtra("extra_video_config", videoConfig);
        intent.putExtra("extra_playback_dst_info", dstInfo);
        intent.putExtra("extra_vms_message_sourceid_map_device_id", (Serializable) sourceIdToDeviceId);
        intent.putExtra("message_type", messageType);
        intent.putExtra("message_position_in_viewpager", position);
        intent.putExtra("message_event_info", messageBean);
        intent.putExtra("message_filter_date_range", filterDateRange);
        intent.putExtra("message_filter_type", filterTypes);
        intent.putExtra("message_filter_subtype", filterSubtypes);
        context.startActivity(intent);
    }

    @Override
    protected void onResume() {
        // The value from before recomputation is kept: super.onResume sees playbackTime reset to
        // the message time, while the start operation below uses the earlier value for playback
        // messages.
        long playbackTimeBackup = playbackTime;
        long msgTs = currentMessage.getDevTime();
        TimezoneInfoBean timezoneInfoBean = appContext.devGetTimezoneInfo(deviceBean.getDeviceID(), 0, -1);
        // getOffset is in seconds and is applied only when both the zone id and the time zone are
        // set. Example: a device time of 1,700,000,000,000 ms with offset 3600 gives playbackTime
        // 1,700,003,600 seconds.
        long msgTimeStampOffset = !TextUtils.isEmpty(timezoneInfoBean.getZoneId()) && !TextUtils.isEmpty(timezoneInfoBean.getTimeZone())
                ? timezoneInfoBean.getOffset() * 1000L : 0L;
        playbackTime = (msgTs + msgTimeStampOffset) / 1000L;

        super.onResume();

        // Non-playback messages start with -1 instead of a time. Operation 4 takes the start time
        // as its last argument, as it does in refreshCurrentMessage and onPlaybackTimeChanged.
        long startTime = !isPlaybackMessage ? -1L : playbackTimeBackup;
        if (isFirstResume){
            windowController.doOperation(new int[] {getSelectedWindow()}, 4, 1, 1, startTime);
            isFirstResume = false;
        } else {
            windowController.doOperation(new int[] {getSelectedWindow()}, 4, 1, -1, startTime);
        }
    }

    @Override
    protected void onStop() {
        // Keeps the first saved position: if one is already pending, stopping does not overwrite
        // it.
        if(!isPlayTimeSaved) {
            isPlayTimeSaved = true;
            savedPlayTime = playbackTime;
        }
        super.onStop();
    }


    @Override
    protected boolean isStatusBarDarkFont() {
        return true;
    }

    @Override
    protected boolean shouldFitSystemWindows() {
        return true;
    }

    @Override
    protected void onDestroy() {
        // The controller comes from the application context and is shared, so its playback type is
        // reset and the selected window stopped before this screen goes away.
        windowController.setPlaybackType(0);
        seekListener.onStopRequested(new int[]{getSelectedWindow()});
        appContext.unregisterEventListener(eventHandler);
        // Stops the thumbnail thread started in initPlayer.
        thumbnailLoader.interrupt();
        super.onDestroy();
    }

    /**
     * Dims the two navigation labels to 24% opacity and makes their containers unclickable;
     * refreshCurrentMessage undoes this with resetViewAlpha when a VMS device is online.
     */
    private void disableGotoViews() {
        dimViews((TextView) findViewById(R.id.message_detail_goto_preview_tv), (TextView) findViewById(R.id.message_detail_goto_playback_tv));
        gotoPlaybackView.setClickable(false);
        gotoPreviewView.setClickable(false);
    }

    /**
     * Header row for the message strip, installed by updateEmptyState when the first message
     * exists; its bind step does nothing.
     */
    private ViewProducer emptyViewProducer = new ViewProducer() {
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.listitem_message_device_header, parent, false);
            view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            return new ViewProducer.DefaultHeaderViewHolder(view);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder) {
        }
    };

    @Override
    public int getLayoutId() {
        return R.layout.activity_playback_quick;
    }

    @Override
    protected boolean isTimeRelative() {
        return true;
    }

    /**
     * Opens full playback for the selected window's device with window switching, sharing and
     * settings turned off, locked to a single page, and with speed control only if the device
     * supports playback scaling. A channel of -1 is sent as 0, and -1 is passed as the start time.
     */
    private void gotoPlayback() {
        int currentWindow = getSelectedWindow();
        int channelId = windowController.getChannelId(currentWindow);
        VideoConfigureBean videoConfigureBean = new VideoConfigureBean();
        videoConfigureBean.setSupportSwitchWindowNum(false);
        videoConfigureBean.setSupportShare(false);
        videoConfigureBean.setSupportSetting(false);
        videoConfigureBean.setLockInSinglePage(true);
        videoConfigureBean.setSupportSpeed(windowController.isDeviceSupportPlaybackScale(currentWindow));
        videoConfigureBroadcast.setDefaultSingleWindow(isSingleWindow);
        PlaybackEventActivity.launchPlayback(this, new long[]{windowController.getDeviceId(currentWindow)},
                new int[]{channelId == -1 ? 0 : channelId}, -1L, videoListType,
                true, videoConfigureBean, videoConfigureBroadcast, isLandscape(), windowController.isDeviceSupportFisheye(currentWindow));
    }

    /**
     * Uses the fisheye install style stored for the selected device as the default tab; onClick
     * also passes it to the record download screen.
     */
    @Override
    protected  int getDefaultTabIndex(){
        return appContext.AppConfigGetFishEyeIPCInstallStyle(windowController.getDeviceId(getSelectedWindow()));
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        orientationListener.enable();
    }

    @Override
    public void onClick(View view) {
        int currentWindow = getSelectedWindow();
        switch (view.getId()) {
            case R.id.message_detail_goto_playback:
                gotoPlayback();
                break;
            case R.id.message_detail_goto_preview:
                VideoConfigureBean videoConfigureBean = new VideoConfigureBean();
                videoConfigureBean.setSupportSwitchWindowNum(false);
                videoConfigureBean.setSupportShare(false);
                videoConfigureBean.setLockInSinglePage(true);
                videoConfigureBean.setUpdateDatabase(false);
                // Stores 0 under last_preview_list_type in the last_list_type_sp preferences
                // before preview opens; apply writes it asynchronously.
                SharedPreferences.Editor editor = getSharedPreferences("last_list_type_sp", Context.MODE_PRIVATE).edit();
                editor.putInt("last_preview_list_type", 0);
                editor.apply();
                // Preview opens on the current device and the first channel id, at window and page
                // 0.
                PreviewActivity.startPreview(this, new long[]{deviceBean.getDeviceID()}, new int[]{channelIds[0]}, 0, 0, videoConfigureBean);
                break;
            case R.id.message_detail_save_iv:
                VideoConfigureBean videoConfigurePreviewBean = (VideoConfigureBean) getIntent().getParcelableExtra("extra_preview_config");
                // Passes the clip start and the selected window's current fisheye mode to the
                // download screen.
                RecordDownloadActivity.launchFromMessage(this, windowController.getDeviceId(getSelectedWindow()), windowController.getChannelId(getSelectedWindow()),
                                                         videoListType, playbackStartTime, getDefaultTabIndex(), windowController.getPlayerStatus(getSelectedWindow(), false, false).fishEyeMode, videoConfigureBroadcast, videoConfigurePreviewBean, true);
                break;
            case R.id.playback_quick_play_iv:{
                // Captures the position before toggling play so onPlayerStatusUpdated can seek
                // back to it after the stream reloads.
                if(!isPlayTimeSaved) {
                    isPlayTimeSaved = true;
                    savedPlayTime = playbackTime;
                }
                seekListener.onPlayToggled(currentWindow);
                break;
            }
            case R.id.playback_quick_orientation_iv:
                seekListener.onOrientationToggled();
                break;
            case R.id.playback_quick_record_iv:
            case R.id.feature_controller_record_iv_land:
                seekListener.onRecordClicked(currentWindow);
                break;
            case R.id.playback_quick_snapshot_iv:
            case R.id.feature_controller_snapshot_iv_land:
                seekListener.onSnapshotRequested(currentWindow);
                break;
            case R.id.message_playback_mute:
                seekListener.onMuteClicked(currentWindow);
                // Flipped locally after the mute request; the next control bar update shows it as
                // the mute icon's checked state.
                isMuted = !isMuted;
                break;
            case R.id.message_detail_delete_iv:
                // showDeleteDialog captures messagePosition when the dialog opens, so the delete
                // targets the item that was current at that moment.
                showDeleteDialog(messagePosition);
                break;
            default:
                break;
        }
    }

    /**
     * Routes app events by id: the snapshot thumb download (param0 5 shows the cached thumb, 6
     * shows the error in param1), then the pending delete, and anything else is tried as an
     * image-load result for a visible row.
     */
    class PlaybackEventHandler extends VideoActivity.AppEventReceiver {
        PlaybackEventHandler() {
            super();
        }

        @Override
        public void onEventMainThread(IPCAppEvent.AppEvent event) {
            // The base receiver handles every event first, before the routing below.
            super.onEventMainThread(event);
            if (event.id == thumbDownloadReqId) {
                if (event.param0 == 5) {
                    showSnapshotThumb(true, appContext.downloaderGetCachedVideoThumb(thumbDownloadId));
                } else if (event.param0 == 6) {
                    showWarningToast(appContext.getErrorMessage(event.param1));
                }
            } else if (deleteRequestId == event.id) {
                handleDeleteEvent(event);
            } else {
                handleImageLoadEvent(event);
            }
        }
    }

    @Override
    protected IPCAppEvent.AppEventHandler createEventHandler() {
        // Kept in eventHandler so onDestroy unregisters the same instance.
        eventHandler = new PlaybackEventHandler();
        return eventHandler;
    }

    @Override
    public void bindViews() {
        findViewById(android.R.id.content).setBackgroundResource(R.color.main_activity_tab_container_bg);
        flowLayout = findViewById(R.id.playback_quick_flow_layout);
        flowSizeTv = (TextView) findViewById(R.id.playback_quick_flow_size_tv);
        flowSizeTv.setShadowLayer(2.0F, getResources().getDimension(R.dimen.text_shadow_x_offset), getResources().getDimension(R.dimen.text_shadow_y_offset),
                getResources().getColor(R.color.black_54));
        IpcCommonUtils.showDataFlow(flowSizeTv, PlaybackQuickActivity.this,
                windowController.getDataReceivedSpeed(), windowController.getDataReceived());
        titleBar = (TitleBar) findViewById(R.id.playback_quick_title_bar);
        // In landscape the back arrow toggles orientation to leave full screen instead of
        // finishing the screen; only the portrait branch sets the title here.
        if (isLandscape()) {
            titleBar.setBackgroundColor(getResources().getColor(R.color.transparent));
            titleBar.setLeftImage(R.drawable.selector_titlebar_back_dark, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    seekListener.onOrientationToggled();
                }
            }).getRightImage().setVisibility(8);
        } else {
            titleBar.setBackgroundColor(getResources().getColor(R.color.white));
            updateTitle();
            titleBar.setLeftImage(R.drawable.selector_titlebar_back_light, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    finish();
                }
            }).getRightImage().setVisibility(8);
        }
        // 8 is View.GONE, so the motor and audio buttons are hidden on this screen.
        ViewUtils.setVisibilities(8, findViewById(R.id.feature_controller_motor_iv_land),
                findViewById(R.id.feature_controller_audio_iv_land));

        ViewUtils.setOnClickListeners(PlaybackQuickActivity.this,findViewById(R.id.playback_quick_record_iv),
                        findViewById(R.id.playback_quick_snapshot_iv),findViewById(R.id.feature_controller_snapshot_iv_land),
                            findViewById(R.id.feature_controller_record_iv_land));
        orientationCheckBox = (TPSettingCheckBox) findViewById(R.id.playback_quick_orientation_iv);
        // recordCheck holds the play toggle, loopCheck the record toggle and playButton the
        // snapshot image; updateControlBar relies on this mapping.
        recordCheck = (TPSettingCheckBox) findViewById(R.id.playback_quick_play_iv);
        recordCheck.setStateDrawables(R.drawable.selector_tabbar_play_light, R.drawable.message_playback_tabbar_play_on, 0);

        ViewUtils.setOnClickListeners(PlaybackQuickActivity.this,orientationCheckBox, recordCheck);
        // The record toggle comes from the landscape or the portrait control set, depending on
        // orientation.
        if(isLandscape()){
            loopCheck = (TPSettingCheckBox) findViewById(R.id.feature_controller_record_iv_land);
        }else {
            loopCheck = (TPSettingCheckBox) findViewById(R.id.playback_quick_record_iv);
        }
        playButton = (ImageView) findViewById(R.id.playback_quick_snapshot_iv);

        ViewUtils.setOnClickListeners(PlaybackQuickActivity.this,loopCheck, playButton);

        muteCheckBox = (TPSettingCheckBox) findViewById(R.id.message_playback_mute);
        muteCheckBox.setStateDrawables(R.drawable.tabbar_sound_light, R.drawable.tabbar_mute_light, 0);
        ViewUtils.setOnClickListeners(PlaybackQuickActivity.this,muteCheckBox);
        titleBar = (TitleBar) findViewById(R.id.playback_quick_title_bar);
        playerBar = findViewById(R.id.playback_quick_player_bar);
        bottomBar = findViewById(R.id.playback_quick_bottom_bar);
        featureBar = findViewById(R.id.playback_quick_feature_bar);
        scheduleHideTopBar();

        matrixImageView = (MessageMatrixImageView) findViewById(R.id.playback_quick_matrix_iv);
        matrixImageView.setMessageDetailSingleTapListener(this);
        currentTimeView = (TextView) findViewById(R.id.playback_quick_start_time_tv);
        totalTimeView = (TextView) findViewById(R.id.playback_quick_end_time_tv);
        progressBar = (SeekBar) findViewById(R.id.playback_quick_seek_bar);
        progressBar.setOnSeekBarChangeListener(this);
        // The bar runs from 0 to 100; updateProgressBar takes milliseconds, hence the factor of
        // 1000.
        progressBar.setMax(100);
        updateProgressBar(playbackTime * 1000L);

        // Before the first resume, or while no end time is known, both labels show a zero time
        // instead of a range.
        if (isFirstResume || (playbackEndTime == 0)) {
            ViewUtils.setTextIfPresent(currentTimeView, timeFormat.format(0L));
            ViewUtils.setTextIfPresent(totalTimeView, timeFormat.format(0L));
        } else {
            updateTimeLabels(playbackTime);
        }
        snapshotPictureIv = (ImageView) findViewById(R.id.snapshot_picture_iv);
        snapshotPictureIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlbumActivity.start(PlaybackQuickActivity.this);

                PlaybackQuickActivity.this.snapshotPictureIv.setVisibility(View.GONE);
                PlaybackQuickActivity.this.snapshotTipsLayout.setVisibility(View.GONE);
            }
        });
        snapshotTipsLayout = findViewById(R.id.snapshot_tips_layout);
        snapshotTipsTv = (TextView) findViewById(R.id.snapshot_tips_tv);
        String tab = getString(R.string.main_tab_mine);
        String mine = getString(R.string.account_mine_my_photo);
        // The tip text names the tab and the photo item that lead to saved snapshots; tapping
        // either the thumbnail or the tip opens the album and hides both.
        snapshotTipsTv.setText(getString(R.string.snapshot_first_time_location_tip, tab, mine));
        snapshotTipsToMemoryTv = findViewById(R.id.snapshot_tips_to_memory_tv);
        snapshotTipsToMemoryTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlbumActivity.start(PlaybackQuickActivity.this);
                PlaybackQuickActivity.this.snapshotPictureIv.setVisibility(View.GONE);
                PlaybackQuickActivity.this.snapshotTipsLayout.setVisibility(View.GONE);
            }
        });

        videoPager = (VideoPager) findViewById(R.id.playback_quick_video_pager);
        videoPager.setBackgroundColor(getResources().getColor(R.color.white));
        // In portrait the pager measure type depends on the device: 3 for fisheye devices, 2
        // otherwise.
        if (!isLandscape()) {
            if (windowController.isDeviceSupportFisheye(getSelectedWindow())) {
                videoPager.setMeasureType(3);
            } else {
                videoPager.setMeasureType(2);
            }
        }
        setupPageListeners(1, 1, 1);

        // Built only when absent, so repeated binding keeps the same dialog.
        if (deleteDialog == null) {
            deleteDialog = TipsDialog.newInstance(getResources().getString(R.string.message_detail_delete_from_device), "", true, true)
                    .setButtonText(1, getString(R.string.common_cancel))
                    .setButtonText(2, getString(R.string.common_delete))
                    .setButtonClickListener(this);
        }
        messageRecyclerView = (RecyclerView) findViewById(R.id.message_device_message_lv);
        // Horizontal strip; the scroll listener below tracks which rows are on screen.
        layoutManager = new WrappedLinearLayoutManager(this);
        layoutManager.setOrientation(RecyclerView.HORIZONTAL);
        messageRecyclerView.setLayoutManager(layoutManager);
        messageRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                switch (newState) {
                    case RecyclerView.SCROLL_STATE_IDLE:
                        isScrolling = false;
                        //滑动停止时判断哪些item在可见范围内,刷新UI
                        updateSelectedPositions();
                        break;
                    // Dragging and settling are both treated as scrolling; the visible items are
                    // recorded so the idle pass loads only the ones that came into view.
                    case RecyclerView.SCROLL_STATE_DRAGGING:
                        // fall through
                    case RecyclerView.SCROLL_STATE_SETTLING:
                        isScrolling = true;
                        //记录可见item列表
                        recordVisibleItems();
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Runs on every scroll step as well, so rows that leave the screen are dropped
                // while the list moves.
                recordVisibleItems();
            }
        });
        // The adapter gets the thumbnail queue, the starting selection, the selected device's
        // timezone and messageList.
        eventAdapter = new MessagePlaybackEventAdapter(this, thumbnailQueue, messagePosition, appContext.devGetTimezoneInfo(windowController.getDeviceId(getSelectedWindow()), 0, -1), messageList);
        // In VMS the device can change per message (see refreshCurrentMessage), so no single
        // device is bound to the adapter.
        if (!AppLoginInfo.getInstance().isVmsLoggedIn()) {
            eventAdapter.setDevice(deviceBean, channelIndex);
        }
        messageRecyclerView.setAdapter(eventAdapter);
        // Puts the current message at the start of the visible strip.
        layoutManager.scrollToPositionWithOffset(messagePosition, 0);
        layoutManager.setStackFromEnd(false);

        // The info panel and its buttons are looked up only in portrait, and showMessageInfo skips
        // its text in landscape to match.
        if (!isLandscape()) {
            gotoPlaybackView = findViewById(R.id.message_detail_goto_playback);
            gotoPlaybackView.setOnClickListener(this);
            gotoPreviewView = findViewById(R.id.message_detail_goto_preview);
            gotoPreviewView.setOnClickListener(this);
            deleteView = findViewById(R.id.message_detail_delete_iv);
            deleteView.setOnClickListener(this);
            // An offline device dims preview and playback; in VMS an inactive license dims them
            // too, and the delete button is always hidden.
            if (!deviceBean.isOnline()) {
                disableGotoViews();
            }
            if (AppLoginInfo.getInstance().isVmsLoggedIn()) {
                if (deviceBean.isLicenseNotActive()) {
                    disableGotoViews();
                }
                deleteView.setVisibility(View.GONE);
            }
            msgTypeText = (TextView) findViewById(R.id.message_detail_msg_type_tv);
            msgDateText = (TextView) findViewById(R.id.message_detail_msg_date_tv);
            msgSubTitleText = (TextView) findViewById(R.id.message_detail_msg_sub_title_tv);
            deviceNameText = (TextView) findViewById(R.id.message_detail_device_name_tv);
            messageTypeIcon = (ImageView) findViewById(R.id.message_detail_msg_type_iv);
            saveCheckBox = (TPSettingCheckBox) findViewById(R.id.message_detail_save_iv);
            saveCheckBox.setOnClickListener(this);
        }

        // Fills the info panel for the starting item.
        showMessageInfo(messagePosition);
    }

    /**
     * Asks for confirmation, then sends the delete. Call records are deleted by their timestamp;
     * messages are first marked selected at position, and then every selected message on the
     * channel is deleted. A positive request id shows a loading dialog and waits for
     * handleDeleteEvent; any other value is an error code shown as a toast.
     */
    private void showDeleteDialog(final int position) {
        if (!deleteDialog.isVisible()) {
            TipsDialog.newInstance(getResources().getString(R.string.message_detail_delete_from_device), "", true, true)
                    .setButtonText(1, getResources().getString(R.string.common_cancel))
                    .setButtonText(2, getResources().getString(R.string.common_delete))
                    .setButtonClickListener(new TipsDialog.ButtonClickListener() {
                        @Override
                        public void onButtonClickListener(int id, TipsDialog tipsDialog) {
                            // Button 1 is cancel and button 2 is delete, matching the texts set
                            // above.
                            if (id == 1) {
                                tipsDialog.dismiss();
                            } else if (id == 2) {
                                if (listType == LIST_TYPE_CALL_RECORD) {
                                    deleteRequestId = appContext.cloudReqDeleteRingHistoryList(
                                            deviceBean.getCloudDeviceID(), channelIndex == -1 ? 0 : channelIndex, 1,
                                                    new long[]{callRecord.getTimeStamp()});
                                } else {
                                    appContext.msgSetSelect(deviceBean.getCloudDeviceID(), position, 1, channelIndex);
                                    deleteRequestId = appContext.msgReqDeleteSelectedMessages(deviceBean.getCloudDeviceID(), channelIndex);
                                }
                                if (deleteRequestId > 0) {
                                    showLoadingDialog(getResources().getString(R.string.message_detail_deleting));
                                } else {
                                    showWarningToast(appContext.getErrorMessage(deleteRequestId));
                                }
                                tipsDialog.dismiss();
                            }
                        }
                    }).show(getSupportFragmentManager(), TAG);
        }
    }

    private void resetViewAlpha(TextView view) {
        view.setAlpha(1.0F);
    }

    /**
     * Uses 0.24 opacity, the same dim level used for the navigation labels.
     */
    private void dimViews(TextView... views) {
        for (TextView view : views) {
            view.setAlpha((float) 0.24);
        }
    }

    /**
     * param0 0 means success; any other value shows the error in param1. A call record delete
     * closes the screen once the ring history is empty. A message delete refreshes the snapshot on
     * a worker, then on the UI thread reloads the list and removes the old row.
     */
    private void handleDeleteEvent(IPCAppEvent.AppEvent event) {
        if (event.param0 == 0) {
            if (listType == LIST_TYPE_CALL_RECORD) {
                hideLoadingDialog();
                if (appContext.cloudGetRingHistoryList().isEmpty()) {
                    finish();
                }
                return;
            }
            snapshotManager.execute(new Runnable() {
                @Override
                public void run() {
                    // The filter date range is converted to day start times before the snapshot is
                    // rebuilt with the same filters.
                    long[] todayStartTimes = IpcCommonUtils.toDayStartMillis(filterDateRange);
                    appContext.msgSnapshot(deviceBean.getCloudDeviceID(),
                            filterTypes, filterSubtypes, todayStartTimes, channelIndex);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // An empty list closes the screen; after that, a destroyed activity
                            // skips the UI update.
                            if (appContext.msgGetNumOfMessageInfo(deviceBean.getCloudDeviceID(), channelIndex) == 0) {
                                finish();
                                return;
                            }
                            if (isDestroyed()) {
                                return;
                            }
                            hideLoadingDialog();
                            // Example: deleting the last of five items at position 4 gives
                            // lastIndex 3, so messagePosition becomes 3 while row 4 is the one
                            // removed.
                            int originMessagePosition = messagePosition;
                            int lastIndex = appContext.msgGetNumOfMessageInfo(deviceBean.getCloudDeviceID(), channelIndex) - 1;
                            if (messagePosition > lastIndex) {
                                messagePosition = lastIndex;
                            }
                            // Cleared and refilled in place, keeping the list object passed to the
                            // adapter in bindViews.
                            messageList.clear();
                            messageList.addAll(appContext.msgGetMessageAll(deviceBean.getCloudDeviceID(), channelIndex));
                            removeItemAt(originMessagePosition);
                            refreshCurrentMessage();
                        }
                    });
                }
            });
        } else {
            hideLoadingDialog();
            showWarningToast(appContext.getErrorMessage(event.param1));
        }
    }

    /**
     * Matches the event id against the image request id tagged on each visible row. On a match,
     * param0 0 reads the file name from the event buffer and marks the row loaded, passing lparam
     * 1 as a flag; any other param0 shows a load failure with param1.
     */
    private void handleImageLoadEvent(IPCAppEvent.AppEvent event) {
        // count is the number of visible rows; the children are read by index from 0 to count - 1.
        int count = layoutManager.findLastVisibleItemPosition() - layoutManager.findFirstVisibleItemPosition() + 1;
        for (int i = 0; i < count; i++) {
            View childView = messageRecyclerView.getChildAt(i);
            // the image request id is kept as a view tag
            int messageId;
            // A row with no tag gets 0, so only an event id of 0 would match it.
            if (childView.getTag(67108863) != null) {
                messageId = (Integer) childView.getTag(67108863);
            } else {
                messageId = 0;
            }
            if (event.id == messageId) {
                Logger.info(TAG, "onImageLoadComplete: requestId = " + messageId + "; event.param0 = " + event.param0 + ", lparm: " + event.lparam);
                MessagePlaybackEventAdapter.MessageEventViewHolder holder = (MessagePlaybackEventAdapter.MessageEventViewHolder) messageRecyclerView.getChildViewHolder(childView);
                int error = event.param0;
                if (error == 0) {
                    // The buffer is decoded with the platform default charset.
                    String fileName = new String(event.buffer);
                    eventAdapter.showLoadSuccess(holder, fileName, event.lparam == 1L);
                } else {
                    eventAdapter.showLoadFail(holder, error, event.param1);
                }
            }
        }
    }

    /**
     * A retry restarts the current message from its own time and shows the top bar.
     */
    @Override
    public void onRetryClick(final VideoCellView cell) {
        refreshCurrentMessage();
        showTopBar();
    }

    /**
     * After status 7 the controller is fetched again and reconfigured, and playback restarts from
     * the message time. Otherwise operation 2 resumes in place if the position is still before the
     * end. Example: playbackTime 1000 with end 1030 resumes; at 1030 it restarts. While the end is
     * still 0, the comparison fails and it restarts.
     */
    @Override
    public void onPlayClick(VideoCellView cell) {
        boolean needRestart;
        if (lastWindowStatus == 7) {
            windowController = IPCApplication.instance.getAppContext().getPlaybackWindowController();
            refreshPlayerConfig();
            if (isPlaybackMode) {
                windowController.setPlaybackType(2);
            } else {
                windowController.setPlaybackType(16);
            }
            windowController.setSelectedWindow(0);
            needRestart = true;
        } else {
            needRestart = false;
        }
        if (!needRestart && playbackTime < playbackEndTime) {
            windowController.doOperation(new int[]{getSelectedWindow()}, 2);
        } else {
            currentMessage = eventAdapter.getMessage(messagePosition);
            long messageTime = currentMessage.getDevTime();
            TimezoneInfoBean timezoneInfoBean = appContext.devGetTimezoneInfo(deviceBean.getDeviceID(), 0, -1);
            // Adds the device offset in milliseconds to the message time in milliseconds;
            // operation 4 then gets the result in seconds.
            long messageTimeMs = messageTime + (!TextUtils.isEmpty(timezoneInfoBean.getZoneId()) && !TextUtils.isEmpty(timezoneInfoBean.getTimeZone())
                    ? timezoneInfoBean.getOffset() * 1000L : 0L);
            windowController.doOperation(new int[]{getSelectedWindow()}, 4, -1, -1, messageTimeMs / 1000L);
        }
    }

    /**
     * Switches playback to the message at messagePosition: resets the progress bar, updates the
     * title and info, and starts the window at the message's time. It returns early if the adapter
     * has no message there.
     */
    private void refreshCurrentMessage() {
        progressBar.setProgress(0);
        MessageBean messageBean = eventAdapter.getMessage(messagePosition);
        if (messageBean == null) {
            return;
        }
        // In VMS, a message from another source switches device, channel and player config, and
        // re-enables or dims the navigation buttons according to the new device's online state.
        if (AppLoginInfo.getInstance().isVmsLoggedIn()) {
            if (messageBean.messageSourceId != currentMessage.messageSourceId) {
                currentMessage = messageBean;
                // onItemClick selects only items whose source id has an entry in this map.
                long deviceId = sourceIdToDeviceId.get(messageBean.messageSourceId);
                deviceIds = new long[]{deviceId};
                channelIndex = currentMessage.channelNum;
                channelIds = new int[]{channelIndex};
                deviceBean = appContext.devGetDeviceBeanById(deviceId, videoListType, -1);
                refreshPlayerConfig();
                if (deviceBean.isOnline()) {
                    resetViewAlpha((TextView) findViewById(R.id.message_detail_goto_preview_tv));
                    resetViewAlpha((TextView) findViewById(R.id.message_detail_goto_playback_tv));
                    gotoPlaybackView.setClickable(true);
                    gotoPreviewView.setClickable(true);
                } else {
                    disableGotoViews();
                }
            }
        }
        currentMessage = messageBean;
        updateTitle();
        showMessageInfo(messagePosition);
        // Non-type-1 messages have no clip: the labels read zero, playbackTime becomes -1 with
        // start and end 0, and operation 4 is sent with -1 as the start time.
        if (currentMessage.messageType != 1) {
            isPlaybackMessage = false;
            ViewUtils.setTextIfPresent(currentTimeView, timeFormat.format(0L));
            ViewUtils.setTextIfPresent(totalTimeView, timeFormat.format(0L));
            playbackTime = -1L;
            playbackStartTime = 0L;
            playbackEndTime = 0L;
            windowController.doOperation(new int[]{getSelectedWindow()}, 4, 1, 1, playbackTime);
            return;
        } else {
            isPlaybackMessage = true;
            long messageTime = currentMessage.getDevTime();
            TimezoneInfoBean timezoneInfoBean = appContext.devGetTimezoneInfo(deviceBean.getDeviceID(), 0, -1);
            // Example: device time 1,700,000,000,000 ms with offset 3600 gives messageTimeMs
            // 1,700,003,600,000 and playbackTime 1,700,003,600.
            long timeOffset = TextUtils.isEmpty(timezoneInfoBean.getZoneId()) || TextUtils.isEmpty(timezoneInfoBean.getTimeZone())
                    ? 0 : (timezoneInfoBean.getOffset() * 1000L);
            long messageTimeMs = messageTime + timeOffset;
            playbackTime = messageTimeMs / 1000L;
            // Compares the shifted time with the raw device time by day number; an offset that
            // moves the time across midnight rebuilds the player config. Example: raw 86,000 s
            // plus 3600 gives 89,600, which is on the next day.
            boolean isSameDay = isSameDay(playbackTime, currentMessage.getDevTime() / 1000L);

            playbackStartTime = playbackTime;
            // The end stays unknown until the controller reports event times through
            // handleStatusChangeModules or onPlayerStatusUpdated.
            playbackEndTime = 0;
            playbackTimeMs = playbackTime * 1000L;

            windowController = IPCApplication.instance.getAppContext().getPlaybackWindowController();
            if (lastWindowStatus == 7 || lastWindowStatus == 5
             || !isSameDay) {
                refreshPlayerConfig();
            }
            ViewUtils.setTextIfPresent(currentTimeView, timeFormat.format(0L));
            ViewUtils.setTextIfPresent(totalTimeView, timeFormat.format(0L));
            if (isPlaybackMode) {
                windowController.setPlaybackType(2);
            } else {
                windowController.setPlaybackType(16);
            }
            windowController.setSelectedWindow(0);
            getCurrentCellView().setLoadingWithVideoView(false);
            // Clears any pending saved position so the new message is not sought back to an old
            // time.
            isPlayTimeSaved = false;
            windowController.doOperation(new int[]{getSelectedWindow()}, 4, 1, 1, playbackTime);
        }
    }

    /**
     * Removes the deleted row, then marks messagePosition, already clamped, as selected and
     * redraws it.
     */
    private void removeItemAt(int index) {
        eventAdapter.notifyItemRemoved(index);
        eventAdapter.setSelectedPosition(messagePosition);
        eventAdapter.notifyItemChanged(messagePosition);
    }

    /**
     * The old row is notified before messagePosition changes and the new row after, so both redraw
     * their selection state.
     */
    private void selectPosition(int position) {
        eventAdapter.setSelectedPosition(position);
        eventAdapter.notifyItemChanged(messagePosition);
        messagePosition = position;
        eventAdapter.notifyItemChanged(messagePosition);
    }

    /**
     * Checks run in order: a missing message does nothing; a row whose load failed is retried
     * instead of selected; tapping the current item does nothing; in VMS, an item whose source has
     * no device entry shows a warning.
     */
    @Override
    public void onItemClick(MessagePlaybackEventAdapter.MessageEventViewHolder holder, int position) {
        MessageBean messageBean = eventAdapter.getMessage(position);
        if (messageBean == null) {
            return;
        }
        if (eventAdapter.retryFailedLoad(holder, messageBean)) {
            return;
        }
        if (messagePosition == position) {
            return;
        }
        if (AppLoginInfo.getInstance().isVmsLoggedIn() && !sourceIdToDeviceId.containsKey(eventAdapter.getMessage(position).messageSourceId)) {
            showWarningToast(getString(R.string.vms_message_fail_to_get_device_info));
            return;
        }
        selectPosition(position);
        refreshCurrentMessage();
    }

    /** This screen offers no action on a long press; the row keeps its selection. */
    @Override
    public void onItemLongClick(int position, View view, int x, int y) {
    }

    /**
     * Reports whether the current message can be played; false for messages whose type is not 1.
     */
    @Override
    public boolean isPlaybackEnabled() {
        return isPlaybackMessage;
    }

    /**
     * Rebuilds the single-window config for the current devices and channels with file type 1 for
     * each device. Playback mode uses the millisecond start time and the other mode the
     * second-based one. It also registers this activity as the controller's listener, so it runs
     * again wherever windowController is fetched anew.
     */
    @Override
    protected void refreshPlayerConfig() {
        int[] fileTypes = new int[deviceIds.length];
        for (int i = 0; i < deviceIds.length; i++) {
            fileTypes[i] = 1;
        }
        if (isPlaybackMode) {
            windowController.setPlaybackType(2);
        } else {
            windowController.setPlaybackType(16);
        }
        long time = isPlaybackMode ? playbackTimeMs : playbackTime;
        windowController.updateSingleWindowConfig(deviceIds.length, videoListType, deviceIds,
                channelIds, fileTypes, time, 0, mPlayMode, false);
        windowController.setWindowControllerListener(this);
    }

    /**
     * Returns end minus start in seconds, cast to int; while the end is still 0 this is -start.
     */
    @Override
    protected int getTimelineDuration() {
        return (int)(playbackEndTime - playbackStartTime);
    }

    /**
     * The saved state stores seconds and the intent stores milliseconds, so each branch derives
     * playbackTime and playbackTimeMs differently. Example: an intent value of 1,700,000,000,000
     * gives playbackTime 1,700,000,000 and leaves playbackTimeMs at 1,700,000,000,000.
     */
    @Override
    public void initPlayer(Bundle savedInstanceState) {

        if (savedInstanceState != null) {
            playbackTime = savedInstanceState.getLong("extra_playback_time", -1L);
            playbackTimeMs = savedInstanceState.getLong("extra_playback_time", -1L) * 1000L;

        } else {
            playbackTime = getIntent().getLongExtra("extra_playback_time", -1L) / 1000L;
            playbackTimeMs = getIntent().getLongExtra("extra_playback_time",-1L);
        }
        playbackStartTime = playbackTime;
        playbackEndTime = 0;
        playbackTime = playbackStartTime;

        // Fetched before refreshPlayerConfig, which configures and registers on this controller.
        windowController = IPCApplication.instance.getAppContext().getPlaybackWindowController();

        Logger.debug(TAG, "### deviceID = " + deviceIds[0] + "; channelIds = " + channelIds[0]
                + "; listType = " + videoListType + "; playbackTime = " + playbackTime);

        refreshPlayerConfig();
        if (isPlaybackMode) {
            windowController.setPlaybackType(2);
        } else {
            windowController.setPlaybackType(16);
        }
        windowController.setSelectedWindow(0);
        // The list type is read from "message_type"; call records come from "message_call_record",
        // messages from "message_event_info".
        listType = getIntent().getIntExtra("message_type", LIST_TYPE_MESSAGE);
        if (listType == LIST_TYPE_CALL_RECORD) {
            callRecord = (CallRecordBean) getIntent().getExtras().get("message_call_record");
        } else {
            currentMessage = (MessageBean) getIntent().getExtras().get("message_event_info");
        }
        int minuteOffset = 0;
        // currentMessage is null for call records unless set elsewhere, so it is checked before
        // it is read.
        if (currentMessage != null && currentMessage.getMessageType() != 1) {
            isPlaybackMessage = false;
        }
        // Outside playback mode, the DST offset applies when the playback time falls in the DST
        // period. In the north that period runs from start up to end; in the south it wraps the
        // year, covering times at or after start or before end. Example: north start 100, end 200
        // and time 150 take getDstOffset() / 1000.
        if (!isPlaybackMode) {
            if (dstInfo != null && dstInfo.useDayLightSaving()) {
                if (dstInfo.inNorthern()) {
                    minuteOffset = playbackTime < dstInfo.getStartTime() || playbackTime >= dstInfo.getEndTime() ? 0
                            : dstInfo.getDstOffset() / 1000;
                } else {
                    minuteOffset = playbackTime >= dstInfo.getStartTime() || playbackTime < dstInfo.getEndTime() ? dstInfo.getDstOffset() / 1000
                            : 0;
                }
            }
            updateTimeAxisLoaded(minuteOffset);
        }
        messageList.clear();
        
        // The device and channel are taken from the first entries of the intent arrays.
        deviceBean = appContext.devGetDeviceBeanById(deviceIds[0], videoListType);
        channelIndex = channelIds[0];

        // VMS messages come from the shared MessageListCache; other logins load them by cloud
        // device id and channel.
        if (AppLoginInfo.getInstance().isVmsLoggedIn()) {
            sourceIdToDeviceId = (Map<Long, Long>) getIntent().getSerializableExtra("extra_vms_message_sourceid_map_device_id");
            messageList.addAll(MessageListCache.getInstance().messages);
        } else {
            messageList.addAll(appContext.msgGetMessageAll(deviceBean.getCloudDeviceID(), channelIndex));
        }
        // The queue created here is the one bindViews passes to the adapter, and the loader thread
        // reads from it.
        thumbnailQueue = new UniqueQueue<>();
        thumbnailLoader = new PreviewGifThread(thumbnailQueue, this);
        thumbnailLoader.start();
        messagePosition = getIntent().getExtras().getInt("message_position_in_viewpager");
        isPlayback = getIntent().getExtras().getBoolean("extra_is_playback");
        fragmentCache = new HashMap<Integer, WeakReference<MessageDetailBaseFragment>>();
        filterTypes = getIntent().getExtras().getIntArray("message_filter_type");
        filterSubtypes =  getIntent().getExtras().getIntArray("message_filter_subtype");
        filterDateRange = getIntent().getExtras().getLongArray("message_filter_date_range");
        // A missing date range becomes {-1, -1}, which is passed on to toDayStartMillis after a
        // delete.
        if (filterDateRange == null) {
            filterDateRange = new long[] {-1L, -1L};
        }
    }

    public MessageDetailBaseFragment getMessageDetailFragment(int position) {
        if (fragmentCache.containsKey(position)) {
            return fragmentCache.get(position).get();
        }
        return null;
    }

    @Override
    public boolean isFullScreenEnabled() {
        return true;
    }

    @Override
    @ColorRes
    protected int getStatusBarColorRes() {
        return R.color.white;
    }

    /**
     * Paused: play and snapshot enabled with play unchecked, recording and mute disabled (mute
     * showing isMuted), save and orientation enabled.
     */
    @Override
    public void onChannelPaused(int volume) {
        updateControlBar(new PlaybackFlags(true), new PlaybackFlags(true),
                new PlaybackFlags(false),
        new PlaybackFlags(false, isMuted),
        new PlaybackFlags(true),new PlaybackFlags(true));
    }

    /**
     * Each flag object gives the enabled and checked state of one control. Landscape uses the dark
     * icons and leaves the save button untouched; portrait uses the light ones. The disabled icons
     * for play and mute are picked by the checked state.
     */
    private void updateControlBar(PlaybackFlags playFlags, PlaybackFlags snapshotFlags, PlaybackFlags recordFlags,
            PlaybackFlags muteFlags, PlaybackFlags saveFlags, PlaybackFlags orientationFlags) {
        if (isLandscape()) {
            boolean playEnabled = playFlags.enabled;
            boolean playChecked = playFlags.checked;
            IpcCommonUtils.setCheckBoxState(playEnabled, playChecked,
                    new int[]{playChecked ? R.drawable.tabbar_pause_dark_dis : R.drawable.tabbar_play_dark_dis},
                    new int[]{R.drawable.selector_tabbar_play_dark}, new int[]{R.drawable.tabbar_pause_dark}, recordCheck);
            IpcCommonUtils.setImageState(snapshotFlags.enabled, new int[]{R.drawable.feature_controller_snapshot_dark_dis},
                    new int[]{R.drawable.selector_playback_snapshot_dark}, playButton);
            IpcCommonUtils.setCheckBoxState(recordFlags.enabled, recordFlags.checked, new int[]{R.drawable.feature_controller_record_dark_dis},
                    new int[]{R.drawable.selector_feature_controller_record_dark},
                    new int[]{R.drawable.feature_controller_recording_dark}, loopCheck);
            IpcCommonUtils.setImageState(orientationFlags.enabled, new int[]{R.drawable.message_playback_tabbar_fullscreen_disable},
                    new int[]{R.drawable.message_playback_tabbar_fullscreen_dark}, orientationCheckBox);
            boolean muteEnabled = muteFlags.enabled;
            boolean muteChecked = muteFlags.checked;
            IpcCommonUtils.setCheckBoxState(muteEnabled, muteChecked,
                    new int[]{muteChecked ? R.drawable.tabbar_mute_dark_dis : R.drawable.tabbar_sound_dark_dis},
                    new int[]{R.drawable.tabbar_sound_dark}, new int[]{R.drawable.tabbar_mute_dark}, muteCheckBox);
        } else {
            boolean playEnabled = playFlags.enabled;
            boolean playChecked = playFlags.checked;
            IpcCommonUtils.setCheckBoxState(playEnabled, playChecked,
                    new int[]{playChecked ? R.drawable.tabbar_pause_light_dis : R.drawable.tabbar_play_light_dis},
                    new int[]{R.drawable.selector_tabbar_play_light},
                    new int[]{R.drawable.message_playback_tabbar_play_on}, recordCheck);
            IpcCommonUtils.setImageState(snapshotFlags.enabled, new int[]{R.drawable.feature_controller_snapshot_light_dis},
                    new int[]{R.drawable.message_playback_tabbar_screenshot}, playButton);
            IpcCommonUtils.setCheckBoxState(recordFlags.enabled, recordFlags.checked, new int[]{R.drawable.tabbar_record_dark_dis},
                    new int[]{R.drawable.selector_playback_record_dark}, new int[]{R.drawable.tabbar_recording_dark},
                    loopCheck);
            boolean muteEnabled = muteFlags.enabled;
            boolean muteChecked = muteFlags.checked;
            IpcCommonUtils.setCheckBoxState(muteEnabled, muteChecked,
                    new int[]{muteChecked ? R.drawable.tabbar_mute_light_dis : R.drawable.tabbar_sound_light_dis},
                    new int[]{R.drawable.tabbar_sound_light}, new int[]{R.drawable.tabbar_mute_light}, muteCheckBox);
            IpcCommonUtils.setImageState(saveFlags.enabled, new int[]{R.drawable.message_playback_tabbar_save_gray},
                    new int[]{R.drawable.message_playback_tabbar_save_light}, saveCheckBox);
            IpcCommonUtils.setImageState(orientationFlags.enabled, new int[]{R.drawable.message_playback_tabbar_fullscreen_disable},
                    new int[]{R.drawable.message_playback_tabbar_fullscreen}, orientationCheckBox);
        }
    }

    /**
     * The position argument is used only for call records; messages are read from currentMessage.
     * In portrait, a type-1 message with the single subtype 17 adds the face comment, or a
     * stranger label when the comment is empty, and one containing subtype 24 adds the visitor
     * text.
     */
    private void showMessageInfo(int position) {
        if (listType == LIST_TYPE_CALL_RECORD) {
            showCallRecord(position);
            return;
        }
        StringBuilder msgTitleBuilder = new StringBuilder();
        if (!isLandscape()) {
            msgTitleBuilder.append(IpcCommonUtils.getMessageTypeString(currentMessage.getMessageType(), currentMessage.getMessageSubType(), IPCApplication.instance, currentMessage.getFaceComment()));
            if (currentMessage.getMessageType() == 1 && currentMessage.getMessageSubType().length == 1
                    && IpcCommonUtils.containsSubType(currentMessage.getMessageSubType(), 17)) {
                msgTitleBuilder.append(" ");
                msgTitleBuilder.append(IPCApplication.instance.getString(R.string.message_type_face_detect_comment, currentMessage.getFaceComment().isEmpty() ?
                        IPCApplication.instance.getString(R.string.message_type_stranger) : currentMessage.getFaceComment()));
            } else if (currentMessage.getMessageType() == 1 &&
                    IpcCommonUtils.containsSubType(currentMessage.getMessageSubType(), 24)) {
                msgTitleBuilder.append(IpcCommonUtils.getVisitorString(currentMessage.mVisitorComment));
            }
            msgDateText.setText(DateUtils.formatDate(currentMessage.getDevTime())
                    + " " + DateUtils.formatTime(currentMessage.getDevTime()));
            msgTypeText.setText(msgTitleBuilder.toString());
            messageTypeIcon.setImageResource(R.drawable.playback_quick_icon);
        }
    }

    /**
     * Set by showCallRecord and read by the delete request for its timestamp.
     */
    private CallRecordBean callRecord;
    /**
     * Reads the ring history entry at position, shows the call detail label, icon, date and time,
     * and hides the device name.
     */
    private void showCallRecord(int position) {
        CallRecordBean callRecordBean = appContext.cloudGetRingHistoryList().get(position);
        callRecord = callRecordBean;
        msgTypeText.setText(getString(R.string.door_bell_call_record_call_detail));
        messageTypeIcon.setImageResource(R.drawable.phone);
        msgDateText.setText(DateUtils.formatDate(callRecordBean.getTimeStamp()) + " " + DateUtils.formatTime(callRecordBean.getTimeStamp()));
        deviceNameText.setVisibility(View.GONE);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Full screen follows the orientation: on in landscape, off in portrait.
        setFullScreen(isLandscape());
    }

    /**
     * A header row appears only when the first message exists, and firstSelectablePosition becomes
     * 1 so the header is never rebound as a message.
     */
    private void updateEmptyState() {
        if (eventAdapter.getMessage(0) == null) {
            eventAdapter.setHeaderViewProducer(null);
            firstSelectablePosition = 0;
        } else {
            eventAdapter.setHeaderViewProducer(emptyViewProducer);
            firstSelectablePosition = 1;
        }
    }

    /**
     * Keeps only positions that were recorded before and are still on screen, so a row that
     * scrolls away is dropped and new rows are not added here; updateSelectedPositions adds every
     * visible position when scrolling stops.
     */
    private void recordVisibleItems() {
        ArrayList<Integer> tempVisibleItems = new ArrayList<>();
        int itemCount = layoutManager.findLastVisibleItemPosition() - layoutManager.findFirstVisibleItemPosition() + 1;
        for (int i = 0; i < itemCount; i++) {
            View childView = messageRecyclerView.getChildAt(i);
            int itemPosition = messageRecyclerView.getChildAdapterPosition(childView);
            if (visiblePositions.contains(itemPosition)) {
                tempVisibleItems.add(itemPosition);
            }
        }
        visiblePositions.clear();
        visiblePositions.addAll(tempVisibleItems);
    }

    /**
     * When scrolling stops, rebinds each visible row that is not in visiblePositions and is at or
     * past firstSelectablePosition, then records all visible positions. Example: with 5 and 6
     * still recorded and rows 5 to 9 on screen, rows 7, 8 and 9 are rebound.
     */
    private void updateSelectedPositions() {
        int itemCount = layoutManager.findLastVisibleItemPosition() - layoutManager.findFirstVisibleItemPosition() + 1;
        for (int i = 0; i < itemCount; i++) {
            View childView = messageRecyclerView.getChildAt(i);
            int itemPosition = messageRecyclerView.getChildAdapterPosition(childView);
            if (!visiblePositions.contains(itemPosition) && itemPosition >= firstSelectablePosition) {
                MessagePlaybackEventAdapter.MessageEventViewHolder holder = (MessagePlaybackEventAdapter.MessageEventViewHolder)
                        messageRecyclerView.getChildViewHolder(childView);
                MessageBean messageBean = eventAdapter.getMessage(itemPosition);
                eventAdapter.bindItem(holder, messageBean);
            }
        }
        visiblePositions.clear();
        for (int i = 0; i < itemCount; i++) {
            View childView = messageRecyclerView.getChildAt(i);
            int itemPosition = messageRecyclerView.getChildAdapterPosition(childView);
            visiblePositions.add(itemPosition);
        }

    }

    /**
     * The title is the device alias. For a type-1 device with a channel, VMS always uses the
     * default channel label, the channel number, the separator and the alias, while other logins
     * prefer the channel's own alias and fall back to the same label. Example: channelIndex 2
     * shows number 3.
     */
    private void updateTitle() {
        String title = deviceBean.getAlias();
        if(AppLoginInfo.getInstance().isVmsLoggedIn()){
            if(deviceBean.getType()==1 && channelIndex!=-1){
                title = getResources().getString(R.string.message_default_channel_alias) + (channelIndex + 1) + getResources().getString(R.string.message_device_separator) + title;
            }
        }else{
            if (deviceBean.getType() == 1 && channelIndex != -1) {
                ChannelBean channelBean = deviceBean.getChannelBeanByID(channelIndex);
                if (channelBean != null) {
                    title = channelBean.getAlias();
                } else {
                    title = getResources().getString(R.string.message_default_channel_alias) + (channelIndex + 1) + getResources().getString(R.string.message_device_separator) + title;
                }
            }
        }
        titleBar.setCenterTitle(title, getResources().getColor(R.color.black));
    }

    /**
     * Reset: play, snapshot and orientation enabled; record, mute and save disabled.
     */
    @Override
    public void onPlayerReset() {
        updateControlBar(new PlaybackFlags(true), new PlaybackFlags(true),
                new PlaybackFlags(false),
        new PlaybackFlags(false, isMuted),
        new PlaybackFlags(false),new PlaybackFlags(true));
    }

    /**
     * Stopped: every control disabled except orientation.
     */
    @Override
    public void onPlayerStopped(int channelIndex) {
        updateControlBar(new PlaybackFlags(false), new PlaybackFlags(false),
                new PlaybackFlags(false),
        new PlaybackFlags(false, isMuted),
        new PlaybackFlags(false),new PlaybackFlags(true));
    }

    /**
     * When bit 0x40000000 is set and the controller has a matching event, start and end become the
     * controller's event times plus the device offset, and the labels remove that offset and add
     * the phone's. Without a match, isWaitingEventTime defers this to the next status update.
     * Example: start 1000, device offset 3600 and phone offset 28800 give playbackStartTime 4600
     * and a label value of 29800 seconds.
     */
    @Override
    protected void handleStatusChangeModules(int windowIndex, IPCAppBaseConstants.PlayerAllStatus playerStatus) {
        super.handleStatusChangeModules(windowIndex, playerStatus);
        if ((playerStatus.statusChangeModule & 0x40000000) > 0) {
            if (windowController.getIfMatchEvent(getSelectedWindow())) {
                TimezoneInfoBean timezoneInfoBean = appContext.devGetTimezoneInfo(windowController.getDeviceId(getSelectedWindow()), 0, -1);
                long timezoneOffset = TextUtils.isEmpty(timezoneInfoBean.getZoneId()) || TextUtils.isEmpty(timezoneInfoBean.getTimeZone())
                        ? 0 : timezoneInfoBean.getOffset();
                Calendar calendar = IpcCommonUtils.getCalendar();
                // ZONE_OFFSET and DST_OFFSET are in milliseconds, so dividing by 1000 gives
                // seconds.
                int minuteOffset = (calendar.get(Calendar.ZONE_OFFSET)
                        + calendar.get(Calendar.DST_OFFSET)) / 1000;
                playbackStartTime = windowController.getMessagePlaybackStartTime(getSelectedWindow()) + timezoneOffset;
                playbackEndTime = windowController.getMessagePlaybackEndTime(getSelectedWindow()) + timezoneOffset;
                ViewUtils.setTextIfPresent(currentTimeView, timeFormat.format((playbackStartTime + minuteOffset - timezoneOffset) * 1000L));
                ViewUtils.setTextIfPresent(totalTimeView, timeFormat.format((playbackEndTime + minuteOffset - timezoneOffset) * 1000L));
                Logger.debug(TAG, "### updateTime, deviceID = " + deviceIds[0] + "; channelIds = " + channelIds[0]
                        + "; listType = " + videoListType + "; startTime = " + windowController.getMessagePlaybackStartTime(getSelectedWindow()) + "; endTime = " + windowController.getMessagePlaybackEndTime(getSelectedWindow()));
                // setPlaybackEndTime receives the controller's end without the device offset.
                setPlaybackEndTime(windowController.getMessagePlaybackEndTime(getSelectedWindow()));
            }else {
                isWaitingEventTime = true;
            }
        }
    }

    /**
     * Playing: every control enabled, play checked, and record checked when recordingState is 1.
     */
    @Override
    public void onChannelPlaying(int recordingState,int volume) {
        updateControlBar(new PlaybackFlags(true, true), new PlaybackFlags(true),
                new PlaybackFlags(true, recordingState==1),
                new PlaybackFlags(true, isMuted),
                new PlaybackFlags(true),new PlaybackFlags(true));
    }

    @Override
    public void onPlayerStatusChanged(int errorCode, IPCAppBaseConstants.PlayerAllStatus playerAllStatus) {
        // Any status change disables every control except orientation, with play shown checked.
        updateControlBar(new PlaybackFlags(false, true), new PlaybackFlags(false),
                new PlaybackFlags(false),
        new PlaybackFlags(false, isMuted),
        new PlaybackFlags(false),new PlaybackFlags(true));
    }

    /**
     * Called from the loader thread, so the redraw is posted to the UI thread; it is skipped for a
     * null item or before the adapter exists.
     */
    @Override
    public void onGifReady(final CloudPlayItem item) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (item != null && eventAdapter != null) {
                    eventAdapter.notifyItemChanged(item.getPosition());
                }
            }
        });
    }

    @Override
    public int getScaleOffset(VideoCellView cell) {
        return 0;
    }

    /**
     * Seek handler: when the channel status is neither 2 nor 3, the config is rebuilt, operation 0
     * is sent to the channel, and the selected window restarts at the time; otherwise the cell
     * shows loading and the channel is sent operation 4 at the time.
     */
    @Override
    public void onPlaybackTimeChanged(int channelIndex,long playbackTime) {
        int playerStatus = windowController.getPlayerStatus(channelIndex, false, false).channelStatus;
        if (2 != playerStatus && 3 != playerStatus) {
            refreshPlayerConfig();
            windowController.doOperation(new int[]{channelIndex}, 0);
            windowController.doOperation(new int[] {getSelectedWindow()}, 4, 1, -1, playbackTime);
        } else {
            getCurrentCellView().setLoadingWithVideoView(true);
            windowController.doOperation(new int[] {channelIndex}, 4, 1, -1, playbackTime);
        }
    }

    @Override
    public void onWindowEvent(int windowIndex, View view, int type, int value) {}

    @Override
    public boolean isVmsLoggedIn() {
        return true;
    }
    /**
     * Records the code for onPlayClick and refreshCurrentMessage; 6 saves the position if none is
     * pending, and 7 disables every control except orientation.
     */
    @Override
    public void onVideoStarted(int errorCode) {
        lastWindowStatus = errorCode;
        if (6 == errorCode) {
            if (!isPlayTimeSaved) {
                isPlayTimeSaved = true;
                savedPlayTime = playbackTime;
            }
        } else if (7 == errorCode) {
            updateControlBar(new PlaybackFlags(false, false), new PlaybackFlags(false),
                    new PlaybackFlags(false),new PlaybackFlags(false, isMuted),
                    new PlaybackFlags(false), new PlaybackFlags(true));
        }

    }

    @Override
    public void updateTimeLabels(long timestamps) {
        // Both label values carry the device offset; it is removed and the phone's zone plus DST
        // offset added before formatting as milliseconds. Example: timestamps 4600, device offset
        // 3600 and phone offset 28800 format 29,800,000.
        TimezoneInfoBean timezoneInfoBean = appContext.devGetTimezoneInfo(windowController.getDeviceId(getSelectedWindow()), 0, -1);
        long timezoneOffset = TextUtils.isEmpty(timezoneInfoBean.getZoneId()) || TextUtils.isEmpty(timezoneInfoBean.getTimeZone())
                ? 0 : timezoneInfoBean.getOffset();
        Calendar calendar = IpcCommonUtils.getCalendar();
        int minuteOffset = (calendar.get(Calendar.ZONE_OFFSET)
                + calendar.get(Calendar.DST_OFFSET)) / 1000;
        ViewUtils.setTextIfPresent(currentTimeView, timeFormat.format((timestamps + minuteOffset - timezoneOffset) * 1000L));
        ViewUtils.setTextIfPresent(totalTimeView, timeFormat.format((playbackEndTime + minuteOffset - timezoneOffset) * 1000L));
    }

    @Override
    public void onPlayerStatusUpdated(int channel, IPCAppBaseConstants.PlayerAllStatus playerStatus) {
        // Rounds the reported time to the nearest second: playTime 1000 with playTimeMS ending in
        // 600 gives 1001, while 400 leaves 1000.
        long timestamps = playerStatus.playTime;
        long playTimeMillis = playerStatus.playTimeMS % 1000;
        if(playTimeMillis>500){
            timestamps = timestamps+1;
        }

        // A reported time at or before the current start becomes the new start, and the start
        // label is updated.
        if (timestamps <= playbackStartTime) {
            TimezoneInfoBean timezoneInfoBean = appContext.devGetTimezoneInfo(windowController.getDeviceId(getSelectedWindow()), 0, -1);
            long timezoneOffset = TextUtils.isEmpty(timezoneInfoBean.getZoneId()) || TextUtils.isEmpty(timezoneInfoBean.getTimeZone())
                    ? 0 : timezoneInfoBean.getOffset();
            Calendar calendar = IpcCommonUtils.getCalendar();
            int minuteOffset = (calendar.get(Calendar.ZONE_OFFSET)
                    + calendar.get(Calendar.DST_OFFSET)) / 1000;
            playbackStartTime = timestamps;
            ViewUtils.setTextIfPresent(currentTimeView, timeFormat.format((playbackStartTime + minuteOffset - timezoneOffset) * 1000L));
        }

        if (isWaitingEventTime) {
            isWaitingEventTime = false;
            TimezoneInfoBean timezoneInfoBean = appContext.devGetTimezoneInfo(windowController.getDeviceId(getSelectedWindow()), 0, -1);
            long timezoneOffset = TextUtils.isEmpty(timezoneInfoBean.getZoneId()) || TextUtils.isEmpty(timezoneInfoBean.getTimeZone())
                    ? 0 : timezoneInfoBean.getOffset();
            Calendar calendar = IpcCommonUtils.getCalendar();
            int minuteOffset = (calendar.get(Calendar.ZONE_OFFSET)
                    + calendar.get(Calendar.DST_OFFSET)) / 1000;
            playbackStartTime = timestamps;
            // The end is the controller's end plus the device offset, capped at 30 seconds after
            // the start. Example: start 5000, controller end 4900, offset 3600 gives min(8500,
            // 5030) = 5030.
            playbackEndTime = Math.min(windowController.getMessagePlaybackEndTime(getSelectedWindow()) + timezoneOffset,
                    playbackStartTime + MAX_MESSAGE_PLAYBACK_SECONDS);
            ViewUtils.setTextIfPresent(currentTimeView, timeFormat.format((playbackStartTime + minuteOffset - timezoneOffset) * 1000L));
            ViewUtils.setTextIfPresent(totalTimeView, timeFormat.format((playbackEndTime + minuteOffset - timezoneOffset) * 1000L));
            Logger.debug(TAG, "### deviceID = " + deviceIds[0] + "; channelIds = " + channelIds[0]
                    + "; listType = " + videoListType + "; startTime = " + windowController.getMessagePlaybackStartTime(getSelectedWindow())
                    + "; endTime = " + windowController.getMessagePlaybackEndTime(getSelectedWindow()));
            setPlaybackEndTime(windowController.getMessagePlaybackEndTime(getSelectedWindow()));
        }

        // Past the end, and with no seek in progress, operations 1 and 139 are sent and the update
        // stops here.
        if (timestamps > playbackEndTime && windowController.getIsSeeking(getSelectedWindow()) != 1) {
            windowController.doOperation(new int[] {getSelectedWindow()}, 1);
            windowController.doOperation(new int[] {getSelectedWindow()}, 139);
            return;
        }
        if (timestamps < playbackStartTime) {
            return;
        }
        // Position and labels move only while isTracking is false and no seek is in progress; the
        // progress bar also waits while a saved position is pending.
        if (!isTracking && windowController.getIsSeeking(getSelectedWindow()) != 1) {
            playbackTime = timestamps;
            updateTimeLabels(timestamps);
            if(!isPlayTimeSaved) {
                updateProgressBar(timestamps * 1000L);
            }
        }
        // A saved time more than 64 seconds from the current one, once loading is at least 96,
        // seeks back to the saved time. The flag is kept until then, so the check happens once
        // per save, on a stream that has mostly loaded.
        if (isPlayTimeSaved && playerStatus.loadingProgress >= 96) {
            // Example: saved 1000 with current 1070 seeks back to 1000; current 1050 is within 64
            // seconds and does not.
            if (Math.abs(savedPlayTime-timestamps) > 64) {
                getCurrentCellView().setLoadingWithVideoView(true);
                seekListener.onPlaybackTimeChanged(getSelectedWindow(), savedPlayTime);
            }
            isPlayTimeSaved = false;
        }
    }

    @Override
    public void onChannelConnecting(int volume) {
        updateControlBar(new PlaybackFlags(false, true), new PlaybackFlags(false),
                new PlaybackFlags(false),
        new PlaybackFlags(false, isMuted),
        new PlaybackFlags(false),new PlaybackFlags(true));
    }

    @Override
    public void onDataChanged() {
        showTopBar();
    }

    /**
     * Compares the day numbers of two second counts; 86,399 and 86,400 fall on different days.
     */
    public boolean isSameDay(long time1, long time2) {
        long dayMillis = 86400; // 一天的秒数
        return (time1 / dayMillis) == (time2 / dayMillis);
    }
    /**
     * True on Android 7.0 (API 24) or later when the message has a non-empty resource ending in
     * .ts.
     */
    protected boolean canPlayNatively(MessageBean message) {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && !pickTsResource(message.resources).equals("");
    }

    protected int getPlaybackMode(MessageBean message) {
        // 1 when the message can be played natively, 2 otherwise.
        return canPlayNatively(message) ? 1 : 2;
    }

    /**
     * Returns the first non-empty resource that does not end in .ts, ignoring case, or an empty
     * string when none does. Example: ["", "a.TS", "b.mp4"] gives "b.mp4".
     */
    protected String pickPlayableResource(List<String> abc) {
        String def = "";
        for( String s : abc ){
            if( !s.equals("") && !s.toLowerCase().endsWith(".ts")){
                def = s;
                break;
            }
        }
        return def;
    }

    /**
     * Returns the first non-empty resource ending in .ts, ignoring case, or an empty string when
     * none does. Example: ["", "b.mp4", "a.TS"] gives "a.TS".
     */
    protected String pickTsResource(List<String> abc) {
        String def = "";
        for( String s : abc ){
            if( !s.equals("") && s.toLowerCase().endsWith(".ts")){
                def = s;
                break;
            }
        }
        return def;
    }
}
