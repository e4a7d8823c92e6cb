/*
 * Lets the user place up to four rectangular privacy-mask regions over a device picture, then asks
 * the device to store them. The picture is a snapshot image, a plain colour, or, for fisheye
 * devices, a native render of a snapshot frame. Regions are kept in a 0..COORD_SCALE space in
 * regionList, which matches areaViews index for index. Setup runs readIntentExtras and then
 * initViews, and initViews runs again on every rotation. Save sends a request and keeps its id,
 * and onAppEvent finishes the screen when that request succeeds. finish is intercepted while
 * hasChanges is set.
 */
package com.jaltatia.ipc.ui.deviceSetting.devicecontrol;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.gyf.immersionbar.ImmersionBar;
import com.jaltatia.foundation.DeviceUtils;
import com.jaltatia.ipc.app.IPCApplication;
import com.jaltatia.ipc.bean.DeviceBean;
import com.jaltatia.ipc.bean.IPCAppEvent;
import com.jaltatia.ipc.bean.RegionInfo;
import com.jaltatia.ipc.common.ChangeableAreaView;
import com.jaltatia.ipc.common.ScreenOrientationHelper;
import com.jaltatia.ipc.common.TitleBar;
import com.jaltatia.ipc.foundation.ViewUtils;
import com.jaltatia.ipc.foundation.dialog.TipsDialog;
import com.jaltatia.ipc.ui.deviceSetting.base.BaseSettingActivity;
import com.jaltatia.media.TPGLRenderView;
import com.jaltatia.media.jni.TPAVFrame;
import com.jaltatia.media.jni.TPDisplayInfoFishEye;
import com.jaltatia.vigi.R;

import java.util.ArrayList;

public class SettingPrivacyMaskRegionActivity extends BaseSettingActivity implements View.OnClickListener, ChangeableAreaView.AreaViewListener {

    public static final String TAG = "SettingPrivacyMaskRegionActivity";

    /**
     * Copied into maxAreaCount; addArea refuses to add once regionList holds this many entries,
     * and updateButtons disables the add controls at that count.
     */
    public static final int MAX_REGION_COUNT = 4;
    /**
     * Full extent of a normalized region axis: 10000 spans the container width or height minus
     * HANDLE_SIZE, which is the size of the inset picture.
     */
    public static final int COORD_SCALE = 10000;
    public static final int MIN_AREA_WIDTH = 40;

    /**
     * The picture is inset by half of this on every side, and every area view is this much wider
     * and taller than the region it stands for, so the conversion methods subtract or add it.
     */
    public static final int HANDLE_SIZE = DeviceUtils.dpToPx(32, IPCApplication.instance);

    /**
     * Width reserved for the landscape control bar; it is subtracted from the screen width when
     * the container is sized.
     */
    public static final int LANDSCAPE_BAR_WIDTH = DeviceUtils.dpToPx(64, IPCApplication.instance);
    public static final int MARGIN_SIZE = DeviceUtils.dpToPx(16, IPCApplication.instance);

    /**
     * Container size in pixels, set by updateContainerLayout; layoutAreaView and toRegionInfo
     * divide by these minus HANDLE_SIZE, so both methods depend on the current values.
     */
    private int viewWidth;
    private int viewHeight;

    private ImageView coverIv;
    private FrameLayout areaContainer;
    private TextView titleTv;
    private TextView descriptionTv;

    private ImageView addIv;
    private LinearLayout addAreaLayout;
    private TextView addAreaTv;

    private ImageView clearIv;
    private TextView clearAreaTv;
    private LinearLayout clearAreaLayout;

    private LinearLayout landscapeLayout;
    private ImageView switchDirectionIv;
    private TextView switchDirectionTv;

    /**
     * Kept parallel: entry i of areaViews shows entry i of regionList, and onAreaRemoved relies on
     * that index match. Dragging changes only the view; collectRegions rebuilds a list from the
     * views' current positions.
     */
    private ArrayList<ChangeableAreaView> areaViews;
    private ArrayList<RegionInfo> regionList;
    /**
     * Area currently marked selected; set to null by clearAllAreas.
     */
    private ChangeableAreaView selectedArea;
    private int maxAreaCount;
    private int coverVersion;
    /**
     * Id returned by the save request; onAppEvent ignores events with any other id.
     */
    private int requestId;
    /**
     * Dirty flag that finish reads; readIntentExtras first sets it to false, markChanged sets it,
     * and clearChanged resets it.
     */
    private Boolean hasChanges;

