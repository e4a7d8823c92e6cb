/*
 * Updates go through synchronized methods, but the public fields can also be read directly without
 * the lock. updateFromSyncInfo holds this object's lock and then the other's while it copies one
 * half and the matching start time at index 0 or 1.
 */
package com.jaltatia.media.common;

/**
 * Audio/video sync state of one render program, read by the native engine: the video part (last
 * shown pts and utc, delay) and the audio part (last played pts, buffered milliseconds), and the
 * start time of each (index 0 video, 1 audio).
 */
public class SyncInfo {
    public long videoPts;
    public long videoUtc;
    public int videoDelay;
    public long audioPts;
    public int audioBufferedMs;
    private final long[] avStartTime = new long[2];

    public SyncInfo(long videoPts, int videoDelay, long audioPts, int audioBufferedMs) {
        this.videoPts = videoPts;
        // The utc starts at -1 and takes a real value only from updateVideoInfo or a copy.
        this.videoUtc = -1L;
        this.videoDelay = videoDelay;
        this.audioPts = audioPts;
        this.audioBufferedMs = audioBufferedMs;
    }

    public synchronized long getAVStartTime(int index) {
        return avStartTime[index];
    }

    public synchronized void setAVStartTime(long startTime, int index) {
        avStartTime[index] = startTime;
    }

    public synchronized void updateVideoInfo(long pts, long utc, int delay) {
        videoPts = pts;
        videoUtc = utc;
        videoDelay = delay;
    }

    public synchronized void updateAudioInfo(long pts, long bufferedMs) {
        audioPts = pts;
        // Narrowed to int, so values beyond the int range wrap.
        audioBufferedMs = (int) bufferedMs;
    }

    /** Copies the video (index 0) or the audio (index 1) part of another sync info. */
    public synchronized void updateFromSyncInfo(SyncInfo other, int index) {
        if (other == null) {
            return;
        }
        synchronized (other) {
            // Any index other than 0 copies the audio part, but avStartTime[index] below accepts
            // only 0 or 1. For example, index 2 copies the audio fields and then throws
            // ArrayIndexOutOfBoundsException.
            if (index == 0) {
                videoPts = other.videoPts;
                videoUtc = other.videoUtc;
                videoDelay = other.videoDelay;
            } else {
                audioPts = other.audioPts;
                audioBufferedMs = other.audioBufferedMs;
            }
            avStartTime[index] = other.avStartTime[index];
        }
    }
}
