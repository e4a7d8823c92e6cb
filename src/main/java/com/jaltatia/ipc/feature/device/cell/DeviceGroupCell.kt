/*
 * Shows one device as a row in an expandable device list and turns taps on that row into events on
 * the shared DeviceContext subjects. The adapter calls onCreateView, then initViews, which finds
 * the child views and attaches the click listeners, then bindData for each device it binds. The
 * click handlers read the deviceBean stored by bindData, so they do nothing until a device has
 * been bound. Each bind works out again, from the bean, the login state and the permission
 * helpers, whether the setting, storage, bind, sync-preview and red-dot icons show.
 */
package com.jaltatia.ipc.feature.device.cell

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import com.jaltatia.ipc.app.AppLoginInfo
import com.jaltatia.ipc.bean.ChannelBean
import com.jaltatia.ipc.bean.DeviceBean
import com.jaltatia.ipc.feature.device.DevicePermissionHelper
import com.jaltatia.ipc.feature.device.model.DeviceContext
import com.jaltatia.ipc.feature.device.model.SiteDataManager
import com.jaltatia.ipc.feature.device.popupwindow.DeviceSettingPopup
import com.jaltatia.ipc.ui.common.DeviceCover
import com.jaltatia.ipc.util.IpcCommonUtils
import com.jaltatia.vigi.R
import com.jaltatia.widget.recycler.adapter.expand.ExpandableGroupCell

/**
 * deviceContext is shared with the rest of the list, and every click is reported through its
 * subjects, not handled here.
 */
class DeviceGroupCell(var deviceContext: DeviceContext) : ExpandableGroupCell<DeviceBean, ChannelBean>() {
    /**
     * Stays null until the first bindData call and is replaced on each rebind, so a reused cell
     * always acts on the device it currently shows.
     */
    private var deviceBean: DeviceBean? = null
    private lateinit var rootView: View
    private lateinit var deviceCover: DeviceCover
    private lateinit var nameTv: TextView
    private lateinit var settingLayout: View
    private lateinit var redDotIv: ImageView
    private lateinit var subLayout: View
    private lateinit var subTv: TextView
    private lateinit var subIv: ImageView
    private lateinit var subLocalTv: TextView

    private lateinit var nvrExpendIv: ImageView
    private lateinit var localBindIv: ImageView
    private lateinit var sdcardIv: ImageView
    private lateinit var mSyncPreviewIv: TextView

    private lateinit var deviceLoadingIv: ProgressBar

    /**
     * Both conditions must hold: a device marked expandable but with zero children counts as not
     * expandable, so tapping it still publishes a device click.
     */
    private fun hasExpandableChildren(groupBean: DeviceBean): Boolean {
        return groupBean.isExpandable && groupBean.childCount >= 1
    }

    /**
     * For example, a ready NVR goes straight to deviceSettingClickSubject, while an NVR that needs
     * a password, an NVR that needs initialising, or any non-NVR device gets the popup.
     */
    private fun handleSettingClick(view: View) {
        val bean = deviceBean ?: return
        // A ready NVR opens its settings directly; everything else gets the popup
        if (bean.isNVR && !bean.needSetPassword() && !bean.needInitialize()) {
            deviceContext.deviceSettingClickSubject.onNext(bean)
        } else {
            showSettingPopup(view)
        }
    }

    private fun handleSyncPreviewClick(view: View) {
        val bean = deviceBean ?: return
        deviceContext.deviceSyncPreviewClickSubject.onNext(bean)
    }

    private fun handleLocalBindClick(view: View) {
        val bean = deviceBean ?: return
        deviceContext.deviceLocalBindClickSubject.onNext(bean)
    }

    private fun handleSdCardClick(view: View) {
        val bean = deviceBean ?: return
        deviceContext.deviceSDCardClickSubject.onNext(bean)
    }

    /**
     * A new popup is built on each tap and anchored to the tapped view.
     */
    private fun showSettingPopup(view: View) {
        val bean = deviceBean ?: return
        val popupWindow = DeviceSettingPopup(view.context, bean, deviceContext)
        popupWindow.show(view)
    }

    override fun onCreateView(parent: ViewGroup): View {
        val context = parent.context
        // attachToRoot is false because the recycler attaches the row itself.
        return LayoutInflater.from(context).inflate(R.layout.device_list_small_group_item, parent, false)
    }

