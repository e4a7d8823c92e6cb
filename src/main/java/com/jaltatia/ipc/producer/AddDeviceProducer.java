/*
 * Supplies BaseAddDeviceProducer's concrete type unchanged; the protected constructor leaves
 * creation to its package and subclasses.
 */
package com.jaltatia.ipc.producer;

/**
 * Concrete type that BaseAddDeviceProducer.getInstance builds; this app keeps the base device
 * types and resources.
 */
public class AddDeviceProducer extends BaseAddDeviceProducer {

    protected AddDeviceProducer() {
        super();
    }
}
