/*
 * Stores a Long; out-of-range or non-numeric text makes the getter return defaultValue.
 */
package com.jaltatia.config.delegate

/** Long 配置项 */
class LongConfig(
    key: String? = null,
    defaultValue: Long = 0L,
    group: String? = null,
) : BaseConfig<Long>(key, defaultValue, group) {
    override fun parse(raw: String): Long = raw.toLong()
}
