package com.jaltatia.ipc.feature.onboarding.model

/**
 * One page of VMS sites found by name (getVMSSitePageByName).
 */
class SitePageByName(var siteList: ArrayList<SiteInfoByName> = ArrayList())
