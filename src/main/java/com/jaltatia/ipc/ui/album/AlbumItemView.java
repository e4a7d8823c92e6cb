/*
 * Base page for one album item. The constructor reads the item's install and display modes, then
 * initAvFrame issues an asynchronous first-frame request. A one-shot album listener catches the
 * reply, records the aspect ratio and passes the event to the subclass through onAlbumEvent. Video
 * playback is created lazily by setPlaying, and the player hands back a TPVideoView that is placed
 * under the page's own overlays. Player callbacks become percentage progress, formatted times and
 * OSD clock updates for the AlbumItemCallback, and release must be called when the page is
 * discarded.
 */
package com.jaltatia.ipc.ui.album;

import android.content.Context;
import android.graphics.Point;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jaltatia.datepickerlibrary.date.DateFormatUtils;
import com.jaltatia.foundation.DeviceUtils;
import com.jaltatia.ipc.app.IPCApplication;
import com.jaltatia.ipc.bean.IPCAppEvent;
import com.jaltatia.media.common.TPVideoView;
import com.jaltatia.media.jni.TPAVFrame;
import com.jaltatia.media.jni.TPDisplayInfo;
import com.jaltatia.media.jni.TPDisplayInfoFishEye;
import com.jaltatia.media.jni.TPMediaPlayer;
import com.jaltatia.vigi.R;

/**
 * The page of one album file. It asks the album for the file's first frame (the reply arrives as
 * an album event handed to onAlbumEvent), plays videos through a media player, and for fisheye media
 * shows its own mode and viewpoint buttons.
 */
public abstract class AlbumItemView extends FrameLayout implements AlbumItemControl, TPMediaPlayer.OnVideoChangeListener {

    /** What the page tells the screen that holds it. */
    public interface AlbumItemCallback {
        void onDefaultClicked(View view);

        void onPlayStarted();

        void onPlayPaused();

        void onProgressUpdated(int progress, String playTime, String duration);

        void onVideoViewRemoved();
    }

    protected final LocalAlbumApi dataSource;
    /**
     * x is the album section and y the row of this item; every data-source query passes both.
     */
    protected final Point point;
    /**
     * Selects one file of a multi-sensor item, and is also passed as the type argument of the
     * fish-media and frame queries.
     */
    protected final int fileIndex;
    protected final AlbumItemCallback callback;
    /**
     * While null, taps on the fisheye buttons do nothing.
     */
    protected AlbumDetailControlBar.ControlBarListener actionListener;
    protected boolean adjustMode;
    protected int installMode;
    protected int displayMode;
    protected TextView fisheyeText;
    protected ImageView fisheyeIcon;
    protected View adjustViewpointButton;
    /**
     * Filled by the album in the background after the frame request; its size is read only once
     * the matching event arrives.
     */
    protected TPAVFrame avFrame;
    /**
     * Non-null only for fisheye media; each new player is given it together with displayMode.
     */
    protected TPDisplayInfo fishEyeInfo;
    // Fit the frame into the view, keeping the frame's own aspect ratio, with no vertical offset.
    protected int scaleMode = 0;
    /**
     * Width over height of the first frame, for example 1920x1080 gives about 1.78; stays 0 when
     * the request failed or the frame had no height.
     */
    protected float aspectRatio;
    protected int scaleOption = 0;

    private TextView osdText;
    private TPMediaPlayer player;
    private TPVideoView videoView;
    private boolean playing;
    /**
     * Picks this page's reply out of all album events; negative when the request was refused.
     */
    private int frameRequestId;

    private final IPCAppEvent.AlbumEventHandler eventHandler = new IPCAppEvent.AlbumEventHandler() {
        @Override
        public void onEventMainThread(IPCAppEvent.AlbumEvent event) {
            if (event.id != frameRequestId) {
                return;
            }
            // The reply comes once, so the listener is removed before anything else runs.
            IPCApplication.instance.getAppContext().unregisterEventListener(this);
            // The height check keeps the float division from yielding infinity or NaN.
            if (event.param0 == 0 && avFrame.height > 0) {
                aspectRatio = (float) avFrame.width / avFrame.height;
            }
            onAlbumEvent(event);
        }
    };

    public AlbumItemView(Context context, Point point, int fileIndex, LocalAlbumApi dataSource, AlbumItemCallback callback) {
        super(context);
        this.point = point;
        this.fileIndex = fileIndex;
        this.dataSource = dataSource;
        this.callback = callback;
        installMode = dataSource.localAlbumReqGetInstallMode(point.x, point.y);
        displayMode = dataSource.localAlbumReqGetDisplayMode(point.x, point.y);
        // point, fileIndex and dataSource must be assigned first, because initAvFrame reads them
        // through isFisheyeMedia; subclass fields are not yet initialised at this point.
        initAvFrame(point);
    }

