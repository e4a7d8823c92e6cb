package com.jaltatia.ipc.bean;

/**
 * The passenger flow counting setting of a device, read and written by the native device layer.
 */
public class PassengerFlowSetting {
}
