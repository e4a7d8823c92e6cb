/*
 * Shows a settings screen for the multi-sensor linkage whose linked sensors include a fish-eye
 * channel, and draws the saved line-crossing lines over a cover snapshot. onCreateView registers
 * the event handler, then initData loads the host activity's state, the decoded cover frame, the
 * optional fish-eye renderer and the region list, which initView needs when it builds the views.
 * Tapping the switch either asks for confirmation or sends an enable/disable request, and the
 * returned id is kept in pendingRequestId. onAppEvent matches replies by that id and moves the
 * switch to the device's new state. onActivityResult reloads the lines after region editing and
 * the cover after a new snapshot.
 */
package com.jaltatia.ipc.ui.deviceSetting.unknown;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.jaltatia.foundation.DeviceUtils;
import com.jaltatia.ipc.app.IPCApplication;
import com.jaltatia.ipc.bean.IPCAppEvent;
import com.jaltatia.ipc.bean.LineCrossingDetectRegionInfo;
import com.jaltatia.ipc.bean.MultiSensorLinkageBean;
import com.jaltatia.ipc.bean.VideoConfigureBean;
import com.jaltatia.ipc.common.AnimationSwitch;
import com.jaltatia.ipc.common.FlexibleLine;
import com.jaltatia.ipc.foundation.ViewUtils;
import com.jaltatia.ipc.foundation.dialog.TipsDialog;
import com.jaltatia.ipc.ui.deviceSetting.base.BaseModifyDeviceSettingInfoFragment;
import com.jaltatia.ipc.ui.deviceSetting.base.DeviceSettingModifyActivity;
import com.jaltatia.ipc.ui.deviceSetting.detection.SettingDetectionRegionActivity;
import com.jaltatia.ipc.ui.deviceSetting.recordPlan.SettingRecordPlanCustomActivity;
import com.jaltatia.ipc.ui.deviceSetting.view.SettingItemView;
import com.jaltatia.ipc.ui.preview.PreviewSyncActivity;
import com.jaltatia.media.TPGLRenderView;
import com.jaltatia.media.jni.TPAVFrame;
import com.jaltatia.media.jni.TPDisplayInfoFishEye;
import com.jaltatia.vigi.R;

import java.util.ArrayList;

public class SettingMultiSensorInteractFragment extends BaseModifyDeviceSettingInfoFragment implements View.OnClickListener, SettingItemView.OnSettingItemClickListener {
    public static final String TAG = "SettingMultiSensorInteractFragment";

    /**
     * Every app event reaches this handler, so onAppEvent filters by request id; it is registered
     * in onCreateView and unregistered in onDestroy.
     */
    private IPCAppEvent.AppEventHandler appEventHandler = new IPCAppEvent.AppEventHandler() {
        @Override
        public void onEventMainThread(IPCAppEvent.AppEvent event) {
            SettingMultiSensorInteractFragment.this.onAppEvent(event);
        }
    };

    private AnimationSwitch interactSwitch;

    private TextView editHintText;

    private FrameLayout coverContainer;
    private ImageView coverImageView;
    private SettingItemView alarmScheduleItem;


    /**
     * Pixel size given to the cover container by updateCoverSize; drawRegionLines passes both to
     * each line, so the size must be set before lines are drawn.
     */
    private int layoutWidth;
    private int layoutHeight;

    /**
     * Snapshot path from the host activity, replaced after request code 301; null or empty means
     * no snapshot, which leaves a gray cover and blocks line editing.
     */
    private String coverUri;
    /**
     * Decoded only on fish-eye devices; its width and height set the cover ratio in
     * updateCoverSize.
     */
    private TPAVFrame coverFrame;
    private TPGLRenderView fishEyeRenderView;
    private ArrayList<LineCrossingDetectRegionInfo> regionInfos = new ArrayList<>();
    /**
     * Tracks the line views added to coverContainer so removeLineViews can take them out before a
     * redraw.
     */
    private ArrayList<FlexibleLine> lineViews = new ArrayList<>();

