/*
 * Shows video frames through an OpenGL renderer, drawing only when asked. updateFrame stores the
 * latest frame and a dirty flag and requests a render; onDrawFrame, on the GL thread, hands both
 * to TPGLRenderer and then clears the flag. Touch, zoom and display-mode calls are forwarded to
 * the same renderer and also request a redraw. One lock serializes these caller-side calls with
 * surface setup and drawing, while some plain getters and setters reach the renderer without it.
 */
package com.jaltatia.media;

import android.content.Context;
import android.opengl.GLSurfaceView;

import com.jaltatia.applibs.util.TPByteArray;
import com.jaltatia.media.common.TPGLRenderer;
import com.jaltatia.media.common.TPVideoView;
import com.jaltatia.media.jni.TPAVFrame;
import com.jaltatia.media.jni.TPDisplayInfo;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class TPGLRenderView extends TPVideoView implements GLSurfaceView.Renderer {
    private static final String TAG = "TPGLRenderView";
    private TPAVFrame frame;
    private TPGLRenderer renderer;
    private boolean frameUpdated;
    /**
     * Guards frame, frameUpdated and renderer state between the caller's thread and the GL thread.
     */
    private final Object lock;

    public TPGLRenderView(Context context) {
        super(context);
        this.setRenderer(this);
        // In this mode a frame is drawn only after requestRender, so each state change below must
        // request one.
        this.setRenderMode(GLSurfaceView.RENDERMODE_WHEN_DIRTY);
        this.frame = new TPAVFrame();
        this.frameUpdated = false;
        this.lock = new Object();
        this.renderer = new TPGLRenderer();
    }

    public int cancelZoom() {
        synchronized (this.lock) {
            int result = this.renderer.cancelZoom();
            this.requestRender();
            return result;
        }
    }

    public int doubleClick(int x, int y) {
        synchronized (this.lock) {
            int result = this.renderer.doubleClick(x, y);
            this.requestRender();
            return result;
        }
    }

    public int doubleTouch(int fingerIndex, int downUpStatus, int x, int y, int mode) {
        synchronized (this.lock) {
            int result = this.renderer.doubleTouch(fingerIndex, downUpStatus, x, y, mode);
            this.requestRender();
            return result;
        }
    }

    public void getDisplayParams(TPByteArray outParams) {
        synchronized (this.lock) {
            this.renderer.getDisplayParams(outParams);
        }
    }

    public void updateFrame(TPAVFrame frame) {
        synchronized (this.lock) {
            // Overwrites the single held frame; when several updates arrive before a draw, only
            // the last one is shown.
            this.frame.RefFrom(frame);
            this.frameUpdated = true;
            this.requestRender();
        }
    }

    public int singleTouch(int x, int y, int mode) {
        synchronized (this.lock) {
            int result = this.renderer.singleTouch(x, y, mode);
            this.requestRender();
            return result;
        }
    }

    public void stopAnimation() {
        this.renderer.stopAnimation();
    }

    public int getDisplayMode() {
        return this.renderer.getDisplayMode();
    }

    public int getDisplayParamsLength() {
        synchronized (this.lock) {
            return this.renderer.getDisplayParamsLength();
        }
    }

    @Override
    public float getDisplayRatio() {
        return this.renderer.getDisplayRatio();
    }

    @Override
    public int getScaleMode() {
        return this.renderer.getScaleMode();
    }

    @Override
    public int getVerticalOffset() {
        return this.renderer.getVerticalOffset();
    }

    @Override
    public int getVideoBackgroundColor() {
        return this.renderer.getVideoBackgroundColor();
    }

    @Override
    public void onDrawFrame(GL10 gl) {
        synchronized (this.lock) {
            // A true result from the renderer asks for another frame, which keeps drawing going
            // without new input.
            if (this.renderer.onDraw(this.frame, this.frameUpdated)) {
                this.requestRender();
            }

            // Cleared only after the draw, so the renderer sees the update flag once for each new
            // frame.
            if (this.frameUpdated) {
                this.frameUpdated = false;
            }

            this.startDisplay();
        }
    }

    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
        synchronized (this.lock) {
            this.renderer.onSurfaceChanged(width, height);
        }
    }

    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig confg) {
        synchronized (this.lock) {
            this.renderer.onSurfaceCreated();
        }
    }

    public void setDisplayInfo(TPDisplayInfo displayInfo) {
        this.renderer.setDisplayInfo(displayInfo);
    }

    public void setDisplayMode(int mode) {
        synchronized (this.lock) {
            if (this.renderer.setDisplayMode(mode)) {
                this.requestRender();
            }
        }
    }

    @Override
    public void setScaleMode(int mode) {
        this.renderer.setScaleMode(mode);
    }

    @Override
    public void setVideoBackgroundColor(int color) {
        this.renderer.setVideoBackgroundColor(color);
    }

    @Override
    public void setScaleMode(int mode, float displayRatio, int customRatio) {
        this.renderer.setScaleMode(mode, displayRatio, customRatio);
    }
}
