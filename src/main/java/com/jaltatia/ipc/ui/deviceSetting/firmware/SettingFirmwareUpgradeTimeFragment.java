/*
 * Lets the user pick one of four firmware-upgrade time ranges from a single-choice list and
 * returns the chosen index to the host activity. The starting index comes from the fragment
 * argument "setting_device_setting_upgrade_time". initData fills the labels and a four-slot flag
 * array, which the fragment and TimeRangeAdapter share and the row click handler rewrites. Confirm
 * in the activity title bar returns the first flagged index with result code 1, while Cancel
 * finishes without setting a result here. An event listener, registered from onCreate to
 * onDestroy, dismisses loading and toasts errors for events whose id matches upgradeEventId.
 */
package com.jaltatia.ipc.ui.deviceSetting.firmware;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.jaltatia.ipc.bean.IPCAppEvent;
import com.jaltatia.ipc.common.TitleBar;
import com.jaltatia.ipc.ui.deviceSetting.base.BaseModifyDeviceSettingInfoFragment;
import com.jaltatia.ipc.ui.deviceSetting.base.DeviceSettingModifyActivity;
import com.jaltatia.vigi.R;

import java.util.ArrayList;
import java.util.List;

public class SettingFirmwareUpgradeTimeFragment extends BaseModifyDeviceSettingInfoFragment {
    private static final String TAG = SettingFirmwareUpgradeTimeFragment.class.getSimpleName();
    /**
     * Result code passed to setResult when the user confirms.
     */
    private static final int RESULT_TIME_CHANGED = 1;

    private TitleBar activityTitleBar;

    private TextView selectionTipsTv;

    private ListView listView;

    private TimeRangeAdapter adapter;

    /**
     * Static, so it is shared by every instance; initData clears it before refilling so a second
     * opening does not end up with 8 labels.
     */
    public static List<String> timeRangeLabels = new ArrayList<String>();

    /**
     * One slot per range: 1 marks the selected row and 0 every other. The same array instance is
     * handed to the adapter.
     */
    private int[] selectedFlags = new int[4];

    /**
     * The order of these resources fixes the index that is read in and returned.
     */
    int[] timeRangeResIds = new int[]{
            R.string.setting_firmware_upgrade_time_range_default,
            R.string.setting_firmware_upgrade_time_range_second,
            R.string.setting_firmware_upgrade_time_range_third,
            R.string.setting_firmware_upgrade_time_range_last
    };

    private IPCAppEvent.AppEventHandler eventHandler;

    private int upgradeEventId;

    /**
     * Runs in onCreate, before onCreateView, because initView builds the adapter from the labels
     * and flags filled here. The fragment needs its arguments set.
     */
    private void initData() {
        timeRangeLabels.clear();
        activity = (DeviceSettingModifyActivity) getActivity();
        deviceBean = activity.getDeviceBean();
        listType = activity.getListType();
        Bundle args = getArguments();
        int type = args.getInt("setting_device_setting_upgrade_time");
        initSelection(type);
    }

