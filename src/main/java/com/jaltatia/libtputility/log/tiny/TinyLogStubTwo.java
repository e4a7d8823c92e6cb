/*
 * Declares an empty final class with no fields, methods or behavior.
 */
package com.jaltatia.libtputility.log.tiny;

public final class TinyLogStubTwo {}
