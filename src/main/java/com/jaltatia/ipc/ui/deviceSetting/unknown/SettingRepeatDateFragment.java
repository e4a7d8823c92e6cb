/*
 * Lets the user pick the weekdays on which a device setting repeats, and returns the choice to the
 * hosting activity as a seven-bit mask. The incoming mask is read from the fragment arguments in
 * Sunday-first bit order. It is rotated to Monday-first order and unpacked into a 0/1 array that
 * the fragment and its list adapter share by reference, so taps edit that array in place and the
 * list redraws from it. Save packs the array back into a mask, rotates it to Sunday-first order
 * and sets it as the activity result, while Cancel just finishes. initData must run before
 * initView because the title-bar setup reads the activity reference that initData assigns.
 */
package com.jaltatia.ipc.ui.deviceSetting.unknown;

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

import com.jaltatia.ipc.common.TitleBar;
import com.jaltatia.ipc.ui.deviceSetting.base.BaseModifyDeviceSettingInfoFragment;
import com.jaltatia.ipc.ui.deviceSetting.base.DeviceSettingModifyActivity;
import com.jaltatia.vigi.R;

import java.util.ArrayList;
import java.util.List;

public class SettingRepeatDateFragment extends BaseModifyDeviceSettingInfoFragment {

    /**
     * Bit values in the Monday-first layout used by the list, so Monday is bit 0 and Sunday is bit
     * 6; they are not the stored layout.
     */
    private static final int MONDAY_FLAG = 1;
    private static final int TUESDAY_FLAG = 2;
    private static final int WEDNESDAY_FLAG = 4;
    private static final int THURSDAY_FLAG = 8;
    private static final int FRIDAY_FLAG = 16;
    private static final int SATURDAY_FLAG = 32;
    private static final int SUNDAY_FLAG = 64;

    // Masks in the stored (Sunday-first) layout
    public static final int WEEKEND_MASK = 65;
    /**
     * 62 sets stored bits 1 to 5, Monday to Friday; combined with the weekend's bits 0 and 6, the
     * everyday mask is 127, all seven bits.
     */
    public static final int WEEKDAYS_MASK = 62;
    public static final int EVERYDAY_MASK = WEEKDAYS_MASK | WEEKEND_MASK;

    /**
     * Each selectedDays entry is either this value or 0; the unpacking in applyRepeatMode only
     * ever yields 0 or 1.
     */
    private static final int SELECTED_VALUE = 1;

    /**
     * Indexed by list position, with Monday at 0.
     */
    public static final int[] DAY_FLAGS = new int[]
            {MONDAY_FLAG, TUESDAY_FLAG, WEDNESDAY_FLAG, THURSDAY_FLAG, FRIDAY_FLAG, SATURDAY_FLAG, SUNDAY_FLAG};

    private TitleBar titleBar;

    private ListView listView;

    private DayAdapter dateAdapter;

    /**
     * One 0/1 entry per list row in Monday-first order; the adapter holds this same array, so
     * edits made through either one are seen by both.
     */
    private int[] selectedDays = new int[7];

    private List<String> dayNames = new ArrayList<>();

    private int repeatMode;


    /**
     * Order must match selectedDays, Monday first, because applyRepeatMode pairs index i of both
     * arrays.
     */
    int[] dayNameResIds = new int[]{
            R.string.common_every_monday, R.string.common_every_tuesday,
            R.string.common_every_wednesday, R.string.common_every_thursday,
            R.string.common_every_friday, R.string.common_every_saturday,
            R.string.common_every_sunday
    };

    private void initData() {
        // Cleared because applyRepeatMode appends names, and a recreated view would otherwise list
        // each day twice.
        dayNames.clear();
        activity = (DeviceSettingModifyActivity) getActivity();
        // Bundle.getInt yields 0 when the key is absent, which leaves every day unselected until
        // the user taps one.
        repeatMode = getArguments().getInt("setting_device_setting_repeat_mode");
        applyRepeatMode(rotateToMondayFirst(repeatMode));
    }

