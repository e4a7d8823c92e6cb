/*
 * Moving a constant breaks both uses of the ordinal: now PPPOE is 0 and shown last, Dynamic is 2
 * and shown first.
 */
package com.jaltatia.ipc.bean;

/**
 * How an NVR connects to the WAN. The ordinal is the value the device uses; the connection type
 * list shows the types in reverse order (dynamic first).
 */
public enum WanType {
    PPPOE, Static, Dynamic
}