    /**
     * Id of the last enable/disable request; a value not above zero was an error code and matches
     * no event.
     */
    private int pendingRequestId;

    /**
     * Read once when the class is initialized, through IPCApplication.instance, and subtracted
     * from the screen width in updateCoverSize.
     */
    public static final int sideMarginPx = DeviceUtils.dpToPx(32, IPCApplication.instance);

    /**
     * Events with another id are ignored. On success (param0 of 0) the linkage list is read again
     * and the switch animates to the device's state; otherwise param1 is shown as an error.
     * Loading is dismissed in both cases.
     */
    private void onAppEvent(IPCAppEvent.AppEvent event) {
        if (pendingRequestId == event.id) {
            dismissLoading();
            if (event.param0 == 0) {
                MultiSensorLinkageBean linkageBean = findFishEyeLinkage(appContext.devGetMultiSensorLinkageBeanList(deviceBean.getDeviceID(), channelId, listType, 1));
                interactSwitch.animateToState(linkageBean != null && linkageBean.isEnabled());
            } else {
                showToast(appContext.getErrorMessage(event.param1));
            }
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_multi_sensor_interact, container, false);
        appContext.registerEventListener(appEventHandler);
        // Must run before initView, which reads deviceBean, coverUri, fishEyeRenderView and
        // regionInfos.
        initData();
        initView(root);
        return root;
    }

    private void initData() {
        // The host must be a DeviceSettingModifyActivity, or this cast throws.
        activity = (DeviceSettingModifyActivity) getActivity();
        deviceBean = activity.getDeviceBean();
        listType = activity.getListType();
        coverUri = activity.getSnapshotUri();
        // The render view is only created here with a snapshot present, and initView only adds it
        // in that same case, so it is never null there.
        if (deviceBean.isSupportFishEye() && coverUri != null && !coverUri.isEmpty()) {
            loadCoverFrame();
            initFishEyeView();
        }
        loadRegionInfos();
    }

    private void initView(View root) {
        MultiSensorLinkageBean fishEyeLinkageBean =
                findFishEyeLinkage(appContext.devGetMultiSensorLinkageBeanList(deviceBean.getDeviceID(),
                        channelId, listType, 1));
        interactSwitch = root.findViewById(R.id.setting_multi_sensor_interact_switch);
        interactSwitch.setCheckedDelayed(fishEyeLinkageBean != null && fishEyeLinkageBean.isEnabled());

        editHintText = root.findViewById(R.id.setting_lcd_edit_hint_tv);

        coverContainer = root.findViewById(R.id.setting_cover_iv_container);
        coverImageView = root.findViewById(R.id.setting_cover_iv);
        // Without a snapshot the container is gray. With one, fish-eye devices swap the image view
        // for the render view at index 0, and other devices load the snapshot into the image view.
        if (coverUri == null || coverUri.isEmpty()) {
            coverContainer.setBackgroundColor(getResources().getColor(R.color.mid_gray));
        } else {
            if (deviceBean.isSupportFishEye()) {
                coverContainer.removeView(coverImageView);
                coverContainer.addView(fishEyeRenderView, 0, createCoverLayoutParams(0));
            } else {
                if (coverUri != null && !coverUri.isEmpty()) {
                    coverImageView.setImageURI(Uri.parse(coverUri));
                } else {
                    coverImageView.setBackgroundColor(getResources().getColor(R.color.black_40));
                }
            }
        }

        // Size comes first because drawRegionLines scales the line points with layoutWidth and
        // layoutHeight.
        updateCoverSize();
        drawRegionLines();

        updateEditHint();

        alarmScheduleItem = root.findViewById(R.id.setting_lcd_alarm_schedule_item);
        alarmScheduleItem.setOnSettingItemClickListener(this);

        ViewUtils.setOnClickListeners(this, interactSwitch, root.findViewById(R.id.setting_multi_sensor_lcd_line_setting_entrance_layout));

    }

