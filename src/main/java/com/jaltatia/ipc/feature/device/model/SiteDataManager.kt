/*
 * Holds the device list screen's shared state as a single process-wide object: the saved list
 * display mode, the current site, role strings per site, the current device list with an id-keyed
 * map, and a flat list of channels that can be previewed. UI events (mode changes, device clicks,
 * QR scans, title loading) are broadcast through PublishSubjects, so subscribers only receive
 * events emitted after they subscribe. Call updateCurDeviceList before findCellIndex or
 * findPreOreNextPreviewDevice, because both search the preview list it rebuilds.
 */
package com.jaltatia.ipc.feature.device.model

import android.text.TextUtils
import com.jaltatia.ipc.app.AppLoginInfo
import com.jaltatia.ipc.app.IPCApplication
import com.jaltatia.ipc.app.PreferenceUtils
import com.jaltatia.ipc.bean.DeviceBean
import com.jaltatia.ipc.bean.IPCDeviceForPreview
import io.reactivex.subjects.PublishSubject
import java.util.Random

object SiteDataManager {

    private const val KEY_DEVICE_LIST_MODE = "key_device_list_mode"

    /**
     * Only the values 2 and 1 are produced by changeListMode, and 2 is the default.
     */
    var listMode = 2

    /**
     * Runs when the object is first accessed and replaces the default with the saved mode, falling
     * back to 2 when nothing is stored.
     */
    init {
        listMode = PreferenceUtils.getInt(IPCApplication.instance,
            KEY_DEVICE_LIST_MODE, 2)
    }

    var listModeSubject: PublishSubject<Int> = PublishSubject.create()

    /**
     * 扫描二维码跳转预览界面
     */
    var qrCodeSubject: PublishSubject<String> = PublishSubject.create()

    var deviceClickSubject: PublishSubject<DeviceBean> = PublishSubject.create()

    /**
     * true -> show loading
     * false -> hide loading
     */
    var deviceListTitleLoadingSubject: PublishSubject<Boolean> = PublishSubject.create()

    var siteInfo = SiteInfo(-1L)

    /**
     * Filled by updateSiteRole. An id with no entry yields a null role, which supportPlayback
     * allows.
     */
    private val roleMap = LinkedHashMap<Long, String?>()

    var curDeviceList: MutableList<DeviceBean> = ArrayList()

    var deviceMap: MutableMap<Long, DeviceBean> = LinkedHashMap()

    var curIPCPreviewList: MutableList<IPCDeviceForPreview> = ArrayList()


    var lastClickSiteId = ""

    /**
     * Only the id -2 counts as local.
     */
    fun isLocal(deviceId: Long): Boolean {
        return deviceId == -2L
    }

    fun canLocalDeviceBind(): Boolean {
        return AppLoginInfo.getInstance().isLoggedIn() && !AppLoginInfo.getInstance().isVmsLoggedIn()
    }

    /**
     * Playback is refused only for the roles "no-access" and "site-liveOnly". Unknown ids, whose
     * role is null, pass.
     */
    fun supportPlayback(id: Long): Boolean {
        return !TextUtils.equals(getRoleType(id), "no-access")
                && !TextUtils.equals(roleMap[id], "site-liveOnly")
    }

    private fun getRoleType(id: Long): String? {
        return roleMap[id]
    }

    fun updateDeviceById(deviceId: Long, deviceBean: DeviceBean) {
        deviceMap[deviceId] = deviceBean
    }

    fun findDeviceById(deviceId: Long): DeviceBean? {
        return deviceMap[deviceId]
    }

    /**
     * Turns 2 into 1 and any other value into 2. It then notifies subscribers and saves the new
     * value.
     */
    fun changeListMode() {
        listMode = if (listMode == 2) {
            1
        } else {
            2
        }
        listModeSubject.onNext(listMode)
        PreferenceUtils.putInt(IPCApplication.instance, KEY_DEVICE_LIST_MODE, listMode)
    }

    fun click(deviceBean: DeviceBean) {
        deviceClickSubject.onNext(deviceBean)
    }

    fun deviceListTitleShowLoading() {
        deviceListTitleLoadingSubject.onNext(true)
    }

    fun deviceListTitleHideLoading() {
        deviceListTitleLoadingSubject.onNext(false)
    }

