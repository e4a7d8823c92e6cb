/*
 * Shows and edits a camera's privacy mask settings: the on/off switch, the mask type (cover or
 * mosaic) and a preview of the stored mask regions drawn over a snapshot. initData reads the state
 * from the device bean, and initView builds the preview with either an image view or, for fish-eye
 * devices, a GL render view. Each rectangle is placed by scaling region coordinates from 0–10000
 * to the container size. Switch and type changes send asynchronous requests whose results come
 * back through mHandler, matched by request id. onAttach must set modifyActivity before
 * onCreateView, which runs initData, then initView, then registers the handler.
 */
package com.jaltatia.ipc.ui.deviceSetting.devicecontrol;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.jaltatia.design.card.TPConstraintCardView;
import com.jaltatia.design.list.TPSingleLineItemView;
import com.jaltatia.foundation.Logger;
import com.jaltatia.foundation.DeviceUtils;
import com.jaltatia.ipc.app.IPCApplication;
import com.jaltatia.ipc.bean.ChannelBean;
import com.jaltatia.ipc.bean.IPCAppEvent;
import com.jaltatia.ipc.bean.RegionInfo;
import com.jaltatia.ipc.common.ChangeableAreaView;
import com.jaltatia.ipc.ui.deviceSetting.base.BaseModifyDeviceSettingInfoFragment;
import com.jaltatia.ipc.ui.deviceSetting.base.DeviceSettingModifyActivity;
import com.jaltatia.ipc.ui.deviceSetting.view.SettingItemView;
import com.jaltatia.media.TPGLRenderView;
import com.jaltatia.media.jni.TPAVFrame;
import com.jaltatia.media.jni.TPDisplayInfoFishEye;
import com.jaltatia.vigi.R;

import java.util.ArrayList;

public class SettingPrivacyMaskFragment extends BaseModifyDeviceSettingInfoFragment implements View.OnClickListener, SettingItemView.OnSettingItemClickListener {

    private static final String TAG = "SettingPrivacyMaskFragment";
    public static final int MASK_TYPE_COVER = 0;
    public static final int MASK_TYPE_MOSAIC = 1;
    public static final int MASK_TYPE_COUNT = 4;

    private ImageView mCoverImageView;
    private FrameLayout mAreaContainer;

    protected DeviceSettingModifyActivity modifyActivity;
    private String mCoverUri;

    private TPGLRenderView mRenderView;

    private ArrayList<RegionInfo> mRegionInfos = new ArrayList<>();

    private ArrayList<ChangeableAreaView> mAreaViews = new ArrayList<>();

    private TPAVFrame mAVFrame;
    private int mFrameWidth;
    private int mFrameHeight;

    private TextView mEditTitleText;
    private TPConstraintCardView mRegionEntranceLayout;

    private ChannelBean mChannelBean;
    private int mChannelId;
    private boolean mPrivacyEnabled;
    private TPSingleLineItemView mPrivacySwitchItem;

    private int switchRequestId;
    private TextView mPrivacyMaskTypeText;
    private TPConstraintCardView mPrivacyMaskTypeLayout;
    private int mPrivacyVersion;
    private int mPrivacyMosaicVersion;
    private int mPrivacyMaskType;
    private int mPrivacyTypeRequestId;
    private int mRequestId;
    private TPSingleLineItemView mPrivacyMaskTypeFillLayout;
    private TPSingleLineItemView mPrivacyMaskTypeMosaicLayout;

    /**
     * 64dp converted to pixels once, when the class is first loaded, so IPCApplication.instance
     * must already exist by then; it is subtracted from the screen width to size the preview.
     */
    public static final int sideMargin = DeviceUtils.dpToPx(64, IPCApplication.instance);

    /**
     * Result events from the app context arrive here; the ids saved when each request was sent
     * decide which result this is.
     */
    private IPCAppEvent.AppEventHandler mHandler = new IPCAppEvent.AppEventHandler() {
        @Override
        public void onEventMainThread(IPCAppEvent.AppEvent event) {
            Logger.log(TAG, event.toString());
            // Loading is dismissed for every event, before the id is checked.
            dismissLoading();
            // A switch result updates the screen state, while mask type and other results only
            // report failures as a toast.
            if (switchRequestId == event.id) {
                handleSwitchResult(event);
            } else if (mPrivacyTypeRequestId == event.id) {
                if (event.param0 == 0) {
                    Logger.i("PrivacyMask", "changeMaskType 请求成功");
                } else {
                    showToast(appContext.getErrorMessage(event.param1));
                }
            } else if (mRequestId == event.id) {
                if (event.param0 != 0) {
                    showToast(appContext.getErrorMessage(event.param1));
                }
            }
        }
    };

