/*
 * Builds one video window as a stack of child views: the cover image at the back, a TPVideoView
 * inserted beneath it when one is given, then the loading circle, play button, status block, add
 * button, title and the record and talk row. The host screen drives it through setVideoView,
 * releaseVideoView and updateStatus. It answers the cell's questions (cover, title, scale, text
 * resources) through CellCallback and is told of taps, focus, drags and the start of playing.
 * updateStatus keeps the last channel status, so a repeated status is skipped and onPlaying fires
 * only on the change into playing. A null callback is allowed throughout; it just turns off those
 * lookups and notifications.
 */
package com.jaltatia.ipc.common;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.DragEvent;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.jaltatia.foundation.DeviceUtils;
import com.jaltatia.ipc.app.IPCAppBaseConstants;
import com.jaltatia.ipc.app.IPCAppBaseConstants.FinishReason;
import com.jaltatia.ipc.core.WindowController;
import com.jaltatia.media.common.TPVideoView;
import com.jaltatia.vigi.R;

import java.util.Locale;

/**
 * One video window of the player pager. It hosts the TPVideoView of its window over a cover image,
 * shows the state of the stream (loading, paused, finished, failed with the reason and a retry
 * button, no record with a help link), the record and talk indicators and a focus frame, and
 * passes taps and gestures to its CellCallback.
 */
public class VideoCellView extends FrameLayout {

    // channelStatus values of IPCAppBaseConstants.PlayerAllStatus
    private static final int CHANNEL_STATUS_IDLE = 0;
    private static final int CHANNEL_STATUS_CONNECTING = 1;
    private static final int CHANNEL_STATUS_PLAYING = 2;
    private static final int CHANNEL_STATUS_PAUSED = 3;
    private static final int CHANNEL_STATUS_STOPPED = 5;
    private static final int CHANNEL_STATUS_FAILED = 6;
    private static final int CHANNEL_STATUS_FINISHED = 7;
    /**
     * Only this recordStatus value shows the record timer; any other value hides it.
     */
    private static final int RECORD_STATUS_RECORDING = 1;

    private static final int FOCUS_COLOR = 0xFF3D8BF2;
    private static final int RECORD_COLOR = 0xFFFF3B30;
    private static final int TEXT_COLOR_SECONDARY = 0xB3FFFFFF;

    /**
     * In single-window mode the cell never shows a title or the focus frame.
     */
    private final boolean isSingleWindow;
    /**
     * A title is shown only when this is above 1 and the cell is not single-window.
     */
    private final int windowCount;
    /**
     * Not final: setCellIndex changes it and then asks the callback again for the cover and the
     * title.
     */
    private int cellIndex;
    private final CellCallback callback;

    /**
     * Set only between setVideoView and releaseVideoView; the cell releases it, passing itself,
     * before it takes another view.
     */
    private TPVideoView videoView;
    private final ImageView coverView;
    private final ProgressBar loadingView;
    private final LinearLayout statusLayout;
    private final TextView statusText;
    private final TextView tipsText;
    private final TextView helpText;
    private final ImageView retryButton;
    private final ImageView playButton;
    private final TextView titleText;
    private final TextView recordText;
    private final ImageView talkIcon;
    private final TextView addButton;

    private final Paint focusPaint = new Paint();
    /**
     * Null when gestures are off; onTouchEvent then falls back to plain FrameLayout handling and
     * no taps reach the callback.
     */
    private GestureDetector gestureDetector;
    /**
     * Starts at -1, which matches no status constant, so the first updateStatus always redraws the
     * status views even when changed is false.
     */
    private int channelStatus = -1;
    /**
     * The last failure reason, kept so a click on the status text can report it to
     * onFinishReasonClick.
     */
    private int finishReason;

    public VideoCellView(Context context, boolean isSingleWindow, int cellIndex, CellCallback callback) {
        // Defaults to one window per page, which hides the title, and turns gestures on.
        this(context, isSingleWindow, 1, cellIndex, true, callback);
    }

