/*
 * Contract the album detail screen uses to drive one page: zoom state, fisheye install and display
 * modes, viewpoint adjust mode, play, pause and seek, label refresh, stop and OSD text sizing.
 */
package com.jaltatia.ipc.ui.album;

/**
 * What the album detail screen asks of the page shown for one album item, single file or
 * multi-sensor group alike.
 */
interface AlbumItemControl {
    boolean isZoomedIn();

    boolean isZoomedOut();

    boolean isZoomReset();

    boolean isFisheyeMedia();

    boolean isAdjustMode();

    void setAdjustMode(boolean adjustMode);

    int getInstallMode();

    int getDisplayMode();

    int getFishEyeMode();

    void setFisheyeMode(int installMode, int displayMode);

    boolean isPlaying();

    void setPlaying(boolean playing);

    long getDuration();

    void seek(int progress);

    void refresh();

    void stop();

    void updateOsdTextSize();
}
