/*
 * The disk comes from the fragment arguments on the first loadData and is kept in info, so later
 * loads reuse it or take the device's fresh copy. Rows are name, status, usage and format, and the
 * last two appear only when the disk is present. That is why a tap acts only on row 3 of a present
 * disk. Formatting asks for confirmation, sends the request and follows its progress through app
 * events, which are handled while the view exists and matched by formatRequestId.
 */
package com.jaltatia.ipc.ui.deviceSetting.harddisk

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.jaltatia.ipc.bean.DeviceExternalHardDiskInfo
import com.jaltatia.ipc.bean.IPCAppEvent
import com.jaltatia.ipc.common.FormatSDCardProgressDialog
import com.jaltatia.ipc.common.UniversalDialog
import com.jaltatia.ipc.ui.deviceSetting.base.BaseDeviceSettingListFragment
import com.jaltatia.vigi.R

/**
 * One external hard disk of a recorder, passed by the hard disk list: its name, its state and its
 * used and total space, and a row that formats it (with the progress dialog the SD card page
 * uses). A format that ends sets result 1, so the list reloads its disks when the user goes back.
 */
class SettingExternalHardDiskFragment : BaseDeviceSettingListFragment() {

    /**
     * Null until loadData finds the argument. reloadDisk replaces it after a format.
     */
    private var info: DeviceExternalHardDiskInfo? = null
    private var formatRequestId = 0
    private var formatDialog: FormatSDCardProgressDialog? = null
    private val appEventHandler = IPCAppEvent.AppEventHandler { onAppEvent(it) }

    override fun getTitle(): String = getString(R.string.ui1_setting_external_hard_disk)

    override fun loadData() {
        // When neither info nor the argument holds a disk, the method returns before clearing, so
        // the rows stay as they were.
        val disk = info ?: (arguments?.getSerializable(EXTRA_DISK) as? DeviceExternalHardDiskInfo) ?: return
        info = disk
        dataList.clear()
        // A name reported by the device is put into the name text. Otherwise the disk's own name
        // resource is shown.
        dataList.add(disk.diskName?.let { getString(R.string.settings2_disk_name, it) } ?: getString(disk.diskNameResId))
        dataList.add(getString(R.string.settings2_disk_status, getString(statusText(disk))))
        if (!disk.isMissingExternal) {
            // Example: total 500 and free 120.5 give "379.5 GB". String.format uses the default
            // locale, so the decimal mark may be a comma.
            val used = String.format("%.1f GB", disk.totalSpace - disk.freeSpace)
            val total = String.format("%.1f GB", disk.totalSpace)
            dataList.add(getString(R.string.setting_storage_total_used_format, used, total))
            dataList.add(getString(R.string.common_format))
        }
    }

    /** The state's words, as the hard disk list shows them (a normal disk with no free space is full). */
    private fun statusText(disk: DeviceExternalHardDiskInfo): Int = when (if (disk.freeSpace == 0f && disk.ud4recStatus == 2) 7 else disk.ud4recStatus) {
        0, 5, 8 -> R.string.setting_hard_disk_status_none
        1 -> R.string.setting_sdcard_status_unformatted
        2, 4, 10 -> R.string.setting_micro_sdcard_status_normal
        3 -> R.string.setting_micro_sdcard_status_not_enough
        7 -> R.string.setting_storage_card_status_full
        9 -> R.string.setting_micro_sdcard_status_data_error
        else -> R.string.setting_sdcard_status_unidentified
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = super.onCreateView(inflater, container, savedInstanceState)
        // Registered with the view and removed in onDestroyView, so events that arrive while there
        // is no view are not handled.
        appContext.registerEventListener(appEventHandler)
        return view
    }

    override fun onDestroyView() {
        super.onDestroyView()
        appContext.unregisterEventListener(appEventHandler)
    }

    override fun isItemChecked(position: Int): Boolean = false

    override fun isSelectable(): Boolean = false

    override fun onItemSelected(position: Int) {
        // Only the last row (format) acts; the others show information.
        if (position == FORMAT_ROW && info?.isMissingExternal == false) {
            showFormatConfirm()
        }
    }

    private fun showFormatConfirm() {
        UniversalDialog.newBuilder()
            .setMessage(getString(R.string.setting_sdcard_dialog_format, getString(R.string.setting_hard_disk)))
            .setNegativeText(getString(R.string.common_cancel))
            .setPositiveText(getString(R.string.common_format))
            .setPositiveListener { startFormat() }
            .build().show(requireFragmentManager(), className)
    }

    private fun startFormat() {
        val disk = info ?: return
        // The disk is named in the request, so its name picks which disk is formatted.
        formatRequestId = appContext.devReqFormatSD(deviceBean.deviceID, disk.diskName, listType)
        // A negative id means nothing was sent: the error is shown and no progress dialog opens.
        if (formatRequestId < 0) {
            showToast(appContext.getErrorMessage(formatRequestId))
        } else {
            // Kept so that later progress events can update and dismiss it.
            formatDialog = FormatSDCardProgressDialog.newInstance().also { it.show(requireFragmentManager(), className) }
        }
    }

    private fun onAppEvent(event: IPCAppEvent.AppEvent) {
        // Events for other requests are dropped.
        if (event.id != formatRequestId) {
            return
        }
        when {
            // param1 is used as the percentage, both as text and as the bar value. For example, 40
            // shows "40%".
            event.param0 == 161 -> formatDialog?.setTitleAndProgress(getString(R.string.sdcard_dialog_formatting), "${event.param1}%", event.param1)
            event.param0 == 162 -> {
                formatDialog?.dismissAllowingStateLoss()
                // The disk is read again before the result is set and the success dialog is shown.
                reloadDisk()
                activity.finishWithResult()
                activity.showDialogWithMessage(getString(R.string.sdcard_dialog_format_successfully), R.string.common_ok)
            }
            // A negative param0 also counts as failure. Any other code leaves the dialog as it is.
            event.param0 == 163 || event.param0 < 0 -> {
                formatDialog?.dismissAllowingStateLoss()
                activity.showDialogWithMessage(getString(R.string.sdcard_dialog_format_Failed, getString(R.string.setting_hard_disk)), R.string.common_ok)
            }
        }
    }

    /** Reads the disk back from the device after a format and shows what it now holds. */
    private fun reloadDisk() {
        val disks = appContext.devGetExternalHardDiskInfos(deviceBean.deviceID, listType, channelId) ?: return
        // Matched by name. If the disk is no longer listed, the elvis return runs before the
        // assignment, so info and the rows stay unchanged.
        info = disks.firstOrNull { it.diskName == info?.diskName } ?: return
        loadData()
        // loadData cleared and refilled dataList, so the adapter redraws every row.
        mAdapter.notifyDataSetChanged()
    }

    companion object {
        private const val EXTRA_DISK = "setting_device_setting_external_hard_disk_item_detail"
        /**
         * Row order is name 0, status 1, usage 2 and format 3.
         */
        private const val FORMAT_ROW = 3
    }
}
