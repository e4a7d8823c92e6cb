/*
 * Shows a list of message filter options, grouped under headers, with checkable type rows and two
 * date rows, and returns the chosen filter to the activity that started it. A caller starts it
 * through launch with the current type, subtype and date-range arrays. readIntent builds the item
 * list from MessageTypeListFactory, and applyFilter marks the rows and dates that match those
 * arrays. The adapter renders filterItems directly, and taps either toggle a row or open a date
 * picker that writes back into the same wrapper objects. Confirm flattens the selected rows into
 * parallel type and subtype arrays plus a two-element date range and sets them as the result,
 * while reset returns a fixed empty filter.
 */
package com.jaltatia.ipc.ui.message;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.DatePicker;
import android.widget.ListView;
import android.widget.TextView;

import com.jaltatia.datepickerlibrary.date.DateFormatUtils;
import com.jaltatia.ipc.bean.MessageTypeBeanForFilterWrapper;
import com.jaltatia.ipc.bean.MessageTypeListFactory;
import com.jaltatia.ipc.common.BaseActivity;
import com.jaltatia.ipc.common.TPSettingCheckBox;
import com.jaltatia.ipc.util.IpcCommonUtils;
import com.jaltatia.vigi.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

public class MessageTypePickerActivity extends BaseActivity implements AdapterView.OnItemClickListener, View.OnClickListener{

    public final static String TAG = "MessageTypePickerActivity";

    private ListView listView;
    private TextView resetView;
    private TextView confirmView;

    private MessageTypeAdapter adapter;
    /**
     * Single list shared by the adapter, applyFilter and the click handlers. Rows are edited in
     * place, so each change needs notifyDataSetChanged to reach the screen. Items whose type is -1
     * are the date rows.
     */
    private final List<MessageTypeBeanForFilterWrapper> filterItems = new ArrayList<>();

    /**
     * Used as the type that applyFilter recognises for date rows, and as the subtype a rewritten
     * subtype is set to.
     */
    public final static int NO_VALUE = -1;

    private int channelId = NO_VALUE;
    private int deviceType;
    private String deviceId;
    /**
     * Upper bound for every date picker, taken from the launch extra or, when that is absent, from
     * the local time at startup.
     */
    private long maxDateMillis;

    /**
     * Pulls the date rows out of the list in place and returns {from, to}. Walking backwards lets
     * remove(i) run without shifting the indices still to be visited. A missing bound copies the
     * other one, so from=T and to=-1 gives {T, T}; when both are missing the result stays {-1,
     * -1}.
     */
    private long[] extractDateRange(List<MessageTypeBeanForFilterWrapper> list) {
        long[] dateRange = new long[] {-1L, -1L};
        for (int i = list.size() -1; i >= 0; i--) {
            MessageTypeBeanForFilterWrapper item = list.get(i);
            if (item.getType() == -1) {
                if (item.getSingleSubType() == 1) {
                    dateRange[0] = item.getDateTimestamp();
                    list.remove(i);
                } else if(item.getSingleSubType() == 2) {
                    dateRange[1] = item.getDateTimestamp();
                    list.remove(i);
                }
            }
        }
        if (dateRange[0] == -1 ) {
            dateRange[0] = dateRange[1];
        } else if (dateRange[1] == -1){
            dateRange[1] = dateRange[0];
        }
        return dateRange;
    }

    /**
     * Returns the filter with result code 1 under the same keys launch uses, so a caller can pass
     * these arrays straight back on its next launch.
     */
    private void setFilterResult(int[] types, int[] subTypes, long[] dateRange) {
        Bundle bundle = new Bundle();
        bundle.putIntArray("message_filter_type", types);
        bundle.putIntArray("message_filter_subtype", subTypes);
        bundle.putLongArray("message_filter_date_range", dateRange);
        Intent intent = new Intent();
        intent.putExtras(bundle);
        setResult(1, intent);
    }

