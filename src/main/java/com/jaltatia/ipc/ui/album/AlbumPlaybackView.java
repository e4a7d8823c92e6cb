/*
 * Album item view that draws a decoded frame in a TPTextureView and lets the user pan, pinch and
 * double-tap it. The texture view is created only when an AlbumEvent with param0 0 arrives, so
 * each use checks it for null. Settings made earlier, such as displayMode, are stored and applied
 * when it is created. Touches reach the gesture handlers only in adjust mode. Each gesture's
 * return value from the texture view is kept in gestureState, which the zoom queries read.
 */
package com.jaltatia.ipc.ui.album;

import android.content.Context;
import android.graphics.Point;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.jaltatia.foundation.Logger;
import com.jaltatia.ipc.bean.IPCAppEvent;
import com.jaltatia.media.TPTextureView;
import com.jaltatia.media.common.TPGLTouchHandler;
import com.jaltatia.vigi.R;

public class AlbumPlaybackView extends AlbumItemView {
    private static final String TAG = "d";
    /**
     * Result of the last gesture call on the texture; the zoom queries read 0 as reset, 2 as
     * zoomed in and 3 as zoomed out.
     */
    private int gestureState = 0;
    private TPTextureView textureView;

    public AlbumPlaybackView(Context context, Point point, int fileIndex, LocalAlbumApi dataSource, AlbumItemCallback controller, AlbumDetailControlBar.ControlBarListener actionListener) {
        super(context, point, fileIndex, dataSource, controller);
        // Non-fisheye media start in adjust mode, so their touches go straight to the gesture
        // handlers; fisheye media start outside it.
        adjustMode = !dataSource.localAlbumIsFishMedia(point.x, point.y, fileIndex);
        this.actionListener = actionListener;
    }

    @Override
    public void setFisheyeMode(int installMode, int displayMode) {
        // Stored even before any texture view exists, so onAlbumEvent can apply displayMode when
        // it creates one.
        this.installMode = installMode;
        this.displayMode = displayMode;
        if (textureView != null) {
            textureView.setDisplayMode(displayMode);
        }
        FishModeViewBinder.applyFishModeLabel(displayMode, fisheyeText, fisheyeIcon, getContext());
    }

    @Override
    public boolean isZoomedIn() {
        return gestureState == 2;
    }

    @Override
    public boolean isZoomedOut() {
        return gestureState == 3;
    }

    @Override
    public int getFishEyeMode() {
        return displayMode;
    }

    @Override
    public int getInstallMode() {
        return installMode;
    }

    @Override
    public boolean isZoomReset() {
        return gestureState == 0;
    }

    @Override
    protected void initAvFrame(Point point) {
        super.initAvFrame(point);

        // Taps outside adjust mode reach this listener, because the texture's touch listener then
        // declines the event.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                callback.onDefaultClicked(v);
            }
        });

        // The OSD time is shown only for fisheye media that is neither condensed video nor a
        // special subtype; the stored time is multiplied by 1000 into milliseconds.
        if (isFisheyeMedia() && !isCondenseVideoMedia() && !isSpecialSubType()) {
            initOsdText();
            long osdTime = dataSource.localAlbumGetMediaOSDTime(this.point.x, this.point.y) * 1000L;
            showOsdTime(osdTime);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (textureView != null) {
            // Applies full-size layout params again on each attach.
            textureView.setLayoutParams(createFullLayoutParams());
        }
    }

    @Override
    protected void releaseResources() {
        if (textureView != null) {
            textureView.releaseRenderThread();
        }
    }

    @Override
    protected void onAlbumEvent(IPCAppEvent.AlbumEvent event) {
        if (event.param0 == 0) {
            // Index 0 places the texture behind the other children. It gets the scale settings,
            // frame, display mode and fisheye info held by this view.
            textureView = new TPTextureView(getContext());
            textureView.setScaleMode(scaleMode, aspectRatio, scaleOption);
            textureView.setOnTouchListener(new TextureTouchListener(getContext()));
            textureView.updateFrame(avFrame);
            textureView.setDisplayMode(displayMode);
            textureView.setDisplayInfo(fishEyeInfo);
            addView(textureView, 0, createFullLayoutParams());
        } else {
            Logger.log(TAG, "get avframe from path failed.");
        }
    }

    @Override
    public void setAdjustMode(boolean adjustMode) {
        super.setAdjustMode(adjustMode);
        if (adjustViewpointButton != null) {
            adjustViewpointButton.setBackgroundResource(adjustMode ? R.drawable.background_album_adjust_viewpoint_active : R.drawable.background_album_adjust_viewpoint);
        }
    }

    private class TextureTouchListener implements OnTouchListener {

        private GestureDetector doubleTapDetector;

        private TPGLTouchHandler gestureHandler;

        public TextureTouchListener(Context context) {
            gestureHandler = new TPGLTouchHandler(context, new TouchCallback());
            // Enabled only for fisheye media.
            gestureHandler.setAlwaysSendActionDown(dataSource.localAlbumIsFishMedia(point.x, point.y, fileIndex));
            doubleTapDetector = new GestureDetector(context, new TapGestureListener());
        }

        @Override
        public boolean onTouch(View view, MotionEvent motionEvent) {
            // In adjust mode, returning true claims the whole gesture and feeds each event to both
            // detectors; otherwise returning false leaves the touch to the enclosing view.
            if (adjustMode) {
                gestureHandler.onTouchEvent(motionEvent);
                doubleTapDetector.onTouchEvent(motionEvent);
                return true;
            }

            return false;
        }

        private class TapGestureListener extends GestureDetector.SimpleOnGestureListener {
            @Override
            public boolean onDoubleTap(MotionEvent e) {
                if (textureView != null) {
                    // Tap coordinates are truncated to int before they are passed to the texture.
                    gestureState = textureView.doubleClick((int) e.getX(), (int) e.getY());
                }
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                // A confirmed single tap, one that is not part of a double tap, acts like a plain
                // click on this view.
                callback.onDefaultClicked(AlbumPlaybackView.this);
                return false;
            }
        }

        private class TouchCallback implements TPGLTouchHandler.OnTouchListener {
            @Override
            public void onDoubleTouch(int x1, int y1, int x2, int y2, int distanceChange) {
                if (textureView != null) {
                    // Passes both pointers and the distance change to the texture, and its
                    // returned state replaces gestureState.
                    gestureState = textureView.doubleTouch(x1, y1, x2, y2, distanceChange);
                }
            }

            @Override
            public void onSingleTouch(int x, int y, int moveState) {
                if (textureView != null) {
                    gestureState = textureView.singleTouch(x, y, moveState);
                }
            }
        }
    }
}
