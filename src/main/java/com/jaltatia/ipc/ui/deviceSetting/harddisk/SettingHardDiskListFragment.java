/*
 * Shows a device's recording storage: internal hard disks, RAID groups, external hard disks, a
 * loop-recording switch and a record-time entry. Cached data is read synchronously from appContext
 * in initData and bound through three adapters. onViewCreated then sends asynchronous requests,
 * and their replies arrive through one event handler that matches event.id against the stored
 * request ids. A successful RAID reply re-reads RAID and disk data and then asks for storage
 * assistant info, whose reply re-reads disks and loop state again. The loop switch flips
 * loopEnabled before the device answers and flips it back on failure; the adapters read that
 * shared flag to decide what they show.
 */
package com.jaltatia.ipc.ui.deviceSetting.harddisk;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jaltatia.design.card.TPConstraintCardView;
import com.jaltatia.design.extentions.OnActionCheckedChangeListener;
import com.jaltatia.design.list.TPSingleLineItemView;
import com.jaltatia.foundation.Logger;
import com.jaltatia.ipc.bean.DeviceExternalHardDiskInfo;
import com.jaltatia.ipc.bean.DeviceMissingExternalHardDiskInfo;
import com.jaltatia.ipc.bean.DeviceRAIDInfo;
import com.jaltatia.ipc.bean.DeviceStorageInfo;
import com.jaltatia.ipc.bean.IPCAppEvent;
import com.jaltatia.ipc.feature.devicesetting.base.TPSingleLineDescriptionView;
import com.jaltatia.ipc.feature.devicesetting.base.list.TPTwoLineWithStatusItemView;
import com.jaltatia.ipc.foundation.ViewUtils;
import com.jaltatia.ipc.ui.deviceSetting.base.BaseModifyDeviceSettingInfoFragment;
import com.jaltatia.ipc.ui.deviceSetting.base.DeviceSettingModifyActivity;
import com.jaltatia.vigi.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;


public class SettingHardDiskListFragment extends BaseModifyDeviceSettingInfoFragment {

    private static final String TAG = "SettingHardDiskListFragment";

    /**
     * Filtered, index-sorted disk list read by HardDiskAdapter; it is replaced, not mutated in
     * place, whenever appContext is re-read, so notifyDataSetChanged must follow each refresh.
     */
    private ArrayList<DeviceStorageInfo> storageInfos;
    private HardDiskAdapter hardDiskAdapter;
    private RAIDAdapter raidAdapter;
    private ExternalHardDiskAdapter externalHardDiskAdapter;

