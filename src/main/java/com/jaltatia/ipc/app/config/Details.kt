/*
 * Declares top-level settings stored under the "details" group through BooleanConfig and
 * ObjectConfig delegates. Nested groups are addressed with slash-separated paths built from GROUP.
 */
@file:JvmName("Details")

package com.jaltatia.ipc.app.config

import com.jaltatia.config.delegate.BooleanConfig
import com.jaltatia.config.delegate.ObjectConfig

private const val GROUP = "details"

var closeHardwareDevices: List<String>? by ObjectConfig<List<String>>(group = GROUP)

var closeAll: Boolean by BooleanConfig(group = "$GROUP/closeHardwareDevices")

var deviceList: List<String>? by ObjectConfig<List<String>>(group = "$GROUP/closeHardwareDevices")

private const val GROUP_CRASH = "$GROUP/crashHookDevices"

var crashHookAll: Boolean by BooleanConfig(key = "hookAll", group = GROUP_CRASH)

var crashDeviceList: List<String>? by ObjectConfig<List<String>>(key = "deviceList", group = GROUP_CRASH)