    /**
     * Created only for fisheye devices; its height and width give the aspect ratio used to size
     * the container.
     */
    private TPAVFrame avFrame;
    private DeviceBean device;
    private TPGLRenderView renderView;
    private String snapshotUri;
    private ScreenOrientationHelper orientationHelper;

    protected ImmersionBar immersionBar;

    /**
     * Registered in readIntentExtras and unregistered in onDestroy; it forwards each main-thread
     * event to onAppEvent.
     */
    private IPCAppEvent.AppEventHandler appEventHandler = new IPCAppEvent.AppEventHandler() {
        @Override
        public void onEventMainThread(IPCAppEvent.AppEvent event) {
            onAppEvent(event);
        }
    };

    /**
     * Both lists exist from construction, so they are non-null before onCreate; readIntentExtras
     * later replaces regionList with the device's stored regions.
     */
    public SettingPrivacyMaskRegionActivity() {
        super();
        areaViews = new ArrayList<>();
        regionList = new ArrayList<>();
    }

    @Override
    public void onAreaTouched(ChangeableAreaView selectedView) {
        if (selectedArea != selectedView) {
            reorderAreaView(selectedView);
        }
        selectAreaView(selectedView);
    }

    @Override
    public void onAreaRemoved(ChangeableAreaView removeView) {
        // The index must be read before areaViews.remove, because after removal indexOf would
        // return -1 and the wrong region entry would be dropped.
        regionList.remove(areaViews.indexOf(removeView));
        areaContainer.removeView(removeView);
        areaViews.remove(removeView);
        // The last remaining view, which is the most recently added or reordered one, becomes the
        // selection.
        if (areaViews != null && areaViews.size() > 0) {
            selectedArea = areaViews.get(areaViews.size() - 1);
            selectedArea.setAreaSelected(true);
        }
        updateButtons();
        markChanged();
    }

    @Override
    protected int getStatusBarColor() {
        return R.color.background;
    }

    @Override
    public void finish() {
        if (hasChanges) {
            showUnsavedDialog();
        } else {
            super.finish();
            overridePendingTransition(R.anim.view_top_in, R.anim.view_bottom_out);
        }
    }

