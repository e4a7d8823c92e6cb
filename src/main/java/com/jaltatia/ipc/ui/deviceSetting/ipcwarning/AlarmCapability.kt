/*
 * Works out which detection types of one device channel can drive a sound or light alarm linkage,
 * and whether that alarm is switched on for a given type. The two list builders fetch a linkage
 * capability bean and a detection info bean from IPCAppContext for the same deviceID, listType and
 * channelID. They then test each detection's flags in a fixed order and collect integer type
 * codes. The three boolean checks take such a code with beans the caller has already fetched, and
 * they answer only for codes 0 to 4, returning false for any other code or a null bean.
 */
package com.jaltatia.ipc.ui.deviceSetting.ipcwarning

import com.jaltatia.ipc.bean.DetectionInfoBean
import com.jaltatia.ipc.bean.DeviceBean
import com.jaltatia.ipc.bean.LinkageCapabilityBean
import com.jaltatia.ipc.core.IPCAppContext
import java.util.LinkedList

// Detection type codes of the detections that support a sound or light alarm linkage
fun getSupportedAlarmTypes(
    context: IPCAppContext,
    device: DeviceBean,
    channelID: Int
): List<Int> {
    // Each detection code is appended at most once, in the order of the if blocks below rather
    // than in numeric order; a channel that qualifies for nothing yields an empty list.
    val alarmTypes = LinkedList<Int>()
    // Both beans are read with the same device and channel arguments, so the detection flags and
    // the linkage flags tested below describe one channel.
    val linkageCapability =
        context.devGetLinkageCapabilityBean(device.deviceID, device.listType, channelID)
    val detectionInfo =
        context.devGetDetectionInfo(device.deviceID, device.listType, channelID)

    // A code is added only when the detection is supported and the linkage offers sound or light
    // for it. For example, with isSupportPeopleDet true and only isSupportPpdLightAlarm true, 3 is
    // added; with both Ppd alarm flags false, nothing is added.
    if (detectionInfo.isSupportPeopleDet) {
        if (linkageCapability.isSupportPpdSoundAlarm || linkageCapability.isSupportPpdLightAlarm) {
            alarmTypes.add(3)
        }
    }
    if (detectionInfo.isSupportCd) {
        if (linkageCapability.isSupportCdSoundAlarm || linkageCapability.isSupportCdLightAlarm) {
            alarmTypes.add(18)
        }
    }
    if (detectionInfo.isSupportMd) {
        if (linkageCapability.isSupportMdSoundAlarm || linkageCapability.isSupportMdLightAlarm) {
            alarmTypes.add(0)
        }
    }
    if (detectionInfo.isSupportOd) {
        if (linkageCapability.isSupportOdSoundAlarm || linkageCapability.isSupportOdLightAlarm) {
            alarmTypes.add(1)
        }
    }
    if (detectionInfo.isSupportSc) {
        if (linkageCapability.isSupportScSoundAlarm || linkageCapability.isSupportScLightAlarm) {
            alarmTypes.add(15)
        }
    }
    if (detectionInfo.isSupportLcd) {
        if (linkageCapability.isSupportLcdSoundAlarm || linkageCapability.isSupportLcdLightAlarm) {
            alarmTypes.add(4)
        }
    }

    if (detectionInfo.isSupportId) {
        if (linkageCapability.isSupportIdSoundAlarm || linkageCapability.isSupportIdLightAlarm) {
            alarmTypes.add(2)
        }
    }
    if (detectionInfo.isSupportWd) {
        if (linkageCapability.isSupportWdSoundAlarm || linkageCapability.isSupportWdLightAlarm) {
            alarmTypes.add(7)
        }
    }
    if (detectionInfo.isSupportEr) {
        if (linkageCapability.isSupportErSoundAlarm || linkageCapability.isSupportErLightAlarm) {
            alarmTypes.add(5)
        }
    }
    if (detectionInfo.isSupportLr) {
        if (linkageCapability.isSupportLrSoundAlarm || linkageCapability.isSupportLrLightAlarm) {
            alarmTypes.add(6)
        }
    }
    if (detectionInfo.isSupportTlt) {
        if (linkageCapability.isSupportTltSoundAlarm || linkageCapability.isSupportTltLightAlarm) {
            alarmTypes.add(13)
        }
    }
    if (detectionInfo.isSupportTl) {
        if (linkageCapability.isSupportTlSoundAlarm || linkageCapability.isSupportTlLightAlarm) {
            alarmTypes.add(11)
        }
    }
    if (detectionInfo.isSupportTt) {
        if (linkageCapability.isSupportTtSoundAlarm || linkageCapability.isSupportTtLightAlarm) {
            alarmTypes.add(12)
        }
    }
    if (detectionInfo.isSupportFd) {
        if (linkageCapability.isSupportFdSoundAlarm || linkageCapability.isSupportFdLightAlarm) {
            alarmTypes.add(17)
        }
    }
    if (detectionInfo.isSupportPg) {
        if (linkageCapability.isSupportPgSoundAlarm || linkageCapability.isSupportPgLightAlarm) {
            alarmTypes.add(8)
        }
    }
    if (detectionInfo.isSupportFm) {
        if (linkageCapability.isSupportFmSoundAlarm || linkageCapability.isSupportFmLightAlarm) {
            alarmTypes.add(9)
        }
    }
    if (detectionInfo.isSupportPd) {
        if (linkageCapability.isSupportPdSoundAlarm || linkageCapability.isSupportPdLightAlarm) {
            alarmTypes.add(10)
        }
    }
    if (detectionInfo.isSupportAe) {
        if (linkageCapability.isSupportAeSoundAlarm || linkageCapability.isSupportAeLightAlarm) {
            alarmTypes.add(16)
        }
    }
    if (detectionInfo.isSupportWfd) {
        if (linkageCapability.isSupportWfdSoundAlarm || linkageCapability.isSupportWfdLightAlarm) {
            alarmTypes.add(14)
        }
    }
    // For a channel where every check passes, the list is 3, 18, 0, 1, 15, 4, 2, 7, 5, 6, 13, 11,
    // 12, 17, 8, 9, 10, 16, 14.
    return alarmTypes
}

