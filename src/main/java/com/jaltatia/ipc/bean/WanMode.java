/*
 * Constants must keep this order, because moving one changes its ordinal and so its meaning.
 */
package com.jaltatia.ipc.bean;

/**
 * Operation mode of a Wi-Fi NVR; the ordinal is the value the device uses and the position in
 * the mode list.
 */
public enum WanMode {
    Router, AP
}
