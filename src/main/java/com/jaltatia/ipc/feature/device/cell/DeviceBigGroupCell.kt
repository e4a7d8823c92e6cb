/*
 * Renders one device as a card in an expandable device list, with either a large cover or a
 * horizontal grid of its channels. initViews looks up every view once and wires the click
 * listeners. bindData then fills those views for each device and stores the device in deviceBean.
 * The click handlers read deviceBean and forward it to the matching subject on deviceContext, or
 * open a settings popup. Because the views are lateinit, initViews must run before bindData or any
 * click.
 */
package com.jaltatia.ipc.feature.device.cell

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.jaltatia.foundation.DeviceUtils
import com.jaltatia.ipc.app.AppLoginInfo
import com.jaltatia.ipc.bean.ChannelBean
import com.jaltatia.ipc.bean.DeviceBean
import com.jaltatia.ipc.feature.device.DevicePermissionHelper
import com.jaltatia.ipc.feature.device.NVRChannelAdapter
import com.jaltatia.ipc.feature.device.model.DeviceContext
import com.jaltatia.ipc.feature.device.model.SiteDataManager
import com.jaltatia.ipc.feature.device.popupwindow.DeviceSettingPopup
import com.jaltatia.ipc.ui.common.DeviceGridCover
import com.jaltatia.ipc.util.IpcCommonUtils
import com.jaltatia.vigi.R
import com.jaltatia.widget.recycler.GridHMarginItemDecoration
import com.jaltatia.widget.recycler.adapter.expand.ExpandableGroupCell
import com.jaltatia.widget.round.RCFrameLayout

/**
 * Device list group cell showing either a large cover or a grid of the device's channels.
 */
class DeviceBigGroupCell(var deviceContext: DeviceContext) : ExpandableGroupCell<DeviceBean, ChannelBean>() {

    private lateinit var roundLayout: RCFrameLayout
    private lateinit var deviceCover: DeviceGridCover
    private lateinit var recyclerView: RecyclerView
    private lateinit var adapter: NVRChannelAdapter
    private lateinit var nameTv: TextView
    private lateinit var settingIv: ImageView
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
     * Holds the last bound device. It stays null until the first bindData, so clicks before then
     * do nothing.
     */
    private var deviceBean: DeviceBean? = null

    /*****************************local only**********************/
    private fun setItemLocalOnlyVisibility(deviceBean: DeviceBean): Int {
        // Returns a visibility constant rather than a Boolean, so bindData can assign it straight
        // to several views.
        return if (deviceBean.isLocalOnly) {
            View.VISIBLE
        } else {
            View.GONE
        }
    }

    private fun hasExpendableChildren(deviceBean: DeviceBean): Boolean {
        // Both conditions are needed: an expandable device with childCount 0 returns false and
        // falls back to the plain cover.
        return deviceBean.isExpandable && deviceBean.childCount >= 1
    }

    /*****************************click listener***************************/
    private fun onSettingClick(view: View) {
        deviceBean?.let {
            // Non-NVR devices, and NVRs still needing a password or initialization, get the local
            // popup; a ready NVR is only reported to deviceSettingClickSubject.
            if (!it.isNVR || it.needSetPassword() || it.needInitialize()) {
                showPopupMenu(view)
            } else {
                deviceContext.deviceSettingClickSubject.onNext(it)
            }
        }
    }

    private fun onSyncPreviewClick(view: View) {
        deviceBean?.let {
            deviceContext.deviceSyncPreviewClickSubject.onNext(it)
        }
    }

    private fun onLocalBindClick(view: View) {
        deviceBean?.let {
            deviceContext.deviceLocalBindClickSubject.onNext(it)
        }
    }

    private fun onSdcardClick(view: View) {
        deviceBean?.let {
            deviceContext.deviceSDCardClickSubject.onNext(it)
        }
    }

    private fun onHelpViewClick(view: View) {
        deviceBean?.let {
            deviceContext.deviceOfflineClickSubject.onNext(it)
        }
    }

    private fun showPopupMenu(view: View) {
        deviceBean?.let {
            DeviceSettingPopup(view.context, it, deviceContext).show(view)
        }
    }

