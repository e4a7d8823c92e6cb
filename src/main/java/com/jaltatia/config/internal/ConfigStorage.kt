/*
 * Backed by a ConcurrentHashMap, which rejects null values. set therefore turns null into a
 * removal, and get returns null for a key that is missing.
 */
package com.jaltatia.config.internal

import java.util.concurrent.ConcurrentHashMap

/** Thread-safe store of raw config values by storage key; setting null removes the entry. */
class ConfigStorage {
    private val values = ConcurrentHashMap<String, String>()

    operator fun get(key: String): String? = values[key]

    operator fun set(key: String, value: String?) {
        if (value == null) values.remove(key) else values[key] = value
    }
}