    private View rootView;
    private RecyclerView hardDiskRecyclerView;
    private RecyclerView externalRecyclerView;
    private RecyclerView raidRecyclerView;
    private TPConstraintCardView raidCardView;
    private TPConstraintCardView externalCardView;
    /**
     * Id of the pending loop-status request; the event handler compares it with event.id to route
     * the reply, and the other request-id fields below work the same way.
     */
    private int loopRequestId;
    /**
     * Shared display flag: it changes disk rows, RAID status text, external-disk rows and the
     * detail bundle, and it is flipped before the device confirms a loop change.
     */
    private boolean loopEnabled;
    private TPSingleLineItemView recordTimeItem;
    private TPSingleLineDescriptionView loopRecordItem;
    private IPCAppEvent.AppEventHandler appEventHandler;
    private int raidRequestId;
    private TextView raidEmptyTips;
    private int raidAllInfoRequestId;
    /**
     * RAID mode read from the device; 1 shows the RAID card and labels disks by RAID group, 0
     * enables the disk-full status mapping in HardDiskAdapter.
     */
    private int raidStatus = 0;
    private int raidCount = 0;
    /**
     * Starts as an empty list so RAIDAdapter can count rows even when loadRaidInfos skips the read
     * because RAID mode is not 1.
     */
    private ArrayList<DeviceRAIDInfo> raidInfos = new ArrayList<>();
    private int assistantRequestId;
    private int externalRequestId;
    private int missingExternalRequestId;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_device_setting_hard_disk_list, container, false);

        // initData creates a new handler object, so any handler from an earlier view of this
        // fragment is unregistered first; otherwise both would stay registered and react to the
        // same events.
        if (appEventHandler != null) {
            appContext.unregisterEventListener(appEventHandler);
        }
        // initData must run before initView because initView attaches the adapters and reads
        // raidStatus and loopEnabled, which initData fills.
        initData();
        initView();

        // Registered only after createEventHandler (inside initData) has set appEventHandler;
        // onDestroy unregisters it.
        appContext.registerEventListener(appEventHandler);

        return rootView;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreateView so the handler stops touching views and
        // adapters after the fragment is gone.
        appContext.unregisterEventListener(appEventHandler);
    }

    @Override
    protected void onViewInit() {
        String title = getString(R.string.setting_recording_storage);
        setupToolbar(title);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Sent after the view exists because the replies update recycler views and the external
        // card found in initView.
        requestRaidAndExternalInfo();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result code 1 from the disk detail screen means the cached disk list should be re-read;
        // other codes leave the list unchanged.
        if (resultCode == 1 && requestCode == STORAGE_CARD_INFO_ID) {
            storageInfos = appContext.devGetStorageInfos(activity.refreshDeviceBean().getDeviceID(), listType, channelId);

            // An empty or null list skips filtering; the adapter then shows its single empty
            // placeholder row.
            if (storageInfos != null && !storageInfos.isEmpty()) {
                filterStorageInfos();
            }

            hardDiskAdapter.notifyDataSetChanged();

        } else if (resultCode == 1 && requestCode == EXTERNAL_HARD_DISK) {
            // Same display rule as refreshExternalHardDisks, except that an empty list falls back
            // to the cached missing-disk info instead of sending a new request.
            ArrayList<DeviceExternalHardDiskInfo> deviceExternalHardDiskInfos = appContext.devGetExternalHardDiskInfos(activity.getDeviceBean().getDeviceID(), listType, channelId);
            if (deviceExternalHardDiskInfos == null || deviceExternalHardDiskInfos.isEmpty()) {
                DeviceMissingExternalHardDiskInfo deviceMissingExternalHardDiskInfo = appContext.devGetMissingExternalHardDiskInfo(activity.getDeviceBean().getDeviceID(), listType, channelId);
                if (deviceMissingExternalHardDiskInfo != null && deviceMissingExternalHardDiskInfo.isMissingExternal()) {
                    // A missing external disk is shown as one row converted from the missing-disk
                    // info, so the card stays visible and tells the user the disk is absent.
                    externalHardDiskAdapter.setData(Collections.singletonList(DeviceExternalHardDiskInfo.parse(deviceMissingExternalHardDiskInfo)));
                    externalCardView.setVisibility(View.VISIBLE);
                } else {
                    externalCardView.setVisibility(View.GONE);
                }
            } else {
                externalCardView.setVisibility(View.VISIBLE);
                externalHardDiskAdapter.setData(DeviceExternalHardDiskInfo.filterExternalConvertInner(deviceExternalHardDiskInfos));
            }
        }
    }

    /**
     * Both requests are asynchronous; a negative return means the request was not sent and its id
     * then matches no reply, so only the error toast results.
     */
    private void requestRaidAndExternalInfo() {
        raidRequestId = appContext.devReqRAIDAllInfo(deviceBean.getDeviceID(), listType, deviceBean.getChannelID());
        if (raidRequestId < 0) {
            showToast(appContext.getErrorMessage(raidRequestId));
        }

        externalRequestId = appContext.devReqGetExternalHardDiskInfo(deviceBean.getDeviceID(), listType);
        if (externalRequestId < 0) {
            showToast(appContext.getErrorMessage(externalRequestId));
        }
    }

    class TwoLineViewHolder extends RecyclerView.ViewHolder {
        TPTwoLineWithStatusItemView statusItem;

        public TwoLineViewHolder(View itemView) {
            super(itemView);

            // Every layout inflated by both adapters is searched for this same id, so each of
            // those layouts must hold a TPTwoLineWithStatusItemView with it.
            statusItem = (TPTwoLineWithStatusItemView) itemView.findViewById(R.id.hard_disk_list_item_empty);
        }
    }

    public class HardDiskAdapter extends RecyclerView.Adapter<TwoLineViewHolder> {

        private static final int VIEW_TYPE_ITEM = 1;
        private static final int VIEW_TYPE_EMPTY = 2;

        /**
         * Set when a row is clicked, just before the detail screen opens; it is exposed through
         * getSelectedPosition.
         */
        private int selectedPosition;

        public int getSelectedPosition() {
            return selectedPosition;
        }

        public HardDiskAdapter() {
        }

        @Override
        public TwoLineViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View contactView;

            if (viewType == VIEW_TYPE_EMPTY) {
                contactView = LayoutInflater.from(activity).inflate(R.layout.listitem_device_setting_hard_disk_empty, parent, false);
            } else {
                contactView = LayoutInflater.from(activity).inflate(R.layout.listitem_device_setting_hard_disk, parent, false);
            }

            return new TwoLineViewHolder(contactView);
        }

        @Override
        public void onBindViewHolder(@NonNull TwoLineViewHolder holder, int position) {
            String contentInfo;
            // With no disks, getItemCount reports one placeholder row, so position 0 must not
            // index the list; the placeholder is left unclickable.
            if (storageInfos == null || storageInfos.isEmpty()) {
                holder.statusItem.setClickable(false);
                holder.statusItem.setEndIconVisibleForStatus(false);
                return;
            }

            int status = storageInfos.get(position).getStatus();
            int diskIndex = storageInfos.get(position).getDiskIndex();

            // Integer.MIN_VALUE marks a disk without an index, so the title falls back to the disk
            // name, for example "Hard disk 2" versus "Hard disk sda".
            if(diskIndex != Integer.MIN_VALUE) {
                holder.statusItem.setTitleText(getString(R.string.setting_hard_disk) + " " + diskIndex);
            } else {
                holder.statusItem.setTitleText(getString(R.string.setting_hard_disk) + " " + storageInfos.get(position).getDiskName());
            }

            boolean isRaid = false;
            int RAIDStatue = storageInfos.get(position).getRAIDStatue();
            int RAIDId = storageInfos.get(position).getRAIDId();
            // A disk is labelled by RAID group only in RAID mode with at least one group and a
            // RAIDId other than -1; the label is used only if a group with that id exists in
            // raidInfos.
            if (raidStatus == 1 && raidCount != 0 && RAIDId != -1) {
                contentInfo = getString(R.string.setting_raid_name);

                for (DeviceRAIDInfo infoRaid : raidInfos) {
                    if (infoRaid.getRAIDId() == RAIDId) {
                        isRaid = true;
                        contentInfo = contentInfo + infoRaid.getDisplayName();
                        break;
                    }
                }
                if (isRaid) {
                    // The disk's own RAID state refines the label: 0 or -1 drops it back to the
                    // capacity text, 1 keeps the plain group name, 2 prefixes the abnormal status,
                    // and 3 prefixes the spare-disk text.
                    switch (RAIDStatue) {
                        case 0:
                        case -1:
                            isRaid = false;
                            break;
                        case 1:
                            break;
                        case 2:
                            contentInfo = getString(R.string.setting_micro_sdcard_status_abnormal) + " " + contentInfo;
                            break;
                        case 3:
                            contentInfo = getString(R.string.setting_raid_spare_disk) + " " + contentInfo;
                        default:
                            break;
                    }
                }

                if (isRaid) {
                    holder.statusItem.setContentText(contentInfo);
                }
            }

            if (!isRaid) {
                if (storageInfos.get(position) == null) {
                    holder.statusItem.setContentText(R.string.chart_no_data);
                } else {
                    // Used space is total minus free, clamped to the range 0..total; for example,
                    // total 1000 and free 1200 gives -200, which is shown as 0.
                    long deviceUseSpace = storageInfos.get(position).getTotalSpace() - storageInfos.get(position).getFreeSpace();
                    if (deviceUseSpace > storageInfos.get(position).getTotalSpace()) {
                        deviceUseSpace = storageInfos.get(position).getTotalSpace();
                    } else if (deviceUseSpace < 0) {
                        deviceUseSpace = 0;
                    }
                    CapacityText deviceUseSpaceText = SettingStorageCardInfoFragment.formatCapacity(deviceUseSpace);

                    String usedSpace = getString(R.string.sdcard_capacity_with_unit, deviceUseSpaceText.getValue(), deviceUseSpaceText.getUnit());
                    CapacityText deviceTotalSpaceText = SettingStorageCardInfoFragment.formatCapacity(storageInfos.get(position).getTotalSpace());
                    String totalSpace = getString(R.string.sdcard_capacity_with_unit, deviceTotalSpaceText.getValue(), deviceTotalSpaceText.getUnit());

                    String loopRecordTitle = getString(R.string.setting_loop_record_main_title);
                    // With loop recording on, the used part of the text is replaced by the
                    // loop-record title, so the row reads loop title over total instead of used
                    // over total.
                    contentInfo = getString(R.string.setting_storage_total_used_format,
                        loopEnabled ? loopRecordTitle : usedSpace, totalSpace);
                    holder.statusItem.setContentText(contentInfo);
                }
            }
            // Every row except the last shows the item's action part.
            holder.statusItem.setActionShown(position != storageInfos.size() - 1);

            if (storageInfos.get(position) == null) {
                applyStatus(getString(R.string.setting_sdcard_status_unidentified), R.color.tpds_color_error, holder.statusItem);
                holder.statusItem.setClickable(true);
                Logger.log(TAG, "do not get valid SDInfos");
            }

            // Outside RAID mode, a normal disk (status 2) with zero free space is treated as full
            // (7); with loop recording on, full goes back to normal because old recordings get
            // overwritten.
            if (raidStatus == 0 && storageInfos.get(position).getFreeSpace() == 0 && status == 2) {
                status = 7;
            }
            if (loopEnabled && status == 7) {
                status = 2;
            }

            switch (status) {
                case 0:
                case 5:
                case 8:
                    applyStatus(getString(R.string.setting_hard_disk_status_none), R.color.tpds_color_error, holder.statusItem);
                    holder.statusItem.setContentText(R.string.chart_no_data);
                    break;
                case 1:
                    applyStatus(getString(R.string.setting_sdcard_status_unformatted), R.color.tpds_color_error, holder.statusItem);
                    break;
                case 2:
                case 4:
                case 10:
                    applyStatus(getString(R.string.setting_micro_sdcard_status_normal), R.color.tpds_color_text_color_secondary, holder.statusItem);
                    break;

                case 3:
                    applyStatus(getString(R.string.setting_micro_sdcard_status_not_enough), R.color.tpds_color_error, holder.statusItem);
                    break;

                case 7:
                    applyStatus(getString(R.string.setting_storage_card_status_full), R.color.tpds_color_error, holder.statusItem);
                    break;

                case 9:
                    applyStatus(getString(R.string.setting_micro_sdcard_status_data_error), R.color.tpds_color_error, holder.statusItem);
                    break;

                default:
                    applyStatus(getString(R.string.setting_sdcard_status_unidentified), R.color.tpds_color_error, holder.statusItem);
                    break;
            }
            // In RAID mode, and for the no-disk statuses 0, 5 and 8, the row is not clickable and
            // hides its end icon, so no detail screen opens.
            if (raidStatus == 1 || status == 0 || status == 5 || status == 8) {
                holder.itemView.setClickable(false);
                holder.statusItem.setEndIconVisibleForStatus(false);
            } else {
                holder.itemView.setClickable(true);
                holder.statusItem.setEndIconVisibleForStatus(true);
                holder.statusItem.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        setSelectedPosition(position);
                        Bundle bundle = new Bundle();
                        // The detail screen is given an index into the unfiltered cached list, so
                        // the selected disk is looked up again by name instead of reusing the
                        // filtered position.
                        ArrayList<DeviceStorageInfo> storageInfos = appContext.devGetStorageInfos(deviceBean.getDeviceID(), listType, channelId);

                        // Locate the selected disk by name in the freshly fetched list
                        int disk_index = 0;
                        // The loop stops one short of the end, so if no name matches, disk_index
                        // ends at the last index of the fetched list.
                        for (disk_index = 0; disk_index < storageInfos.size() - 1; disk_index++) {
                            if (storageInfos.get(disk_index).getDiskName().equals(SettingHardDiskListFragment.this.storageInfos.get(position).getDiskName())) {
                                break;
                            }
                        }
                        // The request code STORAGE_CARD_INFO_ID makes onActivityResult re-read the
                        // disk list when this screen returns result 1.
                        bundle.putInt("setting_device_setting_hard_disk_item_detail", disk_index);
                        DeviceSettingModifyActivity.launchWithBundleFromFragment(activity, activity.getModifyFragment(),
                                deviceBean.getDeviceID(), channelId, activity.getListType(), STORAGE_CARD_INFO_ID, bundle);
                    }
                });
            }
        }

        @Override
        public int getItemCount() {
            // Always returns at least 1 so the empty placeholder row is shown, also for a null
            // list.
            if (storageInfos == null || storageInfos.size() <= 0) {
                return 1;
            } else {
                return storageInfos.size();
            }

        }

        @Override
        public int getItemViewType(int position) {
            if (storageInfos == null || storageInfos.size() <= 0)
                return VIEW_TYPE_EMPTY;
            return VIEW_TYPE_ITEM;
        }

        public void setSelectedPosition(int selectedPosition) {
            this.selectedPosition = selectedPosition;
        }

        /**
         * Shared by all status branches: it sets the status text and resolves the color resource
         * id to a color through the fragment's resources.
         */
        public void applyStatus(String status, int colorId, TPTwoLineWithStatusItemView twoLineItemView) {
            twoLineItemView.setStatusText(status);
            twoLineItemView.getStatus().setTextColor(getResources().getColor(colorId));
        }
    }

    public class RAIDAdapter extends RecyclerView.Adapter<TwoLineViewHolder> {

        private static final int VIEW_TYPE_ITEM = 1;
        private static final int VIEW_TYPE_EMPTY = 2;

        @Override
        public TwoLineViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View contactView;

            if (viewType == VIEW_TYPE_EMPTY) {
                contactView = LayoutInflater.from(activity).inflate(R.layout.listitem_device_setting_raid_empty, parent, false);
            } else {
                contactView = LayoutInflater.from(activity).inflate(R.layout.listitem_device_setting_raid, parent, false);
            }

            return new TwoLineViewHolder(contactView);
        }

        @Override
        public void onBindViewHolder(@NonNull TwoLineViewHolder holder, int position) {
            // The empty state binds no data; the placeholder layout is shown as inflated.
            if (raidInfos == null || raidInfos.isEmpty())
                return;

            String RAIDStatus = raidInfos.get(position).getRAIDStatus();
            String status = raidInfos.get(position).getStatus();
            raidInfos.get(position).getRAIDName();
            int RAIDTotalSpace = raidInfos.get(position).getTotalSpace();
            int RAIDFreeSpace = raidInfos.get(position).getFreeSpace();
            raidInfos.get(position).getRAIDType();

            holder.statusItem.setTitleText(getString(R.string.setting_raid_name) + raidInfos.get(position).getDisplayName());
            // Values are printed as they come, with free space first, for example 120 free of 500
            // gives "120 GB/500 GB".
            holder.statusItem.setContentText(RAIDFreeSpace + " GB" + "/" + RAIDTotalSpace + " GB");

            // A "full" usage status overrides the RAID state, except that with loop recording on
            // it becomes "clean" (normal), because recording keeps overwriting.
            if (status.equals("full")) {
                RAIDStatus = "full";
            }

            if (loopEnabled) {
                if (status.equals("full")) {
                    RAIDStatus = "clean";
                }
            }
            // Every state string shown here gets the error color except "clean"; unknown strings
            // fall to the unidentified text.
            switch (RAIDStatus) {
                case "clean":
                    applyStatus(getString(R.string.setting_micro_sdcard_status_normal), R.color.tpds_color_text_color_secondary, View.VISIBLE,
                            holder.statusItem.getStatus());
                    break;
                case "initial":
                    applyStatus(getString(R.string.setting_raid_status_initialize), R.color.tpds_color_error, View.VISIBLE,
                            holder.statusItem.getStatus());
                    break;
                case "recover":
                    applyStatus(getString(R.string.setting_raid_status_recover), R.color.tpds_color_error, View.VISIBLE,
                            holder.statusItem.getStatus());
                    break;
                case "degraded":
                    applyStatus(getString(R.string.setting_raid_status_degraded), R.color.tpds_color_error, View.VISIBLE,
                            holder.statusItem.getStatus());
                    break;
                case "offline":
                    applyStatus(getString(R.string.setting_raid_status_expired), R.color.tpds_color_error, View.VISIBLE,
                            holder.statusItem.getStatus());
                    break;
                case "full":
                    applyStatus(getString(R.string.setting_storage_card_status_full), R.color.tpds_color_error, View.VISIBLE,
                            holder.statusItem.getStatus());
                    break;
                default:
                    applyStatus(getString(R.string.setting_sdcard_status_unidentified), R.color.tpds_color_error, View.VISIBLE,
                            holder.statusItem.getStatus());
                    break;
            }
        }

        @Override
        public int getItemCount() {
            if (raidInfos == null || raidInfos.size() <= 0) {
                return 1;
            } else {
                return raidInfos.size();
            }
        }

        @Override
        public int getItemViewType(int position) {
            if (raidInfos == null || raidInfos.size() <= 0)
                return VIEW_TYPE_EMPTY;
            return VIEW_TYPE_ITEM;
        }

        /**
         * Unlike HardDiskAdapter.applyStatus, this takes the status TextView directly and also
         * sets its visibility.
         */
        public void applyStatus(String status, int colorId, int visibility, TextView twoLineItemView) {
            twoLineItemView.setText(status);
            twoLineItemView.setTextColor(getResources().getColor(colorId));
            twoLineItemView.setVisibility(visibility);
        }
    }

    /**
     * Orders RAID groups by ascending RAIDId, for example ids 3, 1, 2 become 1, 2, 3.
     */
    private static int compareRaidById(DeviceRAIDInfo a, DeviceRAIDInfo b) {
        return a.getRAIDId() - b.getRAIDId();
    }

    /**
     * Orders disks by ascending disk index.
     */
    private static int compareDiskIndex(DeviceStorageInfo a, DeviceStorageInfo b) {
        return a.getDiskIndex() - b.getDiskIndex();
    }

    // 解析需要显示的存储盘数据
    private void filterStorageInfos() {
        // Removes entries with disk index -1 and entries with an index of 0 or more whose status
        // is 0; entries with other negative indexes are kept. For example, index 2 with status 0
        // is removed, index 2 with status 1 is kept, and index Integer.MIN_VALUE is kept.
        Iterator<DeviceStorageInfo> iterator = storageInfos.iterator();
        boolean existingDiskIndex = false;
        while (iterator.hasNext()) {
            DeviceStorageInfo deviceStorageInfo = iterator.next();
            if (deviceStorageInfo.getDiskIndex() != Integer.MIN_VALUE) {
                existingDiskIndex = true;
            }
            if (deviceStorageInfo.getDiskIndex() != -1 &&
                (deviceStorageInfo.getDiskIndex() < 0 || deviceStorageInfo.getStatus() != 0)) {
                continue;
            }

            iterator.remove();
        }

        // The list is sorted only when at least one entry had a real disk index; with only
        // name-based entries the device order is kept.
        if (storageInfos != null && !storageInfos.isEmpty() && existingDiskIndex) {
            Collections.sort(storageInfos, (deviceStorageInfoA, deviceStorageInfoB) -> compareDiskIndex(deviceStorageInfoA, deviceStorageInfoB));
        }
    }

    private void initData() {
        // activity and titleBar are assigned here, so they are set before anything in initView or
        // the adapters uses them.
        activity = (DeviceSettingModifyActivity) getActivity();
        titleBar = activity.getTitleBar();
        loadRaidInfos();

        refreshStorageInfos();

        // The click listener is a field initializer, so it is already set when the fragment
        // instance exists and this call happens.
        externalHardDiskAdapter = new ExternalHardDiskAdapter();
        externalHardDiskAdapter.setOnExternalHDClickListener(externalItemListener);
        raidAdapter = new RAIDAdapter();
        hardDiskAdapter = new HardDiskAdapter();

        // Created after the adapters because the handler's callbacks call into all three adapters.
        createEventHandler();
    }

    private void initView() {
        initLoopRecordItem();

        //Raid part
        raidRecyclerView = (RecyclerView) rootView.findViewById(R.id.raid_list_recyclerView);
        raidCardView = (TPConstraintCardView) rootView.findViewById(R.id.raid_list_cv);
        raidRecyclerView.setAdapter(raidAdapter);
        raidRecyclerView.setLayoutManager(new LinearLayoutManager(activity));
        // Uses the raidStatus cached by loadRaidInfos; handleRaidEvent later updates only the
        // recycler view's visibility.
        if (raidStatus == 1) {
            ViewUtils.setVisibilities(View.VISIBLE, raidRecyclerView, raidCardView);
        } else {
            ViewUtils.setVisibilities(View.GONE, raidRecyclerView, raidCardView);
        }

        //Storage
        hardDiskRecyclerView = (RecyclerView) rootView.findViewById(R.id.hard_disk_list_recyclerView);
        hardDiskRecyclerView.setAdapter(hardDiskAdapter);
        hardDiskRecyclerView.setLayoutManager(new LinearLayoutManager(activity));

        //External hard disk part
        externalRecyclerView = (RecyclerView) rootView.findViewById(R.id.rv_external_hard_disk);
        externalCardView = (TPConstraintCardView) rootView.findViewById(R.id.external_hard_disk_list_cv);
        externalRecyclerView.setAdapter(externalHardDiskAdapter);

        raidEmptyTips = (TextView) rootView.findViewById(R.id.raid_not_configured_tips);
        // Passing false means an empty cached list neither hides the card nor requests
        // missing-disk info; the later external-info reply calls this again with true.
        refreshExternalHardDisks(false);
        initRecordTimeItem();
    }

    private void loadRaidInfos() {
        // Count and group list are read only in RAID mode; otherwise raidCount and raidInfos keep
        // their previous values.
        raidStatus = appContext.devGetRAIDStatus(deviceBean.getDeviceID(), listType, deviceBean.getChannelID());
        if (raidStatus == 1) {
            raidCount = appContext.devGetRAIDCount(deviceBean.getDeviceID(), listType, deviceBean.getChannelID());
            raidInfos = appContext.devGetRAIDInfos(deviceBean.getDeviceID(), listType, deviceBean.getChannelID());
            if (raidInfos != null && !raidInfos.isEmpty()) {
                Collections.sort(raidInfos, (raidInfoA, raidInfoB) -> compareRaidById(raidInfoA, raidInfoB));
            }
        }
    }

    private void requestRaidAllInfo() {
        // Sent after a successful loop change; on failure the loading dialog shown by
        // toggleLoopRecord is dismissed here because no reply will come to dismiss it.
        raidAllInfoRequestId = appContext.devReqRAIDAllInfo(deviceBean.getDeviceID(), listType, deviceBean.getChannelID());
        if (raidAllInfoRequestId < 0) {
            dismissLoading();
            showToast(appContext.getErrorMessage(raidAllInfoRequestId));
        }
    }

    private void requestMissingExternalHardDisk() {
        // The reply is handled by handleMissingExternalEvent, which may show a single placeholder
        // row for the absent disk.
        missingExternalRequestId = appContext.devReqGetMissingExternalHardDiskInfo(deviceBean.getDeviceID(), listType);
        if (missingExternalRequestId < 0) {
            showToast(appContext.getErrorMessage(missingExternalRequestId));
        }
    }

    private void createEventHandler() {
        appEventHandler = new IPCAppEvent.AppEventHandler() {
            @Override
            public void onEventMainThread(IPCAppEvent.AppEvent event) {
                // A param0 of 0 means the device accepted the request; otherwise param1 carries
                // the error code passed to getErrorMessage.
                if (loopRequestId == event.id) {
                    Logger.log(TAG, event.toString());
                    if (event.param0 == 0) {
                        requestRaidAllInfo();
                    } else {
                        dismissLoading();
                        // Undoes the optimistic flip made in toggleLoopRecord so the switch
                        // matches the device again.
                        loopEnabled = !loopEnabled;
                        loopRecordItem.setActionChecked(loopEnabled);
                        showToast(appContext.getErrorMessage(event.param1));
                    }
                } else if (assistantRequestId == event.id) {
                    // Storage assistant info arrives last in the RAID chain and re-reads the disk
                    // list and loop state.
                    handleAssistantInfoEvent(event);
                } else if (externalRequestId == event.id) {
                    handleExternalInfoEvent(event);
                } else if (missingExternalRequestId == event.id) {
                    handleMissingExternalEvent(event);
                } else if (raidRequestId == event.id) {
                    handleRaidEvent(event);
                } else if (raidAllInfoRequestId == event.id) {
                    // Only this RAID reply belongs to the loop-toggle chain, so it closes the
                    // loading dialog before the shared RAID handling.
                    dismissLoading();
                    handleRaidEvent(event);
                }
            }
        };
    }

    private void handleExternalInfoEvent(IPCAppEvent event) {
        // On success the external list is re-read with requestWhenEmpty set, so an empty result
        // hides the card and asks for missing-disk info.
        if (event.param0 == 0) {
            refreshExternalHardDisks(true);
        } else {
            showToast(appContext.getErrorMessage(event.param1));
        }
    }

    /**
     * requestWhenEmpty decides whether an empty cached list hides the card and triggers a
     * missing-disk request; a non-empty list always shows the card with filtered data.
     */
    private void refreshExternalHardDisks(boolean requestWhenEmpty) {
        ArrayList<DeviceExternalHardDiskInfo> deviceExternalHardDiskInfos = appContext.devGetExternalHardDiskInfos(activity.getDeviceBean().getDeviceID(), listType, channelId);
        if (deviceExternalHardDiskInfos == null || deviceExternalHardDiskInfos.isEmpty()) {
            // With no external disks and requestWhenEmpty false, the card keeps its current
            // visibility.
            if (requestWhenEmpty) {
                externalCardView.setVisibility(View.GONE);
                requestMissingExternalHardDisk();
            }
        } else {
            externalCardView.setVisibility(View.VISIBLE);
            externalHardDiskAdapter.setData(DeviceExternalHardDiskInfo.filterExternalConvertInner(deviceExternalHardDiskInfos));
        }
    }

    private void refreshStorageInfos() {
        storageInfos = appContext.devGetStorageInfos(activity.getDeviceBean().getDeviceID(), listType, channelId);
        if (storageInfos != null && !storageInfos.isEmpty()) {
            // Loop state is taken from the first disk entry, before filtering can remove it.
            loopEnabled = storageInfos.get(0).isLoop();
            filterStorageInfos();
        }
    }

    private void handleAssistantInfoEvent(IPCAppEvent event) {
        // Re-reads disks and loop state and pushes loopEnabled to the disk list, the external list
        // and the switch so all three agree.
        if (event.param0 == 0) {
            refreshStorageInfos();
            hardDiskAdapter.notifyDataSetChanged();
            externalHardDiskAdapter.setLoop(loopEnabled);
            loopRecordItem.setActionChecked(loopEnabled);
        } else {
            showToast(appContext.getErrorMessage(event.param1));
        }
    }

    private void handleMissingExternalEvent(IPCAppEvent event) {
        if (event.param0 == 0) {
            DeviceMissingExternalHardDiskInfo deviceMissingExternalHardDiskInfo = appContext.devGetMissingExternalHardDiskInfo(activity.getDeviceBean().getDeviceID(), listType, channelId);
            // Without a missing disk, nothing changes, so the card stays hidden from
            // refreshExternalHardDisks.
            if (deviceMissingExternalHardDiskInfo != null && deviceMissingExternalHardDiskInfo.isMissingExternal()) {
                externalHardDiskAdapter.setData(Collections.singletonList(DeviceExternalHardDiskInfo.parse(deviceMissingExternalHardDiskInfo)));
                externalCardView.setVisibility(View.VISIBLE);
            }
        } else {
            showToast(appContext.getErrorMessage(event.param1));
        }
    }

    private void handleRaidEvent(IPCAppEvent event) {
        if (event.param0 == 0) {
            // RAID mode is re-read first because the binding of both the RAID list and the disk
            // list depends on it.
            raidStatus = appContext.devGetRAIDStatus(deviceBean.getDeviceID(), listType, deviceBean.getChannelID());
            if (raidStatus == 1) {
                raidRecyclerView.setVisibility(View.VISIBLE);
                raidCount = appContext.devGetRAIDCount(deviceBean.getDeviceID(), listType, deviceBean.getChannelID());
                raidInfos = appContext.devGetRAIDInfos(deviceBean.getDeviceID(), listType, deviceBean.getChannelID());
                // An empty group list in RAID mode shows the not-configured tip instead of relying
                // on the adapter's placeholder alone.
                if (raidInfos == null || raidInfos.isEmpty()) {
                    raidEmptyTips.setVisibility(View.VISIBLE);
                } else {
                    raidEmptyTips.setVisibility(View.GONE);
                }
                raidAdapter.notifyDataSetChanged();
                // Disk rows show RAID labels from raidInfos, so the disk list is refreshed after
                // the RAID data changes.
                refreshStorageInfos();
                hardDiskAdapter.notifyDataSetChanged();
                externalHardDiskAdapter.setLoop(loopEnabled);
                loopRecordItem.setActionChecked(loopEnabled);
            } else if (raidStatus == 0) {
                raidRecyclerView.setVisibility(View.GONE);
            }
            // Runs after every successful RAID reply, whatever the mode, continuing the chain to
            // the assistant-info request.
            requestStorageAssistantInfo();
        } else {
            showToast(appContext.getErrorMessage(event.param1));
        }
    }

    private void initRecordTimeItem() {
        recordTimeItem = rootView.findViewById(R.id.storage_record_time_item);
        // Starts with the loop state read in initData.
        recordTimeItem.setActionChecked(loopEnabled);
        recordTimeItem.setOnClickListener(this::onRecordTimeClick);
    }

    private void initLoopRecordItem() {
        loopRecordItem = rootView.findViewById(R.id.setting_hd_loop_record_item);
        loopRecordItem.setActionChecked(loopEnabled);
        loopRecordItem.getSingleLineItemView().setActionCheckedChangeListener(new OnActionCheckedChangeListener() {
            @Override
            public void onActionCheckedChanged(@NonNull CompoundButton buttonView, boolean isChecked, boolean isClickAction) {
                // Only changes flagged as click actions send a request, so the setActionChecked
                // calls made elsewhere in this class do not re-toggle the loop state.
                if (isClickAction) {
                    toggleLoopRecord();
                }
            }
        });
    }

    private void toggleLoopRecord() {
        // Asks for the opposite of the current state; the request id is stored so the event
        // handler can match the reply.
        loopRequestId = appContext.devReqSetStorageLoopStatus(deviceBean.getDeviceID(), !loopEnabled, listType);
        // Only a positive id counts as sent here; the switch then flips before the reply and the
        // loading dialog stays until the RAID-info step or an error closes it.
        if (loopRequestId > 0) {
            showLoading("");
            loopEnabled = !loopEnabled;
            loopRecordItem.setActionChecked(loopEnabled);
        } else {
            showToast(appContext.getErrorMessage(loopRequestId));
        }
    }

    private void onRecordTimeClick(View view) {
        openStorageDetail();
    }

    private void openStorageDetail() {
        // Opens the record-time screen with this fragment as the launching fragment and no extra
        // bundle.
        DeviceSettingModifyActivity.launchWithBundleFromFragment(getActivity(), this,
            deviceBean.getDeviceID(), channelId, listType, RECORD_TIME, null);
    }

    private void requestStorageAssistantInfo() {
        // A negative id means no reply will arrive, so the loading dialog is closed here instead
        // of by the handler.
        assistantRequestId = appContext.devReqLoadStorageAssistantInfo(deviceBean.getDeviceID(), listType, deviceBean.getChannelID());
        if (assistantRequestId < 0) {
            dismissLoading();
            showToast(appContext.getErrorMessage(assistantRequestId));
        }
    }

    /**
     * Opens the external-disk detail screen with request code EXTERNAL_HARD_DISK, which
     * onActivityResult uses to re-read the external list.
     */
    private ExternalHardDiskAdapter.OnExternalHDClickListener externalItemListener = new ExternalHardDiskAdapter.OnExternalHDClickListener() {
        @Override
        public void onHardDiskClick(@NonNull DeviceExternalHardDiskInfo info) {
            // The current loop state is copied into the disk info before it is serialized, so the
            // detail screen sees the same loop mode as this list.
            info.setLoop(loopEnabled);
            Bundle bundle = new Bundle();
            bundle.putSerializable("setting_device_setting_external_hard_disk_item_detail", info);
            DeviceSettingModifyActivity.launchWithBundleFromFragment(activity, activity.getModifyFragment(),
                deviceBean.getDeviceID(), channelId, activity.getListType(), EXTERNAL_HARD_DISK, bundle);
        }
    };
}
