/*
 * Lets the user edit a PTZ channel's parking behaviour and send it to the device: whether parking
 * is on, how long to wait, and whether to then run a patrol tour or go to a preset. onCreate
 * registers an event handler, then loads the stored park info, PTZ config, presets and tours from
 * appContext and builds the views. Edits change the fields parkEnable, parkTime, parkActionMode
 * and parkActionId, and after each edit updateVisibility and updateSaveEnabled re-sync the layout
 * and the Save item against the stored park info. Saving sends an asynchronous request and keeps
 * its id; the matching event either closes the screen or shows the device error.
 */
package com.jaltatia.ipc.ui.preview;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.ColorRes;
import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jaltatia.design.extentions.OnActionCheckedChangeListener;
import com.jaltatia.design.list.TPListSectionView;
import com.jaltatia.design.list.TPTwoLineItemView;
import com.jaltatia.design.list.TPTwoLineLongItemView;
import com.jaltatia.foundation.Logger;
import com.jaltatia.ipc.bean.DevicePtzConfig;
import com.jaltatia.ipc.bean.IPCAppEvent;
import com.jaltatia.ipc.bean.IPCParkInfo;
import com.jaltatia.ipc.bean.IPCPathTourInfo;
import com.jaltatia.ipc.bean.PresetBean;
import com.jaltatia.ipc.feature.devicesetting.base.TPSingleLineDescriptionView;
import com.jaltatia.ipc.foundation.ViewUtils;
import com.jaltatia.vigi.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 巡航回归方法界面
 */
public class PreviewCruiseAutoRecoverActivity extends com.jaltatia.ipc.common.BaseActivity
{
    
    /**
     * Used only by the log line in onCreateOptionsMenu.
     */
    private static final String TAG = PreviewCruiseAutoRecoverActivity.class.getSimpleName();
    private TPTwoLineItemView parkTimeItem;
    private TPTwoLineLongItemView presetModeItem, patrolModeItem;
    private TPSingleLineDescriptionView cruiseWatchSwitchItem;
    private RecyclerView recyclerView;
    /**
     * Park time in whole seconds, as formatDuration and the picker dialog's minute*60+second
     * result both treat it.
     */
    private int parkTime;
    /**
     * Current, possibly unsaved switch state, compared with parkInfo.isParkEnable() to detect a
     * change.
     */
    private boolean parkEnable;
    // 3：巡航模式，4：预置点模式
    private int parkActionMode;
    /**
     * ID of the selected tour in mode 3 or preset in mode 4; -1 means nothing is selected, which
     * keeps Save disabled.
     */
    private int parkActionId;
    // 预置点和巡航列表
    private ArrayList<PresetBean> presetList = new ArrayList<>();
    private boolean unusedFlag = false;
    private List<IPCPathTourInfo> patrolTourList = new ArrayList<>();
    private long deviceId;
    private int channelId;
    private ImageView emptyImageView;
    private TextView emptyTextView;
    private TPListSectionView patrolOrPresetSection;
    /**
     * Values stored on the device when the screen opened; it is not reassigned here, so it stays
     * the baseline for change detection and for keepStored in saveParkConfig.
     */
    private IPCParkInfo parkInfo;
    private DevicePtzConfig ptzConfig;
    private presetForParkAdapter presetAdapter;
    private patrolForParkAdapter patrolAdapter;
    private MenuItem saveMenuItem;
    /**
     * Read from the intent with a default of 1 and passed unchanged to every appContext call.
     */
    private int listType;
    /**
     * Id returned by devReqSetPtzParkInfo, used to pick out the matching completion event.
     */
    private int requestId;


    /**
     * Runs on the main thread and reacts only to the event of the last save request: param0 == 0
     * closes the screen, otherwise param1 is turned into an error message while the screen stays
     * open.
     */
    private IPCAppEvent.AppEventHandler appEventHandler = new IPCAppEvent.AppEventHandler() {
        @Override
        public void onEventMainThread(IPCAppEvent.AppEvent event) {
            if (event.id == requestId) {
                dismissLoadingDialog();
                if (event.param0 == 0) {
                    finish();
                } else {
                    showWarningToast(appContext.getErrorMessage(event.param1));
                }
            }
        }
    };


