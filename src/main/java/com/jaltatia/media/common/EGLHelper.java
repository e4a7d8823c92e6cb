/*
 * Sets up an EGL display, config and OpenGL ES 2 context through the EGL10 API, then creates one
 * surface at a time and makes it current. config may be called before initEgl to change the
 * requested sizes and renderable type. initEgl must run first, because createSurface throws while
 * the EGL objects or config are missing. Creating a surface first destroys the previous one, and
 * deinitEgl releases the surface, then the context, then the display.
 */
package com.jaltatia.media.common;

import android.annotation.TargetApi;
import android.opengl.EGL14;
import android.os.Build;
import android.util.Log;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.egl.EGLDisplay;
import javax.microedition.khronos.egl.EGLSurface;

@TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
public class EGLHelper {
    public static final int EGLHELPER_EC_OK = 0;
    public static final int EGLHELPER_EC_CONFIG_NOT_SUPPORT = -1;

    private static final int EGLHELPER_SURFACE_TYPE_PBUFFER = 1;
    private static final int EGLHELPER_SURFACE_TYPE_PIXMAP = 2;
    private static final int EGLHELPER_SURFACE_TYPE_WINDOW = 3;

    /**
     * Returns EGLHELPER_EC_CONFIG_NOT_SUPPORT when no config matches; in that case the display
     * stays initialized and no context is created.
     */
    public int initEgl() {
        mEgl = (EGL10) EGLContext.getEGL();
        mEglDisplay = mEgl.eglGetDisplay(EGL10.EGL_DEFAULT_DISPLAY);
        int[] eglVersion = new int[2];
        mEgl.eglInitialize(mEglDisplay, eglVersion);
        int[] configAttribs = {
                EGL10.EGL_RED_SIZE, mRedSize,
                EGL10.EGL_GREEN_SIZE, mGreenSize,
                EGL10.EGL_BLUE_SIZE, mBlueSize,
                EGL10.EGL_ALPHA_SIZE, mAlphaSize,
                EGL10.EGL_DEPTH_SIZE, mDepthSize,
                EGL10.EGL_RENDERABLE_TYPE, mRenderType,
                EGL10.EGL_NONE
        };
        int[] num_config = new int[1];
        // The first call passes a null array only to count the matches, so the second call can
        // fill an array of exactly that size; the first match is used.
        mEgl.eglChooseConfig(mEglDisplay, configAttribs, null, 0, num_config);
        int configSize = num_config[0];
        if (configSize == 0) {
            return EGLHELPER_EC_CONFIG_NOT_SUPPORT;
        }
        EGLConfig[] configs = new EGLConfig[configSize];
        mEgl.eglChooseConfig(mEglDisplay, configAttribs, configs, configSize, num_config);
        mEglConfig = configs[0];
        final int EGL_CONTEXT_CLIENT_VERSION = 0x3098;
        int[] attrs = {EGL_CONTEXT_CLIENT_VERSION, 2, EGL10.EGL_NONE};
        mEglContext = mEgl.eglCreateContext(mEglDisplay, mEglConfig, EGL10.EGL_NO_CONTEXT, attrs);
        // No surface exists yet, so a create call must come before drawing or swapping.
        mEglSurface = null;
        return EGLHELPER_EC_OK;
    }

    public boolean createPbufferSurface(int w, int h) {
        return createSurface(EGLHELPER_SURFACE_TYPE_PBUFFER, null, w, h);
    }

    public boolean createWindowSurface(Object nativeWindow) {
        // A window surface takes its size from the native window, so the -1 width and height go
        // unused on this path.
        return createSurface(EGLHELPER_SURFACE_TYPE_WINDOW, nativeWindow, -1, -1);
    }

    private boolean createSurface(int surfaceType, Object nativeWindow, int w, int h) {
        if (mEgl == null) {
            throw new RuntimeException("egl not initialized");
        }
        if (mEglDisplay == null) {
            throw new RuntimeException("eglDisplay not initialized");
        }
        if (mEglConfig == null) {
            throw new RuntimeException("mEglConfig not initialized");
        }
        // The previous surface is released first, so the helper holds at most one surface at a
        // time.
        destroySurfaceImp();
        int[] surfaceAttribs = {
                EGL10.EGL_WIDTH, w,
                EGL10.EGL_HEIGHT, h,
                EGL10.EGL_NONE};
        // Any type other than pixmap or window creates a pbuffer of w by h.
        switch (surfaceType) {
            case EGLHELPER_SURFACE_TYPE_PBUFFER:
            default:
                mEglSurface = mEgl.eglCreatePbufferSurface(mEglDisplay, mEglConfig, surfaceAttribs);
                break;
            case EGLHELPER_SURFACE_TYPE_PIXMAP:
                mEglSurface = mEgl.eglCreatePixmapSurface(mEglDisplay, mEglConfig, nativeWindow, surfaceAttribs);
                break;
            case EGLHELPER_SURFACE_TYPE_WINDOW:
                mEglSurface = mEgl.eglCreateWindowSurface(mEglDisplay, mEglConfig, nativeWindow, null);
                break;
        }
        if (mEglSurface == null || mEglSurface == EGL10.EGL_NO_SURFACE) {
            int error = mEgl.eglGetError();
            if (error == EGL10.EGL_BAD_NATIVE_WINDOW) {
                Log.e("EglHelper", "createWindowSurface returned EGL_BAD_NATIVE_WINDOW.");
            }
            return false;
        }
        // Binds the new surface for both drawing and reading with the context; false here leaves
        // the surface created but not current.
        if (!mEgl.eglMakeCurrent(mEglDisplay, mEglSurface, mEglSurface, mEglContext)) {
            return false;
        }
        return true;
    }

    public void destroySurface() {
        destroySurfaceImp();
    }

    public void swapBuffers() {
        mEgl.eglSwapBuffers(mEglDisplay, mEglSurface);
    }

    /**
     * initEgl must run again before the helper can be used after this.
     */
    public void deinitEgl() {
        destroySurfaceImp();
        mEgl.eglDestroyContext(mEglDisplay, mEglContext);
        mEgl.eglTerminate(mEglDisplay);
    }

    public void config(int redSize, int grenSize, int blueSize, int alphaSize, int depthSize, int renderType) {
        mRedSize = redSize;
        mGreenSize = grenSize;
        mBlueSize = blueSize;
        mAlphaSize = alphaSize;
        mDepthSize = depthSize;
        mRenderType = renderType;
    }

    private void destroySurfaceImp() {
        // The surface is unbound before it is destroyed; the null check lets this run again with
        // no surface present.
        if (mEglSurface != null && mEglSurface != EGL10.EGL_NO_SURFACE) {
            mEgl.eglMakeCurrent(mEglDisplay, EGL10.EGL_NO_SURFACE, EGL10.EGL_NO_SURFACE,
                    EGL10.EGL_NO_CONTEXT);
            mEgl.eglDestroySurface(mEglDisplay, mEglSurface);
            mEglSurface = null;
        }
    }

    private int mRedSize = 8;
    private int mGreenSize = 8;
    private int mBlueSize = 8;
    private int mAlphaSize = 8;
    private int mDepthSize = 16;
    /**
     * Matches the ES 2 context requested in initEgl.
     */
    private int mRenderType = EGL14.EGL_OPENGL_ES2_BIT;
    private EGL10 mEgl;
    private EGLDisplay mEglDisplay;
    private EGLConfig mEglConfig;
    private EGLSurface mEglSurface;
    private EGLContext mEglContext;
}
