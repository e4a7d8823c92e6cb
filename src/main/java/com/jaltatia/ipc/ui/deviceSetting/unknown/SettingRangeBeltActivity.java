/*
 * The screen takes the device id and list type from its intent and shows the caller's snapshot
 * behind the draggable belt. It preloads the stored line from the greeter config. Save builds a
 * GreeterLine from the belt's current end points and keeps the returned request id. The registered
 * handler waits for the event carrying that id, then closes the screen or shows the error. The
 * handler is registered in onCreate and unregistered in onDestroy.
 */
package com.jaltatia.ipc.ui.deviceSetting.unknown;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import com.jaltatia.ipc.bean.GreeterBean;
import com.jaltatia.ipc.bean.GreeterLine;
import com.jaltatia.ipc.bean.IPCAppEvent;
import com.jaltatia.ipc.common.BaseActivity;
import com.jaltatia.ipc.common.TitleBar;
import com.jaltatia.ipc.ui.deviceSetting.PassengerFlowRangeBelt;
import com.jaltatia.ipc.ui.deviceSetting.base.DeviceSettingModifyActivity;
import com.jaltatia.vigi.R;

/**
 * Lets the user drag the line that people cross in front of the camera over the camera's
 * snapshot; the line is read from and saved to the device's greeter configuration
 * (devGetGreeterConfig / devReqSetGreeterLine). Returns RESULT_OK after a save.
 */
public class SettingRangeBeltActivity extends BaseActivity {

    /**
     * Intent keys that start writes; onCreate reads them back under the same names.
     */
    private static final String EXTRA_DEVICE_ID = "extra_device_id";
    private static final String EXTRA_LIST_TYPE = "extra_list_type";
    private static final String EXTRA_LINE_TYPE = "extra_line_type";
    private static final String EXTRA_SNAPSHOT_URI = "setting_snapshot_uri";

    private long deviceId;
    private int listType;
    private PassengerFlowRangeBelt rangeBelt;
    /**
     * Id of the last save request. The event handler ignores every event whose id differs from it.
     */
    private int saveRequestId;

    private final IPCAppEvent.AppEventHandler appEventHandler = new IPCAppEvent.AppEventHandler() {
        @Override
        public void onEventMainThread(IPCAppEvent.AppEvent event) {
            if (event.id != saveRequestId) {
                return;
            }
            dismissLoadingDialog();
            // A param0 of 0 means the device accepted the line. Otherwise param1 holds the error
            // code, which is turned into a message, and the screen stays open for another try.
            if (event.param0 == 0) {
                setResult(Activity.RESULT_OK);
                finish();
            } else {
                showWarningToast(appContext.getErrorMessage(event.param1));
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ui1_activity_range_belt);
        // A missing device id reads as -1 and a missing list type as 0. Both values go unchanged
        // into the config lookup and the save request.
        deviceId = getIntent().getLongExtra(EXTRA_DEVICE_ID, -1L);
        listType = getIntent().getIntExtra(EXTRA_LIST_TYPE, 0);
        TitleBar titleBar = findViewById(R.id.title_bar);
        titleBar.setCenterTitle(getString(R.string.ui1_setting_counting_line));
        titleBar.setLeftBackThemed(v -> onBackPressed());
        titleBar.setRightText(getString(R.string.common_save), v -> saveLine());
        String snapshotUri = getIntent().getStringExtra(EXTRA_SNAPSHOT_URI);
        // Without a snapshot uri the image view keeps what the layout gives it. This happens, for
        // example, when the caller's activity is not a DeviceSettingModifyActivity.
        if (snapshotUri != null) {
            ((ImageView) findViewById(R.id.ui1_range_belt_snapshot_iv)).setImageURI(Uri.parse(snapshotUri));
        }
        rangeBelt = findViewById(R.id.ui1_range_belt_view);
        GreeterBean greeterConfig = appContext.devGetGreeterConfig(deviceId, listType);
        // Without a stored config or line no listener is installed. The belt then keeps its own
        // starting position, and saving sends whatever it shows.
        if (greeterConfig != null && greeterConfig.getGreeterLine() != null) {
            GreeterLine line = greeterConfig.getGreeterLine();
            // The belt places the line once it knows its size (each measure resets it).
            rangeBelt.setResponseOnTouch(new PassengerFlowRangeBelt.RangeChangeListener() {
                @Override
                public void onReset() {
                    rangeBelt.setPositions(line.getStartX(), line.getStartY(), line.getEndX(), line.getEndY());
                }

                @Override
                public void onDragStart() {
                }

                @Override
                public void onDeselect() {
                }

                @Override
                public void onChanged() {
                }
            });
        }
        appContext.registerEventListener(appEventHandler);
    }

    private void saveLine() {
        GreeterLine line = new GreeterLine(rangeBelt.getStartX(), rangeBelt.getStartY(), rangeBelt.getEndX(), rangeBelt.getEndY());
        saveRequestId = appContext.devReqSetGreeterLine(line, deviceId, listType);
        // A positive id means the request was queued and its result arrives later as an event.
        // Zero or a negative value goes to getErrorMessage at once, and no dialog is shown.
        if (saveRequestId > 0) {
            showLoadingDialog(null);
        } else {
            showWarningToast(appContext.getErrorMessage(saveRequestId));
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        appContext.unregisterEventListener(appEventHandler);
    }

    public static void start(Fragment fragment, long deviceId, int listType, int lineType) {
        Intent intent = new Intent(fragment.requireContext(), SettingRangeBeltActivity.class)
                .putExtra(EXTRA_DEVICE_ID, deviceId)
                .putExtra(EXTRA_LIST_TYPE, listType)
                .putExtra(EXTRA_LINE_TYPE, lineType);
        // The snapshot uri is added only when the hosting activity is a
        // DeviceSettingModifyActivity. Any other host opens the screen without a background
        // picture.
        if (fragment.getActivity() instanceof DeviceSettingModifyActivity) {
            intent.putExtra(EXTRA_SNAPSHOT_URI, ((DeviceSettingModifyActivity) fragment.getActivity()).getSnapshotUri());
        }
        fragment.startActivityForResult(intent, 2401);
    }
}
