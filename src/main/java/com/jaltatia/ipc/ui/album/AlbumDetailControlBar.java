/*
 * Drives the title bar, bottom action bar and playback seek bar of the album detail screen, whose
 * views the constructor looks up in the activity's layout. onClick sends button clicks to a
 * ControlBarListener or to the activity. bindAlbumItem refills the bars for the item on screen:
 * the formatted creation time as the title, playback controls for videos only, and fisheye
 * controls when the media is fisheye. toggleControls slides the bars out of view and back with
 * animations. A hideRunnable posted on the play/pause button hides them one second after
 * showPauseButton unless the user-paused flag was set.
 */
package com.jaltatia.ipc.ui.album;

import android.animation.ObjectAnimator;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.jaltatia.datepickerlibrary.date.DateFormatUtils;
import com.jaltatia.foundation.DeviceUtils;
import com.jaltatia.ipc.foundation.ViewUtils;
import com.jaltatia.vigi.R;

import java.text.SimpleDateFormat;

public class AlbumDetailControlBar implements View.OnClickListener{
    /**
     * Property names handed to ObjectAnimator, which animates the View setters of the same name
     * (setTranslationY and setAlpha).
     */
    private static final String translationYProperty = "translationY";
    private static final String alphaProperty = "alpha";

    private final AlbumDetailActivity activity;
    private final LocalAlbumApi dataSource;
    private final TextView title;
    private final ImageView downloadButton;
    private final ImageView deleteButton;
    private final ImageView shareButton;
    private final ImageView fisheyeButton;
    private final TextView fisheyeText;
    private final TextView viewpointText;
    private final View gridLayout;
    private final View seekbarLayout;
    private final ImageView playPauseButton;
    @Nullable
    private final View fullScreenButton;
    /**
     * Null when the layout lacks this view; the hide and show animations skip it then.
     */
    @Nullable
    private final View bottomNavigator;

    private SeekBar seekBar;
    private TextView playTimeText;
    private TextView playTimeStartText;
    /**
     * Formatted length of the current video, set by bindAlbumItem for non-photo items and shown as
     * the end label when progress is reset to 0.
     */
    private String durationText;
    /**
     * Kept as one instance so that removeCallbacks cancels exactly the runnable that
     * showPauseButton posted.
     */
    private final Runnable hideRunnable;
    /**
     * Set as the play/pause button's tag while it shows the pause icon; onClick treats a null tag
     * as the play icon.
     */
    private static final String PLAY_TAG = "c";
    /**
     * One-shot flag read and cleared by takeUserPaused; while set, the next showPauseButton with
     * the bars visible schedules no auto-hide.
     */
    private boolean userPaused = false;

    /**
     * Last mode passed to setDisplayMode, returned by readPlaybackState.
     */
    private int displayMode;

    /**
     * Records which way the last hide or show went; it starts true because the bars begin on
     * screen.
     */
    private boolean controlsVisible;

    private final ControlBarListener listener;

    AlbumDetailControlBar(AlbumDetailActivity activity,
                          LocalAlbumApi dataSource,
                          @NonNull ControlBarListener listener) {
        this.dataSource = dataSource;
        this.activity = activity;
        this.listener = listener;
        title = activity.findViewById(R.id.album_detail_title_tv);
        downloadButton = activity.findViewById(R.id.album_detail_download_iv);
        deleteButton = activity.findViewById(R.id.album_detail_delete_iv);
        shareButton = activity.findViewById(R.id.album_detail_share_iv);
        playPauseButton = activity.findViewById(R.id.album_detail_play_pause_iv);
        fisheyeButton = activity.findViewById(R.id.album_detail_fisheye_iv);
        fisheyeText = activity.findViewById(R.id.album_detail_fisheye_tv);
        viewpointText = activity.findViewById(R.id.album_detail_title_adjust_viewpoint_tv);
        fullScreenButton = activity.findViewById(R.id.album_detail_full_screen_iv);
        gridLayout = activity.findViewById(R.id.album_grid_nvg_layout);
        seekbarLayout = activity.findViewById(R.id.album_playback_seekbar_layout);
        bottomNavigator = activity.findViewById(R.id.edit_bottom_navigator_layout);

        seekBar = (SeekBar) seekbarLayout.findViewById(R.id.album_playback_seekbar);
        playTimeText = activity.findViewById(R.id.album_playback_play_time_tv);
        playTimeStartText = activity.findViewById(R.id.album_playback_play_time_start_tv);
        // The activity itself receives the seek bar's change callbacks.
        seekBar.setOnSeekBarChangeListener(activity);

        activity.findViewById(R.id.album_detail_title_back_iv).setOnClickListener(this);
        ViewUtils.setOnClickListeners(this,
                activity.findViewById(R.id.album_detail_title_back_iv),
                downloadButton,
                deleteButton,
                shareButton,
                playPauseButton,
                fisheyeButton,
                fisheyeText,
                viewpointText,
                fullScreenButton);

        hideRunnable = this::onHideTimeout;
        controlsVisible = true;
    }

