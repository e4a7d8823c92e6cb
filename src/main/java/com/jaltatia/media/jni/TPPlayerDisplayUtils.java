/*
 * Static native calls that map one point between screen coordinates and the device picture for the
 * fish-eye display. The mesh, viewport, fish-eye mode, z-axis, scale, direction and locator values
 * go in with the point, and the mapped point comes back as a float array.
 */
package com.jaltatia.media.jni;

/**
 * Coordinate transforms of the fish-eye display between the screen and the device picture,
 * done by the native renderer with the current display parameters.
 */
public class TPPlayerDisplayUtils {

    /**
     * Screen point in, device-picture point out; the layout of the array is set by the native
     * side.
     */
    public static native float[] TPDisplayTransferScreenCoordinatesToDevice(float screenX, float screenY, int mesh,
                                                                           float viewportColumn, float viewportRow, boolean isFishFull,
                                                                           float zAxisMulti, float zOffset, float scale,
                                                                           int fishDirection, float locatorRatio);

    public static native float[] TPDisplayTransferDeviceCoordinatesToScreen(float deviceX, float deviceY, int mesh,
                                                                           float viewportColumn, float viewportRow, boolean isFishFull,
                                                                           float zAxisMulti, float zOffset, float scale,
                                                                           int fishDirection, float locatorRatio);
}
