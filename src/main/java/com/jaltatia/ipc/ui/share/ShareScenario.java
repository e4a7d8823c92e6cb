/*
 * Enumerates seven share scenarios, one for each entry point named by its constant.
 */
package com.jaltatia.ipc.ui.share;

// 分享事件场景
public enum ShareScenario {
    SHARE_DEVICE_PREVIEW,
    SHARE_DEVICE_LIST_SELECT,
    SHARE_MYSHARE_START_SHARING,
    SHARE_DEVICE_DETAIL_ADD_SHARE,
    SHARE_DEVICE_DETAIL_SETTING_SHARE_INFO,
    SHARE_FRIEND_DETAIL_ADD_SHARE,
    SHARE_FRIEND_DETAIL_SETTING_SHARE_INFO
}
