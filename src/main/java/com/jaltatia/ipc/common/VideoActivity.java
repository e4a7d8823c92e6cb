/*
 * Shared base for player screens. onCreate reads the intent extras and lets the subclass load
 * data, create its player and bind its layout. It then wires up the window controller, the app
 * event handler and the orientation sensor, and onDestroy undoes each of these. Window indexes map
 * to pager cells by taking them modulo the cells per page, and cell callbacks map back to windows
 * through the adapter's cell index. The bars hide after a delay only in landscape, and every
 * click, tap or touch restarts that delay.
 */
package com.jaltatia.ipc.common;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.SparseArray;
import android.view.DragEvent;
import android.view.OrientationEventListener;
import android.view.View;

import com.jaltatia.foundation.Logger;
import com.jaltatia.ipc.app.IPCAppBaseConstants;
import com.jaltatia.ipc.app.IPCAppBaseConstants.PlayerAllStatus;
import com.jaltatia.ipc.app.IPCApplication;
import com.jaltatia.ipc.bean.DeviceBean;
import com.jaltatia.ipc.bean.IPCAppEvent;
import com.jaltatia.ipc.bean.VideoConfigureBean;
import com.jaltatia.ipc.core.IPCAppContext;
import com.jaltatia.ipc.core.WindowController;
import com.jaltatia.media.common.TPVideoView;
import com.jaltatia.vigi.R;

/**
 * Base of the screens that show player windows (playback, doorbell call, live view). It reads the
 * device/channel/list-type extras, builds the page (getLayoutId, bindViews, initPlayer), keeps the
 * pager of video cells, listens to the window controller and to app events, and follows the
 * sensor orientation when rotation is allowed.
 */
