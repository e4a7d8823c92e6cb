/*
 * Holds the panorama capability of a pan/tilt motor as six values fixed at construction. There are
 * no setters, so an instance never changes once built.
 */
package com.jaltatia.ipc.bean;

/**
 * What the motor of a pan/tilt camera can do for a panorama: the horizontal range, how many
 * pictures it takes, how much they overlap (percent) and the lens distortion factors.
 */
public class IPCMotorCapabilityBean {
    /**
     * The range ends, picture count and overlap are whole numbers stored as given; only the two
     * distortion factors are doubles.
     */
    private int mPanoramaXCoordStart;
    private int mPanoramaXCoordEnd;
    private int mPictureNum;
    /**
     * The overlap is a percent of a picture's width; e.g. 20 means neighbouring pictures share a
     * fifth of their width.
     */
    private int mOverlapWidthPercent;
    private double mDistortionCorrectionK1;
    private double mDistortionCorrectionK2;

    public IPCMotorCapabilityBean(int panoramaXCoordStart, int panoramaXCoordEnd, int pictureNum,
                                  int overlapWidthPercent, double distortionCorrectionK1, double distortionCorrectionK2) {
        mPanoramaXCoordStart = panoramaXCoordStart;
        mPanoramaXCoordEnd = panoramaXCoordEnd;
        mPictureNum = pictureNum;
        mOverlapWidthPercent = overlapWidthPercent;
        mDistortionCorrectionK1 = distortionCorrectionK1;
        mDistortionCorrectionK2 = distortionCorrectionK2;
    }

    public int getPanoramaXCoordStart() {
        return mPanoramaXCoordStart;
    }

    public int getPanoramaXCoordEnd() {
        return mPanoramaXCoordEnd;
    }

    public int getPictureNum() {
        return mPictureNum;
    }

    public int getOverlapWidthPercent() {
        return mOverlapWidthPercent;
    }

    public double getDistortionCorrectionK1() {
        return mDistortionCorrectionK1;
    }

    public double getDistortionCorrectionK2() {
        return mDistortionCorrectionK2;
    }
}
