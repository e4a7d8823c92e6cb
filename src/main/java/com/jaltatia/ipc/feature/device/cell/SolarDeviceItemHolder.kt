/*
 * Binds one solar device group row in an expandable device list. onCreateView inflates the layout
 * and keeps the parent context, initViews looks up the child views and wires the setting and
 * local-bind listeners, and bindData fills the views from a DeviceBean. bindData reads the
 * lateinit views from initViews and mContext from onCreateView, so it needs both to have run
 * first. bindData also stores the bean in deviceBean, which the click handlers read later. Setting
 * clicks open a DeviceSettingPopup, while local-bind clicks and row clicks are emitted to subjects
 * on the shared DeviceContext.
 */
package com.jaltatia.ipc.feature.device.cell

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.jaltatia.ipc.app.AppLoginInfo
import com.jaltatia.ipc.bean.ChannelBean
import com.jaltatia.ipc.bean.DeviceBean
import com.jaltatia.ipc.feature.device.DevicePermissionHelper
import com.jaltatia.ipc.feature.device.model.DeviceContext
import com.jaltatia.ipc.feature.device.model.SiteDataManager
import com.jaltatia.ipc.feature.device.popupwindow.DeviceSettingPopup
import com.jaltatia.ipc.feature.solar.widget.SolarStatusExceptionView
import com.jaltatia.ipc.util.ChartUtils
import com.jaltatia.ipc.util.IpcCommonUtils
import com.jaltatia.vigi.R
import com.jaltatia.widget.recycler.adapter.expand.ExpandableGroupCell
import com.jaltatia.ipc.ui.devicelist.SolarColorUtils

/**
 * 文件描述：太阳能设备卡片 Holder - 显示设备名称、在线状态、剩余电量与工作状态
 */
