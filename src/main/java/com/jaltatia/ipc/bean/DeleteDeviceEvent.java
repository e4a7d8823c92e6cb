/*
 * Declares an empty type with no fields or methods, so an instance carries nothing but its class.
 */
package com.jaltatia.ipc.bean;

public class DeleteDeviceEvent {
}
