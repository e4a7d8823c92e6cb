/*
 * Builds analytics events for device-setting changes and hands them to Analytics as click or show
 * logs. Each public reporter composes an action name, usually a detection-type prefix plus a fixed
 * suffix, then starts from buildBaseParams (device id, optional channel id, optional device type)
 * and adds its own labels. sendReport is the single exit point: it drops everything while the
 * value stored by setReportSuppressed is nonzero, and otherwise picks logClick or logShow from
 * isClick. All label values are written as strings in one JSON object.
 */
package app.devicesettings

import android.text.TextUtils
import com.google.gson.JsonObject
import com.jaltatia.ipc.service.CloudType
import kotlin.jvm.JvmStatic
import reporting.Analytics

object DeviceSettingReporter {
    const val RECORD_SCHEDULE_STATUS_MODE_ALL_DAY = 1
    const val RECORD_SCHEDULE_STATUS_MODE_TRIGGER = 2
    const val RECORD_SCHEDULE_STATUS_MODE_CUSTOM = 3
    const val NOTIFICATION_DETECTION_SCHEDULE_STATUS_MODE_ALWAYS = 1
    const val NOTIFICATION_DETECTION_SCHEDULE_STATUS_MODE_CUSTOM = 2
    private const val EVENT_LABEL_KEY_DEV_ID = "device_id"
    private const val EVENT_LABEL_KEY_CHANNEL_ID = "channel_id"
    private const val EVENT_LABEL_KEY_DEV_TYPE = "device_type"
    private const val EVENT_LABEL_KEY_ENABLE = "enable"
    private const val EVENT_LABEL_KEY_VALUE = "value"
    private const val EVENT_LABEL_KEY_OPEN = "open"
    private const val EVENT_LABEL_KEY_ALL = "all"
    private const val EVENT_LABEL_KEY_REGION = "region"
    private const val EVENT_LABEL_KEY_MODE = "mode"
    private const val EVENT_LABEL_KEY_REGIONS_NUM = "regions_num"
    private const val EVENT_LABEL_KEY_IS_DEFAULT = "is_default"
    /**
     * Prefix table indexed by detectType, with 19 entries, so valid indices are 0..18. Any
     * out-of-range type maps to the first entry.
     */
    private val ipcDetectArray = arrayOf("md", "od", "id", "ppd", "lcd", "er", "lr", "hd", "gd", "fm", "pd", "lf", "tk", "aod", "df", "sc", "aa", "fd", "vd")
    /**
     * Suppression value shared by every reporter in this object. 0 lets reports through, and any
     * other value makes sendReport return without logging.
     */
    private var deviceListType = 0

    // 上报事件
    @JvmStatic
    fun reportEvent(action: String, deviceId: String, channelId: Int, deviceType: Int) {
        // Always logged as a click, unlike most reporters, which take isClick from the caller. It
        // carries only the base labels.
        sendReport(action, true, buildBaseParams(deviceId, channelId, deviceType))
    }

    @JvmStatic
    fun setReportSuppressed(listType: Int) {
        // The value is not scoped to a device and stays in effect for all later reports until this
        // is called again with 0.
        this.deviceListType = listType
    }

    //布防时间
    @JvmStatic
    fun reportArmingSchedule(
        detectType: Int,
        deviceId: String,
        channelId: Int,
        deviceType: Int,
        isDefault: Boolean,
        isClick: Boolean
    ) {
        // For example, detectType 1 gives "od_arming_schedule", and detectType 99 falls back to
        // index 0, giving "md_arming_schedule".
        val action = getDetectTypeString(detectType) + "_arming_schedule"
        val params = buildBaseParams(deviceId, channelId, deviceType).apply {
            addProperty(EVENT_LABEL_KEY_IS_DEFAULT, isDefault.toString())
        }
        sendReport(action, isClick, params)
    }

    /**
     *  声光告警开关
     */
    @JvmStatic
    fun reportAlarmSwitch(
        alarmType: AlarmType,
        detectType: Int,
        deviceId: String,
        channelId: Int,
        deviceType: Int,
        enable: Boolean,
        isClick: Boolean
    ) {
        // The alarm suffix follows the detect prefix, so detectType 0 with LightAlarm gives
        // "md_light_alarm_switch".
        val action = getDetectTypeString(detectType) + if (alarmType == AlarmType.SoundAlarm) "_sound_alarm_switch" else "_light_alarm_switch"
        reportEnableState(action, deviceId, channelId, deviceType, enable, isClick)
    }

