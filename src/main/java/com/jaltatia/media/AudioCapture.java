/*
 * Captures microphone PCM audio with AudioRecord and feeds it into a TPAVFrameQueue, timestamped
 * in microseconds. The static factories try candidate sample rates in ascending order until a
 * constructor succeeds. Each construction sizes the buffers, builds the AudioRecord, attaches echo
 * cancellation and noise suppression where available, and creates the record thread without
 * starting it. startRecording starts a handler thread for position callbacks, whose first callback
 * fixes the start timestamp, then starts the recorder and the record thread. The record thread
 * reads one frame at a time into queue slots until stopRecording clears the flag, joins it and
 * releases the recorder; since a Java thread cannot be started twice, an instance supports one
 * start/stop cycle.
 */
package com.jaltatia.media;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.media.audiofx.AcousticEchoCanceler;
import android.media.audiofx.NoiseSuppressor;

import com.jaltatia.applibs.util.TPBasicUtil;
import com.jaltatia.foundation.Logger;
import com.jaltatia.media.common.MyHandlerThread;
import com.jaltatia.media.common.TPAVFrameQueue;
import com.jaltatia.media.jni.TPAVFrame;

public class AudioCapture implements AudioRecord.OnRecordPositionUpdateListener {

    //采集音频源
    private int audioSource;
    //采样率
    private int sampleRate;
    //声道数
    private int channelConfig;
    private int channelCount;
    //采样位数
    private int bitsPerSample;
    /**
     * Samples per channel in one read. It is derived from frameDurationMs and the sample rate, and
     * enlarged when the platform minimum buffer is bigger than two frames.
     */
    private int samplesPerFrame;
    //音频采集格式
    private int audioFormat;
    /**
     * Byte size handed to AudioRecord; it holds two frames unless raised to the platform minimum.
     */
    private int bufferSize;
    /**
     * Bytes requested per read, one frame for all channels; it also sizes the scratch buffer used
     * when the queue has no free slot.
     */
    private int bytesPerFrame;
    private int frameDurationMs;

    private AudioRecord recorder = null;
    private AcousticEchoCanceler echoCanceler = null;
    private NoiseSuppressor noiseSuppressor = null;

    private static final int DEFAULT_BITS = 16;
    private static final int DEFAULT_FRAME_MS = 10;
    private static final int CHANNEL_COUNT_MONO = 1;
    private static final int CHANNEL_COUNT_STEREO = 2;
    private static final int AUDIO_SOURCE_MIC = MediaRecorder.AudioSource.MIC;
    private static final int[] SAMPLE_RATES = new int[]{8000, 16000, 44100};

    /**
     * Written by the thread calling start and stop and polled by the record thread, hence
     * volatile.
     */
    private volatile boolean recording;
    private TPAVFrameQueue frameQueue;

    private final static String TAG = AudioCapture.class.getSimpleName();

    /**
     * Zero means the first position notification has not arrived yet.
     */
    private long startTimeUs = 0;
    /**
     * Ticks per second for frame timestamps, so every time value is in microseconds.
     */
    private int timeScale = 1000 * 1000;
    /**
     * Timestamp of the next frame to be queued; the record thread reads nothing while it is not
     * positive, it is seeded by the first notification, and it is advanced by each read's
     * duration.
     */
    private long currentTimeUs = 0;

    private MyHandlerThread callbackThread;

    public AudioCapture(int audioSource, int sampleRate, int channelConfig,
                        int audioFormat, TPAVFrameQueue queue) throws Exception {
        this.audioSource = audioSource;
        this.sampleRate = sampleRate;
        this.channelConfig = channelConfig;
        this.audioFormat = audioFormat;

        this.frameDurationMs = DEFAULT_FRAME_MS;
        this.frameQueue = queue;
        this.recording = false;
        configureRecorder();
    }

