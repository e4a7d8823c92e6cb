/*
 * Shows the capacity and health of one device storage (a microSD card, or one hard disk picked by
 * an index from the arguments) and lets the user format it or switch loop recording. onCreateView
 * runs initData to cache the activity, device bean and storage info, then initView to bind widgets
 * and render through refreshStorageStatus, and only then registers the event handler, which
 * onDestroyView unregisters. Each request for storage info, loop status or formatting stores its
 * returned id, and onAppEvent routes replies by matching event ids against those fields.
 * refreshStorageStatus and handleAbnormalStorage share state through statusTv: the second reads
 * the text the first wrote.
 */
package com.jaltatia.ipc.ui.deviceSetting.harddisk;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatSeekBar;

import com.jaltatia.datepickerlibrary.date.DateFormatUtils;
import com.jaltatia.design.extentions.OnActionCheckedChangeListener;
import com.jaltatia.foundation.Logger;
import com.jaltatia.ipc.app.IPCApplication;
import com.jaltatia.ipc.bean.DeviceStorageInfo;
import com.jaltatia.ipc.bean.IPCAppEvent;
import com.jaltatia.ipc.common.FormatSDCardProgressDialog;
import com.jaltatia.ipc.common.UniversalDialog;
import com.jaltatia.ipc.feature.devicesetting.base.TPSingleLineDescriptionView;
import com.jaltatia.ipc.foundation.ViewUtils;
import com.jaltatia.ipc.ui.about.AboutWebActivity;
import com.jaltatia.ipc.ui.deviceSetting.base.BaseModifyDeviceSettingInfoFragment;
import com.jaltatia.ipc.ui.deviceSetting.base.DeviceSettingModifyActivity;
import com.jaltatia.vigi.R;

import java.util.ArrayList;


public class SettingStorageCardInfoFragment extends BaseModifyDeviceSettingInfoFragment implements View.OnClickListener {

    /**
     * Subtracted before "%.1f" formatting so the shown figure drops rather than rounds up its
     * second decimal, e.g. 4.768 MB becomes 4.718 and prints as 4.7 instead of 4.8.
     */
    private final static double ROUNDING_OFFSET = 0.05;
    private final static String DECIMAL_FORMAT = "%.1f";

    private ImageView storageTypeIv;
    private Button initiateBtn; // 没有存储设备时隐藏
    private TextView statusTv; // 会显示对应的sd卡，硬盘的状态；也可显示详细信息的文字
    private TextView moreInfoTv; // 在硬盘异常时显示，提供内嵌网页处理方式
    private TextView usedSizeTv, usedUnitTv;
    private TextView totalSizeTv, totalUnitTv;
    private TextView usedLoopRecordingTv; // 循环录像，使用量显示
    private TextView noDataTv; // 当查询不到容量时显示
    private TPSingleLineDescriptionView loopRecordLine;
    // used - seek bar - total
    private AppCompatSeekBar seekBar;
    private TextView usedProgressTv, totalProgressTv;
    private FormatSDCardProgressDialog formatDialog;

    /**
     * Snapshot read from the app context's cache by loadStorageInfo; null when that list is null
     * or empty, so most readers guard against null.
     */
    private DeviceStorageInfo storageInfo;

    private boolean loopRecording; // 是否循环录像
    private int storageIndex; // 硬盘时从arguments获取，根据这个index从appContext的整个列表中取出相对应index的那个存储设备的storage info；SD卡为0

    private IPCAppEvent.AppEventHandler appEventHandler;

    /**
     * Each id field holds the result of the latest request of its kind; a negative value is an
     * error code passed to getErrorMessage.
     */
    private int storageInfoRequestId;
    private int loopStatusRequestId;
    private int formatRequestId;

    /**
     * Reset to false by startFormat and set by the first result, so only one outcome is shown per
     * format run.
     */
    private boolean formatHandled;

    private float usedPercent; // for identifying if the progress need to change color