public abstract class VideoActivity extends BaseActivity implements View.OnClickListener,
        WindowController.WindowControllerListener, VideoPagerAdapter.AdapterCallback, VideoCellView.CellCallback {
    private static final String TAG = "VideoActivity";
    /**
     * Five seconds without touches before the landscape bars hide.
     */
    private static final long HIDE_TOP_BAR_DELAY_MS = 5000L;

    protected IPCAppContext mAppContext;
    protected WindowController mWindowController;
    /**
     * Second name for the same controller: onCreate copies whichever of mWindowController and
     * windowController a subclass set into the other.
     */
    protected WindowController windowController;
    protected long[] mDeviceIdList;
    protected int[] mChannelIdList;
    protected int mListType;
    protected long mShareInfoId;
    protected VideoConfigureBean mConfig;
    /**
     * Keeps any value a subclass already set before onCreate. Otherwise onCreate makes it the same
     * object as mConfig.
     */
    protected VideoConfigureBean mVideoConfig;
    protected VideoPager mVideoPager;
    protected VideoPagerAdapter mVideoPagerAdapter;
    protected final CellViewContainer mCellViewContainer = new CellViewContainer();
    /**
     * Cover images keyed by cell index. getCoverBitmap reads them while holding a lock on this
     * array.
     */
    protected final SparseArray<Bitmap> mCoverBitmaps = new SparseArray<>();
    protected IPCAppEvent.AppEventHandler mEventHandler;
    protected OrientationEventListener mOrientationListener;
    protected TitleBar mTitleBar;
    protected boolean barsVisible;
    protected int activePanel;
    protected int mMotorMode;
    /**
     * Main-looper handler that runs the delayed bar hiding. onDestroy clears all of its pending
     * work.
     */
    protected final Handler uiHandler = new Handler(Looper.getMainLooper());
    private final Runnable hideTopBarRunnable = () -> setBarsVisible(false);
    /**
     * Stays UNDEFINED until onCreate, so isLandscape is false before then. After that it follows
     * the actual configuration, not the requested orientation.
     */
    private int currentOrientation = Configuration.ORIENTATION_UNDEFINED;
    /**
     * Starts as an empty array so that setBarsVisible can loop over it before setChromeViews is
     * called.
     */
    private View[] chromeViews = new View[0];

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mAppContext = IPCApplication.instance.getAppContext();
        // Missing array extras give null and missing number extras give 0, so the code below
        // checks the id arrays for null and for emptiness.
        mDeviceIdList = getIntent().getLongArrayExtra("extra_device_id");
        mChannelIdList = getIntent().getIntArrayExtra("extra_channel_id");
        mListType = getIntent().getIntExtra("extra_list_type", 0);
        mShareInfoId = getIntent().getLongExtra("extra_share_info_id", 0L);
        // Without a parcelled config the screen uses a default VideoConfigureBean, so mConfig is
        // never null after this block.
        mConfig = getIntent().getParcelableExtra("extra_video_config");
        if (mConfig == null) {
            mConfig = new VideoConfigureBean();
        }
        if (mVideoConfig == null) {
            mVideoConfig = mConfig;
        }
        // Read before any layout is set, so getLayoutId and bindViews can choose by orientation.
        currentOrientation = getResources().getConfiguration().orientation;
        // Always created, but enabled below only when rotation is allowed. onDestroy disables it
        // either way.
        mOrientationListener = new SensorOrientationListener(this);
        initData(savedInstanceState);
        // the player comes first: the screens' bindViews read their window controller
        initPlayer(savedInstanceState);
        int layoutId = getLayoutId();
        if (layoutId != 0) {
            setContentView(layoutId);
            bindViews();
        }
        // Whichever controller field the subclass filled in initPlayer or bindViews is copied into
        // the other. If neither was set, no listener is registered and getSelectedWindow reports
        // window 0.
        if (windowController == null) {
            windowController = mWindowController;
        }
        if (mWindowController == null) {
            mWindowController = windowController;
        }
        if (mWindowController != null) {
            mWindowController.setWindowControllerListener(this);
        }
        // The first hook wins: createAppEventHandler is asked only when createEventHandler returns
        // null, and nothing is registered when both return null.
        mEventHandler = createEventHandler();
        if (mEventHandler == null) {
            mEventHandler = createAppEventHandler();
        }
        if (mEventHandler != null) {
            mAppContext.registerEventListener(mEventHandler);
        }
        if (isRotationEnabled()) {
            mOrientationListener.enable();
        }
    }

    @Override
    protected void onDestroy() {
        // Drops any pending bar hide so it cannot run on a destroyed screen.
        uiHandler.removeCallbacksAndMessages(null);
        if (mOrientationListener != null) {
            mOrientationListener.disable();
        }
        if (mEventHandler != null) {
            mAppContext.unregisterEventListener(mEventHandler);
        }
        if (mWindowController != null) {
            mWindowController.clearWindowControllerListener(this);
        }
        super.onDestroy();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Stored before bindViews runs, so the new views see the turned orientation through
        // isLandscape.
        currentOrientation = newConfig.orientation;
        // the screens declare configChanges: the turned screen takes its own layout, bound again
        int layoutId = getLayoutId();
        if (layoutId != 0) {
            setContentView(layoutId);
            bindViews();
        }
    }

    @Override
    public void onClick(View v) {
        // Any click counts as activity and restarts the landscape hide delay.
        scheduleHideTopBar();
    }

    /* page building, overridden by the screens */

    public int getLayoutId() {
        // Zero means the base sets no content view and never calls bindViews.
        return 0;
    }

    public void initData(Bundle savedInstanceState) {
    }

    public void bindViews() {
    }

    public void initPlayer(Bundle savedInstanceState) {
    }

    protected IPCAppEvent.AppEventHandler createEventHandler() {
        return null;
    }

    protected IPCAppEvent.AppEventHandler createAppEventHandler() {
        return null;
    }

    protected boolean isRotationEnabled() {
        // True by default, so the sensor listener is enabled and isPortraitLocked reports false.
        return true;
    }

    protected boolean isMultiWindowLayout() {
        return false;
    }

    /**
     * Builds the pager of video cells: rows x columns per page, cellCount cells in all.
     */
    protected void setupPageListeners(int rowCount, int columnCount, int cellCount) {
        // When mVideoPager is still null, the adapter is only stored and no pager shows it.
        mVideoPagerAdapter = new VideoPagerAdapter(this, rowCount, columnCount, cellCount, this, this);
        if (mVideoPager != null) {
            mVideoPager.setAdapter(mVideoPagerAdapter);
        }
    }

    protected void initVideoPager() {
        // One row, one column and one cell: the single-window page.
        setupPageListeners(1, 1, 1);
    }

    @Override
    public void onCellCreated(int cellIndex) {
    }

    @Override
    public int getFocusedCellIndex() {
        return toCellIndex(getSelectedWindow());
    }

    protected int toCellIndex(int windowIndex) {
        // Without an adapter the window index is used as is. With one, window 5 at 4 cells per
        // page gives cell 1, and the max keeps a zero cells-per-page count from dividing by zero.
        return mVideoPagerAdapter == null ? windowIndex : windowIndex % Math.max(1, mVideoPagerAdapter.getCellsPerPage());
    }

    protected int getCellIndex(int windowIndex) {
        return toCellIndex(windowIndex);
    }

    protected VideoCellView getCurrentCellView() {
        return mCellViewContainer.getCellView(toCellIndex(getSelectedWindow()));
    }

    /* windows */

    public int getSelectedWindow() {
        // With no controller, window 0 is treated as selected.
        return mWindowController == null ? 0 : mWindowController.getSelectedWindow();
    }

    public int[] getSelectedWindowIndexes() {
        // Always a one-element array holding the selected window.
        return new int[]{getSelectedWindow()};
    }

    /** The selected window's device; before a window plays anything, the device the screen was opened for. */
    protected DeviceBean getCurrentDeviceBean() {
        // A null controller or an id with no matching device leads to the fallback, which is
        // itself null when the opening id array is missing or empty.
        DeviceBean device = mWindowController == null ? null
                : mAppContext.devGetDeviceBeanById(mWindowController.getDeviceId(getSelectedWindow()), mListType);
        return device == null ? updateDeviceBeanFromSite() : device;
    }

    protected void refreshWindowConfig() {
        if (mVideoPagerAdapter != null) {
            // Rebinds every cell so that each one reads the window settings again.
            mVideoPagerAdapter.notifyDataSetChanged();
        }
    }

    protected DeviceBean updateDeviceBeanFromSite() {
        if (mDeviceIdList != null && mDeviceIdList.length > 0) {
            return mAppContext.devGetDeviceBeanById(mDeviceIdList[0], mListType);
        }
        return null;
    }

    /* window controller callbacks */

    @Override
    public boolean onGetIfMultiProgram() {
        return isMultiWindowLayout();
    }

    @Override
    public int onProgramAddWithProgramId(int programId, TPVideoView videoView) {
        return 0;
    }

    @Override
    public int onProgramAdd(int index, TPVideoView videoView) {
        return 0;
    }

    @Override
    public int onStatusChange(int windowIndex, int lastResult, boolean pending, PlayerAllStatus status, boolean faultToleranceStopStatus) {
        // A fault-tolerance stop skips both the cell update and the module handling, but
        // onWindowStatusUpdated is still called.
        if (!faultToleranceStopStatus) {
            updatePlayingState(windowIndex, pending, status);
            // Module handling runs only for a pending change that names at least one module.
            if (pending && status.statusChangeModule > 0) {
                handleStatusChangeModules(windowIndex, status);
            }
        }
        onWindowStatusUpdated(windowIndex, pending, status, false);
        // Always reports 0 to the controller.
        return 0;
    }

    @Override
    public void onExtraInfo(int code, int param0, long param1, double param2) {
    }

    @Override
    public void onConfirmNetwork(int callbackReason, int[] windowItems, long param2) {
    }

    @Override
    public void onRelayTimeout(int deviceId) {
    }

    @Override
    public Context onGetContext() {
        return this;
    }

    protected void updatePlayingState(int windowIndex, boolean pending, IPCAppBaseConstants.PlayerAllStatus status) {
        // A window whose cell does not exist yet gets no update.
        VideoCellView cellView = mCellViewContainer.getCellView(toCellIndex(windowIndex));
        if (cellView != null) {
            cellView.updateStatus(false, pending, status);
        }
    }

    protected void handleStatusChangeModules(int windowIndex, IPCAppBaseConstants.PlayerAllStatus status) {
    }

    protected void onWindowStatusUpdated(int index, boolean pending, PlayerAllStatus status, boolean isFirstCallback) {
    }

    public void updateMicrophoneIcon(int index) {
    }

    /* cell callbacks */

    public int getScaleMode(VideoCellView view) {
        return 0;
    }

    public int getScaleOffset(VideoCellView cell) {
        return 0;
    }

    public int getCellTipsRes(VideoCellView cellView) {
        return 0;
    }

    public int getStatusTextRes(VideoCellView cellView) {
        return 0;
    }

    public Bitmap getCoverBitmap(VideoCellView videoCellView) {
        // Without an adapter, key 0 is read. A key with no stored bitmap yields null from the
        // SparseArray.
        synchronized (mCoverBitmaps) {
            return mCoverBitmaps.get(mVideoPagerAdapter == null ? 0 : mVideoPagerAdapter.indexOfCell(videoCellView));
        }
    }

    /** Opens the cell's stream again after a failure. */
    public void onRetryClick(VideoCellView cell) {
        if (mWindowController != null) {
            mWindowController.doOperation(new int[]{getWindowIndex(cell)}, 0);
        }
    }

    public void onPlayClick(VideoCellView cell) {
        // Play and resume send the same operation to the controller.
        onPausedClick(cell);
    }

    /** Window index of a cell of the pager (cells are created in window order). */
    protected int getWindowIndex(VideoCellView cell) {
        // The adapter's cell index is used as the window index. A negative index is clamped to
        // window 0, and without an adapter the selected window is returned.
        return mVideoPagerAdapter == null ? getSelectedWindow() : Math.max(0, mVideoPagerAdapter.indexOfCell(cell));
    }

    /** Resumes the paused window of the cell. */
    @Override
    public void onPausedClick(VideoCellView cell) {
        if (mWindowController != null) {
            mWindowController.doOperation(new int[]{getWindowIndex(cell)}, 2);
        }
    }

    @Override
    public void onReconnectClick(VideoCellView cell) {
        onRetryClick(cell);
    }

    @Override
    public void onFocusChanged(VideoCellView cell, boolean haveFocus) {
        // Only gaining focus moves the selection; losing it changes nothing.
        if (haveFocus && mWindowController != null) {
            mWindowController.setSelectedWindow(getWindowIndex(cell));
        }
    }

    /** A tap on the video shows or hides the bars. */
    @Override
    public void onSingleTap(VideoCellView cell) {
        // Showing the bars this way also restarts the hide delay through setBarsVisible.
        setBarsVisible(!barsVisible);
    }

    /** Touches restart the hide delay of the bars, which only runs in landscape. */
    @Override
    public boolean shouldSendActionDown(VideoCellView cell) {
        return isLandscape();
    }

    @Override
    public void onTouchDown(VideoCellView cell) {
        // Restarts the hide delay. In portrait this only cancels it.
        scheduleHideTopBar();
    }

    @Override
    public String getCellTitle(VideoCellView cell) {
        return mWindowController == null ? null : mWindowController.getDeviceName(getWindowIndex(cell));
    }

    @Override
    public String getKey(VideoCellView cell) {
        if (mWindowController == null) {
            return null;
        }
        int window = getWindowIndex(cell);
        // The key has the form deviceId_channelId; for example, device 12 and channel 3 give
        // "12_3".
        return mWindowController.getDeviceId(window) + "_" + mWindowController.getChannelId(window);
    }

    @Override
    public int getCoverMarginTop(VideoCellView cell) {
        return 0;
    }

    @Override
    public int getBottomMargin() {
        // The same margin for every cell and both orientations.
        return getResources().getDimensionPixelSize(R.dimen.video_cell_view_record_and_audio_info_margin_bottom_single_window_portrait);
    }

    @Override
    public float getScaleRatio(VideoCellView cell) {
        return 1f;
    }

    @Override
    public boolean isRecordInfoEnabled(VideoCellView cell) {
        return true;
    }

    @Override
    public boolean isPortraitLocked() {
        return !isRotationEnabled();
    }

    @Override
    public boolean isForeground(VideoCellView cell) {
        // True until finish has been called, whatever the cell.
        return !isFinishing();
    }

    @Override
    public boolean isAudioEnabled() {
        return false;
    }

    @Override
    public boolean isPlaybackEnabled() {
        return false;
    }

    @Override
    public boolean onDragEvent(VideoCellView cell, DragEvent event) {
        return false;
    }

    @Override
    public void onAuthRequired(VideoCellView cell) {
    }

    @Override
    public void onLocatorMove(VideoCellView cell, DragableLocator locator, float deltaX, float deltaY) {
    }

    @Override
    public void onLocatorRelease(VideoCellView cell, DragableLocator locator, float deltaX, float deltaY) {
    }

    @Override
    public void onCellEvent(VideoCellView cell, int event, int arg1, int arg2) {
    }

    @Override
    public void onDoubleTouch(VideoCellView cell, int action, int keepAliveSeconds, int timeoutRemained, int errorCode, int errorMsgStringId) {
    }

    @Override
    public void onDoubleTap(VideoCellView cell, int deltaX, int deltaY) {
    }

    @Override
    public void onPlaying(VideoCellView cell) {
    }

    @Override
    public void onDisplayParams(VideoCellView cell, float requiredWidth, float requiredHeight, float visibleWidth, float visibleHeight) {
    }

    @Override
    public void onAddClick(VideoCellView cell) {
    }

    @Override
    public void onRecordTimeout() {
    }

    @Override
    public void onFinishReasonClick(VideoCellView cell, int reason) {
    }

    @Override
    public void onLongPress(VideoCellView cell) {
    }

    /* orientation and bars */

    public boolean isLandscape() {
        // Reads the cached configuration value, so the result changes only after
        // onConfigurationChanged, not when an orientation is requested.
        return currentOrientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    protected int getCurrentOrientation() {
        return currentOrientation;
    }

    /** The bars (title, tab bar, flow info) that hide with the controls. */
    protected void setChromeViews(View... views) {
        // Replaces the earlier set. Null entries are allowed and are skipped when visibility
        // changes.
        chromeViews = views;
    }

    protected void setBarsVisible(boolean visible) {
        barsVisible = visible;
        if (mTitleBar != null) {
            // GONE rather than INVISIBLE, so the layout gives the bars' space back to the video.
            mTitleBar.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
        for (View view : chromeViews) {
            if (view != null) {
                view.setVisibility(visible ? View.VISIBLE : View.GONE);
            }
        }
        // Only showing the bars starts the timer. Hiding them leaves any pending hide in place,
        // and that hide would only hide them again.
        if (visible) {
            scheduleHideTopBar();
        }
    }

    protected void showTopBar() {
        setBarsVisible(true);
    }

    /** In landscape the bars hide themselves after a while without touches. */
    protected void scheduleHideTopBar() {
        // Removing first keeps at most one hide pending, so each touch pushes the deadline a full
        // five seconds out. In portrait the bars then stay visible.
        uiHandler.removeCallbacks(hideTopBarRunnable);
        if (isLandscape()) {
            uiHandler.postDelayed(hideTopBarRunnable, HIDE_TOP_BAR_DELAY_MS);
        }
    }

    protected void refreshSystemUi() {
        // Full screen in landscape only, using the inherited setFullScreen.
        setFullScreen(isLandscape());
    }

    protected void updateFullscreenViews() {
        // System UI first, then the bars are shown, which in landscape starts the hide delay.
        refreshSystemUi();
        setBarsVisible(true);
    }

    protected void switchPanel(int panel) {
        // Only records the panel number.
        activePanel = panel;
    }

    protected void logDebug(String msg) {
        Logger.d(TAG, msg);
    }

    /* fish eye */

    public int getFishEyeMode(int windowIndex) {
        // Reads the fish-eye mode from the window's current player status.
        return mWindowController.getPlayerStatus(windowIndex, false, false).fishEyeMode;
    }

    /** Mount of the selected fish-eye camera: 0 not fish-eye, 2 top (ceiling), 3 wall, 1 unknown. */
    public int getFishMode() {
        int window = getSelectedWindow();
        if (!mWindowController.isDeviceSupportFisheye(window)) {
            return 0;
        }
        if (mWindowController.isFishEyeDeviceSupportTopMode(window)) {
            return 2;
        }
        return mWindowController.isFishEyeDeviceSupportWallMode(window) ? 3 : 1;
    }

    /** The feature button of FishFragment that stands for a player fish-eye display mode. */
    public int getFishPlaybackDisplayMode(int fishEyeMode) {
        // Modes 7 and 8 both give 6, and any mode not listed, such as 5, gives -1.
        switch (fishEyeMode) {
            case 1:
                return 9;
            case 2:
                return 8;
            case 3:
                return 17;
            case 4:
                return 10;
            case 6:
                return 7;
            case 7:
            case 8:
                return 6;
            default:
                return -1;
        }
    }

    /** The display modes a fish-eye window offers for its mount (top: ceiling, else wall), for the FishFragments. */
    public FishDisplayModeItem[] getFishDisplayModeItems(int windowIndex, boolean top) {
        java.util.List<Integer> modes = top ? mWindowController.getFishEyeDeviceTopDisplayMode(windowIndex)
                : mWindowController.getFishEyeDeviceWallDisplayMode(windowIndex);
        // A null list gives an empty array. Every item is built enabled.
        FishDisplayModeItem[] items = new FishDisplayModeItem[modes == null ? 0 : modes.size()];
        for (int i = 0; i < items.length; i++) {
            items[i] = new FishDisplayModeItem(modes.get(i), true);
        }
        return items;
    }

    public String getFishFeatureName(int fishEyeMode) {
        // Mode 4 gives the stretching label, and any unlisted mode, such as 7, gives the
        // original-image label.
        switch (fishEyeMode) {
            case 1:
                return getString(R.string.preview_feature_panorama_360);
            case 2:
                return getString(R.string.preview_feature_panorama_180);
            case 4:
                return getString(R.string.preview_feature_panorama_stretching);
            case 3:
                return getString(R.string.preview_feature_cylinder);
            case 6:
                return getString(R.string.preview_feature_four_screen);
            default:
                return getString(R.string.preview_feature_origin_image);
        }
    }

    public int getFishTitleBarIcon(int fishEyeMode, boolean enabled) {
        // The enabled flag picks the selector drawable, otherwise its _dis form. Unlisted modes
        // use the original-image pair, matching getFishFeatureName.
        switch (fishEyeMode) {
            case 1:
                return enabled ? R.drawable.selector_feature_controller_fish_panorama_360_dark : R.drawable.feature_controller_fish_panorama_360_dark_dis;
            case 2:
                return enabled ? R.drawable.selector_feature_controller_fish_panorama_180_dark : R.drawable.feature_controller_fish_panorama_180_dark_dis;
            case 4:
                return enabled ? R.drawable.selector_feature_controller_fish_panorama_stretching_dark : R.drawable.feature_controller_fish_panorama_stretching_dark_dis;
            case 3:
                return enabled ? R.drawable.selector_feature_controller_fish_cylinder_dark : R.drawable.feature_controller_fish_cylinder_dark_dis;
            case 6:
                return enabled ? R.drawable.selector_feature_controller_fish_four_screen_dark : R.drawable.feature_controller_fish_four_screen_dark_dis;
            default:
                return enabled ? R.drawable.selector_feature_controller_fish_origin_image_dark : R.drawable.feature_controller_fish_origin_image_dark_dis;
        }
    }

    protected void setMotorMode(int motorMode) {
        mMotorMode = motorMode;
    }

    /* Internal Types */

    /** Cell views of the pager, by cell index. */
    protected class CellViewContainer {
        public VideoCellView getCellView(int cellIndex) {
            // Returns the adapter's cell for that index, or null while no adapter exists.
            return mVideoPagerAdapter == null ? null : mVideoPagerAdapter.getCell(cellIndex);
        }
    }

    /**
     * App event handler of a video screen; subclasses add their own request ids and call super
     * first.
     */
    public class AppEventReceiver implements IPCAppEvent.AppEventHandler {
        @Override
        public void onEventMainThread(IPCAppEvent.AppEvent event) {
            // Only logs an event that arrives after finish. It does not stop the subclass handling
            // that follows the super call.
            if (isFinishing()) {
                Logger.d(TAG, "event " + event.id + " after finish");
            }
        }
    }

    /** Turns the screen with the device when the user has not locked the rotation. */
    private static class SensorOrientationListener extends OrientationEventListener {
        /**
         * A static class with an explicit activity reference. onDestroy disables the listener.
         */
        private final VideoActivity activity;

        SensorOrientationListener(VideoActivity activity) {
            super(activity, SensorManager.SENSOR_DELAY_NORMAL);
            this.activity = activity;
        }

        @Override
        public void onOrientationChanged(int orientation) {
            // Nothing happens when the angle is unknown or the system auto-rotate setting is off;
            // a missing setting is read as 0.
            if (orientation == ORIENTATION_UNKNOWN || android.provider.Settings.System.getInt(
                    activity.getContentResolver(), android.provider.Settings.System.ACCELEROMETER_ROTATION, 0) == 0) {
                return;
            }
            // Angles between the bands, such as 45, change nothing, which keeps the screen from
            // flipping near the diagonals. For example, 85 counts as landscape, and 10 or 350
            // count as portrait.
            boolean landscape = (orientation > 60 && orientation < 120) || (orientation > 240 && orientation < 300);
            boolean portrait = orientation < 30 || orientation > 330;
            if (landscape && !activity.isLandscape()) {
                // SENSOR_LANDSCAPE lets the sensor pick either landscape side. A request is made
                // only when the current orientation differs from the detected one.
                activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
            } else if (portrait && activity.isLandscape()) {
                activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
        }
    }
}
