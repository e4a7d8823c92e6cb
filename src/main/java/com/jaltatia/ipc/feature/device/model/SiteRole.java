/*
 * String values for a member's site role: viewer, live-only viewer, admin and no access. StringDef
 * restricts annotated values to exactly these four.
 */
package com.jaltatia.ipc.feature.device.model;

import androidx.annotation.StringDef;

@StringDef(value = {
        SiteRole.SITE_VIEWER,
        SiteRole.SITE_LIVE_ONLY,
        SiteRole.SITE_ADMIN,
        SiteRole.SITE_NO_ACCESS
})
public @interface SiteRole {
    // 观看者
    String SITE_VIEWER = "site-viewer";
    // 受限观看者
    String SITE_LIVE_ONLY = "site-liveOnly";
    // 管理者
    String SITE_ADMIN = "site-admin";
    // 无权限
    String SITE_NO_ACCESS = "no-access";
}
