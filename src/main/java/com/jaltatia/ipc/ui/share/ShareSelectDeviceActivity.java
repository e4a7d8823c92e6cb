/*
 * Lets the user pick devices to share and set the permissions of each. onCreate fills a
 * ShareSelectDeviceAdapter from shareGetDeviceListForShareSelect and puts its RecyclerView under
 * the hidden tab strip, with this activity listening to the adapter. The title bar's Confirm
 * button serves two states. While the permission fragment is open (permissionItem is set), Confirm
 * writes the chosen value into the adapter and closes the fragment. Otherwise it returns the
 * selection to the caller. Back clears permissionItem, so the next Confirm acts on the list again.
 */
package com.jaltatia.ipc.ui.share;

import android.content.Intent;
import android.os.Bundle;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jaltatia.ipc.bean.ChannelBean;
import com.jaltatia.ipc.bean.DeviceBean;
import com.jaltatia.ipc.common.BaseActivity;
import com.jaltatia.ipc.common.CheckableExpandableRecyclerViewAdapter.SelectedItem;
import com.jaltatia.ipc.common.TitleBar;
import com.jaltatia.vigi.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The devices of the account that can be shared, to pick from: a checked device shows its share
 * period and permissions (a tap on the permissions opens ShareSettingPermissionFragment). Confirm
 * returns the picked devices as share beans (EXTRA_SHARE_DEVICES) with RESULT_OK.
 */
public class ShareSelectDeviceActivity extends BaseActivity implements ShareSelectDeviceAdapter.ShareItemActionListener {
    public static final String EXTRA_SHARE_DEVICES = "extra_share_devices";
    private static final String TAG_PERMISSION = "share_permission";

    private TitleBar titleBar;
    private ShareSelectDeviceAdapter adapter;
    /**
     * The item whose permissions are being edited; it is set when the permission fragment opens
     * and cleared by Confirm or back.
     */
    private SelectedItem<DeviceBean, ChannelBean> permissionItem;

    /** Page name of this screen for the analytics records. */
    public String getPageName() {
        return getString(R.string.ui2_share_select_device);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ui2_tabs);
        findViewById(R.id.ui2_tabs).setVisibility(android.view.View.GONE);
        titleBar = findViewById(R.id.title_bar);
        titleBar.setCenterTitle(getPageName());
        titleBar.setLeftBackThemed(v -> onBackPressed());
        List<DeviceBean> devices = appContext.shareGetDeviceListForShareSelect();
        // A null list from appContext becomes an empty one, so the adapter always gets a list.
        adapter = new ShareSelectDeviceAdapter(true, true, devices == null ? new ArrayList<>() : devices, null, null, null);
        adapter.setActionListener(this);
        RecyclerView listView = new RecyclerView(this);
        listView.setId(R.id.share_device_select_list);
        listView.setLayoutManager(new LinearLayoutManager(this));
        listView.setAdapter(adapter);
        ((ViewGroup) findViewById(R.id.ui2_tab_container)).addView(listView);
        onSelectionChanged();
    }

    @Override
    public void onSelectionChanged() {
        // Confirm is attached again on each selection change and is enabled only while at least
        // one selected device is not shared yet.
        titleBar.setRightText(getString(R.string.common_confirm), v -> confirm());
        titleBar.setRightTextEnable(adapter.getUnsharedSelectedCount() > 0);
    }

    private void confirm() {
        if (permissionItem != null) {
            // Found by the tag it was added with in onPermissionClick.
            ShareSettingPermissionFragment permissions = (ShareSettingPermissionFragment)
                    getSupportFragmentManager().findFragmentByTag(TAG_PERMISSION);
            adapter.updatePermissions(permissionItem, permissions.getPermissionValue());
            permissionItem = null;
            // popBackStackImmediate removes the fragment at once, so onSelectionChanged then sets
            // the button state for the list rather than for the fragment.
            getSupportFragmentManager().popBackStackImmediate();
            onSelectionChanged();
            return;
        }
        // Same count check as the button state, so Confirm with nothing new selected does nothing.
        if (adapter.getUnsharedSelectedCount() > 0) {
            setResult(RESULT_OK, new Intent().putParcelableArrayListExtra(EXTRA_SHARE_DEVICES, adapter.getShareDeviceBeans()));
            finish();
        }
    }

    @Override
    public void onShareClick(SelectedItem<DeviceBean, ChannelBean> item) {
    }

    @Override
    public void onPeriodClick(SelectedItem<DeviceBean, ChannelBean> item) {
    }

    /** The item's permissions, over the list; Confirm keeps them, back drops them. */
    @Override
    public void onPermissionClick(SelectedItem<DeviceBean, ChannelBean> item) {
        permissionItem = item;
        // Starts the fragment from the permissions already stored for this device in the adapter's
        // share beans, matched by device ID. If no bean matches, 1 is used.
        int permissions = adapter.getShareDeviceBeans().stream()
                .filter(b -> b.getDeviceID() == item.getGroup().getDeviceID()).mapToInt(b -> b.getPermissions()).findFirst().orElse(1);
        getSupportFragmentManager().beginTransaction()
                .add(R.id.ui2_tab_container, ShareSettingPermissionFragment.newInstance(permissions, 0), TAG_PERMISSION)
                .addToBackStack(TAG_PERMISSION)
                .commit();
        // Confirm is enabled while the fragment is open, whatever the list selection is, because
        // it now saves the permissions.
        titleBar.setRightTextEnable(true);
    }

    @Override
    public void onBackPressed() {
        if (permissionItem != null) {
            permissionItem = null;
        }
        super.onBackPressed();
    }
}