    /**
     * Always replaces mAVFrame with a new frame, which is filled from the local album only when
     * the snapshot path is non-empty and the read returns 0; otherwise it stays unfilled.
     */
    private void loadAlbumFrame() {
        mAVFrame = new TPAVFrame();
        if (mCoverUri != null && !mCoverUri.isEmpty()) {
            int ret = appContext.localAlbumGetAVFrameAtPath(mCoverUri, mAVFrame);
            if (ret == 0) {
                mAVFrame.syncFromNative();
            }
        }
    }


    /**
     * Width is the screen width minus sideMargin, and height follows the aspect ratio; e.g. screen
     * 1080 px with sideMargin 168 px gives 912 wide and 912 × 0.5625 = 513 high.
     */
    private void updateContainerSize() {
        ViewGroup.MarginLayoutParams params = (ConstraintLayout.LayoutParams) mAreaContainer.getLayoutParams();
        int[] screenSize = DeviceUtils.getScreenSize(getActivity());
        mFrameWidth = screenSize[0] - sideMargin;
        mFrameHeight = (int) ((double) mFrameWidth * getAspectRatio());
        params.width = mFrameWidth;
        params.height = mFrameHeight;
        mAreaContainer.setLayoutParams(params);
    }

    /**
     * Returns height divided by width: 0.5625 for non-fish-eye devices, while fish-eye devices use
     * the decoded frame's proportions, e.g. 1080×1080 gives 1.
     */
    private double getAspectRatio() {
        double ratio = 1080.0 / 1920.0;
        if (deviceBean.isSupportFishEye()) {
            // A frame with width 0 (no snapshot, or its decode failed) also counts as no frame.
            if (mAVFrame != null && mAVFrame.width > 0) {
                ratio = (double) mAVFrame.height * 1.0 / (double) mAVFrame.width;
            } else {
                ratio = 1;
            }
        }
        return ratio;
    }

    /**
     * Region values are in units of 1/10000 of the frame; with mFrameWidth 912, an xCoor of 2500
     * gives leftMargin 228 and a width of 5000 gives 456.
     */
    private void layoutRegionView(ChangeableAreaView view, RegionInfo regionInfo) {
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        lp.leftMargin = (int) ((double) regionInfo.getXCoor() * 1.0 / 10000.0 * (double) mFrameWidth);
        lp.topMargin = (int) ((double) regionInfo.getYCoor() * 1.0 / 10000.0 * (double) mFrameHeight);
        lp.width = (int) ((double) regionInfo.getWidth() * 1.0 / 10000.0 * (double) mFrameWidth);
        lp.height = (int) ((double) regionInfo.getHeight() * 1.0 / 10000.0 * (double) mFrameHeight);
        view.setLayoutParams(lp);
    }

    /**
     * The container size must be set first because layoutRegionView reads mFrameWidth and
     * mFrameHeight.
     */
    private void refreshLayout() {
        updateContainerSize();
        rebuildAreaViews();
    }

    /**
     * Clears the tracking list but does not detach earlier views from the container, so callers
     * that redraw must call removeAreaViews first. Each rectangle is unselected and not editable.
     */
    private void rebuildAreaViews() {
        mAreaViews.clear();
        for (int i = 0; i < mRegionInfos.size(); i++) {
            ChangeableAreaView areaView = new ChangeableAreaView(getActivity());
            layoutRegionView(areaView, mRegionInfos.get(i));
            areaView.setSelectedState(false);
            areaView.setCanBeEdit(false);
            mAreaViews.add(areaView);
            mAreaContainer.addView(areaView);
        }
    }

