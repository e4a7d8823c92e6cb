/*
 * Builds a plain list whose rows each open a page of the host activity. addItem appends a title to
 * the adapter and the matching page code to pages together, so a row's position finds its page.
 * onCreateView sets up the list, copies the device through initData and fills the rows.
 * onDeviceRefreshed re-reads the online flag and rebuilds the rows, but only once the view exists.
 * refreshItems also sets the list height by hand from its rows.
 */
package com.jaltatia.ipc.ui.deviceSetting.entrance;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.jaltatia.ipc.ui.deviceSetting.base.BaseDeviceSettingFragment;
import com.jaltatia.ipc.ui.deviceSetting.base.BaseModifyDeviceSettingInfoFragment;
import com.jaltatia.vigi.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Settings page of a solar device inside DeviceSettingActivity: entries for the notifications, the
 * power output plans, restarting the power output and the device information. While the device
 * is offline only the device information is offered.
 */
public class SolarSettingFragment extends BaseDeviceSettingFragment {

    /**
     * Page codes parallel to the adapter's rows. Both are cleared and filled together.
     */
    private final List<Integer> pages = new ArrayList<>();
    private ArrayAdapter<String> adapter;
    private ListView listView;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        listView = (ListView) inflater.inflate(R.layout.ui1_fragment_solar_setting, container, false);
        adapter = new ArrayAdapter<>(requireContext(), android.R.layout.simple_list_item_1, new ArrayList<>());
        listView.setAdapter(adapter);
        // The position indexes pages directly, which holds because both lists have the same
        // length.
        listView.setOnItemClickListener((parent, view, position, id) -> settingActivity.openModifyPage(pages.get(position)));
        // initData must come before refreshItems, which reads readOnly.
        initData();
        refreshItems();
        return listView;
    }

    private void refreshItems() {
        pages.clear();
        adapter.clear();
        if (readOnly) {
            addItem(R.string.ui1_setting_solar_msg_push, BaseModifyDeviceSettingInfoFragment.SOLAR_MSG_PUSH);
            addItem(R.string.ui1_setting_load_power_plan, BaseModifyDeviceSettingInfoFragment.SOLAR_LOAD_POWER_SUPPLY_PLAN_LIST);
            addItem(R.string.ui1_setting_reboot_load, BaseModifyDeviceSettingInfoFragment.REBOOT_LOAD);
        }
        addItem(R.string.ui1_setting_solar_device_info, BaseModifyDeviceSettingInfoFragment.ABOUT_DEVICE);
        // The list sits in the settings screen's scroll view, which would measure it one row high:
        // it is made as tall as all its rows.
        int height = listView.getDividerHeight() * (adapter.getCount() - 1);
        for (int i = 0; i < adapter.getCount(); i++) {
            // Each row is built without a recycled view and measured with no limit, giving its
            // natural height.
            View row = adapter.getView(i, null, listView);
            row.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
            height += row.getMeasuredHeight();
        }
        listView.getLayoutParams().height = height;
        listView.requestLayout();
    }

    private void addItem(int titleRes, int page) {
        pages.add(page);
        adapter.add(getString(titleRes));
    }

    @Override
    public void onDeviceRefreshed() {
        readOnly = deviceBean.isOnline();
        // Before onCreateView the adapter is null. Only the flag is updated then, and onCreateView
        // builds the rows later.
        if (adapter != null) {
            refreshItems();
        }
    }
}
