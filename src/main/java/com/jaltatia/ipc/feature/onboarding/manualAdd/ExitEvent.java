package com.jaltatia.ipc.feature.onboarding.manualAdd;

/**
 * Posted on RxBus when the manual add screens should all close, for example once the device
 * search or the next step has been started.
 */
public class ExitEvent {
}
