/*
 * Shows a channel's target-tracking status and auto-recover (park) state and opens the matching
 * settings screens. initData reads the device id, channel id and list type from the arguments and
 * queries park support and park info. initView binds the two item views and calls refreshStatus,
 * which reloads the device bean and shows an icon or off text. Each settings click sets
 * launchingSettings before starting an activity, onResume clears it, and results with request code
 * 2103 or 2101 run refreshStatus again.
 */
package com.jaltatia.ipc.ui.preview;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.jaltatia.design.list.TPTwoLineItemView;
import com.jaltatia.ipc.app.IPCApplication;
import com.jaltatia.ipc.bean.DeviceBean;
import com.jaltatia.ipc.bean.IPCParkInfo;
import com.jaltatia.ipc.common.BaseFragment;
import com.jaltatia.ipc.core.IPCAppContext;
import com.jaltatia.ipc.ui.main.MainActivity;
import com.jaltatia.vigi.R;

public class PreviewTargetTrackFragment extends BaseFragment implements View.OnClickListener {

    public static final String TAG = PreviewTargetTrackFragment.class.getSimpleName();

    public static final String KEY_LIST_TYPE = "bundle_list_type";
    public static final String KEY_DEVICE_ID = "bundle_device_id";
    public static final String KEY_CHANNEL_ID = "bundle_channel_id";

    private long deviceId;
    private int channelId;
    private TextView statusTextView;
    private TPTwoLineItemView targetTrackItemView;
    private TPTwoLineItemView autoRecoverItemView;
    private int listType;

    private IPCAppContext appContext;
    private DeviceBean deviceBean;
    private boolean parkSupported;
    private IPCParkInfo parkInfo;
    // 标识 Fragment 是否启动了设置界面
    private boolean launchingSettings = false;

    public PreviewTargetTrackFragment() {
    }

    /**
     * The parameter order here is deviceId, listType, channelId, while the app-context calls in
     * this class take their own orders, so argument positions need care.
     */
    public static PreviewTargetTrackFragment newInstance(long deviceId, int listType, int channelId) {
        PreviewTargetTrackFragment fragment = new PreviewTargetTrackFragment();
        Bundle bundle = new Bundle();
        bundle.putLong(KEY_DEVICE_ID, deviceId);
        bundle.putInt(KEY_CHANNEL_ID, channelId);
        bundle.putInt(KEY_LIST_TYPE, listType);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Tracking status must be on. With people-enhance support and people-enhance enabled it shows
     * the people icon; with track support and people-enhance disabled it shows the move icon; any
     * other case shows off. Example: status on, people-enhance on and supported gives the people
     * icon, while status off gives off.
     */
    private void refreshStatus() {
        boolean isTargetEnable = false, isTrackEnable = false;

        // Reloads the bean so that changes made on a settings screen are shown.
        loadDeviceBean();
        final boolean supportTrack = deviceBean.isSupportTargetTrack();
        final boolean supportTarget = deviceBean.isSupportTargetTrackPeopleEnhance();

        if (supportTarget && deviceBean.getTargetTrackStatus() && deviceBean.isTargetTrackPeopleEnhanceEnabled()) {
            isTargetEnable = true;
        }

        if (supportTrack && deviceBean.getTargetTrackStatus() && !deviceBean.isTargetTrackPeopleEnhanceEnabled()) {
            isTrackEnable = true;
        }

        // With no context the status view is left as it was, but the park info below is still
        // fetched and its item updated.
        if (getContext() != null) {
            if (isTargetEnable) {
                final Drawable targetTypeDrawable = ContextCompat.getDrawable(getContext(), R.drawable.ic_small_detection_type_people);
                statusTextView.setCompoundDrawablesRelativeWithIntrinsicBounds(targetTypeDrawable, null, null, null);
                statusTextView.setCompoundDrawablePadding((int) getResources().getDimension(R.dimen.tpds_all_dp_4));
                statusTextView.setText("");
            } else if (isTrackEnable) {
                final Drawable targetTypeDrawable = ContextCompat.getDrawable(getContext(), R.drawable.target_track_move);
                statusTextView.setCompoundDrawablesRelativeWithIntrinsicBounds(targetTypeDrawable, null, null, null);
                statusTextView.setCompoundDrawablePadding((int) getResources().getDimension(R.dimen.tpds_all_dp_4));
                statusTextView.setText("");
            } else {
                statusTextView.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, null, null);
                statusTextView.setText(R.string.common_off);
            }
        }

        // 自动归位状态刷新
        parkInfo = appContext.devGetParkInfo(deviceId, listType, channelId);
        autoRecoverItemView.setContentText(parkInfo.isParkEnable() ? getString(R.string.common_on) : getString(R.string.common_off));
    }

