/*
 * Lets the user set how long a PTZ camera stays at each preset of a patrol tour, then either sends
 * the tour to the device or hands the times back to the caller. start packs the device, channel,
 * list type, tour and preset arrays into the intent. onCreate registers the event handler, then
 * readIntentExtras builds one bean per preset before initViews binds the list, so that order must
 * hold. In creation mode (initDuration true) the complete button calls saveTourSettings, and the
 * handler finishes the screen on the matching device event; otherwise the save menu returns the
 * times through finishWithStayTimes. The adapter, the batch-edit result and the back handling all
 * read and write the shared presetBeans list.
 */
package com.jaltatia.ipc.ui.preview;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.jaltatia.design.picker.TPTimePickerView;
import com.jaltatia.foundation.DeviceUtils;
import com.jaltatia.foundation.Logger;
import com.jaltatia.ipc.app.IPCApplication;
import com.jaltatia.ipc.bean.DevicePtzConfig;
import com.jaltatia.ipc.bean.IPCAppEvent;
import com.jaltatia.ipc.bean.IPCParkInfo;
import com.jaltatia.ipc.bean.IPCPathTourInfo;
import com.jaltatia.ipc.bean.PtzAddPatrolPresetBean;
import com.jaltatia.ipc.common.BaseActivity;
import com.jaltatia.ipc.feature.devicesetting.base.list.TPTwoLineWithStatusItemView;
import com.jaltatia.ipc.util.DateUtils;
import com.jaltatia.vigi.R;
import com.zyyoona7.wheel.WheelView;
import com.zyyoona7.wheel.formatter.SimpleTextFormatter;

import java.util.ArrayList;

import com.jaltatia.design.picker.listener.OnTimeSelectedListener;

public class PreviewCruiseAddPatrolSettingsActivity extends BaseActivity {

    /**
     * One bean per preset, in the same order as presetIds. The adapter, the total, the save path
     * and the result path all index into it by position.
     */
    private ArrayList<PtzAddPatrolPresetBean> presetBeans = new ArrayList<>();
    private long deviceId;
    private int channelId;
    private boolean modified = false;
    private TextView presetNumText;
    private TextView totalDurationText;
    private TextView batchEditText;
    private RecyclerView presetList;
    private PresetAdapter presetAdapter;
    private Button completeButton;
    private int tourId;
    private DevicePtzConfig devicePtzConfig;
    private int listType;
    /**
     * Preset ids from the intent; their length sizes the arrays sent to the device and returned to
     * the caller.
     */
    private int[] presetIds;
    /**
     * Baseline stay times as received, or the default when none were used; hasChanges compares the
     * beans against it. It is not rewritten after readIntentExtras, because the save paths fill
     * local arrays of the same name instead.
     */
    private int[] stayTimes;
    private String[] presetNames;
    /**
     * Request id returned by devReqModifyPtzTourInfo; the event handler only reacts to events
     * whose id equals it.
     */
    private int saveResult;
    /**
     * True when the tour is being created: the complete button is shown, the save menu is not
     * displayed, and picker changes do not touch the save item.
     */
    private boolean initDuration;
    private MenuItem saveMenuItem;
    private IPCParkInfo parkInfo;
    private String tourName;
    private androidx.appcompat.widget.Toolbar toolBar;
    private TextView toolbarTitle;
    /**
     * Default stay of five minutes in milliseconds (300000); each preset starts with it when no
     * times are passed or initDuration is true.
     */
    private static final long DEFAULT_STAY_TIME = 5 * 60 * 1000L;

    private IPCAppEvent.AppEventHandler appEventHandler = new IPCAppEvent.AppEventHandler() {
        @Override
        public void onEventMainThread(IPCAppEvent.AppEvent event) {
            // Events for other requests reach this same handler, so anything not carrying the
            // pending save id is ignored.
            if (event.id != saveResult) {
                return;
            }

            dismissLoadingDialog();
            // A refused save is shown, and the screen stays so the tour can be sent again.
            if (event.param0 != 0) {
                showWarningToast(IPCApplication.instance.getAppContext().getErrorMessage(event.param1));
                return;
            }
            // On success the add-name and add-preset screens still on the activity stack are
            // closed along with this one, so none of the add-tour steps remain open.
            for (Activity activity : IPCApplication.instance.getActivityStack()) {
                if (activity instanceof PreviewCruiseAddNameActivity
                        || activity instanceof PreviewCruiseAddPresetActivity) {
                    activity.finish();
                }
            }
            finish();
        }
    };

