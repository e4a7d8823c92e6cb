/*
 * Process-wide singleton, created eagerly in the companion; every caller of get shares the same
 * storage and the same Gson instance.
 */
package com.jaltatia.config

import com.google.gson.Gson
import com.jaltatia.config.internal.ConfigStorage

/**
 * Holds what the config delegates share: the key/value storage they read and write, and the
 * Gson used for object values.
 */
class AppConfig private constructor() {

    val storage = ConfigStorage()

    val gson = Gson()

    companion object {
        private val INSTANCE = AppConfig()

        @JvmStatic
        fun get(): AppConfig = INSTANCE
    }
}
