/*
 * Holds the detection boxes from one SEI record as parallel arrays, where index i of each array
 * describes box i. Width and height are not stored but are computed per box from opposite edges.
 */
package com.jaltatia.media.jni;

public class DetectionSeiInfo {

    public int mBoxNum;
    public int[] mBoxType;
    public int[] mLeft;
    public int[] mTop;
    public int[] mRight;
    public int[] mBottom;

    /**
     * Arrays are kept by reference; each must have at least boxNum entries, or the derived getters
     * throw.
     */
    public DetectionSeiInfo(int boxNum, int[] boxTypes, int[] left, int[] top, int[] right, int[] bottom) {
        this.mBoxNum = boxNum;
        this.mBoxType = boxTypes;
        this.mLeft = left;
        this.mTop = top;
        this.mRight = right;
        this.mBottom = bottom;
    }

    public int getBoxNum() {
        return mBoxNum;
    }

    public int[] getBoxType() {
        return mBoxType;
    }

    /**
     * Builds a new array on each call, for example top 10 and bottom 50 give 40; a boxNum of 0
     * gives an empty array.
     */
    public int[] getHeight() {
        int[] height = new int[mBoxNum];
        for (int i = 0; i < mBoxNum; i++) {
            height[i] = mBottom[i] - mTop[i];
        }
        return height;
    }

    public int[] getLeft() {
        return mLeft;
    }

    public int[] getTop() {
        return mTop;
    }

    /**
     * Width is right minus left, so left 20 and right 120 give 100; the array is new on each call.
     */
    public int[] getWight() {
        int[] weight = new int[mBoxNum];
        for (int i = 0; i < mBoxNum; i++) {
            weight[i] = mRight[i] - mLeft[i];
        }
        return weight;
    }
}