    /** Asks for the first frame of the file; a negative request id means no event will come. */
    protected void initAvFrame(Point point) {
        avFrame = new TPAVFrame();
        if (isFisheyeMedia()) {
            // Circle type and centre calibration come back as ints and count as true only when
            // equal to 1.
            fishEyeInfo = new TPDisplayInfoFishEye(
                    dataSource.localAlbumGetVideoTypeCircle(point.x, point.y) == 1,
                    dataSource.localAlbumGetCenterCalibration(point.x, point.y) == 1,
                    dataSource.localAlbumGetInvalidPixelRatio(point.x, point.y),
                    dataSource.localAlbumGetCircleCenterX(point.x, point.y),
                    dataSource.localAlbumGetCircleCenterY(point.x, point.y),
                    dataSource.localAlbumGetRadius(point.x, point.y));
            initFisheyeButtons();
        }
        // Registered before the request is issued, so the listener is already in place when the
        // reply is posted.
        IPCApplication.instance.getAppContext().registerEventListener(eventHandler);
        frameRequestId = dataSource.localAlbumReqGetAVFrame(point.x, point.y, avFrame, fileIndex);
        if (frameRequestId < 0) {
            IPCApplication.instance.getAppContext().unregisterEventListener(eventHandler);
        }
    }

    private void initFisheyeButtons() {
        // Bar pinned to the top end corner: mode icon, mode name, then a 32 dp square viewpoint
        // button.
        LinearLayout bar = new LinearLayout(getContext());
        bar.setGravity(Gravity.CENTER_VERTICAL);
        fisheyeIcon = new ImageView(getContext());
        fisheyeText = new TextView(getContext());
        adjustViewpointButton = new View(getContext());
        adjustViewpointButton.setBackgroundResource(R.drawable.background_album_adjust_viewpoint);
        int buttonSize = DeviceUtils.dpToPx(32, getContext());
        bar.addView(fisheyeIcon);
        bar.addView(fisheyeText);
        bar.addView(adjustViewpointButton, new LinearLayout.LayoutParams(buttonSize, buttonSize));
        // Icon and name share one handler, so tapping either reports onFisheyeClicked.
        OnClickListener fisheyeClick = v -> {
            if (actionListener != null) {
                actionListener.onFisheyeClicked();
            }
        };
        fisheyeIcon.setOnClickListener(fisheyeClick);
        fisheyeText.setOnClickListener(fisheyeClick);
        adjustViewpointButton.setOnClickListener(v -> {
            if (actionListener != null) {
                actionListener.onViewpointClicked();
            }
        });
        // The label starts from the album's stored display mode; refresh redraws it later.
        FishModeViewBinder.applyFishModeLabel(displayMode, fisheyeText, fisheyeIcon, getContext());
        addView(bar, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                Gravity.TOP | Gravity.END));
    }

    /** Called once with the reply to the first-frame request; param0 0 means avFrame holds it. */
    protected abstract void onAlbumEvent(IPCAppEvent.AlbumEvent event);

    /** Frees what the page drew with. */
    protected abstract void releaseResources();

    protected LayoutParams createFullLayoutParams() {
        return new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER);
    }

    @Override
    public boolean isFisheyeMedia() {
        return dataSource.localAlbumIsFishMedia(point.x, point.y, fileIndex);
    }

    public boolean isCondenseVideoMedia() {
        return dataSource.localAlbumIsCondenceVideoMedia(point.x, point.y);
    }

    public boolean isSpecialSubType() {
        // Any non-zero subtype counts as special.
        return dataSource.localAlbumGetSubType(point.x, point.y) != 0;
    }

    /** A multi-sensor item keeps one file per sensor; fileIndex picks this page's. */
    private String getFilePath() {
        return dataSource.localAlbumIsSupportMultiFile(point.x, point.y)
                ? dataSource.localAlbumGetMultiFilePath(point.x, point.y, fileIndex)
                : dataSource.localAlbumReqGetPath(point.x, point.y);
    }

    private boolean isVideo() {
        return !dataSource.localAlbumReqIsPhoto(point.x, point.y);
    }

    protected void initOsdText() {
        osdText = new TextView(getContext());
        osdText.setBackgroundResource(R.drawable.background_album_heatmap_osd_button);
        updateOsdTextSize();
        LayoutParams params = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        params.bottomMargin = DeviceUtils.dpToPx(60, getContext());
        addView(osdText, params);
    }

    protected void showOsdTime(long timeMillis) {
        if (osdText != null) {
            // Does nothing until initOsdText has created the view.
            osdText.setText(DeviceUtils.formatWithPattern(DateFormatUtils.createDateFormat(
                    getContext().getString(R.string.chart_heatmap_osd_format)), timeMillis));
        }
    }

    @Override
    public void updateOsdTextSize() {
        if (osdText != null) {
            // 14 dp in landscape, 12 dp in portrait; does nothing before initOsdText.
            osdText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, DeviceUtils.isLandscape(getContext()) ? 14 : 12);
        }
    }

    @Override
    public boolean isAdjustMode() {
        return adjustMode;
    }

    @Override
    public void setAdjustMode(boolean adjustMode) {
        this.adjustMode = adjustMode;
    }

    @Override
    public int getDisplayMode() {
        return displayMode;
    }

    @Override
    public boolean isPlaying() {
        return playing;
    }

    @Override
    public void setPlaying(boolean play) {
        // Photos never play, and asking for the current state is a no-op, so callbacks fire only
        // on real changes.
        if (!isVideo() || play == playing) {
            return;
        }
        if (play) {
            // Created on the first play and kept across pauses; stop releases it, so the next play
            // builds a new one.
            if (player == null) {
                player = new TPMediaPlayer(this, getContext(), getFilePath(), 1);
                if (fishEyeInfo != null) {
                    player.setDisplayInfo(fishEyeInfo);
                    player.setDisplayMode(displayMode);
                }
            }
            player.play();
            playing = true;
            callback.onPlayStarted();
        } else {
            // Reached only while playing is true, which means a player exists.
            player.pause();
            playing = false;
            callback.onPlayPaused();
        }
    }

    @Override
    public long getDuration() {
        return dataSource.localAlbumReqGetDuration(point.x, point.y);
    }

    /** progress is a percentage of the duration. */
    @Override
    public void seek(int progress) {
        if (player != null) {
            // getDuration is a long, so the product is computed in long: duration 60000 and
            // progress 25 give 15000.
            player.seek(getDuration() * progress / 100);
        }
    }

    @Override
    public void refresh() {
        if (fisheyeText != null) {
            FishModeViewBinder.applyFishModeLabel(displayMode, fisheyeText, fisheyeIcon, getContext());
        }
    }

    @Override
    public void stop() {
        if (player != null) {
            player.stop();
            player.release();
            player = null;
        }
        // A pause is reported only if the page was playing, so stopping an idle page sends no
        // callback.
        if (playing) {
            playing = false;
            callback.onPlayPaused();
        }
    }

    /** Stops playback and frees everything; the pager calls it when the page goes away. */
    public void release() {
        stop();
        // Covers a first-frame reply that has not arrived yet.
        IPCApplication.instance.getAppContext().unregisterEventListener(eventHandler);
        releaseResources();
    }

    @Override
    public void onVideoViewAdd(TPVideoView view, TPMediaPlayer mediaPlayer) {
        // Views from a player the page no longer holds, such as one released by stop, are ignored.
        if (mediaPlayer != player) {
            return;
        }
        videoView = view;
        videoView.start();
        // A view can have only one parent, so it is detached first; addView would throw otherwise.
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        // Index 0 puts the video under views added earlier, such as the fisheye bar and OSD text.
        addView(view, 0, createFullLayoutParams());
    }

    @Override
    public void onVideoViewRemove() {
        if (videoView != null) {
            videoView.release(this);
            videoView = null;
        }
        // The holder is told even when no video view was attached.
        callback.onVideoViewRemoved();
    }

    @Override
    public void onVideoFinished() {
        // The end of a clip is handled like stop: the player is released and a pause is reported.
        stop();
    }

    /** videoProgress is the play time, in the unit of the album's duration. */
    @Override
    public void onVideoProgressUpdate(int videoProgress) {
        long duration = getDuration();
        // 100L makes the product a long before dividing: 30 of 120 gives 25, and a zero duration
        // gives 0 instead of a division error.
        int percent = duration > 0 ? (int) (videoProgress * 100L / duration) : 0;
        callback.onProgressUpdated(percent, DeviceUtils.formatDuration(videoProgress), DeviceUtils.formatDuration(duration));
    }

    /** utcTime is the clip's own time, in seconds: the OSD of a fisheye clip follows it. */
    @Override
    public void onVideoUTCTimeUpdate(long utcTime) {
        // Converted to milliseconds for the date formatter.
        showOsdTime(utcTime * 1000L);
    }
}