    /**
     * Sets the flag before starting the auto-recover screen so that the host can see the fragment
     * is leaving for settings.
     */
    private void onAutoRecoverClicked(View v) {
        launchingSettings = true; // 标记 Fragment 正在启动设置界面
        PreviewCruiseAutoRecoverActivity.startFromFragment(this, deviceId, channelId, listType);
    }

    private void initData() {
        appContext = IPCApplication.instance.getAppContext();
        // Values are read with Bundle.get and unboxed by cast, so all three keys must be present,
        // as newInstance sets them.
        deviceId = (long) getArguments().get(KEY_DEVICE_ID);
        channelId = (int) getArguments().get(KEY_CHANNEL_ID);
        listType = (int) getArguments().get(KEY_LIST_TYPE);
        parkSupported = appContext.devIsSupportPark(deviceId, channelId, listType);
        parkInfo = appContext.devGetParkInfo(deviceId, listType, channelId);
    }

    private void initView(View rootView) {
        targetTrackItemView = rootView.findViewById(R.id.target_track_item_view);
        statusTextView = targetTrackItemView.getContent();
        statusTextView.setVisibility(View.VISIBLE);
        autoRecoverItemView = rootView.findViewById(R.id.auto_recover_item_view);
        // The item is hidden when the channel has no park support, but its text is still set from
        // parkInfo.
        autoRecoverItemView.setVisibility(parkSupported ? View.VISIBLE : View.GONE);
        autoRecoverItemView.setContentText(parkInfo.isParkEnable() ? getString(R.string.common_on) : getString(R.string.common_off));
        autoRecoverItemView.setOnClickListener(this::onAutoRecoverClicked);
        rootView.findViewById(R.id.preview_target_track_layout).setOnClickListener(this);
        refreshStatus();
    }

    /**
     * True from a settings click until the next onResume.
     */
    public boolean isLaunchingSettings() {
        return launchingSettings;
    }

    /**
     * If appContext is not set yet, it fetches it, finishes all activities and starts MainActivity
     * on tab 0, and it still looks up and caches the bean afterwards.
     */
    public DeviceBean loadDeviceBean() {
        if (appContext == null) {
            appContext = IPCApplication.instance.getAppContext();
            IPCApplication.instance.finishAllActivities();
            MainActivity.startWithTab(getActivity(), 0);
        }

        deviceBean = appContext.devGetDeviceBeanById(deviceId, listType, channelId);
        return deviceBean;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Either of these request codes refreshes the status; all other codes are ignored.
        switch (requestCode) {
            case 2103:
                refreshStatus();
                break;
            case 2101:
                refreshStatus();
                break;
            default:
        }
    }

    @Override
    public void onClick(View v) {
        // A click on the layout row opens the target-track settings screen and marks the fragment
        // as launching settings.
        switch (v.getId()) {
            case R.id.preview_target_track_layout:
                launchingSettings = true; // 标记 Fragment 正在启动设置界面
                PreviewTargetTrackSettingActivity.start(this, deviceId, channelId, listType);
                break;
            default:
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_preview_target_track, container, false);

        initData();
        initView(rootView);

        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        launchingSettings = false; // 恢复界面时重置标识
    }
}
