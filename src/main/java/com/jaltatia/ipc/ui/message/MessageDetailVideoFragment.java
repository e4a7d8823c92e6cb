/*
 * Plays the 15-second recorded clip attached to a device message on a message-detail page, driving
 * an IPCMediaPlayer and showing its picture in a VideoCellView. initData builds the player from
 * the message's device time. setPlaying, togglePlayPause and seekTo then send it play, pause,
 * resume and seek operations chosen by the channel's current status. The player reports back
 * through onVideoProgressUpdate, updateStatus and onVideoFinished, which update playbackPosition
 * and pass offsets from playbackStartTime to the registered PlaybackListener. Single taps toggle
 * the activity's surrounding bars, and onDestroyView releases the player, which setPlaying
 * recreates on demand.
 */
package com.jaltatia.ipc.ui.message;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.DragEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.jaltatia.foundation.Logger;
import com.jaltatia.ipc.app.IPCAppBaseConstants;
import com.jaltatia.ipc.bean.MessageBean;
import com.jaltatia.ipc.common.DragableLocator;
import com.jaltatia.ipc.common.VideoCellView;
import com.jaltatia.ipc.core.IPCMediaPlayer;
import com.jaltatia.ipc.util.IpcCommonUtils;
import com.jaltatia.media.common.TPVideoView;
import com.jaltatia.vigi.R;

public class MessageDetailVideoFragment extends MessageDetailBaseFragment implements IPCMediaPlayer.OnVideoChangeListener, View.OnClickListener, VideoCellView.CellCallback {
    private final String logTag = getClass().getSimpleName();
    /**
     * Set once the channel reports status 2, so updateStatus can tell a stream that reached status
     * 5 after playing from one that never played.
     */
    private boolean wasPlaying;
    /**
     * True only between pausePlayback and the next onVideoFinished or setPlaying(false); while
     * set, a finish keeps the current position instead of rewinding.
     */
    private boolean userPaused;
    /**
     * Message device time in seconds; every offset sent to the listener is measured from it, and
     * the clip ends 15 seconds after it.
     */
    private long playbackStartTime;
    /**
     * Absolute position on the same seconds scale as playbackStartTime, moved by progress
     * callbacks and seeks and used as the start point of the next play.
     */
    private long playbackPosition;
    private FrameLayout videoViewContainer;
    private int playMode;
    private VideoCellView videoCell;
    private IPCMediaPlayer mediaPlayer;
    protected PlaybackListener playbackListener;
    private View operationBar;
    private View msgTextLayout;
    private View titleView;
    private View bottomBar;
    private View flowLayout;

