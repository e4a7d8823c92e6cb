/*
 * A live view screen that pages the windows of the preview window controller, plays the windows of
 * the visible page, and attaches the snapshot, record, talk, motor, fish-eye and info-card
 * controls to the selected window. bindViews builds the views and can run again after a turn,
 * keeping windowsPerPage, motorTab and the controller's windows. initPlayer configures the
 * controller and plays page 0; until then layoutWindows and refreshBars skip their controller
 * work. Player reports arrive in onStatusChange and device replies in the event handler, and both
 * end in refreshBars, which keeps every bar, the fish picker and the info card on the selected
 * window.
 */
package com.jaltatia.ipc.ui.preview;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.jaltatia.ipc.app.IPCAppBaseConstants.PlayerAllStatus;
import com.jaltatia.ipc.bean.ChannelBean;
import com.jaltatia.ipc.bean.DeviceBean;
import com.jaltatia.ipc.bean.IPCAppEvent;
import com.jaltatia.ipc.bean.PresetBean;
import com.jaltatia.ipc.bean.VideoConfigureBean;
import com.jaltatia.ipc.common.FishDisplayModeItem;
import com.jaltatia.ipc.common.JoyStick;
import com.jaltatia.ipc.common.TPSettingCheckBox;
import com.jaltatia.ipc.common.TouchButton;
import com.jaltatia.ipc.common.UniqueQueue;
import com.jaltatia.ipc.common.VideoActivity;
import com.jaltatia.ipc.common.VideoCellView;
import com.jaltatia.ipc.ui.album.AlbumActivity;
import com.jaltatia.ipc.ui.cloudStorage.CloudPlayItem;
import com.jaltatia.ipc.ui.cloudStorage.GifReadyCallback;
import com.jaltatia.ipc.ui.cloudStorage.PreviewGifThread;
import com.jaltatia.ipc.ui.common.FeatureController;
import com.jaltatia.ipc.ui.fish.FishFragment;
import com.jaltatia.ipc.ui.fish.FishTopMountedFragment;
import com.jaltatia.ipc.ui.fish.FishWallMountedFragment;
import com.jaltatia.ipc.ui.playback.PlaybackActivity;
import com.jaltatia.ipc.ui.playback.PlaybackSyncActivity;
import com.jaltatia.ipc.ui.preview.listinfocard.PreviewInfoListCardLayout;
import com.jaltatia.ipc.util.IpcCommonUtils;
import com.jaltatia.ipc.util.PermissionUtils;
import com.jaltatia.vigi.R;

import java.util.List;

/**
 * Live view of the devices and channels it is opened for, one window each, in the preview window
 * controller. The starters put the device ids, channel ids, list type, share-info id and the
 * video configuration into the intent that VideoActivity reads.
 */
