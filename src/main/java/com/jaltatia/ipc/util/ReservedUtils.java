/*
 * Declares an empty final class with no fields or methods.
 */
package com.jaltatia.ipc.util;

public final class ReservedUtils {
}
