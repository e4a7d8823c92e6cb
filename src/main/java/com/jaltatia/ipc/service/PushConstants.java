/*
 * Declares an empty final class with no constants or other members.
 */
package com.jaltatia.ipc.service;

public final class PushConstants {
}