    /**
     * formatHandled防止重复调用
     */
    private void showFormatResult(boolean successful) {
        // A failure can arrive both as a 163 event and as a negative param0, and the guard keeps
        // the second one from dismissing or reporting again.
        if (formatHandled) {
            return;
        }
        formatHandled = true;
        if (successful) {
            formatDialog.setTitleAndProgress(getString(R.string.sdcard_dialog_formatting), "100%", 100);
            // The dialog stays at 100% for one second, posted on the button's handler, before it
            // is dismissed, the activity finishes with a result and the success message appears.
            initiateBtn.postDelayed(new Runnable() {
                @Override
                public void run() {
                    formatDialog.dismissAllowingStateLoss();
                    activity.finishWithResult();
                    activity.showDialogWithMessage(getString(R.string.sdcard_dialog_format_successfully), R.string.common_ok);
                }
            }, 1000);
        } else {
            // The failure message names the storage kind through isHardDiskMode.
            formatDialog.dismiss();
            String hardDiskOrSDCard = getString(isHardDiskMode() ? R.string.setting_hard_disk : R.string.setting_micro_sdcard);
            activity.showDialogWithMessage(getString(R.string.sdcard_dialog_format_Failed, hardDiskOrSDCard), R.string.common_ok);
        }
        // Runs on both outcomes; the reply arrives as an event matching storageInfoRequestId,
        // which leads to reloadStorageInfo.
        requestStorageInfo();
    }

    /**
     * Asks for the opposite of the current state. When the request is accepted (id above 0) the
     * flag and switch flip at once, and onAppEvent flips them back if the device later reports
     * failure; otherwise the switch the user already moved is reset to the unchanged flag.
     */
    private void toggleLoopRecording() {
        loopStatusRequestId = appContext.devReqSetStorageLoopStatus(deviceBean.getDeviceID(), !loopRecording, listType);
        if (loopStatusRequestId > 0) {
            loopRecording = !loopRecording;
            loopRecordLine.setActionChecked(loopRecording);
        } else {
            loopRecordLine.setActionChecked(loopRecording);
            showToast(appContext.getErrorMessage(loopStatusRequestId));
        }
    }

    private void requestStorageInfo() {
        // Device type 0 selects the SD card query; any other type asks for hard disk info.
        storageInfoRequestId = deviceBean.getType() == 0 ? appContext.devReqGetSDInfos(deviceBean.getDeviceID(), listType)
                : appContext.devReqGetHardDiskInfo(deviceBean.getDeviceID(), listType);
        if (storageInfoRequestId < 0) {
            showToast(appContext.getErrorMessage(storageInfoRequestId));
        }
    }

