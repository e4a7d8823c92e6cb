/*
 * Shows recorded video segments grouped by start hour, with a checkbox on each row and on each
 * hour group, a floating header for the group at the top of the list, and a side index bar that
 * jumps to an hour. newInstance packs the items and options into arguments, and onCreateView reads
 * them back in initData before initView builds the views. initData fills hourRanges, which maps
 * each hour to its first and last list positions. The adapter, the header logic, the selection
 * methods and scrolling all look up groups through that map. Selection is kept in selectedItems,
 * and changes made through the checkboxes are also reported to the SelectListener.
 */
package com.jaltatia.ipc.ui.playback;

import android.annotation.SuppressLint;
import android.graphics.Point;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

import com.jaltatia.datepickerlibrary.date.DateFormatUtils;
import com.jaltatia.foundation.DeviceUtils;
import com.jaltatia.ipc.bean.DstInfoBean;
import com.jaltatia.ipc.bean.PlaybackSearchVideoItemInfo;
import com.jaltatia.ipc.ui.cloudStorage.IndexBar;
import com.jaltatia.vigi.R;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class LANVideoListFragment extends Fragment implements View.OnClickListener {
    public static final String TAG = LANVideoListFragment.class.getSimpleName();

    /**
     * Argument keys written by newInstance and read back by initData; the two sides must use the
     * same keys.
     */
    public static final String KEY_DATA_TYPE = "ARGUMENTS_DATA_TYPE";
    public static final String KEY_DATA_LIST = "ARGUMENTS_DATA_LIST";

    public static final String KEY_DST_INFO = "ARGUMENTS_DST_INFO";
    public static final String KEY_EXIT_DST = "ARGUMENTS_EXIT_DST";

    /**
     * A null items list is stored as is, and initData replaces it with an empty list. A null info
     * is not stored, so initData reads null and isInDstWindow then always returns false.
     */
    public static LANVideoListFragment newInstance(ArrayList<PlaybackSearchVideoItemInfo> items,
                                                   @ListMode int type, DstInfoBean info, boolean exitDst) {
        LANVideoListFragment fragment = new LANVideoListFragment();

        Bundle arguments = new Bundle();
        arguments.putInt(KEY_DATA_TYPE, type);
        arguments.putParcelableArrayList(KEY_DATA_LIST, items);
        if (info != null) {
            arguments.putParcelable(KEY_DST_INFO, info);
        }
        arguments.putBoolean(KEY_EXIT_DST, exitDst);
        fragment.setArguments(arguments);

        return fragment;
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface ListMode {
    }

    /**
     * TYPE_DEFAULT is the dataType that selects flag-based labels. The FLAG_ values are bits of an
     * item's type: a type of 3 sets both bits, so buildTypeLabel adds both the timing and the move
     * text.
     */
    public static final int TYPE_DEFAULT = 0;
    public static final int FLAG_TIMING = 1 << 0;
    public static final int FLAG_MOVE = 1 << 1;

    /**
     * Delay after the index bar is released before the hint popup is dismissed, so the last letter
     * stays briefly visible.
     */
    private static final int HINT_DISMISS_DELAY_MS = 300;

    private RecyclerView recyclerView;
    private IndexBar indexBar;
    private List<PlaybackSearchVideoItemInfo> items;

    private VideoAdapter adapter;
    private View headerView;
    private CheckBox selectAllBox;
    private LinearLayoutManager layoutManager;

    private TextView hintView;
    private PopupWindow hintPopup;

    private SelectListener selectListener;
    /**
     * Holds the selected items, so membership depends on the item class's equals and hashCode.
     * Rebinding reads it to set each checkbox.
     */
    private Set<PlaybackSearchVideoItemInfo> selectedItems = new HashSet<>();
    /**
     * Key is an item's start hour. Point.x is the group's first adapter position and Point.y its
     * last, both inclusive.
     */
    private Map<String, Point> hourRanges;

    private int dataType;

    private DstInfoBean dstInfo;
    private boolean exitDst = false;


    @SuppressLint("SimpleDateFormat")
    private DateFormat timeFormat = DateFormatUtils.createDateFormat("HH:mm:ss");

    /**
     * Text put in front of each size when dataType is not TYPE_DEFAULT; set it through setLabel
     * before rows are bound.
     */
    public String label;

    /**
     * Runs dismissHintTask after a release. A new press and onDestroy clear every pending message
     * on it.
     */
    private Handler handler = new Handler();
    private Runnable dismissHintTask = new Runnable() {
        @Override
        public void run() {
            hintPopup.dismiss();
        }
    };

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_lan_video_list, container, false);
        // initData must run first, because initView and the adapter read items and hourRanges.
        initData();
        initView(view);
        return view;
    }

    private void initData() {
        dataType = getArguments().getInt(KEY_DATA_TYPE, TYPE_DEFAULT);
        items = getArguments().getParcelableArrayList(KEY_DATA_LIST);
        dstInfo = getArguments().getParcelable(KEY_DST_INFO);
        exitDst = getArguments().getBoolean(KEY_EXIT_DST);
        if (items == null) {
            items = new ArrayList<>();
        }
        hourRanges = new HashMap<>();
        // Trace with hours ["08","08","09"]: i=0 opens (0,0) for "08"; i=1 matches and changes
        // nothing; i=2 differs, so "08" is closed as (0,1) and "09" opens as (2,2); i=2 is also
        // the last index, so "09" is stored as (2,2). A single item gives (0,0).
        if (items.size() > 0) {
            int size = items.size();
            Point point = null;
            String lastGroup = null;
            for (int i = 0; i < size; i++) {
                String hour = items.get(i).getStartHour();
                if (lastGroup == null) {
                    lastGroup = hour;
                    point = new Point(i, i);
                } else if (!lastGroup.equals(hour)) {
                    point.y = i - 1;
                    hourRanges.put(lastGroup, point);
                    lastGroup = hour;
                    point = new Point(i, i);
                }
                // Closes the group still open at the last index; without this step the final hour
                // would never reach the map.
                if (i == size - 1) {
                    point.y = i;
                    hourRanges.put(lastGroup, point);
                }
            }
        }
    }

    private void initView(View view) {
        recyclerView = view.findViewById(R.id.lan_video_recyclerView);
        indexBar = view.findViewById(R.id.select_group_indexbar);
        headerView = view.findViewById(R.id.video_item_header);
        selectAllBox = view.findViewById(R.id.video_item_header_cb);
        // This checkbox is the floating header's. It uses a click listener, so calling setChecked
        // on it from code does not change the selection.
        selectAllBox.setOnClickListener(this);

        layoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);
        adapter = new VideoAdapter();
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                updateHeader();

                // Checks the row just below the floating header's bottom edge. If that row starts
                // a group, its own header is about to take over, so the floating header is shifted
                // up by the gap. For example, with a header height of 40 and a child top of 25,
                // the shift is -15.
                View child = recyclerView.findChildViewUnder(headerView.getMeasuredWidth() / 2,
                        headerView.getMeasuredHeight() + 1);
                // The tag is the adapter position, set in onBindViewHolder.
                if (child != null && child.getTag() != null && adapter.isGroupStart((int) child.getTag())) {
                    int offset = child.getTop() - headerView.getMeasuredHeight();
                    // Once that row's top reaches 0 or goes above it, the shift is reset to 0.
                    if (child.getTop() > 0) {
                        headerView.setTranslationY(offset);
                    } else {
                        headerView.setTranslationY(0);
                    }
                } else {
                    headerView.setTranslationY(0);
                }
            }

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // When scrolling stops, the index bar is set to the hour of the first visible row
                // so the two stay in step.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && !recyclerView.isComputingLayout()) {
                    int position = layoutManager.findFirstVisibleItemPosition();
                    String time = items.get(position).getStartHour();
                    indexBar.setSelectedIndex(time);
                }
            }
        });

        // Builds the hint bubble once. showHint later fills in its text and places it beside the
        // index bar.
        hintView = new TextView(getContext());
        hintView.setBackground(getResources().getDrawable(R.drawable.cloud_storage_index_bar_hint_icon));
        hintView.setTextColor(getResources().getColor(R.color.white));
        hintView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 30);
        hintView.setGravity(Gravity.CENTER);
        hintView.setPadding(DeviceUtils.dp2px(10, getContext()),
                0, DeviceUtils.dp2px(20, getContext()), 0);
        hintPopup = new PopupWindow(hintView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        // hourRanges is always created; with an empty list it has no keys.
        ArrayList<String> keys = new ArrayList<>(hourRanges.keySet());
        Collections.sort(keys);
        indexBar.setIndexList(keys);
        indexBar.setOnIndexChangeListener(new IndexBar.OnIndexChangeListener() {
            @Override
            public void onReleased() {
                // Schedules a dismiss only when the bubble is showing.
                if (hintPopup == null || !hintPopup.isShowing()) {
                    return;
                }
                handler.postDelayed(dismissHintTask, HINT_DISMISS_DELAY_MS);
            }

            @Override
            public void onIndexPressed(String index, int y) {
                // Cancels a dismiss still waiting from an earlier release, so pressing again keeps
                // the bubble on screen.
                handler.removeCallbacksAndMessages(null);
                if (hintPopup != null) {
                    showHint(index, y);
                }
                scrollToGroup(index);
            }

            @Override
            public void onIndexChanged(String index, int y) {
                scrollToGroup(index);
                if (hintPopup != null) {
                    showHint(index, y);
                }
            }
        });
    }

    /**
     * Each row has its own header section, which is visible only on the first row of an hour
     * group. A group's checkbox therefore lives on that first row.
     */
    private class VideoAdapter extends RecyclerView.Adapter {

        class ItemViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
            View header;
            View contentView;
            CheckBox headerCheckBox;
            CheckBox contentCheckBox;
            TextView nameText;
            TextView sizeText;
            View divider;

            public ItemViewHolder(View itemView) {
                super(itemView);
                header = itemView.findViewById(R.id.video_item_header);
                contentView = itemView.findViewById(R.id.video_item_content);
                headerCheckBox = itemView.findViewById(R.id.video_item_header_cb);
                contentCheckBox = itemView.findViewById(R.id.video_item_content_cb);
                nameText = itemView.findViewById(R.id.video_item_content_name_tv);
                sizeText = itemView.findViewById(R.id.video_item_content_size_tv);
                divider = itemView.findViewById(R.id.item_divider_view);

                contentView.setOnClickListener(this);
            }

            @Override
            public void onClick(View v) {
                // Tapping the row body toggles its checkbox. That fires checkedListener, which
                // leads to setItemChecked.
                if (v.getId() == R.id.video_item_content) {
                    contentCheckBox.setChecked(!contentCheckBox.isChecked());
                }
            }
        }

        /**
         * One listener serves both checkboxes and tells them apart by view id. The tag holds the
         * position used by setGroupChecked or setItemChecked.
         */
        private CompoundButton.OnCheckedChangeListener checkedListener = new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (buttonView.getId() == R.id.video_item_header_cb) {
                    setGroupChecked((int) buttonView.getTag(), isChecked);
                } else {
                    setItemChecked((int) buttonView.getTag(), isChecked);
                }
            }
        };

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_lan_video_list, parent, false);
            return new ItemViewHolder(view);
        }

        /**
         * Builds the flag text, or the label when dataType is not TYPE_DEFAULT, then adds the
         * formatted size. The size is multiplied by 8 as a long, so the product cannot overflow an
         * int.
         */
        private String buildTypeLabel(int type, int size) {
            StringBuilder sb = new StringBuilder();
            if (dataType == TYPE_DEFAULT) {
                if ((type & FLAG_TIMING) > 0) {
                    sb.append(getString(R.string.playback_type_timing));
                    sb.append(" ");
                }
                if ((type & FLAG_MOVE) > 0) {
                    sb.append(getString(R.string.playback_type_move));
                    sb.append(" ");
                }
            } else {
                sb.append(label);
                sb.append(" ");
            }
            sb.append("  ").append(DeviceUtils.formatSize(size * 8L, 1));

            return sb.toString();
        }

        /**
         * Compares the row's position with the first position of its hour. The map lookup needs an
         * entry for the hour; initData makes one from these same items.
         */
        private boolean isGroupStart(int position) {
            PlaybackSearchVideoItemInfo info = items.get(position);
            String hour = info.getStartHour();
            return hourRanges.get(hour).x == position;
        }

        private boolean isGroupEnd(int position) {
            PlaybackSearchVideoItemInfo info = items.get(position);
            String hour = info.getStartHour();
            return hourRanges.get(hour).y == position;
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            ItemViewHolder viewHolder = (ItemViewHolder) holder;

            PlaybackSearchVideoItemInfo item = items.get(position);
            viewHolder.itemView.setTag(position);

            if (isGroupStart(position)) {
                viewHolder.header.setVisibility(View.VISIBLE);

                String hour = item.getStartHour();
                viewHolder.headerCheckBox.setText(getString(R.string.LAN_video_time_format, hour));
                // The listener is removed before setChecked, so rebinding a recycled row does not
                // trigger setGroupChecked and send false selection callbacks.
                viewHolder.headerCheckBox.setOnCheckedChangeListener(null);
                viewHolder.headerCheckBox.setTag(position);
                viewHolder.headerCheckBox.setChecked(isGroupAllChecked(position));
                viewHolder.headerCheckBox.setOnCheckedChangeListener(checkedListener);
            } else {
                viewHolder.header.setVisibility(View.GONE);
            }
            // The divider runs full width under a group's last row and is indented 16dp on the
            // other rows.
            viewHolder.divider.setTranslationX(DeviceUtils.dp2px(isGroupEnd(position) ? 0 : 16, viewHolder.divider.getContext()));

            long startSecond = item.getStartTime();
            long endSecond = item.getEndTime();

            // The window check uses the raw times, before the hour below is added.
            boolean startInDst = isInDstWindow(startSecond);
            boolean endInDst = isInDstWindow(endSecond);
            // Items flagged as in DST are shown one hour later. For example, a start of 1000 s
            // becomes 4600 s, which is formatted as 4,600,000 ms.
            if (item.isStartTimeInDST()) {
                startSecond += 60 * 60;
            }
            if (item.isEndTimeInDST()) {
                endSecond += 60 * 60;
            }
            String startTimeStr = timeFormat.format(startSecond * 1000);
            String endTimeStr = timeFormat.format(endSecond * 1000);
            if (startInDst) {
                startTimeStr += getString(R.string.playback_daylight_saving_symbol);
            }
            if (endInDst) {
                endTimeStr += getString(R.string.playback_daylight_saving_symbol);
            }

            viewHolder.nameText.setText(DateFormatUtils.format2(getString(R.string.LAN_video_time_period),
                    startTimeStr, endTimeStr));
            viewHolder.sizeText.setText(buildTypeLabel(item.getType(), item.getSize()));
            viewHolder.contentCheckBox.setOnCheckedChangeListener(null);
            viewHolder.contentCheckBox.setTag(position);
            viewHolder.contentCheckBox.setChecked(selectedItems.contains(items.get(position)));
            viewHolder.contentCheckBox.setOnCheckedChangeListener(checkedListener);
        }

        @Override
        public int getItemCount() {
            return items.size();
        }
    }

    /**
     * True only when exitDst is set and dstInfo exists, for times in the last hour up to the end
     * time. With an end of 10000: 6400 is false, 6401 is true, and 10000 is true.
     */
    private boolean isInDstWindow(long time) {
        if (exitDst && dstInfo != null) {
            long end = dstInfo.getEndTime();
            return time > end - 60 * 60 && time <= end;
        }
        return false;
    }

    /**
     * Walks every position in the hour's range. An unselected item returns false; otherwise the
     * result is true.
     */
    private boolean isGroupAllChecked(int position) {
        String hour = items.get(position).getStartHour();
        Point point = hourRanges.get(hour);
        for (int i = point.x; i <= point.y; i++) {
            if (!selectedItems.contains(items.get(i))) {
                return false;
            }
        }
        return true;
    }

    /**
     * Adds or removes every item in the group and reports each one to the listener, even items
     * already in that state. Each row is refreshed, including the first, which redraws the group
     * checkbox.
     */
    private void setGroupChecked(int position, boolean isChecked) {
        String hour = items.get(position).getStartHour();
        Point point = hourRanges.get(hour);
        for (int i = point.x; i <= point.y; i++) {
            PlaybackSearchVideoItemInfo info = items.get(i);
            if (isChecked) {
                selectedItems.add(info);
            } else {
                selectedItems.remove(info);
            }
            adapter.notifyItemChanged(i);
            if (selectListener != null) {
                selectListener.onItemSelected(info, isChecked, dataType);
            }
        }
    }

    /**
     * Refreshes point.x as well as the row, so the group's first row redraws its header checkbox
     * with the new all-checked state. updateHeader does the same for the floating header.
     */
    private void setItemChecked(int position, boolean isChecked) {
        String hour = items.get(position).getStartHour();
        Point point = hourRanges.get(hour);
        PlaybackSearchVideoItemInfo info = items.get(position);
        if (!isChecked) {
            selectedItems.remove(info);
        } else {
            selectedItems.add(info);
        }

        adapter.notifyItemChanged(position);
        adapter.notifyItemChanged(point.x);
        updateHeader();
        if (selectListener != null) {
            selectListener.onItemSelected(info, isChecked, dataType);
        }
    }

    /**
     * Scrolls to the group's first row. SNAP_TO_START lands it at the top, and the speed is 20
     * divided by densityDpi milliseconds per pixel.
     */
    private void scrollToGroup(String hour) {
        int pos = hourRanges.get(hour).x;
        RecyclerView.SmoothScroller scroller = new LinearSmoothScroller(getContext()) {
            @Override
            protected int getVerticalSnapPreference() {
                return LinearSmoothScroller.SNAP_TO_START;
            }

            @Override
            protected float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
                return 20f / displayMetrics.densityDpi;
            }
        };
        scroller.setTargetPosition(pos);
        layoutManager.startSmoothScroll(scroller);
    }

    /**
     * 此方法用于设置header的选中状态以及文字
     */
    private void updateHeader() {
        // Reads the group of the first visible row. Setting the header checkbox here fires no
        // selection change, because it only has a click listener.
        int position = layoutManager.findFirstVisibleItemPosition();
        selectAllBox.setChecked(isGroupAllChecked(position));

        String hour = items.get(position).getStartHour();
        selectAllBox.setText(getString(R.string.LAN_video_time_format, hour));
    }

    private void showHint(String index, int y) {
        hintView.setText(index);
        // Before the first show the bubble has no size, so it is measured with unspecified specs
        // to get its width for the position below.
        if (hintView.getMeasuredWidth() == 0) {
            hintView.measure(0, 0);
        }
        final int[] xy = new int[2];
        indexBar.getLocationOnScreen(xy);
        // x is the screen width minus the bubble width, the index bar width and 25dp. y is the
        // bar's top on screen plus the touch y, minus the status bar height. A bubble already
        // shown is moved; otherwise it is shown.
        if (hintPopup.isShowing()) {
            hintPopup.update(DeviceUtils.getScreenSize(getContext())[0] - hintView.getMeasuredWidth()
                            - indexBar.getMeasuredWidth() - DeviceUtils.dp2px(25, getContext()),
                    y + xy[1] - DeviceUtils.getStatusBarHeight(getContext()),
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        } else {
            hintPopup.showAtLocation(indexBar, Gravity.NO_GRAVITY,
                    DeviceUtils.getScreenSize(getContext())[0] - hintView.getMeasuredWidth()
                            - indexBar.getMeasuredWidth() - DeviceUtils.dp2px(25, getContext()),
                    y + xy[1] - DeviceUtils.getStatusBarHeight(getContext()));
        }
    }

    /**
     * Clears the selection and redraws every row and the header, without calling the listener.
     */
    public void clearSelection() {
        selectedItems.clear();
        adapter.notifyDataSetChanged();
        updateHeader();
    }

    public String getLabel() {
        return label;
    }

    public int getDataType() {
        return dataType;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.video_item_header_cb:
                // The click has already toggled the checkbox, so isChecked is the new state. It is
                // applied to the group of the first visible row.
                setGroupChecked(layoutManager.findFirstVisibleItemPosition(),
                        selectAllBox.isChecked());
                break;
            default:
                Log.e(TAG, "default process");
        }
    }

    public interface SelectListener {
        void onItemSelected(PlaybackSearchVideoItemInfo itemInfo, boolean select, int type);
    }

    /**
     * Changes the selection from outside without a listener callback, then redraws all rows and
     * the floating header.
     */
    public void setVideoItemChecked(PlaybackSearchVideoItemInfo item, boolean checked) {
        if (!checked) {
            selectedItems.remove(item);
        } else {
            selectedItems.add(item);
        }
        adapter.notifyDataSetChanged();
        updateHeader();
    }

    /**
     * Selects every item and redraws, without calling the listener.
     */
    public void selectAll() {
        selectedItems.clear();
        selectedItems.addAll(items);
        adapter.notifyDataSetChanged();
        updateHeader();
    }

    /**
     * Returns this so the call can be chained with setLabel after newInstance.
     */
    public LANVideoListFragment setOnSelectListener(SelectListener listener) {
        selectListener = listener;
        return this;
    }

    public LANVideoListFragment setLabel(String label) {
        this.label = label;
        return this;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes any pending dismiss so it cannot run after the fragment is destroyed.
        handler.removeCallbacksAndMessages(null);
    }
}
