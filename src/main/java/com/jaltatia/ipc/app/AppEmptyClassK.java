/*
 * Declares an empty final class with no members of its own.
 */
package com.jaltatia.ipc.app;

public final class AppEmptyClassK {
}