    override fun onCreateView(container: ViewGroup): View {
        return LayoutInflater.from(container.context).inflate(R.layout.device_list_big_group_item, container, false)
    }

    override fun initViews(itemView: View) {
        super.initViews(itemView)
        roundLayout = itemView.findViewById(R.id.devicelist_grid_item_card)
        deviceCover = itemView.findViewById(R.id.devicelist_item_cover_view)
        recyclerView = itemView.findViewById(R.id.devicelist_item_nvr_cover_list)
        // The adapter is created once per cell and reused; bindData resets its device and data on
        // every bind.
        adapter = NVRChannelAdapter(deviceContext)
        recyclerView.adapter = adapter
        nameTv = itemView.findViewById(R.id.devicelist_item_name_tv)

        settingIv = itemView.findViewById(R.id.devicelist_list_item_setting_iv)
        redDotIv = itemView.findViewById(R.id.devicelist_list_item_red_dot_iv)

        subLayout = itemView.findViewById(R.id.devicelist_item_sub_layout)
        subTv = itemView.findViewById(R.id.devicelist_item_sub_tv)
        subIv = itemView.findViewById(R.id.devicelist_item_sub_iv)
        subLocalTv = itemView.findViewById(R.id.devicelist_item_sub_local_tv)
        nvrExpendIv = itemView.findViewById(R.id.devicelist_nvr_expend_iv)
        localBindIv = itemView.findViewById(R.id.devicelist_list_item_bind_iv)
        sdcardIv = itemView.findViewById(R.id.devicelist_list_item_sdcard_iv)
        mSyncPreviewIv = itemView.findViewById(R.id.devicelist_list_item_sync_preview_iv)
        deviceLoadingIv = itemView.findViewById(R.id.device_loading_iv)

        settingIv.setOnClickListener { onSettingClick(it) }
        mSyncPreviewIv.setOnClickListener { onSyncPreviewClick(it) }
        localBindIv.setOnClickListener { onLocalBindClick(it) }
        sdcardIv.setOnClickListener { onSdcardClick(it) }
        // The cover's help view reports the device through the offline-click subject.
        deviceCover.setHelpViewOnClickListener { onHelpViewClick(it) }
    }