    private void initView(View view) {
        onViewInit();
        listView = (ListView) view.findViewById(R.id.date_choose_list_view);
        selectionTipsTv = (TextView) view.findViewById(R.id.tv_firmware_upgrade_date_selection_tips);
        selectionTipsTv.setText(getString(R.string.setting_upgrade_time_period_hint));
        adapter = new TimeRangeAdapter(getActivity(), timeRangeLabels, selectedFlags);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Sets the tapped slot and clears the rest. For example, flags [1,0,0,0] and a tap
                // on row 2 give [0,0,1,0].
                int[] currentFlags = adapter.getSelectedFlags();
                currentFlags[position] = 1;
                for (int i = 0; i < 4; i++) {
                    if (i != position) {
                        if (currentFlags[i] == 1)
                            currentFlags[i] = 0;
                    }
                }
                adapter.setSelectedFlags(currentFlags);
                adapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Appends the labels in resource order and flags only the matching index. For example, type 2
     * gives [0,0,1,0]; a type outside 0–3 leaves all flags 0.
     */
    private void initSelection(int type) {
        for (int i = 0; i < 4; i++) {
            if (i == type) {
                selectedFlags[i] = 1;
            } else {
                selectedFlags[i] = 0;
            }
            timeRangeLabels.add(getResources().getString(timeRangeResIds[i]));
        }
    }

    /**
     * Returns the first flagged index, or 0 when none is flagged, so no selection falls back to
     * the first range.
     */
    private int getSelectedIndex(int[] flags) {
        for (int i = 0; i < 4; i++) {
            if (flags[i] == 1)
                return i;
        }
        return 0;
    }

    /**
     * Uses the host activity's title bar. initView calls it, so the buttons are wired up each time
     * the view is built.
     */
    @Override
    public void onViewInit() {
        activityTitleBar = activity.getTitleBar();
        activityTitleBar.setCenterTitle(getString(R.string.setting_firmware_upgrade_time_range));
        activityTitleBar.setLeftText(getString(R.string.common_cancel),
                getResources().getColor(R.color.text_black_87),
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        activity.finish();
                    }
                });
        activityTitleBar.setRightText(getString(R.string.common_confirm),
                getResources().getColor(R.color.theme_highlight_on_bright_bg),
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent();
                        intent.putExtra("setting_device_setting_upgrade_time", getSelectedIndex(adapter.getSelectedFlags()));
                        activity.setResult(RESULT_TIME_CHANGED, intent);
                        activity.finish();
                    }
                });
    }

    /**
     * Events for other ids are ignored. A matching event always dismisses loading, and a non-zero
     * param0 also shows the message for param1.
     */
    private void onUpgradeEvent(IPCAppEvent.AppEvent event) {
        if (upgradeEventId != event.id)
            return;
        dismissLoading();
        if (event.param0 != 0)
            showToast(appContext.getErrorMessage(event.param1));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initData();
        eventHandler = new IPCAppEvent.AppEventHandler() {
            @Override
            public void onEventMainThread(IPCAppEvent.AppEvent event) {
                onUpgradeEvent(event);
            }
        };
        appContext.registerEventListener(eventHandler);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View ret = inflater.inflate(R.layout.fragment_device_setting_choose_date, container, false);
        initView(ret);
        return ret;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        appContext.unregisterEventListener(eventHandler);
    }

    public final class ViewHolder {
        public TextView label;
        public ImageView checkIcon;
    }

    public class TimeRangeAdapter extends BaseAdapter {
        /**
         * The constructor replaces this default with the fragment's array, so changes made through
         * getSelectedFlags reach both.
         */
        private int[] selectedFlags = new int[4];
        private LayoutInflater inflater;
        private List<String> labels;

        public TimeRangeAdapter(Context context, List<String> labelList, int[] flag) {
            inflater = LayoutInflater.from(context);
            labels = labelList;
            selectedFlags = flag;
        }

        public int[] getSelectedFlags() {
            return selectedFlags;
        }

        public void setSelectedFlags(int[] selectedFlags) {
            this.selectedFlags = selectedFlags;
        }

        @Override
        public int getCount() {
            return labels.size();
        }

        /**
         * Items carry no object or id; the click listener only uses the row position.
         */
        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        /**
         * Rows are recycled through a ViewHolder stored in the view tag. Each call sets the label
         * and shows the check icon only where the flag is 1.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.device_setting_choose_date_list_view_item, null);
                holder = new ViewHolder();
                holder.label = (TextView) convertView.findViewById(R.id.day_of_week_tv);
                holder.checkIcon = (ImageView) convertView.findViewById(R.id.day_of_week_selected_iv);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            holder.label.setText(labels.get(position));
            if (this.selectedFlags[position] == 1)
                holder.checkIcon.setVisibility(View.VISIBLE);
            else
                holder.checkIcon.setVisibility(View.GONE);
            return convertView;
        }
    }
}