    /**
     * Uses the device's fish-eye circle and calibration values and shows mAVFrame, so
     * loadAlbumFrame has to run before this.
     */
    private void setupRenderView() {
        mRenderView = new TPGLRenderView(getActivity());
        TPDisplayInfoFishEye displayInfo = new TPDisplayInfoFishEye(deviceBean.isFishEyeCircle(),
                deviceBean.isFishEyeCenterCalibration(),
                deviceBean.getFishEyeInvalidPixelRatio(),
                deviceBean.getFishEyeCirlceCenterX(),
                deviceBean.getFishEyeCircleCenterY(),
                deviceBean.getFishEyeRadius());
        mRenderView.setDisplayInfo(displayInfo);
        mRenderView.setScaleMode(1);
        mRenderView.updateFrame(mAVFrame);
        mRenderView.setDisplayMode(0);
        mRenderView.start();
    }

    /**
     * Only changes reported with isFromUser true send a request; all others are ignored.
     */
    private void onSwitchChanged(CompoundButton buttonView, boolean isChecked, boolean isFromUser) {
        if (isFromUser) {
            requestPrivacyMaskStatus();
        }
    }

    /**
     * Asks the device for the opposite of the current state, keeping the current mosaic version
     * and mask type; a positive id means the request went out and loading stays shown until
     * mHandler receives the result.
     */
    private void requestPrivacyMaskStatus() {
        switchRequestId = appContext.devReqSetPrivacyMaskStatus(deviceBean.getDeviceID(), !mPrivacyEnabled, mPrivacyMosaicVersion, mPrivacyMaskType, listType, mChannelId);
        if (switchRequestId > 0) {
            showLoading("");
        } else {
            appContext.getErrorMessage(switchRequestId);
        }
    }

    /**
     * mPrivacyEnabled is flipped only after the device confirms success, matching the negated
     * value sent in requestPrivacyMaskStatus.
     */
    private void handleSwitchResult(IPCAppEvent event) {
        if (event.param0 == 0) {
            mPrivacyEnabled = !mPrivacyEnabled;
            mPrivacySwitchItem.setActionChecked(mPrivacyEnabled);
            mRegionEntranceLayout.setVisibility(mPrivacyEnabled ? View.VISIBLE : View.GONE);
            // The mask type choice is shown only while the mask is enabled and the mosaic version
            // is exactly 1.
            boolean isShowType = mPrivacyEnabled && mPrivacyMosaicVersion == 1;
            mPrivacyMaskTypeText.setVisibility(isShowType ? View.VISIBLE : View.GONE);
            mPrivacyMaskTypeLayout.setVisibility(isShowType ? View.VISIBLE : View.GONE);
        } else {
            showToast(appContext.getErrorMessage(event.param1));
        }
    }

    /**
     * Exactly one of the two rows shows its end icon when the type is 0 or 1; for any other value
     * neither does.
     */
    private void updateMaskTypeIcons() {
        mPrivacyMaskTypeFillLayout.setEndIconVisible(mPrivacyMaskType == MASK_TYPE_COVER);
        mPrivacyMaskTypeMosaicLayout.setEndIconVisible(mPrivacyMaskType == MASK_TYPE_MOSAIC);
    }

    /**
     * Uses mAreaViews from the previous build, so it must run before rebuildAreaViews clears that
     * list.
     */
    private void removeAreaViews() {
        for (ChangeableAreaView item : mAreaViews) {
            if (item != null) {
                mAreaContainer.removeView(item);
            }
        }
    }

    /**
     * For privacy version 2 or higher the list stays empty, so no rectangles are drawn.
     */
    private void reloadRegionInfos() {
        mRegionInfos.clear();
        if (mPrivacyVersion < 2) {
            mRegionInfos = appContext.devGetCovertRegionInfos(
                    deviceBean.getDeviceID(),
                    listType,
                    mChannelId);
        }
    }

    /**
     * Must run before initView, which reads deviceBean, mPrivacyEnabled and the versions set here.
     */
    private void initData() {
        // modifyActivity is set in onAttach, which runs before onCreateView, so it is available here.
        deviceBean = modifyActivity.getDeviceBean();
        listType = deviceBean.getListType();
        mChannelId = deviceBean.getChannelID();
        if (deviceBean.isNVRAndManagingChannel()) {
            // For an NVR managing a channel, the switch state comes from that channel's bean
            // rather than the device.
            mChannelBean = deviceBean.getChannelBeanByID(mChannelId);
            mPrivacyEnabled = mChannelBean.getprivacyMaskSwitch();
        } else {
            mPrivacyEnabled = deviceBean.getPrivacyMaskSwitch();
        }
        // Set before the region lookup below, which calls through appContext.
        appContext = IPCApplication.instance.getAppContext();

        mPrivacyVersion = deviceBean.getPrivacyCoverVersion();

        mPrivacyMosaicVersion = deviceBean.getPrivacyMosaicVersion();

        mPrivacyMaskType = deviceBean.getPrivacyMaskType();

        Logger.i("PrivacyMask", "隐私遮蔽接口版本：" + mPrivacyVersion);
        Logger.i("PrivacyMask", "接口是否支持马赛克 mPrivacyMosaicVersion：" + mPrivacyMosaicVersion);
        if (mPrivacyVersion < 2) {
            mRegionInfos = appContext.devGetCovertRegionInfos(
                    deviceBean.getDeviceID(),
                    listType,
                    mChannelId);
        }
    }

