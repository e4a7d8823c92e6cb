/*
 * Bundles RxJava PublishSubjects through which callers push device and channel events with onNext,
 * while other code subscribes to react to them. A PublishSubject relays only items emitted after a
 * subscriber attaches, so events pushed earlier are lost to late subscribers.
 */
package com.jaltatia.ipc.feature.device.model

import com.jaltatia.ipc.bean.ChannelBean
import com.jaltatia.ipc.bean.DeviceBean
import io.reactivex.subjects.PublishSubject

/**
 * 与外设交互的上下文
 */
class DeviceContext {
    //用户点击@1
    val deviceClickSubject = PublishSubject.create<DeviceBean>()
    /**
     * Channel events pair the channel with its device, so a subscriber gets both from one
     * emission.
     */
    val channelClickSubject = PublishSubject.create<Pair<DeviceBean, ChannelBean>>()

    //用户点击2
    val deviceSettingClickSubject = PublishSubject.create<DeviceBean>()
    val channelSettingClickSubject = PublishSubject.create<Pair<DeviceBean, ChannelBean>>()
    val deviceOfflineClickSubject = PublishSubject.create<DeviceBean>()
    val deviceSDCardClickSubject = PublishSubject.create<DeviceBean>()
    val deviceSyncPreviewClickSubject = PublishSubject.create<DeviceBean>()
    val deviceLocalBindClickSubject = PublishSubject.create<DeviceBean>()
    val deviceAlarmClickSubject = PublishSubject.create<DeviceBean>()
    val channelAlarmClickSubject = PublishSubject.create<Pair<DeviceBean, ChannelBean>>()
    val deviceUpgradeClickSubject = PublishSubject.create<DeviceBean>()
    val channelUpgradeClickSubject = PublishSubject.create<Pair<DeviceBean, ChannelBean>>()
    val deviceReOnboardClickSubject = PublishSubject.create<DeviceBean>()
    val deviceUnbindClickSubject = PublishSubject.create<DeviceBean>()

    val reqGetRingAlarmConfigSubject = PublishSubject.create<DeviceBean>()
    val reqStorageAssistantInfoSubject = PublishSubject.create<DeviceBean>()
    /**
     * The channel half may be null, so subscribers must handle an event that names only a device.
     */
    val reqSetMessagePushSubject = PublishSubject.create<Pair<DeviceBean, ChannelBean?>>()
    val reqDeleteDeviceSubject = PublishSubject.create<DeviceBean>()
}