    override fun initViews(rootView: View) {
        super.initViews(rootView)
        this.rootView = rootView
        this.deviceCover = rootView.findViewById(R.id.devicelist_cover_view)
        this.nameTv = rootView.findViewById(R.id.devicelist_item_name_tv)
        this.settingLayout = rootView.findViewById(R.id.devicelist_list_item_setting_layout)
        this.redDotIv = rootView.findViewById(R.id.devicelist_list_item_red_dot_iv)
        this.subLayout = rootView.findViewById(R.id.devicelist_item_sub_layout)
        this.subTv = rootView.findViewById(R.id.devicelist_item_sub_tv)
        this.subIv = rootView.findViewById(R.id.devicelist_item_sub_iv)
        this.subLocalTv = rootView.findViewById(R.id.devicelist_item_sub_local_tv)
        this.nvrExpendIv = rootView.findViewById(R.id.devicelist_nvr_expend_iv)

        this.localBindIv = rootView.findViewById(R.id.devicelist_list_item_bind_iv)
        this.sdcardIv = rootView.findViewById(R.id.devicelist_list_item_sdcard_iv)
        this.mSyncPreviewIv = rootView.findViewById(R.id.devicelist_list_item_sync_preview_iv)
        this.deviceLoadingIv = rootView.findViewById(R.id.device_loading_iv)

        // Listeners are set only once, but they read deviceBean when tapped, so rebinding a reused
        // cell needs no new listeners.
        settingLayout.setOnClickListener { v -> handleSettingClick(v) }
        mSyncPreviewIv.setOnClickListener { v -> handleSyncPreviewClick(v) }
        localBindIv.setOnClickListener { v -> handleLocalBindClick(v) }
        sdcardIv.setOnClickListener { v -> handleSdCardClick(v) }
    }

    override fun bindData(group: DeviceBean, expand: Boolean) {
        super.bindData(group, expand)
        this.deviceBean = group
        val bean: DeviceBean = group
        // Settings are hidden for list types the permission helper says cannot edit devices.
        settingLayout.visibility =
            if (DevicePermissionHelper.canEditDevice(bean.listType)) View.VISIBLE else View.GONE
        nameTv.text = bean.alias
        deviceCover.bindDevice(bean)
        IpcCommonUtils.updateWifiSignal(deviceCover, bean, bean.listType)
        // The arrow image follows the expand state, but the arrow is shown only for NVRs.
        nvrExpendIv.setImageResource(if (expand) R.drawable.list_pack_up else R.drawable.list_pack_down)
        nvrExpendIv.visibility = if (bean.isNVR) View.VISIBLE else View.GONE

        val hasStorage = IpcCommonUtils.hasAvailableStorage(bean, bean.listType)
        // Even with available storage, the SD card icon stays hidden while logged in to VMS.
        sdcardIv.visibility = if (hasStorage && !AppLoginInfo.getInstance().isVmsLoggedIn) View.VISIBLE else View.GONE
        // The sub row shows only for local-only devices; subIv is always hidden, even though its
        // image is still set below.
        subLayout.visibility = getLocalOnlyVisibility(bean)
        subTv.visibility = getLocalOnlyVisibility(bean)
        subIv.visibility = View.GONE
        subLocalTv.visibility = getLocalOnlyVisibility(bean)

        // Type 0 gets the IPC icon; any other type gets the NVR icon.
        subIv.setImageResource(
            if (bean.type == 0) R.drawable.item_type_ipc
            else R.drawable.item_type_nvr
        )
        subTv.text = bean.ip

        // For example, an online device, with local binding allowed, that is already found by id
        // stays hidden unless it comes from another account or has userRole 1, and even then it
        // shows only if it is local-only. An offline device never shows the bind icon.
        if (SiteDataManager.canLocalDeviceBind() && bean.isOnline) {
            if (IpcCommonUtils.hasDeviceById(bean.deviceID, 0, bean.channelID)) {
                if (bean.isFromOther || bean.userRole == 1) {
                    localBindIv.visibility = getLocalOnlyVisibility(bean)
                } else {
                    localBindIv.visibility = View.GONE
                }
            } else {
                localBindIv.visibility = getLocalOnlyVisibility(bean)
            }
        } else {
            localBindIv.visibility = View.GONE
        }

        // The loading indicator is always reset to hidden on bind.
        deviceLoadingIv.visibility = View.GONE
        mSyncPreviewIv.visibility = if (bean.isSupportMultiSensor && !bean.isOthers) View.VISIBLE else View.GONE

        // A negative channelID such as -1 is passed as 0.
        val shouldUpgrade = IpcCommonUtils.isLegacyDeviceSupported(
            bean.cloudDeviceID, bean.channelID.coerceAtLeast(0)
        )
        // The red dot needs all of these: not logged in to VMS, not someone else's device, and
        // either an upgrade reminder or legacy support.
        redDotIv.visibility =
            if (!AppLoginInfo.getInstance().isVmsLoggedIn && !bean.isOthers &&
                (IpcCommonUtils.shouldRemindDeviceUpgrade(bean) || shouldUpgrade)
            ) View.VISIBLE else View.GONE

        // Expanded rows use the top-radius background; collapsed rows use the selector.
        rootView.setBackgroundResource(
            if (expand) R.drawable.background_frame_layout_top_radius
            else R.drawable.a_message_item_selector
        )
    }

    private fun getLocalOnlyVisibility(bean: DeviceBean): Int =
        if (bean.isLocalOnly) View.VISIBLE else View.GONE

    /**
     * A row with expandable children returns false without publishing anything; any other row
     * publishes the device and returns true.
     */
    override fun onItemClick(group: DeviceBean, expand: Boolean): Boolean {
        val bean: DeviceBean = group
        if (hasExpandableChildren(bean)) {
            return false
        }
        deviceContext.deviceClickSubject.onNext(bean)
        return true
    }
}
