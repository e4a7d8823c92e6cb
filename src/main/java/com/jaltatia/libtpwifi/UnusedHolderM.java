/*
 * Declares an empty final class that has no members of its own.
 */
package com.jaltatia.libtpwifi;

public final class UnusedHolderM {
}
