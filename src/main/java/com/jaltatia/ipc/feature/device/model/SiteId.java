package com.jaltatia.ipc.feature.device.model;

import androidx.annotation.LongDef;

/**
 * 站点id静态变量
 */
@LongDef(value = {
        SiteId.SEARCH,
        SiteId.LOCAL,
        SiteId.MY
})
public @interface SiteId {
    // 搜索页
    long SEARCH = 0;
    // 本地站点
    long LOCAL = -2;
    // 我的
    long MY = -1;

}
