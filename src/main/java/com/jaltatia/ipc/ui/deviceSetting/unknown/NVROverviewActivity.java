/*
 * Lists a recorder and its channels by alias and opens the device settings for the tapped row.
 * refreshList rebuilds channels and the adapter together from the stored device, so row n + 1 is
 * always channels[n]. It runs at create, after every result from a settings page and on a new
 * intent. When a settings page reports a deletion that leaves no channels or no device, the
 * overview passes that result on and closes.
 */
package com.jaltatia.ipc.ui.deviceSetting.unknown;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import com.jaltatia.ipc.bean.ChannelBean;
import com.jaltatia.ipc.bean.DeviceBean;
import com.jaltatia.ipc.common.BaseActivity;
import com.jaltatia.ipc.common.TitleBar;
import com.jaltatia.ipc.ui.deviceSetting.entrance.DeviceSettingActivity;
import com.jaltatia.vigi.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Settings overview of a recorder: the first row opens the settings of the recorder itself, the
 * next rows those of each of its channels. sActive tells other pages whether an overview is open,
 * so they can return to it (startWithAddSuccess) instead of opening another one.
 */
public class NVROverviewActivity extends BaseActivity {

    private static final String EXTRA_DEVICE_ID = "extra_device_id";
    private static final String EXTRA_LIST_TYPE = "extra_list_type";
    private static final String EXTRA_GROUP_ID = "extra_group_id";
    private static final String EXTRA_ADD_SUCCESS = "extra_add_success";

    /**
     * Set in onCreate and cleared in onDestroy; being static, it is shared by every instance.
     */
    public static boolean sActive;

    private long deviceId;
    private int listType;
    /**
     * Kept in the order of the adapter's rows after the first.
     */
    private final List<ChannelBean> channels = new ArrayList<>();
    private ArrayAdapter<String> adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sActive = true;
        setContentView(R.layout.ui1_activity_nvr_overview);
        deviceId = getIntent().getLongExtra(EXTRA_DEVICE_ID, -1L);
        listType = getIntent().getIntExtra(EXTRA_LIST_TYPE, 0);

        TitleBar titleBar = findViewById(R.id.title_bar);
        titleBar.setLeftBackThemed(v -> onBackPressed());
        ListView listView = findViewById(R.id.ui1_nvr_overview_list);
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, new ArrayList<>());
        listView.setAdapter(adapter);
        listView.setOnItemClickListener((parent, view, position, id) -> {
            // Row 0 is the recorder itself and opens with channel -1; row 2, for example, opens
            // channels[1].
            int channelId = position == 0 ? -1 : channels.get(position - 1).getChannelID();
            DeviceSettingActivity.start(this, deviceId, listType, channelId);
        });
        refreshList(titleBar);
    }

    private void refreshList(TitleBar titleBar) {
        DeviceBean device = appContext.devGetDeviceBeanById(deviceId, listType);
        // A device that no longer exists closes the page.
        if (device == null) {
            finish();
            return;
        }
        // The alias serves as both the title and the first row.
        titleBar.setCenterTitle(device.getAlias());
        channels.clear();
        channels.addAll(device.getChannelList());
        adapter.clear();
        adapter.add(device.getAlias());
        for (ChannelBean channel : channels) {
            adapter.add(channel.getAlias());
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // The new intent is neither stored nor read; the list uses the deviceId from onCreate, so
        // startWithAddSuccess needs no device extras.
        super.onNewIntent(intent);
        // A channel was added or removed on a page opened from here: the list is read again.
        refreshList(findViewById(R.id.title_bar));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // channels still holds the list from before this result. A deletion that left it empty, or
        // removed the recorder, hands the same data up with result 1 and closes; any other result
        // just refreshes.
        if (resultCode == 1 && data != null && data.getBooleanExtra("setting_delete_success", false)
                && (channels.isEmpty() || appContext.devGetDeviceBeanById(deviceId, listType) == null)) {
            setResult(1, data);
            finish();
            return;
        }
        refreshList(findViewById(R.id.title_bar));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        sActive = false;
    }

    private static Intent intent(Activity activity, long deviceId, int listType) {
        return new Intent(activity, NVROverviewActivity.class)
                .putExtra(EXTRA_DEVICE_ID, deviceId)
                .putExtra(EXTRA_LIST_TYPE, listType);
    }

    public static void startForResult(Activity activity, long deviceId, int listType) {
        // Both result launchers use request code 402.
        activity.startActivityForResult(intent(activity, deviceId, listType), 402);
    }

    public static void startForResultFromFragment(Fragment fragment, String groupId, long deviceId, int listType) {
        fragment.startActivityForResult(intent(fragment.requireActivity(), deviceId, listType)
                .putExtra(EXTRA_GROUP_ID, groupId), 402);
    }

    public static void startFromShare(Activity activity, long deviceId, int listType) {
        // Started without a request code, so no result reaches the caller.
        activity.startActivity(intent(activity, deviceId, listType));
    }

    /** Opens the overview on a fresh task, for example right after a recorder was added. */
    public static void startAsNewTask(Activity activity, long deviceId, int listType, boolean addSuccess) {
        // NEW_TASK lets the start run in a task of its own, and CLEAR_TOP removes the activities
        // above an overview already in that task.
        activity.startActivity(intent(activity, deviceId, listType)
                .putExtra(EXTRA_ADD_SUCCESS, addSuccess)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP));
    }

    /** Returns to the open overview, which reads its channel list again. */
    public static void startWithAddSuccess(Activity activity, boolean addSuccess) {
        // With CLEAR_TOP and SINGLE_TOP, an existing overview is kept, the pages above it close,
        // and it receives this intent in onNewIntent instead of being recreated.
        activity.startActivity(new Intent(activity, NVROverviewActivity.class)
                .putExtra(EXTRA_ADD_SUCCESS, addSuccess)
                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP));
    }
}