    /**
     * Slides the grid bar up by its own height, and slides the bottom navigator and seek bar down
     * by theirs. The seek bar also fades out and is disabled, so it takes no input while hidden.
     * It acts only when the grid bar sits at offset 0, so a call while the bars are hidden, or
     * while a show animation is still running, changes nothing and returns false. True means the
     * animations started.
     */
    private boolean hideControls() {
        if (gridLayout.getTranslationY() == 0F) {
            ObjectAnimator.ofFloat(gridLayout, translationYProperty, 0F, -gridLayout.getHeight()).start();
            if (bottomNavigator != null) {
                ObjectAnimator.ofFloat(bottomNavigator, translationYProperty, 0F, bottomNavigator.getHeight()).start();
            }
            if (seekbarLayout != null) {
                ObjectAnimator.ofFloat(seekbarLayout, translationYProperty, 0F, seekbarLayout.getHeight()).start();
                ObjectAnimator.ofFloat(seekbarLayout, alphaProperty, 1F, 0F).start();
                seekBar.setEnabled(false);
            }
            controlsVisible = false;
            return true;
        }
        return false;
    }

    /**
     * Returns the flag and clears it, so one user pause suppresses only one auto-hide.
     */
    private boolean takeUserPaused(){
        boolean ret = userPaused;
        userPaused = false;
        return ret;
    }

    /**
     * Runs from the delayed post and hides only if the bars are still visible. The activity's
     * background is updated, with the new visibility false, only when the hide actually started.
     */
    private void onHideTimeout() {
        if (isControlsVisible()) {
            if (toggleControls()) {
                activity.setBackgroundForMode(isControlsVisible());
            }
        }
    }

    /**
     * Mirror of hideControls: animates each bar from its hidden offset back to 0 and enables the
     * seek bar again. It acts only when the grid bar's offset is nonzero, so showing bars that are
     * already visible returns false. A show requested while a hide animation is running starts
     * from the full hidden offsets.
     */
    private boolean showControls() {
        if (gridLayout.getTranslationY() != 0) {
            ObjectAnimator.ofFloat(gridLayout, translationYProperty, -gridLayout.getHeight(), 0F).start();
            if (bottomNavigator != null) {
                ObjectAnimator.ofFloat(bottomNavigator, translationYProperty, bottomNavigator.getHeight(), 0F).start();
            }
            if (seekbarLayout != null) {
                ObjectAnimator.ofFloat(seekbarLayout, translationYProperty, seekbarLayout.getHeight(), 0F).start();
                ObjectAnimator.ofFloat(seekbarLayout, alphaProperty, 0F, 1F).start();
                seekBar.setEnabled(true);
            }
            controlsVisible = true;
            return true;
        }
        return false;
    }

    /**
     * Writes back a snapshot from readPlaybackState; setDisplayMode also refreshes the fisheye
     * label and icon.
     */
    void applyPlaybackState(PlaybackState playbackState) {
        seekBar.setProgress(playbackState.progress);
        playTimeStartText.setText(playbackState.startTimeText);
        playTimeText.setText(playbackState.timeText);
        setDisplayMode(playbackState.displayMode);
    }

    /**
     * Captures the seek position, both time labels and displayMode as plain values, which
     * applyPlaybackState can apply later.
     */
    PlaybackState readPlaybackState() {
        return new PlaybackState(
                seekBar.getProgress(),
                playTimeStartText.getText().toString(),
                playTimeText.getText().toString(),
                displayMode);
    }

    boolean isControlsVisible() {
        return controlsVisible;
    }