    enum class AlarmType {
        SoundAlarm, LightAlarm
    }

    //  人/车检测开关
    @JvmStatic
    fun reportVehicleOrPeopleSwitch(
        isVehicle: Boolean,
        detectType: Int,
        deviceId: String,
        channelId: Int,
        deviceType: Int,
        enable: Boolean,
        isClick: Boolean
    ) {
        val action = getDetectTypeString(detectType) + (if (isVehicle) "_vehicle_switch" else "_people_switch")
        reportEnableState(action, deviceId, channelId, deviceType, enable, isClick)
    }

    /**
     * 声光告警 、 人车检测  开关
     */
    private fun reportEnableState(
        action: String,
        deviceId: String,
        channelId: Int,
        deviceType: Int,
        enable: Boolean,
        isClick: Boolean
    ) {
        val params = buildBaseParams(deviceId, channelId, deviceType).apply {
            // The switch state is sent as "on" or "off" rather than true or false. This format is
            // shared by the alarm, people/vehicle, notification, generic and by-action switch
            // reports.
            addProperty(EVENT_LABEL_KEY_ENABLE, if (enable) "on" else "off")
        }
        sendReport(action, isClick, params)
    }

    //  人车检测 分区开关
    @JvmStatic
    fun reportRegionSwitch(
        regionId: Int,
        isVehicle: Boolean,
        detectType: Int,
        deviceId: String,
        channelId: Int,
        deviceType: Int,
        enable: Boolean,
        isClick: Boolean
    ) {
        // The region id travels only as a label, so every region of one detect type shares one
        // action, for example "md_region_people_switch".
        val action = getDetectTypeString(detectType) + "_region" +
                if (isVehicle) "_vehicle_switch" else "_people_switch"
        val params = buildBaseParams(deviceId, channelId, deviceType).apply {
            addProperty(EVENT_LABEL_KEY_REGION, regionId.toString())
            addProperty(EVENT_LABEL_KEY_ENABLE, if (enable) "on" else "off")
        }
        sendReport(action, isClick, params)
    }

    //  通知开关
    @JvmStatic
    fun reportNotificationSwitch(
        detectType: Int,
        deviceId: String,
        channelId: Int,
        deviceType: Int,
        enable: Boolean,
        isClick:Boolean
    ) {
        // Here "notification_" comes before the detect string, whereas in the other actions the
        // detect string leads.
        val action = "notification_" + getDetectTypeString(detectType) + "_swtich"
        reportEnableState(action, deviceId, channelId, deviceType, enable, isClick)
    }

    //  分区信息
    @JvmStatic
    fun reportRegionInfo(
        detectType: Int,
        deviceId: String,
        channelId: Int,
        deviceType: Int,
        regionNum: Int,
        isClick: Boolean
    ) {
        val action: String = getDetectTypeString(detectType) + "_region_info"
        val params = buildBaseParams(deviceId, channelId, deviceType).apply {
            addProperty(EVENT_LABEL_KEY_REGIONS_NUM, regionNum.toString())
        }
        sendReport(action, isClick, params)
    }

    //  灵敏度
    @JvmStatic
    fun reportSensitivity(
        detectType: Int,
        deviceId: String,
        channelId: Int,
        deviceType: Int,
        value: Int,
        isClick: Boolean
    ) {
        val action = getDetectTypeString(detectType) + "_sensitivity"
        val params = buildBaseParams(deviceId, channelId, deviceType).apply {
            addProperty(EVENT_LABEL_KEY_VALUE, value.toString())
        }
        sendReport(action, isClick, params)
    }

