/*
 * Holds one client connection to a device and formats its fields for a settings screen. The
 * connect-type code is mapped to a localized local or remote label. An empty address or location,
 * or an empty or undefined model, is shown as the setting_char placeholder string. The getters
 * call String methods on the stored fields, so they expect non-null values.
 */
package com.jaltatia.ipc.bean;

import com.jaltatia.ipc.app.IPCApplication;
import com.jaltatia.vigi.R;

public class DeviceClientConnectionBean {
    private int mConnectType;
    private String mIP;
    private String mModel;
    private String mLocation;

    public DeviceClientConnectionBean(int connectType, String ip, String model, String location) {
        this.mConnectType = connectType;
        this.mIP = ip;
        this.mModel = model;
        this.mLocation = location;
    }

    /**
     * Codes 0 and 3 read as local, 1 and 2 as remote, and anything else, for example 5, gives the
     * placeholder.
     */
    public String getConnectType() {
        final int LOCAL = 0;
        final int REMOTE = 1;
        final int MQTT = 2;
        final int PROXY = 3;
        if (mConnectType == LOCAL || mConnectType == PROXY) {
            return IPCApplication.instance.getString(R.string.setting_network_state_local);
        } else if(mConnectType == REMOTE || mConnectType == MQTT) {
            return IPCApplication.instance.getString(R.string.setting_network_state_remote);
        } else {
            return IPCApplication.instance.getString(R.string.setting_char);
        }
    }

    public String getIP() {
        if (mIP.isEmpty()) {
            return IPCApplication.instance.getString(R.string.setting_char);
        } else {
            return mIP;
        }
    }

    public String getLocation() {
        if (mLocation.isEmpty()) {
            return IPCApplication.instance.getString(R.string.setting_char);
        } else {
            return mLocation;
        }
    }

    public String getModel() {
        // Compares against the localized undefined-model text in the current locale, so a value
        // stored under another locale's text is shown as is.
        if (mModel.equals(IPCApplication.instance.getString(R.string.setting_connecting_client_model_undefined))) {
            return IPCApplication.instance.getString(R.string.setting_char);
        } else if(mModel.isEmpty()) {
            return IPCApplication.instance.getString(R.string.setting_char);
        } else {
            return mModel;
        }
    }

    @Override
    public String toString() {
        // Prints the raw stored values, not the display forms the getters return.
        return "DeviceClientConnectionBean {" +
                "mConnectType='" + mConnectType + '\'' +
                ", mIP='" + mIP + '\'' +
                ", mModel='" + mModel + '\'' +
                ", mLocation='" + mLocation + '\'' +
                '}';
    }
}