    /**
     * Bounds for the minute wheel; with HIDE_ITEM, values outside 1 to 59 are hidden rather than
     * offered.
     */
    public static final Integer MIN_MINUTE = 1;

    public static final Integer MAX_MINUTE = 59;

    /**
     * Labels each minute wheel entry through a string resource with the value inserted; a null
     * entry shows as empty text.
     */
    class MinuteRangeFormatter extends SimpleTextFormatter<Integer> {
        @Override
        @NonNull
        protected Object text(@Nullable Integer data) {
            return data == null ? "" : IPCApplication.instance.getString(R.string.preview_ptz_cruise_range_min, data);
        }
    }

    /**
     * Same as the minute formatter, using the seconds string resource.
     */
    class SecondRangeFormatter extends SimpleTextFormatter<Integer> {
        @Override
        @NonNull
        protected Object text(@Nullable Integer data) {
            return data == null ? "" : IPCApplication.instance.getString(R.string.preview_ptz_cruise_range_sec, data);
        }
    }


    /**
     * Holds the row's title and status view and its inline minute-second picker, which stays
     * collapsed unless the row is selected.
     */
    private static class PresetViewHolder extends RecyclerView.ViewHolder {
        TPTwoLineWithStatusItemView presetItemView;
        TPTimePickerView timePickerView;

        public PresetViewHolder(@NonNull View itemView) {
            super(itemView);
            presetItemView = (TPTwoLineWithStatusItemView) itemView.findViewById(R.id.preview_ptz_cruise_preset_item);
            timePickerView = (TPTimePickerView) itemView.findViewById(R.id.preview_ptz_cruise_time_peeker);

        }
    }


    /**
     * Shows one row per preset and keeps at most one row's picker expanded, tracked by
     * selectedPosition.
     */
    public class PresetAdapter extends RecyclerView.Adapter<PresetViewHolder> {

        // position whose time picker is expanded, -1 if none
        private int selectedPosition = -1;

