/*
 * Stores a config value of type T as JSON: parse and serialize pass gson the raw string or value
 * with _type, the superclass's generic argument.
 */
package com.jaltatia.config.delegate

import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type

/**
 * 用于处理复杂类型对象的配置类
 */
open class ObjectConfig<T>(
    key: String? = null,
    def: T? = null,
    group: String? = null,
) : BaseConfig<T?>(key, def, group) {

    // 获取实际的泛型类型
    private val _type: Type = (javaClass.genericSuperclass as ParameterizedType)
        .actualTypeArguments[0]

    override fun parse(raw: String): T {
        return gson.fromJson(raw, _type)
    }

    override fun serialize(value: T?): String {
        return gson.toJson(value, _type)
    }

    companion object {
        // 使用内联函数创建ObjectConfig实例
        inline fun <reified T> of(
            key: String? = null,
            def: T? = null,
            group: String? = null
        ): ObjectConfig<T> {
            // The anonymous subclass fixes the reified T as its superclass argument, so _type
            // resolves, e.g., to List<String>.
            return object : ObjectConfig<T>(key, def, group) {}
        }
    }
}
