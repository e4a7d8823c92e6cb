/*
 * Mutable site record. selected is a second Kotlin property that reads and writes isSelected, so
 * both names always agree.
 */
package com.jaltatia.ipc.feature.device.model

/**
 * A site of the VMS account: its devices count, the user's role in it and its sub-sites.
 */
class SiteInfo(var id: Long) {
    var pid: Long = 0L
    var name: String = ""
    var devNum: Int = 0
    var devOnlineNum: Int = 0
    var devOfflineNum: Int = 0
    var roleType: String? = null
    var isSelected: Boolean = false

    /** isSelected under the name the site lists use (its JVM setter is renamed to not clash). */
    @set:JvmName("setSelectedAlias")
    var selected: Boolean
        get() = isSelected
        set(value) {
            isSelected = value
        }
    /**
     * Starts empty. Sub-sites are SiteInfo too, so sites can nest into a tree.
     */
    var subSites: MutableList<SiteInfo> = ArrayList()
}