    /**
     * Re-reads the cache, then sets the status text, capacity figures, bar, format button and loop
     * line from it; it runs at first render, after a storage reply and after a loop change is
     * confirmed.
     */
    private void refreshStorageStatus() {
        loadStorageInfo();
        // With no storage info the status falls to 6, which goes to the default "unidentified"
        // branch. The checks that follow only read storageInfo when it is loaded.
        int status = storageInfo == null ? 6 : storageInfo.getStatus();
        if (storageInfo != null && storageInfo.isSupportHardDiskManager()) {
            loopRecording = storageInfo.isLoop();
        }
        // Both figures start as formatCapacity(0), the placeholder text with a GB unit, and are
        // only replaced when storage info exists.
        long usedSpace = 0;
        CapacityText used = formatCapacity(usedSpace);
        CapacityText total = formatCapacity(usedSpace);
        if (storageInfo != null) {
            // Used space is clamped into 0..total; e.g. total 100 and free 120 gives -20, which
            // becomes 0.
            usedSpace = storageInfo.getTotalSpace() - storageInfo.getFreeSpace();
            if (usedSpace > storageInfo.getTotalSpace()) {
                usedSpace = storageInfo.getTotalSpace();
            } else if (usedSpace < 0) {
                usedSpace = 0;
            }
            used = formatCapacity(usedSpace);
            total = formatCapacity(storageInfo.getTotalSpace());
        }
        // Each status chooses the message, whether capacity figures are passed (null hides them)
        // and whether the error colour is used.
        switch (status) {
            case 0:
            case 5:
            case 8:
                String noCardOrDiskStatus = isHardDiskMode() ? getString(R.string.setting_hard_disk_status_none)
                        : getString(R.string.setting_sdcard_status_not_inserted);
                showStorageStatus(noCardOrDiskStatus, null, null, true);
                break;
            case 1:
                showStorageStatus(getString(R.string.setting_sdcard_status_unformatted), null, null, false);
                break;
            case 2:
            case 4:
            case 10:
                showStorageStatus(getString(R.string.setting_micro_sdcard_status_normal), used, total, false);
                break;
            case 3:
                showStorageStatus(getString(R.string.setting_micro_sdcard_status_not_enough), used, total, true);
                break;
            case 7:
                showStorageStatus(getString(R.string.setting_storage_card_status_full), used, total, true);
                break;
            case 9:
                showStorageStatus(getString(R.string.setting_micro_sdcard_status_data_error), null, null, true);
                break;
            default:
                showStorageStatus(getString(R.string.setting_sdcard_status_unidentified), null, null, true);
                break;

        }
        // 检测结果为3时显示异常
        if (storageInfo != null && storageInfo.getDetectStatus() == 3) {
            // Runs after the switch so a detect status of 3 replaces whatever message the switch
            // chose.
            showStorageStatus(getString(R.string.setting_sdcard_status_abnormal), null, null, true);
        }
        // The format button is hidden for the same statuses 0, 5 and 8 that show the no-card or
        // no-disk message.
        boolean unAvailable = status == 0 ||
                status == 5
                || status == 8;
        initiateBtn.setVisibility(unAvailable ? View.GONE : View.VISIBLE);
        // For hard disks handleAbnormalStorage is skipped by short-circuit; for SD cards a true
        // result sends control to the else branch, which empties the bar and hides the loop line.
        // It reads statusTv, so it must follow the switch above.
        if (storageInfo != null && (isHardDiskMode() || !handleAbnormalStorage(storageInfo))) {
            // The loop line is only managed here for SD cards whose storage reports
            // hard-disk-manager support; its visibility then follows the status.
            if (storageInfo.isSupportHardDiskManager() && !isHardDiskMode()) {
                loopRecording = storageInfo.isLoop();
                loopRecordLine.setActionChecked(loopRecording);

                updateLoopRecordView(status);
            } else {
                // The almost-full hint is only shown for hard disks that are not loop recording.
                if (isHardDiskMode() && !storageInfo.isLoop() && storageInfo.isAlmostFull()) {
                    showToast(getString(R.string.setting_hard_disk_almost_full_hint));
                }
            }
            if (storageInfo.isSupportHardDiskManager() && (status == 2
                    || status == 10 || status == 4 || status == 3
                    || status == 7)) {
                // With loop recording off and no free space, the text becomes "full" in the error
                // colour even if the status was normal.
                if (!storageInfo.isLoop() && storageInfo.getFreeSpace() == 0) {
                    statusTv.setText(getString(R.string.setting_storage_card_status_full));
                    statusTv.setTextColor(getResources().getColor(R.color.tpds_color_error));
                }
            }
        } else {
            seekBar.setProgress(0);
            seekBar.setProgressDrawable(getContext().getDrawable(R.drawable.hard_drive_seek_bar_progress_status_no_hard_drive));
            ViewUtils.setVisibilities(View.GONE, loopRecordLine);
        }
    }

