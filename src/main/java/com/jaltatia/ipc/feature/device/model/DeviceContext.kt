package com.jaltatia.ipc.feature.device.model

import com.jaltatia.ipc.bean.ChannelBean
import com.jaltatia.ipc.bean.DeviceBean
import io.reactivex.subjects.e

/**
 * 与外设交互的上下文
 */
class DeviceContext {
    //用户点击@1
    val deviceClickSubject = e.create<DeviceBean>()
    /**
     * Channel events carry the owning device with the channel, so a subscriber gets both without a
     * separate lookup.
     */
    val channelClickSubject = e.create<Pair<DeviceBean, ChannelBean>>()

    //用户点击2
    val deviceSettingClickSubject = e.create<DeviceBean>()
    val channelSettingClickSubject = e.create<Pair<DeviceBean, ChannelBean>>()
    val deviceOfflineClickSubject = e.create<DeviceBean>()
    val deviceSDCardClickSubject = e.create<DeviceBean>()
    val deviceSyncPreviewClickSubject = e.create<DeviceBean>()
    val deviceLocalBindClickSubject = e.create<DeviceBean>()
    val deviceAlarmClickSubject = e.create<DeviceBean>()
    val channelAlarmClickSubject = e.create<Pair<DeviceBean, ChannelBean>>()
    val deviceUpgradeClickSubject = e.create<DeviceBean>()
    val channelUpgradeClickSubject = e.create<Pair<DeviceBean, ChannelBean>>()
    val deviceReOnboardClickSubject = e.create<DeviceBean>()
    val deviceUnbindClickSubject = e.create<DeviceBean>()

    /**
     * The req subjects carry requests rather than taps; each payload is the device the request
     * targets.
     */
    val reqGetRingAlarmConfigSubject = e.create<DeviceBean>()
    val reqStorageAssistantInfoSubject = e.create<DeviceBean>()
    /**
     * The channel is nullable here, unlike the other channel pairs, so subscribers must handle a
     * device-only request.
     */
    val reqSetMessagePushSubject = e.create<Pair<DeviceBean, ChannelBean?>>()
    val reqDeleteDeviceSubject = e.create<DeviceBean>()
}
