/*
 * Builds storage keys. A null or empty group gives the bare key; group "ui" with key "theme" gives
 * "ui/theme".
 */
package com.jaltatia.config.internal

object ConfigKeys {
    const val SEPARATOR = "/"

    /** The storage key of a config item: its group path, if any, followed by its key. */
    fun join(group: String?, key: String): String =
        if (group.isNullOrEmpty()) key else group + SEPARATOR + key
}
