/*
 * Enumerates five Wi-Fi cipher choices, including one for networks without a password.
 */
package com.jaltatia.libtpwifi;

public enum WifiCipherType {
  WIFICIPHER_WEP,
  WIFICIPHER_WPA,
  WIFICIPHER_NOPASS,
  WIFI_CIPHER_WPA2,
  WIFI_CIPHER_WPA3
}
