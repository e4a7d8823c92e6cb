package com.jaltatia.ipc.ui.preview;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.jaltatia.ipc.bean.VideoConfigureBean;
import com.jaltatia.ipc.common.VideoActivity;
import com.jaltatia.vigi.R;

/**
 * Live view of the devices and channels it is opened for, one window each, in the preview window
 * controller. The starters put the device ids, channel ids, list type, share-info id and the
 * video configuration into the intent that VideoActivity reads.
 */
public class PreviewActivity extends VideoActivity {
    public static final int REQUEST_CODE_PREVIEW = 301;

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
        fragment.startActivityForResult(buildIntent(fragment.requireContext(), PreviewActivity.class, deviceIds, channelIds,
                listType, shareInfoId, config), REQUEST_CODE_PREVIEW);
    }

    public static void startPreviewLandscape(Activity activity, long[] deviceIds, int[] channelIds, int listType,
                                             int shareInfoId, VideoConfigureBean config, boolean landscape) {
        Intent intent = buildIntent(activity, PreviewActivity.class, deviceIds, channelIds, listType, shareInfoId, config);
        intent.putExtra("extra_is_landscape", landscape);
        activity.startActivityForResult(intent, REQUEST_CODE_PREVIEW);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_preview;
    }

    @Override
    public void bindViews() {
        mTitleBar = findViewById(R.id.preview_title_bar);
        mVideoPager = findViewById(R.id.preview_video_pager);
        int count = mDeviceIdList == null ? 1 : Math.max(1, mDeviceIdList.length);
        int columns = count == 1 ? 1 : 2;
        setupPageListeners((Math.min(count, 4) + columns - 1) / columns, columns, count);
    }

    @Override
    public void initPlayer(Bundle savedInstanceState) {
        if (getIntent().getBooleanExtra("extra_is_landscape", false)) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        }
        mWindowController = mAppContext.getPreviewWindowController();
        if (mDeviceIdList == null || mChannelIdList == null) {
            finish();
            return;
        }
        int[] channelKey = new int[mDeviceIdList.length];
        int[] windows = new int[mDeviceIdList.length];
        for (int i = 0; i < windows.length; i++) {
            channelKey[i] = 1;
            windows[i] = i;
        }
        mWindowController.updateSingleWindowConfig(mDeviceIdList.length, mListType, mDeviceIdList, mChannelIdList,
                channelKey, mShareInfoId, 64, 0, mConfig.isUpdateDatabase());
        mWindowController.setSelectedWindow(0);
        mWindowController.setForeground(windows, true, mShareInfoId);
    }

    @Override
    protected void onDestroy() {
        if (mWindowController != null && mDeviceIdList != null) {
            int[] windows = new int[mDeviceIdList.length];
            for (int i = 0; i < windows.length; i++) {
                windows[i] = i;
            }
            mWindowController.setForeground(windows, false, mShareInfoId);
        }
        super.onDestroy();
    }
}