    /**
     * Builds 101 sites with ids 0 through 100 inclusive, each with a random device count from 0 to
     * 99.
     */
    fun getMockChildList(): List<SiteInfo> {
        val list: MutableList<SiteInfo> = ArrayList()
        for (i in 0..100) {
            val siteInfo = SiteInfo(i.toLong())
            siteInfo.name = "subSite $i"
            siteInfo.devNum = Random().nextInt(100)
            list.add(siteInfo)
        }
        return list
    }

    fun gotoPreviewWithQRCode(qrcode: String) {
        qrCodeSubject.onNext(qrcode)
    }

    /**
     * Reports whether the id differs from the previous click and then stores it. For example, "a"
     * followed by "a" returns false on the second call.
     */
    fun recordClickSiteId(siteId: String): Boolean {
        val changed = !TextUtils.equals(siteId, lastClickSiteId)
        lastClickSiteId = siteId
        return changed
    }

    /**
     * Clears selection only on the site and its direct sub-sites. Deeper levels keep their flags.
     */
    fun updateSite(siteInfo: SiteInfo) {
        this.siteInfo = siteInfo
        siteInfo.isSelected = false

        for (subSite in siteInfo.subSites) {
            subSite.isSelected = false
        }
    }

    /**
     * Adds or overwrites roles for the site and its direct sub-sites. Entries for other ids are
     * kept.
     */
    fun updateSiteRole(siteInfo: SiteInfo) {
        roleMap[siteInfo.id] = siteInfo.roleType
        for (subSite in siteInfo.subSites) {
            roleMap[subSite.id] = subSite.roleType
        }
    }

    /**
     * Returns the position of the first matching channel, or 0 when there is no match, so a miss
     * looks the same as a match at the first cell.
     */
    fun findCellIndex(deviceId: Long, channelId: Int): Int {
        var index = 0
        var find = false
        for ((i, device) in curIPCPreviewList.withIndex()) {
            if (device.deviceID == deviceId && device.channelID == channelId) {
                find = true
                index = i
                break
            }
        }
        return if (find) index else 0
    }

    /**
     * Rebuilds both lists from scratch, but deviceMap is only added to. An IPC adds one entry with
     * its own channel. An NVR adds one entry per active channel, or none if its channel list is
     * null. Other devices stay in curDeviceList but cannot be previewed.
     */
    fun updateCurDeviceList(list: List<DeviceBean>) {
        curDeviceList.clear()
        curDeviceList.addAll(list)

        curIPCPreviewList.clear()
        for (device in list) {
            deviceMap[device.deviceID] = device
            if (device.isIPC) {
                val ipcForPreview = IPCDeviceForPreview(device.deviceID, device.type, device.channelID)
                curIPCPreviewList.add(ipcForPreview)
            } else if (device.isNVR) {
                if (device.allChannelList != null) {
                    for (ipcDeviceForPreview in device.allChannelList) {
                        if (!ipcDeviceForPreview.isActive) {
                            continue
                        }
                        val ipcFPreview = IPCDeviceForPreview(device.deviceID, device.type, ipcDeviceForPreview.channelID)
                        curIPCPreviewList.add(ipcFPreview)
                    }
                }
            }
        }
    }

    /**
     * Returns the entry right after (needNext) or right before the first match in scan direction,
     * with no wraparound. For example, with [A,B,C], B backward gives A, and C forward gives null,
     * as does an absent channel.
     */
    fun findPreOreNextPreviewDevice(deviceID: Long, channelID: Int, needNext: Boolean): IPCDeviceForPreview? {
        var nextShowDevice: IPCDeviceForPreview? = null
        var sameWait = false
        if (needNext) {
            for (deviceForPreview in curIPCPreviewList) {
                if (sameWait) {
                    nextShowDevice = deviceForPreview
                    break
                }
                if (deviceForPreview.deviceID == deviceID
                    && deviceForPreview.channelID == channelID) {
                    sameWait = true
                }
            }
        } else {
            // Scans from the end. The flag set at index i makes the next pass return index i-1.
            var index = curIPCPreviewList.size - 1
            while (index > -1) {
                if (sameWait) {
                    nextShowDevice = curIPCPreviewList[index]
                    break
                }
                val deviceForPreview: IPCDeviceForPreview = curIPCPreviewList[index]
                if (deviceForPreview.deviceID == deviceID
                    && deviceForPreview.channelID == channelID) {
                    sameWait = true
                }
                index--
            }
        }
        return nextShowDevice
    }
}