    // 显示为“x分钟x秒”
    private String formatDuration(int totalSeconds) {
        // Integer division and remainder split the total, e.g. 125 gives minutes 2 and seconds 5,
        // so the text is "2" plus the minute label then "5" plus the second label.
        long minutes = totalSeconds / 60;

        String interString = "";
        if (minutes > 0) {
            if (minutes == 1)
                interString = minutes + getString(R.string.preview_ptz_cruise_min);
            else
                interString = minutes + getString(R.string.preview_ptz_cruise_min);
        }

        // A zero part is left out, so 120 shows only the minute part and 0 yields no text at all.
        long seconds = totalSeconds % 60;
        if (seconds > 0) {
            if (seconds == 1)
                interString += seconds + getString(R.string.preview_ptz_cruise_sec);
            else
                interString += seconds + getString(R.string.preview_ptz_cruise_sec);
        }
        return interString;
    }

    // 初始化停泊相关配置
    private void initParkConfig() {
        // Missing extras fall back to -1 for device and channel and to 1 for the list type.
        deviceId = getIntent().getLongExtra("extra_device_id", -1);
        channelId = getIntent().getIntExtra("extra_channel_id", -1);
        listType = getIntent().getIntExtra("extra_list_type", 1);
        // Park info and PTZ config are read once here; later edits are compared against this
        // snapshot.
        parkInfo = appContext.devGetParkInfo(deviceId, listType, channelId);
        parkTime = parkInfo.getParkTime();
        parkEnable = parkInfo.isParkEnable();
        ptzConfig = appContext.devGetPathTourConfig(deviceId, listType, channelId);
        parkActionMode = parkInfo.getmParkActionMode();
        parkActionId = parkInfo.getmParkActionId();

        // Adapters are created here, before initViews, because refreshLists fills them during view
        // setup.
        presetAdapter = new presetForParkAdapter(this);
        presetAdapter.setOnPresetSelectListener(new presetForParkAdapter.PresetSelectListener() {
            @Override
            public void onPresetSelected(int position) {
                // -1 means the adapter cleared its selection, so Save is disabled directly;
                // otherwise the tapped preset's ID becomes the action ID.
                if (position == -1) {
                    saveMenuItem.setEnabled(false);
                } else {
                    parkActionId = presetList.get(position).getPresetID();
                    updateSaveEnabled();
                }
            }
        });

        patrolAdapter = new patrolForParkAdapter(this);
        patrolAdapter.setOnPatrolSelectListener(new patrolForParkAdapter.PatrolSelectListener() {
            @Override
            public void onPatrolSelected(int position) {
                // Same rule as for presets, but the tour ID becomes the action ID.
                if (position == -1) {
                    saveMenuItem.setEnabled(false);
                } else {
                    parkActionId = patrolTourList.get(position).getTourID();
                    updateSaveEnabled();
                }
            }
        });
    }

