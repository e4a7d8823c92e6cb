/*
 * A frame that hosts a TPFramePlayer and plays an animated clip from a URL inside it. play either
 * starts a new stream or resumes the same one. The player's status callbacks track whether it is
 * playing and add the player's own view to this frame once playback begins. stopPlayback pauses
 * the player and detaches that view, and it runs automatically when the frame leaves the window;
 * release frees the player for good.
 */
package com.jaltatia.ipc.common;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.jaltatia.foundation.Logger;
import com.jaltatia.media.jni.TPFramePlayer;
import com.jaltatia.vigi.R;

public class GifPlayerView extends FrameLayout implements TPFramePlayer.StatusChangedListener {

    public static final String TAG = "GifPlayerView";

    private static final int STATUS_IDLE = 0;
    private static final int STATUS_PAUSED = 1;
    private static final int STATUS_PLAYING = 2;
    private static final int STATUS_ERROR = 3;
    public static final int DELAY_GROUP_SIZE = 10;
    public static final int DELAY_STEP_MS = 150;
    public static final int DEFAULT_WIDTH = 320;
    public static final int DEFAULT_HEIGHT = 180;
    public static final int AUTO_SIZE = -1;
    public static final int BUFFER_MS = 500;

    private TPFramePlayer mPlayer;
    private TPFramePlayer.TPFramePlayerConfigParam mPlayerConfig;
    private boolean mPlaying;
    private boolean mScaleFull;
    private int mPlayMode;
    private String mUrl;
    private boolean mBackgroundShow;
    /**
     * Kept so that stopPlayback can cancel a play that is still waiting.
     */
    private Runnable mDelayedPlayTask;

    public GifPlayerView(Context context) {
        this(context, null);
    }

    public GifPlayerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GifPlayerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        mPlayerConfig = new TPFramePlayer.TPFramePlayerConfigParam(3, DEFAULT_WIDTH, DEFAULT_HEIGHT, AUTO_SIZE, BUFFER_MS);
        mPlayer = new TPFramePlayer(getContext(), mPlayerConfig);
        // The loading drawable shows until playback starts. In scale-full mode it is swapped for
        // plain black once frames are playing.
        setLoadingBackground();
        mPlaying = false;
    }

    private void setIdleBackground() {
        setBackgroundColor(getResources().getColor(R.color.black));
        mBackgroundShow = true;
    }

    private void setLoadingBackground() {
        setBackground(getResources().getDrawable(R.drawable.msg_pic_loading));
        mBackgroundShow = false;
    }

    public void play(final String url, final int playMode, final boolean scaleFull) {
        mScaleFull = scaleFull;
        if (scaleFull) {
            mPlayer.setScaleMode(1, 0);
        }

        mPlayer.setStatusChangedListener(this);
        // A different URL, or the same URL when not playing, restarts playback from the URL; the
        // same URL while still playing only resumes.
        if (!url.equals(mUrl) || !mPlaying) {
            mUrl = url;
            mPlayMode = playMode;
            mPlayer.play(url, playMode);
        } else {
            mPlayer.resume();
            if (mScaleFull) {
                setIdleBackground();
            }
        }
    }

    public void playDelayed(int index, final String url, final int playMode, final boolean scaleFull) {
        mDelayedPlayTask = new Runnable() {
            @Override
            public void run() {
                play(url, playMode, scaleFull);
            }
        };
        // Staggers the starts of many views. For example, index 13 waits (13 % 10) × 150 = 450 ms.
        // The pattern repeats every 10 indices, so the longest wait is 1350 ms.
        postDelayed(mDelayedPlayTask, (index % DELAY_GROUP_SIZE) * DELAY_STEP_MS);
    }

    /**
     * Afterwards mPlayer is null, so stopPlayback skips the player steps and only cancels a
     * pending delayed play.
     */
    public void release() {
        if (mPlayer != null) {
            mPlayer.release();
            mPlayer = null;
        }

    }

    public void stopPlayback() {
        if (mPlayer != null) {
            if (mScaleFull) {
                setLoadingBackground();
            }
            mPlayer.pause();
            // Because the player's view is removed here, a later play adds it again from
            // onStatusChanged.
            removeView(mPlayer.getView());
            mPlayer.removeVideoDisplay();
            mPlayer.setStatusChangedListener(null);
        }
        removeCallbacks(mDelayedPlayTask);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        Logger.log(TAG, "Detached From Window release GL memory");
        stopPlayback();
    }

    @Override
    public int onStatusChanged(int dataType, int status) {
        if (dataType == STATUS_PLAYING) {
            // The check is repeated inside the posted task because several playing statuses can
            // queue tasks before the first one adds the view.
            if (mPlayer.getView().getParent() == null) {
                post(new Runnable() {
                    @Override
                    public void run() {
                        if (mPlayer.getView().getParent() == null) {
                            addView(mPlayer.getView(), LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
                        }
                    }
                });
            }
            mPlaying = true;
            if (mScaleFull && !mBackgroundShow) {
                post(new Runnable() {
                    @Override
                    public void run() {
                        setIdleBackground();
                    }
                });
            }
        }
        // mPlaying decides whether play restarts or resumes.
        if (dataType == STATUS_PAUSED || dataType == STATUS_IDLE) {
            mPlaying = false;
        }
        return 0;
    }
}
