/*
 * Identifies which device list page is shown: the site list (0) or the local list (1).
 */
package com.jaltatia.ipc.feature.device.model;

import androidx.annotation.IntDef;

@IntDef(value = {
        ListPage.SITE,
        ListPage.LOCAL
})
public @interface ListPage {
    int SITE = 0;
    int LOCAL = 1;
}
