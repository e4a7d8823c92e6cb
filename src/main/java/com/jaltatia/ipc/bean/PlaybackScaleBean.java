/*
 * Holds a playback speed as an immutable numerator and denominator; the speed is the numerator
 * divided by the denominator, e.g. 2 and 1 give double speed.
 */
package com.jaltatia.ipc.bean;

/**
 * A playback speed as a fraction, e.g. 1/2 for half speed and 4/1 for four times.
 */
public class PlaybackScaleBean {
    private final int mNumerator;
    private final int mDenominator;

    public PlaybackScaleBean(int numerator, int denominator) {
        mNumerator = numerator;
        mDenominator = denominator;
    }

    public int getNumerator() {
        return mNumerator;
    }

    public int getDenominator() {
        return mDenominator;
    }
}