    /**
     * @param windowCount     windows shown per page together with this one
     * @param gestureEnabled  whether taps and gestures on the cell reach the callback
     */
    public VideoCellView(Context context, boolean isSingleWindow, int windowCount, int cellIndex,
                         boolean gestureEnabled, CellCallback callback) {
        super(context);
        this.isSingleWindow = isSingleWindow;
        this.windowCount = windowCount;
        this.cellIndex = cellIndex;
        this.callback = callback;
        setBackgroundColor(Color.BLACK);
        setWillNotDraw(false);

        coverView = new ImageView(context);
        coverView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // Added first so it sits at the back; setVideoView later puts the video at index 0 behind
        // it and then raises the cover again.
        addView(coverView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        loadingView = new ProgressBar(context);
        loadingView.setVisibility(GONE);
        addView(loadingView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));

        playButton = new ImageView(context);
        playButton.setImageResource(android.R.drawable.ic_media_play);
        playButton.setVisibility(GONE);
        // One button serves both paused and finished; onPlayButtonClick picks the callback from
        // the current channel status.
        playButton.setOnClickListener(v -> onPlayButtonClick());
        addView(playButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));

        statusLayout = new LinearLayout(context);
        statusLayout.setOrientation(LinearLayout.VERTICAL);
        statusLayout.setGravity(Gravity.CENTER_HORIZONTAL);
        statusLayout.setVisibility(GONE);
        statusText = newText(context, Color.WHITE);
        tipsText = newText(context, TEXT_COLOR_SECONDARY);
        helpText = newText(context, FOCUS_COLOR);
        // The text is fixed here; setPlaybackHelpClickListener decides whether the link shows at
        // all.
        helpText.setText(R.string.video_cell_view_help);
        helpText.getPaint().setUnderlineText(true);
        retryButton = new ImageView(context);
        retryButton.setImageResource(android.R.drawable.ic_popup_sync);
        retryButton.setOnClickListener(v -> {
            if (callback != null) {
                callback.onRetryClick(this);
            }
        });
        statusLayout.addView(statusText);
        statusLayout.addView(tipsText);
        statusLayout.addView(helpText);
        statusLayout.addView(retryButton);
        addView(statusLayout, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        // Every part of the status block starts hidden; showStatusText and showFailure turn on
        // only what they need.
        hideStatusViews();

        addButton = newText(context, FOCUS_COLOR);
        addButton.setText(R.string.video_cell_add_device);
        addButton.setVisibility(GONE);
        addButton.setOnClickListener(v -> {
            if (callback != null) {
                callback.onAddClick(this);
            }
        });
        addView(addButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));

