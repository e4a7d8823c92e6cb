/*
 * Declares the reading and writing contract only; TPByteArrayJNI implements it over native memory.
 * Each get or put works at the current position and moves it on, so values come back in the order
 * they were written once seek or flush returns to where writing began.
 */
package com.jaltatia.applibs.util;

/**
 * A byte buffer read and written in order from a current position: ints, longs, doubles and
 * zero-terminated strings.
 */
public abstract class TPByteArray {

    public abstract int getInt();

    public abstract long getLong();

    public abstract double getDouble();

    /** The zero-terminated string at the position; the position moves past its terminator. */
    public abstract String getString();

    public abstract void putInt(int value);

    public abstract void putDouble(double value);

    /** Writes the string and a terminating zero. */
    public abstract void putString(String value);

    /** Moves the position to offset from the start. */
    public abstract void seek(int offset);

    /** Moves the position forward by count bytes. */
    public abstract void advance(int count);

    /** Moves the position back to the start. */
    public abstract void flush();

    /** Address of the byte at the current position. */
    public abstract long curBufferPos();
}