    /**
     * isExpired only picks the error colour; null used or total switches to the no-data layout.
     */
    private void showStorageStatus(String statusMsg, CapacityText used, CapacityText total, boolean isExpired) {
        statusTv.setText(statusMsg);
        statusTv.setTextColor(getResources().getColor(isExpired ? R.color.tpds_color_error : R.color.tpds_color_text_color_primary));


        if (used == null || total == null) { // 表示当不能正常读取时使用量为-- , 总量为--
            noDataTv.setVisibility(View.VISIBLE);
            ViewUtils.setVisibilities(View.GONE, usedSizeTv, usedUnitTv, usedLoopRecordingTv, totalSizeTv, totalUnitTv, usedProgressTv, totalProgressTv);
            seekBar.setProgress(0);
            seekBar.setProgressDrawable(getContext().getDrawable(R.drawable.hard_drive_seek_bar_progress_status_no_hard_drive));
        } else {
            usedSizeTv.setText(used.getValue());
            usedUnitTv.setText(used.getUnit());
            ViewUtils.setVisibilities(View.VISIBLE, usedSizeTv, usedUnitTv);
            ViewUtils.setVisibilities(View.GONE, usedLoopRecordingTv, noDataTv);
            totalSizeTv.setText(total.getValue());
            totalUnitTv.setText(total.getUnit());
            ViewUtils.setVisibilities(View.VISIBLE, totalSizeTv, totalUnitTv);
            // seek bar
            usedPercent = (100 - (float) storageInfo.getFreeSpace() / (float)storageInfo.getTotalSpace() * 100);
            seekBar.setProgress((int) usedPercent);
            // Thresholds: below 80 and below 90 each get their own drawable; 90 and above gets the
            // full drawable.
            if (usedPercent < 80) {
                seekBar.setProgressDrawable(getContext().getDrawable(R.drawable.hard_drive_seek_bar_progress_good_less_80));
            } else if (usedPercent < 90) {
                seekBar.setProgressDrawable(getContext().getDrawable(R.drawable.hard_drive_seek_bar_progress_good_less_90));
            } else {
                seekBar.setProgressDrawable(getContext().getDrawable(R.drawable.hard_drive_seek_bar_progress_full));
            }
            ViewUtils.setVisibilities(View.VISIBLE, usedProgressTv, totalProgressTv);

            // Loop recording overrides the computed bar: it is filled and the used figures give
            // way to the loop recording text.
            if (loopRecording) {
                seekBar.setProgress(100);
                usedLoopRecordingTv.setVisibility(View.VISIBLE);
                ViewUtils.setVisibilities(View.GONE, usedSizeTv, usedUnitTv);
                seekBar.setProgressDrawable(getContext().getDrawable(R.drawable.hard_drive_seek_bar_progress_loop_recording));
            }
        }
    }

    /**
     * 处理硬盘异常的状态
     *
     * @return true 表示不可用
     */
    private boolean handleAbnormalStorage(DeviceStorageInfo storageInfo) {
        // The more-info link is shown only for detect status 3.
        if (storageInfo.getDetectStatus() == 3) {
            moreInfoTv.setVisibility(View.VISIBLE);
        } else {
            moreInfoTv.setVisibility(View.GONE);
        }

        // 不能正常读取时只有两种可能的位置
        if (storageInfo.isStorageInvalid() || storageInfo.getStatus() == 1) {
            // For invalid or unformatted storage the result depends only on whether
            // refreshStorageStatus already wrote the unidentified or abnormal message.
            return TextUtils.equals(statusTv.getText(), getString(R.string.setting_sdcard_status_unidentified)) ||
                    TextUtils.equals(statusTv.getText(), getString(R.string.setting_sdcard_status_abnormal)) ;
        }
        // Write-protected or read-only storage is always unusable; the text becomes unidentified
        // unless detect status 3 already set the abnormal message.
        if (storageInfo.isWriteProtect() || storageInfo.isReadOnly()) {
            if (storageInfo.getDetectStatus() != 3) {
                statusTv.setText(getString(R.string.setting_sdcard_status_unidentified));
            }
            return true;
        }
        switch (storageInfo.getDetectStatus()) {
            case 3:
                moreInfoTv.setVisibility(View.VISIBLE); //其余异常情况显示没有get more info选项
                return true;
            case 2:
            case 4:
            case 7:
            case 8:
                // Detect statuses 2, 4, 7 and 8 force the unidentified message and mark the
                // storage unusable.
                statusTv.setText(getString(R.string.setting_sdcard_status_unidentified));
                return true;
            default:
                // Otherwise the storage counts as unusable only if the status switch already fell
                // to its unidentified default.
                return TextUtils.equals(statusTv.getText(), getString(R.string.setting_sdcard_status_unidentified));
        }
    }

