/*
 * Stores a Float; text that toFloat cannot parse makes the getter return defaultValue.
 */
package com.jaltatia.config.delegate

/** Float 配置项 */
class FloatConfig(
    key: String? = null,
    defaultValue: Float = 0f,
    group: String? = null,
) : BaseConfig<Float>(key, defaultValue, group) {
    override fun parse(raw: String): Float = raw.toFloat()
}
