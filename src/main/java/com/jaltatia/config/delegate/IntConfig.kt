/*
 * Stores an Int; text such as "1.5" fails toInt and yields defaultValue.
 */
package com.jaltatia.config.delegate

/** Int 配置项 */
class IntConfig(
    key: String? = null,
    defaultValue: Int = 0,
    group: String? = null,
) : BaseConfig<Int>(key, defaultValue, group) {
    override fun parse(raw: String): Int = raw.toInt()
}