    private boolean isHardDiskMode() {
        // Both type 1 and sub-type 1 are required; requestStorageInfo instead checks only whether
        // the type is 0.
        return deviceBean.getType() == 1 && deviceBean.getSubType() == 1;
    }

    private void updateLoopRecordView(int status) {
        // Status 4 shows normal capacity but is not among the statuses that show the loop line.
        if (status == 2 || status == 10
                || status == 3 || status == 7) {
            ViewUtils.setVisibilities(View.VISIBLE, loopRecordLine);
        } else {
            ViewUtils.setVisibilities(View.GONE, loopRecordLine);
        }
    }

    private void showFormatConfirm() {
        // Both messages are built and one is chosen; only the positive button starts formatting.
        String sdcard = getString(R.string.setting_sdcard_dialog_format, getString(R.string.setting_micro_sdcard));
        String harddisk = getString(R.string.setting_sdcard_dialog_format, getString(R.string.setting_hard_disk));
        UniversalDialog.newBuilder()
                .setMessage(isHardDiskMode() ? harddisk : sdcard)
                .setNegativeText(getString(R.string.common_cancel))
                .setNegativeColor(0xFF4ACBD6)
                .setPositiveText(getString(R.string.common_format))
                .setPositiveColor(0xFFFF5447)
                .setPositiveListener(new UniversalDialog.PositiveClickListener() {
                    @Override
                    public void onClick(UniversalDialog dialog) {
                        startFormat();
                    }
                })
                .build().show(requireFragmentManager(), className);
    }

    private void reloadStorageInfo() {
        // The device bean is refreshed first because loadStorageInfo and isHardDiskMode read it.
        deviceBean = activity.refreshDeviceBean();
        refreshStorageStatus();
    }

    /**
     * Must run before initView: isHardDiskMode, loadStorageInfo and the title all need the device
     * bean and list type cached here.
     */
    private void initData() {
        activity = (DeviceSettingModifyActivity) getActivity();
        titleBar = activity.getTitleBar();
        deviceBean = activity.getDeviceBean();
        listType = activity.getListType();
        // For hard disks the index comes from the arguments, defaulting to 0 when the key is
        // absent.
        storageIndex = isHardDiskMode() ? getArguments().getInt("setting_device_setting_hard_disk_item_detail", 0) : 0; // 0 for default
        loadStorageInfo();

        // Forwards main-thread events to onAppEvent; onCreateView registers it after the first
        // render.
        appEventHandler = new IPCAppEvent.AppEventHandler() {
            @Override
            public void onEventMainThread(IPCAppEvent.AppEvent event) {
                onAppEvent(event);
            }
        };
    }

