package com.jaltatia.ipc.feature.onboarding.model

/**
 * A device found or added during onboarding, as the native onboarding layer reports it
 * (onboardGetInitDeviceList, onboardGetVMSSingleDev). mAlias is the name the user gives it in the
 * batch rename step.
 */
class AddDeviceBean {
    var devType: Int = 0
    var deviceModel: String = ""
    var mAlias: String = ""
    var mIP: String = ""
    var onlineState: Int = 0
    var vmsUnbindState: Int = 0
    var addSuccessStatus: Int = 0
    var initialState: Int = 0

    override fun toString(): String {
        return "AddDeviceBean(devType=$devType, deviceModel='$deviceModel', mAlias='$mAlias', mIP='$mIP', " +
                "onlineState=$onlineState, vmsUnbindState=$vmsUnbindState, addSuccessStatus=$addSuccessStatus, " +
                "initialState=$initialState)"
    }
}