    //  分区灵敏度
    @JvmStatic
    fun reportRegionSensitivity(
        regionId: Int,
        detectType: Int,
        deviceId: String,
        channelId: Int,
        deviceType: Int,
        value: Int,
        isClick: Boolean
    ) {
        // Any negative regionId means no specific region. The event is then sent as the plain
        // sensitivity action with no region label, so callers can pass -1 for the whole area.
        if (regionId <= -1) {
            reportSensitivity(detectType, deviceId, channelId, deviceType, value, isClick)
        } else {
            val action = getDetectTypeString(detectType) + "_region_sensitivity"
            val params = buildBaseParams(deviceId, channelId, deviceType).apply {
                addProperty(EVENT_LABEL_KEY_REGION, regionId.toString())
                addProperty(EVENT_LABEL_KEY_VALUE, value.toString())
            }
            sendReport(action, isClick, params)
        }
    }

    //  通用开关
    @JvmStatic
    fun reportDetectSwitch(
        detectType: Int,
        deviceId: String,
        channelId: Int,
        deviceType: Int,
        enable: Boolean,
        isClick: Boolean
    ) {
        reportEnableState(getDetectTypeString(detectType) + "_swtich", deviceId, channelId, deviceType, enable, isClick)
    }

    @JvmStatic
    fun reportAllDetectionOpenNum(deviceId: String, channelId: Int, deviceType: Int, numOpen: Int, numAll: Int) {
        val params = buildBaseParams(deviceId, channelId, deviceType).apply {
            addProperty(EVENT_LABEL_KEY_OPEN, numOpen.toString())
            addProperty(EVENT_LABEL_KEY_ALL, numAll.toString())
        }
        // This is always a show event, never a click. The open and all counts are written exactly
        // as given, with no check that open is at most all.
        sendReport("all_detection_open_num", false, params)
    }

    @JvmStatic
    fun reportSwitchByAction(
        action: String,
        deviceId: String,
        channelId: Int,
        deviceType: Int,
        enable: Boolean,
        isClick: Boolean
    ) {
        // The caller supplies the whole action name, and no detect prefix is added.
        reportEnableState(action, deviceId, channelId, deviceType, enable, isClick)
    }

    /**
     * The mode is written as a string, so RECORD_SCHEDULE_STATUS_MODE_CUSTOM becomes "3". The
     * action name is used as given.
     */
    @JvmStatic
    fun reportScheduleMode(action: String, deviceId: String, channelId: Int, deviceType: Int, mode: Int, isClick: Boolean) {
        val params = buildBaseParams(deviceId, channelId, deviceType).apply {
            addProperty(EVENT_LABEL_KEY_MODE, mode.toString())
        }
        sendReport(action, isClick, params)
    }

    private fun sendReport(action: String, isClick: Boolean, json: JsonObject) {
        // Checking here suppresses every public reporter in one place, since they all end in this
        // method.
        if (deviceListType != 0) {return}
        if (isClick) {
            Analytics.logClick(action, json.toString())
        } else {
            Analytics.logShow(action, json.toString())
        }
    }

    // Valid types index into ipcDetectArray (0..18)
    private fun isValidType(type: Int): Boolean {
        // The first clause allows up to the array size (19), but the second caps the type at 18,
        // so only 0..18 is accepted and the lookup stays inside the array.
        return (type >= 0 && type <= ipcDetectArray.size) && (type >= 0 && type <= 18)
    }

    private fun getDetectTypeString(type: Int): String {
        return if (isValidType(type)) ipcDetectArray[type] else ipcDetectArray[0]
    }

    private fun buildBaseParams(deviceId: String, channelId: Int, deviceType: Int): JsonObject {
        return JsonObject().apply {
            // An empty id is still written, so the device_id key is present in every event.
            val devIdValue = if (TextUtils.isEmpty(deviceId)) "" else deviceId
            addProperty(EVENT_LABEL_KEY_DEV_ID, devIdValue)

            // A channel id of -1 or lower is treated as no channel, and the key is left out.
            if (channelId > -1) {
                addProperty(EVENT_LABEL_KEY_CHANNEL_ID, channelId.toString())
            }

            // Only 0 (IPC) and 1 (NVR) produce a device_type label, taken from the CloudType
            // values. Any other deviceType leaves the key out.
            when (deviceType) {
                0 -> {
                    addProperty(EVENT_LABEL_KEY_DEV_TYPE, CloudType.CLOUD_TYPE_IPC.value)
                }

                1 -> {
                    addProperty(EVENT_LABEL_KEY_DEV_TYPE, CloudType.CLOUD_TYPE_NVR.value)
                }
            }
        }
    }
}