    /**
     * Packs the arguments under the keys readIntent reads. typeArray and subTypeArray are
     * parallel, with index i of each forming one type/subtype pair. dateRange holds {from, to},
     * with -1 for an unset bound.
     */
    public static void launch(Activity activity, int reqCode, String deviceId, int channelId, int deviceType,
                              int[] typeArray, int[] subTypeArray, long[] dateRange, long dateMaxRange) {

        Bundle bundle = new Bundle();
        bundle.putString("message_device_id", deviceId);
        bundle.putInt("message_channel_id", channelId);
        bundle.putInt("message_device_type", deviceType);
        bundle.putIntArray("message_filter_type", typeArray);
        bundle.putIntArray("message_filter_subtype", subTypeArray);
        bundle.putLongArray("message_filter_date_range", dateRange);
        bundle.putLong("message_filter_date_max_range", dateMaxRange);
        Intent intent = new Intent(activity, MessageTypePickerActivity.class);
        intent.putExtras(bundle);
        activity.startActivityForResult(intent, reqCode);
    }

    /**
     * The loop does not check the item kind, so date rows and group headers get the flag as well.
     */
    private void setAllSelected(boolean isChecked) {
        for (MessageTypeBeanForFilterWrapper item : filterItems) {
            item.setSelect(isChecked);
        }
    }

    /**
     * Concatenates every wrapper's subtype array in list order. The first pass sizes the result so
     * the second can fill it with arraycopy. Null or empty arrays add nothing.
     */
    private int[] collectSubTypes(List<MessageTypeBeanForFilterWrapper> list) {
        int numSubTypes = 0;
        for (MessageTypeBeanForFilterWrapper w : list) {
            int[] subType = w.getSubType();
            if (subType != null) {
                numSubTypes += subType.length;
            }
        }
        int[] subTypeArray = new int[numSubTypes];
        int index = 0;
        for (MessageTypeBeanForFilterWrapper w : list) {
            int[] subType = w.getSubType();
            if (subType != null && subType.length > 0) {
                System.arraycopy(subType, 0, subTypeArray, index, subType.length);
                index += subType.length;
            }
        }
        return subTypeArray;
    }

    /**
     * Returns an array as long as subTypes, with every slot set to type.
     */
    private int[] fillTypes(int type, int[] subTypes) {
        int [] ret = new int[subTypes.length];
        for (int i = 0; i < subTypes.length; ++i) {
            ret[i] = type;
        }
        return ret;
    }

    /**
     * Builds the array parallel to collectSubTypes by repeating each wrapper's type once per
     * subtype. For example, wrappers of type 1 with {3, 4} and type 2 with {5} give {1, 1, 2},
     * matching the subtypes {3, 4, 5}.
     */
    private int[] collectTypes(List<MessageTypeBeanForFilterWrapper> list) {
        int numSubTypes = 0;
        for (MessageTypeBeanForFilterWrapper w : list) {
            int[] subType = w.getSubType();
            if (subType != null) {
                numSubTypes += subType.length;
            }
        }
        int[] typeArray = new int[numSubTypes];
        int index = 0;
        for (MessageTypeBeanForFilterWrapper w : list) {
            int[] subType = w.getSubType();
            int type = w.getType();
            if (subType != null && subType.length > 0) {
                int []subTypes = fillTypes(type, subType);
                for (int i = 0; i < subTypes.length; ++i) {
                    typeArray[index + i] = type;
                }
                index += subType.length;
            }
        }
        return typeArray;
    }

    /**
     * A new formatter is made per call, and the epoch-millisecond timestamp is printed as
     * year-month-day.
     */
    private static String formatDate(long dateTimeStamp) {
        SimpleDateFormat format = DateFormatUtils.createDateFormat("yyyy-MM-dd");
        return format.format(dateTimeStamp);
    }

    /**
     * Defaults are channel -1, device type 0, and the current local time as the date limit. This
     * must run before initViews so that filterItems is already filled when the adapter is
     * attached.
     */
    private void readIntent() {
        deviceId = getIntent().getStringExtra("message_device_id");
        channelId = getIntent().getIntExtra("message_channel_id", -1);
        deviceType = getIntent().getIntExtra("message_device_type", 0);
        maxDateMillis = getIntent().getLongExtra("message_filter_date_max_range", IpcCommonUtils.getLocalCalendar().getTimeInMillis());
        int[] typeArray = getIntent().getIntArrayExtra("message_filter_type");
        int[] subTypeArray = getIntent().getIntArrayExtra("message_filter_subtype");
        long[] dateRange = getIntent().getLongArrayExtra("message_filter_date_range");
        MessageTypeListFactory lf = new MessageTypeListFactory(this);
        filterItems.addAll(lf.getTypeList(deviceType, channelId));
        // applyFilter indexes the type, subtype and date-range arrays directly, so the launch is
        // expected to supply all three.
        applyFilter(typeArray, subTypeArray, dateRange, filterItems);
    }

