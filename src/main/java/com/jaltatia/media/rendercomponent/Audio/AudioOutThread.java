/*
 * Plays decoded PCM audio frames from a frame queue through an Android AudioTrack on its own
 * thread, and reports the presentation timestamp that is currently audible. Other threads request
 * changes through handleMsg by writing the "new" render mode, volume, volume coefficient or flush
 * flag, then block until the run loop acts on them and copies them into the "current" fields. The
 * run loop applies those changes, writes one ready frame per pass, and records that frame's pts
 * and sample count in a queue. AudioTrack position callbacks arrive on a separate handler thread
 * and drain that queue by samples played to derive mCurrentPTS, which getSyncInfo reports together
 * with the buffered latency.
 */
package com.jaltatia.media.rendercomponent.Audio;

import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;
import android.os.Handler;

import com.jaltatia.applibs.util.TPBasicUtil;
import com.jaltatia.applibs.util.TPByteArray;
import com.jaltatia.applibs.util.TPMessage;
import com.jaltatia.media.common.MyHandlerThread;
import com.jaltatia.media.common.SyncInfo;
import com.jaltatia.media.common.TPAVFrameQueue;
import com.jaltatia.media.jni.JNITPAVFrameQueue;
import com.jaltatia.media.jni.TPAVFrame;
import com.jaltatia.media.rendercomponent.RenderComponent;

import java.util.LinkedList;
import java.util.Queue;

/**
 * Render modes, as run handles them: 1 plays at the requested volume, 2 pauses, 3 plays at the
 * track's minimum volume, 4 pauses, flushes and releases the track, and 5 stops and releases it;
 * modes 4 and 5 also end the loop.
 */
public class AudioOutThread extends Thread implements AudioTrack.OnPlaybackPositionUpdateListener {
    /**
     * Each mNew* field is a target set by callers; its mCur* partner is updated only by the run
     * loop once the change is applied, and waitForStateUnified polls until the pairs match.
     */
    private float mNewVolume;
    private float mCurVolume;
    private int mNewRenderMode;
    private int mCurRenderMode;
    private int mCurSampleRate;
    private int mCurNumberOfBits;
    private int mCurChannelCount;
    private int mSeqNumOfRC;
    private TPAVFrameQueue mAudioFrameQueue;
    /**
     * Pts of the sample now audible, in mCurTimeScale ticks; -1 until a position callback matches
     * a queued frame, and again after each flush or focus-driven stop.
     */
    private long mCurrentPTS;
    //音量缩放系数
    private float mCurVolumeCoefficient;
    private float mNewVolumeCoefficient;
    //AudioTrack中缓冲的采样点数
    private int mBufferdSamples;
    private int mSamplesPerNotificationPeriod; //每次回调通知间隔的样本数
    //AudioTrack的启动时间
    private long mAudioStartTime;
    //记录播放过程中AudioTrack读走的采样点数
    private int mSamplesConsumed;
    /**
     * One entry per frame written to the track, in write order; guarded by mBufferdSamplesLock
     * because both the writer thread and the callback thread change it.
     */
    private final Queue<AudioStreamBean> mPTSQueue;
    //audioTrack时间戳刻度
    private long mCurTimeScale;
    private AudioTrack mAudioTrack = null;
    private boolean mFlushing;
    private final Object mBufferdSamplesLock;
    private final Object mAudioTrackLock;
    private SyncInfo mSyncInfo;
    private int mProgramIndex;
    /**
     * updateFocus writes these flags from other threads, and the run loop reads them for each
     * ready frame, so a focus change takes effect on the next frame.
     */
    volatile boolean needCreateAudioTrack = true;
    volatile boolean stopAudioTrack = false;
    private Handler mHandler;
    /**
     * Pairs a written frame's pts with its sample count, so that a played-sample position can be
     * mapped back to a timestamp.
     */
    private class AudioStreamBean {
        public long pts;
        public long numberSamples;
    }

