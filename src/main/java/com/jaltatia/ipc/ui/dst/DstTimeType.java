/*
 * Names the four fields of a daylight saving time a picker can change.
 */
package com.jaltatia.ipc.ui.dst;

/**
 * Which part of a daylight saving start or end time a DstTimeFragment picks.
 */
public enum DstTimeType {
    MONTH, WEEK, DAY, HOUR
}
