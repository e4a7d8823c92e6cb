/*
 * Walks a cloud JSON payload recursively and writes each value into the shared AppConfig storage
 * under a slash-joined key path. Keys that are absent from the payload keep their stored values.
 */
package com.jaltatia.config

import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.jaltatia.config.internal.ConfigKeys

/**
 * Applies a config payload from the cloud to the storage the config delegates read: nested
 * objects become groups, other values are stored as text (arrays and objects as JSON).
 */
class ConfigManager private constructor() {

    fun updateConfig(config: JsonObject) {
        store(null, config)
    }

    private fun store(group: String?, obj: JsonObject) {
        val storage = AppConfig.get().storage
        for ((key, value) in obj.entrySet()) {
            val storeKey = ConfigKeys.join(group, key)
            if (value.isJsonObject) {
                // A nested object is stored twice: first its members under their own paths, then
                // the whole object as JSON text under the group key. {"a":{"b":1}} gives "a/b" =
                // "1" and "a" = {"b":1}.
                store(storeKey, value.asJsonObject)
            }
            storage[storeKey] = toRaw(value)
        }
    }

    private fun toRaw(value: JsonElement): String? = when {
        // JSON null maps to null, which removes the key from storage.
        value.isJsonNull -> null
        value.isJsonPrimitive -> value.asString
        else -> value.toString()
    }

    companion object {
        private val INSTANCE = ConfigManager()

        @JvmStatic
        fun getInstance(): ConfigManager = INSTANCE
    }
}