    /**
     * Only a multi-window view that is not selected loses its track; the loop then releases any
     * track and stops creating one, while frames are still taken from the queue.
     */
    public void updateFocus(boolean isSingleWindowMode, boolean selected){
        RenderComponent.LogD(mSeqNumOfRC, mProgramIndex, "AudioOutThread updateFocus " + "isSingle = " + isSingleWindowMode + " val = " + selected);
        if(!isSingleWindowMode && !selected){
            needCreateAudioTrack = false;
            stopAudioTrack = true;
        }else {
            needCreateAudioTrack = true;
            stopAudioTrack = false;
        }
    }


    /**
     * Starts with the given mode and volume already counted as applied (new equals current), a
     * coefficient of 1 and a 90000-tick time scale, which the first frame's ptsTimeScale replaces.
     */
    public AudioOutThread(TPAVFrameQueue queue, int seqNumOfRC,
                          int programIndex, int renderMode, float volume, boolean isSingleWindowMode) {
        super();
        mSeqNumOfRC = seqNumOfRC;
        mProgramIndex = programIndex;
        //初始化状态
        mAudioFrameQueue = queue;
        mNewVolume = mCurVolume = volume;
        mNewRenderMode = mCurRenderMode = renderMode;
        mCurVolumeCoefficient = mNewVolumeCoefficient = 1;
        mFlushing = false;
        mPTSQueue = new LinkedList<>();
        mCurrentPTS = -1L;
        mSamplesConsumed = 0;
        mAudioStartTime = 0;
        mBufferdSamples = 0;
        mCurTimeScale = 90000;
        mBufferdSamplesLock = new Object();
        mAudioTrackLock = new Object();
        mSyncInfo = new SyncInfo(-1L, -1, -1L, -1);
        // Outside single-window mode no track is created until updateFocus marks this output as
        // selected.
        if(!isSingleWindowMode) needCreateAudioTrack = false;
        RenderComponent.LogD(mSeqNumOfRC, mProgramIndex, "construct AudioTrackThread " + "needCreateAudioTrack = " + needCreateAudioTrack + " isSingle = " + isSingleWindowMode);
    }

    /**
     * True when the rate, bit depth or channel count differs from the current track's format,
     * which makes run rebuild the track.
     */
    private boolean bChangedAudioFormat(int sampleRate, int numberOfBits, int channelCount){
        if(sampleRate != mCurSampleRate || channelCount != mCurChannelCount || numberOfBits != mCurNumberOfBits)
            return true;
        else
            return false;
    }
    /**
     * Resets both sides of the sample accounting together under the callback lock, so a
     * notification cannot pop entries against stale counts.
     */
    private void clearPTSQueue(){
        synchronized (mBufferdSamplesLock) {
            mPTSQueue.clear();
            mCurrentPTS = -1L;
            mBufferdSamples =  mSamplesConsumed = 0;
        }
    }
    /**
     * Builds and starts a streaming track, returning false and leaving mAudioTrack null if the
     * constructor rejects the arguments; run then tries again on a later frame. A channel count
     * other than 1 or 2 uses the default mask, and any bit depth other than 8 is played as 16-bit.
     */
    private boolean configure(int sampleRate, int numberOfBits, int numberOfChannels) {
        RenderComponent.LogD(mSeqNumOfRC, mProgramIndex, "AudioOutThread configure " + "sampleRate = " + sampleRate + " numberOfBits = " + numberOfBits + " channelCount = " + numberOfChannels);
        int channelConfig;
        switch (numberOfChannels){
            case 1:
                channelConfig = AudioFormat.CHANNEL_OUT_MONO;
                break;
            case 2:
                channelConfig = AudioFormat.CHANNEL_OUT_STEREO;
                break;
            default:
                channelConfig = AudioFormat.CHANNEL_OUT_DEFAULT;
        }
        int audioFormat;
        switch (numberOfBits){
            case 8:
                audioFormat = AudioFormat.ENCODING_PCM_8BIT;
                break;
            case 16:
            default:
                numberOfBits = 16;
                audioFormat = AudioFormat.ENCODING_PCM_16BIT;
                break;
        }
        // mCurSampleRate already holds the frame's rate here, because run sets it just before
        // calling configure.
        int bufferSize = AudioTrack.getMinBufferSize(mCurSampleRate, channelConfig, audioFormat);
        try {
        //建议audiotrack缓冲区要大于audiotrack的最小缓冲区，否则可能报错
        //流模式
         mAudioTrack = new AudioTrack(AudioManager.STREAM_MUSIC, mCurSampleRate,
                channelConfig, audioFormat,
                bufferSize * 4, AudioTrack.MODE_STREAM);
        }catch (IllegalArgumentException e){
            mAudioTrack = null;
            return false;
        }

        mCurSampleRate = sampleRate;
        mCurNumberOfBits = numberOfBits;
        mCurChannelCount = numberOfChannels;
        RenderComponent.LogD(mSeqNumOfRC, mProgramIndex, "CurSampleRate = " + mCurSampleRate + ", CurNumberOfBits = " + mCurNumberOfBits + ", CurChannelCount = " + mCurChannelCount);

        // Position callbacks are posted to the handler thread that run started, so
        // onPeriodicNotification runs off the writer thread.
        mAudioTrack.setPlaybackPositionUpdateListener(this, mHandler);
        // One callback per hundredth of a second of samples; at 48000 Hz that is 480 samples.
        mSamplesPerNotificationPeriod = mCurSampleRate / 100;    //10ms通知一次回调
        mAudioTrack.setPositionNotificationPeriod(mSamplesPerNotificationPeriod);
        // A new track starts with nothing buffered, so old pts entries and counts are dropped.
        clearPTSQueue();
        mAudioTrack.play();
        //播放器声音未打开时，设置AudioTrack为最小音量
        if (mCurRenderMode == 3)
            setVolume(AudioTrack.getMinVolume());
        else
            setVolume(mCurVolume);
        return true;
    }

