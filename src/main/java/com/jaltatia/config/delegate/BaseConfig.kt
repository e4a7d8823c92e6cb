/*
 * Backs a property delegate holding one typed value in the shared ConfigStorage, under the key
 * that ConfigKeys.join builds from group and key. getValue and setValue first fix the key, using
 * the property name when none was given. getValue then parses the stored string through the
 * subclass parse, and setValue writes what serialize returns.
 */
package com.jaltatia.config.delegate

import com.google.gson.Gson
import com.jaltatia.config.AppConfig
import com.jaltatia.config.internal.ConfigKeys
import com.jaltatia.config.internal.ConfigStorage
import kotlin.reflect.KProperty

/**
 * 配置项基类：
 * 1. key 未显式指定时由属性名决定；
 * 2. group：用于逻辑分组，与 key 一起组成最终存储键；
 * 3. storage、gson 取自 AppConfig，类加载时获取一次；
 */
abstract class BaseConfig<T>(
    key: String? = null,
    private var defaultValue: T,
    private var group: String? = null,
) {

    private lateinit var key: String

    init {
        key?.let {
            this.key = it
        }
    }

    companion object {
        /**
         * Fetched once when the companion initialises, so AppConfig must already be set up.
         */
        val storage: ConfigStorage = AppConfig.get().storage
        val gson: Gson = AppConfig.get().gson
    }

    /** 延迟解析实际 key（仅在未显式指定时使用属性名） */
    private fun resolveKey(property: KProperty<*>) {
        // Only the first property seen names the key, so a delegate shared by two properties keeps
        // that first name.
        if (!::key.isInitialized) {
            key = property.name
        }
    }

    /** 序列化兜底：默认使用 toString()；如需自定义可重写 */
    protected open fun serialize(value: T): String = value.toString()

    /** 解析兜底：出现异常或结果为空时回退到 defaultValue */
    private fun parseOrDefault(raw: String): T {
        return try {
            // An exception, such as toInt on "x", is printed and defaultValue is returned.
            parse(raw) ?: defaultValue
        } catch (e: Exception) {
            e.printStackTrace()
            defaultValue
        }
    }

    /** 子类必须实现：把 String 解析成类型 T */
    protected abstract fun parse(raw: String): T

    /** 读取（getValue） */
    operator fun getValue(thisRef: Any?, property: KProperty<*>): T {
        resolveKey(property)
        val storeKey = ConfigKeys.join(group, key)
        // A missing entry returns defaultValue without calling parse.
        val raw = storage[storeKey] ?: return defaultValue
        return parseOrDefault(raw)
    }

    /** 写入（setValue） */
    operator fun setValue(thisRef: Any?, property: KProperty<*>, value: T) {
        resolveKey(property)
        val storeKey = ConfigKeys.join(group, key)
        val raw = value?.let { serialize(it) }
        storage[storeKey] = raw
    }
}