    /**
     * 默认创建一个独立采集音频的AudioCapture，如果抢占不到麦克风，依次尝试下一个采样率，直至可以使用
     */
    public static AudioCapture createWithFallbackRates(TPAVFrameQueue frameQueue) throws Exception {
        AudioCapture audioCapture = null;
        // Rates are tried in ascending order; the first that constructs wins, and earlier failures
        // are only logged.
        for (int i = 0; i < SAMPLE_RATES.length; i++) {
            try {
                audioCapture = new AudioCapture(AudioCapture.AUDIO_SOURCE_MIC, SAMPLE_RATES[i],
                        AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT, frameQueue);
                Logger.i(TAG, "Getting recordering instance:" + SAMPLE_RATES[i]);
                break;
            } catch (Exception e) {
                Logger.e(TAG, "Failed to get recorder:" + SAMPLE_RATES[i], e);
            }
        }

        if (audioCapture == null) {
            throw new Exception("Permission denied or no avail recorder");
        }

        return audioCapture;
    }

    /**
     * 寻找到支持高于某个采样率的AudioCapture实例
     */
    public static AudioCapture createWithMinRate(TPAVFrameQueue frameQueue, int sampleRate, int channelType,
                                                 int audioFormat, boolean isIIS2Audio) throws Exception {
        // Channel counts other than 1 or 2 fall back to CHANNEL_IN_DEFAULT, which
        // configureRecorder counts as one channel.
        int channelConfig = AudioFormat.CHANNEL_IN_DEFAULT;
        if (channelType == CHANNEL_COUNT_MONO) {
            channelConfig = AudioFormat.CHANNEL_IN_MONO;
        } else if (channelType == CHANNEL_COUNT_STEREO) {
            channelConfig = AudioFormat.CHANNEL_IN_STEREO;
        }

        AudioCapture audioCapture = null;
        for (int i = 0; i < SAMPLE_RATES.length; i++) {
            // Only rates at or above the requested one are tried, so a request above 44100 tries
            // none and ends in the exception below.
            if (SAMPLE_RATES[i] >= sampleRate) {
                try {
                    audioCapture = new AudioCapture(DeviceCompat.resolveMode(isIIS2Audio), SAMPLE_RATES[i],
                            channelConfig, audioFormat, frameQueue);
                    Logger.i(TAG, "Getting recordering instance:" + SAMPLE_RATES[i]);
                    break;
                } catch (Exception e) {
                    Logger.e(TAG, "Failed to get recorder:" + SAMPLE_RATES[i], e);
                }
            }
        }

        if (audioCapture == null) {
            throw new Exception("Permission denied or no avail recorder");
        }

        return audioCapture;
    }

    /**
     * 寻找到支持高于某个采样率的AudioCapture实例
     */
    public static AudioCapture createMono(TPAVFrameQueue frameQueue, int sampleRate, boolean isIIS2Audio) throws Exception {
        return createWithMinRate(frameQueue, sampleRate, CHANNEL_COUNT_MONO, AudioFormat.ENCODING_PCM_16BIT, isIIS2Audio);
    }

