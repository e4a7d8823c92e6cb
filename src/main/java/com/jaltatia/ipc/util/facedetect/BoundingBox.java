/*
 * Plain holder of four public float edges, with no checks on their order or range.
 */
package com.jaltatia.ipc.util.facedetect;

/**
 * The rectangle of a detected face in the picture, filled in by the native detector.
 */
public class BoundingBox {
    public float left;
    public float top;
    public float right;
    public float bottom;
}