    // 停泊配置初始化设置
    private void initViews() {
        // Depends on initParkConfig having set parkEnable, parkTime, parkActionMode and both
        // adapters.
        initToolbar(getString(R.string.preview_ptz_auto_recover_method_title));

        // 设置开关
        cruiseWatchSwitchItem = findViewById(R.id.preview_cruise_watch_switch_item);
        cruiseWatchSwitchItem.getSingleLineItemView().setActionChecked(parkEnable);
        cruiseWatchSwitchItem.getSingleLineItemView().setActionCheckedChangeListener(new OnActionCheckedChangeListener() {
            @Override
            public void onActionCheckedChanged(@NonNull CompoundButton view, boolean isActionChecked, boolean isChecked) {
                // Only callbacks with isChecked true are acted on; each one flips parkEnable and
                // writes it back to the switch, so the field rather than the switch's own state is
                // the source of truth.
                if (!isChecked) {
                    return;
                }
                parkEnable = !parkEnable;
                cruiseWatchSwitchItem.setActionChecked(parkEnable);
                updateVisibility();
                updateSaveEnabled();
            }
        });

        // 停泊时间设置
        parkTimeItem = findViewById(R.id.preview_cruise_watch_time_item);
        // The tag shows the stored park time in the minute/second format.
        parkTimeItem.setTagText(formatDuration(parkTime));
        parkTimeItem.getTagTextView().setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.tpds_all_text_size_14));
        parkTimeItem.getTagTextView().setTextColor(ContextCompat.getColor(this, R.color.blue_dark));
        parkTimeItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showTimePicker();
            }
        });

        // 参数设置Item
        presetModeItem = findViewById(R.id.auto_rec_preset);
        // The radio buttons cannot be clicked, so taps reach the row, and onClick sets the mode;
        // updateModeItems then sets the checked state.
        presetModeItem.getActionRadio().setClickable(false);
        patrolModeItem = findViewById(R.id.auto_rec_patrol);
        patrolModeItem.getActionRadio().setClickable(false);
        ViewUtils.setOnClickListeners(this, presetModeItem, patrolModeItem);


        emptyImageView = findViewById(R.id.no_patrol_or_preset_iv);
        emptyTextView = findViewById(R.id.no_patrol_or_preset_tv);
        patrolOrPresetSection = findViewById(R.id.patrol_or_preset_sv);
        recyclerView = findViewById(R.id.recycler_view);

        // refreshLists must run before updateVisibility, whose empty-list checks read presetList
        // and patrolTourList.
        refreshLists();
        updateVisibility();
    }


    @Override
    @ColorRes
    protected int getStatusBarColor() {
        return R.color.transparent;
    }

    @Override
    public void onClick(View v) {
        // Each adapter keeps its own selection across mode switches, so parkActionId is re-read
        // from the newly shown adapter, or set to -1 if it has none.
        switch (v.getId()) {
            case R.id.auto_rec_patrol:
                parkActionMode = 3;
                int selectedPatrol = patrolAdapter.getSelectedIndex();
                if (selectedPatrol == -1) {
                    parkActionId = -1;
                } else {
                    parkActionId = patrolTourList.get(selectedPatrol).getTourID();
                }
                patrolOrPresetSection.getTitle().setText(R.string.preview_ptz_auto_recover_method_patrol_select_title);
                updateVisibility();
                updateSaveEnabled();
                break;
            case R.id.auto_rec_preset:
                parkActionMode = 4;
                int selectedPreset = presetAdapter.getSelectedIndex();
                if (selectedPreset == -1) {
                    parkActionId = -1;
                } else {
                    parkActionId = presetList.get(selectedPreset).getPresetID();
                }
                patrolOrPresetSection.getTitle().setText(R.string.preview_ptz_auto_recover_method_preset_select_title);
                updateVisibility();
                updateSaveEnabled();
                break;
        }

    }


    // 显示时间选择界面
    private void showTimePicker() {
        // false opens the dialog in park mode, so its limits come from the park min/max of
        // ptzConfig.
        PreviewCruisePickTimeDialog pickerDialog = PreviewCruisePickTimeDialog.newInstance(false, parkTime, ptzConfig);
        pickerDialog.setOnTimeSelectedListener((dialog, isCruise, second) ->
                onTimePicked(dialog, isCruise, second));
        pickerDialog.show(getSupportFragmentManager(), pickerDialog.getClass().getSimpleName());
    }

    /**
     * The three extras are read back by initParkConfig; the result comes back to the calling
     * activity under a fixed request code.
     */
    public static void start(Activity activity, long deviceId, int channelId, int listType) {
        Intent intent = new Intent(activity, PreviewCruiseAutoRecoverActivity.class);
        intent.putExtra("extra_device_id", deviceId);
        intent.putExtra("extra_channel_id", channelId);
        intent.putExtra("extra_list_type", listType);
        activity.startActivityForResult(intent, 2101);
    }

    /**
     * Same as start, but the result is delivered to the fragment.
     */
    public static void startFromFragment(Fragment fragment, long deviceId, int channelId, int listType) {
        Intent intent = new Intent(fragment.getActivity(), PreviewCruiseAutoRecoverActivity.class);
        intent.putExtra("extra_device_id", deviceId);
        intent.putExtra("extra_channel_id", channelId);
        intent.putExtra("extra_list_type", listType);
        fragment.startActivityForResult(intent, 2101);
    }

    // 重新刷新预置点和巡航列表
    private void refreshLists() {
        // Stays -1 unless the stored parkActionId is found in the list for the current mode.
        int selectedPosition = -1;
        // 重新获得预置点和巡航列表
        presetList.clear();
        presetList.addAll(appContext.devOnGetAllPreset(deviceId, channelId, listType));
        patrolTourList.clear();
        patrolTourList = appContext.devGetPathTourInfoList(deviceId, listType, channelId);
        // 根据停泊模式选择中默认选择条目
        if (parkActionMode == 3) {
            for (int i = 0; i < patrolTourList.size(); i++) {
                if (patrolTourList.get(i).getTourID() == parkActionId) {
                    selectedPosition = i;
                    break;
                }
            }

            presetAdapter.setData(deviceId, listType, channelId, presetList, presetList.size() == 0 ? -1 : 0);
            // With an empty tour list, selectedPosition is still -1, so no tour is selected.
            patrolAdapter.setData(patrolTourList, presetList, selectedPosition != -1 || patrolTourList.size() == 0 ? selectedPosition : 0);
            if (selectedPosition == -1 && patrolTourList.size() > 0) {
                parkActionId = patrolTourList.get(0).getTourID();
            }
        } else {
            // Any mode other than 3 is handled as preset mode.
            for (int i = 0; i < presetList.size(); i++) {
                if (presetList.get(i).getPresetID() == parkActionId) {
                    selectedPosition = i;
                    break;
                }
            }
            // The stored preset is chosen if found, else the first preset, or -1 when there are
            // none.
            presetAdapter.setData(deviceId, listType, channelId, presetList, selectedPosition == -1 ? (presetList.size() == 0 ? -1 : 0) : selectedPosition);
            if (selectedPosition == -1 && presetList.size() > 0) {
                parkActionId = presetList.get(0).getPresetID();
            }
            // The inactive tour adapter defaults to its first entry so a later mode switch has a
            // selection.
            patrolAdapter.setData(patrolTourList, presetList, patrolTourList.size() == 0 ? -1 : 0);
        }
    }

    // 激活保存键
    private void updateSaveEnabled() {
        // Does nothing until onCreateOptionsMenu has set saveMenuItem.
        if (saveMenuItem != null) {
            // Save needs a selection in the current mode's adapter, a set ID, and at least one of
            // the four values different from parkInfo; e.g. changing only parkTime from 30 to 60
            // enables it.
            boolean hasSelection = parkActionMode == 3 ? patrolAdapter.hasSelection() : presetAdapter.hasSelection();
            saveMenuItem.setEnabled(hasSelection && parkActionId != -1 && (parkEnable != parkInfo.isParkEnable() || parkTime != parkInfo.getParkTime() || parkActionMode != parkInfo.getmParkActionMode() || parkActionId != parkInfo.getmParkActionId()));
            // Turning parking off is always saveable. saveParkConfig then sends the stored mode,
            // ID and time so the request only flips the enable flag.
            if (parkEnable != parkInfo.isParkEnable() && !parkEnable) {
                saveMenuItem.setEnabled(true);
            }
        }
    }

    // 更新Item可见性
    private void updateVisibility() {
        // The layout manager and adapter are swapped first so the list matches the mode.
        updateRecyclerLayout(); // 改变RecyclerView列表布局
        updateModeItems(); // 参数设置Item状态
        // All setting sections follow parkEnable before the empty-state checks below refine them.
        ViewUtils.setVisibilities(parkEnable ? View.VISIBLE : View.GONE,
                findViewById(R.id.park_time_cv),
                findViewById(R.id.target_track_setting_title_sv),
                findViewById(R.id.select_tracking_mode_cv),
                findViewById(R.id.patrol_or_preset_sv),
                findViewById(R.id.rv_cv));
        // When parking is on and the current mode's list is empty, the section header is hidden
        // and the placeholder image and text appear with a mode-specific message.
        if (parkActionMode == 3 && parkEnable && patrolTourList.size() == 0) {
            patrolOrPresetSection.setVisibility(View.GONE);
            emptyImageView.setVisibility(View.VISIBLE);
            emptyTextView.setVisibility(View.VISIBLE);
            emptyTextView.setText(getString(R.string.preview_ptz_auto_recover_method_no_patrol));
        } else if (parkActionMode == 4 && parkEnable && presetList.size() == 0) {
            patrolOrPresetSection.setVisibility(View.GONE);
            emptyImageView.setVisibility(View.VISIBLE);
            emptyTextView.setVisibility(View.VISIBLE);
            emptyTextView.setText(getString(R.string.preview_ptz_auto_recover_method_no_preset));
        } else {
            // With parking off, the placeholders are hidden as well; otherwise the section header
            // returns and the placeholders are hidden.
            if (!parkEnable) {
                ViewUtils.setVisibilities(View.GONE,
                        findViewById(R.id.park_time_cv),
                        findViewById(R.id.target_track_setting_title_sv),
                        findViewById(R.id.select_tracking_mode_cv),
                        findViewById(R.id.patrol_or_preset_sv),
                        findViewById(R.id.rv_cv),
                        emptyImageView,
                        emptyTextView);
            } else {
                patrolOrPresetSection.setVisibility(View.VISIBLE);
                emptyImageView.setVisibility(View.GONE);
                emptyTextView.setVisibility(View.GONE);
            }
        }
    }

    // 时间选择结果
    private void onTimePicked(DialogFragment dialog, boolean isCruise, int second) {
        parkTime = second;
        parkTimeItem.setTagText(formatDuration(second));
        // The row is shown only while parking is on.
        parkTimeItem.setVisibility(parkEnable ? View.VISIBLE : View.GONE);
        // The dialog's confirm button does not close itself, so it is dismissed here.
        dialog.dismiss();
        updateSaveEnabled();
    }

    // 参数设置Item状态更新
    private void updateModeItems() {
        presetModeItem.setActionChecked(parkActionMode == 4);
        patrolModeItem.setActionChecked(parkActionMode == 3);
    }

    private void saveParkConfig() {
        // Example: stored as enabled, mode 4, ID 2, 30 s; if the user picks tour 5 and switches
        // parking off, the request carries 0, 30, 4, 2.
        boolean keepStored = !parkEnable && parkInfo.isParkEnable();
        int ret = appContext.devReqSetPtzParkInfo(deviceId, listType, channelId, parkEnable ? 1 : 0,
                keepStored ? parkInfo.getParkTime() : parkTime,
                keepStored ? parkInfo.getmParkActionMode() : parkActionMode,
                keepStored ? parkInfo.getmParkActionId() : parkActionId);
        requestId = ret;
        // A negative return is an immediate failure and is itself the error code; otherwise it is
        // a request id, and the loading dialog stays until appEventHandler sees that id.
        if (requestId < 0) {
            showWarningToast(appContext.getErrorMessage(ret));
        } else {
            showLoadingDialog(null);
        }
    }


    private void updateRecyclerLayout() {
        RecyclerView.LayoutManager layoutManager;
        // Tours use a single-column list and presets a three-column grid, each with its own
        // adapter.
        if (parkActionMode == 3) {
            layoutManager = new LinearLayoutManager(this);
            recyclerView.setLayoutManager(layoutManager);
            recyclerView.setAdapter(patrolAdapter);
        } else {
            layoutManager = new GridLayoutManager(this, 3);
            recyclerView.setLayoutManager(layoutManager);
            recyclerView.setAdapter(presetAdapter);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_preview_cruise_auto_recover);
        // Registered before any request can be sent and unregistered in onDestroy.
        appContext.registerEventListener(this.appEventHandler);
        initParkConfig();
        initViews();
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        this.getMenuInflater().inflate(R.menu.common_save, menu);
        // Save starts disabled and is enabled only through updateSaveEnabled.
        saveMenuItem = menu.findItem(R.id.common_save);
        saveMenuItem.setEnabled(false);
        Logger.d(TAG, "--onCreateOptionsMenu--");
        return true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        appContext.unregisterEventListener(this.appEventHandler);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        // Save returns true as handled; other items go to the base class.
        switch (menuItem.getItemId()) {
            case R.id.common_save:
                saveParkConfig();
                break;
            default:
                return super.onOptionsItemSelected(menuItem);
        }

        return true;
    }

}