    /**
     * Packs the arguments through the base createArguments with a final false flag; setArguments
     * lets the framework restore them when it recreates the fragment.
     */
    public static MessageDetailVideoFragment newInstance(long deviceId, String alias, int channelId,
                                                         boolean isSharedDevice, boolean isVisible,
                                                         MessageBean messageBean, int position) {
        MessageDetailVideoFragment messageDetailVideoFragment = new MessageDetailVideoFragment();
        messageDetailVideoFragment.setArguments(MessageDetailBaseFragment.createArguments(deviceId, alias, channelId,
                isSharedDevice, isVisible, messageBean, position, false));
        return messageDetailVideoFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initView(View root) {
        videoViewContainer = root.findViewById(R.id.message_detail_video_view_container);
        // The cell gets this fragment as its callback, so its touch and button events arrive in
        // the CellCallback methods below.
        videoCell = new VideoCellView(getActivity(), true, 1, 0, true, this);
        videoViewContainer.addView(videoCell, new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        // These lookups go through getActivity() rather than root, so they find views in the host
        // activity's layout, not in this fragment's view.
        operationBar = getActivity().findViewById(R.id.message_detail_operation_bar);
        msgTextLayout = getActivity().findViewById(R.id.message_detail_msg_text_layout);
        titleView = getActivity().findViewById(R.id.message_detail_title);
        bottomBar = getActivity().findViewById(R.id.message_detail_video_bottom_bar);
        flowLayout = getActivity().findViewById(R.id.message_detail_video_flow_layout);
    }

    @Override
    public void initData() {
        // Clears player state before parseArguments and initPlayer run; with mediaPlayer null, the
        // guard in initPlayer lets a fresh player be built.
        videoCell = null;
        mediaPlayer = null;
        wasPlaying = false;
        userPaused = false;
        playMode = 1;

        parseArguments();
        initPlayer();
    }

    private void initPlayer() {
        // Keeps a second call from replacing a live player; setPlaying depends on this to create
        // the player lazily after releasePlayer has nulled it.
        if (mediaPlayer != null) {
            return;
        }
        mediaPlayer = new IPCMediaPlayer(getContext(), deviceIdLong, 0, ipcAppContext);
        mediaPlayer.setOnVideoChangeListener(this);
        mediaPlayer.setPlayType(2);
        mediaPlayer.setPlayTimeMode(1);
        // devTime is divided by 1000, so it is read as milliseconds; e.g. 90,000 gives a position
        // and start of 90, and the duration limit below becomes 105.
        playbackPosition = messageBean.getDevTime() / 1000;
        playbackStartTime = messageBean.getDevTime() / 1000;
        // 每条消息录像时长为15秒
        mediaPlayer.setPlaybackDuration(playbackStartTime + 15L);
        mediaPlayer.setDate4SearchVideo(playbackStartTime);
        mediaPlayer.setCachePlayerStatusData(true);
        // A channelId of -1 is mapped to 0 before any player operation uses it.
        channelId = channelId == -1 ? 0 : channelId;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The player is dropped with the view; a later setPlaying call builds a new one.
        releasePlayer();
    }

    @Override
    public void onVisibilityChanged(boolean isVisible) {
        // Acts as a toggle: a true argument hides the bars and stores false, so the next call with
        // false shows them and stores true again.
        if (isVisible) {
            hideViews();
        } else {
            showViews();
        }
        this.isVisible = !isVisible;
    }

    private void hideViews() {
        if (msgTextLayout != null) {
            msgTextLayout.setVisibility(View.GONE);
        }
        operationBar.setVisibility(View.GONE);
        titleView.setVisibility(View.GONE);
        bottomBar.setVisibility(View.GONE);
        flowLayout.setVisibility(View.GONE);
    }

    private void showViews() {
        // The operation bar comes back only for message type 1, or for type 2 whose subtype
        // contains 8; for other messages it stays hidden. msgTextLayout is the only view checked
        // for null.
        if ((messageBean.getMessageType() == 2 &&
                (IpcCommonUtils.containsValue(messageBean.getMessageSubType(), 8)))
                || messageBean.getMessageType() == 1) {
            operationBar.setVisibility(View.VISIBLE);
        }
        if (msgTextLayout != null) {
            msgTextLayout.setVisibility(View.VISIBLE);
        }
        titleView.setVisibility(View.VISIBLE);
        flowLayout.setVisibility(View.VISIBLE);
        bottomBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void setPlaying(boolean isPlaying) {
        logEvent(this + String.valueOf(isPlaying) + "startPlayOrPause");
        // Rebuilds the player if it was released, for example after onDestroyView.
        if (mediaPlayer == null) {
            initPlayer();
        }
        if (isPlaying) {
            // Operation 0 starts from playbackPosition, so a clip stopped mid-way restarts where
            // the last progress update left it; with start 90 and position 96, the listener gets
            // 6.
            mediaPlayer.doPlayBackOperation(channelId, 0, playbackPosition);
            if (playbackListener != null) {
                playbackListener.onPlaybackStarted(position, playbackPosition- playbackStartTime);
            }
        } else {
            mediaPlayer.playStop(channelId);
            // Clearing userPaused here means a later finish callback rewinds to the clip start.
            userPaused = false;
            if (playbackListener != null) {
                playbackListener.onPlaybackStopped(position);
            }
        }
    }

    private void releasePlayer() {
        Logger.log(logTag, this + "MediaPlayer release");
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    @Override
    public void onVideoProgressUpdate(long currentPosition) {
        // The player reports on the absolute seconds scale; the listener gets only the offset, and
        // only while the fragment is attached.
        playbackPosition = currentPosition;
        if (playbackListener != null && isAdded()) {
            playbackListener.onPlaybackProgress(playbackPosition - playbackStartTime);
        }
    }

    @Override
    public void onVideoFinished(boolean isStopBySystem) {
        // For a finish not caused by the system, the position rewinds to the start unless
        // pausePlayback set userPaused, which is then cleared. Both branches report
        // onPlaybackStopped.
        if (!isStopBySystem) {
            Logger.log(logTag, "Video stream finish!");
            if (!userPaused) {
                playbackPosition = playbackStartTime;
            } else {
                userPaused = false;
            }
            if (playbackListener != null) {
                playbackListener.onPlaybackStopped(position);
            }
        } else {
            if (playbackListener != null) {
                playbackListener.onPlaybackStopped(position);
            }
        }
    }

    @Override
    public void onVideoViewAdd(TPVideoView tpVideoView, IPCMediaPlayer player) {
        // The player hands over its rendering view and the cell hosts it until onVideoViewRemove.
        videoCell.setVideoView(tpVideoView);
    }

    @Override
    public void onVideoViewRemove() {
        if (videoCell != null) {
            videoCell.releaseVideoView();
        }
    }

    public void togglePlayPause() {
        // Status 2 pauses with operation 1, status 3 resumes or rewinds, and any other status
        // starts playback with operation 0.
        int status = mediaPlayer.getPlayerStatus(channelId, false).channelStatus;
        if (2 == status) {
            mediaPlayer.doOperation(channelId, 1);
            if (playbackListener != null) {
                playbackListener.onPlaybackPaused(position);
            }
        } else if (3 == status) {
            // Once the position reaches start+15, the stream is seeked back to the start and the
            // listener gets 0. E.g. start 90: at 105 it seeks to 90 and reports 0; at 98 it
            // resumes with operation 2 and reports 8.
            if (playbackPosition >= playbackStartTime + 15) {
                mediaPlayer.doPlayBackOperation(channelId, 4, playbackStartTime);
            } else {
                mediaPlayer.doOperation(channelId, 2);
            }
            if (playbackListener != null) {
                playbackListener.onPlaybackStarted(position, playbackPosition < playbackStartTime + 15 ? (playbackPosition - playbackStartTime) : 0);
            }
        } else {
            //即使播放完，再次点击播放，仍然从头开始播放
            mediaPlayer.doPlayBackOperation(channelId, 0, playbackPosition);
            if (playbackListener != null) {
                playbackListener.onPlaybackStarted(position, 0);
            }
        }

    }

    public void seekTo(long timeDifference) {
        // timeDifference is an offset from the clip start in seconds; 6 with start 90 gives 96. In
        // status 2 or 3 the stream is seeked with operation 4; in any other status it is started
        // with operation 0, as setPlaying does.
        playbackPosition = playbackStartTime + timeDifference;
        int status = mediaPlayer.getPlayerStatus(channelId, false).channelStatus;

        if (2 == status
                || 3 == status) {
            mediaPlayer.doPlayBackOperation(channelId, 4, playbackPosition);
        } else {
            mediaPlayer.doPlayBackOperation(channelId, 0, playbackPosition);
        }
        if (playbackListener != null) {
            playbackListener.onPlaybackStarted(position, timeDifference);
        }
    }

    /**
     * Stops the channel given as the parameter rather than the field, and sets userPaused so the
     * next onVideoFinished keeps the current position.
     */
    public void pausePlayback(int channelId) {
        mediaPlayer.playStop(channelId);
        userPaused = true;
    }

    @Override
    public int getDetailType() {
        return 2;
    }

    public void setPlaybackListener(PlaybackListener playbackListener) {
        this.playbackListener = playbackListener;
    }

    /**
     * holderPosition carries this fragment's position; every progress value is seconds from
     * playbackStartTime.
     */
    interface PlaybackListener {
        void onPlaybackStarted(int holderPosition, long progress);

        void onPlaybackStopped(int holderPosition);

        void onPlaybackPaused(int holderPosition);

        void onSpeedUpdated(double speed, long interval);

        void onPlaybackProgress(long progress);
    }

    protected void handlePlayerStatus(IPCAppBaseConstants.PlayerAllStatus status) {
        // Speed and the data interval are forwarded only for updates whose statusChangeModule has
        // the 0x10000 bit set, and only with a live player and an attached fragment.
        boolean isSpeedChanged = ((status.statusChangeModule & 0x10000) > 0);
        if (isSpeedChanged) {
            if (playbackListener != null && mediaPlayer != null && isAdded()) {
                playbackListener.onSpeedUpdated(mediaPlayer.getDataReceivedSpeed(), status.intervalDataReceived);
            }
        }
    }

    @Override
    public boolean isPlaybackEnabled() {
        return true;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_message_detail_video;
    }

    @Override
    public boolean onDragEvent(VideoCellView cell, DragEvent event) {
        return false;
    }

    @Override
    public void onAuthRequired(VideoCellView cell) {

    }

    @Override
    public void onLocatorMove(VideoCellView cell, DragableLocator locator, float deltaX, float deltaY) {

    }

    @Override
    public void onLocatorRelease(VideoCellView cell, DragableLocator locator, float deltaX, float deltaY) {

    }

    @Override
    public void onFocusChanged(VideoCellView cell, boolean haveFocus) {

    }

    @Override
    public Bitmap getCoverBitmap(VideoCellView cell) {
        return null;
    }

    @Override
    public int getCoverMarginTop(VideoCellView cell) {
        return 0;
    }

    @Override
    public int getScaleMode(VideoCellView cell) {
        return 1;
    }

    @Override
    public String getCellTitle(VideoCellView cell) {
        return null;
    }

    @Override
    public int getBottomMargin() {
        return (int) getResources().getDimension(R.dimen.video_cell_view_record_and_audio_info_margin_bottom_single_window_portrait);
    }

    @Override
    public void onCellEvent(VideoCellView cell, int event, int arg1, int arg2) {

    }

    @Override
    public boolean isPortraitLocked() {
        return false;
    }

    @Override
    public boolean shouldSendActionDown(VideoCellView cell) {
        return false;
    }

    @Override
    public void onDoubleTouch(VideoCellView cell, int action, int keepAliveSeconds, int timeoutRemained, int errorCode, int errorMsgStringId) {

    }

    @Override
    public void onDoubleTap(VideoCellView cell, int deltaX, int deltaY) {

    }

    @Override
    public void onPlaying(VideoCellView cell) {

    }

    @Override
    public void onSingleTap(VideoCellView cell) {
        // A tap on the video passes the current isVisible value, so each tap flips the bars
        // between shown and hidden.
        onVisibilityChanged(isVisible);
    }

    @Override
    public void onDisplayParams(VideoCellView cell, float requiredWidth, float requiredHeight, float visibleWidth, float visibleHeight) {
    }

    @Override
    public void onTouchDown(VideoCellView cell) {

    }

    @Override
    public void updateStatus(IPCAppBaseConstants.PlayerAllStatus status) {
        // The status object is changed in place below, so the cell and handlePlayerStatus see the
        // rewritten value.
        if (status.channelStatus == 2) {
            wasPlaying = true;
        }
        // Status 5 after playing becomes 7 and the listener gets full-duration progress, but only
        // with a listener and an attached fragment; otherwise 5 passes on unchanged. The 7 then
        // triggers onPlaybackStopped at the end of this method.
        if (status.channelStatus == 5 && wasPlaying) { // 如果播放过就显示播放完毕
            if (playbackListener != null && isAdded()) {
                status.channelStatus = 7;
                playbackListener.onPlaybackProgress(MessageDetailActivity.VIDEO_DURATION_SECONDS);
            }
        }
        videoCell.updateStatus(false, true, status);
        handlePlayerStatus(status);
        if (status.channelStatus == 7 && playbackListener != null && isAdded()) {
            playbackListener.onPlaybackStopped(position);
        }
    }

    @Override
    public void onReconnectClick(VideoCellView cell) {

    }

    @Override
    public boolean isRecordInfoEnabled(VideoCellView cell) {
        return true;
    }

    @Override
    public int getStatusTextRes(VideoCellView cell) {
        return R.string.playback_no_record_current_day;
    }

    @Override
    public float getScaleRatio(VideoCellView cell) {
        // The cell is sized at a 9:16 ratio, which is 0.5625.
        return 9f / 16f;
    }

    @Override
    public void onAddClick(VideoCellView cell) {

    }

    @Override
    public void onRetryClick(VideoCellView cell) {
        // setPlaying(true) also creates the player if needed and already reports
        // onPlaybackStarted, so the listener hears the same offset twice.
        setPlaying(true);
        if (playbackListener != null) {
            playbackListener.onPlaybackStarted(position, playbackPosition- playbackStartTime);
        }
    }

    @Override
    public void onRecordTimeout() {

    }

    @Override
    public void onFinishReasonClick(VideoCellView cell, int reason) {

    }

    @Override
    public void onPausedClick(VideoCellView cell) {
        // The cell's pause button goes through the same status-driven toggle as the play icon.
        togglePlayPause();
    }

    @Override
    public int getScaleOffset(VideoCellView cell) {
        return 0;
    }

    @Override
    public String getKey(VideoCellView cell) {
        return null;
    }

    @Override
    public boolean isForeground(VideoCellView cell) {
        return true;
    }

    @Override
    public boolean isAudioEnabled() {
        return false;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // The play icon is handled like the cell's pause button, so both controls share one path.
        if (id == R.id.message_detail_video_play_iv) {
            //resume play
            onPausedClick(videoCell);
        }
    }

    @Override
    public void onLongPress(VideoCellView cell) {

    }
}
