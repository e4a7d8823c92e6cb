/*
 * Plain data holder: a site list that starts empty and a total count that starts at 0.
 */
package com.jaltatia.ipc.feature.device.model;

import java.util.ArrayList;
import java.util.List;

/**
 * The sites of the VMS account as the native side holds them after devReqSiteListInfos.
 */
public class SiteListPage {
    public List<SiteInfo> siteList = new ArrayList<>();
    public int totalNum;
}