        titleText = newText(context, Color.WHITE);
        // The same 8 dp serves as the title padding and as the left margin of the record and talk
        // row.
        int padding = DeviceUtils.dpToPx(8, context);
        titleText.setPadding(padding, padding, padding, padding);
        addView(titleText, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.START));

        LinearLayout infoLayout = new LinearLayout(context);
        infoLayout.setGravity(Gravity.CENTER_VERTICAL);
        recordText = newText(context, RECORD_COLOR);
        recordText.setVisibility(GONE);
        talkIcon = new ImageView(context);
        talkIcon.setImageResource(android.R.drawable.ic_btn_speak_now);
        talkIcon.setVisibility(GONE);
        infoLayout.addView(recordText);
        infoLayout.addView(talkIcon);
        LayoutParams infoParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.START);
        infoParams.leftMargin = padding;
        // The host picks the bottom margin of the record and talk row; without a callback it
        // reuses the 8 dp padding.
        infoParams.bottomMargin = callback == null ? padding : callback.getBottomMargin();
        addView(infoLayout, infoParams);

        focusPaint.setStyle(Paint.Style.STROKE);
        focusPaint.setColor(FOCUS_COLOR);
        // dispatchDraw insets the frame by half this width so the whole stroke stays inside the
        // cell.
        focusPaint.setStrokeWidth(DeviceUtils.dpToPx(2, context));

        if (gestureEnabled) {
            gestureDetector = new GestureDetector(context, new CellGestureListener());
        }
        // The cover and title are looked up once here, and again each time setCellIndex runs.
        refreshCover();
        refreshTitle();
    }

    /**
     * Shared style for every text in the cell: centered, 12 sp, in the given color.
     */
    private static TextView newText(Context context, int color) {
        TextView textView = new TextView(context);
        textView.setTextColor(color);
        textView.setGravity(Gravity.CENTER);
        textView.setTextSize(12);
        return textView;
    }

    /* public interface */

    public void setCellIndex(int cellIndex) {
        this.cellIndex = cellIndex;
        refreshCover();
        refreshTitle();
    }

    /**
     * Focus in touch mode is what lets a single tap move focus to the cell, which then draws the
     * focus frame.
     */
    public void setCanBeFocusableInTouchMode(boolean focusable) {
        setFocusable(focusable);
        setFocusableInTouchMode(focusable);
    }

    /** Puts the video view of this window into the cell, below the status views. */
    public void setVideoView(TPVideoView view) {
        // Passing the current view again does nothing, so it is not released and restarted.
        if (videoView == view) {
            return;
        }
        // The old view is released even when the new one is null, which leaves only the cover
        // showing.
        releaseVideoView();
        if (view == null) {
            return;
        }
        // A view can have only one parent, so it is taken out of another cell before it is added
        // here.
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        videoView = view;
        if (callback != null) {
            view.setScaleMode(callback.getScaleMode(this), callback.getScaleRatio(this), callback.getScaleOffset(this));
            // Display params are posted, so the callback runs on the UI thread and reads the
            // cell's size at that moment.
            view.setGetDisplayParamsListener((offsetX, offsetY, width, height) ->
                    post(() -> callback.onDisplayParams(this, width, height, getWidth(), getHeight())));
        }
        // The cover stays until the first frame is shown (TPVideoView.startDisplay hides it).
        view.setBackgroundView(coverView);
        view.setVideoBackgroundColor(Color.BLACK);
        // Index 0 puts the video behind every other child; the cover is then raised above it, and
        // the overlays above both.
        addView(view, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        coverView.bringToFront();
        // The overlays are raised after start so the loading, play, status, title and info views
        // stay above the video and the cover.
        view.start();
        bringStatusViewsToFront();
    }

    public void releaseVideoView() {
        // The field is cleared before the release, so a second call finds nothing to release; the
        // listener is removed first so no more display params are posted for this cell.
        if (videoView != null) {
            TPVideoView view = videoView;
            videoView = null;
            view.setGetDisplayParamsListener(null);
            view.release(this);
        }
        // The cover shows again in every case, hiding the space the video left.
        coverView.setVisibility(VISIBLE);
    }

    /** An empty window offers to put a device in it (CellCallback.onAddClick). */
    public void setAddButtonVisible(boolean visible) {
        addButton.setVisibility(visible ? VISIBLE : GONE);
    }

    public void setCoverBitmap(Bitmap bitmap) {
        coverView.setImageBitmap(bitmap);
    }

    /** Shows the loading circle over the running video, e.g. while a seek is loading. */
    public void setLoadingWithVideoView(boolean loading) {
        // Turning loading off only hides the circle; it does not bring back the play button or the
        // status views it hid.
        loadingView.setVisibility(loading ? VISIBLE : GONE);
        if (loading) {
            playButton.setVisibility(GONE);
            hideStatusViews();
        }
    }

    /** Help link under the status text, e.g. when the day has no record. */
    public void setPlaybackHelpClickListener(OnClickListener listener) {
        helpText.setOnClickListener(listener);
        // A null listener both removes the click and hides the link.
        helpText.setVisibility(listener == null ? GONE : VISIBLE);
    }

    /** Help link under the tips text. */
    public void setHelpClickListener(OnClickListener listener) {
        // Uses the same help view as setPlaybackHelpClickListener, so the last call of either one
        // wins.
        setPlaybackHelpClickListener(listener);
    }

    /**
     * Shows the state of the stream of this window.
     *
     * @param faultTolerant a stop the player is retrying by itself: the cell keeps loading
     *                      instead of showing the failure
     * @param changed       false when the status repeats an earlier one; the channel view is
     *                      then only refreshed if the channel status differs
     */
    public void updateStatus(boolean faultTolerant, boolean changed, IPCAppBaseConstants.PlayerAllStatus status) {
        if (status == null) {
            return;
        }
        // The record and talk indicators follow every status, even one that is skipped below.
        updateIndicators(status);
        // A repeat is skipped only if changed is false and the channel status is the same; changed
        // true redraws even the same status.
        if (!changed && status.channelStatus == channelStatus) {
            return;
        }
        // The previous status is kept so that PLAYING can tell a new start from a repeat.
        int lastStatus = channelStatus;
        channelStatus = status.channelStatus;
        // All state views are cleared first, so each case below only turns on its own.
        playButton.setVisibility(GONE);
        hideStatusViews();
        loadingView.setVisibility(GONE);
        // For example, with faultTolerant true and status FAILED the cell shows just the loading
        // circle: no reason, no retry, and onAuthRequired is not called.
        if (faultTolerant && (channelStatus == CHANNEL_STATUS_STOPPED || channelStatus == CHANNEL_STATUS_FAILED)) {
            loadingView.setVisibility(VISIBLE);
            return;
        }
        switch (channelStatus) {
            case CHANNEL_STATUS_CONNECTING:
                loadingView.setVisibility(VISIBLE);
                break;
            case CHANNEL_STATUS_PLAYING:
                // onPlaying fires once per change into playing; PLAYING followed by PLAYING with
                // changed true does not fire it again.
                if (lastStatus != CHANNEL_STATUS_PLAYING && callback != null) {
                    callback.onPlaying(this);
                }
                break;
            case CHANNEL_STATUS_PAUSED:
            case CHANNEL_STATUS_FINISHED:
                // Finished also shows the play button; onPlayButtonClick then calls onPlayClick
                // instead of onPausedClick.
                playButton.setVisibility(VISIBLE);
                break;
            case CHANNEL_STATUS_STOPPED:
                // A 0 resource leaves the status text hidden, so only the host's tips, if any,
                // show.
                showStatusText(callback == null ? 0 : callback.getStatusTextRes(this), false);
                break;
            case CHANNEL_STATUS_FAILED:
                showFailure(status);
                break;
            case CHANNEL_STATUS_IDLE:
            default:
                // Idle and any unknown status show only the cover, which is fetched again from the
                // host.
                refreshCover();
                break;
        }
    }

    /* internal */

    private void updateIndicators(IPCAppBaseConstants.PlayerAllStatus status) {
        // Without a callback the record timer shows whenever recording is on; the talk icon below
        // needs a callback.
        boolean recording = status.recordStatus == RECORD_STATUS_RECORDING
                && (callback == null || callback.isRecordInfoEnabled(this));
        recordText.setVisibility(recording ? VISIBLE : GONE);
        if (recording) {
            long seconds = status.recordDuration;
            // recordDuration is read as seconds and shown as minutes and seconds. For example, 125
            // gives 02:05, and minutes are not capped, so 3700 gives 61:40. Locale.US keeps the
            // digits Latin.
            recordText.setText(String.format(Locale.US, "\u25CF %02d:%02d", seconds / 60, seconds % 60));
        }
        talkIcon.setVisibility(status.isVoiceActive && callback != null && callback.isAudioEnabled() ? VISIBLE : GONE);
    }

    private void showStatusText(int textRes, boolean retry) {
        // 0 leaves statusText as it was, which lets showFailure set its own text first.
        if (textRes != 0) {
            statusText.setText(textRes);
            statusText.setVisibility(VISIBLE);
        }
        // The tips come from the host on every call, and 0 means no tips.
        int tipsRes = callback == null ? 0 : callback.getCellTipsRes(this);
        if (tipsRes != 0) {
            tipsText.setText(tipsRes);
            tipsText.setVisibility(VISIBLE);
        }
        retryButton.setVisibility(retry ? VISIBLE : GONE);
        // The block becomes visible even if all of its children stay hidden.
        statusLayout.setVisibility(VISIBLE);
    }

    private void showFailure(IPCAppBaseConstants.PlayerAllStatus status) {
        finishReason = status.channelFinishReason;
        // An auth failure notifies the host, but the failure text and retry are still shown.
        if (callback != null && (finishReason == FinishReason.IPCMP_FINISH_REASON_AUTH_FAILED
                || finishReason == FinishReason.IPCMP_FINISH_REASON_AUTHENTICATION)) {
            callback.onAuthRequired(this);
        }
        // The reason and code are turned into a description. If there is none, the status text
        // stays hidden and the retry button shows.
        FinishReason reason = WindowController.getFinishReasonArgs(finishReason, status.channelFinishCode);
        String text = reason == null ? null : reason.reason;
        if (reason != null && reason.showErrorCode) {
            // For example, a reason with showErrorCode and code 12 reads as the reason text
            // followed by " (12)".
            text = text + " (" + status.channelFinishCode + ")";
        }
        statusText.setText(text);
        statusText.setVisibility(text == null ? GONE : VISIBLE);
        // Setting the listener makes the text clickable; hideStatusViews removes the listener and
        // clickability again.
        statusText.setOnClickListener(v -> {
            if (callback != null) {
                callback.onFinishReasonClick(this, finishReason);
            }
        });
        // Retry shows when no description exists or the description asks for the retry image.
        showStatusText(0, reason == null || reason.showRetryImage);
    }

    private void hideStatusViews() {
        statusLayout.setVisibility(GONE);
        statusText.setVisibility(GONE);
        // The click is removed along with the text, so a hidden failure text from an earlier
        // status cannot report an old reason.
        statusText.setOnClickListener(null);
        statusText.setClickable(false);
        tipsText.setVisibility(GONE);
        helpText.setVisibility(GONE);
        retryButton.setVisibility(GONE);
    }

    private void bringStatusViewsToFront() {
        // Each bringToFront call moves a view to the top, so the order here sets the stacking: the
        // record and talk row ends up highest, then the title, status block, play button and
        // loading circle.
        loadingView.bringToFront();
        playButton.bringToFront();
        statusLayout.bringToFront();
        titleText.bringToFront();
        ((View) recordText.getParent()).bringToFront();
    }

    private void onPlayButtonClick() {
        if (callback == null) {
            return;
        }
        // Only PAUSED resumes through onPausedClick; every other status, such as FINISHED, goes
        // through onPlayClick.
        if (channelStatus == CHANNEL_STATUS_PAUSED) {
            callback.onPausedClick(this);
        } else {
            callback.onPlayClick(this);
        }
    }

    private void refreshCover() {
        if (callback == null) {
            return;
        }
        Bitmap cover = callback.getCoverBitmap(this);
        // A null bitmap from the host keeps the current image; the top margin is applied anyway.
        if (cover != null) {
            coverView.setImageBitmap(cover);
        }
        ((LayoutParams) coverView.getLayoutParams()).topMargin = callback.getCoverMarginTop(this);
        coverView.requestLayout();
    }

    private void refreshTitle() {
        // Shown only with a callback, several windows per page and not single-window; a null title
        // from the host also hides the view.
        String title = callback == null || isSingleWindow || windowCount <= 1 ? null : callback.getCellTitle(this);
        titleText.setText(title);
        titleText.setVisibility(title == null ? GONE : VISIBLE);
    }

    @Override
    protected void onFocusChanged(boolean gainFocus, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(gainFocus, direction, previouslyFocusedRect);
        // Redraws so dispatchDraw adds or removes the focus frame.
        invalidate();
        if (callback != null) {
            callback.onFocusChanged(this, gainFocus);
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // The frame is drawn after the children, so it lies on top of the video.
        super.dispatchDraw(canvas);
        if (!isSingleWindow && isFocused()) {
            // Half the stroke width is the inset; for example, a 6 px stroke is drawn 3 px in from
            // each edge, so it fits inside the cell.
            float inset = focusPaint.getStrokeWidth() / 2;
            canvas.drawRect(inset, inset, getWidth() - inset, getHeight() - inset, focusPaint);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // The down event goes to the host before any child sees it, whenever the host asks, even
        // if a child goes on to consume the touch.
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN && callback != null && callback.shouldSendActionDown(this)) {
            callback.onTouchDown(this);
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (gestureDetector == null) {
            return super.onTouchEvent(event);
        }
        // The view's own handling still runs when the detector does not claim the event.
        return gestureDetector.onTouchEvent(event) || super.onTouchEvent(event);
    }

    @Override
    public boolean onDragEvent(DragEvent event) {
        // With a callback the host alone decides, and its answer to the drag start decides whether
        // this cell gets the later drag events.
        return callback != null ? callback.onDragEvent(this, event) : super.onDragEvent(event);
    }

    private class CellGestureListener extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onDown(MotionEvent e) {
            // Claiming the down event keeps the rest of the gesture coming to this view, which
            // taps and long presses need.
            return true;
        }

        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            // This runs only after the double-tap timeout, so a double tap never also counts as a
            // single tap.
            if (isFocusable()) {
                requestFocus();
            }
            if (callback != null) {
                callback.onSingleTap(VideoCellView.this);
            }
            return true;
        }

        @Override
        public boolean onDoubleTap(MotionEvent e) {
            if (callback != null) {
                // Passes the tap's x and y in cell coordinates, cut to int.
                callback.onDoubleTap(VideoCellView.this, (int) e.getX(), (int) e.getY());
            }
            return true;
        }

        @Override
        public void onLongPress(MotionEvent e) {
            if (callback != null) {
                callback.onLongPress(VideoCellView.this);
            }
        }
    }

    /**
     * What a screen hosting cells provides and is told.
     */
    public interface CellCallback {
        boolean onDragEvent(VideoCellView cell, DragEvent event);

        void onAuthRequired(VideoCellView cell);

        void onLocatorMove(VideoCellView cell, DragableLocator locator, float deltaX, float deltaY);

        void onLocatorRelease(VideoCellView cell, DragableLocator locator, float deltaX, float deltaY);

        void onFocusChanged(VideoCellView cell, boolean haveFocus);

        Bitmap getCoverBitmap(VideoCellView cell);

        int getCoverMarginTop(VideoCellView cell);

        int getScaleMode(VideoCellView cell);

        String getCellTitle(VideoCellView cell);

        // 录像/对讲信息的下边距
        int getBottomMargin();

        void onCellEvent(VideoCellView cell, int event, int arg1, int arg2);

        boolean isPortraitLocked();

        boolean shouldSendActionDown(VideoCellView cell);

        void onDoubleTouch(VideoCellView cell, int action, int keepAliveSeconds, int timeoutRemained, int errorCode, int errorMsgStringId);

        void onDoubleTap(VideoCellView cell, int deltaX, int deltaY);

        /**
         * Called once each time the channel status changes into playing.
         */
        void onPlaying(VideoCellView cell);

        void onSingleTap(VideoCellView cell);

        /**
         * The first two values come from the video view; the last two are the cell's width and
         * height when the posted call runs.
         */
        void onDisplayParams(VideoCellView cell, float requiredWidth, float requiredHeight, float visibleWidth, float visibleHeight);

        void onTouchDown(VideoCellView cell);

        void onReconnectClick(VideoCellView cell);

        boolean isRecordInfoEnabled(VideoCellView cell);

        /**
         * The text resource for the stopped state; 0 shows no status text.
         */
        int getStatusTextRes(VideoCellView cell);

        float getScaleRatio(VideoCellView cell);

        void onAddClick(VideoCellView cell);

        void onRetryClick(VideoCellView cell);

        void onRecordTimeout();

        void onFinishReasonClick(VideoCellView cell, int reason);

        void onPausedClick(VideoCellView cell);

        int getScaleOffset(VideoCellView cell);

        String getKey(VideoCellView cell);

        boolean isForeground(VideoCellView cell);

        boolean isAudioEnabled();

        void onLongPress(VideoCellView cell);

        boolean isPlaybackEnabled();

        // 提示文字(状态文字下方), 0 为不显示
        default int getCellTipsRes(VideoCellView cell) {
            return 0;
        }

        // 播放结束后点击播放
        default void onPlayClick(VideoCellView cell) {
            // Hosts that don't override this treat a tap after the end the same as a tap while
            // paused.
            onPausedClick(cell);
        }
    }
}
