/*
 * Binds a nullable list of external hard disk entries into rows that show a title, a used/total
 * capacity line and a colored status label. onBindViewHolder turns each entry's status code into a
 * label and a clickable flag through setStatusStyle. Its callback then sets row clickability, the
 * end icon and the click listener. setData and setLoop replace adapter state and rebind every row,
 * and the click listener field is read only when a row is tapped.
 */
package com.jaltatia.ipc.ui.deviceSetting.harddisk

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.jaltatia.ipc.bean.DeviceExternalHardDiskInfo
import com.jaltatia.ipc.common.BaseRecyclerViewHolder
import com.jaltatia.ipc.databinding.ListitemDeviceSettingHardDiskBinding
import com.jaltatia.vigi.R

/**
 * 更多硬盘列表
 */
class ExternalHardDiskAdapter @JvmOverloads constructor(private var data: List<DeviceExternalHardDiskInfo>? = null) : RecyclerView.Adapter<BaseRecyclerViewHolder>() {
    /**
     * Read when a row is tapped, so a listener set after binding still receives clicks from rows
     * already bound as clickable.
     */
    private var onExternalHDClickListener: OnExternalHDClickListener? = null
    /**
     * When true, each row's capacity line shows the loop-record title string in place of the used
     * amount.
     */
    private var mIsLoop: Boolean = false

    /**
     * The color is a resource id, resolved through the text view's own context.
     */
    private fun applyStatus(status: String?, color: Int, visibility: Int, textView: TextView) {
        textView.text = status
        textView.setTextColor(ContextCompat.getColor(textView.context, color))
        textView.visibility = visibility
    }

    /**
     * Codes 0, 5 and 8 report not clickable, and every other code, including unknown ones, reports
     * clickable; the callback runs once per call.
     */
    private fun setStatusStyle(textView: TextView, hardDiskStatus: Int, clickableCallback: (Boolean) -> Unit) {
        when (hardDiskStatus) {
            0, 5, 8 -> {
                applyStatus(textView.context.getString(R.string.setting_hard_disk_status_none),
                        R.color.tpds_color_error, View.VISIBLE, textView)
                clickableCallback.invoke(false)
            }
            1 -> {
                clickableCallback.invoke(true)
                applyStatus(textView.context.getString(R.string.setting_sdcard_status_unformatted),
                        R.color.tpds_color_error, View.VISIBLE, textView)
            }
            // Only these normal codes use the secondary text color; every other branch uses the
            // error color.
            2, 4, 10 -> {
                clickableCallback.invoke(true)
                applyStatus(textView.context.getString(R.string.setting_micro_sdcard_status_normal), R.color.tpds_color_text_color_secondary, View.VISIBLE, textView)
            }
            3 -> {
                applyStatus(textView.context.getString(R.string.setting_micro_sdcard_status_not_enough), R.color.tpds_color_error, View.VISIBLE, textView)
                clickableCallback.invoke(true)
            }
            7 -> {
                applyStatus(textView.context.getString(R.string.setting_storage_card_status_full),
                        R.color.tpds_color_error, View.VISIBLE, textView)
                clickableCallback.invoke(true)
            }
            9 -> {
                applyStatus(textView.context.getString(R.string.setting_micro_sdcard_status_data_error), R.color.tpds_color_error, View.VISIBLE, textView)
                clickableCallback.invoke(true)
            }
            else -> {
                applyStatus(textView.context.getString(R.string.setting_sdcard_status_unidentified), R.color.tpds_color_error, View.VISIBLE, textView)
                clickableCallback.invoke(true)
            }
        }
    }

    override fun onBindViewHolder(holder: BaseRecyclerViewHolder, position: Int) {
        data?.let {
            // A null entry at this position leaves the row unbound.
            val externalHardDiskInfo = it[position] ?: return
            // Returns null if the item view is not a data binding layout root, in which case
            // nothing is bound.
            val binding = DataBindingUtil.bind<ListitemDeviceSettingHardDiskBinding>(holder.itemView) ?: return
            binding.diskItem.setTitleText(externalHardDiskInfo.diskNameResId)

            if (externalHardDiskInfo.isMissingExternal) {
                // A missing disk shows no capacity text at all.
                binding.diskItem.setContentText(null as String?)
            } else {
                val title: String = holder.itemView.context.getString(R.string.setting_loop_record_main_title)
                // Used space is total minus free, formatted with the default locale; total 931.5
                // and free 400.0 give "531.5 GB".
                val value = String.format("%.1f", externalHardDiskInfo.totalSpace - externalHardDiskInfo.freeSpace) + " GB"
                val totalValue = String.format("%.1f", externalHardDiskInfo.totalSpace) + " GB"
                val content = holder.itemView.context.getString(R.string.setting_storage_total_used_format, if (mIsLoop) title else value, totalValue)
                binding.diskItem.setContentText(content)
            }


            val status: Int = externalHardDiskInfo.ud4recStatus
            // 状态正常但剩余空间为0时按存储已满显示
            val tempStatus = if (externalHardDiskInfo.freeSpace == 0f && status == 2) {
                // Example: status 2 with freeSpace exactly 0f becomes 7, so the full-storage label
                // is shown.
                7
            } else {
                status
            }
            // 设置扩展硬盘状态
            setStatusStyle(binding.diskItem.status, tempStatus) { isClickable ->
                holder.itemView.isClickable = isClickable
                // The end icon is shown exactly when the row is clickable.
                binding.diskItem.setEndIconVisibleForStatus(isClickable)
                if (isClickable) {
                    // The tap handler passes this row's entry to the listener.
                    holder.itemView.setOnClickListener {
                        onExternalHDClickListener?.onHardDiskClick(externalHardDiskInfo)
                    }
                }
            }
            // Only the last row gets false here; every other row gets true.
            binding.diskItem.setActionShown(position != data!!.size - 1)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseRecyclerViewHolder {
        return BaseRecyclerViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.listitem_device_setting_hard_disk, parent, false))
    }

    override fun getItemCount(): Int {
        // A null list yields zero rows, so onBindViewHolder is never called.
        return data?.size ?: 0
    }

    fun setData(newData: List<DeviceExternalHardDiskInfo>?) {
        this.data = newData
        // Rebinds every row, since no per-item change is computed.
        notifyDataSetChanged()
    }

    fun setLoop(newLoopStatus: Boolean) {
        // Rebinds every row so each capacity line switches between used amount and title.
        mIsLoop = newLoopStatus
        notifyDataSetChanged()
    }

    interface OnExternalHDClickListener {
        fun onHardDiskClick(externalHardDiskInfo: DeviceExternalHardDiskInfo)
    }

    fun setOnExternalHDClickListener(listener: OnExternalHDClickListener) {
        this.onExternalHDClickListener = listener
    }
}