    private void initView(View view) {
        onViewInit();
        listView = (ListView) view.findViewById(R.id.date_choose_list_view);
        dateAdapter = new DayAdapter(getActivity(), dayNames, selectedDays);
        listView.setAdapter(dateAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                int[] selectedDays = dateAdapter.getSelectedDays();
                // The last selected day cannot be deselected
                if (dateAdapter.countSelected(selectedDays) <= 1) {
                    selectedDays[position] = SELECTED_VALUE;
                } else {
                    if (selectedDays[position] == SELECTED_VALUE) {
                        selectedDays[position] = 0;
                    } else if (selectedDays[position] == 0) {
                        selectedDays[position] = SELECTED_VALUE;
                    }
                }
                // Re-sets the same array reference; the redraw below is what makes the change
                // visible.
                dateAdapter.setSelectedDays(selectedDays);
                dateAdapter.notifyDataSetChanged();
            }
        });
    }

    // Stored mode has Sunday at bit 0; the list shows Monday first
    private int rotateToMondayFirst(int value) {
        // Bits 1 to 6 move down one place and bit 0 moves to bit 6. Example: stored weekend 65
        // (bits 0 and 6) becomes 32 + 64 = 96, which is Saturday and Sunday as list rows 5 and 6.
        return ((value & 0x7e) >> 1) + ((value & 1) << 6);
    }

    /**
     * Inverse of rotateToMondayFirst: bits 0 to 5 (mask 63) move up one place and bit 6 drops to
     * bit 0. Example: 96 gives (32 << 1) + (96 >> 6) = 64 + 1 = 65.
     */
    private int rotateToSundayFirst(int value) {
        return ((value & (EVERYDAY_MASK >> 1)) << 1) + ((value & EVERYDAY_MASK) >> 6);
    }

    private void applyRepeatMode(int mode) {
        // Bit i of the Monday-first mode sets row i, so mode 96 selects rows 5 and 6.
        for (int i = 0; i < 7; ++i) {
            selectedDays[i] = (mode >> i) & 0x1;
            dayNames.add(getResources().getString(dayNameResIds[i]));
        }
    }

    private int selectionToMask(int[] selection) {
        int mask = 0;
        for (int i = 0; i < 7; ++i) {
            // Packs row i into bit i; the final AND keeps only the seven day bits.
            mask |= (selection[i] << i);
        }
        return mask & EVERYDAY_MASK;
    }

    @Override
    public void onViewInit() {
        // activity is assigned in initData, so this must run after it.
        titleBar = activity.getTitleBar();
        titleBar.setCenterTitle(getString(R.string.setting_msg_notification_repeat_date_choose_title));
        titleBar.setLeftText(getString(R.string.common_cancel), getResources().getColor(R.color.text_black_87), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.finish();
            }
        });
        titleBar.setRightText(getString(R.string.common_save), getResources().getColor(R.color.theme_highlight_on_bright_bg), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                int value = selectionToMask(dateAdapter.getSelectedDays());
                value = rotateToSundayFirst(value);
                intent.putExtra("setting_device_setting_repeat_mode", value);
                // Result code 1 carries the new mask under the same key the fragment read it from;
                // Cancel finishes without setting a result.
                activity.setResult(1, intent);
                activity.finish();
            }
        });
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_device_setting_choose_date, container, false);
        initData();
        initView(view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    public class DayAdapter extends BaseAdapter {
        private LayoutInflater inflater;
        private List<String> dayNames;
        private int[] selectedDays;

        public DayAdapter(Context context, List<String> data, int[] selectedDays) {
            this.inflater = LayoutInflater.from(context);
            this.dayNames = data;
            this.selectedDays = selectedDays;
        }

        public int[] getSelectedDays() {
            return selectedDays;
        }

        /**
         * Counts entries equal to SELECTED_VALUE in the array passed in, looking at exactly seven
         * entries.
         */
        public int countSelected(int[] selectedDays) {
            int count = 0;
            for (int i = 0; i < 7; ++i) {
                if (selectedDays[i] == SELECTED_VALUE)
                    count++;
            }
            return count;
        }

        public void setSelectedDays(int[] selectedDays) {
            this.selectedDays = selectedDays;
        }

        @Override
        public int getCount() {
            return dayNames.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Rows reuse convertView with the holder stored as its tag, so the view lookups run
            // only when a row is first inflated.
            DayViewHolder holder = null;
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.device_setting_choose_date_list_view_item, null);
                holder = new DayViewHolder();
                holder.dayText = (TextView) convertView.findViewById(R.id.day_of_week_tv);
                holder.selectedIcon = (ImageView) convertView.findViewById(R.id.day_of_week_selected_iv);
                convertView.setTag(holder);
            } else {
                holder = (DayViewHolder) convertView.getTag();
            }
            holder.dayText.setText(dayNames.get(position));
            // Unselected rows hide the check icon with GONE, so it also takes no space in the row
            // layout.
            if (selectedDays[position] == SELECTED_VALUE) {
                holder.selectedIcon.setVisibility(View.VISIBLE);
            } else {
                holder.selectedIcon.setVisibility(View.GONE);
            }
            return convertView;
        }
    }

    public final class DayViewHolder {
        public TextView dayText;
        public ImageView selectedIcon;
    }

}