    private RelativeLayout.LayoutParams createCoverLayoutParams(int margin) {
        RelativeLayout.LayoutParams coverContainerLP = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        coverContainerLP.setMargins(margin, margin, margin, margin);
        return coverContainerLP;
    }

    /**
     * A new frame is made on each call and synced from native only when decoding returns 0. If
     * decoding fails the frame is not synced, and updateCoverSize uses a square whenever its width
     * is not positive.
     */
    private void loadCoverFrame() {
        coverFrame = new TPAVFrame();
        if (coverUri != null && !coverUri.isEmpty()) {
            if (appContext.localAlbumGetAVFrameAtPath(coverUri, coverFrame) == 0) {
                coverFrame.syncFromNative();
            }
        }
    }

    /**
     * Returns the first bean, in list order, that links any sensor whose channel supports
     * fish-eye; null for a null or empty list or no match. Linked sensor ids {2, 3} check channels
     * 1 and 2.
     */
    private MultiSensorLinkageBean findFishEyeLinkage(ArrayList<MultiSensorLinkageBean> beanList) {
        if (beanList != null && !beanList.isEmpty()) {
            for (MultiSensorLinkageBean bean : beanList) {
                for (int i = 0; i < bean.getLinkageSensorIdList().length; ++i) {
                    // Sensor ids are 1-based, channel ids 0-based
                    if (deviceBean.getChannelBeanByID(bean.getLinkageSensorIdList()[i] - 1).isSupportFishEye()) {
                        return bean;
                    }
                }
            }
        }
        return null;
    }

