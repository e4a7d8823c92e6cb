/*
 * Has no fields or methods, so instances differ only by their identity.
 */
package com.jaltatia.ipc.bean;

public class LoadSettingEvent {
}