    private void initView(View root) {
        storageTypeIv = root.findViewById(R.id.storage_card_type_iv);
        storageTypeIv.setImageResource(isHardDiskMode() ? R.drawable.storage_hard_drive : R.drawable.storage_sd_card);
        initiateBtn = root.findViewById(R.id.initiate_btn);
        initiateBtn.setOnClickListener(this);
        statusTv = root.findViewById(R.id.sdcard_status_on_show_tv);
        moreInfoTv = root.findViewById(R.id.sdcard_get_more_infomation_tv);
        moreInfoTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AboutWebActivity.start(getActivity(), getString(R.string.sdcard_dialog_abnormal_more_information),
                        "https://www.vendor.example/en/support/faq/2592/");
            }
        });

        usedSizeTv = root.findViewById(R.id.used_size_tv);
        usedUnitTv = root.findViewById(R.id.used_unit_tv);
        totalSizeTv = root.findViewById(R.id.total_size_tv);
        totalUnitTv = root.findViewById(R.id.total_unit_tv);
        usedLoopRecordingTv = root.findViewById(R.id.used_loop_recording_tv);
        noDataTv = root.findViewById(R.id.no_data_tv);
        loopRecordLine = root.findViewById(R.id.sdcard_loop_record_line1);
        // Only user taps send a request, so the setActionChecked calls made elsewhere do not
        // trigger toggleLoopRecording again.
        loopRecordLine.getSingleLineItemView().setActionCheckedChangeListener(new OnActionCheckedChangeListener() {
            @Override
            public void onActionCheckedChanged(@NonNull CompoundButton buttonView, boolean isChecked, boolean isFromUser) {
                if (isFromUser) {
                    toggleLoopRecording();
                }
            }
        });
        // Initial visibility only; refreshStorageStatus may change it right after.
        if (storageInfo == null || !storageInfo.isSupportHardDiskManager() || isHardDiskMode()) {
            loopRecordLine.setVisibility(View.GONE);
        } else {
            loopRecordLine.setVisibility(View.VISIBLE);
        }

        seekBar = root.findViewById(R.id.seek_bar);
        usedProgressTv = root.findViewById(R.id.used_progress_tv);
        totalProgressTv = root.findViewById(R.id.total_progress_tv);
        // With a maximum of 99, a progress of 100 from loop recording or a full disk still fills
        // the bar.
        seekBar.setMax(99);
        // Consuming every touch makes the seek bar display-only.
        seekBar.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
        refreshStorageStatus();
    }

    private void loadStorageInfo() {
        // Both branches read the same cached list: hard disks take the entry at storageIndex and
        // SD cards the first one. No request is sent here.
        if (isHardDiskMode()) {
            ArrayList<DeviceStorageInfo> harddiskList = appContext.devGetStorageInfos(deviceBean.getDeviceID(), listType, channelId);
            storageInfo = (harddiskList == null || harddiskList.isEmpty()) ? null : harddiskList.get(storageIndex);
        } else {
            if (!isHardDiskMode()) { // 是SD卡的情况
                ArrayList<DeviceStorageInfo> sdInfoList = appContext.devGetStorageInfos(deviceBean.getDeviceID(), listType, channelId);
                storageInfo = (sdInfoList == null || sdInfoList.isEmpty()) ? null : sdInfoList.get(0);
            }
        }
    }

    private String getStorageTypeName() {
        return getString(isHardDiskMode() ? R.string.setting_hard_disk : R.string.setting_micro_sdcard);
    }

    /**
     * 按1024进位格式化容量，返回数值和单位文本
     */
    public static CapacityText formatCapacity(long length) {
        // Zero or negative lengths give the placeholder text with a GB unit.
        if (length <= 0) {
            return new CapacityText(
                    IPCApplication.instance.getString(R.string.sdcard_abnormal_capacity_without_unit),
                    IPCApplication.instance.getString(R.string.lte_usage_unit_GB));
        }

        // flag counts divisions by 1024 to pick the unit, e.g. 5,000,000 bytes divides twice to
        // about 4.77, so flag is 2 and the MB branch prints 4.7.
        float size = (float) length;
        int flag = 0;
        while (size >= 1024) {
            flag++;
            size /= 1024;
        }
        switch (flag) {
            case 3:
                return new CapacityText(
                        DateFormatUtils.format(DECIMAL_FORMAT, (float) length / (1024 * 1024 * 1024) - ROUNDING_OFFSET),
                        IPCApplication.instance.getString(R.string.lte_usage_unit_GB));
            case 2:
                return new CapacityText(
                        DateFormatUtils.format(DECIMAL_FORMAT, (float) length / (1024 * 1024) - ROUNDING_OFFSET),
                        IPCApplication.instance.getString(R.string.lte_usage_unit_MB));
            case 1:
                return new CapacityText(
                        DateFormatUtils.format(DECIMAL_FORMAT, (float) length / (1024) - ROUNDING_OFFSET),
                        IPCApplication.instance.getString(R.string.lte_usage_unit_KB));
            // Lengths under 1024 are printed as bytes without the rounding offset.
            case 0:
                return new CapacityText(
                        DateFormatUtils.format(DECIMAL_FORMAT, (float) length),
                        IPCApplication.instance.getString(R.string.lte_usage_unit_B));
            // Four or more divisions still print in GB, so 2 TiB shows as about 2048 GB.
            default:
                return new CapacityText(
                        DateFormatUtils.format(DECIMAL_FORMAT, (float) length / (1024 * 1024 * 1024) - ROUNDING_OFFSET),
                        IPCApplication.instance.getString(R.string.lte_usage_unit_GB));
        }
    }

    private void onAppEvent(IPCAppEvent.AppEvent event) {
        // Format events come first. Progress uses param1 as the percent, and any negative param0
        // is also treated as failure.
        if (formatRequestId == event.id) {
            dismissLoading();
            Logger.log(className, event.toString());
            if (event.param0 == 162) { // 格式化完成
                showFormatResult(true);
                activity.setResult(1);
            } else if (event.param0 == 161) { // 格式化进度
                formatDialog.setTitleAndProgress(getString(R.string.sdcard_dialog_formatting), event.param1 + "%", event.param1);
            } else if (event.param0 == 163) { // 格式化失败
                showFormatResult(false);
            } else if (0 > event.param0) {
                showFormatResult(false);
            }

        } else if (storageInfoRequestId == event.id) {
            // A param0 of 0 means success and reloads from the refreshed cache; on failure the
            // error code is read from param1.
            if (event.param0 == 0) {
                reloadStorageInfo();
            } else {
                showToast(appContext.getErrorMessage(event.param1));
            }
        } else if (loopStatusRequestId == event.id) {
            if (event.param0 == 0) {
                refreshStorageStatus();
            } else {
                // Undoes the flip made in toggleLoopRecording so the switch matches the device
                // again.
                loopRecording = !loopRecording;
                loopRecordLine.setActionChecked(loopRecording);
                showToast(appContext.getErrorMessage(event.param1));
            }
        }
    }

    private void startFormat() {
        // Nothing happens without loaded storage info, because the disk name identifies what to
        // format; the same request is sent for SD cards and hard disks.
        if (storageInfo == null) {
            return;
        }
        formatRequestId = appContext.devReqFormatSD(deviceBean.getDeviceID(), storageInfo.getDiskName(), listType);
        if (formatRequestId < 0) {
            showToast(appContext.getErrorMessage(formatRequestId));
        } else {
            // The progress dialog exists only once the request is accepted, and formatHandled is
            // cleared so this run's first result is shown.
            formatDialog = FormatSDCardProgressDialog.newInstance();
            formatDialog.show(requireFragmentManager(), className);
            formatHandled = false;
        }
    }

    @Override
    protected void onViewInit() {
        // The hard disk title appends the disk index when it is 0 or more, else the disk name,
        // else an empty string; SD cards get the plain name.
        int diskIndex = storageInfo == null ? -1 : storageInfo.getDiskIndex();
        String index = diskIndex >= 0 ? String.valueOf(diskIndex) : storageInfo == null ? "" : storageInfo.getDiskName();
        String typeName = !isHardDiskMode() ? getString(R.string.setting_micro_sdcard) : getString(R.string.setting_hard_disk) + " " + index;
        setupToolbar(typeName);
        titleBar.setLeftImage(R.drawable.titlebar_back_light, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The back button always returns result 1 with an empty intent before finishing.
                activity.setResult(1, new Intent());
                activity.finish();
            }
        });
    }


    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Only the format button is routed through this listener; showFormatConfirm asks before
        // formatting.
        if (id == R.id.initiate_btn) {
            showFormatConfirm();
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup group, Bundle savedInstanceState) {

        View root = inflater.inflate(R.layout.fragment_device_setting_sdcard, group, false);

        // initData must precede initView, and registration follows so the first render comes from
        // cached data.
        initData();
        initView(root);
        appContext.registerEventListener(appEventHandler);
        return root;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Mirrors the registration in onCreateView so no events reach a destroyed view.
        appContext.unregisterEventListener(appEventHandler);
    }
}