        @Override
        public void onBindViewHolder(@NonNull PresetViewHolder holder, int position) {

            // Visibility is reset on every bind because rows are recycled; otherwise a reused view
            // could keep another row's open picker.
            if (selectedPosition == position) {
                holder.timePickerView.setVisibility(View.VISIBLE);
            } else {
                holder.timePickerView.setVisibility(View.GONE);
            }
            final PtzAddPatrolPresetBean presetBean = presetBeans.get(position);


            holder.presetItemView.setTitleText(presetBean.getPresetName());
            holder.presetItemView.setStatusText(presetBean.getStayTimeStatus());

            // The picker is only configured and loaded while shown: the hour column is hidden, and
            // the bean's stay time is split into minute and second and set with hour 0.
            if (holder.timePickerView.getVisibility() == View.VISIBLE) {
                holder.timePickerView.setShowHour(false);
                holder.timePickerView.setShowSecond(true);
                holder.timePickerView.setShowMinute(true);
                int minute = DateUtils.splitMinuteSecond(presetBean.getStayTime())[0];
                int second = DateUtils.splitMinuteSecond(presetBean.getStayTime())[1];
                holder.timePickerView.setTime(0, minute, second);
            }


            // A new listener is set on each bind, so it captures this bind's position, bean and
            // holder.
            holder.timePickerView.setOnTimeSelectedListener(new OnTimeSelectedListener() {
                @Override
                public void onTimeSelected(boolean selected, int hour, int minute, int second, boolean changed) {
                    // Callbacks from any row other than the selected one are dropped, so only the
                    // expanded picker can change a bean.
                    if (position != selectedPosition) {
                        return;
                    }
                    long stayTime = DateUtils.toDurationMillis(minute, second);

                    // Outside creation mode, a pick that differs from the stored value enables
                    // save. The comparison must run before setStayTime so that it still sees the
                    // old value. This path only enables the item and never disables it.
                    if (!initDuration) {
                        if (stayTime != presetBean.getStayTime()) {
                            saveMenuItem.setEnabled(true);
                        }
                    }
                    presetBean.setStayTime(stayTime);
                    presetBean.setStayTimeStatus(DateUtils.formatDuration(PreviewCruiseAddPatrolSettingsActivity.this, presetBean.getStayTime()));
                    holder.presetItemView.setStatusText(presetBean.getStayTimeStatus());
                    Logger.i("AddPatrolSetting", "-------tOnTimeSelected position------:"+position);
                    Logger.i("AddPatrolSetting", "tOnTimeSelected stayTime:"+presetBean.getStayTime());
                    Logger.i("AddPatrolSetting", "tOnTimeSelected StatusText:"+presetBean.getStayTimeStatus());


                    // Recomputes the summary from every bean after each pick.
                    updateTotalDuration();
                }
            });

            holder.presetItemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Tapping the open row collapses it in place, without a rebind.
                    if (selectedPosition == position && holder.timePickerView.getVisibility() == View.VISIBLE) {
                        holder.timePickerView.setVisibility(View.GONE);
                        selectedPosition = -1;
                    } else {
                        // Tapping another row rebinds both the old and the new position, so the
                        // old picker closes and the new one opens loaded with its time. Example:
                        // with row 2 open, tapping row 4 sets selectedPosition to 4 and refreshes
                        // rows 2 and 4.
                        if (selectedPosition == -1) {
                            selectedPosition = position;
                            notifyItemChanged(selectedPosition);
                        } else {
                            int prePosition = selectedPosition;
                            selectedPosition = position;
                            notifyItemChanged(prePosition);
                            notifyItemChanged(selectedPosition);
                        }

                    }
                }
            });


        }

        @Override
        public int getItemCount() {
            // The row count follows presetNames and is zero when no names arrived, which leaves
            // the list empty.
            return presetNames == null ? 0 : presetNames.length;
        }

        @NonNull
        @Override
        public PresetViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Wheel columns are configured once per created view: text width is measured by the
            // longest label, minutes are limited to MIN_MINUTE through MAX_MINUTE, and both wheels
            // are labelled by the formatters above.
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.listitem_preview_ptz_cruise_preset, parent, false);
            PresetViewHolder viewHolder = new PresetViewHolder(itemView);
            if (viewHolder.timePickerView != null) {
                viewHolder.timePickerView.setMinuteMaxTextWidthMeasureType(WheelView.MeasureType.MAX_LENGTH);
                viewHolder.timePickerView.setSecondMaxTextWidthMeasureType(WheelView.MeasureType.MAX_LENGTH);
                if (viewHolder.timePickerView.getTPWheelMinuteView() != null) {
                    viewHolder.timePickerView.getTPWheelMinuteView().setSelectedMinuteRange(MIN_MINUTE, MAX_MINUTE, WheelView.OverRangeMode.HIDE_ITEM);
                    viewHolder.timePickerView.getTPWheelMinuteView().setTextFormatter(new MinuteRangeFormatter());
                }
                if (viewHolder.timePickerView.getTPWheelSecondView() != null) {
                    viewHolder.timePickerView.getTPWheelSecondView().setTextFormatter(new SecondRangeFormatter());
                }
            }
            return viewHolder;
        }
    }

    /**
     * Sends the whole tour to the device. Stay times are copied from the beans and narrowed to
     * int, then packed with the preset ids, the park time read at start, the tour name and the
     * tour id.
     */
    private void saveTourSettings() {
        int presetSize = presetIds.length;
        int[] stayTimes = new int[presetSize];
        for (int i = 0; i < presetSize; i++) {
            stayTimes[i] = (int)presetBeans.get(i).getStayTime();
        }

        IPCPathTourInfo ipcPathTourInfo = new IPCPathTourInfo(
                false,
                presetIds,
                stayTimes,
                false,
                parkInfo.getParkTime(),
                null,
                tourName,
                tourId);

        // A negative return is an immediate failure and is shown as a toast. Otherwise the value
        // is the id the event handler waits for, and a loading dialog covers the wait.
        saveResult = IPCApplication.instance.getAppContext().devReqModifyPtzTourInfo(deviceId, listType, channelId, presetSize, ipcPathTourInfo);

        if (saveResult < 0) {
            showWarningToast(IPCApplication.instance.getAppContext().getErrorMessage(saveResult));
        } else {
            showLoadingDialog(null);
        }
    }

    /**
     * Leave discards the edits by finishing without a result; Cancel only closes the dialog.
     */
    private void showUnsavedChangesDialog() {
        new MaterialAlertDialogBuilder(this)
                .setTitle(null)
                .setMessage(getString(R.string.setting_set_areas_no_change_tips))
                .setNegativeButton(getString(R.string.common_cancel), null)
                .setPositiveButton(getString(R.string.common_leave), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        finish();
                    }
                })
                .show();
    }


    public static final String EXTRA_PRESET_STAY_TIME = "extra_preset_stay_time";

    public static final String EXTRA_PRESET_IDS = "extra_preset_ids";

    public static final String EXTRA_PRESET_NAMES = "extra_preset_names";

    public static final String EXTRA_PRESET_INIT_DURATION = "extra_preset_init_duration";

    /**
     * Launches with request code 2107. Ids and names are added only together, and stayTime is
     * optional; without stay times, or with initDuration true, every preset starts at
     * DEFAULT_STAY_TIME.
     */
    public static void start(Activity activity, long deviceId, int channelId, int sdType, int[] presetIds, String[] presetNames, int[] stayTime, int tourId, String tourName, boolean initDuration) {
        Intent intent = new Intent(activity, PreviewCruiseAddPatrolSettingsActivity.class);
        intent.putExtra("extra_device_id", deviceId);
        intent.putExtra("extra_channel_id", channelId);
        intent.putExtra("extra_list_type", sdType);
        intent.putExtra("extra_tour_id", tourId);
        intent.putExtra(EXTRA_PRESET_INIT_DURATION, initDuration);
        if (presetIds != null && presetNames != null) {
            intent.putExtra(EXTRA_PRESET_IDS, presetIds);
            intent.putExtra(EXTRA_PRESET_NAMES, presetNames);
        }

        if (stayTime != null) {
            intent.putExtra(EXTRA_PRESET_STAY_TIME, stayTime);
        }

        intent.putExtra("extra_tour_name", tourName);
        activity.startActivityForResult(intent, 2107);
    }

    /**
     * Syncs the save item with hasChanges. It does nothing before the menu exists and in creation
     * mode, where the item is not displayed.
     */
    private void updateSaveMenuItem() {
        if (saveMenuItem == null)
            return;
        if (initDuration)
            return;

        if (hasChanges()) {
            saveMenuItem.setEnabled(true);
        } else {
            saveMenuItem.setEnabled(false);
        }

    }

    /**
     * Example: three presets at the default five minutes sum to 900000 ms, which is then formatted
     * for the total label.
     */
    private void updateTotalDuration() {

        long totalDuration = 0;
        for (int index = 0; index < presetBeans.size(); index++) {
            totalDuration += presetBeans.get(index).getStayTime();
        }

        totalDurationText.setText(DateUtils.formatDuration(this, totalDuration));
    }

    /**
     * Returns the edited times to the caller with result code 1 instead of contacting the device;
     * the array is sized by presetIds and filled by bean position.
     */
    private void finishWithStayTimes() {
        int[] stayTimes = new int[presetIds.length];
        for (int index = 0; index < presetBeans.size(); index++) {
            stayTimes[index] = (int) presetBeans.get(index).getStayTime();
        }
        Intent intent = new Intent();
        intent.putExtra(EXTRA_PRESET_STAY_TIME, stayTimes);
        setResult(1, intent);
        finish();
    }

    /**
     * Must run before initViews, which reads presetIds and presetBeans. Missing extras fall back
     * to -1 for device and channel, 1 for list type, 0 for tour id and true for initDuration.
     */
    private void readIntentExtras() {
        deviceId = getIntent().getLongExtra("extra_device_id", -1L);
        channelId = getIntent().getIntExtra("extra_channel_id", -1);
        listType = getIntent().getIntExtra("extra_list_type", 1);
        tourId = getIntent().getIntExtra("extra_tour_id", 0);
        tourName = getIntent().getStringExtra("extra_tour_name");
        // Tour config and park info are fetched for this device, list type and channel; the park
        // time is later sent unchanged with the tour.
        devicePtzConfig = IPCApplication.instance.getAppContext().devGetPathTourConfig(deviceId, listType, channelId);
        parkInfo = IPCApplication.instance.getAppContext().devGetParkInfo(deviceId, listType, channelId);
        initDuration = getIntent().getBooleanExtra(EXTRA_PRESET_INIT_DURATION, true);
        if (getIntent().hasExtra(EXTRA_PRESET_IDS) && getIntent().hasExtra(EXTRA_PRESET_NAMES)) {
            presetIds = getIntent().getIntArrayExtra(EXTRA_PRESET_IDS);
            presetNames = getIntent().getStringArrayExtra(EXTRA_PRESET_NAMES);
            // Given times are used only outside creation mode. In creation mode they are ignored,
            // every preset gets the default, and the default also becomes the baseline.
            if (getIntent().hasExtra(EXTRA_PRESET_STAY_TIME) && !initDuration) {
                stayTimes = getIntent().getIntArrayExtra(EXTRA_PRESET_STAY_TIME);
                for (int index = 0; index < presetIds.length; index++) {
                    String statusText = DateUtils.formatDuration(this, stayTimes[index]);
                    PtzAddPatrolPresetBean presetBean = new PtzAddPatrolPresetBean(index, presetIds[index], presetNames[index], stayTimes[index], statusText);
                    presetBeans.add(presetBean);

                }

            } else {
                stayTimes = new int[presetIds.length];
                for (int index = 0; index < presetIds.length; index++) {
                    String statusText = DateUtils.formatDuration(this, DEFAULT_STAY_TIME);
                    PtzAddPatrolPresetBean presetBean = new PtzAddPatrolPresetBean(index, presetIds[index], presetNames[index], DEFAULT_STAY_TIME, statusText);
                    presetBeans.add(presetBean);
                    stayTimes[index] = (int) DEFAULT_STAY_TIME;

                }
            }
        }
    }

    /**
     * Builds the summary (preset count and total duration), the preset list, and the complete
     * button, which only appears in creation mode.
     */
    private void initViews() {
        initToolbar(getString(R.string.preview_ptz_title_cruise_setting));

        batchEditText = (TextView) findViewById(R.id.preview_ptz_cruise_batch_edit_tv);
        batchEditText.setOnClickListener(this);

        presetNumText = (TextView) findViewById(R.id.patrol_setting_total_preset_num_tv);
        presetNumText.setText(String.valueOf(presetIds.length));
        totalDurationText = (TextView) findViewById(R.id.patrol_setting_total_duration_num_tv);
        updateTotalDuration();

        presetList = (RecyclerView) findViewById(R.id.preview_ptz_cruise_preset_list_rv);
        presetList.setLayoutManager(new LinearLayoutManager(this));
        presetAdapter = new PresetAdapter();
        presetList.setAdapter(presetAdapter);

        completeButton = findViewById(R.id.patrol_complete_btn);
        completeButton.setVisibility(initDuration ? View.VISIBLE : View.GONE);
        completeButton.setOnClickListener(view -> onCompleteClick(view));
    }

    /**
     * Order matters: with no menu or no baseline nothing counts as changed, and in creation mode
     * everything does. Otherwise each baseline time is compared with its bean. Example: a baseline
     * of 300000 against a bean edited to 240000 returns true.
     */
    private boolean hasChanges() {
        if (saveMenuItem == null) {
            return false;
        }
        if (stayTimes == null) {
            return false;
        }
        if (initDuration) {
            return true;
        }

        int index = 0;
        while (index < stayTimes.length) {
            if (stayTimes[index] != presetBeans.get(index).getStayTime()) {
                return true;
            }
            index++;
        }

        return false;
    }

    private void onCompleteClick(View view) {
        saveTourSettings();
    }

    /**
     * Used by the toolbar back icon; unsaved edits prompt before leaving.
     */
    private void handleBack() {
        if (hasChanges()) {
            showUnsavedChangesDialog();
        } else {
            finish();
        }
    }

    /**
     * Clears the toolbar's own title in favour of the custom title view and routes the navigation
     * icon to handleBack.
     */
    @Override
    protected void initToolbar(@Nullable String title) {
        toolBar = findViewById(R.id.tool_bar);
        toolbarTitle = findViewById(R.id.toolbar_title);
        if (toolBar != null) {
            toolBar.setTitle("");
            if (title != null && toolbarTitle != null) {
                toolbarTitle.setText(title);
            }
            toolBar.setNavigationIcon(getResources().getDrawable(R.drawable.ic_back_black));
            setSupportActionBar(toolBar);
            toolBar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    handleBack();
                }
            });
        }
    }

    /**
     * Result from the batch edit screen: code 1 carries one stay time and a selection flag per
     * preset. A selection whose length differs from presetIds is ignored. Each selected row gets
     * the time and is rebound, and the total and save state are refreshed. Example: with
     * selections true, false, true and 120000, rows 0 and 2 become 120000.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent i) {
        super.onActivityResult(requestCode, resultCode, i);
        if (resultCode == 1 && i != null) {
            long preset_stay_time = i.getLongExtra("extra_ptz_cruise_batch_preset_stay_time", DEFAULT_STAY_TIME);
            boolean[] selectedArr = i.getBooleanArrayExtra("extra_ptz_cruise_batch_selected_preset");
            if (selectedArr.length != presetIds.length)
                return;
            for (int index = 0; index < selectedArr.length; index++) {
                if (selectedArr[index]) {
                    PtzAddPatrolPresetBean presetBean = presetBeans.get(index);
                    presetBean.setStayTime(preset_stay_time);
                    presetBean.setStayTimeStatus(DateUtils.formatDuration(this, preset_stay_time));
                    presetAdapter.notifyItemChanged(index);

                    updateTotalDuration();
                    updateSaveMenuItem();
                }
            }
        }
    }

    /**
     * initViews registers this activity as the batch-edit label's click listener; the label opens
     * the batch editor, whose reply arrives in onActivityResult.
     */
    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.preview_ptz_cruise_batch_edit_tv) {
            PreviewCruiseAddPatrolBatchEditActivity.start(this, deviceId, channelId, listType, presetIds, presetNames);
        }
    }

    /**
     * The event handler is registered before any save can be sent and is removed again in
     * onDestroy.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_preview_cruise_add_patrol_settings);
        DeviceUtils.setStatusBarColor(this, R.color.common_menu_bg);
        IPCApplication.instance.getAppContext().registerEventListener(appEventHandler);
        readIntentExtras();
        initViews();
    }

    /**
     * The save item starts disabled and is kept so that later picks can enable it. Returning false
     * in creation mode keeps the menu from being displayed.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.common_save, menu);
        saveMenuItem = menu.findItem(R.id.common_save);
        saveMenuItem.setEnabled(false);
        if (initDuration)
            return false;
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        IPCApplication.instance.getAppContext().unregisterEventListener(appEventHandler);
    }

    /**
     * Save returns the times to the caller; other items go to the superclass.
     */
    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        int itemId = item.getItemId();
        if (itemId != R.id.common_save) {
            return super.onOptionsItemSelected(item);
        }
        finishWithStayTimes();
        return true;
    }
}