    /**
     * loadAlbumFrame and setupRenderView run first so that mAVFrame exists when getAspectRatio and
     * the render view read it in refreshLayout.
     */
    private void initView(View rootView) {
        mCoverUri = modifyActivity.getSnapshotUri();
        loadAlbumFrame();
        setupRenderView();
        mRegionEntranceLayout = rootView.findViewById(R.id.setting_privacy_mask_region_setting_entrance_layout);
        mPrivacySwitchItem = rootView.findViewById(R.id.privacy_mask_switch_item);
        mRegionEntranceLayout.setVisibility(mPrivacyEnabled ? View.VISIBLE : View.GONE);
        mRegionEntranceLayout.setOnClickListener(this);
        mCoverImageView = rootView.findViewById(R.id.setting_cover_iv);
        mAreaContainer = rootView.findViewById(R.id.setting_area_container);
        mEditTitleText = rootView.findViewById(R.id.setting_detection_edit_title_tv);
        mPrivacyMaskTypeText = rootView.findViewById(R.id.privacy_mask_type_tv);
        boolean isShowType = mPrivacyEnabled && mPrivacyMosaicVersion == 1;
        mPrivacyMaskTypeText.setVisibility(isShowType ? View.VISIBLE : View.GONE);
        mPrivacyMaskTypeLayout = rootView.findViewById(R.id.privacy_mask_type_layout);
        mPrivacyMaskTypeLayout.setVisibility(isShowType ? View.VISIBLE : View.GONE);
        mPrivacyMaskTypeFillLayout = rootView.findViewById(R.id.privacy_mask_type_fill_layout);
        mPrivacyMaskTypeFillLayout.setOnClickListener(this);
        mPrivacyMaskTypeMosaicLayout = rootView.findViewById(R.id.privacy_mask_type_mosaic_layout);
        mPrivacyMaskTypeMosaicLayout.setOnClickListener(this);
        updateMaskTypeIcons();
        mCoverUri = modifyActivity.getSnapshotUri();
        mPrivacySwitchItem.setActionChecked(mPrivacyEnabled);
        mPrivacySwitchItem.setActionCheckedChangeListener((buttonView, isChecked, isFromUser) -> onSwitchChanged(buttonView, isChecked, isFromUser));
        // With a snapshot, fish-eye devices swap the image view for the render view, while others
        // load the snapshot into the image view; without one, the container gets a gray
        // background.
        if (mCoverUri != null && !mCoverUri.isEmpty()) {
            if (deviceBean.isSupportFishEye()) {
                mAreaContainer.removeView(mCoverImageView);
                // Index 0 keeps the render view underneath the rectangles added later by
                // rebuildAreaViews.
                mAreaContainer.addView(mRenderView, 0, createFullParams(0));
            } else {
                if (mCoverUri != null && !mCoverUri.isEmpty()) {
                    mCoverImageView.setImageURI(Uri.parse(mCoverUri));
                } else {
                    mCoverImageView.setBackgroundColor(getResources().getColor(R.color.black_40));
                }
            }
        } else {
            mAreaContainer.setBackgroundColor(getResources().getColor(R.color.mid_gray));
        }
        refreshLayout();
    }

    /**
     * The request is sent only while mPrivacyMaskType is below 2, keeping the current switch state
     * and passing the new type.
     */
    private void changeMaskType(int maskType) {
        Logger.i("PrivacyMask", "changePrivacyMaskType开始 接口版本：" + mPrivacyMaskType);
        if (mPrivacyMaskType < 2) {
            mPrivacyTypeRequestId = appContext.devReqSetPrivacyMaskStatus(deviceBean.getDeviceID(), mPrivacyEnabled, mPrivacyMosaicVersion, maskType, listType, mChannelId);
            if (mPrivacyTypeRequestId > 0) {
                showLoading("");
            } else {
                appContext.getErrorMessage(mPrivacyTypeRequestId);
            }
        }
    }

