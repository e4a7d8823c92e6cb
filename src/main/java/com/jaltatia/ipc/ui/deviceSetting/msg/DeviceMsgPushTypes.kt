/*
 * Builds lists of integer push-type codes for one channel of a device by reading two beans from
 * the app context, keyed by device ID, list type and channel. Both functions run the same checks,
 * one per detection kind, in the same fixed order, and each code is appended at most once.
 * getSupportedPushTypes only asks whether either bean supports push for a kind.
 * getEnabledPushTypes also needs push enabled in either bean and detection switched on in the
 * detection bean, so its result is always an ordered subsequence of the supported list.
 */
package com.jaltatia.ipc.ui.deviceSetting.msg

import com.jaltatia.ipc.bean.DetectionInfoBean
import com.jaltatia.ipc.bean.DeviceBean
import com.jaltatia.ipc.bean.LinkageCapabilityBean
import com.jaltatia.ipc.core.IPCAppContext

import java.util.LinkedList

/**
 * 获得设备开启的消息推送项
 * @param context IPCAppContext
 * @param device DeviceBean
 * @param channelId Int
 * @return List<Int> 返回设备开启的消息推送项集合
 */
fun getEnabledPushTypes(context: IPCAppContext, device: DeviceBean, channelId: Int): List<Int> {
    // A LinkedList keeps insertion order, so the result follows the order of the checks below, not
    // numeric order. If every kind passes, the list starts 3, 17, 0, 1, 4, 2.
    val pushTypeList = LinkedList<Int>()
    // Both beans are fetched for the same device and channel, and each check below ORs them, so
    // either source alone can grant support or push enabling.
    val linkageCapabilityBean: LinkageCapabilityBean = context.devGetLinkageCapabilityBean(device.deviceID, device.listType, channelId)
    // Only this bean supplies the detection on/off state used as the last condition of every
    // check.
    val detectionBean: DetectionInfoBean = context.devGetDetectionInfo(device.deviceID, device.listType, channelId)
    //支持推送、推送已开启且检测功能已开启时加入对应的推送类型
    if ((detectionBean.isSupportPeopleDetPush() || linkageCapabilityBean.isSupportPpdMsgPush()) && (linkageCapabilityBean.isPpdMsgPushEnable() || (detectionBean.isPeopleDetPushOn())) && detectionBean.isPeopleDetOn()) {
        pushTypeList.add(3)
    }
    // The checks are independent and never return early, so a kind that fails does not stop later
    // kinds from being added.
    if ((detectionBean.isSupportFdPush() || linkageCapabilityBean.isSupportFdMsgPush()) && (linkageCapabilityBean.isFdMsgPushEnable() || (detectionBean.isFdPushOn())) && detectionBean.isFdOn()) {
        pushTypeList.add(17)
    }
    if ((detectionBean.isSupportMdPush() || linkageCapabilityBean.isSupportMdMsgPush()) && (linkageCapabilityBean.isMdMsgPushEnable() || (detectionBean.isMdPushOn())) && detectionBean.isMdOn()) {
        pushTypeList.add(0)
    }
    if ((detectionBean.isSupportOdPush() || linkageCapabilityBean.isSupportOdMsgPush()) && (linkageCapabilityBean.isOdMsgPushEnable() || (detectionBean.isOdPushOn())) && detectionBean.isOdOn()) {
        pushTypeList.add(1)
    }
    if ((detectionBean.isSupportLcdPush() || linkageCapabilityBean.isSupportLcdMsgPush()) && (linkageCapabilityBean.isLcdMsgPushEnable() || (detectionBean.isLcdPushOn())) && detectionBean.isLcdOn()) {
        pushTypeList.add(4)
    }
    if ((detectionBean.isSupportIdPush() || linkageCapabilityBean.isSupportIdMsgPush()) && (linkageCapabilityBean.isIdMsgPushEnable() || (detectionBean.isIdPushOn())) && detectionBean.isIdOn()) {
        pushTypeList.add(2)
    }
    if ((detectionBean.isSupportErPush() || linkageCapabilityBean.isSupportErMsgPush()) && (linkageCapabilityBean.isErMsgPushEnable() || (detectionBean.isErPushOn())) && detectionBean.isErOn()) {
        pushTypeList.add(5)
    }
    if ((detectionBean.isSupportLrPush() || linkageCapabilityBean.isSupportLrMsgPush()) && (linkageCapabilityBean.isLrMsgPushEnable() || (detectionBean.isLrPushOn())) && detectionBean.isLrOn()) {
        pushTypeList.add(6)
    }
    if ((detectionBean.isSupportWdPush() || linkageCapabilityBean.isSupportWdMsgPush()) && (linkageCapabilityBean.isWdMsgPushEnable() || (detectionBean.isWdPushOn())) && detectionBean.isWdOn()) {
        pushTypeList.add(7)
    }
    if ((detectionBean.isSupportPgPush() || linkageCapabilityBean.isSupportPgMsgPush()) && (linkageCapabilityBean.isPgMsgPushEnable() || (detectionBean.isPgPushOn())) && detectionBean.isPgOn()) {
        pushTypeList.add(8)
    }
    if ((detectionBean.isSupportFmPush() || linkageCapabilityBean.isSupportFmMsgPush()) && (linkageCapabilityBean.isFmMsgPushEnable() || (detectionBean.isFmPushOn())) && detectionBean.isFmOn()) {
        pushTypeList.add(9)
    }
    if ((detectionBean.isSupportPdPush() || linkageCapabilityBean.isSupportPdMsgPush()) && (linkageCapabilityBean.isPdMsgPushEnable() || (detectionBean.isPdPushOn())) && detectionBean.isPdOn()) {
        pushTypeList.add(10)
    }
    if ((detectionBean.isSupportCdPush() || linkageCapabilityBean.isSupportCdMsgPush()) && (linkageCapabilityBean.isCdMsgPushEnable() || (detectionBean.isCdPushOn())) && detectionBean.isCdOn()) {
        pushTypeList.add(18)
    }
    if ((detectionBean.isSupportTltPush() || linkageCapabilityBean.isSupportTltMsgPush()) && (linkageCapabilityBean.isTltMsgPushEnable() || (detectionBean.isTltPushOn())) && detectionBean.isTltOn()) {
        pushTypeList.add(13)
    }
    if ((detectionBean.isSupportTlPush() || linkageCapabilityBean.isSupportTlMsgPush()) && (linkageCapabilityBean.isTlMsgPushEnable() || (detectionBean.isTlPushOn())) && detectionBean.isTlOn()) {
        pushTypeList.add(11)
    }
    if ((detectionBean.isSupportTtPush() || linkageCapabilityBean.isSupportTtMsgPush()) && (linkageCapabilityBean.isTtMsgPushEnable() || (detectionBean.isTtPushOn())) && detectionBean.isTtOn()) {
        pushTypeList.add(12)
    }
    if ((detectionBean.isSupportAePush() || linkageCapabilityBean.isSupportAeMsgPush()) && (linkageCapabilityBean.isAeMsgPushEnable() || (detectionBean.isAePushOn())) && detectionBean.isAeOn()) {
        pushTypeList.add(16)
    }
    if ((detectionBean.isSupportWfdPush() || linkageCapabilityBean.isSupportWfdMsgPush()) && (linkageCapabilityBean.isWfdMsgPushEnable() || (detectionBean.isWfdPushOn())) && detectionBean.isWfdOn()) {
        pushTypeList.add(14)
    }
    if ((detectionBean.isSupportScPush() || linkageCapabilityBean.isSupportScMsgPush()) && (linkageCapabilityBean.isScMsgPushEnable() || (detectionBean.isScPushOn())) && detectionBean.isScOn()) {
        pushTypeList.add(15)
    }
    // The list is empty when no kind passes all three conditions.
    return pushTypeList
}
/**
 * 获得设备支持的消息推送项
 * @param context IPCAppContext
 * @param device DeviceBean
 * @param channelId Int
 * @return List<Int> 返回设备支持的消息推送项集合
 */
