/*
 * Immutable pair of display strings, set once in the constructor and only read afterwards.
 */
package com.jaltatia.ipc.ui.deviceSetting.harddisk;

/**
 * A formatted storage capacity: the number text and its unit text (for example "12.5" and "GB").
 */
public class CapacityText {
    private final String value;
    private final String unit;

    public CapacityText(String value, String unit) {
        this.value = value;
        this.unit = unit;
    }

    public String getValue() {
        return value;
    }

    public String getUnit() {
        return unit;
    }
}
