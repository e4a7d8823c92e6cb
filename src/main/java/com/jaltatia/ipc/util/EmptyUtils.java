/*
 * Declares a final class that has no fields, constructors or methods.
 */
package com.jaltatia.ipc.util;

public final class EmptyUtils {
}