    @Override
    public void onRegionDataChanged() {
        markChanged();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.title_bar_left_tv:
                finish();
                break;
            case R.id.title_bar_right_tv:
            case R.id.setting_right_control_bar_confirm_tv:
                saveRegions();
                break;
            case R.id.layout_add_area:
            case R.id.setting_right_control_bar_add_iv:
                addArea();
                break;
            case R.id.layout_clear_area:
            case R.id.setting_right_control_bar_clear_iv:
                showClearAllDialog();
                break;
            case R.id.setting_right_control_bar_screen_change_iv:
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                break;
            case R.id.setting_right_control_bar_cancel_tv:
                finish();
                break;
            case R.id.setting_landscape_layout:
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                break;
            default:
                break;
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        collectRegions(regionList);
        setContentView(R.layout.activity_setting_privacy_mask_region);
        initViews();
        setFullScreen(isLandscape());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting_privacy_mask_region);
        setFullScreen(isLandscape());
        readIntentExtras();
        initViews();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        orientationHelper.disable();
        IPCApplication.instance.getAppContext().unregisterEventListener(appEventHandler);
    }

    /**
     * avFrame is never null after this call. It is filled from native code only when a snapshot
     * path is given and the lookup returns 0; otherwise getAspectRatio falls back to 1.0 if the
     * frame's width is not positive.
     */
    private void loadSnapshotFrame() {
        avFrame = new TPAVFrame();
        if (snapshotUri != null && !snapshotUri.isEmpty()) {
            int ret = IPCApplication.instance.getAppContext().localAlbumGetAVFrameAtPath(snapshotUri, avFrame);
            if (ret == 0) {
                avFrame.syncFromNative();
            }
        }
    }

    private void onAppEvent(IPCAppEvent.AppEvent event) {
        // Results of other requests are ignored and leave the loading dialog showing.
        if (event.id != requestId) {
            return;
        }

        dismissLoadingDialog();
        // A non-zero param0 marks failure; param1 supplies the error code for the message, and the
        // screen stays open.
        if (event.param0 != 0) {
            showWarningToast(IPCApplication.instance.getAppContext().getErrorMessage(event.param1));
            return;
        }

        Intent intent = new Intent();
        intent.putExtra("setting_need_refresh", true);
        // On success the caller gets result code 1 with a refresh flag. clearChanged runs before
        // finish so that no unsaved-changes dialog appears.
        this.setResult(1, intent);
        clearChanged();
        this.finish();
    }

    private void readIntentExtras() {
        Intent intent = this.getIntent();
        deviceId = intent.getLongExtra("extra_device_id", -1);
        reservedParam = intent.getIntExtra("extra_list_type", -1);
        reservedRequestId = intent.getIntExtra("extra_channel_id", -1);
        snapshotUri = intent.getStringExtra("setting_snapshot_uri");
        coverVersion = intent.getIntExtra("setting_privacy_cover_version", -1);

        IPCApplication.instance.getAppContext().registerEventListener(appEventHandler);

        orientationHelper = new ScreenOrientationHelper(this);
        orientationHelper.enable();

        device = IPCApplication.instance.getAppContext().devGetDeviceBeanById(deviceId, reservedParam, reservedRequestId);
        // The frame must be loaded before initRenderView, which hands avFrame to the render view.
        if (device.isSupportFishEye()) {
            loadSnapshotFrame();
            initRenderView();
        }
        maxAreaCount = MAX_REGION_COUNT;
        // Replaces the empty list from the constructor with the regions stored for this device.
        regionList = IPCApplication.instance.getAppContext().devGetCovertRegionInfos(device.getDeviceID(), reservedParam, reservedRequestId);

        clearChanged();
    }

    /**
     * Created once per activity from the device's fisheye parameters. initViews moves this same
     * view into each rebuilt container.
     */
    private void initRenderView() {
        renderView = new TPGLRenderView(this);
        TPDisplayInfoFishEye displayInfo = new TPDisplayInfoFishEye(
                device.isFishEyeCircle(),
                device.isFishEyeCenterCalibration(),
                device.getFishEyeInvalidPixelRatio(),
                device.getFishEyeCirlceCenterX(),
                device.getFishEyeCircleCenterY(),
                device.getFishEyeRadius());
        renderView.setDisplayInfo(displayInfo);
        renderView.setScaleMode(1);
        renderView.updateFrame(avFrame);
        renderView.setDisplayMode(0);
        renderView.start();
    }

    private FrameLayout.LayoutParams createPaddedLayoutParams(int margin) {
        // -1 is MATCH_PARENT, so the child fills the container less an equal margin on each side.
        // With HANDLE_SIZE / 2 the picture is exactly HANDLE_SIZE smaller than the container in
        // each dimension.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(-1, -1);
        params.setMargins(margin, margin, margin, margin);
        return params;
    }

    private void initTitleBar() {
        // Used only in portrait. The right text is routed to onClick as the save action.
        titleBar = (TitleBar) findViewById(R.id.setting_area_title_bar);
        titleBar.setBarBackgroundColor(getResources().getColor(R.color.background));
        titleBar.setDividerVisibility(View.GONE);
        titleBar.setLeftImage(R.drawable.close_page_nor, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        titleBar.setRightText(getString(R.string.common_save), getResources().getColor(R.color.theme_highlight_on_bright_bg), this);
    }

    private void initViews() {
        // Each orientation has its own layout with different ids. Views that exist only in
        // portrait are used only behind isLandscape checks or through setTextIfPresent.
        if (isLandscape()) {
            areaContainer = (FrameLayout) findViewById(R.id.setting_area_container_landscape);
            addIv = (ImageView) findViewById(R.id.setting_right_control_bar_add_iv);
            clearIv = (ImageView) findViewById(R.id.setting_right_control_bar_clear_iv);
            switchDirectionIv = (ImageView) findViewById(R.id.setting_right_control_bar_switch_direction_iv);
            ViewUtils.setOnClickListeners(this, addIv, clearIv, switchDirectionIv,
                    findViewById(R.id.setting_right_control_bar_confirm_tv),
                    findViewById(R.id.setting_right_control_bar_cancel_tv),
                    findViewById(R.id.setting_right_control_bar_screen_change_iv));
        } else {
            titleTv = (TextView) findViewById(R.id.setting_detection_title_tv);
            descriptionTv = (TextView) findViewById(R.id.setting_detection_description_tv);
            areaContainer = (FrameLayout) findViewById(R.id.setting_area_container);
            addIv = (ImageView) findViewById(R.id.setting_add_area_iv);
            addAreaTv = (TextView) findViewById(R.id.setting_add_area_tv);
            addAreaLayout = (LinearLayout) findViewById(R.id.layout_add_area);
            clearIv = (ImageView) findViewById(R.id.setting_clear_area_iv);
            clearAreaTv = (TextView) findViewById(R.id.setting_clear_area_tv);
            clearAreaLayout = (LinearLayout) findViewById(R.id.layout_clear_area);
            switchDirectionIv = (ImageView) findViewById(R.id.setting_switch_direction_iv);
            switchDirectionTv = (TextView) findViewById(R.id.setting_switch_direction_tv);
            landscapeLayout = (LinearLayout) findViewById(R.id.setting_landscape_layout);
            ViewUtils.setOnClickListeners(this, addAreaLayout, clearAreaLayout, switchDirectionIv, switchDirectionTv, landscapeLayout);

            initTitleBar();
        }
        coverIv = (ImageView) findViewById(R.id.setting_cover_iv);

        if (device.isSupportFishEye()) {
            // After setContentView the render view can still be attached to the previous
            // container, and a view with a parent cannot be added again. Index 0 places it below
            // the area views.
            if (renderView.getParent() != null) {
                ((ViewGroup) renderView.getParent()).removeAllViews();
            }
            areaContainer.addView(renderView, 0, createPaddedLayoutParams(HANDLE_SIZE / 2));
        } else if (snapshotUri != null && !snapshotUri.isEmpty()) {
            coverIv.setImageURI(Uri.parse(snapshotUri));
        } else {
            coverIv.setBackgroundColor(getResources().getColor(R.color.black_40));
        }

        // Hides the direction-switch controls in both orientations.
        ViewUtils.setVisibilities(View.GONE, switchDirectionTv, switchDirectionIv);
        ViewUtils.setTextIfPresent(titleTv, getString(R.string.setting_privacy_mask_setting_region_title));
        ViewUtils.setTextIfPresent(descriptionTv, getString(R.string.setting_privacy_mask_setting_description));
        // Must run before addAreaViews, because layoutAreaView uses the viewWidth and viewHeight
        // computed here.
        updateContainerLayout();
        setOperationLayoutTopMargin(2);
        coverIv.setLayoutParams(createPaddedLayoutParams(HANDLE_SIZE / 2));
        ViewUtils.setTextIfPresent(clearAreaTv, getString(R.string.setting_privacy_mask_setting_clear_all));
        ViewUtils.setTextIfPresent(addAreaTv, getString(R.string.setting_privacy_mask_setting_region_add_area));
        // Detaches the old area views. addAreaViews then clears areaViews and builds a fresh view
        // for each regionList entry.
        removeAreaViews();
        addAreaViews();

        int i = 0;
        // Attaches the listener to every view and selects the last one. The border and handle
        // refresh is posted so that it runs after this setup returns, not during it.
        while (i <= areaViews.size() - 1) {
            areaViews.get(i).setAreaViewListener(this);
            if (i == areaViews.size() - 1) {
                selectAreaView(areaViews.get(i));
                selectedArea.post(new Runnable() {
                    @Override
                    public void run() {
                        selectedArea.refreshBorder();
                        selectedArea.refreshHandles();
                    }
                });
            }
            i++;
        }
        updateButtons();
    }

    /**
     * Height follows the picture ratio plus HANDLE_SIZE. Example with HANDLE_SIZE 96, ratio 9/16
     * and a 1080 px portrait width: (1080 - 96) * 0.5625 + 96 gives 649. In landscape on a
     * 2340x1080 screen with a 192 px bar, the width is (1080 - 96) / 0.5625 + 96 = 1845, which
     * fits in 2148, so the right margin is (2340 - 192 - 1845) / 2 = 151.
     */
    private void updateContainerLayout() {
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) areaContainer.getLayoutParams();
        int screenWidth = DeviceUtils.getRealScreenSize(this)[0];
        int screenHeight = DeviceUtils.getRealScreenSize(this)[1];

        if (isLandscape()) {
            viewHeight = screenHeight;
            viewWidth = (int) ((viewHeight - HANDLE_SIZE) / getAspectRatio() + HANDLE_SIZE);
            int hMargin = (screenWidth - LANDSCAPE_BAR_WIDTH - viewWidth) / 2;
            params.rightMargin = hMargin;
            params.topMargin = 0;
            // Too wide for the space left of the bar: the width is capped, the height is
            // recomputed from it, and the container is centred vertically through topMargin.
            if (viewWidth > screenWidth - LANDSCAPE_BAR_WIDTH) {
                viewWidth = screenWidth - LANDSCAPE_BAR_WIDTH;
                viewHeight = (int) ((viewWidth - HANDLE_SIZE) * getAspectRatio() + HANDLE_SIZE);
                params.topMargin = (screenHeight - viewHeight) / 2;
                params.rightMargin = 0;
            }
            params.addRule(RelativeLayout.CENTER_VERTICAL);
        } else {
            viewWidth = DeviceUtils.getScreenSize(this)[0];
            viewHeight = (int) ((viewWidth - HANDLE_SIZE) * getAspectRatio() + HANDLE_SIZE);
        }

        params.width = viewWidth;
        params.height = viewHeight;
        areaContainer.setLayoutParams(params);
    }

    /**
     * Returns height over width of the picture area: 9/16 for non-fisheye devices, the frame's own
     * ratio for fisheye, and 1.0 when the frame has no positive width.
     */
    private double getAspectRatio() {
        if (!device.isSupportFishEye()) {
            return 9.0 / 16.0;
        }
        return avFrame == null || avFrame.width <= 0 ? 1.0 : (avFrame.height * 1.0 / avFrame.width);
    }

    // Maps a region in the 0..COORD_SCALE coordinate space onto the container in pixels
    private void layoutAreaView(ChangeableAreaView areaView, RegionInfo regionInfo) {
        // Example with a 1080x649 container and HANDLE_SIZE 96: x 3750 gives leftMargin 3750 /
        // 10000 * 984 = 369, and width 2500 gives 246 + 96 = 342 px.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(-2, -2);
        params.leftMargin = (int) (regionInfo.getXCoor() * 1.0 / COORD_SCALE * (viewWidth - HANDLE_SIZE));
        params.topMargin = (int) (regionInfo.getYCoor() * 1.0 / COORD_SCALE * (viewHeight - HANDLE_SIZE));
        params.width = (int) (regionInfo.getWidth() * 1.0 / COORD_SCALE * (viewWidth - HANDLE_SIZE) + HANDLE_SIZE);
        params.height = (int) (regionInfo.getHeight() * 1.0 / COORD_SCALE * (viewHeight - HANDLE_SIZE) + HANDLE_SIZE);
        areaView.setLayoutParams(params);
    }

    private void addAreaViews() {
        areaViews.clear();
        ChangeableAreaView areaView;
        // One view per region, in list order, so the two lists stay parallel. Listeners are
        // attached afterwards by initViews.
        for (int i = 0; i < regionList.size(); i++) {
            areaView = new ChangeableAreaView(this);
            layoutAreaView(areaView, regionList.get(i));
            areaView.setMinWidth(MIN_AREA_WIDTH);
            areaViews.add(areaView);
            areaContainer.addView(areaView);
        }
    }

    private void removeAreaViews() {
        // Removes the views from the container only; the areaViews list is left as it is, for the
        // caller to clear or rebuild.
        for (ChangeableAreaView area : areaViews) {
            if (area != null) {
                areaContainer.removeView(area);
            }
        }
    }

    private void markChanged() {
        if (!hasChanges) {
            hasChanges = true;
        }
    }

    private void clearChanged() {
        hasChanges = false;
    }

    private void saveRegions() {
        // Sends positions read from the views as they are now, not the entries in regionList,
        // which dragging does not update.
        ArrayList<RegionInfo> regions = new ArrayList<>();
        collectRegions(regions);
        sendRegions(regions);
    }

    private void sendRegions(ArrayList<RegionInfo> regions) {
        // regionList is rebuilt from copies of the sent regions.
        regionList.clear();
        for (int i = 0; i < regions.size(); i++) {
            RegionInfo regionInfo = new RegionInfo(
                    regions.get(i).getXCoor(),
                    regions.get(i).getYCoor(),
                    regions.get(i).getWidth(),
                    regions.get(i).getHeight());
            regionList.add(regionInfo);
        }
        requestId = IPCApplication.instance.getAppContext().devReqSetCoverRegionInfos(deviceId, regionList, reservedParam, reservedRequestId);
        // A non-positive return is treated as an error code, so no loading dialog is shown.
        // Otherwise the dialog stays until onAppEvent sees this request id.
        if (requestId <= 0) {
            showWarningToast(IPCApplication.instance.getAppContext().getErrorMessage(requestId));
            return;
        }
        showLoadingDialog("");
    }

    private void showUnsavedDialog() {
        TipsDialog.newInstance(getString(R.string.setting_set_areas_no_change_tips), "", false, false)
                .setButtonTextColor(1, getString(R.string.common_cancel), R.color.black_80)
                .setButtonTextColor(2, getString(R.string.common_leave), R.color.setting_sdcard_full_progress_color)
                .setButtonClickListener(new TipsDialog.ButtonClickListener() {
                    @Override
                    public void onButtonClickListener(int index, TipsDialog dialog) {
                        // Index 2 is the leave button. Clearing the flag first stops finish from
                        // opening this dialog again. Any other button only dismisses the dialog.
                        if (index == 2) {
                            clearChanged();
                            finish();
                        }
                        dialog.dismiss();
                    }
                }).show(getSupportFragmentManager(), TAG);
    }

    private void showClearAllDialog() {
        TipsDialog.newInstance(getString(R.string.setting_clear_all_tips), "", false, false)
                .setButtonTextColor(1, getString(R.string.common_cancel), R.color.black_80)
                .setButtonTextColor(2, getString(R.string.setting_clear_all), R.color.setting_sdcard_full_progress_color)
                .setButtonClickListener(new TipsDialog.ButtonClickListener() {
                    @Override
                    public void onButtonClickListener(int index, TipsDialog dialog) {
                        // Index 2 confirms clearing. The dirty flag is set here because
                        // clearAllAreas does not set it.
                        if (index == 2) {
                            clearAllAreas();
                            markChanged();
                        }
                        dialog.dismiss();
                    }
                }).show(getSupportFragmentManager(), TAG);
    }

    /**
     * Opens the screen for a result delivered to the given fragment. The extra keys here must
     * match those read in readIntentExtras.
     */
    public static void start(
            Fragment activity,
            long deviceId,
            int reservedParam,
            int reservedRequestId,
            String snapshotUri,
            int requestCode,
            int coverVersion) {
        Intent intent = new Intent(activity.getActivity(), SettingPrivacyMaskRegionActivity.class);
        intent.putExtra("extra_device_id", deviceId);
        intent.putExtra("extra_list_type", reservedParam);
        intent.putExtra("extra_channel_id", reservedRequestId);
        intent.putExtra("setting_snapshot_uri", snapshotUri);
        intent.putExtra("setting_detection_people_enhance_enabled", false);
        intent.putExtra("setting_privacy_cover_version", coverVersion);
        activity.startActivityForResult(intent, requestCode);
        activity.getActivity().overridePendingTransition(R.anim.view_bottom_in, R.anim.view_alpha_keep);
    }

    private void updateButtons() {
        // Example: with four regions and a maximum of four, clear stays enabled and add is
        // disabled.
        setClearAreaEnabled(regionList.size() > 0);
        setAddAreaEnabled(regionList.size() < maxAreaCount);
    }

    private void selectAreaView(ChangeableAreaView areaView) {
        if (selectedArea != null) {
            selectedArea.setAreaSelected(false);
        }
        selectedArea = areaView;
        selectedArea.setAreaSelected(true);
    }

    private void setOperationLayoutTopMargin(int topMarginDp) {
        // Only the portrait layout has this operation layout, so landscape returns at once.
        if (isLandscape()) {
            return;
        }
        ViewGroup llBottom = (ViewGroup) findViewById(R.id.setting_region_operation_layout);
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) llBottom.getLayoutParams();
        params.topMargin = DeviceUtils.dpToPx(topMarginDp, this);
        llBottom.setLayoutParams(params);
    }

    private void addArea() {
        // Checks the limit as well as the button state, so extra calls at the maximum do nothing.
        if (regionList.size() >= maxAreaCount) {
            return;
        }
        ChangeableAreaView areaView = new ChangeableAreaView(this);
        areaView.setAreaViewListener(this);

        // New area is centered and square on screen
        int defaultSize = 2500;
        // Width is a quarter of the axis and height is scaled by viewWidth/viewHeight. With a
        // 1080x649 container: height 1080 * 2500 / 649 = 4160, x (10000 - 2500) / 2 = 3750 and y
        // (10000 - 4160) / 2 = 2920. After layout that is 342 by 326 px.
        RegionInfo region = new RegionInfo(
                (COORD_SCALE - defaultSize) / 2,
                (COORD_SCALE - (int) (viewWidth * defaultSize * 1.0 / viewHeight)) / 2,
                defaultSize,
                (int) (viewWidth * defaultSize * 1.0 / viewHeight));
        layoutAreaView(areaView, region);
        regionList.add(region);
        areaView.setMinWidth(MIN_AREA_WIDTH);
        areaViews.add(areaView);
        areaContainer.addView(areaView);
        selectAreaView(areaView);
        markChanged();
        updateButtons();
    }

    private void reorderAreaView(ChangeableAreaView areaView) {
        // Moves both the view and its stored region entry to the end of their lists, so the
        // indexes still match. The region used for layout is read from the view's current position
        // before the view is detached.
        int idx = areaViews.indexOf(areaView);
        RegionInfo data = regionList.get(idx);
        RegionInfo region = toRegionInfo(areaView);
        regionList.remove(idx);
        regionList.add(data);
        areaViews.remove(areaView);
        areaView.setMinWidth(MIN_AREA_WIDTH);
        areaViews.add(areaView);
        areaContainer.removeView(areaView);
        layoutAreaView(areaView, region);
        // Re-added at index areaViews.size(), which places it after the other area views in the
        // container.
        areaContainer.addView(areaView, areaViews.size());
    }

    private void clearAllAreas() {
        // Empties both lists and drops the selection; the dirty flag is left to the caller.
        removeAreaViews();
        areaViews.clear();
        regionList.clear();
        selectedArea = null;
        updateButtons();
    }

    private void collectRegions(ArrayList<RegionInfo> regions) {
        // Clears the target first and then appends one region per view in areaViews order. This
        // also works when the target is regionList itself.
        regions.clear();
        for (ChangeableAreaView area : areaViews) {
            regions.add(toRegionInfo(area));
        }
    }

    // Converts the view's pixel position and size into the 0..COORD_SCALE coordinate space
    private RegionInfo toRegionInfo(ChangeableAreaView areaView) {
        // Inverse of layoutAreaView. Example in a 1080 px wide container: left 369 gives 10000 *
        // 369 / 984 = 3750, and width 342 gives (342 - 96) / 984 * 10000 = 2500. Truncation on
        // each pass can shift a value by one unit.
        return new RegionInfo(
                (int) (COORD_SCALE * areaView.getLeft() * 1.0 / (viewWidth - HANDLE_SIZE)),
                (int) (COORD_SCALE * areaView.getTop() * 1.0 / (viewHeight - HANDLE_SIZE)),
                (int) (COORD_SCALE * (areaView.getWidth() - HANDLE_SIZE) * 1.0 / (viewWidth - HANDLE_SIZE)),
                (int) (COORD_SCALE * (areaView.getHeight() - HANDLE_SIZE) * 1.0 / (viewHeight - HANDLE_SIZE)));
    }

    private void setClearAreaEnabled(boolean enabled) {
        // The landscape bar has only the icon; portrait also dims the text and disables its
        // layout.
        clearIv.setEnabled(enabled);
        if (!isLandscape()) {
            clearAreaLayout.setEnabled(enabled);
            clearAreaTv.setTextColor(getResources().getColor(enabled ? R.color.black_80 : R.color.black_40));
            clearAreaTv.setEnabled(enabled);
        }
    }

    private void setAddAreaEnabled(boolean enabled) {
        // Same pattern for adding: only the icon in landscape, and in portrait also the layout and
        // text colour.
        addIv.setEnabled(enabled);
        if (!isLandscape()) {
            addAreaLayout.setEnabled(enabled);
            addAreaTv.setTextColor(getResources().getColor(enabled ? R.color.black_80 : R.color.black_40));
        }
    }
}