public class PreviewActivity extends VideoActivity implements PermissionUtils.PermissionCallback,
        FeatureController.OnFeatureClickListener, TouchButton.TouchButtonListener, PreviewCloudFragment.CloudListener,
        FishFragment.FishModeListener, GifReadyCallback {
    /**
     * Every starter uses this request code, so the calling screen can tell this screen's result
     * apart in onActivityResult.
     */
    public static final int REQUEST_CODE_PREVIEW = 301;
    /** statusChangeModule bits the player sets for a finished snapshot and a record that starts or ends. */
    private static final int MODULE_SNAPSHOT = 0x4;
    private static final int MODULE_RECORD = 0x8;
    /**
     * Set when a window's fish-eye mode changes; onStatusChange then moves the fish picker to the
     * new mode.
     */
    private static final int MODULE_FISH_EYE = 0x80000;
    /**
     * The channelStatus values this screen compares against: playing enables the features, paused
     * turns the play button into play, and failed ends a talk.
     */
    private static final int CHANNEL_STATUS_PLAYING = 2;
    private static final int CHANNEL_STATUS_PAUSED = 3;
    private static final int CHANNEL_STATUS_FAILED = 6;
    private static final int SNAPSHOT_STATUS_DONE = 1;
    /**
     * The data-rate text is refreshed once a second while the screen is resumed.
     */
    private static final long FLOW_REFRESH_MS = 1000L;
    /**
     * A snapshot or record tip hides 3 s after it was last shown.
     */
    private static final long TIPS_SHOW_MS = 3000L;

    private TPSettingCheckBox playButton;
    private TPSettingCheckBox soundButton;
    private TPSettingCheckBox orientationButton;
    private TextView pageIndicator;
    private TextView flowText;
    private FeatureController featureController;
    private View snapshotTipsLayout;
    private TextView snapshotTipsText;
    private ImageView snapshotPicture;
    private View audioLayout;
    private TextView audioNotice;
    private View motorLayout;
    private View fishPanel;
    /**
     * The window whose fish picker is in fishPanel, or -1; refreshFishPanel rebuilds the picker
     * only when the selected window differs from it.
     */
    private int fishWindow = -1;
    private PreviewInfoListCardLayout infoCard;
    /**
     * The device the info card was last loaded for; -1 forces the next refreshInfoCard to load
     * again.
     */
    private long infoCardDevice = -1;
    private PreviewGifThread gifThread;
    /**
     * Id of the last motor step request, matched in the event handler to show a refusal.
     */
    private int motorRequestId = -1;
    /**
     * Tab numbers as setActiveTab and motorTab use them.
     */
    private static final int TAB_CLOUD = 0;
    private static final int TAB_PRESET = 1;
    private static final int TAB_PATROL = 2;
    private static final int TAB_TRACK = 3;
    private static final int TAB_PANORAMA = 4;
    /** A settings screen of the cruise was opened over live view: its tab reads the camera again on return. */
    private boolean motorCruising;
    /** The motor panel's tab shown last. */
    private int motorTab = TAB_CLOUD;
    /** Windows the device picker paused while it covers live view. */
    private int[] pausedByPicker = new int[0];
    /** A fish-eye camera's cruise is the player's: on or off, and its type (1 scan, 2 presets). */
    private boolean fishCruising;
    private int fishCruiseType = 1;
    /**
     * The preset tab created last; the delete and complete buttons of the preset bar act on it.
     */
    private PreviewPresetFragment presetFragment;
    private PresetAddDialog presetAddDialog;
    /**
     * Id of the add-preset request, matched in the event handler so its reply goes to
     * onPresetAdded.
     */
    private int addPresetRequestId = -1;
    private boolean presetExpanded;
    /**
     * Windows per page; layoutWindows treats this as a square and takes the column count from its
     * square root.
     */
    protected int windowsPerPage = 1;
    private final Handler flowHandler = new Handler(Looper.getMainLooper());
    /**
     * Runs refreshFlow and posts itself again. onResume starts the loop and onPause removes it, so
     * it does not run while the screen is paused.
     */
    private final Runnable flowUpdater = new Runnable() {
        @Override
        public void run() {
            refreshFlow();
            flowHandler.postDelayed(this, FLOW_REFRESH_MS);
        }
    };
    /**
     * A single instance, so that showTips can cancel a pending hide before posting a new one.
     */
    private final Runnable hideTips = () -> snapshotTipsLayout.setVisibility(View.GONE);

    /**
     * The target may be a subclass of this screen. The share id is widened to long, so it has to
     * be read back as a long extra.
     */
    static Intent buildIntent(Context context, Class<? extends PreviewActivity> target, long[] deviceIds, int[] channelIds,
                              int listType, int shareInfoId, VideoConfigureBean config) {
        Intent intent = new Intent(context, target);
        intent.putExtra("extra_device_id", deviceIds);
        intent.putExtra("extra_channel_id", channelIds);
        intent.putExtra("extra_list_type", listType);
        intent.putExtra("extra_share_info_id", (long) shareInfoId);
        intent.putExtra("extra_video_config", config);
        return intent;
    }

    public static void startPreview(Activity activity, long[] deviceIds, int[] channelIds, int listType, int shareInfoId,
                                    VideoConfigureBean config) {
        activity.startActivityForResult(buildIntent(activity, PreviewActivity.class, deviceIds, channelIds, listType, shareInfoId, config),
                REQUEST_CODE_PREVIEW);
    }

    public static void startPreview(Fragment fragment, long[] deviceIds, int[] channelIds, int listType, int shareInfoId,
                                    VideoConfigureBean config) {
        startPreviewFromFragment(fragment, deviceIds, channelIds, listType, shareInfoId, config);
    }

    public static void startPreviewFromFragment(Fragment fragment, long[] deviceIds, int[] channelIds, int listType,
                                                int shareInfoId, VideoConfigureBean config) {
        // requireContext throws if the fragment is not attached, so this must be called from an
        // attached fragment.
        fragment.startActivityForResult(buildIntent(fragment.requireContext(), PreviewActivity.class, deviceIds, channelIds,
                listType, shareInfoId, config), REQUEST_CODE_PREVIEW);
    }

    public static void startPreviewLandscape(Activity activity, long[] deviceIds, int[] channelIds, int listType,
                                             int shareInfoId, VideoConfigureBean config, boolean landscape) {
        Intent intent = buildIntent(activity, PreviewActivity.class, deviceIds, channelIds, listType, shareInfoId, config);
        // initPlayer reads this flag and then asks for sensor landscape.
        intent.putExtra("extra_is_landscape", landscape);
        activity.startActivityForResult(intent, REQUEST_CODE_PREVIEW);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_preview;
    }

    @Override
    public void bindViews() {
        // bound again after a turn: the windows the user filled, their layout, the page and the selected window stay
        boolean turned = mVideoPager != null;
        // Read from the old layout's panel before motorLayout is rebound, so that an open motor
        // panel can be reopened on the new views.
        boolean motorOpen = turned && motorLayout.getVisibility() == View.VISIBLE;
        if (turned) {
            // The old card's listeners and GIF thread are released; a new pair is made below if
            // the new layout has a card.
            releaseInfoCard();
            playButton = null; // the bars are refreshed once the new ones are bound
            // A null adapter makes layoutWindows create a fresh one through setupPageListeners for
            // the new pager.
            mVideoPagerAdapter = null;
            // Setting -1 here and in fishWindow makes refreshBars load the info card and rebuild
            // the fish picker on the new views.
            infoCardDevice = -1;
            fishWindow = -1;
            // The new container comes in at its layout height, so the enlarged state no longer
            // holds.
            presetExpanded = false;
        }
        mTitleBar = findViewById(R.id.preview_title_bar);
        mTitleBar.setLeftBackThemed(v -> finish());
        mVideoPager = findViewById(R.id.preview_video_pager);
        if (!turned) {
            // The page size is chosen only on the first bind; after a turn the user's choice from
            // the screen switcher stays. One device, a default single window or a single-page lock
            // gives 1 and anything else gives 4, so three devices give 4.
            int count = mDeviceIdList == null ? 1 : Math.max(1, mDeviceIdList.length);
            windowsPerPage = count == 1 || mConfig.isDefaultSingleWindow() || mConfig.isLockInSinglePage() ? 1 : 4;
        }
        layoutWindows();

        playButton = findViewById(R.id.tab_bar_play_iv);
        playButton.setStateDrawables(R.drawable.preview_tab_bar_button, R.drawable.preview_tab_bar_button, R.drawable.preview_tab_bar_button);
        playButton.setOnClickListener(v -> onPlayPauseClick());
        soundButton = findViewById(R.id.tab_bar_sound_iv);
        soundButton.setStateDrawables(R.drawable.preview_tab_bar_button, R.drawable.preview_tab_bar_button, R.drawable.preview_tab_bar_button);
        soundButton.setOnClickListener(v -> onSoundClick());
        orientationButton = findViewById(R.id.tab_bar_switch_orientation_iv);
        orientationButton.setStateDrawables(R.drawable.preview_tab_bar_button, R.drawable.preview_tab_bar_button, R.drawable.preview_tab_bar_button);
        // Checked in landscape; a tap asks for the other orientation.
        orientationButton.setChecked(isLandscape());
        orientationButton.setOnClickListener(v -> setRequestedOrientation(isLandscape()
                ? ActivityInfo.SCREEN_ORIENTATION_PORTRAIT : ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE));
        View switchWindow = findViewById(R.id.tab_bar_switch_window_iv);
        // Enabled only when the configuration allows switching the window count and the single
        // page is not locked.
        switchWindow.setEnabled(mConfig.isSupportSwitchWindowNum() && !mConfig.isLockInSinglePage());
        switchWindow.setOnClickListener(v -> {
            PreviewChangeScreenFragment screens = PreviewChangeScreenFragment.getInstance();
            // Shows the current row count: 4 windows give 2 rows and 9 give 3.
            screens.setSelectedRow((int) Math.round(Math.sqrt(windowsPerPage)));
            screens.setOnScreenChangeListener((rows, columns) -> {
                // The picked grid replaces the count and the windows are laid out again, keeping
                // their devices.
                windowsPerPage = rows * columns;
                layoutWindows();
            });
            screens.show(getSupportFragmentManager(), "change_screen");
        });
        mVideoPager.addOnPageChangeListener(new androidx.viewpager.widget.ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Swiping to a page plays its windows and moves the selection onto it.
                playPage(position);
            }
        });
        pageIndicator = findViewById(R.id.video_indicator_tv);
        flowText = findViewById(R.id.preview_flow_tv);

        featureController = findViewById(R.id.preview_feature_controller);
        // All four features start as listed here; refreshBars enables and checks them from the
        // selected window's status.
        featureController.setControllerLayoutMode(FeatureController.LAYOUT_PREVIEW)
                .setFishMode(false)
                .setOnFeatureClickListener(this)
                .setFeatures(FeatureController.TYPE_SNAPSHOT, FeatureController.TYPE_RECORD, FeatureController.TYPE_VOICE_CHAT,
                        FeatureController.TYPE_CLOUD);
        findViewById(R.id.preview_goto_playback_layout).setOnClickListener(v -> gotoPlayback());
        DeviceBean device = updateDeviceBeanFromSite();
        View syncPlayback = findViewById(R.id.preview_go_to_sync_playback_tv);
        // Sync playback is offered only for a multi-sensor device, and the listener uses the same
        // device bean.
        syncPlayback.setVisibility(device != null && device.isSupportMultiSensor() ? View.VISIBLE : View.GONE);
        syncPlayback.setOnClickListener(v -> gotoSyncPlayback(device));

        snapshotTipsLayout = findViewById(R.id.snapshot_tips_layout);
        snapshotTipsText = findViewById(R.id.snapshot_tips_tv);
        snapshotPicture = findViewById(R.id.snapshot_picture_iv);
        findViewById(R.id.snapshot_tips_to_memory_tv).setOnClickListener(v -> AlbumActivity.start(this));

        audioLayout = findViewById(R.id.preview_audio_layout);
        audioNotice = findViewById(R.id.preview_audio_notice_tv);
        findViewById(R.id.preview_audio_pack_up_iv).setOnClickListener(v -> audioLayout.setVisibility(View.GONE));
        ((TouchButton) findViewById(R.id.preview_half_duplex_iv)).setCallback(this);

        motorLayout = findViewById(R.id.preview_motor_layout);
        fishPanel = findViewById(R.id.fish_fragment_container);
        infoCard = findViewById(R.id.preview_info_list_card); // portrait only
        if (infoCard != null) {
            infoCard.setListType(mListType);
            // The card fills the queue and the GIF thread decodes from it, reporting each finished
            // clip to onGifReady from its own thread.
            UniqueQueue<CloudPlayItem> gifQueue = new UniqueQueue<>();
            infoCard.setGifDecodeQueue(gifQueue);
            gifThread = new PreviewGifThread(gifQueue, this);
            gifThread.start();
        }
        findViewById(R.id.preview_motor_pack_up_iv).setOnClickListener(v -> motorLayout.setVisibility(View.GONE));
        // The listeners are bound on the new views every time; which tabs show is decided when the
        // panel opens.
        bindMotorTabs();
        // After a turn the bars are filled for the selected window, and an open motor panel
        // reopens on the tab that was shown last.
        if (turned) {
            refreshBars();
            if (motorOpen) {
                openMotorPanel(motorTab);
            }
        }
    }

    /** Lays out 1, 4, 9 or 16 windows (a square) a page; the windows keep their devices. */
    private void layoutWindows() {
        int count = mDeviceIdList == null ? 1 : Math.max(1, mDeviceIdList.length);
        // The column count comes from the square root: 9 windows give 3 columns and 3 rows.
        int columns = (int) Math.round(Math.sqrt(windowsPerPage));
        // Cells are rounded up to whole pages: 5 devices with 4 a page give 8 cells on two pages,
        // and the 3 empty cells on the last page show add buttons.
        int cells = (count + windowsPerPage - 1) / windowsPerPage * windowsPerPage;
        // The adapter is null on the first bind and after a turn; otherwise the existing adapter
        // is reshaped in place.
        if (mVideoPagerAdapter == null) {
            setupPageListeners(columns, columns, cells);
        } else {
            mVideoPagerAdapter.changeRowAndColumn(columns, columns, cells);
        }
        // Skipped until initPlayer sets the controller, since initPlayer plays page 0 itself.
        if (mWindowController != null) {
            mWindowController.setCellViewCount(windowsPerPage);
            // The selected window keeps its selection: window 5 with 4 a page lands on page 1, the
            // second page. playPage is also called directly, because the pager reports no page
            // change when the page stays the same.
            mVideoPager.setCurrentItem(getSelectedWindow() / windowsPerPage, false);
            playPage(getSelectedWindow() / windowsPerPage);
        }
    }

    @Override
    public void initPlayer(Bundle savedInstanceState) {
        if (getIntent().getBooleanExtra("extra_is_landscape", false)) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        }
        mWindowController = mAppContext.getPreviewWindowController();
        // Without device or channel lists there is nothing to show, so the screen closes.
        if (mDeviceIdList == null || mChannelIdList == null) {
            finish();
            return;
        }
        // One 1 for each window, the same key list that showDevices builds.
        int[] channelKey = new int[mDeviceIdList.length];
        for (int i = 0; i < channelKey.length; i++) {
            channelKey[i] = 1;
        }
        mWindowController.updateSingleWindowConfig(mDeviceIdList.length, mListType, mDeviceIdList, mChannelIdList,
                channelKey, mShareInfoId, 64, 0, mConfig.isUpdateDatabase());
        // Window 0 is selected and the page size is set before page 0 plays, so playPage's
        // selection check starts from window 0.
        mWindowController.setSelectedWindow(0);
        mWindowController.setCellViewCount(windowsPerPage);
        playPage(0);
    }

    /** The windows of a page play, the others stop; the page's first window is selected. */
    private void playPage(int page) {
        int count = mDeviceIdList == null ? 0 : mDeviceIdList.length;
        int first = page * windowsPerPage;
        // The windows of the page that hold a device: with 5 devices, 4 a page and page 1, first
        // is 4 and only window 4 is listed; a page past the end lists none.
        int[] windows = new int[Math.max(0, Math.min(windowsPerPage, count - first))];
        for (int i = 0; i < windows.length; i++) {
            windows[i] = first + i;
        }
        // The selection moves to the page's first window only when it lies off this page; an empty
        // page leaves it alone.
        if (windows.length > 0 && (getSelectedWindow() < first || getSelectedWindow() >= first + windows.length)) {
            mWindowController.setSelectedWindow(first);
        }
        mWindowController.setForeground(windows, false, mShareInfoId);
        // The bars follow the selection, which may just have moved.
        refreshBars();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Starts the once-a-second data-rate loop that onPause stops.
        flowHandler.post(flowUpdater);
        Fragment cruise = getSupportFragmentManager().findFragmentByTag(PreviewMotorCruiseFragment.TAG);
        // This is a one-shot flag. A cruise settings screen opened through setMotorCruising makes
        // the cruise tab reload once on return, and then the flag is cleared.
        if (motorCruising && cruise instanceof PreviewMotorCruiseFragment) {
            motorCruising = false;
            ((PreviewMotorCruiseFragment) cruise).refreshData();
        }
    }

    @Override
    protected void onPause() {
        flowHandler.removeCallbacks(flowUpdater);
        super.onPause();
    }

    @Override
    public void onCellCreated(int cellIndex) {
        VideoCellView cell = mCellViewContainer.getCellView(cellIndex);
        if (cell != null) {
            cell.setCellIndex(cellIndex); // its title and cover, now that the pager holds it under its window
        }
        // A window that holds a device shows its player status; a cell past the devices gets the
        // add button.
        if (cell != null && mWindowController != null && mWindowController.isWindowOccupied(cellIndex)) {
            cell.updateStatus(false, true, mWindowController.getPlayerStatus(cellIndex, false, false));
        } else if (cell != null) {
            cell.setAddButtonVisible(true);
        }
    }

    /** A tapped window is selected: the bars show it. */
    @Override
    public void onFocusChanged(VideoCellView cell, boolean haveFocus) {
        // The bars refresh after the base class has handled the focus change.
        super.onFocusChanged(cell, haveFocus);
        refreshBars();
    }

    /** An empty window's add button: the devices and channels picked fill the windows, in their order. */
    @Override
    public void onAddClick(VideoCellView cell) {
        // The picker opens on the current devices and channels and passes the picked lists to
        // showDevices.
        PreviewSelectDeviceDialogFragment picker = PreviewSelectDeviceDialogFragment.newInstance(mDeviceIdList, mChannelIdList, mListType);
        picker.setSelectListener(this::showDevices);
        picker.show(getSupportFragmentManager(), PreviewSelectDeviceDialogFragment.TAG);
    }

    private void showDevices(long[] deviceIds, int[] channelIds) {
        // An empty pick keeps the windows as they are.
        if (deviceIds.length == 0) {
            return;
        }
        // Every window goes to the background before the controller is configured for the new
        // lists.
        mWindowController.setForeground(new int[0], false, mShareInfoId);
        mDeviceIdList = deviceIds;
        mChannelIdList = channelIds;
        int[] channelKey = new int[deviceIds.length];
        java.util.Arrays.fill(channelKey, 1);
        // The same configuration call as in initPlayer, so the windows are numbered in the order
        // of the picked lists.
        mWindowController.updateSingleWindowConfig(deviceIds.length, mListType, deviceIds, channelIds, channelKey, mShareInfoId,
                64, 0, mConfig.isUpdateDatabase());
        mWindowController.setSelectedWindow(0);
        // The old pause list belonged to windows that now hold other devices, so closing the
        // picker resumes nothing.
        pausedByPicker = new int[0];
        infoCardDevice = -1;
        // Pages again for the new count and plays the page of window 0.
        layoutWindows();
    }

    /**
     * Set while the device picker covers live view: the playing windows of the page pause under it and
     * play again when it closes (unless it put other devices in them).
     */
    void setPlayerFlag(boolean covered) {
        if (covered) {
            java.util.List<Integer> paused = new java.util.ArrayList<>();
            // Every window that holds a device is checked, and only the ones playing are paused
            // and remembered.
            for (int window = 0; mDeviceIdList != null && window < mDeviceIdList.length; window++) {
                PlayerAllStatus status = mWindowController.getPlayerStatus(window, false, false);
                if (status != null && status.channelStatus == CHANNEL_STATUS_PLAYING) {
                    paused.add(window);
                }
            }
            // Kept as an int[] because doOperation takes the windows as an array.
            pausedByPicker = paused.stream().mapToInt(Integer::intValue).toArray();
            if (pausedByPicker.length > 0) {
                mWindowController.doOperation(pausedByPicker, 1);
            }
        } else if (pausedByPicker.length > 0) {
            // Operation 2 resumes only the windows paused here, so a window the user had paused
            // stays paused.
            mWindowController.doOperation(pausedByPicker, 2);
            // Cleared so that a second close resumes nothing.
            pausedByPicker = new int[0];
        }
    }

    @Override
    public int onStatusChange(int windowIndex, int lastResult, boolean isWindowOccupied, PlayerAllStatus status, boolean microphone) {
        // The base class sees every report, including those this screen then ignores.
        super.onStatusChange(windowIndex, lastResult, isWindowOccupied, status, microphone);
        // Reports after finish or without a status change nothing here; 0 is returned in every
        // case.
        if (isFinishing() || status == null) {
            return 0;
        }
        // Microphone reports only drive the talk panel and do not refresh the bars.
        if (microphone) {
            onMicrophoneStatus(status);
            return 0;
        }
        // statusChangeModule is a bit set, so one report can carry several modules: 0xC carries
        // both the snapshot bit and the record bit.
        if ((status.statusChangeModule & MODULE_SNAPSHOT) > 0) {
            onSnapshotDone(status);
        }
        // A finished record (recordStatus 0 with a file) shows the saved tip without a picture, so
        // the record icon shows instead.
        if ((status.statusChangeModule & MODULE_RECORD) > 0 && status.recordStatus == 0 && status.recordUrl != null) {
            showTips(getString(R.string.liveview_record_saved), null);
        }
        Fragment fishPicker = getSupportFragmentManager().findFragmentById(R.id.fish_fragment_container);
        // Only fish-eye changes of the selected window move the picker, and only when a
        // FishFragment fills the container.
        if ((status.statusChangeModule & MODULE_FISH_EYE) > 0 && windowIndex == getSelectedWindow() && fishPicker instanceof FishFragment) {
            ((FishFragment) fishPicker).selectMode(getFishPlaybackDisplayMode(status.fishEyeMode));
        }
        // Reports of other windows leave the bars alone, because the bars show only the selected
        // window.
        if (windowIndex == getSelectedWindow()) {
            refreshBars();
        }
        return 0;
    }

    @Override
    public boolean isAudioEnabled() {
        return true;
    }

    /** Bars of the selected window: its name, play / pause, sound, record, the page, the data rate. */
    private void refreshBars() {
        // Skipped before the controller is set and while playButton is null, which covers the
        // first bind and the rebinding after a turn.
        if (mWindowController == null || playButton == null) {
            return;
        }
        int window = getSelectedWindow();
        PlayerAllStatus status = mWindowController.getPlayerStatus(window, false, false);
        mTitleBar.setCenterTitle(mWindowController.getDeviceName(window));
        // Any other channelStatus, such as failed, leaves both flags false.
        boolean playing = status != null && status.channelStatus == CHANNEL_STATUS_PLAYING;
        boolean paused = status != null && status.channelStatus == CHANNEL_STATUS_PAUSED;
        // Checked while paused, so the button then offers play; it can be used only while the
        // window is playing or paused.
        playButton.setChecked(paused);
        playButton.setEnabled(playing || paused);
        // This relies on the label being the second child of the play button's parent in the
        // layout; moving it there changes what this cast finds.
        TextView playLabel = (TextView) ((android.view.ViewGroup) playButton.getParent()).getChildAt(1);
        playLabel.setText(paused ? R.string.liveview_play : R.string.liveview_pause);
        soundButton.setChecked(status != null && status.playVolume > 0);
        // Snapshot, record and talk need a playing window. Record is checked while recordStatus is
        // 1, and the motor feature also needs a device with PTZ.
        featureController.setEnabled(FeatureController.TYPE_SNAPSHOT, playing)
                .setEnabledAndChecked(FeatureController.TYPE_RECORD, playing, status != null && status.recordStatus == 1)
                .setEnabled(FeatureController.TYPE_VOICE_CHAT, playing)
                .setEnabled(FeatureController.TYPE_CLOUD, playing && mWindowController.isDeviceSupportPTZ(window))
                .refresh();
        // There is at least 1 page, and the page number starts at 1: window 5 with 4 a page is
        // page 2, capped at the page count.
        int pages = mVideoPagerAdapter == null ? 1 : Math.max(1, mVideoPagerAdapter.getCount());
        int page = window / Math.max(1, windowsPerPage) + 1;
        pageIndicator.setText(getString(R.string.liveview_page_indicator, Math.min(page, pages), pages));
        // The selected window may now show another device, so the data rate, the fish picker and
        // the info card follow it.
        refreshFlow();
        refreshFishPanel(window);
        refreshInfoCard(window);
    }

    /** The card under the controls follows the selected window's device: the faces it saw, its cloud clips, a doorbell's call records. */
    private void refreshInfoCard(int window) {
        long deviceId = mWindowController.getDeviceId(window);
        // There is no card in landscape, and there is no reload when another window shows the same
        // device.
        if (infoCard == null || deviceId == infoCardDevice) {
            return;
        }
        // Remembered before loading, so the next refresh for this device does nothing.
        infoCardDevice = deviceId;
        int channel = mWindowController.getChannelId(window);
        DeviceBean device = mAppContext.devGetDeviceBeanById(deviceId, mListType, channel);
        boolean callRecords = device != null && device.isSupportCallRecord(channel);
        boolean cloudClips = IpcCommonUtils.isDeviceCloudStorageAvailable(device);
        boolean faceAlbum = device != null && device.isSupportFaceGallery();
        // Only the sections this device supports are shown and loaded; the others are hidden.
        infoCard.setSectionVisibility(faceAlbum, cloudClips, callRecords);
        if (faceAlbum) {
            infoCard.refreshFaceAlbum(true);
        }
        if (cloudClips) {
            infoCard.refreshCloudStorage(true);
        }
        if (callRecords) {
            infoCard.refreshCallRecordInfo(true);
        }
    }

    /** A fish-eye camera's display modes show under the features, in the picker of its mount (top or wall). */
    private void refreshFishPanel(int window) {
        // A mount of 0 hides the panel, 2 picks the top-mounted picker, and any other value picks
        // the wall-mounted one.
        int mount = getFishMode();
        fishPanel.setVisibility(mount == 0 ? View.GONE : View.VISIBLE);
        // The picker is rebuilt only when the selected window changes. A mount of 0 resets
        // fishWindow, so the next fish-eye window builds its own picker.
        if (mount == 0 || window == fishWindow) {
            fishWindow = mount == 0 ? -1 : fishWindow;
            return;
        }
        fishWindow = window;
        // The modes offered depend on the mount, which is passed as top-mounted or not.
        FishDisplayModeItem[] modes = getFishDisplayModeItems(window, mount == 2);
        Fragment picker;
        if (mount == 2) {
            FishTopMountedFragment top = FishTopMountedFragment.newInstance(getFishEyeMode(window), modes);
            top.setListener(this);
            picker = top;
        } else {
            FishWallMountedFragment wall = FishWallMountedFragment.newInstance(getFishEyeMode(window), modes);
            wall.setListener(this);
            picker = wall;
        }
        // Committed at once, even after the state has been saved, so the container already holds
        // the new picker when onStatusChange looks it up.
        getSupportFragmentManager().beginTransaction().replace(R.id.fish_fragment_container, picker).commitNowAllowingStateLoss();
    }

    /* The fish-eye pickers' buttons, each a display mode of the player (as the pickers map them). */

    @Override
    public void onPtzSelected() {
        mWindowController.setDisplayMode(getSelectedWindow(), 1);
    }

    @Override
    public void onCruiseSelected() {
        // Mode 2 is also the mode that setFishEyeDisplayMode starts for a cruise.
        mWindowController.setDisplayMode(getSelectedWindow(), 2);
    }

    @Override
    public void onPanoramaSelected() {
        mWindowController.setDisplayMode(getSelectedWindow(), 3);
    }

    @Override
    public void onPresetSelected() {
        mWindowController.setDisplayMode(getSelectedWindow(), 4);
    }

    @Override
    public void onZoomSelected() {
        mWindowController.setDisplayMode(getSelectedWindow(), 6);
    }

    @Override
    public void onTopModeSelected() {
        mWindowController.setDisplayMode(getSelectedWindow(), 7);
    }

    @Override
    public void onWallModeSelected() {
        mWindowController.setDisplayMode(getSelectedWindow(), 8);
    }

    private void refreshFlow() {
        // Guarded because the loop and refreshBars can run before the controller or the text
        // exists.
        if (mWindowController != null && flowText != null) {
            // The rate and the total received come from the controller as a whole, not from one
            // window.
            IpcCommonUtils.updateDataFlowText(flowText, this, mWindowController.getDataReceivedSpeed(),
                    mWindowController.getDataReceived());
        }
    }

    private void onPlayPauseClick() {
        int window = getSelectedWindow();
        PlayerAllStatus status = mWindowController.getPlayerStatus(window, false, false);
        // Sends operation 2 for a paused window and 1 for any other; the bars change when the
        // player reports back.
        mWindowController.doOperation(new int[]{window}, status.channelStatus == CHANNEL_STATUS_PAUSED ? 2 : 1);
    }

    private void onSoundClick() {
        int window = getSelectedWindow();
        PlayerAllStatus status = mWindowController.getPlayerStatus(window, false, false);
        if (status == null) {
            return;
        }
        // Sends operation 18 with 100 when the volume is 0 and with 0 otherwise, so each tap flips
        // the sound; the bars are refreshed at once.
        mWindowController.doOperation(new int[]{window}, 18, status.playVolume == 0 ? 100 : 0, -1, -1L);
        refreshBars();
    }

    @Override
    public void onFeatureClick(FeatureController.FeatureData data) {
        int window = getSelectedWindow();
        switch (data.feature) {
            case FeatureController.TYPE_SNAPSHOT:
                // The result arrives through onStatusChange with the snapshot bit set and ends in
                // onSnapshotDone.
                mWindowController.snapshotNormal(window);
                break;
            case FeatureController.TYPE_RECORD: {
                PlayerAllStatus status = mWindowController.getPlayerStatus(window, false, false);
                // Sends operation 7 with 0 while recording and 1 otherwise; the saved tip comes
                // from onStatusChange when the record ends.
                mWindowController.doOperation(new int[]{window}, 7, status.recordStatus == 1 ? 0 : 1, -1, -1L);
                break;
            }
            case FeatureController.TYPE_VOICE_CHAT:
                // An unsupported device gets a toast. With the permission the panel opens;
                // otherwise the answer to the request arrives in onPermissionGranted or
                // onPermissionDenied.
                if (!mWindowController.isDeviceSupportMicrophone(window, true)) {
                    showWarningToast(getString(R.string.liveview_talk_not_supported));
                } else if (PermissionUtils.hasPermissions(this, Manifest.permission.RECORD_AUDIO)) {
                    openAudioPanel();
                } else {
                    PermissionUtils.requestActivityPermissions(this, this, Manifest.permission.RECORD_AUDIO);
                }
                break;
            case FeatureController.TYPE_CLOUD:
                // Opens the motor panel on the joystick tab.
                openMotorPanel(TAB_CLOUD);
                break;
            default:
                break;
        }
    }

    /** The motor panel: the joystick of the selected window's camera, and its presets. */
    private void openMotorPanel(int tab) {
        int window = getSelectedWindow();
        // Each tab is shown only for a device with the matching capability; the joystick tab is
        // always offered.
        findViewById(R.id.preview_motor_tab_preset_tv).setVisibility(mWindowController.isDeviceSupportPTZ(window) ? View.VISIBLE : View.GONE);
        findViewById(R.id.preview_ptz_tab_panorama_tv).setVisibility(mWindowController.isDeviceSupportPathTour(window) ? View.VISIBLE : View.GONE);
        findViewById(R.id.preview_motor_tab_target_track_tv).setVisibility(mWindowController.isDeviceSupportSmartTrack(window) ? View.VISIBLE : View.GONE);
        findViewById(R.id.preview_motor_tab_panorama_tv).setVisibility(mWindowController.isDeviceSupportScanTour(window)
                || mWindowController.isDeviceSupportMultiPointTour(window) ? View.VISIBLE : View.GONE);
        setActiveTab(tab, true);
    }

    private void bindMotorTabs() {
        findViewById(R.id.preview_motor_tab_cloud_tv).setOnClickListener(v -> setActiveTab(TAB_CLOUD, true));
        findViewById(R.id.preview_motor_tab_preset_tv).setOnClickListener(v -> setActiveTab(TAB_PRESET, true));
        findViewById(R.id.preview_ptz_tab_panorama_tv).setOnClickListener(v -> setActiveTab(TAB_PATROL, true));
        findViewById(R.id.preview_motor_tab_target_track_tv).setOnClickListener(v -> setActiveTab(TAB_TRACK, true));
        findViewById(R.id.preview_motor_tab_panorama_tv).setOnClickListener(v -> setActiveTab(TAB_PANORAMA, true));
        findViewById(R.id.preview_motor_add_preset_iv).setOnClickListener(v -> addPreset());
        // Delete and complete live in the preset bar, which shows only on the preset tab, after
        // setActiveTab has made presetFragment.
        findViewById(R.id.preview_preset_delete).setOnClickListener(v -> presetFragment.removeSelectedPresets());
        findViewById(R.id.preview_preset_complete).setOnClickListener(v -> presetFragment.cancelSelectMode());
    }

    /** Shows a tab of the motor panel: 0 the joystick, 1 the presets, 2 the patrol tours, 3 tracking, 4 the cruise (panorama). */
    void setActiveTab(int tab, boolean show) {
        int window = getSelectedWindow();
        long deviceId = mWindowController.getDeviceId(window);
        int channelId = mWindowController.getChannelId(window);
        Fragment fragment;
        String tag;
        // Remembered so that bindViews can reopen this tab after a turn.
        motorTab = tab;
        if (tab == TAB_PRESET) {
            // A new fragment on every visit replaces presetFragment and gets the preset bar
            // listener.
            presetFragment = PreviewPresetFragment.newInstance(deviceId, mListType, channelId,
                    mWindowController.isDeviceSupportPTZ(window), mWindowController.isDeviceSupportFisheye(window));
            presetFragment.setSelectListener(presetSelectListener);
            fragment = presetFragment;
            tag = PreviewPresetFragment.TAG;
        } else if (tab == TAB_PATROL) {
            fragment = PreviewPtzCruiseFragment.newInstance(deviceId, mListType, channelId);
            tag = PreviewPtzCruiseFragment.TAG;
        } else if (tab == TAB_TRACK) {
            fragment = PreviewTargetTrackFragment.newInstance(deviceId, mListType, channelId);
            tag = PreviewTargetTrackFragment.TAG;
        } else if (tab == TAB_PANORAMA) {
            // The fish-eye cruise state kept by this screen is handed to the new tab.
            fragment = PreviewMotorCruiseFragment.newInstance(deviceId, mListType, channelId,
                    mWindowController.isDeviceSupportFisheye(window), fishCruising, fishCruiseType);
            tag = PreviewMotorCruiseFragment.TAG;
        } else {
            PreviewCloudFragment cloud = PreviewCloudFragment.newInstance(false, false, false);
            cloud.setMotorListener(this);
            fragment = cloud;
            tag = PreviewCloudFragment.TAG;
        }
        // An enlarged preset list is brought back to size before the container's content changes.
        if (presetExpanded) {
            resetPresetState();
        }
        findViewById(R.id.preview_motor_tab_cloud_tv).setSelected(tab == TAB_CLOUD);
        findViewById(R.id.preview_motor_tab_preset_tv).setSelected(tab == TAB_PRESET);
        findViewById(R.id.preview_ptz_tab_panorama_tv).setSelected(tab == TAB_PATROL);
        findViewById(R.id.preview_motor_tab_target_track_tv).setSelected(tab == TAB_TRACK);
        findViewById(R.id.preview_motor_tab_panorama_tv).setSelected(tab == TAB_PANORAMA);
        findViewById(R.id.preview_motor_preset_bar).setVisibility(tab == TAB_PRESET ? View.VISIBLE : View.GONE);
        // The preset bar starts outside select mode: add is shown, and delete and complete are
        // hidden.
        presetSelectListener.onSelectModeChanged(false);
        // With show false the panel is hidden, but the fragment is still put in place.
        motorLayout.setVisibility(show ? View.VISIBLE : View.GONE);
        // commitNow, so the fragment can be found by tag right after, as setFishEyeMode and
        // onResume do.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.preview_motor_fragment_container, fragment, tag).commitNow();
    }

    private final PreviewPresetFragment.PresetSelectListener presetSelectListener = new PreviewPresetFragment.PresetSelectListener() {
        @Override
        public void onSelectModeChanged(boolean isSelectMode) {
            // In select mode only delete and complete show; otherwise only add shows.
            findViewById(R.id.preview_motor_add_preset_iv).setVisibility(isSelectMode ? View.GONE : View.VISIBLE);
            findViewById(R.id.preview_preset_delete).setVisibility(isSelectMode ? View.VISIBLE : View.GONE);
            findViewById(R.id.preview_preset_complete).setVisibility(isSelectMode ? View.VISIBLE : View.GONE);
        }

        @Override
        public void onSingleSelectChanged(boolean isToShow) {
        }

        @Override
        public void onAnySelectedChanged(boolean isToWarn) {
            // Delete can be used only while some preset is selected.
            findViewById(R.id.preview_preset_delete).setEnabled(isToWarn);
        }
    };

    /** Names a preset at where the selected window's camera points now; the device keeps it. */
    private void addPreset() {
        int window = getSelectedWindow();
        long deviceId = mWindowController.getDeviceId(window);
        int channelId = mWindowController.getChannelId(window);
        // The default name counts on from the presets the device has: 3 presets give the number 4.
        presetAddDialog = PresetAddDialog.newInstance(getString(R.string.preview_preset_add_title), deviceId, window, mListType,
                channelId, getString(R.string.preview_preset_default_name, getPresetList().size() + 1),
                mWindowController.isDeviceSupportFisheye(window));
        // The request id is kept so that the event handler routes the device's reply to
        // onPresetAdded.
        presetAddDialog.setConfirmListener(dialog -> addPresetRequestId = mAppContext.devReqAddPreset(deviceId,
                presetAddDialog.getInputText(), presetAddDialog.getSnapshotUri(), mListType, channelId));
        presetAddDialog.show(getSupportFragmentManager(), PresetAddDialog.TAG);
    }

    private void onPresetAdded(IPCAppEvent.AppEvent event) {
        // A nonzero param0 is a failure, shown from the error code in param1; the dialog stays
        // open for another try.
        if (event.param0 != 0) {
            showWarningToast(mAppContext.getErrorMessage(event.param1));
            return;
        }
        if (presetAddDialog != null) {
            presetAddDialog.dismiss();
        }
        // The preset tab, if it is showing, reloads its list.
        if (presetFragment != null && presetFragment.isAdded()) {
            presetFragment.onPresetsChanged(true);
        }
        showWarningToast(getString(R.string.preview_preset_add_preset_success));
    }

    /** The presets of the selected window's camera. */
    java.util.ArrayList<PresetBean> getPresetList() {
        int window = getSelectedWindow();
        return mAppContext.devOnGetAllPreset(mWindowController.getDeviceId(window), mWindowController.getChannelId(window), mListType);
    }

    /** Set before a cruise settings screen opens over live view: on return the cruise tab shows what was saved. */
    void setMotorCruising(boolean cruising) {
        motorCruising = cruising;
    }

    /** A fish-eye camera's cruise type (1 scan, 2 presets), kept by live view and shown in the cruise tab. */
    void setFishEyeMode(int cruiseType) {
        fishCruiseType = cruiseType;
        // The tab is updated only when it is in the fragment manager; otherwise it gets the type
        // the next time it is created.
        Fragment cruise = getSupportFragmentManager().findFragmentByTag(PreviewMotorCruiseFragment.TAG);
        if (cruise instanceof PreviewMotorCruiseFragment) {
            ((PreviewMotorCruiseFragment) cruise).setCruiseType(cruiseType);
        }
    }

    /** A fish-eye camera cruises in the player: 0 starts the cruise display mode, 1 goes back to the picture of before. */
    void setFishEyeDisplayMode(int mode) {
        // Any mode other than 0 counts as stopping the cruise and sets display mode 1.
        fishCruising = mode == 0;
        mWindowController.setDisplayMode(getSelectedWindow(), fishCruising ? 2 : 1);
        Fragment cruise = getSupportFragmentManager().findFragmentByTag(PreviewMotorCruiseFragment.TAG);
        if (cruise instanceof PreviewMotorCruiseFragment) {
            ((PreviewMotorCruiseFragment) cruise).setCruiseEnabled(fishCruising);
        }
    }

    /** Whether the preset list is enlarged over the panel. */
    boolean isPresetPending() {
        return presetExpanded;
    }

    /** Enlarges the preset list, or brings it back to the panel's size. */
    void resetPresetState() {
        View container = findViewById(R.id.preview_motor_fragment_container);
        android.view.ViewGroup.LayoutParams params = container.getLayoutParams();
        presetExpanded = !presetExpanded;
        // Alternate calls double and then halve the height: 300 px becomes 600 px, then 300 px
        // again.
        params.height = presetExpanded ? params.height * 2 : params.height / 2;
        container.setLayoutParams(params);
        // The preset tab, when attached, shows the icon for the current state.
        if (presetFragment != null && presetFragment.isAdded()) {
            presetFragment.setLaunchIconState(presetExpanded);
        }
    }

    /** The zoom of the selected window's camera after a move to a preset. */
    void refreshZoomProgress() {
        int window = getSelectedWindow();
        ((TextView) findViewById(R.id.preview_zoom_text_tv)).setText(
                getString(R.string.preview_zoom_multiple, mWindowController.getDeviceZoomMultiple(window)));
    }

    /** A fish-eye preset is a view of the picture: its display mode and parameters. */
    void applyPresetDisplay(PresetBean preset) {
        int window = getSelectedWindow();
        // The mode is set before its parameters, which belong to that mode.
        mWindowController.setDisplayMode(window, preset.getmDisplayMode());
        mWindowController.setDisplayParams(window, preset.getmDisplayMode(), preset.getmDisplayParams());
    }

    /** One step of the motor a direction (0 up, 1 down, 2 left, 3 right), in the native's argument order. */
    private void moveMotor(JoyStick.Direction direction) {
        if (direction == null) {
            return;
        }
        int window = getSelectedWindow();
        // The direction's ordinal is sent as it is, so the order of JoyStick.Direction must stay
        // up, down, left, right. Each call sends a step of 1 and replaces motorRequestId.
        motorRequestId = mAppContext.devReqMotorMoveStep(mWindowController.getDeviceId(window), mListType,
                mWindowController.getChannelId(window), direction.ordinal(), 1);
    }

    private void stopMotor() {
        int window = getSelectedWindow();
        mAppContext.devReqMotorStop(mWindowController.getDeviceId(window), mListType, mWindowController.getChannelId(window));
    }

    @Override
    public void onDirectionStart(JoyStick.Direction direction) {
        moveMotor(direction);
    }

    @Override
    public void onDirectionChange(JoyStick.Direction direction) {
        // A change of direction sends a new step, with no stop in between.
        moveMotor(direction);
    }

    @Override
    public void onDirectionEnd(JoyStick.Direction direction) {
        // Ending with a direction stops the motor; ending with none sends nothing.
        if (direction != null) {
            stopMotor();
        }
    }

    @Override
    public void onDirectionStop(JoyStick.Direction direction) {
        // A stop always sends a stop, whether or not there is a direction.
        stopMotor();
    }

    /** The reset button is hidden here (newInstance without reset), so there is nothing to reset. */
    @Override
    public void resetMotor() {
    }

    @Override
    protected IPCAppEvent.AppEventHandler createEventHandler() {
        return new AppEventReceiver() {
            @Override
            public void onEventMainThread(IPCAppEvent.AppEvent event) {
                // The base receiver handles every event first.
                super.onEventMainThread(event);
                // Only a failure of the latest motor step is shown; successes and older steps pass
                // without a message.
                if (event.id == motorRequestId && event.param0 != 0) {
                    showWarningToast(getString(R.string.liveview_motor_refused));
                } else if (event.id == addPresetRequestId) {
                    onPresetAdded(event);
                }
            }
        };
    }

    @Override
    public void onPermissionGranted(List<String> perms) {
        // Checked again because the callback may report other permissions; the panel opens only
        // once the microphone is granted.
        if (PermissionUtils.hasPermissions(this, Manifest.permission.RECORD_AUDIO)) {
            openAudioPanel();
        }
    }

    @Override
    public void onPermissionDenied(List<String> permissions, boolean isPermanentDenied) {
        // Any denial, permanent or not, offers the dialog that leads to the settings.
        showPermissionDialog(getString(R.string.permission_go_setting_content_microphone));
    }

    private void openAudioPanel() {
        // The notice is reset each time the panel opens.
        audioNotice.setText(R.string.liveview_hold_to_talk);
        audioLayout.setVisibility(View.VISIBLE);
    }

    /** Hold to talk: the microphone channel opens while the button is down. */
    @Override
    public void onTouchButton(View touchButton) {
        // The talk flag is set before the microphone starts; the outcome arrives as a microphone
        // report in onMicrophoneStatus.
        mWindowController.setIsTalk(true);
        mWindowController.startMicrophone(getSelectedWindow());
    }

    @Override
    public void onReleaseButton(View touchButton) {
        mWindowController.setIsTalk(false);
        // Releasing the button clears the flag and sends operation 139 for the window, then the
        // notice is reset.
        mWindowController.doOperation(new int[]{getSelectedWindow()}, 139);
        audioNotice.setText(R.string.liveview_hold_to_talk);
    }

    private void onMicrophoneStatus(PlayerAllStatus status) {
        if (status.channelStatus == CHANNEL_STATUS_PLAYING) {
            // A playing microphone channel can still lack a recorder, which gets a failure toast
            // instead of the talking notice.
            if (mWindowController.isMicrophoneRecorderCreateFailure()) {
                showWarningToast(getString(R.string.audio_toast_failure));
            } else {
                audioNotice.setText(R.string.liveview_talking);
            }
        } else if (status.channelStatus == CHANNEL_STATUS_FAILED) {
            // A failed channel ends the talk, so the next press starts over.
            mWindowController.setIsTalk(false);
            audioNotice.setText(R.string.liveview_hold_to_talk);
            showWarningToast(getString(R.string.liveview_talk_refused));
        }
    }

    private void onSnapshotDone(PlayerAllStatus status) {
        // Both a done status and a file path are needed; anything else is reported as a failed
        // snapshot.
        if (status.snapshotStatus == SNAPSHOT_STATUS_DONE && status.snapshotUrl != null) {
            showTips(getString(R.string.liveview_snapshot_saved), status.snapshotUrl);
        } else {
            showWarningToast(getString(R.string.liveview_snapshot_failed));
        }
    }

    private void showTips(String text, String picturePath) {
        snapshotTipsText.setText(text);
        // A tip without a picture hides the thumbnail and shows the record icon.
        snapshotPicture.setImageBitmap(picturePath == null ? null : BitmapFactory.decodeFile(picturePath));
        findViewById(R.id.snapshot_record_icon_iv).setVisibility(picturePath == null ? View.VISIBLE : View.GONE);
        snapshotTipsLayout.setVisibility(View.VISIBLE);
        // Each new tip restarts the timer: a second tip shown at 2 s stays until 5 s.
        snapshotTipsLayout.removeCallbacks(hideTips);
        snapshotTipsLayout.postDelayed(hideTips, TIPS_SHOW_MS);
    }

    /** Playback of the selected window's camera, from now back. */
    private void gotoPlayback() {
        int window = getSelectedWindow();
        // A fresh configuration that carries only the device's speed support.
        VideoConfigureBean playbackConfig = new VideoConfigureBean();
        playbackConfig.setSupportSpeed(mWindowController.isDeviceSupportPlaybackScale(window));
        // Playback starts at the current time, in seconds.
        PlaybackActivity.start(this, new long[]{mWindowController.getDeviceId(window)},
                new int[]{mWindowController.getChannelId(window)}, System.currentTimeMillis() / 1000L, mListType, true,
                playbackConfig, mConfig, isLandscape(), mWindowController.isDeviceSupportFisheye(window));
    }

    /** Playback of all sensors of a multi-sensor camera side by side, from now back. */
    private void gotoSyncPlayback(DeviceBean device) {
        // Every channel of the device, in list order, plays side by side.
        List<ChannelBean> sensors = device.getChannelList();
        int[] channelIds = new int[sensors.size()];
        for (int i = 0; i < channelIds.length; i++) {
            channelIds[i] = sensors.get(i).getChannelID();
        }
        // The fish-eye flag comes from the selected window, not from the device passed in.
        PlaybackSyncActivity.launchSyncPlayback(this, new long[]{device.getDeviceID()}, channelIds, System.currentTimeMillis() / 1000L,
                mListType, true, new VideoConfigureBean(), mConfig, isLandscape(), mWindowController.isDeviceSupportFisheye(getSelectedWindow()));
    }

    /** A cloud clip's GIF preview is made: its cell in the clips card shows it. */
    @Override
    public void onGifReady(CloudPlayItem item) {
        // Called on the GIF thread, so the cell is refreshed on the UI thread; the card may be
        // absent in landscape.
        runOnUiThread(() -> {
            if (infoCard != null) {
                infoCard.refreshCloudRecordItem(item.getPosition());
            }
        });
    }

    private void releaseInfoCard() {
        if (infoCard != null) {
            infoCard.unregisterListeners();
        }
        if (gifThread != null) {
            // The decoding thread is interrupted and dropped, so a later bind can start its own.
            gifThread.interrupt();
            gifThread = null;
        }
    }

    @Override
    protected void onDestroy() {
        releaseInfoCard();
        if (mWindowController != null && mDeviceIdList != null) {
            // With no window listed, every window leaves the foreground before the base class is
            // torn down.
            mWindowController.setForeground(new int[0], false, -1L);
        }
        super.onDestroy();
    }
}
