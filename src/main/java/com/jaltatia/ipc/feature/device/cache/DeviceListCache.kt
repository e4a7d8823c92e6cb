/*
 * Keeps device lists and site lists as JSON files in a device_list folder under the app cache
 * directory, one file per site id or per vmsId. Reads are offered as Observables that parse the
 * file on the io scheduler and deliver on the main thread. Writes run on the io scheduler without
 * telling the caller when they finish. Device lists are written straight through Gson, while site
 * lists are written field by field by hand. clearCache wipes every file in the folder.
 */
package com.jaltatia.ipc.feature.device.cache

import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.reflect.TypeToken
import com.jaltatia.ipc.app.IPCApplication
import com.jaltatia.ipc.bean.DeviceBean
import com.jaltatia.ipc.feature.device.model.SiteInfo
import com.jaltatia.ipc.util.FileIoUtils
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers
import java.io.File

object DeviceListCache {

    private val context = IPCApplication.instance
    /**
     * The folder is created once in init, when the object is first used; clearCache removes its
     * files but not the folder.
     */
    private var dirFile =
        File(FileIoUtils.getCacheDirectory(context).path + "/device_list")

    class DeviceListType : TypeToken<List<DeviceBean>>()
    class SiteListType : TypeToken<List<SiteInfo>>()

    init {
        if (!dirFile.exists()) {
            dirFile.mkdirs()
        }
    }

    /**
     * For siteId 42 this gives device_list/data_device_42.json, so each site has its own device
     * file.
     */
    private fun deviceFile(siteId: Long): File = File("${dirFile.absolutePath}/data_device_$siteId.json")

    private fun siteFile(vmsId: String): File = File("${dirFile.absolutePath}/data_site_$vmsId.json")

    private fun loadDeviceList(siteId: Long) =
        Gson().fromJson<List<DeviceBean>>(
            FileIoUtils.readFileToString(deviceFile(siteId)),
            DeviceListType().type
        )

    /**
     * 通过 setter 重新赋值每个设备的通道列表
     */
    private fun resetChannelLists(list: List<DeviceBean>) {
        for (item in list) {
            // Gson fills fields by reflection and skips setters, so assigning the list to itself
            // runs whatever logic the channelList setter has on freshly parsed data.
            item.channelList = item.channelList
        }
    }

    private fun loadSiteList(vmsId: String) =
        Gson().fromJson<List<SiteInfo>>(
            FileIoUtils.readFileToString(siteFile(vmsId)),
            SiteListType().type
        )

    private fun saveDeviceList(deviceList: List<DeviceBean>, siteId: Long) {
        FileIoUtils.writeStringToFile(deviceFile(siteId), Gson().toJson(deviceList))
    }

    private fun saveSiteList(siteList: List<SiteInfo>, vmsId: String) {
        // Only the properties added below are written, so any other SiteInfo field is not in the
        // cache, and sub-sites keep no online or offline counts.
        val siteJsonArray = JsonArray()
        siteList.forEach { site ->
            val jsonObj = JsonObject().apply {
                addProperty("id", site.id)
                addProperty("name", site.name)
                addProperty("devNum", site.devNum)
                addProperty("devOnlineNum", site.devOnlineNum)
                addProperty("devOfflineNum", site.devOfflineNum)
                addProperty("roleType", site.roleType)

                val subSitesArray = JsonArray()
                site.subSites.forEach { subSite ->
                    val subSiteObj = JsonObject().apply {
                        addProperty("id", subSite.id)
                        addProperty("pid", subSite.pid)
                        addProperty("name", subSite.name)
                        addProperty("devNum", subSite.devNum)
                        addProperty("roleType", subSite.roleType)
                    }
                    subSitesArray.add(subSiteObj)
                }
                add("subSites", subSitesArray)
            }
            siteJsonArray.add(jsonObj)
        }
        FileIoUtils.writeStringToFile(siteFile(vmsId), siteJsonArray.toString())
    }

    /**
     * 清除设备列表中的缓存
     */
    fun clearCache() {
        // Only the files inside the folder are deleted; cached lists for every site and vmsId go
        // at once.
        if (dirFile.isDirectory && dirFile.exists()) {
            val files: Array<File> = dirFile.listFiles()
            for (file in files) {
                file.delete()
            }
        }
    }


    /**
     * Checks only that the file exists, not that its contents parse.
     */
    fun hasDeviceCache(siteId: Long) = deviceFile(siteId).exists()

    fun hasSiteCache(vmsId: String) = siteFile(vmsId).exists()


    /**
     * 返回设备列表结果可观察者
     */
    fun observeDeviceList(siteId: Long): Observable<List<DeviceBean>> {
        // Parsing runs on the io scheduler and channel lists are reset before the list reaches the
        // main thread.
        return Observable.fromCallable<List<DeviceBean>> { loadDeviceList(siteId) }
            .doOnNext { resetChannelLists(it) }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * 返回组织站点缓存的可观察对象
     */
    fun observeSiteList(vmsId: String): Observable<List<SiteInfo>> {
        return Observable.fromCallable<List<SiteInfo>> { loadSiteList(vmsId) }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * 缓存设备列表
     */
    fun cacheDeviceList(siteId: Long, deviceList: List<DeviceBean>) {
        // The save runs on the io scheduler and the caller gets no completion signal, so a read
        // started right away may see the older file.
        Observable.fromCallable { saveDeviceList(deviceList, siteId) }
            .subscribeOn(Schedulers.io())
            .subscribe()
    }

    /**
     * 缓存组织站点列表
     */
    fun cacheSiteList(vmsId: String, siteList: List<SiteInfo>) {
        Observable.fromCallable { saveSiteList(siteList, vmsId) }
            .subscribeOn(Schedulers.io())
            .subscribe()
    }
}
