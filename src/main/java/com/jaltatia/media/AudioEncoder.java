/*
 * Runs an inherited native encoder that writes captured speech to one output URI using the A-law
 * format constant, with PCM input at 8000 Hz, mono and 16-bit. startCapture configures the player,
 * starts its thread, sets up a frame queue shared by the encoder and an AudioCapture producer, and
 * starts output. startRecording then starts the capture. stop ends output and clears both the
 * recorder and the queue, so the next startCapture builds fresh ones.
 */
package com.jaltatia.media;

import android.media.AudioFormat;

import com.jaltatia.foundation.Logger;
import com.jaltatia.media.common.TPPlayerCommon;
import com.jaltatia.media.jni.JNITPAVFrameQueue;
import com.jaltatia.applibs.util.TPAudioInfo;
import com.jaltatia.media.jni.TPMediaPlayer;

public class AudioEncoder extends TPMediaPlayer {
    private String outputUri;
    private AudioCapture recorder;
    private JNITPAVFrameQueue frameQueue;

    public AudioEncoder(String outUri) {
        super();

        outputUri = outUri;
    }

    public boolean startCapture() {
        setPlayMode(1);

        startThread();

        setDataOutUri(0, outputUri, TPPlayerCommon.TPPLAYER_FORMAT_ALAW);

        encodeSetMediaInfo(new TPAudioInfo(
                210, SAMPLE_RATE, CHANNEL_COUNT, BIT_DEPTH), null);

        // The same queue is registered with the encoder here and handed to the recorder below, so
        // captured frames reach the encoder through it.
        frameQueue = new JNITPAVFrameQueue();
        frameQueue.allocAudioBuffers(1, 1024, 1);
        setEncoderFrameQueue(frameQueue, null);

        encoderConfigSpeech(1, frameQueue);

        procSetNS(0, 0, true);
        procSetEqualizer(0, 0, true);
        procSetAGC(0, 0, true);

        encodeDataOutStart();

        try {
            // The recorder is created last, after the native encoder has already started output;
            // if creation fails, that output is stopped and the thread joined here.
            recorder = AudioCapture.createWithMinRate(frameQueue, SAMPLE_RATE, CHANNEL_COUNT, AudioFormat.ENCODING_PCM_16BIT, false);
        } catch (Exception e) {
            Logger.d(TAG, "Failed to create audio recorder");
            encodeDataOutStop();
            joinThread();
            frameQueue = null;
            return false;
        }

        return true;
    }

    /**
     * Needs a successful startCapture first, because recorder is null before that call and after
     * stop.
     */
    public void startRecording() {
        recorder.startRecording();
    }

    @Override
    public void stop() {
        encodeDataOutStop();

        joinThread();

        // Native output stops and the thread is joined before the recorder stops, if one was
        // created.
        if (recorder != null) {
            recorder.stopRecording();
        }
        recorder = null;
        frameQueue = null;
    }

    public static final int SAMPLE_RATE = 8000;
    public static final int CHANNEL_COUNT = 1;
    public static final int BIT_DEPTH = 16;

    /**
     * 16 / 8 gives 2 bytes per sample.
     */
    public static final int BYTES_PER_SAMPLE = BIT_DEPTH / 8;
}