    /**
     * The applied gain is the volume times the current coefficient, for example 0.8 × 0.5 = 0.4;
     * nothing happens while there is no track.
     */
    private void setVolume(float volume){
        if(null != mAudioTrack)
            mAudioTrack.setVolume(volume * mCurVolumeCoefficient );
    }

    /**
     * Blocks the calling thread, polling every millisecond, until the run loop has applied every
     * pending mode, volume and coefficient change and finished any flush.
     */
    private void waitForStateUnified(){
        //切换到停止状态前，先暂停设备
        if(mNewRenderMode == 4 && mCurRenderMode != mNewRenderMode){
            // Pausing here on the caller's thread silences the track at once instead of waiting
            // for the loop's next pass; the lock keeps the loop from releasing the track in
            // between.
            synchronized (mAudioTrackLock){
                if(mAudioTrack != null)
                    mAudioTrack.pause();    //放暂停
            }
        }
        //等待渲染线程完成状态切换
        while (mCurRenderMode != mNewRenderMode || mCurVolume != mNewVolume || mFlushing || mCurVolumeCoefficient != mNewVolumeCoefficient) {
            try {
                Thread.sleep(1);
            } catch (InterruptedException e) {
                // sleep clears the interrupt status when it throws, so the wait only logs and
                // keeps polling.
                RenderComponent.LogD(mSeqNumOfRC, mProgramIndex, "Wait for target RenderMode = " + mNewRenderMode + ", and Volume = " + mNewVolume + "While sleep is interrupted." + e);
            }
        }
    }
    /**
     * The latency is the samples written but not yet played, in milliseconds: with 4800 buffered
     * and 960 consumed at 48000 Hz it is 3840 × 1000 / 48000 = 80 ms. The rate check skips the
     * division before any frame has set a rate.
     */
    public SyncInfo getSyncInfo(){
        mSyncInfo.setAVStartTime(mAudioStartTime, 1);
        if(mCurSampleRate != 0)
            mSyncInfo.updateAudioInfo(mCurrentPTS, (mBufferdSamples - mSamplesConsumed) * 1000 / mCurSampleRate);
        return mSyncInfo;
    }
    /**
     * Records the change requested by the message payload, whose first four bytes are skipped,
     * then waits until the loop has applied it; it returns null on every path.
     */
    public TPMessage handleMsg(TPMessage msg){
        if(msg == null)
            return null;
        TPByteArray buf = msg.array();
        buf.seek(4);
        int ID = msg.getID();
        switch (ID) {
            //修改渲染状态
            case 27:
                mNewRenderMode = buf.getInt();
                break;
            case 15:
                // Message 15 takes the queue-switch path only when its first parameter is 2.
                if (msg.getParam0() != 2)
                    break;
                // fall through
            case 31:
                // The new queue's native pointer follows eight more bytes of the payload.
                buf.advance(8);
                long queueNativePointer = buf.getLong();
                // A playing output is first moved to mode 2 and the caller waits for the loop to
                // apply it; only then is the queue replaced, after which the original mode is
                // restored and waited for.
                if(queueNativePointer != 0 && queueNativePointer != mAudioFrameQueue.getNativePointer()){
                    RenderComponent.LogD(mSeqNumOfRC, mProgramIndex, "change audioFrameQueue");
                    int originRenderMode = mCurRenderMode;
                    //暂停渲染
                    if(mCurRenderMode == 1
                            || mCurRenderMode == 3) {
                        mNewRenderMode = 2;
                        waitForStateUnified();
                    }
                    //变更队列指针
                    mAudioFrameQueue = new JNITPAVFrameQueue(queueNativePointer);
                    //恢复原渲染状态
                    if(originRenderMode != mCurRenderMode){
                        mNewRenderMode = originRenderMode;
                        waitForStateUnified();
                    }
                }
                else if(queueNativePointer == 0){
                    RenderComponent.LogD(mSeqNumOfRC, mProgramIndex, "stop audioOutThread");
                    mNewRenderMode = 4;
                }
                break;
            case 17:
                // The loop clears this flag after flushing, so waitForStateUnified returns only
                // once the flush is done.
                if(!mFlushing)
                    mFlushing = true;
                break;
            case 68026434:
                // First parameter 2 carries a new volume and 5 a new volume coefficient; both are
                // read as doubles.
                if(msg.getParam0() == 2){
                    mNewVolume = (float) buf.getDouble();
                }else if(msg.getParam0() == 5){
                    mNewVolumeCoefficient = (float) buf.getDouble();
                }
                break;
        }
        waitForStateUnified();
        return null;
    }
    /**
     * Runs on the handler thread about every 10 ms of played audio and turns the count of played
     * samples into the pts now audible.
     */
    @Override
    public void onPeriodicNotification(AudioTrack audioTrack) {
        //记录下AudioTrack的启动时间
        if(mAudioStartTime == 0) {
            // The start time is taken only while it is 0, that is, at the first callback after
            // construction or after a focus-driven stop has reset it.
            mAudioStartTime = TPBasicUtil.tpgettime() - mSamplesPerNotificationPeriod / mCurSampleRate;
        }
        long oldPTS = mCurrentPTS;
        synchronized (mBufferdSamplesLock) {
            // mSamplesConsumed counts samples played into the head entry; fully played frames are
            // popped, and a partly played head sets the pts. Example at 48000 Hz and 90000 ticks:
            // the count becomes 480 and the head holds 1024 samples, so 480 − 1024 < 0, the count
            // goes back to 480, and pts = head.pts + 90000 × 480 / 48000 = head.pts + 900.
            mSamplesConsumed += mSamplesPerNotificationPeriod;
            while(true) {
                AudioStreamBean head = mPTSQueue.peek();
                if(head == null)
                    break;
                mSamplesConsumed -= head.numberSamples;
                if (mSamplesConsumed < 0) {
                    mSamplesConsumed += head.numberSamples;
                    mCurrentPTS = head.pts + (mCurTimeScale * mSamplesConsumed / mCurSampleRate);
                    break;
                }
                // The queue and mBufferdSamples are changed together under this lock so a writer
                // offering on the render thread, or a flush clearing them, never sees the count
                // and the queue out of step.
                mPTSQueue.poll();    //取出并删除队列队头
                mBufferdSamples -= head.numberSamples;
            }
        }
        // The producer is notified only when the audible position has moved.
        if(oldPTS != mCurrentPTS){
            mAudioFrameQueue.notifyProducer();
        }
    }

