/*
 * Holds one onboarding device as a set of mutable fields with defaults: 0 for numbers and empty
 * strings for text. The UI writes mAlias, and the batch add page reads addSuccessStatus to group
 * the device.
 */
package com.jaltatia.ipc.feature.onboarding.model

/**
 * A device found or added during onboarding, as the native onboarding layer reports it
 * (onboardGetInitDeviceList, onboardGetVMSSingleDev). mAlias is the name the user gives it in the
 * batch rename step; mac names it to onboardBatchAddDevice for its own retry. addSuccessStatus is the
 * outcome of its add: 1 added, 2 wrong password, 3 bound to another account, 4 offline, 5 old
 * firmware, 6 locked, anything else another failure (0: not tried yet).
 */
class AddDeviceBean {
    var devType: Int = 0
    var deviceModel: String = ""
    var mAlias: String = ""
    var mIP: String = ""
    var mac: String = ""
    var onlineState: Int = 0
    var vmsUnbindState: Int = 0
    var addSuccessStatus: Int = 0
    var initialState: Int = 0

    override fun toString(): String {
        // Leaves mac out, so two devices with equal other fields print the same.
        return "AddDeviceBean(devType=$devType, deviceModel='$deviceModel', mAlias='$mAlias', mIP='$mIP', " +
                "onlineState=$onlineState, vmsUnbindState=$vmsUnbindState, addSuccessStatus=$addSuccessStatus, " +
                "initialState=$initialState)"
    }
}
