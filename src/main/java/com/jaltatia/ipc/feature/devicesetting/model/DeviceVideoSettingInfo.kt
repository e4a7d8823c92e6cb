package com.jaltatia.ipc.feature.devicesetting.model

/**
 * Video settings of a device as read back with devOnGetVideoSettingInfo: the current settings of
 * the main and sub streams and what each stream supports.
 */
class DeviceVideoSettingInfo(
    var mainStreamInfo: DeviceVideoInfo = DeviceVideoInfo(),
    var subStreamInfo: DeviceVideoInfo = DeviceVideoInfo(),
    var mainStreamCapability: DeviceVideoCapabilityInfo = DeviceVideoCapabilityInfo(),
    var subStreamCapability: DeviceVideoCapabilityInfo = DeviceVideoCapabilityInfo()
)