    override fun bindData(entity: DeviceBean, isExpand: Boolean) {
        super.bindData(entity, isExpand)
        deviceBean = entity
        val canEdit = DevicePermissionHelper.canEditDevice(entity.listType)
        // The settings icon shows only when the list type grants edit permission, so a read-only
        // list cannot reach settings.
        settingIv.visibility = if (canEdit) View.VISIBLE else View.GONE
        nameTv.text = entity.alias
        deviceCover.bindDevice(entity)
        IpcCommonUtils.updateWifiSignal(deviceCover, entity, entity.listType)
        // The arrow reflects the current expand state, but the visibility below shows it only for
        // NVRs.
        nvrExpendIv.setImageResource(if (isExpand) R.drawable.list_pack_up else R.drawable.list_pack_down)
        nvrExpendIv.visibility = if (entity.isNVR) View.VISIBLE else View.GONE

        val hasAvailableStorage = IpcCommonUtils.hasAvailableStorage(entity, entity.listType)
        // The SD-card shortcut needs usable storage and is hidden whenever a VMS login is active.
        sdcardIv.visibility = if (hasAvailableStorage && !AppLoginInfo.getInstance().isVmsLoggedIn) View.VISIBLE else View.GONE
        subLayout.visibility = setItemLocalOnlyVisibility(entity)
        subTv.visibility = setItemLocalOnlyVisibility(entity)
        subIv.visibility = setItemLocalOnlyVisibility(entity)
        subLocalTv.visibility = setItemLocalOnlyVisibility(entity)
        // Type 0 gets the IPC icon; any other type gets the NVR icon.
        subIv.setImageResource(if (entity.type == 0) R.drawable.item_type_ipc else R.drawable.item_type_nvr)
        subTv.text = entity.ip

        // The bind icon needs local binding enabled for the site and an online device. If the
        // device is already found by ID, it shows only for shared devices or userRole 1, and then
        // only when local-only. An unknown device shows whenever it is local-only.
        if (SiteDataManager.canLocalDeviceBind() && entity.isOnline) {
            IpcCommonUtils.hasDeviceById(entity.deviceID, 0, entity.channelID).let {
                localBindIv.visibility = if (it) {
                    if (entity.isFromOther || entity.userRole == 1) {
                        setItemLocalOnlyVisibility(entity)
                    } else {
                        View.GONE
                    }
                } else {
                    setItemLocalOnlyVisibility(entity)
                }
            }
        } else {
            localBindIv.visibility = View.GONE
        }

        deviceLoadingIv.visibility = View.GONE
        mSyncPreviewIv.visibility = if (entity.isSupportMultiSensor() && !entity.isOthers) View.VISIBLE else View.GONE
        // Negative channel IDs are queried as channel 0.
        val hasLegacyFeature = IpcCommonUtils.isLegacyDeviceSupported(entity.cloudDeviceID, entity.channelID.coerceAtLeast(0))
        // The red dot is shown only outside VMS login, for the user's own devices, when an upgrade
        // reminder or the legacy feature applies.
        redDotIv.visibility = if (!AppLoginInfo.getInstance().isVmsLoggedIn
                && !entity.isOthers && (IpcCommonUtils.shouldRemindDeviceUpgrade(entity) || hasLegacyFeature))
            View.VISIBLE else View.GONE

        if (hasExpendableChildren(entity)) {
            deviceCover.visibility = View.GONE
            // While expanded, the inline channel grid is hidden; collapsed, it takes the place of
            // the cover.
            if (isExpand) {
                recyclerView.visibility = View.GONE
            } else {
                recyclerView.visibility = View.VISIBLE
                // An NVR with 4 channels gets 2 horizontal rows; an NVR with 2 channels, or any
                // non-NVR, gets a single row.
                val spanCount = if (entity.childCount > 2 && entity.isNVR) 2 else 1
                // Each bind adds one decoration, so the previous one is removed first to keep
                // recycled cells from stacking margins.
                if (recyclerView.itemDecorationCount > 0) recyclerView.removeItemDecorationAt(0)
                // Without a context the 1.5 dp margin is used directly instead of the dimension
                // resource.
                val marginDp = if (recyclerView.context != null) DeviceUtils.getDimenInDp(R.dimen.tpds_all_dp_1_5, recyclerView.context) else 1.5f
                recyclerView.addItemDecoration(GridHMarginItemDecoration(spanCount, DeviceUtils.dpFloatToPx(marginDp, recyclerView.context).toFloat()))
                recyclerView.layoutManager = GridLayoutManager(recyclerView.context, spanCount, RecyclerView.HORIZONTAL, false)
                adapter.bindDeviceBean(entity)
                adapter.setData(entity.channelList)
                // The whole grid is redrawn because both the device and the channel list may have
                // changed since the last bind.
                adapter.notifyDataSetChanged()
            }
        } else {
            // Devices without expandable children always show the large cover.
            deviceCover.visibility = View.VISIBLE
            recyclerView.visibility = View.GONE
        }

        // 8 dp is converted to pixels and widened to Float for setRadius.
        val defaultRadius = DeviceUtils.dpToPx(8, roundLayout.context) * 1.0f
        if (isExpand) {
            // When expanded, only the top corners are rounded, so the card's bottom edge is
            // square.
            roundLayout.setRadius(defaultRadius, defaultRadius, 0.0f, 0.0f)
        } else {
            roundLayout.setRadius(defaultRadius, defaultRadius, defaultRadius, defaultRadius)
        }
    }

    override fun onItemClick(entity: DeviceBean, isExpand: Boolean): Boolean {
        //可展开的child
        if (hasExpendableChildren(entity)) {
            // Returning false emits nothing and leaves the click unhandled here; other devices
            // emit a device click and return true.
            return false
        } else {
            deviceContext.deviceClickSubject.onNext(entity)
        }
        return true
    }
}
