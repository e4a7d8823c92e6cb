/*
 * Renders video frames into a TextureView from a dedicated thread that owns the EGL context. Calls
 * from the UI side never draw directly: they change renderer or frame state under the view lock
 * and post into a single mailbox slot, renderMessage, where a new message replaces the pending one
 * only if its priority is not lower (destroy over surface over size over draw). The render thread
 * holds the view lock while handling each message, draws with TPGLRenderer, swaps buffers and
 * re-posts draws while the renderer asks for more. Surface callbacks create, resize or drop the
 * EGL window surface, and a destroy message tears down EGL, ends the thread and clears
 * renderThread.
 */
package com.jaltatia.media;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.os.Build;
import android.util.AttributeSet;
import android.util.Log;
import android.view.TextureView;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;

import com.jaltatia.applibs.util.TPByteArray;
import com.jaltatia.foundation.Logger;
import com.jaltatia.media.common.EGLHelper;
import com.jaltatia.media.common.TPGLRenderer;
import com.jaltatia.media.jni.TPAVFrame;
import com.jaltatia.media.jni.TPDisplayInfo;

public class TPTextureView extends TextureView implements TextureView.SurfaceTextureListener {
    private static final boolean TRACE_LOG = false;
    private static final String TAG = "TPTextureView";
    private TPGLRenderer renderer;
    private RenderThread renderThread;
    private final Object lock;
    private TPAVFrame frame;
    private boolean frameUpdated;
    private View backgroundView;
    /**
     * Single pending-message slot shared with the render thread and guarded by its lock; msgType
     * PRIORITY_NONE_MSG marks it empty.
     */
    private RenderMessage renderMessage;

    /**
     * Holds one message type, its priority and, for size and surface messages, the surface size.
     */
    class RenderMessage {
        public Object lock;
        public int msgType;
        public int priority;
        public int surfaceWidth;
        public int surfaceHeight;

        public static final int MSG_DRAW = 0;
        public static final int MSG_SIZE = 1;
        public static final int MSG_SURFACE = 2;
        public static final int MSG_DESTROY = 3;

        /**
         * Also used as the message type of an empty slot; toPriority maps it to PRIORITY_NONE, so
         * any real message replaces it.
         */
        public static final int PRIORITY_NONE_MSG = -1;
        public static final int PRIORITY_NONE = 0;
        public static final int PRIORITY_DRAW = 1;
        public static final int PRIORITY_SIZE = 2;
        public static final int PRIORITY_SURFACE = 3;
        public static final int PRIORITY_DESTROY = 4;

        public RenderMessage(int msgType) {
            this.msgType = msgType;
            this.priority = toPriority(msgType);
        }

        public int toPriority(int msgType) {
            int priority = PRIORITY_NONE;
            switch (msgType) {
                case MSG_DRAW:
                    priority = PRIORITY_DRAW;
                    break;
                case MSG_SIZE:
                    priority = PRIORITY_SIZE;
                    break;
                case MSG_SURFACE:
                    priority = PRIORITY_SURFACE;
                    break;
                case MSG_DESTROY:
                    priority = PRIORITY_DESTROY;
                    break;
                default:
                    break;
            }
            return priority;
        }

        public void setMessage(int msgType) {
            this.msgType = msgType;
            this.priority = toPriority(msgType);
        }
    }

    public TPTextureView(Context context) {
        this(context, null);
    }