    /**
     * For every type/subtype pair from the caller, rows with an equal type and single subtype are
     * selected. typeArray must be at least as long as subTypeArray.
     */
    private void applyFilter(int[] typeArray, int[] subTypeArray, long[] dateRange, List<MessageTypeBeanForFilterWrapper> filterItems) {
        HashMap<Integer, Integer> rewriteSubTypeMap = IpcCommonUtils.buildMessageSubTypeMap(1);
        HashMap<Integer, Integer> rewriteSubTypeMap1 = IpcCommonUtils.buildMessageSubTypeMap(2);

        // A subtype that is a key of the map built for its type (1 or 2) is replaced by NO_VALUE.
        // The pair then matches the row of that type whose single subtype is NO_VALUE.
        for (int i = 0; i < subTypeArray.length; ++i) {
            int t = typeArray[i];
            int s = subTypeArray[i];
            if (t == 1 && rewriteSubTypeMap.containsKey(s)) {
                s= NO_VALUE;
            }
            if (t == 2 && rewriteSubTypeMap1.containsKey(s)) {
                s = NO_VALUE;
            }
            // Date rows get their timestamps here, inside the pair loop: dateRange[0] when their
            // subtype is 1, and dateRange[1] otherwise.
            for (MessageTypeBeanForFilterWrapper filterItem : filterItems) {
                if (filterItem.getType() == NO_VALUE) {
                    if (filterItem.getSingleSubType() == 1) {
                        filterItem.setDateTimestamp(dateRange[0]);
                    } else {
                        filterItem.setDateTimestamp(dateRange[1]);
                    }
                    continue;
                }
                // list item type 0 is a group header, which can't be selected
                if (filterItem.getListItemType() == 0) {
                    continue;
                }
                if (t == filterItem.getType() && s == filterItem.getSingleSubType()) {
                    filterItem.setSelect(true);
                }
            }
        }
    }

    /**
     * Wires the list and both buttons to this activity's listeners. The adapter reads filterItems,
     * which readIntent has already filled.
     */
    private void initViews() {
        setContentView(R.layout.activity_message_type_picker);
        initTitleBarWithResId(R.string.message_filter_type_title);
        listView = (ListView)findViewById(R.id.message_filter_type_list);
        adapter = new MessageTypeAdapter();
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        resetView = (TextView)findViewById(R.id.message_filter_reset);
        confirmView = (TextView)findViewById(R.id.message_filter_confirm);
        resetView.setOnClickListener(this);
        confirmView.setOnClickListener(this);
    }

