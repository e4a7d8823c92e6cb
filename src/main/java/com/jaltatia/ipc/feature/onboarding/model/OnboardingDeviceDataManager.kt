/*
 * Holds state for one add-device session as a process-wide singleton. Screens write and read its
 * fields directly, so a value set on one screen stays until another screen changes it.
 */
package com.jaltatia.ipc.feature.onboarding.model

/**
 * State of the current add-device session shared by the onboarding screens: how the devices are
 * added (addDevType, addListType), the VMS site they go to, the devices found and the names
 * given to them.
 */
object OnboardingDeviceDataManager {
    var addDevType: Int = 0
    var addListType: Int = 0
    var siteID: Long = 0
    var isRemote: Boolean = false
    var fromScanQRCode: Boolean = false
    /**
     * Read by index from the rename dialog and by MAC on the batch result page.
     */
    var initDeviceList: MutableList<AddDeviceBean> = ArrayList()
    var nameList: List<String> = ArrayList()

    /** How many add attempts were made in this session. */
    var addTimes: Int = 0
        /**
         * Only plusAddTimes can change it, one step at a time.
         */
        private set

    fun plusAddTimes() {
        addTimes++
    }
}
