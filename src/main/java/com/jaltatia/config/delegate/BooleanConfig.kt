/*
 * Stores a Boolean; any stored text other than "true", ignoring case, reads as false.
 */
package com.jaltatia.config.delegate

/** Boolean 配置项 */
class BooleanConfig(
    key: String? = null,
    defaultValue: Boolean = false,
    group: String? = null,
) : BaseConfig<Boolean>(key, defaultValue, group) {
    override fun parse(raw: String): Boolean = raw.toBoolean()
}
