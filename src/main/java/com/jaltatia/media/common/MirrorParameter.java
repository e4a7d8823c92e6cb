/*
 * Two public mirror flags. updateParameter copies another instance's flags and reports whether
 * either one differed; for example, (false, false) updated from (true, false) returns true.
 */
package com.jaltatia.media.common;

/**
 * Vertical and horizontal mirroring of the picture.
 */
public class MirrorParameter {
    public boolean verticalValue;
    public boolean horizontalValue;

    public MirrorParameter() {
        this(false, false);
    }

    public MirrorParameter(boolean vertical, boolean horizontal) {
        verticalValue = vertical;
        horizontalValue = horizontal;
    }

    /** Takes the other's values; returns whether anything changed. */
    public boolean updateParameter(MirrorParameter other) {
        // other must not be null; both flags are copied even when nothing changed.
        boolean changed = verticalValue != other.verticalValue || horizontalValue != other.horizontalValue;
        verticalValue = other.verticalValue;
        horizontalValue = other.horizontalValue;
        return changed;
    }
}