    /**
     * Refreshes the bars for the item at channelId and fileIndex. A non-null itemController
     * supplies the current fisheye mode and viewpoint state; otherwise the display mode comes from
     * dataSource and the viewpoint shows inactive.
     */
    void bindAlbumItem(int channelId, int fileIndex, @Nullable AlbumItemControl itemController) {
        boolean isLandscape = DeviceUtils.isLandscape(activity);

        // Landscape and portrait use different format strings. The portrait format is expected to
        // put a line break between two parts, which are styled separately below.
        String createTimeFormatKey = isLandscape ? activity.getString(R.string.album_detail_create_time_format_land) :
                activity.getString(R.string.album_detail_create_time_format);
        SimpleDateFormat createTimeFormatter = DateFormatUtils.createDateFormat(createTimeFormatKey);
        // The create time from dataSource is multiplied by 1000 to give the millisecond value
        // handed to the formatter.
        long dateTimeMilli = dataSource.localAlbumGetMediaCreateTime(channelId, fileIndex) * 1000L;
        String createTime = DeviceUtils.formatWithPattern(createTimeFormatter, dateTimeMilli);
        SpannableString spannedCreateTime = new SpannableString(createTime);

        if (!isLandscape) {
            // Precondition: the portrait text contains a newline; otherwise indexOf returns -1 and
            // setSpan rejects the negative end. For the text "AB\nCD" the divider is 2, so [0,2),
            // "AB", gets the 17dp bold white style, and [2,5), the newline plus "CD", gets 11dp
            // normal text in white_87.
            int dateTimeDivider = createTime.indexOf('\n');
            spannedCreateTime.setSpan(new AbsoluteSizeSpan(DeviceUtils.dpToPx(17, activity)), 0, dateTimeDivider, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            spannedCreateTime.setSpan(new ForegroundColorSpan(ContextCompat.getColor(activity, R.color.white)), 0, dateTimeDivider, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            spannedCreateTime.setSpan(new StyleSpan(Typeface.BOLD), 0, dateTimeDivider, Spanned.SPAN_INCLUSIVE_INCLUSIVE);

            spannedCreateTime.setSpan(new AbsoluteSizeSpan(DeviceUtils.dpToPx(11, activity)), dateTimeDivider, createTime.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannedCreateTime.setSpan(new StyleSpan(Typeface.NORMAL), dateTimeDivider, createTime.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannedCreateTime.setSpan(new ForegroundColorSpan(ContextCompat.getColor(activity, R.color.white_87)), dateTimeDivider, createTime.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else {
            // Landscape text is one line, so the whole string gets the 17dp bold white style.
            spannedCreateTime.setSpan(new AbsoluteSizeSpan(DeviceUtils.dpToPx(17, activity)), 0, createTime.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            spannedCreateTime.setSpan(new ForegroundColorSpan(ContextCompat.getColor(activity, R.color.white)), 0, createTime.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            spannedCreateTime.setSpan(new StyleSpan(Typeface.BOLD), 0, createTime.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        }
        title.setText(spannedCreateTime);

        // Photos hide the seek bar and the play/pause button. Videos show them, load their
        // duration, and reset progress to 0 with a formatted zero as the start label and the full
        // duration as the end label. Share stays visible in both cases.
        if (dataSource.localAlbumReqIsPhoto(channelId, fileIndex)) {
            ViewUtils.setVisibilities(View.VISIBLE, shareButton);
            ViewUtils.setVisibilities(View.GONE, seekbarLayout, playPauseButton);
        } else {
            ViewUtils.setVisibilities(View.VISIBLE, shareButton);
            ViewUtils.setVisibilities(View.VISIBLE, playPauseButton, seekbarLayout);

            long duration = dataSource.localAlbumReqGetDuration(channelId, fileIndex);
            durationText = DeviceUtils.formatDuration(duration);

            setPlaybackProgress(0, DeviceUtils.formatDuration(0), durationText);
        }

        // Multi-file items pass 1 as the third argument of localAlbumIsFishMedia and single-file
        // items pass 0; apart from that the two branches are the same.
        if (!dataSource.localAlbumIsSupportMultiFile(channelId, fileIndex)) {
            if (dataSource.localAlbumIsFishMedia(channelId, fileIndex, 0)) {
                ViewUtils.setVisibilities(View.VISIBLE, fisheyeButton, fisheyeText, viewpointText);
                int mode = itemController == null ?
                        dataSource.localAlbumReqGetDisplayMode(channelId, fileIndex)
                        : itemController.getFishEyeMode();
                setDisplayMode(mode);
                boolean viewpointActive = itemController != null && itemController.isAdjustMode();
                setViewpointActive(viewpointActive);
            } else {
                ViewUtils.setVisibilities(View.GONE, fisheyeButton, fisheyeText, viewpointText);
            }
        } else {
            if (dataSource.localAlbumIsFishMedia(channelId, fileIndex, 1)) {
                ViewUtils.setVisibilities(View.VISIBLE, fisheyeButton, fisheyeText, viewpointText);
                int mode = itemController == null ?
                        dataSource.localAlbumReqGetDisplayMode(channelId, fileIndex)
                        : itemController.getFishEyeMode();
                setDisplayMode(mode);
                boolean viewpointActive = itemController != null && itemController.isAdjustMode();
                setViewpointActive(viewpointActive);
            } else {
                ViewUtils.setVisibilities(View.GONE, fisheyeButton, fisheyeText, viewpointText);
            }
        }
    }

    /**
     * Change the background for viewpoint TextView
     *
     * @param enable whether viewpoint adjustment is active
     */
    void setViewpointActive(boolean enable) {
        // Null-checked in case the layout has no viewpoint view.
        if (viewpointText != null) {
            viewpointText.setBackgroundResource(enable ? R.drawable.background_album_adjust_viewpoint_active : R.drawable.background_album_adjust_viewpoint);
        }
    }

    /**
     * Updates the seek bar and both time labels but leaves displayMode alone, unlike
     * applyPlaybackState.
     */
    public void setPlaybackProgress(int progress, String startTimeText, String endTimeText) {
        seekBar.setProgress(progress);
        playTimeStartText.setText(startTimeText);
        playTimeText.setText(endTimeText);
    }

    /**
     * Shows the play icon with a null tag and cancels any pending auto-hide, so the bars stay up.
     */
    void showPlayButton() {
        playPauseButton.setImageResource(R.drawable.tabbar_play_dark);
        playPauseButton.setTag(null);

        playPauseButton.removeCallbacks(hideRunnable);
    }

    /**
     * Shows the pause icon tagged with PLAY_TAG. The auto-hide is scheduled one second later only
     * if the bars are visible and the user-paused flag was not set. The flag is read, and so
     * cleared, only when the bars are visible.
     */
    void showPauseButton() {
        playPauseButton.setImageResource(R.drawable.tabbar_pause_dark);
        playPauseButton.setTag(PLAY_TAG);

        if (isControlsVisible() && !takeUserPaused()) {
            playPauseButton.postDelayed(hideRunnable, 1000L);
        }
    }

    void cancelHide() {
        playPauseButton.removeCallbacks(hideRunnable);
    }

    public void setUserPaused(boolean userPaused) {
        this.userPaused = userPaused;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_bar_left_back_iv:
                activity.finish();
                break;
            // In landscape, back returns to portrait instead of leaving; in portrait it finishes
            // the activity with the bottom slide animations.
            case R.id.album_detail_title_back_iv: {
                if (activity.isLandscape()) {
                    activity.setPortraitOrientation();
                } else {
                    activity.finish();
                    activity.overridePendingTransition(R.anim.view_bottom_in, R.anim.view_bottom_out);
                }
                break;
            }
            case R.id.album_detail_download_iv:
                listener.exportSelectedFiles();
                break;
            case R.id.album_detail_delete_iv:
                listener.onDeleteClicked();
                break;
            case R.id.album_detail_share_iv:
                listener.onShareClicked();
                break;
            case R.id.album_detail_fisheye_iv:
            case R.id.album_detail_fisheye_tv:
                listener.onFisheyeClicked();
                break;
            case R.id.album_detail_play_pause_iv: {
                // A null tag means the play icon was showing, so the listener is asked to play.
                // The flag is cleared first so that the next showPauseButton may schedule the
                // auto-hide.
                setUserPaused(false);
                listener.onPlayPauseClicked(playPauseButton.getTag() == null);
                break;
            }
            case R.id.album_detail_title_adjust_viewpoint_tv:
                listener.onViewpointClicked();
                break;
            case R.id.album_detail_full_screen_iv:
                listener.onFullScreenClicked();
                break;
            default:
                break;
        }
    }

    /**
     * Cancels any pending auto-hide so it can't fire right after a manual toggle, then hides or
     * shows based on controlsVisible. Returns whether an animation started.
     */
    boolean toggleControls() {
        playPauseButton.removeCallbacks(hideRunnable);
        return controlsVisible ? hideControls() : showControls();
    }

    /**
     * Records the mode for readPlaybackState and updates the fisheye label and icon through
     * FishModeViewBinder.
     */
    void setDisplayMode(int mode) {
        displayMode = mode;
        FishModeViewBinder.applyFishModeLabel(mode, fisheyeText, fisheyeButton, activity);
    }

    /**
     * Value holder for readPlaybackState and applyPlaybackState; the enclosing class reads its
     * private fields directly, which Java allows for nested classes.
     */
    static class PlaybackState {
        private int progress;
        private String startTimeText;
        private String timeText;
        private int displayMode;

        public PlaybackState(int progress, String startTimeText, String timeText, int displayMode) {
            this.progress = progress;
            this.startTimeText = startTimeText;
            this.timeText = timeText;
            this.displayMode = displayMode;
        }
    }

    /**
     * Receives the bar's actions; onPlayPauseClicked gets true when the play icon was showing.
     */
    interface ControlBarListener {
        void exportSelectedFiles();
        void onDeleteClicked();
        void onShareClicked();
        void onFisheyeClicked();
        void onPlayPauseClicked(boolean play);
        void onViewpointClicked();
        void onFullScreenClicked();
    }
}