    private void configureRecorder() throws Exception {
        // Any encoding other than 16-bit PCM is counted as 8 bits per sample.
        switch (audioFormat) {
            case AudioFormat.ENCODING_PCM_16BIT:
                bitsPerSample = 16;
                break;
            case AudioFormat.ENCODING_PCM_8BIT:
                bitsPerSample = 8;
                break;
            default:
                bitsPerSample = 8;
                break;
        }

        switch (channelConfig) {
            case AudioFormat.CHANNEL_IN_DEFAULT:
            case AudioFormat.CHANNEL_IN_MONO:
            case AudioFormat.CHANNEL_CONFIGURATION_MONO:
                channelCount = 1;
                break;
            case AudioFormat.CHANNEL_IN_STEREO:
            case AudioFormat.CHANNEL_CONFIGURATION_STEREO:
            case AudioFormat.CHANNEL_IN_FRONT | AudioFormat.CHANNEL_IN_BACK:
                channelCount = CHANNEL_COUNT_STEREO;
                break;
            default:
                // An unknown channel mask aborts construction; the factories catch this and try
                // the next rate.
                throw new Exception("Invalid channel config");
        }

        // Example: 10 ms at 16000 Hz gives 160 samples, at 44100 Hz it gives 441.
        samplesPerFrame = frameDurationMs * sampleRate / 1000;

        // Two frames of bytes: 160 samples, 1 channel, 16 bits gives 160 * 1 * 16 / 8 * 2 = 640
        // bytes.
        bufferSize = samplesPerFrame * channelCount * bitsPerSample / 8 * 2;
        if (bufferSize < AudioRecord.getMinBufferSize(sampleRate, channelConfig, audioFormat)) {
            bufferSize = AudioRecord.getMinBufferSize(sampleRate, channelConfig, audioFormat);
            Logger.log(TAG, "Using min buffer size:" + bufferSize);
            // The enlarged buffer is again split into two frames, so samplesPerFrame becomes half
            // the buffer, in samples per channel.
            samplesPerFrame = bufferSize / (channelCount * 2 * bitsPerSample / 8);
        }

        //构建AudioRecord
        recorder = new AudioRecord(audioSource, sampleRate,
                channelConfig, audioFormat, bufferSize);
        // An uninitialized recorder is turned into an exception so the factories move on to the
        // next rate.
        if (recorder.getState() != AudioRecord.STATE_INITIALIZED) {
            throw new Exception("AudioRecord initialization failed:" + recorder.getState());
        }

        // Each effect is bound to the recorder's audio session and enabled; when create returns
        // null, capture goes on without that effect.
        if (AcousticEchoCanceler.isAvailable()) {
            echoCanceler = AcousticEchoCanceler.create(recorder.getAudioSessionId());
            if (echoCanceler != null) {
                echoCanceler.setEnabled(true);
            }
        }

        if (NoiseSuppressor.isAvailable()) {
            noiseSuppressor = NoiseSuppressor.create(recorder.getAudioSessionId());
            if (noiseSuppressor != null) {
                noiseSuppressor.setEnabled(true);
            }
        }

        // Example: 1 channel * 160 samples * 16 bits / 8 = 320 bytes per read.
        bytesPerFrame = channelCount * samplesPerFrame * bitsPerSample / 8;
        // Only created here; startRecording starts it.
        recordThread = new RecordThread();
    }

    public int getAudioFormat() {
        return audioFormat;
    }

    public int getChannelConfig() {
        return channelConfig;
    }

    public int getChannelCount() {
        return channelCount;
    }

    public int getSamplesPerFrame() {
        return samplesPerFrame;
    }

    @Override
    public void onMarkerReached(AudioRecord recorder) {

    }

    /**
     * Length of one position-notification period in ms, set by startRecording and used to
     * back-date the first timestamp.
     */
    private long periodMs;

    @Override
    public void onPeriodicNotification(AudioRecord recorder) {
        // Only the first callback acts: it places the start one period before now, since that much
        // audio was already recorded when the notification fired, and seeds currentTimeUs, which
        // lets the record thread begin reading.
        if (startTimeUs == 0) {
            startTimeUs = TPBasicUtil.tpgetmicrosecond() - periodMs * 1000;
            currentTimeUs = startTimeUs;
        }
    }

    private class RecordThread extends Thread {
        public RecordThread() {
            super("tp-recorder");
        }

