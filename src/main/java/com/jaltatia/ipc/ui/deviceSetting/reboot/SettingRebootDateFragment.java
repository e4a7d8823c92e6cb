/*
 * Shows the eight repeat choices for a timed reboot (every day, then Monday to Sunday) as a
 * single-choice list and hands the chosen index back to the calling screen. onCreate reads the
 * current mode from the arguments and fills the shared label list. onCreateView then builds the
 * adapter from those labels and marks the current mode. Picking a different row stores its index,
 * sets result code 1 with the index under the repeat-mode key and finishes the host activity,
 * where SettingRebootFragment.onActivityResult applies it.
 */
package com.jaltatia.ipc.ui.deviceSetting.reboot;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jaltatia.ipc.feature.devicesetting.adapter.TPCommonRadioAdapter;
import com.jaltatia.ipc.feature.devicesetting.adapter.CommonItemModels.NightVisionModeItem;
import com.jaltatia.ipc.ui.deviceSetting.base.BaseModifyDeviceSettingInfoFragment;
import com.jaltatia.ipc.ui.deviceSetting.base.DeviceSettingModifyActivity;
import com.jaltatia.vigi.R;

import java.util.ArrayList;
import java.util.List;

public class SettingRebootDateFragment extends BaseModifyDeviceSettingInfoFragment {

    /**
     * Shared by every instance and rebuilt by fillDayNames. Index 0 is every day and 1 to 7 run
     * Monday to Sunday, and these indexes are the repeat-mode values sent back.
     */
    public static List<String> repeatDayNames = new ArrayList<>(8);
    private RecyclerView dayRecyclerView;
    private RebootDateAdapter repeatAdapter;
    /**
     * Currently selected index, 0 to 7, taken from the arguments and replaced when another row is
     * picked.
     */
    private int repeatMode;

    private void initData() {
        activity = (DeviceSettingModifyActivity) getActivity();
        deviceBean = activity.getDeviceBean();
        listType = activity.getListType();
        // Bundle.getInt returns 0 when the key is absent, so a missing argument preselects every
        // day.
        repeatMode = getArguments().getInt("setting_device_setting_repeat_mode");

        fillDayNames();
    }

    private void initView(View rootView) {
        onViewInit();
        // The adapter is created inside setupRecycler, so this call has to come before
        // refreshSelection uses repeatAdapter.
        setupRecycler(rootView);
        refreshSelection();
    }

    private void setupAdapter() {
        repeatAdapter = new RebootDateAdapter();
        repeatAdapter.setDays(repeatDayNames, new TPCommonRadioAdapter.OnRadioSelectedListener() {
            @Override
            public void onRadioItemSelected(int position) {
                // Rows outside 0 to 7 and a tap on the already chosen row are ignored, so the
                // screen closes only on a real change; e.g. mode 2 (Tuesday) with row 5 tapped
                // returns 5.
                if (position >= 0 && position < 8 && position != repeatMode) {
                    repeatMode = position;
                    refreshSelection();

                    Intent data = new Intent();
                    data.putExtra("setting_device_setting_repeat_mode", repeatMode);
                    // Result code 1 is the value SettingRebootFragment checks before reading the
                    // extra.
                    activity.setResult(1, data);
                    activity.finish();
                }
            }
        });
    }

    private void fillDayNames() {
        // Cleared first because the static list outlives this fragment; without it a second
        // opening would append eight more labels.
        repeatDayNames.clear();

        repeatDayNames.add(getResources().getString(R.string.setting_everyday));

        repeatDayNames.add(getResources().getString(R.string.common_every_monday));
        repeatDayNames.add(getResources().getString(R.string.common_every_tuesday));
        repeatDayNames.add(getResources().getString(R.string.common_every_wednesday));
        repeatDayNames.add(getResources().getString(R.string.common_every_thursday));
        repeatDayNames.add(getResources().getString(R.string.common_every_friday));
        repeatDayNames.add(getResources().getString(R.string.common_every_saturday));
        repeatDayNames.add(getResources().getString(R.string.common_every_sunday));
    }

    private void setupRecycler(View root) {
        setupAdapter();
        dayRecyclerView = root.findViewById(R.id.reboot_repeat_day_select_rv);
        dayRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        dayRecyclerView.setAdapter(repeatAdapter);
    }

    private void refreshSelection() {
        repeatAdapter.selectByValue(repeatMode);
    }

    @Override
    public void onViewInit() {
        setupToolbar(getString(R.string.setting_msg_notification_repeat_time));

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Runs before onCreateView, so repeatDayNames is filled before setDays reads it.
        initData();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_device_setting_choose_reboot_repeat_date, container, false);
        initView(rootView);
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Turns the label list into radio items whose value is the row index, which is what
     * selectByValue receives as repeatMode.
     */
    public class RebootDateAdapter extends TPCommonRadioAdapter {

        private List<NightVisionModeItem> dayItems = new ArrayList<>();

        public void setDays(List<String> items, OnRadioSelectedListener listener) {
            dayItems.clear();
            // Reads exactly eight labels; a shorter list makes items.get throw
            // IndexOutOfBoundsException.
            for (int i = 0; i < 8; i++) {
                dayItems.add(new NightVisionModeItem(i, items.get(i), null, null));
            }
            super.setItemsAndListener(dayItems, listener);
        }
    }
}