/**
 * Reports the stored light alarm switch for a detection code. Only codes 0 to 4 are mapped, so a
 * code such as 18 from getSupportedAlarmTypes returns false whatever the bean holds.
 */
fun isLightAlarmEnable(detectionType: Int, linkageCapability: LinkageCapabilityBean?): Boolean {
    // A null bean short-circuits to false before the code is looked at.
    return if (linkageCapability == null) false
    else when (detectionType) {
        0 -> linkageCapability.isMdLightAlarmEnable
        1 -> linkageCapability.isOdLightAlarmEnable
        2 -> linkageCapability.isIdLightAlarmEnable
        3 -> linkageCapability.isPpdLightAlarmEnable
        4 -> linkageCapability.isLcdLightAlarmEnable
        else -> false
    }
}

/**
 * Sound counterpart of isLightAlarmEnable, with the same mapping limited to codes 0 to 4.
 */
fun isSoundAlarmEnable(detectionType: Int, linkageCapability: LinkageCapabilityBean?): Boolean {
    // The safe calls make each mapped branch yield null for a null bean, and the trailing elvis
    // turns that null into false, so a null bean and an unmapped code both give false.
    return when (detectionType) {
        0 -> linkageCapability?.isMdSoundAlarmEnable
        1 -> linkageCapability?.isOdSoundAlarmEnable
        2 -> linkageCapability?.isIdSoundAlarmEnable
        3 -> linkageCapability?.isPpdSoundAlarmEnable
        4 -> linkageCapability?.isLcdSoundAlarmEnable
        else -> false
    } ?: false

}


/**
 * Stricter than isLightAlarmEnable: the light alarm counts as active only when the detection is
 * supported, switched on and has its light alarm enabled, and only for codes 0 to 4.
 */
fun isLightAlarmActive(
    detectionType: Int,
    linkageCapability: LinkageCapabilityBean?,
    detectionInfo: DetectionInfoBean?
): Boolean {
    // If either bean is missing the state cannot be judged, so false is returned before any flag
    // is read.
    if (linkageCapability == null || detectionInfo == null) {
        return false
    }
    return when (detectionType) {
        // Example: for code 0 with isSupportMd and isMdLightAlarmEnable true but isMdOn false, the
        // result is false.
        0 -> detectionInfo.isSupportMd && detectionInfo.isMdOn && linkageCapability.isMdLightAlarmEnable
        1 -> detectionInfo.isSupportOd && detectionInfo.isOdOn && linkageCapability.isOdLightAlarmEnable
        2 -> detectionInfo.isSupportId && detectionInfo.isIdOn && linkageCapability.isIdLightAlarmEnable
        3 -> detectionInfo.isSupportPeopleDet && detectionInfo.isPeopleDetOn && linkageCapability.isPpdLightAlarmEnable
        4 -> detectionInfo.isSupportLcd && detectionInfo.isLcdOn && linkageCapability.isLcdLightAlarmEnable
        else -> {
            false
        }
    }
}

