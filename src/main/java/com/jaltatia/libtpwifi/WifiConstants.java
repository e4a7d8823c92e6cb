/*
 * Holds shared string constants: placeholder SSID and BSSID values, a connect-failure broadcast
 * action, and the intent extra key that carries its SSID.
 */
package com.jaltatia.libtpwifi;

public class WifiConstants {
    public static final String UNKNOWN_SSID = "<unknown ssid>";
    public static final String EMPTY_BSSID = "00:00:00:00:00:00";
    public static final String ACTION_WIFI_CONNECT_FAIL = "com.jaltatia.tpm5.wifi.le.ACTION_WIFI_CONNECT_FAIL";
    public static final String EXTRA_SSID = "tp_wifi_extra_ssid";

}
