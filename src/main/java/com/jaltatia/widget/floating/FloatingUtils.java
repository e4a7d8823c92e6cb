/*
 * Static fallbacks for the FloatingView.Creator hooks: selectValue and selectOffset return their
 * fallback argument unchanged, and reset, setPosition and release do nothing.
 */
package com.jaltatia.widget.floating;

// Default implementations for FloatingView.Creator
public final class FloatingUtils {

    public static int selectValue(FloatingView.Creator creator, int nullValue) {
        return nullValue;
    }

    public static int selectOffset(FloatingView.Creator creator, int nullOffset) {
        return nullOffset;
    }

    public static void reset(FloatingView.Creator creator) {
    }

    public static void setPosition(FloatingView.Creator creator, int x, int y) {
    }

    public static void release(FloatingView.Creator creator) {
    }

}
