/*
 * Holds the two end points of the greeter line as four floats, fixed at construction and read back
 * through getters.
 */
package com.jaltatia.ipc.bean;

/**
 * The line people cross for the greeter, as start and end points in the picture.
 */
public class GreeterLine {
    /**
     * Stored as given; nothing here orders or scales the points.
     */
    private float mStartX;
    private float mStartY;
    private float mEndX;
    private float mEndY;

    public GreeterLine(float startX, float startY, float endX, float endY) {
        mStartX = startX;
        mStartY = startY;
        mEndX = endX;
        mEndY = endY;
    }

    public float getStartX() {
        return mStartX;
    }

    public float getStartY() {
        return mStartY;
    }

    public float getEndX() {
        return mEndX;
    }

    public float getEndY() {
        return mEndY;
    }
}
