/*
 * createNative returns pointers counting up from 1, and reset leaves that counter as it is. Puts
 * append to that pointer's list, and values finds the list through the array's mNativePointer
 * field.
 */
package com.jaltatia.stubs;

import com.jaltatia.applibs.util.TPByteArrayJNI;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Host stand-in, not app code: a Robolectric shadow of TPByteArrayJNI (the maker's native byte
 * buffer) holding the ints and strings an array is given, in order, so that a stand-in player can
 * read what the app put in it. Arrays made on another address and raw copies keep Robolectric's
 * default.
 */
@Implements(TPByteArrayJNI.class)
public class ShadowTPByteArrayJNI {

    /** Each array's values in the order they were put; cleared between tests. */
    private static final Map<Long, List<Object>> ARRAYS = new HashMap<>();
    private static long lastPointer;

    @Resetter
    public static void reset() {
        ARRAYS.clear();
    }

    /** The values of an array the app filled (empty for one this stand-in did not make). */
    static List<Object> values(TPByteArrayJNI array) {
        Long pointer = org.robolectric.util.ReflectionHelpers.getField(array, "mNativePointer");
        return ARRAYS.getOrDefault(pointer, new ArrayList<>());
    }

    @Implementation
    protected static long createNative(int capacity) {
        ARRAYS.put(++lastPointer, new ArrayList<>());
        return lastPointer;
    }

    private static void put(long pointer, Object value) {
        ARRAYS.computeIfAbsent(pointer, p -> new ArrayList<>()).add(value);
    }

    @Implementation
    protected static void putIntNative(long pointer, int value) {
        put(pointer, value);
    }

    @Implementation
    protected static void putStringNative(long pointer, String value) {
        put(pointer, value);
    }
}
