/*
 * Allows editing a device whenever no VMS login is active, and otherwise only when page is
 * ListPage.LOCAL.
 */
package com.jaltatia.ipc.feature.device;

import com.jaltatia.ipc.app.AppLoginInfo;
import com.jaltatia.ipc.feature.device.model.ListPage;

public class DevicePermissionHelper {

    public static boolean canEditDevice(int page){
        return !AppLoginInfo.getInstance().isVmsLoggedIn() || page == ListPage.LOCAL ;
    }
}
