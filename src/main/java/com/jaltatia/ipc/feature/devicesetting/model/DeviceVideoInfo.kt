package com.jaltatia.ipc.feature.devicesetting.model

/**
 * Settings of one video stream (main or sub), read within DeviceVideoSettingInfo and sent back
 * with devReqSetVideoInfo; the values are those listed in DeviceVideoCapabilityInfo.
 */
class DeviceVideoInfo(
    var encodeType: Int = 0,
    var resolution: String = "",
    var bitrateType: String = "",
    var quality: Int = 0,
    var frameRate: Int = 0,
    var bitrate: Long = 0
)
