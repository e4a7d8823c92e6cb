/*
 * Declares DeviceRepository, a class with no members that takes no constructor arguments.
 */
package com.jaltatia.ipc.feature.device.model

class DeviceRepository {
}
