/*
 * Holder for one face result: a BoundingBox and a valid flag, both public fields.
 */
package com.jaltatia.ipc.util.facedetect;

public class Face {
    public BoundingBox bounds;
    public boolean valid;
}
