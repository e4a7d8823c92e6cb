/*
 * Draws decoded video frames with a GL program that is created lazily from the first frame's
 * format, and converts touch positions into normalized coordinates for that program. The surface
 * callbacks record the screen size and rebuild the program. onDraw creates or rebuilds the program
 * and uploads textures before drawing. The scale, background and display-mode setters keep their
 * values in fields, so they are applied to a program created later.
 */
package com.jaltatia.media.common;

import com.jaltatia.applibs.util.TPByteArray;
import com.jaltatia.media.jni.JNIGLProgram;
import com.jaltatia.media.jni.JNIShaderBuildOption;
import com.jaltatia.media.jni.TPAVFrame;
import com.jaltatia.media.jni.TPDisplayInfo;
import com.jaltatia.media.rendercomponent.Video.GLProgram;

public class TPGLRenderer {
    private int mDisplayMode = 0;
    private GLProgram mGLProgram;
    /**
     * Set by the constructor and by setDisplayMode, and cleared after a full build, so the next
     * onDraw rebuilds the shader options.
     */
    private boolean mNeedUpdateShaderProgramOption;
    private boolean mStopAnimation = false;
    private int mScreenWidth;
    private int mScreenHeight;
    private TPDisplayInfo mDisplayInfo;
    protected int mScaleMode = 0;
    protected float mDisplayRatio = 0;
    protected int mBackgroundColor = 0;
    protected int mVerticalOffset = 0;

    public TPGLRenderer() {
        mNeedUpdateShaderProgramOption = true;
    }

    public void onSurfaceCreated() {
        if (mGLProgram != null) {
            buildProgram(false);

        }
    }

    /**
     * Must run before the program is created or touches arrive, because createProgram and the
     * coordinate conversions divide by this size; a zero size makes those float ratios infinite or
     * NaN.
     */
    public void onSurfaceChanged(int width, int height) {
        mScreenWidth = width;
        mScreenHeight = height;
        JNIGLProgram.setViewPort(0, 0, mScreenWidth, mScreenHeight);
        if (mGLProgram != null) {
            mGLProgram.setScreenRatio((float) mScreenHeight / mScreenWidth);
        }
    }

    /**
     * @param needBuildTexture 当绑定resources发生变化时，需要更新绑定纹理。
     */
    public boolean onDraw(TPAVFrame frame, boolean needBuildTexture) {
        // A frame narrower than tall gives 16 / 9 = 1.78, and any other frame gives 9 / 16 =
        // 0.5625; a null frame keeps the previous mDisplayRatio.
        int width = 9;
        int height = 16;
        if (frame != null) {
            if (frame.width < frame.height) {
                width = 16;
                height = 9;
            }
            mDisplayRatio = (float) width / (float) height;
        }
        // The program can only be created from a frame, so with no program and a null frame
        // nothing is drawn and false is returned.
        if (mGLProgram == null) {
            if (frame != null) {
                createProgram(frame.format);
            }
            if (mGLProgram == null) {
                return false;
            } else {
                buildProgram(true);
            }
        }
        if (mNeedUpdateShaderProgramOption) {
            buildProgram(true);
        }

        if (!mGLProgram.hasTextureBuilt() || needBuildTexture) {
            mGLProgram.buildTextures(frame);
        }

        int state = mGLProgram.drawFrame(mScreenWidth, mScreenHeight);

        // True only for draw states 1, 2 or 3, and only while stopAnimation has not been called.
        return (state == 2
                || state == 1
                || state == 3) && !mStopAnimation;
    }

    public int getDisplayMode() {
        return mDisplayMode;
    }

    /**
     * Returns true only when the mode changes; the shader is rebuilt at the next onDraw, not here.
     */
    public boolean setDisplayMode(int mode) {
        if (mDisplayMode != mode) {
            mDisplayMode = mode;
            mNeedUpdateShaderProgramOption = true;
            return true;
        } else {
            return false;
        }

    }

    public void setDisplayInfo(TPDisplayInfo displayInfo) {
        mDisplayInfo = displayInfo;
    }

