/*
 * Listener told of a connect request with SSID and password, and of its success or failure.
 */
package com.jaltatia.libtpwifi;

public interface WifiConnectCallback {
    void onConnectRequest(String SSID, String psw);

    void onConnectSuccess(String SSID);

    void onConnectFailure(String SSID);

}
