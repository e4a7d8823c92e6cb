/*
 * Holds the header and frame state of a decoded GIF; the fields are package-private so classes in
 * this package fill them, and public getters expose size, frame count and background index.
 */
package com.jaltatia.ipc.ui.cloudStorage.gifdecoder;

import java.util.ArrayList;
import java.util.List;

public class GifHeader {
    int width;
    int height;
    int gctSize;
    boolean gctFlag;
    int bgIndex;
    int pixelAspect;
    int bgColor;
    int frameCount;
    List<GifFrame> frames;
    int[] globalColorTable;
    GifFrame currentFrame;

    int transparentIndex;
    int blockSize;

    /**
     * Starts with no frames, a frame count of 0 and a null global color table until one is read.
     */
    public GifHeader() {
        globalColorTable = null;
        frameCount = 0;
        bgIndex = 0;
        frames = new ArrayList<>();
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public int getFrameCount() {
        return frameCount;
    }

    public int getBgIndex() {
        return bgIndex;
    }
}
