/*
 * Turns Android Wi-Fi objects into one-line debug strings. The two description methods look up the
 * WifiManager from the application context and pass its DHCP or connection info to the matching
 * format method. Each format method returns a fixed message naming the argument when it is null.
 * Otherwise it joins key=value pairs with double underscores.
 */
package com.jaltatia.libtpwifi;

import android.content.Context;
import android.net.DhcpInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.text.format.Formatter;

/**
 * Wi-Fi info formatter
 */
public class WifiInfoFormatter {

    /**
     * Returns a fixed message instead of throwing when the Wi-Fi service is unavailable. Otherwise
     * the result is whatever formatDhcpInfo makes of the current DHCP info, including its null
     * message.
     */
    public static String getDhcpInfoDescription(Context context) {
        WifiManager wifiManager = (WifiManager) context.getApplicationContext()
                .getSystemService(Context.WIFI_SERVICE);

        if (wifiManager == null) {
            return "Wifi manager is null";
        }
        return formatDhcpInfo(wifiManager.getDhcpInfo());
    }

    public static String formatDhcpInfo(DhcpInfo dhcpInfo) {
        if (dhcpInfo == null) {
            return "dhcpInfo is null";
        }
        StringBuilder stringBuilder = new StringBuilder();
        // Address fields are int-packed IPv4 values that Formatter.formatIpAddress turns into
        // dotted form, while leaseDuration is printed as a raw number. Every pair, including the
        // last, ends with "__".
        stringBuilder.append("Dhcp")
                .append(" dns1=")
                .append(Formatter.formatIpAddress(dhcpInfo.dns1))
                .append("__")
                .append("dns2=")
                .append(Formatter.formatIpAddress(dhcpInfo.dns2))
                .append("__")
                .append("gateway=")
                .append(Formatter.formatIpAddress(dhcpInfo.gateway))
                .append("__")
                .append("ipAddress=")
                .append(Formatter.formatIpAddress(dhcpInfo.ipAddress))
                .append("__")
                .append("leaseDuration=")
                .append(dhcpInfo.leaseDuration)
                .append("__")
                .append("netmask=")
                .append(Formatter.formatIpAddress(dhcpInfo.netmask))
                .append("__")
                .append("serverAddress=")
                .append(Formatter.formatIpAddress(dhcpInfo.serverAddress))
                .append("__");
        return stringBuilder.toString();
    }

    /**
     * Writes only BSSID, SSID and signal level, and the last pair has no trailing separator, so
     * the string ends like "level=-60".
     */
    public static String formatScanResult(ScanResult scanResult) {
        if (scanResult == null) {
            return "scanResult is null";
        }
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("bssid=").append(scanResult.BSSID).append("__")
                .append("ssid=").append(scanResult.SSID).append("__")
                .append("level=").append(scanResult.level);
        return stringBuilder.toString();
    }

    /**
     * Mirrors getDhcpInfoDescription for the current connection, going through formatWifiInfo,
     * though its null-manager message is lower-case.
     */
    public static String getConnectionInfoDescription(Context context) {
        WifiManager wifiManager = (WifiManager) context.getApplicationContext()
                .getSystemService(Context.WIFI_SERVICE);

        if (wifiManager == null) {
            return "wifi manager is null";
        }
        return formatWifiInfo(wifiManager.getConnectionInfo());
    }

    /**
     * Writes only SSID and network id, with no trailing separator.
     */
    public static String formatWifiConfiguration(WifiConfiguration configuration) {
        if (configuration == null) {
            return "wifiConfiguration is null";
        }
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("ssid=").append(configuration.SSID).append("__")
                .append("networkId=").append(configuration.networkId);
        return stringBuilder.toString();
    }

    /**
     * Output begins with "Wifi " and ends with "__" after the supplicant state.
     */
    public static String formatWifiInfo(WifiInfo wifiInfo) {
        if (wifiInfo == null) {
            return "wifiInfo is null";
        }
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("Wifi ")
                .append("bssid=").append(wifiInfo.getBSSID()).append("__")
                .append("ssid=").append(wifiInfo.getSSID()).append("__")
                .append("HideSsid=").append(wifiInfo.getHiddenSSID()).append("__")
                .append("ipAddress=").append(wifiInfo.getIpAddress()).append("__")
                .append("LinkSpeed=").append(wifiInfo.getLinkSpeed()).append("__")
                .append("Rssi=").append(wifiInfo.getRssi()).append("__")
                .append("NetworkId=").append(wifiInfo.getNetworkId()).append("__")
                .append("SupplicantState=").append(wifiInfo.getSupplicantState()).append("__");

        return stringBuilder.toString();
    }
}