fun getSupportedPushTypes(context: IPCAppContext, device: DeviceBean, channelId: Int): List<Int> {
    // The checks run in the same order as in getEnabledPushTypes, so codes appear at matching
    // relative positions in both results.
    val pushTypeList = LinkedList<Int>()
    val linkageCapabilityBean: LinkageCapabilityBean = context.devGetLinkageCapabilityBean(device.deviceID, device.listType, channelId)
    val detectionBean: DetectionInfoBean = context.devGetDetectionInfo(device.deviceID, device.listType, channelId)
    //检测信息或联动能力支持推送时加入对应的推送类型
    if ((detectionBean.isSupportPeopleDetPush() || linkageCapabilityBean.isSupportPpdMsgPush())) {
        pushTypeList.add(3)
    }
    if ((detectionBean.isSupportFdPush() || linkageCapabilityBean.isSupportFdMsgPush())) {
        pushTypeList.add(17)
    }
    if ((detectionBean.isSupportMdPush() || linkageCapabilityBean.isSupportMdMsgPush())) {
        pushTypeList.add(0)
    }
    if ((detectionBean.isSupportOdPush() || linkageCapabilityBean.isSupportOdMsgPush())) {
        pushTypeList.add(1)
    }
    if ((detectionBean.isSupportLcdPush() || linkageCapabilityBean.isSupportLcdMsgPush())) {
        pushTypeList.add(4)
    }
    if ((detectionBean.isSupportIdPush() || linkageCapabilityBean.isSupportIdMsgPush())) {
        pushTypeList.add(2)
    }
    if ((detectionBean.isSupportErPush() || linkageCapabilityBean.isSupportErMsgPush())) {
        pushTypeList.add(5)
    }
    if ((detectionBean.isSupportLrPush() || linkageCapabilityBean.isSupportLrMsgPush())) {
        pushTypeList.add(6)
    }
    if ((detectionBean.isSupportWdPush() || linkageCapabilityBean.isSupportWdMsgPush())) {
        pushTypeList.add(7)
    }
    if ((detectionBean.isSupportPgPush() || linkageCapabilityBean.isSupportPgMsgPush())) {
        pushTypeList.add(8)
    }
    if ((detectionBean.isSupportFmPush() || linkageCapabilityBean.isSupportFmMsgPush())) {
        pushTypeList.add(9)
    }
    if ((detectionBean.isSupportPdPush() || linkageCapabilityBean.isSupportPdMsgPush())) {
        pushTypeList.add(10)
    }
    if ((detectionBean.isSupportCdPush() || linkageCapabilityBean.isSupportCdMsgPush())) {
        pushTypeList.add(18)
    }
    if ((detectionBean.isSupportTltPush() || linkageCapabilityBean.isSupportTltMsgPush())) {
        pushTypeList.add(13)
    }
    if ((detectionBean.isSupportTlPush() || linkageCapabilityBean.isSupportTlMsgPush())) {
        pushTypeList.add(11)
    }
    if ((detectionBean.isSupportTtPush() || linkageCapabilityBean.isSupportTtMsgPush())) {
        pushTypeList.add(12)
    }
    if ((detectionBean.isSupportAePush() || linkageCapabilityBean.isSupportAeMsgPush())) {
        pushTypeList.add(16)
    }
    if ((detectionBean.isSupportWfdPush() || linkageCapabilityBean.isSupportWfdMsgPush())) {
        pushTypeList.add(14)
    }
    if ((detectionBean.isSupportScPush() || linkageCapabilityBean.isSupportScMsgPush())) {
        pushTypeList.add(15)
    }
    // An empty list means neither bean reports push support for any kind.
    return pushTypeList
}
