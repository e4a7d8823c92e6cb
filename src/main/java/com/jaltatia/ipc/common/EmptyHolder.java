/*
 * A final class with no fields, constructors or methods of its own.
 */
package com.jaltatia.ipc.common;

public final class EmptyHolder {
}
