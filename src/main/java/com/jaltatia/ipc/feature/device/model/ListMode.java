/*
 * Int constants for the device list display mode, checked by IntDef: INVALID 0, SMALL 1, BIG 2.
 */
package com.jaltatia.ipc.feature.device.model;

import androidx.annotation.IntDef;

@IntDef(value = {
        ListMode.INVALID,
        ListMode.SMALL,
        ListMode.BIG
})
public @interface ListMode {
    int INVALID = 0;
    int SMALL = 1;
    int BIG = 2;
}
