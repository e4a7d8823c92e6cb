/*
 * Plays one in-memory PCM clip through an AudioTrack in static mode and reports the clip's end
 * through a listener. Callers set parameters, listener and bytes with the chained setters, then
 * call start, which builds the track, writes the whole buffer once and sets a playback marker near
 * the last frame. On API 23 and later rePlay reloads the data in place; on older APIs it rebuilds
 * the track. release frees the track, after which play and pause do nothing.
 */
package com.jaltatia.media.common;

import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;
import android.os.Build;
import android.util.Log;

import com.jaltatia.foundation.Logger;

public class AudioTrackStatic {
    private int mSampleRate = 16000;
    private int mNumberOfBits = 16;
    private AudioTrack mAudioTrack;
    private AudioTrackStaticListener mListener;
    private int mChannelCount = 1;
    private byte[] mPCMBytes;
    public static final int AUDIO_REDUNDANCE = 300;

    public static interface AudioTrackStaticListener {
        void onFinish();
    }

    /**
     * 开始播放
     */
    public void play() {
        if (mAudioTrack != null) {
            mAudioTrack.play();
        }
    }

    /**
     * 暂停播放
     */
    public void pause() {
        if (mAudioTrack != null) {
            mAudioTrack.pause();
        }
    }

    /**
     * 重新播放
     */
    public void rePlay() {
        if (mAudioTrack == null) {
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // reloadStaticData needs the track stopped or paused, so it is paused first; the
            // reload moves the head back to the start of the clip, and the marker is set again so
            // onFinish fires at the end of the replay.
            mAudioTrack.pause();
            mAudioTrack.reloadStaticData();
            // Marker in frames: bytes * 8 / (bits per sample * channels), the end of the buffer.
            mAudioTrack.setNotificationMarkerPosition((mPCMBytes.length * 8) / (mNumberOfBits * mChannelCount));
            mAudioTrack.play();
        } else {
            // Older APIs rebuild the track from the same mPCMBytes, and start also begins
            // playback.
            release();
            start();
        }
    }

    /**
     * 释放资源
     */
    public void release() {
        if (mAudioTrack != null) {
            mAudioTrack.release();
            mAudioTrack = null;
        }
    }

    /**
     * Values are only stored and take effect at the next start, where a bit depth other than 8 or
     * 16 is replaced by 16.
     */
    public AudioTrackStatic setAudioParams(int sampleRate, int bitsPerSample, int channels) {
        this.mSampleRate = sampleRate;
        this.mNumberOfBits = bitsPerSample;
        this.mChannelCount = channels;
        return this;
    }

    public AudioTrackStatic setListener(AudioTrackStaticListener listener) {
        this.mListener = listener;
        return this;
    }

    public AudioTrackStatic setPCMBytes(byte[] pcmBytes) {
        this.mPCMBytes = pcmBytes;
        return this;
    }

    /**
     * Needs mPCMBytes set, because its length sizes the static buffer; returns false only when the
     * AudioTrack constructor rejects the parameters.
     */
    public boolean start() {
        int audioChannels = AudioFormat.CHANNEL_OUT_DEFAULT;

        // Channel counts other than 1 or 2 keep CHANNEL_OUT_DEFAULT, while the marker arithmetic
        // below still divides by mChannelCount.
        switch (mChannelCount) {
            case 1: {
                audioChannels = AudioFormat.CHANNEL_OUT_MONO;
                break;
            }

            case 2: {
                audioChannels = AudioFormat.CHANNEL_OUT_STEREO;
                break;
            }
        }

        int audioEncoding;
        switch (mNumberOfBits) {
            case 8:
                audioEncoding = AudioFormat.ENCODING_PCM_8BIT;
                break;
            case 16:
                audioEncoding = AudioFormat.ENCODING_PCM_16BIT;
                break;
            default:
                audioEncoding = AudioFormat.ENCODING_PCM_16BIT;
                mNumberOfBits = 16;
                break;
        }
        AudioTrack.getMinBufferSize(mSampleRate, audioChannels, audioEncoding);
        try {
            // In static mode the buffer size equals the clip length, so the single write below
            // loads the entire clip and nothing is streamed.
            mAudioTrack = new AudioTrack(AudioManager.STREAM_MUSIC, mSampleRate,
                    audioChannels, audioEncoding, mPCMBytes.length, AudioTrack.MODE_STATIC);
        } catch (IllegalArgumentException e) {
            Log.d(TAG, "" + e);
            mAudioTrack = null;
            return false;
        }
        mAudioTrack.setPlaybackPositionUpdateListener(new AudioTrack.OnPlaybackPositionUpdateListener() {
            @Override
            public void onMarkerReached(AudioTrack track) {
                // Runs when the head reaches the marker set after the write; the field is checked
                // because release may have cleared it.
                int pos = mAudioTrack != null ? mAudioTrack.getPlaybackHeadPosition() : 0;
                Logger.trace(TAG, "onMarkerReached, position = " + pos);
                if (mListener != null) {
                    mListener.onFinish();
                }
            }

            @Override
            public void onPeriodicNotification(AudioTrack track) {
                Logger.trace(TAG, "onPeriodicNotification");
            }
        });
        mAudioTrack.write(mPCMBytes, 0,
                mPCMBytes.length);
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Example: 32000 bytes of 16-bit mono gives 32000 * 8 / 16 = 16000 frames, one second
            // at 16000 Hz.
            mAudioTrack.setNotificationMarkerPosition((mPCMBytes.length * 8) / (mNumberOfBits * mChannelCount));
        } else {
            // Before API 23 the marker is set 300 bytes early, converted to frames, so onFinish
            // fires slightly before the end; clips shorter than 300 bytes give a negative marker.
            mAudioTrack.setNotificationMarkerPosition(((mPCMBytes.length - AUDIO_REDUNDANCE) * 8) / (mNumberOfBits * mChannelCount));
        }
        mAudioTrack.play();
        return true;
    }

    private static final String TAG = "AudioTrackStatic";
}