    @Override
    public void onMarkerReached(AudioTrack track) {
    }

    @Override
    public void run() {
        // Position callbacks need a handler taken from a helper thread, so that thread is started
        // and polled until its handler exists; an interrupt during the wait quits it and ends run
        // without playing.
        MyHandlerThread handlerThread = new MyHandlerThread("audio track callback");
        handlerThread.start();
        while (handlerThread.mHandler == null) {
            try {
                Thread.sleep(1);
            } catch (InterruptedException e) {
                RenderComponent.LogD(mSeqNumOfRC, mProgramIndex, "Wait for getting mHandler" + ", while sleep is interrupted." + e);
                handlerThread.quitSafely();
                return;
            }
        }
        mHandler = handlerThread.mHandler;
        RenderComponent.LogD(mSeqNumOfRC, mProgramIndex, "handler is got, start audio track writing loop");
        TPAVFrame nextFrame;
        // Each pass applies a pending mode change, then volume, coefficient and flush, then writes
        // at most one frame; it sleeps 1 ms with a track and 5 ms without.
        while (!Thread.currentThread().isInterrupted()) {
            //根据状态机匹配play/pause
            if (mCurRenderMode != mNewRenderMode) {
                // Mode changes are recorded even with no track, so mCurRenderMode still catches up
                // and waiters are released.
                switch (mNewRenderMode) {
                    case 2:
                        if(mAudioTrack != null)
                            mAudioTrack.pause();//放暂停
                        break;
                    case 1:
                        if(mAudioTrack != null){
                            mAudioTrack.play();
                            setVolume(mCurVolume);
                        }
                        break;
                    case 3:
                        if (null != mAudioTrack) {
                            mAudioTrack.play();
                            setVolume(AudioTrack.getMinVolume());
                        }
                        break;
                    //退出，暂停设备，冲刷数据，释放设备
                    case 5:
                    case 4:
                        if (null != mAudioTrack) {
                            synchronized (mAudioTrackLock) {
                                //结束整个播放任务
                                if (mNewRenderMode == 5) {
                                    mAudioTrack.stop();     //结束拷贝数据
                                    mAudioTrack.release();
                                } else {
                                    mAudioTrack.pause();    //放暂停
                                    mAudioTrack.flush();
                                    mAudioTrack.release();  //释放设备
                                }
                                mAudioTrack = null;
                            }
                        }
                        break;
                    default:
                        break;
                }
                mCurRenderMode = mNewRenderMode;
            }
            if (mCurVolume != mNewVolume) {
                setVolume(mNewVolume);
                mCurVolume = mNewVolume;
            }
            // The coefficient is stored before setVolume because setVolume multiplies by the
            // current coefficient.
            if(mCurVolumeCoefficient != mNewVolumeCoefficient){
                mCurVolumeCoefficient = mNewVolumeCoefficient;
                setVolume(mCurVolume);
            }

            //判断是否需要flush
            if (mFlushing) {
                RenderComponent.LogD(mSeqNumOfRC, mProgramIndex, "flush audio track");
                if (mAudioTrack != null) {
                    mAudioTrack.pause();
                    mAudioTrack.flush();
                    mAudioTrack.setPositionNotificationPeriod(mSamplesPerNotificationPeriod);
                    if (mCurRenderMode == 1 || mCurRenderMode == 3)
                        mAudioTrack.play();
                }
                clearPTSQueue();
                mFlushing = false;
            }

            //判断队列是否有数据 根据状态机匹配写线程状态
            if ((mCurRenderMode == 1
                    || mCurRenderMode == 3)
                    && (nextFrame = mAudioFrameQueue.firstReadyFrame()) != null) {
                // Timestamps use the frame's own tick rate, which the callback uses to scale
                // sample offsets into pts.
                if(mCurTimeScale != nextFrame.ptsTimeScale){
                    mCurTimeScale = nextFrame.ptsTimeScale;
                }
                //判断音频格式是否变化
                if (null != mAudioTrack
                        && bChangedAudioFormat(nextFrame.samplingFrequency, nextFrame.numberOfBits, nextFrame.numberOfChannels)) {
                    RenderComponent.LogD(mSeqNumOfRC, mProgramIndex, "need change audio track");
                    //释放旧的AudioTrack
                    synchronized (mAudioTrackLock) {
                        mAudioTrack.release();
                        mAudioTrack = null;
                    }
                }
                // While unfocused, each ready frame releases any track and resets the reported pts
                // and start time, so the sync info shows no audio position.
                if(stopAudioTrack) {
                    mCurrentPTS = -1L;
                    mAudioStartTime = 0;
                    if (null != mAudioTrack) {
                        synchronized (mAudioTrackLock) {
                            mAudioTrack.pause();
                            mAudioTrack.flush();
                            mAudioTrack.release();
                            mAudioTrack = null;
                        }
                    }
                }
                // The current format fields are set before configure, because configure sizes the
                // buffer from mCurSampleRate.
                if (needCreateAudioTrack && null == mAudioTrack) {
                    mCurSampleRate = nextFrame.samplingFrequency;
                    mCurNumberOfBits = nextFrame.numberOfBits;
                    mCurChannelCount = nextFrame.numberOfChannels;
                    synchronized (mAudioTrackLock) {
                        if (!configure(nextFrame.samplingFrequency, nextFrame.numberOfBits, nextFrame.numberOfChannels)) {
                            RenderComponent.LogD(mSeqNumOfRC, mProgramIndex, "configure audio track failed, "
                                    + "width = " + mCurSampleRate
                                    + ", ChannelCount = " + mCurChannelCount
                                    + ", BitRate = " + mCurNumberOfBits);
                        } else {
                            RenderComponent.LogD(mSeqNumOfRC, mProgramIndex, "configure audio track successfully, "
                                    + "width = " + mCurSampleRate
                                    + ", ChannelCount = " + mCurChannelCount
                                    + ", BitRate = " + mCurNumberOfBits);
                        }
                    }
                }
                // Write mode 0 is a blocking write, so the loop waits while the track's buffer is
                // full. Only frames written to a track are queued for pts tracking; without a
                // track, a frame is still advanced below and so dropped.
                if (mAudioTrack != null) {
                    //写入数据
                    mAudioTrack.write(nextFrame.audioStream, nextFrame.audioStream.remaining(), 0);
                    //写入信息到PTS队列
                    AudioStreamBean audioStreamBean = new AudioStreamBean();
                    audioStreamBean.pts = nextFrame.pts;
                    audioStreamBean.numberSamples = nextFrame.numberSamples;
                    synchronized (mBufferdSamplesLock){
                        mPTSQueue.offer(audioStreamBean);
                        mBufferdSamples += audioStreamBean.numberSamples;
                    }
                }
                //移动到下一帧
                mAudioFrameQueue.advance();
            } else {
                // The loop ends only in modes 4 and 5 or on an interrupt; when paused or when the
                // queue is empty it just sleeps and polls.
                if (mCurRenderMode == 4
                        || mCurRenderMode == 5) {
                    RenderComponent.LogD(mSeqNumOfRC, mProgramIndex, "AudioOutThread: jump out while");
                    break;
                }
            }
            //使线程出让CPU
            try {
                if(mAudioTrack != null)
                    Thread.sleep(1);
                else
                    Thread.sleep(5);
            } catch (InterruptedException ie) {
                // Restoring the interrupt flag makes the while condition end the loop at its next
                // check.
                Thread.currentThread().interrupt();
            }
        }
        // quitSafely lets the handler thread finish callbacks already posted before it stops.
        handlerThread.quitSafely();
    }
}
