/*
 * Screen for choosing cloud recordings. launch packs the device, channel, time and list extras.
 * onCreate reads them, builds the day's data list for the current time, and hosts a
 * CloudStorageDownloadedListFragment that does the selecting, downloading and deleting.
 * updateSelectAllButton and updateBottomInfo are public so that selection changes can be pushed
 * into the title bar and the bottom line. The bottom action button downloads or deletes depending
 * on the mode.
 */
package com.jaltatia.ipc.ui.cloudStorage;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.format.Formatter;
import android.view.View;
import android.widget.TextView;

import com.jaltatia.ipc.common.BaseActivity;
import com.jaltatia.ipc.common.TitleBar;
import com.jaltatia.vigi.R;

/**
 * Selecting cloud recordings of a day to download (mode 1) or delete (mode 2): the day's records
 * in edit mode, select all in the title bar, the selection size at the bottom. The playback time
 * the screen was opened at is kept for the list.
 */
public class CloudStorageRecordFilesOperationActivity extends BaseActivity {
    private static final String EXTRA_MODE = "extra_operation_mode";
    private static final String EXTRA_CLOUD_DEVICE_ID = "extra_cloud_device_id";
    private static final String EXTRA_DEVICE_ID = "extra_device_id";
    private static final String EXTRA_CHANNEL_ID = "extra_channel_id";
    private static final String EXTRA_CURRENT_TIME = "extra_current_time";
    private static final String EXTRA_PLAYING_TIME = "extra_playing_time";
    private static final String EXTRA_BUSINESS_TYPE = "extra_business_type";
    private static final String EXTRA_LIST_TYPE = "extra_list_type";

    private CloudStorageDownloadedListFragment listFragment;
    private TitleBar titleBar;
    private TextView infoView;

    /**
     * deviceId is the numeric device id and cloudDeviceId the cloud one; both are passed on to the
     * list fragment.
     */
    public static void launch(Activity activity, int mode, String cloudDeviceId, long deviceId, int channelId,
                              long currentTime, long playingTime, int businessType, int listType) {
        Intent intent = new Intent(activity, CloudStorageRecordFilesOperationActivity.class);
        intent.putExtra(EXTRA_MODE, mode);
        intent.putExtra(EXTRA_CLOUD_DEVICE_ID, cloudDeviceId);
        intent.putExtra(EXTRA_DEVICE_ID, deviceId);
        intent.putExtra(EXTRA_CHANNEL_ID, channelId);
        intent.putExtra(EXTRA_CURRENT_TIME, currentTime);
        intent.putExtra(EXTRA_PLAYING_TIME, playingTime);
        intent.putExtra(EXTRA_BUSINESS_TYPE, businessType);
        intent.putExtra(EXTRA_LIST_TYPE, listType);
        // for a result: once downloads are queued the player shows its download bar (result 70301)
        activity.startActivityForResult(intent, 0);
    }

    /** Playback time (seconds) of the screen that opened this one, 0 when nothing played. */
    public long getPlayingTime() {
        return getIntent().getLongExtra(EXTRA_PLAYING_TIME, 0L);
    }

    public void updateSelectAllButton(boolean isSelectAll) {
        // The click handler is set again on each call; the text names what the next tap does, so
        // true shows deselect all.
        titleBar.setRightText(getString(isSelectAll ? R.string.common_deselect_all : R.string.common_select_all),
                v -> listFragment.toggleSelectAll());
    }

    public void updateBottomInfo(int count, long size) {
        // size is in bytes and is shown in short human form next to the selected count.
        infoView.setText(getString(R.string.ui2_record_files_selected, count, Formatter.formatFileSize(this, size)));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ui2_record_files);
        titleBar = findViewById(R.id.title_bar);
        titleBar.setLeftBackThemed(v -> finish());
        titleBar.setCenterTitle(getString(R.string.words_select_clips));
        infoView = findViewById(R.id.ui2_record_files_info_tv);
        Intent intent = getIntent();
        // A missing mode falls back to 2, the delete mode.
        int mode = intent.getIntExtra(EXTRA_MODE, 2);
        String cloudDeviceId = intent.getStringExtra(EXTRA_CLOUD_DEVICE_ID);
        int channelId = intent.getIntExtra(EXTRA_CHANNEL_ID, 0);
        // Without a current time, the list is built for now.
        long currentTime = intent.getLongExtra(EXTRA_CURRENT_TIME, System.currentTimeMillis());
        // The day's data list is built here from the current time, the cloud device id and the
        // channel; the device id is -1 when its extra is missing.
        listFragment = CloudStorageDownloadedListFragment.newInstance(true, mode,
                intent.getLongExtra(EXTRA_DEVICE_ID, -1L), cloudDeviceId, channelId, currentTime,
                appContext.cloudStorageCreateDataListForUI(currentTime, cloudDeviceId, channelId),
                intent.getIntExtra(EXTRA_LIST_TYPE, 0), intent.getIntExtra(EXTRA_BUSINESS_TYPE, 0));
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.ui2_record_files_container, listFragment)
                .commitAllowingStateLoss();
        TextView action = findViewById(R.id.ui2_record_files_action_btn);
        action.setText(mode == 1 ? R.string.download : R.string.common_delete);
        action.setOnClickListener(v -> {
            // Every mode other than 1 deletes.
            if (mode == 1) {
                listFragment.downloadSelected();
            } else {
                listFragment.deleteSelected();
            }
        });
        // Starts with nothing selected: the select-all label and a zero count and size.
        updateSelectAllButton(false);
        updateBottomInfo(0, 0L);
    }
}
