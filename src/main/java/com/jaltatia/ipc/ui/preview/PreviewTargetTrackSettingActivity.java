/*
 * Shows a single switch row for target tracking on one channel and sends changes to the device.
 * onCreate replaces the page's content with an inflated switch row and takes the current state
 * from the device bean. Tapping the row sends the opposite state, keeps the request id and shows a
 * loading dialog. The event handler accepts only the reply with that id, clears the id, reports
 * any error, and reads the state again.
 */
package com.jaltatia.ipc.ui.preview;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.fragment.app.Fragment;

import com.jaltatia.ipc.bean.DeviceBean;
import com.jaltatia.ipc.bean.IPCAppEvent;
import com.jaltatia.ipc.common.BaseActivity;
import com.jaltatia.vigi.R;

/**
 * Turns target tracking of a camera channel on or off; the switch follows the device once the
 * request is done.
 */
public class PreviewTargetTrackSettingActivity extends BaseActivity {
    private long deviceId;
    private int channelId;
    private int listType;
    private SwitchCompat trackSwitch;
    /**
     * 0 means no request is pending; toggle ignores taps while this is positive.
     */
    private int requestId;

    private final IPCAppEvent.AppEventHandler eventHandler = new IPCAppEvent.AppEventHandler() {
        @Override
        public void onEventMainThread(IPCAppEvent.AppEvent event) {
            if (event.id != requestId) {
                return;
            }
            // Cleared so that the next tap is accepted.
            requestId = 0;
            dismissLoadingDialog();
            if (event.param0 != 0) {
                showToast(appContext.getErrorMessage(event.param1));
            }
            // Runs on success and on failure, so after a failure the switch shows whatever the
            // device bean still holds.
            showStatus();
        }
    };

    public static void start(Fragment fragment, long deviceId, int channelId, int listType) {
        Intent intent = new Intent(fragment.requireContext(), PreviewTargetTrackSettingActivity.class);
        intent.putExtra("extra_device_id", deviceId);
        intent.putExtra("extra_channel_id", channelId);
        intent.putExtra("extra_list_type", listType);
        fragment.startActivityForResult(intent, 2103);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ui2_text_page);
        initTitleBarWithResId(R.string.ui2_target_track_title);
        deviceId = getIntent().getLongExtra("extra_device_id", -1L);
        channelId = getIntent().getIntExtra("extra_channel_id", -1);
        listType = getIntent().getIntExtra("extra_list_type", 0);
        // The text view's parent is the container, and all of its children, the text view
        // included, are removed.
        ViewGroup content = (ViewGroup) findViewById(R.id.ui2_text_page_content_tv).getParent();
        ViewGroup row = (ViewGroup) LayoutInflater.from(this).inflate(R.layout.listitem_ui2_switch_row, content, false);
        ((TextView) row.findViewById(R.id.ui2_switch_row_title_tv)).setText(R.string.ui2_target_track_title);
        trackSwitch = row.findViewById(R.id.ui2_switch_row_switch);
        content.removeAllViews();
        content.addView(row);
        row.setOnClickListener(v -> toggle());
        // The switch takes no taps itself, so its state changes only through the request path.
        trackSwitch.setClickable(false);
        appContext.registerEventListener(eventHandler);
        showStatus();
    }

    @Override
    protected void onDestroy() {
        appContext.unregisterEventListener(eventHandler);
        super.onDestroy();
    }

    private void showStatus() {
        DeviceBean device = appContext.devGetDeviceBeanById(deviceId, listType);
        // A device that cannot be found shows as off.
        trackSwitch.setChecked(device != null && device.getTargetTrackStatus());
    }

    private void toggle() {
        if (requestId > 0) {
            return;
        }
        requestId = appContext.devReqSetTargetTrackStatus(deviceId, !trackSwitch.isChecked(), 0, channelId);
        // A non-positive id is a failure. Its error text is shown and the id is reset, so further
        // taps work.
        if (requestId > 0) {
            showLoading(null);
        } else {
            showToast(appContext.getErrorMessage(requestId));
            requestId = 0;
        }
    }
}
