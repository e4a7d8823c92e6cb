/*
 * Hands out the app context from IPCApplication typed as the narrower album or device-list
 * interface, so callers see only that interface.
 */
package com.jaltatia.ipc.util;

import com.jaltatia.ipc.app.IPCApplication;
import com.jaltatia.ipc.ui.album.LocalAlbumApi;
import com.jaltatia.ipc.ui.devicelist.DeviceListDataSource;

public class AppComponentProvider {
    public static LocalAlbumApi getAlbumAppContext() {
        return IPCApplication.instance.getAppContext();
    }

    public static DeviceListDataSource getDeviceListAppContext() {
        return IPCApplication.instance.getAppContext();
    }
}