    public TPTextureView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.renderer = new TPGLRenderer();
        this.lock = new Object();
        // The slot must exist before the render thread starts, since the thread reads it straight
        // away.
        this.renderMessage = new RenderMessage(RenderMessage.PRIORITY_NONE_MSG);
        // The thread starts with whatever texture exists now; onSurfaceTextureAvailable later
        // hands it the surface through setSurface.
        startRenderThread();
        this.setSurfaceTextureListener(this);
    }

    private void hideBackgroundView() {
        // Called on the render thread after an updated frame is drawn, so the change is posted to
        // the view's own thread; the field is checked again there because it may have been cleared
        // in between, and it is dropped afterwards so the hiding happens once.
        if (this.backgroundView != null) {
            this.backgroundView.post(new Runnable() {
                @Override
                public void run() {
                    if (backgroundView != null && backgroundView.getVisibility() == View.VISIBLE) {
                        backgroundView.setVisibility(View.GONE);
                        backgroundView = null;
                    }
                }
            });
        }
    }

    private void requestRender() {
        // Draw requests are dropped until the thread has a surface; frameUpdated stays set, and
        // surface handling queues a draw, so the latest frame still appears once the surface
        // arrives.
        if (renderThread != null && renderThread.surface != null) {
            renderThread.postMessage(RenderMessage.MSG_DRAW);
        }
    }

    private void startRenderThread() {
        // A new thread is made only when none exists; the render thread clears the field itself
        // when it ends.
        if (renderThread == null || renderThread.isInterrupted()) {
            this.renderThread = new RenderThread(this.getSurfaceTexture());
        }
    }

    @Override
    protected void finalize() throws Throwable {
        this.releaseRenderThread();
        super.finalize();
    }

    public int getDisplayMode() {
        return this.renderer.getDisplayMode();
    }

    public int getDisplayParamsLength() {
        synchronized (this.lock) {
            return this.renderer.getDisplayParamsLength();
        }
    }

    public float getDisplayRatio() {
        return this.renderer.getDisplayRatio();
    }

    public int getScaleMode() {
        return this.renderer.getScaleMode();
    }

    public int getVerticalOffset() {
        return this.renderer.getVerticalOffset();
    }

    public int getVideoBackgroundColor() {
        return this.renderer.getVideoBackgroundColor();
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
            int ret = this.renderer.doubleTouch(fingerIndex, downUpStatus, x, y, mode);
            this.requestRender();
            return ret;
        }
    }

    public void getDisplayParams(TPByteArray outParams) {
        synchronized (this.lock) {
            this.renderer.getDisplayParams(outParams);
        }
    }

    public void releaseRenderThread() {
        if (this.renderThread != null) {
            // Posts destroy without waiting; the thread deinitializes EGL and exits on its own,
            // unlike destroyAndWait.
            this.renderThread.postMessage(RenderMessage.MSG_DESTROY);
            this.backgroundView = null;
        }
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        if (renderThread != null) {
            renderThread.setSurface(surface, width, height);
        }
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        if (renderThread != null) {
            // A null surface makes the render thread destroy its EGL window surface while keeping
            // the EGL context for a later surface.
            renderThread.setSurface(null, -1, -1);
            this.backgroundView = null;
        }
        // Returning true lets the TextureView release the SurfaceTexture itself.
        return true;
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
        if (renderThread != null) {
            renderThread.postMessageWithSize(RenderMessage.MSG_SIZE, width, height);
        }
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {

    }

    public boolean updateFrame(TPAVFrame newFrame) {
        synchronized (this.lock) {
            // Until the first update arrives, draws hand the renderer a null frame.
            if (this.frame == null) {
                this.frame = new TPAVFrame();
            }

            this.frame.RefFrom(newFrame);
            this.frameUpdated = true;
            this.requestRender();
            return true;
        }
    }

    public void setScaleMode(int scaleMode, float displayRatio, int customRatio) {
        this.renderer.setScaleMode(scaleMode, displayRatio, customRatio);
    }

    public void setBackground(@NonNull View view) {
        this.backgroundView = view;
        if (view != null) {
            view.setVisibility(View.VISIBLE);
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

    public void setScaleMode(int mode) {
        this.renderer.setScaleMode(mode);
    }

    public void setVideoBackgroundColor(int color) {
        this.renderer.setVideoBackgroundColor(color);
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

    /**
     * Start a separated thread for rendering.
     */
    private class RenderThread extends Thread {
        private EGLHelper egl;
        private final String TAG = TPTextureView.class.getSimpleName();
        private volatile boolean finished = false;
        private Object lock = new Object();
        private SurfaceTexture surface;

        public RenderThread(SurfaceTexture surface) {
            this.surface = surface;
            this.start();
        }

        private boolean handleMessage(RenderMessage message) throws InterruptedException {
            boolean shouldRequest = false; // request render or not
            final int msgType;
            final int surfaceWidth;
            final int surfaceHeight;
            // Takes the message and marks the slot consumed so the next message of any priority is accepted.
            synchronized (this.lock) {
                msgType = message.msgType;
                surfaceWidth = message.surfaceWidth;
                surfaceHeight = message.surfaceHeight;
                // A destroy message is left in the slot, so it keeps top priority and any later
                // post of lower priority is ignored.
                if (msgType != RenderMessage.MSG_DESTROY) {
                    message.setMessage(RenderMessage.PRIORITY_NONE_MSG);
                }
            }
            switch (msgType) {
                case RenderMessage.MSG_DRAW: {
                    // The renderer's result says whether another draw is wanted; on a new frame
                    // the background view is hidden and the flag cleared before the buffers are
                    // swapped.
                    shouldRequest = renderer.onDraw(frame, frameUpdated);
                    if (frameUpdated) {
                        hideBackgroundView();
                        frameUpdated = false;
                    }
                    egl.swapBuffers();
                }
                break;
                case RenderMessage.MSG_SIZE:
                    renderer.onSurfaceChanged(surfaceWidth, surfaceHeight);
                    shouldRequest = true;
                    break;
                case RenderMessage.MSG_SURFACE:
                    // The EGL context is made once and reused; a window surface is bound to the
                    // texture, the renderer is told of creation and of the size carried by the
                    // message, and a draw is queued.
                    if (surface != null) {
                        if (egl == null) {
                            egl = new EGLHelper();
                            egl.initEgl();
                        }
                        egl.createWindowSurface(surface);
                        renderer.onSurfaceCreated();
                        renderer.onSurfaceChanged(surfaceWidth, surfaceHeight); // notify the size of the view
                        shouldRequest = true;
                    } else {
                        if (egl != null) {
                            egl.destroySurface();
                        }
                    }
                    break;
                case RenderMessage.MSG_DESTROY:
                    if (egl != null) {
                        egl.deinitEgl();
                    }
                    // Throwing ends the run loop through its catch, and the finally block then
                    // marks the thread finished.
                    throw new InterruptedException();
            }

            // The follow-up draw goes into the slot just emptied, unless a higher-priority message
            // has arrived meanwhile.
            if (shouldRequest) {
                this.postMessage(RenderMessage.MSG_DRAW);
            }
            return shouldRequest;
        }

        public void postMessage(int messageType) {
            this.postMessageWithSize(messageType, -1, -1);
        }

        public void postMessageWithSize(int messageType, int surfaceWidth, int surfaceHeight) {
            synchronized (this.lock) {
                // Lower-priority messages are dropped and equal ones overwrite, so repeated draws
                // coalesce into one. Example: a pending surface message (3) drops a draw (1) or a
                // size (2).
                if (TPTextureView.this.renderMessage.priority > TPTextureView.this.renderMessage.toPriority(messageType)) {
                    // A size change during a pending surface message still updates that message's
                    // size, since surface handling calls onSurfaceChanged itself: a pending
                    // 1080x1920 surface becomes 1920x1080.
                    if (messageType == RenderMessage.MSG_SIZE && TPTextureView.this.renderMessage.msgType == RenderMessage.MSG_SURFACE) {
                        TPTextureView.this.renderMessage.surfaceWidth = surfaceWidth;
                        TPTextureView.this.renderMessage.surfaceHeight = surfaceHeight;
                    }
                    Logger.d(TAG, "exec:: current msg priority higher, ignore next msg: " + TPTextureView.this.renderMessage.msgType + "; " + messageType);
                    return;
                }
                TPTextureView.this.renderMessage.setMessage(messageType);
                TPTextureView.this.renderMessage.surfaceWidth = surfaceWidth;
                TPTextureView.this.renderMessage.surfaceHeight = surfaceHeight;
                this.lock.notifyAll();
            }
        }

        /**
         * Blocks the caller until the thread's finally block sets finished; an interrupt during
         * the wait is re-asserted and the wait goes on.
         */
        public void destroyAndWait() {
            synchronized (this.lock) {
                this.postMessage(RenderMessage.MSG_DESTROY);
                while (!this.finished) {
                    try {
                        this.lock.wait();
                    } catch (InterruptedException e) {
                        Thread.currentThread().interrupt();
                    }
                }
            }
        }

        public void setSurface(SurfaceTexture surface, int surfaceWidth, int surfaceHeight) {
            // Holding the view lock keeps the surface from changing while the render thread is
            // inside handleMessage, which runs under that same lock.
            synchronized (TPTextureView.this.lock) {
                this.surface = surface;
                this.postMessageWithSize(RenderMessage.MSG_SURFACE, surfaceWidth, surfaceHeight);
            }
        }

        @Override
        protected void finalize() throws Throwable {
            super.finalize();
        }

        @Override
        @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
        public void run() {
            try {
                try {
                    boolean shouldRequest = false;
                    while (!Thread.interrupted()) {
                        // Each pass handles the slot under the view lock, keeping updateFrame and
                        // touch calls out while rendering. Code here takes the view lock before
                        // this thread's lock, never the reverse.
                        synchronized (TPTextureView.this.lock) {
                            shouldRequest = this.handleMessage(TPTextureView.this.renderMessage);
                        }

                        // When a draw was re-posted, a 1 ms sleep paces continuous redraws instead
                        // of waiting.
                        if (shouldRequest) {
                            sleep(1L);
                        } else {
                            // The check and the wait share the lock that posting uses for
                            // notifyAll, so a message posted after the slot was handled is not
                            // missed: a pending destroy is handled here, an empty slot waits, and
                            // any other message loops straight back.
                            synchronized (this.lock) {
                                if (TPTextureView.this.renderMessage.msgType == RenderMessage.MSG_DESTROY) {
                                    this.handleMessage(TPTextureView.this.renderMessage);
                                } else if (TPTextureView.this.renderMessage.msgType == RenderMessage.PRIORITY_NONE_MSG) {
                                    this.lock.wait();
                                }
                            }
                        }
                    }
                } catch (InterruptedException e) {
                    Log.e(TAG, "Interrupted!");
                }
            } finally {
                // Runs on every exit: marks the thread finished, clears the view's reference so
                // later draw requests are dropped until a new thread is started, and wakes
                // destroyAndWait.
                synchronized (this.lock) {
                    this.finished = true;
                    TPTextureView.this.renderThread = null;
                    this.lock.notifyAll();
                }
            }
        }
    }
}