class SolarDeviceItemHolder(var deviceContext: DeviceContext) :
        ExpandableGroupCell<DeviceBean, ChannelBean>() {

    /**
     * Null until the first bindData, so the click handlers, which check it, ignore taps on a row
     * that has not been bound yet.
     */
    private var deviceBean: DeviceBean? = null

    private lateinit var redDotIv: ImageView
    private lateinit var settingIv: ImageView
    private lateinit var nameTv: TextView
    private lateinit var subTv: TextView
    private lateinit var subLocalTv: TextView
    private lateinit var subLayout: View
    private lateinit var localBindIv: ImageView
    private lateinit var deviceLoadingIv: ProgressBar
    private lateinit var onlineTv: TextView
    private lateinit var onlineIv: ImageView

    private lateinit var detailLayout: View
    private lateinit var chargingIv: ImageView
    private lateinit var powerTv: TextView
    private lateinit var statusView: SolarStatusExceptionView

    /**
     * Captured in onCreateView and used by bindData to resolve strings and colours.
     */
    private lateinit var mContext: Context

    override fun onCreateView(parent: ViewGroup): View {
        mContext = parent.context
        return LayoutInflater.from(parent.context)
            .inflate(R.layout.view_devicelist_solar_item, parent, false)
    }

    override fun initViews(convertView: View) {
        super.initViews(convertView)
        settingIv = convertView.findViewById(R.id.devicelist_list_item_setting_iv) as ImageView
        redDotIv = convertView.findViewById(R.id.devicelist_list_item_red_dot_iv) as ImageView
        localBindIv = convertView.findViewById(R.id.devicelist_list_item_bind_iv) as ImageView
        nameTv = convertView.findViewById(R.id.devicelist_item_name_tv) as TextView
        onlineTv = convertView.findViewById(R.id.tv_device_online) as TextView
        onlineIv = convertView.findViewById(R.id.iv_status_dot) as ImageView
        detailLayout = convertView.findViewById(R.id.layout_device_detail)
        powerTv = convertView.findViewById(R.id.tv_remaining_power) as TextView
        statusView = convertView.findViewById(R.id.layout_device_status) as SolarStatusExceptionView
        deviceLoadingIv = convertView.findViewById(R.id.device_loading_iv) as ProgressBar
        chargingIv = convertView.findViewById(R.id.iv_charging) as ImageView

        subLayout = convertView.findViewById(R.id.devicelist_item_sub_layout)
        subTv = convertView.findViewById(R.id.devicelist_item_sub_tv) as TextView
        subLocalTv = convertView.findViewById(R.id.devicelist_item_sub_local_tv) as TextView
        settingIv.setOnClickListener { onSettingClick(it) }
        localBindIv.setOnClickListener { onLocalBindClick(it) }
    }

    override fun bindData(group: DeviceBean, isExpand: Boolean) {
        super.bindData(group, isExpand)
        deviceBean = group
        settingIv.visibility =
            if (DevicePermissionHelper.canEditDevice(group.listType)) View.VISIBLE else View.GONE
        nameTv.text = group.alias
        deviceLoadingIv.visibility = View.GONE

        // channelID is clamped to at least 0 before the legacy check, so a channelID of -1 is
        // checked as channel 0.
        val legacySupported = IpcCommonUtils.isLegacyDeviceSupported(
            group.cloudDeviceID, group.channelID.coerceAtLeast(0))
        // All three conditions must hold: not logged in to VMS, not an "others" device, and either
        // an upgrade reminder or legacy support.
        val showRedDot = !AppLoginInfo.getInstance().isVmsLoggedIn && !group.isOthers
                && (IpcCommonUtils.shouldRemindDeviceUpgrade(group) || legacySupported)
        redDotIv.visibility = if (showRedDot) View.VISIBLE else View.GONE

        // The local-bind icon shows only when the site allows local binding and the device is
        // local-only; otherwise it is always hidden.
        if (SiteDataManager.canLocalDeviceBind()) {
            localBindIv.visibility = localOnlyVisibility(group)
        } else {
            localBindIv.visibility = View.GONE
        }

        // 在线状态
        onlineIv.setImageResource(
            if (group.isOnline) R.drawable.device_online_green else R.drawable.device_offline_gray
        )
        onlineTv.text = if (group.isOnline)
            mContext.resources.getString(R.string.devicelist_nvr_channel_online)
        else
            mContext.resources.getString(R.string.devicelist_nvr_channel_offline)

        // 太阳能状态
        val solarStatus = group.solarSystemStatus
        // Offline devices hide the whole detail area, but the power text, charging icon and status
        // view below are still filled either way.
        detailLayout.visibility = if (group.isOnline) View.VISIBLE else View.GONE
        // Without status data the power reads "--" in a neutral colour and the charging icon is
        // hidden.
        if (solarStatus != null && solarStatus.isNotEmpty()) {
            // The text and colour both come from eleNum; for example, 75 shows "75%" in the colour
            // SolarColorUtils returns for 75.
            powerTv.text = String.format("%d%%", solarStatus.eleNum)
            powerTv.setTextColor(ContextCompat.getColor(
                mContext, SolarColorUtils.getPowerColorRes(solarStatus.eleNum)))
            ChartUtils.setChargingVisibility(chargingIv, solarStatus.isCharging)
            statusView.showStatus(solarStatus)
        } else {
            // 无状态数据时视为暂无有效电量数据
            powerTv.text = "--"
            powerTv.setTextColor(ContextCompat.getColor(mContext, R.color.black_353535_80))
            ChartUtils.setChargingVisibility(chargingIv, false)
            statusView.clearStatus()
        }

        // SUB 标签
        subLayout.visibility = localOnlyVisibility(group)
        // Both text views copy the layout's visibility, so all three follow the local-only rule,
        // and the IP text is set even when hidden.
        subTv.visibility = subLayout.visibility
        subLocalTv.visibility = subLayout.visibility
        subTv.text = group.ip
    }

    private fun localOnlyVisibility(group: DeviceBean) =
        if (group.isLocalOnly) View.VISIBLE else View.GONE

    private fun onSettingClick(view: View) {
        // A tap before any bind does nothing, because deviceBean is still null.
        deviceBean?.let { showDevicePopup(view) }
    }

    private fun onLocalBindClick(view: View) {
        // Emits the bean from the last bindData, not a copy taken when the listener was set.
        deviceBean?.let { deviceContext.deviceLocalBindClickSubject.onNext(it) }
    }

    private fun showDevicePopup(view: View) {
        deviceBean?.let {
            val popup = DeviceSettingPopup(view.context, it, deviceContext)
            popup.show(view)
        }
    }

    override fun onItemClick(group: DeviceBean, isExpand: Boolean): Boolean {
        // An online, expandable device with more than one child returns false without emitting,
        // for example childCount 2; with childCount 1 the click is sent to deviceClickSubject and
        // true is returned.
        if (group.isExpandable && group.isOnline && group.childCount > 1) {
            return false
        }
        deviceContext.deviceClickSubject.onNext(group)
        return true
    }
}
