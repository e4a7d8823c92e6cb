/*
 * Empty final class that declares no fields or methods and cannot be subclassed.
 */
package com.jaltatia.ipc.bean;

public final class PlaceholderBean {
}
