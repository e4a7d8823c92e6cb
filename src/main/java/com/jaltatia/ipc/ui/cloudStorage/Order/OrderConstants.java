/*
 * A final class with no members, so it declares no constants.
 */
package com.jaltatia.ipc.ui.cloudStorage.Order;

public final class OrderConstants {
}
