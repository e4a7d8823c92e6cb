/*
 * Shows one multi-sensor album item as two AlbumPlaybackViews stacked with equal heights, built
 * for file indexes 0 and 1. Setters and playback commands are sent to both views, which keeps them
 * in step. Getters read only views[0], on the basis that both views share the same state. The
 * exception is isZoomReset, which is true only when both views report a reset zoom.
 */
package com.jaltatia.ipc.ui.album;

import android.content.Context;
import android.graphics.Point;
import android.widget.LinearLayout;

/**
 * The page of a multi-sensor album item: one playback view per sensor file, stacked. Commands go to
 * every view; state is read from the first one.
 */
class AlbumDoubleSensorDetailViewGroup extends LinearLayout implements AlbumItemControl {
    /**
     * Fixed at two. Each slot's index is also the file index given to its view.
     */
    private final AlbumPlaybackView[] views = new AlbumPlaybackView[2];

    AlbumDoubleSensorDetailViewGroup(Context context, Point point, LocalAlbumApi dataSource,
                                     AlbumItemView.AlbumItemCallback callback,
                                     AlbumDetailControlBar.ControlBarListener actionListener) {
        super(context);
        setOrientation(VERTICAL);
        for (int i = 0; i < views.length; i++) {
            views[i] = new AlbumPlaybackView(context, point, i, dataSource, callback, actionListener);
            // A height of 0 with weight 1 splits the group's height equally between the views.
            addView(views[i], new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
        }
    }

    void release() {
        for (AlbumItemView view : views) {
            view.release();
        }
    }

    @Override
    public boolean isZoomedIn() {
        return views[0].isZoomedIn();
    }

    @Override
    public boolean isZoomedOut() {
        return views[0].isZoomedOut();
    }

    @Override
    public boolean isZoomReset() {
        // Both views must be reset. A single view's zoom leaves this false.
        return views[0].isZoomReset() && views[1].isZoomReset();
    }

    @Override
    public boolean isFisheyeMedia() {
        return views[0].isFisheyeMedia();
    }

    @Override
    public boolean isAdjustMode() {
        return views[0].isAdjustMode();
    }

    @Override
    public void setAdjustMode(boolean adjustMode) {
        for (AlbumItemView view : views) {
            // Applied to both views, so the adjust state that isAdjustMode reads from views[0]
            // holds for both.
            view.setAdjustMode(adjustMode);
        }
    }

    @Override
    public int getInstallMode() {
        return views[0].getInstallMode();
    }

    @Override
    public int getDisplayMode() {
        return views[0].getDisplayMode();
    }

    @Override
    public int getFishEyeMode() {
        return views[0].getFishEyeMode();
    }

    @Override
    public void setFisheyeMode(int installMode, int displayMode) {
        for (AlbumItemView view : views) {
            // Both views get the same install and display mode, which keeps the fisheye getters
            // that read views[0] correct for the pair.
            view.setFisheyeMode(installMode, displayMode);
        }
    }

    @Override
    public boolean isPlaying() {
        return views[0].isPlaying();
    }

    @Override
    public void setPlaying(boolean playing) {
        for (AlbumItemView view : views) {
            view.setPlaying(playing);
        }
    }

    @Override
    public long getDuration() {
        return views[0].getDuration();
    }

    @Override
    public void seek(int progress) {
        for (AlbumItemView view : views) {
            // Both views seek to the same progress value, so playback stays aligned.
            view.seek(progress);
        }
    }

    @Override
    public void refresh() {
        for (AlbumItemView view : views) {
            view.refresh();
        }
    }

    @Override
    public void stop() {
        for (AlbumItemView view : views) {
            view.stop();
        }
    }

    @Override
    public void updateOsdTextSize() {
        for (AlbumItemView view : views) {
            view.updateOsdTextSize();
        }
    }
}