    /**
     * Opens a picker on the row's stored date, or on today when the stored date is -1. The chosen
     * day is written back into both the wrapper and the row's text view, and every date is capped
     * at maxDateMillis.
     */
    private void showDatePicker(final int position, final TextView dateView) {
        final MessageTypeBeanForFilterWrapper wrapper = (MessageTypeBeanForFilterWrapper) adapter.getItem(position);
        DatePickerDialog.OnDateSetListener dateSetListener = new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                Calendar calendar = Calendar.getInstance();
                // Hours, minutes and seconds are set to zero, so the stored value falls at the
                // start of the chosen local day. monthOfYear is zero-based, as Calendar expects.
                calendar.set(year, monthOfYear, dayOfMonth, 0, 0, 0);
                wrapper.setDateTimestamp(calendar.getTimeInMillis());
                dateView.setText(formatDate(calendar.getTimeInMillis()));
            }
        };
        Calendar calendar = Calendar.getInstance();
        if (wrapper.getDateTimestamp() != -1) {
            calendar.setTimeInMillis(wrapper.getDateTimestamp());
        }
        DatePickerDialog d = new DatePickerDialog(dateView.getContext(), AlertDialog.THEME_DEVICE_DEFAULT_LIGHT, dateSetListener, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        d.getDatePicker().setMaxDate(maxDateMillis);
        // the "from" item is followed by the "to" item, which bounds its range
        if (wrapper.getSingleSubType() == 1) {
            // This second setMaxDate replaces the maxDateMillis cap. For example, a "to" row
            // holding day D limits the "from" picker to D, while an unset -1 keeps the original
            // cap.
            long minDateMillis = ((MessageTypeBeanForFilterWrapper)adapter.getItem(position + 1)).getDateTimestamp();
            if (minDateMillis != -1) {
                d.getDatePicker().setMaxDate(minDateMillis);
            }
        } else {
            // For the "to" row, the preceding "from" date becomes the minimum and maxDateMillis
            // stays the maximum. This local variable shadows the field of the same name.
            long maxDateMillis = ((MessageTypeBeanForFilterWrapper)adapter.getItem(position - 1)).getDateTimestamp();
            if (maxDateMillis != -1) {
                d.getDatePicker().setMinDate(maxDateMillis);
            }
        }
        d.show();
    }

    @Override
    public void onClick(View v) {
        // Reset clears all checks and returns types {0}, subtypes {0} and dates {-1, -1}
        // immediately, without waiting for confirm.
        if (v.getId() == R.id.message_filter_reset) {
            setAllSelected(false);
            adapter.notifyDataSetChanged();
            setFilterResult(new int[] {0}, new int[] {0}, new long[] {-1, -1});
            finish();
        } else if (v.getId() == R.id.message_filter_confirm){
            // Date rows are always kept so that extractDateRange can read and remove them. That
            // call runs before collectTypes and collectSubTypes, so only checked rows reach the
            // arrays.
            List<MessageTypeBeanForFilterWrapper> selectedList = new ArrayList<>();
            for (MessageTypeBeanForFilterWrapper item : filterItems) {
                if (item.getType() == -1) {
                    selectedList.add(item);
                } else {
                    if (item.isSelect()) {
                        selectedList.add(item);
                    }
                }
            }
            long[] dateRange = extractDateRange(selectedList);

            setFilterResult(collectTypes(selectedList), collectSubTypes(selectedList), dateRange);
            finish();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        readIntent();
        initViews();
    }

    /**
     * Shared by row taps and checkbox taps. Group headers (list item type 0) are ignored; any
     * other row flips its select flag and the list is redrawn.
     */
    private void toggleItem(int position) {
        MessageTypeBeanForFilterWrapper wrapper = (MessageTypeBeanForFilterWrapper) adapter.getItem(position);
        if (wrapper.getListItemType() == 0) {
            return;
        }
        boolean oldState = wrapper.isSelect();
        wrapper.setSelect(!oldState);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        MessageTypeBeanForFilterWrapper wrapper = (MessageTypeBeanForFilterWrapper) adapter.getItem(position);
        int type = wrapper.getListItemType();
        if (type  == 1) {
            toggleItem(position);
        } else if(type == 2) {
            showDatePicker(position, (TextView)view.findViewById(R.id.message_type_picker_item_date_tv));
        }
    }

    /**
     * The adapter exists only after initViews, so an earlier call does nothing.
     */
    public void refreshAdapter() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Renders filterItems in place and chooses the layout from each item's list item type.
     * getItemViewType returns that value directly, so it must be 0, 1 or 2 to fit
     * getViewTypeCount.
     */
    class MessageTypeAdapter extends BaseAdapter {

        // one view type per list item type: group, checkbox and date
        @Override
        public int getViewTypeCount() {
            return 3;
        }

        @Override
        public int getCount() {
            return filterItems.size();
        }

        @Override
        public Object getItem(int position) { return filterItems.get(position);}

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public int getItemViewType(int position) {
            return filterItems.get(position).getListItemType();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            final MessageTypeBeanForFilterWrapper wrapper = filterItems.get(position);
            if (getItemViewType(position) == 0) {
                GroupViewHolder holder;
                if (convertView == null) {
                    holder = new GroupViewHolder();
                    convertView = getLayoutInflater().inflate(R.layout.listitem_message_type_filter_group, parent, false);
                    holder.groupText = (TextView) convertView.findViewById(R.id.message_type_picker_item_group_tv);
                    convertView.setTag(holder);
                } else {
                    holder = (GroupViewHolder)convertView.getTag();
                }
                holder.groupText.setText(wrapper.getGroupContent());
            } else if(getItemViewType(position) == 1) {
                CheckViewHolder holder;
                View view = convertView;
                if (convertView == null) {
                    holder = new CheckViewHolder();
                    view = getLayoutInflater().inflate(R.layout.listitem_message_type_filter_child, parent, false);
                    holder.labelText = (TextView) view.findViewById(R.id.message_type_picker_item_child_tv);
                    holder.checkBox = (TPSettingCheckBox)view.findViewById(R.id.message_type_picker_item_check_iv);
                    holder.checkBox.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The row may have been recycled, so the position it shows now is read from its tag.
                            toggleItem((int) v.getTag());
                        }
                    });
                    holder.checkBox.setStateDrawables(R.drawable.checkbox_uncheck_white, R.drawable.checkbox_normal, R.drawable.checkbox_uncheck_white);
                    holder.dividerView = view.findViewById(R.id.message_type_item_divider_view);
                    view.setTag(holder);
                } else {
                    holder = (CheckViewHolder)view.getTag();
                }
                String message;
                // A row covering several subtypes shows its child text, while a single-subtype row
                // gets its label from its type and subtype. Check rows therefore need a non-null
                // subtype array.
                if (wrapper.getSubType().length > 1) {
                    message = wrapper.getChildContent();
                } else {
                    message = IpcCommonUtils.getMessageTypeText(wrapper.getType(), wrapper.getSingleSubType(), view.getContext(), true);
                }
                holder.labelText.setText(message);
                holder.checkBox.setChecked(filterItems.get(position).isSelect());
                // Stores this row's current position for the checkbox listener, replacing the
                // position from any earlier use of the view.
                holder.checkBox.setTag(position);

                holder.labelText.setTextColor(view.getContext().getResources().getColor(R.color.black_87));

                // The divider is hidden on the last row and on any row followed by an item of type
                // 0.
                if ((position < filterItems.size() - 1 && filterItems.get(position + 1).getType() == 0) ||
                        (position == filterItems.size() -1)) {
                    holder.dividerView.setVisibility(View.GONE);
                } else {
                    holder.dividerView.setVisibility(View.VISIBLE);
                }
                convertView = view;

            } else if(getItemViewType(position) == 2) {
                DateViewHolder holder;
                View view = convertView;
                if (convertView == null) {
                    holder = new DateViewHolder();
                    view = getLayoutInflater().inflate(R.layout.listitem_message_type_filter_date, parent, false);
                    holder.rangeText = (TextView) view.findViewById(R.id.message_type_picker_item_range_tv);
                    holder.dateText = (TextView) view.findViewById(R.id.message_type_picker_item_date_tv);
                    holder.dividerView = view.findViewById(R.id.message_type_item_divider_view);
                    view.setTag(holder);
                } else {
                    holder = (DateViewHolder)view.getTag();
                }

                if (wrapper.getSingleSubType() == 1) {
                    holder.rangeText.setText(R.string.message_type_date_from);
                } else {
                    holder.rangeText.setText(R.string.message_type_date_to);
                }

                // A value of -1 means no date has been chosen, so the select prompt is shown.
                long timestamp = filterItems.get(position).getDateTimestamp();
                if (timestamp != -1) {
                    holder.dateText.setText(formatDate(timestamp));
                } else {
                    holder.dateText.setText(R.string.message_type_date_select);
                }
                if ((position < filterItems.size() - 1 && filterItems.get(position + 1).getType() == 0) ||
                        (position == filterItems.size() -1)) {
                    holder.dividerView.setVisibility(View.GONE);
                }
                convertView = view;
            }

            return convertView;

        }

        /**
         * Holders cache each layout's views on the row's tag, so recycled rows skip findViewById.
         */
        class GroupViewHolder {
            TextView groupText;
        }

        class CheckViewHolder {
            TextView labelText;
            TPSettingCheckBox checkBox;
            View dividerView;
        }

        class DateViewHolder {
            TextView rangeText;
            TextView dateText;
            View dividerView;
        }
    }
}