        @Override
        public void run() {
            byte[] dropReadBuf = new byte[bytesPerFrame];
            Logger.log(TAG, "Recording...");
            while (recording) {
                int readLen = 0;
                // Until the first notification seeds the timestamp, the loop spins without
                // reading.
                if (currentTimeUs <= 0) {
                    continue;
                }
                // Takes a free slot from the queue; null means none is available.
                TPAVFrame audioFrame = frameQueue.appendPos(0);
                if (audioFrame != null) {
                    readLen = recorder.read(audioFrame.audioStream, bytesPerFrame);
                    if (readLen > 0) {
                        audioFrame.samplingFrequency = sampleRate;
                        audioFrame.numberOfBits = bitsPerSample;
                        audioFrame.numberOfChannels = channelCount;
                        // Counts samples over all channels: 320 bytes at 16 bits gives 160.
                        audioFrame.numberSamples = readLen / (bitsPerSample / 8);
                        audioFrame.linesize = readLen;
                        audioFrame.time = currentTimeUs;
                        audioFrame.timeScale = timeScale;
                        audioFrame.ptsTimeScale = timeScale;
                        audioFrame.format = 20;
                        // Advances by the duration just read: 320 bytes * 8 * 1000000 / 16 bits /
                        // 1 channel / 16000 Hz = 10000 us. The 8L keeps the product in long, since
                        // 320 * 8 * 1000000 already exceeds the int range.
                        currentTimeUs += readLen * 8L * timeScale / bitsPerSample / channelCount / sampleRate;
                        // Pushes the Java fields to native, then commits the slot and wakes the
                        // consumer; a read returning zero or an error code commits nothing.
                        audioFrame.syncToNative();
                        frameQueue.append();
                        frameQueue.notifyConsumer();
                    }
                } else {
                    // With no slot the audio is still read into a scratch buffer and discarded, so
                    // the recorder keeps draining; currentTimeUs is not advanced for the discarded
                    // audio.
                    readLen = recorder.read(dropReadBuf, 0, bytesPerFrame);
                    Logger.log(TAG, "dropping data: " + readLen + ", mReadBuffSize = " + bytesPerFrame);
                    continue;
                }
            }
            Logger.log(TAG, "Record exited");
        }
    }

    RecordThread recordThread;

    public int getFrameDurationMs() {
        return frameDurationMs;
    }

    public int getSampleRate() {
        return sampleRate;
    }

    public int getBitsPerSample() {
        return bitsPerSample;
    }

    public int startRecording() {
        // Position callbacks are delivered through this thread's handler; the loop below polls
        // every millisecond until the handler exists, and if interrupted it quits the thread and
        // returns 0 without starting the recorder.
        callbackThread = new MyHandlerThread("audio track callback");
        callbackThread.start();
        while (callbackThread.mHandler == null) {
            try {
                Thread.sleep(1);
            } catch (InterruptedException e) {
                Logger.log(TAG, "Wait for getting mHandler, while sleep is interrupted." + e);
                callbackThread.quit();
                return 0;
            }
        }
        recorder.setRecordPositionUpdateListener(this, callbackThread.mHandler);
        // One notification per 10 ms of frames: 16000 Hz gives 160 frames, and periodMs = 160 *
        // 1000 / 16000 = 10.
        int notificationInterval = sampleRate / 100;
        periodMs = notificationInterval * 1000 / sampleRate;
        recorder.setPositionNotificationPeriod(notificationInterval);
        // The flag is set before the record thread starts so its loop does not exit at once.
        recording = true;
        recorder.startRecording();
        recordThread.start();
        Logger.log(TAG, "Audio recorder start");
        return 0;
    }

    public int stopRecording() {
        // The recorder is stopped before the flag is cleared and the thread joined, and it is
        // released only after the join, so the thread never reads from a released recorder. join
        // on a thread that was never started returns at once.
        recorder.stop();
        recording = false;
        try {
            recordThread.join();
        } catch (InterruptedException e) {
            Logger.logException(TAG, "", e);
        }
        recorder.release();
        // Each effect is released only if it was created.
        if (AcousticEchoCanceler.isAvailable()) {
            if (echoCanceler != null) {
                echoCanceler.release();
            }
        }
        if (NoiseSuppressor.isAvailable()) {
            if (noiseSuppressor != null) {
                noiseSuppressor.release();
            }
        }
        Logger.log(TAG, "Audio recorder stopped");
        // A capture that never started recording (a permission probe) has no callback thread.
        if (callbackThread != null) {
            callbackThread.quit();
        }
        return 0;
    }

    static {
        // Loads the native library when the class is initialized, before any instance is built.
        System.loadLibrary("TPMediaKit");
    }
}
