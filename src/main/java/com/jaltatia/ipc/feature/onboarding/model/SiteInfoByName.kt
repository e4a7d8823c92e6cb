package com.jaltatia.ipc.feature.onboarding.model

/**
 * A VMS site found by name when choosing where to add a device: pid is the site id, name the
 * site name.
 */
class SiteInfoByName(var pid: Long = 0, var name: String? = null)