    private void updateCoverSize() {
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) coverContainer.getLayoutParams();
        // With a 1080-pixel screen and a 96-pixel margin (32 dp at density 3), the cover is 984
        // pixels wide.
        layoutWidth = DeviceUtils.getScreenSize(getActivity())[0] - sideMarginPx;
        // The ratio is height over width, so a 1920x1080 frame gives 0.5625 and a 1080-pixel-wide
        // layout gets 607 pixels of height. Fish-eye devices use the decoded cover frame's own
        // ratio, or a square when no frame was loaded or decoded. All other devices use a fixed
        // 0.5625 (16:9).
        double widthHeightRatio = deviceBean.isSupportFishEye() ? (coverFrame == null || coverFrame.width <= 0 ? 1.0 : coverFrame.height * 1.0 / coverFrame.width) : 0.5625;
        layoutHeight = (int) (layoutWidth * widthHeightRatio);
        layoutParams.width = layoutWidth;
        layoutParams.height = layoutHeight;
        coverContainer.setLayoutParams(layoutParams);
    }

    /**
     * Builds the renderer from the device's fish-eye geometry and feeds it coverFrame, so
     * loadCoverFrame must run first, as both callers ensure.
     */
    private void initFishEyeView() {
        fishEyeRenderView = new TPGLRenderView(getActivity());
        TPDisplayInfoFishEye tpDisplayInfoFishEye = new TPDisplayInfoFishEye(
                deviceBean.isFishEyeCircle(), deviceBean.isFishEyeCenterCalibration(),
                deviceBean.getFishEyeInvalidPixelRatio(), deviceBean.getFishEyeCirlceCenterX(),
                deviceBean.getFishEyeCircleCenterY(), deviceBean.getFishEyeRadius());
        fishEyeRenderView.setDisplayInfo(tpDisplayInfoFishEye);
        fishEyeRenderView.setScaleMode(1);
        fishEyeRenderView.updateFrame(coverFrame);
        fishEyeRenderView.setDisplayMode(0);
        fishEyeRenderView.start();
    }

    private void loadRegionInfos() {
        regionInfos = appContext.devGetLineCrossingDetectRegionInfos(deviceBean.getDeviceID(), listType, channelId);
    }

    /**
     * Only the tracking list is cleared here, not the container, so callers remove the old views
     * first with removeLineViews. Each line is read-only and takes its arrow direction from its
     * region.
     */
    private void drawRegionLines() {
        lineViews.clear();
        for (int i = 0; i < regionInfos.size(); ++i) {
            LineCrossingDetectRegionInfo info = regionInfos.get(i);
            FlexibleLine flexibleLine = new FlexibleLine(getActivity());
            flexibleLine.setPoints(info.getPt1X(), info.getPt1Y(),
                    info.getPt2X(), info.getPt2Y(), layoutWidth, layoutHeight);
            flexibleLine.setEditable(false);
            flexibleLine.setArrowDirection(regionInfos.get(i).getDirection());
            lineViews.add(flexibleLine);
            // Index 0 holds the cover view, lines go above it
            coverContainer.addView(flexibleLine, i + 1);
        }
    }

    /**
     * Views leave the container but stay in lineViews until drawRegionLines clears it.
     */
    private void removeLineViews() {
        for (FlexibleLine line : lineViews) {
            if (line != null) {
                coverContainer.removeView(line);
            }
        }
    }

    /**
     * An empty region list shows a red not-set hint, and any region shows the edit hint.
     */
    private void updateEditHint() {
        if (regionInfos.isEmpty()) {
            editHintText.setText(getString(R.string.setting_have_not_been_set));
            editHintText.setTextColor(getResources().getColor(R.color.red));
        } else {
            editHintText.setText(getString(R.string.setting_edit));
            editHintText.setTextColor(getResources().getColor(R.color.black_80));
        }
    }

    @Override
    public void onItemClick(SettingItemView settingItemView) {
        // This fragment is passed so the schedule screen can return its result here; the other
        // arguments are passed through unchanged.
        if (settingItemView.getId() == R.id.setting_lcd_alarm_schedule_item) {
            SettingRecordPlanCustomActivity.startForDetection(getActivity(), this, 4, false, deviceBean.getDeviceID(), listType, channelId);
        }
    }

    @Override
    public void onSwitchClick(SettingItemView settingItemView) {

    }

    @Override
    protected void onViewInit() {
        // Hides the divider and title, and the back image closes the host activity.
        titleBar.setDividerVisibility(View.GONE);
        titleBar.setCenterTitle("");
        titleBar.setLeftImage(R.drawable.titlebar_back_light, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.finish();
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Lines are only refreshed when the result code is 1 and the refresh extra is true. Code
        // 406 is the request used by the line-setting entrance. The order matters: new regions,
        // old views removed, size recomputed, then lines drawn and the hint updated.
        if (resultCode == 1 && data != null && data.getBooleanExtra("setting_need_refresh", false)) {
            switch (requestCode) {
                case 406:
                    loadRegionInfos();
                    removeLineViews();
                    updateCoverSize();
                    drawRegionLines();
                    updateEditHint();
                    break;
            }
        }
        // Handled whatever the result code. The cover comes from the channel bean when channelId
        // is 0 or more, else from the device; an empty uri keeps the current cover.
        if (requestCode == 301) {
            String uri = channelId >= 0 ? deviceBean.getChannelBeanByID(channelId).getCoverUri() : deviceBean.getCoverUri();
            if (uri == null || uri.isEmpty()) {
                return;
            }
            coverUri = uri;
            activity.setSnapshotUri(uri);
            if (deviceBean.isSupportFishEye()) {
                loadCoverFrame();
                // The render view is null when the screen opened without a snapshot, so it is
                // built now. It is added once, at index 0, replacing the image view so existing
                // lines stay above it.
                if (fishEyeRenderView == null) {
                    initFishEyeView();
                } else {
                    fishEyeRenderView.updateFrame(coverFrame);
                }
                if (fishEyeRenderView.getParent() == null) {
                    coverContainer.removeView(coverImageView);
                    coverContainer.addView(fishEyeRenderView, 0, createCoverLayoutParams(0));
                }
            } else {
                coverImageView.setImageURI(Uri.parse(coverUri));
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreateView so the handler stops receiving events.
        appContext.unregisterEventListener(appEventHandler);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.setting_multi_sensor_interact_switch:
                onSwitchToggled();
                break;
            case R.id.setting_multi_sensor_lcd_line_setting_entrance_layout:
                // Editing lines needs a snapshot; without one the dialog offers the preview
                // screen. Request code 406 is the one onActivityResult refreshes on.
                if (coverUri != null && !coverUri.isEmpty()) {
                    SettingDetectionRegionActivity.launch(this, deviceBean.getDeviceID(), listType, channelId, coverUri, 4, 406);
                } else {
                    showSnapshotFailedDialog2();
                }
                break;
            default:
                break;
        }
    }

    private void showCloseConfirmDialog(MultiSensorLinkageBean linkageBean) {
        // Final copy so the dialog listener can reach the bean; button 2 sends the request and any
        // button dismisses.
        final MultiSensorLinkageBean linkageBean2 = linkageBean;
        TipsDialog.newInstance(getString(R.string.setting_multi_sensor_interact_close_tips), "", false, false)
                .setButtonText(1, getString(R.string.common_cancel))
                .setButtonTextColor(2, getString(R.string.setting_close_interaction), R.color.cancel_share_confirm_text_color)
                .setButtonClickListener(new TipsDialog.ButtonClickListener() {
                    @Override
                    public void onButtonClickListener(int button, TipsDialog tipsDialog) {
                        if (button == 2) {
                            requestSetLinkageEnabled(linkageBean2);
                        }
                        tipsDialog.dismiss();
                    }
                }).show(requireFragmentManager(), TAG);
    }

    private void requestSetLinkageEnabled(MultiSensorLinkageBean linkageBean) {
        // Sends the opposite of the bean's current state. A positive id shows loading until
        // onAppEvent gets the reply; otherwise the value is an error code shown at once.
        pendingRequestId = appContext.devReqSetMultiSensorLinkageEnabled(deviceBean.getDeviceID(),
                channelId, listType, linkageBean.getID(), !linkageBean.isEnabled(), 1);
        if (pendingRequestId > 0) {
            showLoading("");
        } else {
            showToast(appContext.getErrorMessage(pendingRequestId));
        }
    }

    /**
     * An enabled linkage needs confirmation before disabling, a disabled one is enabled directly,
     * and with no fish-eye linkage nothing is sent.
     */
    private void onSwitchToggled() {
        MultiSensorLinkageBean linkageBean =
                findFishEyeLinkage(appContext.devGetMultiSensorLinkageBeanList(deviceBean.getDeviceID(),
                        channelId, listType, 1));
        if (linkageBean != null && linkageBean.isEnabled()) {
            showCloseConfirmDialog(linkageBean);
        } else if (linkageBean != null) {
            requestSetLinkageEnabled(linkageBean);
        }
    }

    /**
     * Button 2 closes the settings activities and opens the preview with a clear-top launch,
     * channel 0 and a new VideoConfigureBean. The dialog is dismissed before either button acts.
     */
    public void showSnapshotFailedDialog2() {
        TipsDialog.newInstance(getString(R.string.setting_regional_invasion_failed_to_get_snapshot_uri), "", false, false)
                .setButtonTextColor(1, getString(R.string.common_cancel), R.color.black_87)
                .setButtonText(2, getString(R.string.setting_regional_invasion_go_to_preview_activity))
                .setButtonClickListener(new TipsDialog.ButtonClickListener() {
                    @Override
                    public void onButtonClickListener(int button, TipsDialog dialog) {
                        dialog.dismiss();
                        if (button == 2) {
                            IPCApplication.instance.finishSettingsActivities();
                            PreviewSyncActivity.launchClearTop(getActivity(), deviceBean.getDeviceID(), listType, 0, new VideoConfigureBean());
                        }
                    }
                }).show(requireFragmentManager(), TAG);
    }

}
