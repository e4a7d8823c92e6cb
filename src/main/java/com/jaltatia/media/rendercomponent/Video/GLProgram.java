/*
 * Contract of a GL renderer for decoded frames. A caller builds the program first, optionally with
 * shader options and a display-parameter buffer. It then uploads each frame with buildTextures and
 * draws it with drawFrame. Touch, zoom, scale, detection and display-info calls change what the
 * next drawFrame renders. getDisplayParamsLength gives the size of the buffer that
 * getDisplayParams fills.
 */
package com.jaltatia.media.rendercomponent.Video;

import android.graphics.Bitmap;

import com.jaltatia.applibs.util.TPByteArray;
import com.jaltatia.applibs.util.TPByteArrayJNI;
import com.jaltatia.media.jni.DetectionSeiInfo;
import com.jaltatia.media.jni.JNIShaderBuildOption;
import com.jaltatia.media.jni.TPAVFrame;
import com.jaltatia.media.jni.TPDisplayInfo;

/**
 * A GL program that draws decoded frames into the current surface: shaders (with mirroring,
 * dewarping and fish-eye display modes), textures, zoom and touch, detection boxes, cruise, and
 * reading the drawn pixels back. Coordinates are GL vertices in [-1, 1].
 */
public interface GLProgram {
    void buildProgram();

    void buildProgram(JNIShaderBuildOption option);

    void buildProgram(JNIShaderBuildOption option, TPByteArray displayParams);

    void buildTextures(TPAVFrame frame);

    /**
     * Lets a caller check that a frame has been uploaded before it draws.
     */
    boolean hasTextureBuilt();

    /** Draws the last texture; returns the renderer state. */
    int drawFrame(int screenWidth, int screenHeight);

    void setDisplayInfo(TPDisplayInfo displayInfo);

    void setDisplayInfo(TPByteArrayJNI displayInfo);

    void setBackgroundColor(int color);

    void setScaleMode(int scaleMode, float displayRatio, float verticalOffsetRatio);

    void setScreenRatio(float ratio);

    void setDetection(DetectionSeiInfo detection, boolean show, boolean update, int lineWidthPx);

    void setCruise(int cruise);

    int singleTouch(int action, float x, float y);

    int singleTouch(int action, float x, float y, long channelNum);

    int doubleTouch(int action, float x1, float y1, float x2, float y2);

    int doubleClick(float x, float y);

    int cancelZoom();

    boolean isInTransition();

    void cancelTransition();

    int getDisplayParamsLength();

    void getDisplayParams(TPByteArray displayParams);

    /**
     * Copies the given rectangle of the current surface into bitmap as RGBA8888; the boolean
     * reports whether the read succeeded.
     */
    boolean readPixelsRGBA8888(int x, int y, int width, int height, Bitmap bitmap);

    boolean readPixels2JpgFile(int x, int y, int width, int height, String path, boolean flip);
}