// Detection type codes of the switched-on detections that support a sound or light alarm linkage
private fun getEnabledAlarmTypes(
    context: IPCAppContext,
    device: DeviceBean,
    channelID: Int
): List<Int> {
    // Collects the same codes as getSupportedAlarmTypes with the extra condition that the
    // detection's On flag is set, and in a different order: 3, 17, 0, 1, 4, 2, 5, 6, 7, 8, 9, 10,
    // 18, 13, 11, 12, 16, 14, 15.
    val alarmTypes = LinkedList<Int>()
    val linkageCapability =
        context.devGetLinkageCapabilityBean(device.deviceID, device.listType, channelID)
    val detectionInfo =
        context.devGetDetectionInfo(device.deviceID, device.listType, channelID)

    // A detection that is supported but switched off is left out, even when its sound or light
    // linkage is supported.
    if (detectionInfo.isSupportPeopleDet && detectionInfo.isPeopleDetOn) {
        if (linkageCapability.isSupportPpdSoundAlarm || linkageCapability.isSupportPpdLightAlarm) {
            alarmTypes.add(3)
        }
    }
    if (detectionInfo.isSupportFd && detectionInfo.isFdOn) {
        if (linkageCapability.isSupportFdSoundAlarm || linkageCapability.isSupportFdLightAlarm) {
            alarmTypes.add(17)
        }
    }
    if (detectionInfo.isSupportMd && detectionInfo.isMdOn) {
        if (linkageCapability.isSupportMdSoundAlarm || linkageCapability.isSupportMdLightAlarm) {
            alarmTypes.add(0)
        }
    }
    if (detectionInfo.isSupportOd && detectionInfo.isOdOn) {
        if (linkageCapability.isSupportOdSoundAlarm || linkageCapability.isSupportOdLightAlarm) {
            alarmTypes.add(1)
        }
    }
    if (detectionInfo.isSupportLcd && detectionInfo.isLcdOn) {
        if (linkageCapability.isSupportLcdSoundAlarm || linkageCapability.isSupportLcdLightAlarm) {
            alarmTypes.add(4)
        }
    }

    if (detectionInfo.isSupportId && detectionInfo.isIdOn) {
        if (linkageCapability.isSupportIdSoundAlarm || linkageCapability.isSupportIdLightAlarm) {
            alarmTypes.add(2)
        }
    }
    if (detectionInfo.isSupportEr && detectionInfo.isErOn) {
        if (linkageCapability.isSupportErSoundAlarm || linkageCapability.isSupportErLightAlarm) {
            alarmTypes.add(5)
        }
    }
    if (detectionInfo.isSupportLr && detectionInfo.isLrOn) {
        if (linkageCapability.isSupportLrSoundAlarm || linkageCapability.isSupportLrLightAlarm) {
            alarmTypes.add(6)
        }
    }
    if (detectionInfo.isSupportWd && detectionInfo.isWdOn) {
        if (linkageCapability.isSupportWdSoundAlarm || linkageCapability.isSupportWdLightAlarm) {
            alarmTypes.add(7)
        }
    }
    if (detectionInfo.isSupportPg && detectionInfo.isPgOn) {
        if (linkageCapability.isSupportPgSoundAlarm || linkageCapability.isSupportPgLightAlarm) {
            alarmTypes.add(8)
        }
    }

    if (detectionInfo.isSupportFm && detectionInfo.isFmOn) {
        if (linkageCapability.isSupportFmSoundAlarm || linkageCapability.isSupportFmLightAlarm) {
            alarmTypes.add(9)
        }
    }
    if (detectionInfo.isSupportPd && detectionInfo.isPdOn) {
        if (linkageCapability.isSupportPdSoundAlarm || linkageCapability.isSupportPdLightAlarm) {
            alarmTypes.add(10)
        }
    }
    // Cd is tested here after Pd, whereas getSupportedAlarmTypes tests it second, so the two lists
    // can order the same codes differently.
    if (detectionInfo.isSupportCd && detectionInfo.isCdOn) {
        if (linkageCapability.isSupportCdSoundAlarm || linkageCapability.isSupportCdLightAlarm) {
            alarmTypes.add(18)
        }
    }
    if (detectionInfo.isSupportTlt && detectionInfo.isTltOn) {
        if (linkageCapability.isSupportTltSoundAlarm || linkageCapability.isSupportTltLightAlarm) {
            alarmTypes.add(13)
        }
    }
    if (detectionInfo.isSupportTl && detectionInfo.isTlOn) {
        if (linkageCapability.isSupportTlSoundAlarm || linkageCapability.isSupportTlLightAlarm) {
            alarmTypes.add(11)
        }
    }
    if (detectionInfo.isSupportTt && detectionInfo.isTtOn) {
        if (linkageCapability.isSupportTtSoundAlarm || linkageCapability.isSupportTtLightAlarm) {
            alarmTypes.add(12)
        }
    }
    if (detectionInfo.isSupportAe && detectionInfo.isAeOn) {
        if (linkageCapability.isSupportAeSoundAlarm || linkageCapability.isSupportAeLightAlarm) {
            alarmTypes.add(16)
        }
    }
    if (detectionInfo.isSupportWfd && detectionInfo.isWfdOn) {
        if (linkageCapability.isSupportWfdSoundAlarm || linkageCapability.isSupportWfdLightAlarm) {
            alarmTypes.add(14)
        }
    }
    if (detectionInfo.isSupportSc && detectionInfo.isScOn) {
        if (linkageCapability.isSupportScSoundAlarm || linkageCapability.isSupportScLightAlarm) {
            alarmTypes.add(15)
        }
    }
    // Empty when no detection is both switched on and linked to a sound or light alarm.
    return alarmTypes
}
