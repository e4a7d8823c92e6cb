package com.jaltatia.ipc.ui.preview;

import android.app.Activity;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.jaltatia.ipc.bean.VideoConfigureBean;
import com.jaltatia.vigi.R;

/**
 * Live view of all channels of one multi-sensor device side by side, so they play in step.
 */
public class PreviewSyncActivity extends PreviewActivity {

    private static Intent buildSyncIntent(android.content.Context context, long deviceId, int listType, int shareInfoId,
                                          VideoConfigureBean config) {
        return buildIntent(context, PreviewSyncActivity.class, new long[]{deviceId, deviceId}, new int[]{0, 1},
                listType, shareInfoId, config);
    }

    public static void launch(Activity activity, long deviceId, int listType, int shareInfoId, VideoConfigureBean config) {
        activity.startActivityForResult(buildSyncIntent(activity, deviceId, listType, shareInfoId, config), REQUEST_CODE_PREVIEW);
    }

    public static void launchClearTop(Activity activity, long deviceId, int listType, int shareInfoId, VideoConfigureBean config) {
        Intent intent = buildSyncIntent(activity, deviceId, listType, shareInfoId, config);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        activity.startActivity(intent);
    }

    public static void launchFromFragment(Fragment fragment, long deviceId, int listType, int shareInfoId, VideoConfigureBean config) {
        fragment.startActivityForResult(buildSyncIntent(fragment.requireContext(), deviceId, listType, shareInfoId, config),
                REQUEST_CODE_PREVIEW);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_preview_sync;
    }

    @Override
    public void bindViews() {
        mTitleBar = findViewById(R.id.sync_preview_title_bar);
        mVideoPager = findViewById(R.id.sync_preview_video_pager);
        setupPageListeners(2, 1, 2);
    }
}