    private RelativeLayout.LayoutParams createFullParams(int margin) {
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        params.setMargins(margin, margin, margin, margin);
        return params;
    }

    @Override
    protected void onViewInit() {
        setupToolbar(getString(R.string.setting_privacy_mask_title));
    }

    @Override
    public void onItemClick(SettingItemView view) {
        view.getId();
    }

    @Override
    public void onSwitchClick(SettingItemView view) {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // For NVRs the device bean is fetched again so the channel bean reflects changes made in
        // the activity that just returned.
        deviceBean = modifyActivity.getDeviceBean();
        if (deviceBean.isNVR()) {
            deviceBean = appContext.devGetDeviceBeanById(deviceBean.getDeviceID(), listType, mChannelId);
            mChannelBean = deviceBean.getChannelBeanByID(mChannelId);
        }
        super.onActivityResult(requestCode, resultCode, intent);
        if (resultCode == 1 && intent != null) {
            boolean needRefresh = intent.getBooleanExtra("setting_need_refresh", false);
            // Request code 404 is the region editor started in onClick; when it returns result 1
            // with the refresh flag, regions are reloaded and redrawn in the order that
            // removeAreaViews and rebuildAreaViews require.
            if (needRefresh && requestCode == 404) {
                updateContainerSize();
                reloadRegionInfos();
                removeAreaViews();
                rebuildAreaViews();
            }
        }

        // For request code 301 the cover is read from the channel bean when mChannelId is 0 or
        // more, otherwise from the device; an empty cover keeps the old snapshot.
        if (requestCode == 301) {
            String coverUri;
            if (mChannelId >= 0) {
                coverUri = deviceBean.getChannelBeanByID(mChannelId).getCoverUri();
            } else {
                coverUri = deviceBean.getCoverUri();
            }
            if (coverUri != null && !coverUri.isEmpty()) {
                mCoverUri = coverUri;
                modifyActivity.setSnapshotUri(coverUri);
                if (deviceBean.isSupportFishEye()) {
                    loadAlbumFrame();
                    mRenderView.updateFrame(mAVFrame);
                    mAreaContainer.removeView(mCoverImageView);
                    // Adding a view that already has a parent throws in Android, so the render
                    // view is attached only if it is not already in the container.
                    if (mRenderView.getParent() == null) {
                        mAreaContainer.addView(mRenderView, 0, createFullParams(0));
                    }
                } else {
                    mCoverImageView.setImageURI(Uri.parse(mCoverUri));
                }
            }
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The fragment assumes its host is a DeviceSettingModifyActivity; any other host fails
        // this cast.
        modifyActivity = (DeviceSettingModifyActivity) getActivity();
    }

    @Override
    public void onClick(View view) {
        new Bundle();
        int id = view.getId();
        if (id == R.id.setting_privacy_mask_region_setting_entrance_layout) {
            // Region editing needs a snapshot to draw on, so without one a dialog is shown and
            // nothing is started.
            if (mCoverUri == null || mCoverUri.isEmpty()) {
                showSnapshotFailedDialog();
                return;
            }
            SettingPrivacyMaskRegionActivity.start(this, deviceBean.getDeviceID(), listType, mChannelId, mCoverUri, 404, mPrivacyVersion);
        } else if (id == R.id.privacy_mask_type_fill_layout) {
            // The icons switch right away; if the request fails, mHandler shows only a toast and
            // mPrivacyMaskType keeps the new value.
            mPrivacyMaskType = MASK_TYPE_COVER;
            updateMaskTypeIcons();
            changeMaskType(MASK_TYPE_COVER);
        } else if (id == R.id.privacy_mask_type_mosaic_layout) {
            mPrivacyMaskType = MASK_TYPE_MOSAIC;
            updateMaskTypeIcons();
            changeMaskType(MASK_TYPE_MOSAIC);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_setting_device_privacy_mask, container, false);
        initData();
        initView(root);
        // Registered after initData, which assigns appContext; onDestroyView unregisters the same
        // handler.
        appContext.registerEventListener(mHandler);
        return root;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        appContext.unregisterEventListener(mHandler);
    }
}