    /**
     * Formats other than 10 and 11 leave mGLProgram null, so onDraw keeps returning false for
     * them; the stored display info, background, scale mode and screen ratio are applied to a new
     * program.
     */
    private void createProgram(int format) {
        switch (format) {
            case 10:
                mGLProgram = new  JNIGLProgram(0);
                break;
            case 11:
                mGLProgram = new JNIGLProgram(1);
            default:
                break;
        }
        if (mGLProgram != null) {
            if (mDisplayInfo != null) {
                mGLProgram.setDisplayInfo(mDisplayInfo);
            }
            mGLProgram.setBackgroundColor(mBackgroundColor);
            mGLProgram.setScaleMode(mScaleMode, mDisplayRatio, (float) mVerticalOffset / mScreenHeight);
            mGLProgram.setScreenRatio((float) mScreenHeight / mScreenWidth);
        }
    }

    /**
     * Maps pixel x to the range -1 to 1: with width 1080, pixel 0 gives -1, 540 gives 0 and 1080
     * gives 1.
     */
    private float changeXCoordinate2Vertices(int pixel) {
        return (pixel * 2.0f - mScreenWidth) / mScreenWidth;
    }

    /**
     * Y is flipped because screen pixels grow downward: with height 1920, pixel 0 gives 1 and
     * pixel 1920 gives -1.
     */
    private float changeYCoordinate2Vertices(int pixel) {
        return (mScreenHeight - pixel * 2.0f) / mScreenHeight;
    }

    public int singleTouch(int type, int screenX, int screenY) {
        if (mGLProgram != null) {
            return mGLProgram.singleTouch(type,
                    changeXCoordinate2Vertices(screenX),
                    changeYCoordinate2Vertices(screenY));
        }
        return 0;
    }

    public int doubleTouch(int type, int screenX1, int screenY1, int screenX2, int screenY2) {
        if (mGLProgram != null) {
            return mGLProgram.doubleTouch(type,
                    changeXCoordinate2Vertices(screenX1),
                    changeYCoordinate2Vertices(screenY1),
                    changeXCoordinate2Vertices(screenX2),
                    changeYCoordinate2Vertices(screenY2));
        }
        return 0;
    }

    public int doubleClick(int x, int y) {
        if (mGLProgram != null) {
            return mGLProgram.doubleClick(changeXCoordinate2Vertices(x),
                    changeYCoordinate2Vertices(y));
        }
        return 0;
    }

    public int cancelZoom() {
        if (mGLProgram != null) {
            return mGLProgram.cancelZoom();
        }
        return 0;
    }

    public void setVideoBackgroundColor(int videoBackgroundColor) {
        mBackgroundColor = videoBackgroundColor;
        if (mGLProgram != null) {
            mGLProgram.setBackgroundColor(mBackgroundColor);
        }
    }

    public int getVideoBackgroundColor() {
        return mBackgroundColor;
    }

    public void getDisplayParams(TPByteArray displayParams) {
        if (mGLProgram != null) {
            mGLProgram.getDisplayParams(displayParams);
        }
    }

    public int getDisplayParamsLength() {
        if (mGLProgram != null) {
            return mGLProgram.getDisplayParamsLength();
        }
        return 0;
    }

    public void setScaleMode(int scalaMode) {
        mScaleMode = scalaMode;
        applyScaleMode();
    }

    public int getScaleMode() {
        return mScaleMode;
    }

    /**
     * The offset is kept in pixels and passed on as a fraction of screen height; for example, 192
     * on a 1920 screen gives 0.1.
     */
    public void setScaleMode(int scalaMode, float prop, int verticalOffset) {
        mScaleMode = scalaMode;
        mDisplayRatio = prop;
        mVerticalOffset = verticalOffset;
        applyScaleMode();
    }

    private void applyScaleMode() {
        if (mGLProgram != null) {
            mGLProgram.setScaleMode(mScaleMode, mDisplayRatio, (float) mVerticalOffset / mScreenHeight);
        }
    }

    public float getDisplayRatio() {
        return mDisplayRatio;
    }

    public int getVerticalOffset() {
        return mVerticalOffset;
    }

    /**
     * Nothing here clears this flag, so every later onDraw returns false.
     */
    public void stopAnimation() {
        mStopAnimation = true;
    }

    /**
     * A full build passes the current display mode in a new option and clears the update flag; the
     * plain rebuild on surface creation leaves the flag unchanged.
     */
    private void buildProgram(boolean isUpdate) {
        if (isUpdate) {
            JNIShaderBuildOption option = new JNIShaderBuildOption(false, false, false, false, 0l, mDisplayMode);
            mGLProgram.buildProgram(option);
            mNeedUpdateShaderProgramOption = false;
        } else {
            mGLProgram.buildProgram();
        }
    }

    private static final String TAG = "TPGLRenderer";
}
