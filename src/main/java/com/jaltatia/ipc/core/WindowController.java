/*
 * Connects a native multi-window video player, reached through the pointer given to the
 * constructor, to Android UI code. Most public methods forward to a native method with that
 * pointer; some first turn UI window indexes into native ones through an optional map. Events come
 * back through private callbacks that have no Java caller here. Those callbacks create, update and
 * release a RenderComponent per window, start or stop microphone capture, drive the shared
 * RelayTimer and DeviceStatusReporter, and post listener notifications to the main thread. Window
 * state lives in a 64-slot component array plus one extra slot for the microphone's component.
 */
package com.jaltatia.ipc.core;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.SparseArray;

import com.jaltatia.applibs.util.TPAudioInfo;
import com.jaltatia.applibs.util.TPByteArrayJNI;
import com.jaltatia.applibs.util.TPMessageQueueJNI;
import com.jaltatia.foundation.Logger;
import com.jaltatia.ipc.app.IPCAppBaseConstants;
import com.jaltatia.ipc.bean.PlaybackSearchVideoItemInfo;
import com.jaltatia.ipc.util.DeviceStatusReporter;
import com.jaltatia.ipc.util.RelayTimer;
import com.jaltatia.ipc.util.WindowTimeoutListener;
import com.jaltatia.media.AudioCapture;
import com.jaltatia.media.common.TPVideoView;
import com.jaltatia.media.jni.JNITPAVFrameQueue;
import com.jaltatia.media.jni.TPPlayerDisplayUtils;
import com.jaltatia.media.rendercomponent.RenderComponent;

import java.util.ArrayList;
import java.util.List;

/**
 * Handles three kinds of event: program-add events from RenderComponent, relay timeouts from
 * RelayTimer, and pause timeouts through WindowTimeoutListener. Each handler is defined below.
 */
public class WindowController implements RenderComponent.OnProgramChangeListener,
        RelayTimer.RelayTimeoutListener, WindowTimeoutListener {

    public static final String TAG = "WindowController";

    // WindowController类型
    public static final int TPPLAYER_PARAM_PLAYMODE_NONE = 0x0;
    /**
     * getPlayMode returns one of these values, and onOsExtraOperation uses it to decide how
     * components are stored. Preview mode gives each listed index its own component. Playback mode
     * shares one component across every index in the call.
     */
    public static final int TPPLAYER_PARAM_PLAYMODE_PREVIEW = 0x1;
    public static final int TPPLAYER_PARAM_PLAYMODE_PLAYBACK = 0x2;

    /**
     * Marks an integer argument of doOperation as not set. Callers also pass -1 for the long
     * argument when it is not needed.
     */
    public static final int DO_OPERATION_PARAMETER_DEFAULT_VALUE = -1;

    /**
     * These are the values onOsExtraOperation accepts for oper. Any other code logs the indexes
     * and then does nothing.
     */
    public static final int OS_EXTRA_OPER_ID_CREATE_RC = 1;
    public static final int OS_EXTRA_OPER_ID_DELETE_RC = 2;
    public static final int OS_EXTRA_OPER_ID_UPDATE_RC = 3;

    public static final int CHANGE_STATUS_TO_SEEK_ADD_LOADING = 1;
    public static final int MESSAGE_PLAYBACK_NEED_CHANGE = 1;

    /**
     * Passed as the first argument to every instance native method. It is assigned only in the
     * constructor.
     */
    private long mNativePointer;
    private Handler mMainHandler;
    /**
     * Holds a recorder only after a microphone status callback reports channel status 2. The
     * recorder is stopped and dropped on any other status that has the same module bit set.
     */
    private AudioCapture mMicrophoneRecorder;
    /**
     * Set when building or starting the recorder throws. It is cleared again on every microphone
     * callback for an occupied window, before the status is checked.
     */
    private boolean mMicrophoneRecorderCreateFailure;
    /**
     * Holds 64 slots, indexed by the window index the native layer reports. A slot is null when it
     * has no component, and in playback several slots may hold the same component.
     */
    private RenderComponent[] mRenderComponents;
    private RenderComponent mRenderComponentForMicrophone;
    /**
     * Maps each UI index (the key) to a native index (the value). While this is null, every
     * translation helper returns its input unchanged.
     */
    private SparseArray<Integer> mUItoNativeIndexMap;
    private WindowControllerListener mWindowControllerListener;

    /**
     * Set only through setIsTalk. While it is true, onRefreshRelayTimer treats any active window
     * on the page as talking.
     */
    private boolean             mIsTalk = false;
    /**
     * This page size groups windows for the relay timer and sets the single-window flag on
     * components.
     */
    private int                 mCellViewCountPerPage = 1;  // 当前界面窗口个数

    /**
     * Holds the page of windows last examined by onRefreshRelayTimer, or null before the first
     * refresh. relayTimeout and resumeRelayTimeoutWindow act on these indexes.
     */
    private int[] mRelayTimeoutWindowIndex;
    /**
     * Stays true after a refresh unless that refresh found an active P2P window. relayTimeout uses
     * it to choose its branch.
     */
    private boolean mRelayWindowAllPaused;
    /**
     * Lists the paused P2P windows found by the last refresh. It is cleared and rebuilt on every
     * refresh.
     */
    private final ArrayList<Integer> mRelayPausedWindowIndex = new ArrayList<>();

    /**
     * Runs entirely on the main thread. It tells the listener which window or program a new
     * TPVideoView belongs to by finding the slot that holds the component that raised the event.
     */
    @Override
    public void onProgramAdd(final TPVideoView videoView, final int programId, final RenderComponent renderComponent) {
        Logger.debug(TAG, "onProgramAdd = " + getSelectedWindow());
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                // The listener is checked inside the runnable, because it can be cleared between
                // the post and the run.
                if (mWindowControllerListener == null) {
                    Logger.debug(TAG, "WindowControllerListener is null when onProgramAdd");
                    return;
                }

                // Scans all 64 slots and stops at the first match. onGetIfMultiProgram is asked
                // again on every iteration.
                for (int i = 0; i < 64; i++) {
                    if (!mWindowControllerListener.onGetIfMultiProgram()) {
                        // In preview, any slot holding this component matches. In playback, one
                        // component can fill several slots, so the slot's program id must also
                        // equal programId to pick the right window.
                        if (mRenderComponents[i] == renderComponent && (getPlayMode() == TPPLAYER_PARAM_PLAYMODE_PREVIEW || (getPlayMode() == TPPLAYER_PARAM_PLAYMODE_PLAYBACK && getProgramId(i) == programId))){
                            mWindowControllerListener.onProgramAdd(getUIIndexByNativeIndex(i), videoView);
                            // Only in preview, and only when the slot is the selected window, is
                            // the selection re-applied and the component's audio updated for the
                            // new program.
                            if (getPlayMode() == TPPLAYER_PARAM_PLAYMODE_PREVIEW && i == getSelectedWindow()) {
                                setSelectedWindow(i);
                                mRenderComponents[i].updateAudioStatus(programId);
                            }
                            break;
                        }
                    } else {
                        // In multi-program mode, the first slot holding the component is enough,
                        // and the listener is given the program id instead of a window index.
                        if (mRenderComponents[i] == renderComponent) {
                            mWindowControllerListener.onProgramAddWithProgramId(programId, videoView);
                            break;
                        }
                    }
                }
            }
        });
    }

    // 用于native层JNI回调的函数
    private void onExtraInfo(final int code, final int param0, final long param1, final double param2) {
        // The values are captured and posted to the main thread. The runnable does nothing if no
        // listener is set when it runs.
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mWindowControllerListener != null) {
                    mWindowControllerListener.onExtraInfo(code, param0, param1, param2);
                }
            }
        });
    }

    /**
     * Microphone and relay work run synchronously on the caller's thread; only the listener
     * notification is posted. The two arrays are read pairwise, so deviceIndexes must have at
     * least as many entries as nativeIndexes.
     */
    private void onStatusChange(final int[] nativeIndexes, final int[] deviceIndexes, final boolean bMicrophoneCallback) {

        for (int i = 0; i < nativeIndexes.length; i++) {
            // Each native index is turned into a UI index first, because getPlayerStatus and the
            // listener both expect UI indexes.
            final int uiIndex = getUIIndexByNativeIndex(nativeIndexes[i]);
            final int deviceIndex = deviceIndexes[i];

            final IPCAppBaseConstants.PlayerAllStatus playerStatus = getPlayerStatus(uiIndex, true, bMicrophoneCallback);
            final boolean isWindowOccupied = isWindowOccupied(uiIndex);

            // Microphone handling applies only when the callback is marked as a microphone
            // callback and the window is occupied. Other callbacks go straight to the relay check.
            if (bMicrophoneCallback && isWindowOccupied) {
                mMicrophoneRecorderCreateFailure = false;

                // Bit value 2 of statusChangeModule controls the recorder. Channel status 2 starts
                // capture, and any other status stops it.
                if ((playerStatus.statusChangeModule & 2) > 0) {
                    if (playerStatus.channelStatus != 2) {
                        Logger.debug(TAG, "microphone channel status: " + playerStatus.channelStatus);
                        if (mMicrophoneRecorder != null) {
                            mMicrophoneRecorder.stopRecording();
                            mMicrophoneRecorder = null;
                        }
                    } else {
                        Logger.debug(TAG, "microphone playing");
                        // Any existing recorder is stopped first, so each status-2 callback ends
                        // with a fresh recorder, or with none and the failure flag set.
                        try {
                            if (mMicrophoneRecorder != null) {
                                mMicrophoneRecorder.stopRecording();
                                mMicrophoneRecorder = null;
                            }

                            if (mMicrophoneRecorder == null) {
                                // The sample rate comes from the native index, while duplex mode
                                // comes from the selected window. Captured mono frames go into the
                                // native microphone frame queue.
                                int sampleRate = getRequiredSampleRateForMicrophone(nativeIndexes[i]);
                                boolean isFullDuplex = getDeviceVoiceCallMode(getSelectedWindow()) == VoiceCallMode.FULL_DUPLEX;
                                mMicrophoneRecorder = AudioCapture.createMono(new JNITPAVFrameQueue(getFrameQueueForMicrophone()), sampleRate, isFullDuplex);
                                mMicrophoneRecorder.startRecording();
                            }
                        } catch (Exception e) {
                            Logger.error(TAG, "Failed to create audio recorder");
                            mMicrophoneRecorder = null;
                            mMicrophoneRecorderCreateFailure = true;
                        }
                    }
                }
            }

            // 刷新relaytimer
            if (needRefreshRelayTimer(playerStatus.statusChangeModule, 0x00040000
                    , 0x00000002
                    , 0x00000008
                    , 0x00004000)) {
                // This runs when statusChangeModule shares a bit with any of the four masks.
                // Status 3 on p2pType 1 reports the device as relay-paused, and status 1 or 2
                // reports it as active; other statuses report nothing. After that, the timer is
                // recomputed for the page containing the window.
                if (playerStatus.channelStatus == 3) {
                    if (playerStatus.p2pType == 1)
                        DeviceStatusReporter.INSTANCE.reportRelayPaused(getDeviceId(uiIndex));
                }
                else if (playerStatus.channelStatus == 1 ||  playerStatus.channelStatus == 2)
                    DeviceStatusReporter.INSTANCE.reportRelayActive(getDeviceId(uiIndex));
                onRefreshRelayTimer(uiIndex);
            }

            // Only values fixed earlier in this iteration are posted. The listener sees the status
            // as it was read here, even if the native state changes before the runnable runs.
            mMainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (mWindowControllerListener != null) {
                        mWindowControllerListener.onStatusChange(uiIndex, deviceIndex, isWindowOccupied, playerStatus, bMicrophoneCallback);
                    }
                }
            });
        }
    }

    /**
     * Returns true as soon as one mask shares a bit with statusChangeModule. For example, 0x0A
     * against the masks above matches 0x02 and returns true, 0x01 matches none and returns false,
     * and an empty mask list returns false.
     */
    private boolean needRefreshRelayTimer(int statusChangeModule, int... moduleArr) {
        for(int module : moduleArr) {
            if ((module & statusChangeModule) > 0)
                return true;
        }
        return false;
    }

    /**
     * If the last refresh found every P2P window paused, operations 3 then 139 are sent to those
     * paused windows and the listener is not told. Otherwise, the listener gets deviceId and the
     * same two operations go to the whole last page. Nothing happens if no listener is set.
     */
    @Override
    public void relayTimeout(int deviceId) {
        if (mRelayWindowAllPaused) {
            Logger.debug(TAG, "All relay window is paused");
            // The paused list is copied into an int array because doOperation takes an array.
            int[] relayPausedWindowIndexArr = new int[mRelayPausedWindowIndex.size()];
            for (int i = 0; i < mRelayPausedWindowIndex.size(); i++) {
                relayPausedWindowIndexArr[i] = mRelayPausedWindowIndex.get(i);
            }
            doOperation(relayPausedWindowIndexArr, 3);
            doOperation(relayPausedWindowIndexArr, 139);
        } else {
            if (mWindowControllerListener != null) {
                mWindowControllerListener.onRelayTimeout(deviceId);
                if (mRelayTimeoutWindowIndex != null) {
                    doOperation(mRelayTimeoutWindowIndex, 3);
                    doOperation(mRelayTimeoutWindowIndex, 139);
                }
            }
        }
    }

    /**
     * Checks the group of four windows that contains the selected window. For example, selected
     * window 6 gives 6/4*4 = 4, so windows 4 to 7 are checked. Each window showing deviceId with
     * channel status 3 is sent operations 3 then 139 on its own.
     */
    @Override
    public void onPauseTimeout(long deviceId) {
        int windowGroupBegin = getSelectedWindow() / 4 * 4;
        int windowGroupEnd =  windowGroupBegin + 4;
        for (int i = windowGroupBegin; i < windowGroupEnd; i++) {
            long windowId = getDeviceId(i);
            // The status is read with index i directly, with no UI-to-native translation.
            if (deviceId == windowId && getPlayerStatusNative(mNativePointer, i, false, false).channelStatus == 3) {
                int[] relayPauseWindowIndexArr = new int[1];
                relayPauseWindowIndexArr[0] = i;
                doOperation(relayPauseWindowIndexArr, 3);
                doOperation(relayPauseWindowIndexArr, 139);
            }
        }
    }

    /**
     * Runs synchronously on the calling thread, with no main-thread post, so component creation
     * and adapter registration finish before the callback returns. It does nothing if no listener
     * is set.
     */
    private void onOsExtraOperation(final int[] index, final int[] ctx, final int oper, final boolean bMicrophoneCallback) {
        if (mWindowControllerListener == null) {
            Logger.debug(TAG, "WindowControllerListener is null when onOsExtraOperation");
            return;
        }

        Logger.debug(TAG, "onOsExtraOperation, OperationCode = " + oper + ", index.length = " + index.length);
        // A null or empty index list ends the call after logging.
        int len = index == null ? 0: index.length;
        if (len <= 0)
            return;

        for (int i = 0; i < len; i++)
            Logger.debug(TAG, "index[" + i + "] = " + index[i]);

        switch (oper) {
            // For each index, four native queue pointers link a new component to the render and
            // player engines. These are the "to" and "from" queues for each engine.
            case OS_EXTRA_OPER_ID_CREATE_RC: {
                for (int i : index) {
                    final long renderEngineToQueue    = getMessageQueueToRenderComponent4RenderEngine(i, bMicrophoneCallback);
                    final long renderEngineFromQueue  = getMessageQueueFromRenderComponent4RenderEngine(i, bMicrophoneCallback);
                    final long playerEngineToQueue    = getMessageQueueToRenderComponent4PlayerEngine(i, bMicrophoneCallback);
                    final long playerEngineFromQueue  = getMessageQueueFromRenderComponent4PlayerEngine(i, bMicrophoneCallback);

                    // A zero pointer aborts the whole call, including any remaining indexes.
                    // Components already created earlier in the loop stay in their slots.
                    if (renderEngineToQueue == 0 || renderEngineFromQueue == 0 || playerEngineToQueue == 0 || playerEngineFromQueue == 0) {
                        Logger.debug(TAG, "create RC failed because of invalid queue pointer!");
                        return;
                    }

                    RenderComponent renderComponent = new RenderComponent(new TPMessageQueueJNI(renderEngineToQueue), new TPMessageQueueJNI(renderEngineFromQueue),
                            new TPMessageQueueJNI(playerEngineToQueue), new TPMessageQueueJNI(playerEngineFromQueue), this, mWindowControllerListener.onGetContext());
                    // The component's render adapter is given to the native window, and the
                    // component's thread is started, before it is stored in a slot.
                    setRenderAdapterNative(mNativePointer, i, bMicrophoneCallback, renderComponent.getRenderAdapter());
                    renderComponent.startThread();
                    if (bMicrophoneCallback) {
                        Logger.debug(TAG, "microphone: create RC for index: " + i);
                        mRenderComponentForMicrophone = renderComponent;
                    } else if (getPlayMode() == TPPLAYER_PARAM_PLAYMODE_PREVIEW) {
                        Logger.debug(TAG, "preview: create RC for index: " + i);
                        mRenderComponents[i] = renderComponent;

                        renderComponent.setIsSingleWindow(mCellViewCountPerPage==1);
                    } else {
                        for (int tmp : index) {
                            Logger.debug(TAG, "playback: create RC for index: " + tmp);
                            mRenderComponents[tmp] = renderComponent;
                        }
                        return;
                    }
                }

                break;
            }

            // Re-registers the adapter of each existing slot component with the native window.
            // Empty slots are skipped.
            case OS_EXTRA_OPER_ID_UPDATE_RC: {
                for (int i : index) {
                    RenderComponent renderComponent = mRenderComponents[i];
                    if (renderComponent != null) {
                        setRenderAdapterNative(mNativePointer, i, bMicrophoneCallback, renderComponent.getRenderAdapter());
                        Logger.info(TAG, "update render adapter, index:" + i);
                    }
                }

                break;
            }

            // A microphone delete releases the single microphone component, whatever the index.
            // Other deletes release the slot's component.
            case OS_EXTRA_OPER_ID_DELETE_RC: {
                for (int i : index) {
                    if (bMicrophoneCallback) {
                        if (mRenderComponentForMicrophone != null) {
                            mRenderComponentForMicrophone.release();
                            Logger.debug(TAG, "microphone: release RC for index: " + i);
                            mRenderComponentForMicrophone = null;
                            Logger.debug(TAG, "microphone: set RC be null for index: " + i);
                        }
                    } else {
                        if (mRenderComponents[i] != null) {
                            Logger.debug(TAG, "release RC");
                            mRenderComponents[i].release();
                        }
                        // In preview, before the slot is cleared, the display parameters for the
                        // slot's current program are written to the database through the native
                        // layer, if the component provides them.
                        if (getPlayMode() == TPPLAYER_PARAM_PLAYMODE_PREVIEW) {
                            int programId = getProgramId(i);
                            TPByteArrayJNI displayParamsJni = mRenderComponents[i] != null ? mRenderComponents[i].getDisplayParams(programId) : null;
                            if (displayParamsJni != null) {
                                writeDisplayParamToDatabase(mNativePointer, displayParamsJni.getBufferPointer(), displayParamsJni.size(), i);
                            }
                            Logger.debug(TAG, "preview: set RC be null for index: " + i);

                            mRenderComponents[i] = null;
                        } else {
                            // In playback, the component may be shared, so every listed slot is
                            // cleared together and the method returns after the first index.
                            for (int tmp : index) {
                                Logger.debug(TAG, "playback: set RC be null for index: " + tmp);
                                mRenderComponents[tmp] = null;
                            }
                            return;
                        }
                    }
                }
            }

            default: {
                break;
            }
        }
    }

    private void onConfirmNetwork(final int callbackReason, final int[] index, final long param1) {
        // The native indexes are turned into UI indexes only when the runnable runs, so a map
        // change made after the post is reflected in the result.
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mWindowControllerListener != null) {
                    mWindowControllerListener.onConfirmNetwork(callbackReason, getUIIndexByNativeIndex(index), param1);
                }
            }
        });
    }

    /**
     * Gives the native frame queue that AudioCapture writes microphone audio into.
     */
    private long getFrameQueueForMicrophone() {
        return getFrameQueueForMicrophoneNative(mNativePointer);
    }

    private int getPlayMode() {
        return getPlayModeNative(mNativePointer);
    }

    private int getProgramId(int windowIndex) {
        return getProgramIdNative(mNativePointer, windowIndex);
    }

    private int getRequiredSampleRateForMicrophone(int windowIndex) {
        return getRequiredSampleRateForMicrophoneNative(mNativePointer, windowIndex);
    }

    /**
     * These four getters return native queue pointers for a window, or for the microphone when
     * bMicrophoneCallback is true. CREATE treats a zero from any of them as failure.
     */
    private long getMessageQueueFromRenderComponent4PlayerEngine(int index, boolean bMicrophoneCallback) {
        return getMessageQueueFromRenderComponent4PlayerEngineNative(mNativePointer, index, bMicrophoneCallback);
    }

    private long getMessageQueueFromRenderComponent4RenderEngine(int index, boolean bMicrophoneCallback) {
        return getMessageQueueFromRenderComponent4RenderEngineNative(mNativePointer, index, bMicrophoneCallback);
    }

    private long getMessageQueueToRenderComponent4PlayerEngine(int index, boolean bMicrophoneCallback) {
        return getMessageQueueToRenderComponent4PlayerEngineNative(mNativePointer, index, bMicrophoneCallback);
    }

    private long getMessageQueueToRenderComponent4RenderEngine(int index, boolean bMicrophoneCallback) {
        return getMessageQueueToRenderComponent4RenderEngineNative(mNativePointer, index, bMicrophoneCallback);
    }

    /**
     * The native pointer must be valid for the life of this object, because it is never replaced.
     */
    public WindowController(long nativePointer) {
        mNativePointer = nativePointer;
        // Native callbacks are registered here, and they then reach the private callback methods
        // of this instance.
        initCallbacksNative(nativePointer);
        // The handler is bound to the main looper, so every posted listener notification runs on
        // the UI thread.
        mMainHandler = new Handler(Looper.getMainLooper());
        mMicrophoneRecorder = null;
        mMicrophoneRecorderCreateFailure = false;
        mRenderComponentForMicrophone = null;
        // The array size matches the 64-iteration loops in onProgramAdd, updateFocusWindow and
        // setIsSingleWindow.
        mRenderComponents = new RenderComponent[64];
    }

    public void deInit() {
        deInitNative(mNativePointer);
    }

    public void playDeviceById(long deviceNumId, int deviceOrder, int playType) {
        playDeviceByIdNative(mNativePointer, deviceNumId, deviceOrder, playType);
    }

    public void playNewDevice(int start, int end) {
        playNewDeviceNative(mNativePointer, start, end);
    }

    public void destroyAll() {
        destroyAllNative(mNativePointer);
    }

    public void loadPreviewWindowConfigFromDatabase() {
        loadPreviewWindowConfigFromDatabaseNative(mNativePointer);
    }

    public boolean getIsTalk() {
        return mIsTalk;
    }

    public void setIsTalk(boolean isTalk) {
        mIsTalk = isTalk;
    }

    /**
     * Builds a 16-byte header of four ints: codec, sample rate, channel count and bits per sample.
     * This header is sent with operation 138. A rate of 16000 gives 211, 16000, 1, 16; any other
     * rate, such as 8000, gives codec 210 instead. The rate is looked up with index as given.
     */
    public void startMicrophone(int index) {
        int sampleRate = getRequiredSampleRateForMicrophone(index);
        TPByteArrayJNI byteArrayJNI = new TPByteArrayJNI(4 * 4);
        if (sampleRate == AUDIO_SAMPLE_RATE_16K)
            byteArrayJNI.putInt(PcmCodec.TP_AVCODEC_PCM_MULAW);
        else
            byteArrayJNI.putInt(PcmCodec.TP_AVCODEC_PCM_ALAW);
        byteArrayJNI.putInt(sampleRate);
        byteArrayJNI.putInt(AUDIO_DEFAULT_CHANNELS/*channelCount*/);
        byteArrayJNI.putInt(AUDIO_DEFAULT_BITS_PER_SAMPLE);
        doOperation(new int[]{index}, 138, DO_OPERATION_PARAMETER_DEFAULT_VALUE, DO_OPERATION_PARAMETER_DEFAULT_VALUE, -1, byteArrayJNI);
    }

    /**
     * The display mode is passed as param1 of operation 32, and no buffer is sent.
     */
    public void setDisplayMode(int index, int displayMode) {
        int displayMsg = displayMode;
        doOperation(new int[]{index}, 32, displayMsg, DO_OPERATION_PARAMETER_DEFAULT_VALUE, -1);
    }

    /**
     * Builds a length-prefixed buffer: one int holding the decoder size, followed by a copy of the
     * decoder's bytes. For example, a 24-byte decoder gives a 28-byte buffer whose first int is
     * 24. The operation argument is passed as param1 of operation 48.
     */
    public void setDisplayParams(int index, int operation, TPByteArrayJNI decoder) {
        TPByteArrayJNI byteArrayJNI = new TPByteArrayJNI(4 + decoder.size());
        byteArrayJNI.putInt(decoder.size());
        byteArrayJNI.putObject(decoder.getBufferPointer(), decoder.size());
        doOperation(new int[]{index}, 48, operation,
                DO_OPERATION_PARAMETER_DEFAULT_VALUE, -1,
                byteArrayJNI);
    }

    /**
     * The native layer returns a plain Object, which is cast to TPAudioInfo here.
     */
    private TPAudioInfo getAudioInfo(int index) {
        return (TPAudioInfo) getAudioInfoNative(mNativePointer, index);
    }

    public int getRecordingWindowNum() {
        return getRecordingWindowNumNative(mNativePointer);
    }

    public int getForegroundWindowNum() {
        return getForegroundWindowNumNative(mNativePointer);
    }

    public int getForegroundWindowIndex() {
        return getForegroundWindowIndexNative(mNativePointer);
    }

    public int getLastForegroundWindowNum() {
        return getLastForegroundWindowNumNative(mNativePointer);
    }

    /**
     * Does not translate the index; onStatusChange calls it with a UI index.
     */
    public boolean isWindowOccupied(int windowIndex) {
        return isWindowOccupiedNative(mNativePointer, windowIndex);
    }

    public boolean isMicrophoneRecorderCreateFailure() {
        return mMicrophoneRecorderCreateFailure;
    }

    /**
     * Calls the native foreground setter with fixed values: type 1 and last argument 5.
     */
    public void setForeground(int[] index, boolean foreground, long param1) {
        setForegroundNative(mNativePointer, getNativeIndexByUIIndex(index), 1, foreground, param1, 5);
    }

    /**
     * Does nothing when foregroundIndex is outside 0 to 63. Otherwise, every live component is
     * told whether it is the foreground window; for example, index 2 marks slot 2 true and all
     * other live slots false.
     */
    public void updateFocusWindow(int foregroundIndex,boolean isMirror) {
        //把各窗口状态都重置
        if(foregroundIndex >=0 && foregroundIndex<64) {
            for (int i = 0; i < 64; i++) {
                if(mRenderComponents[i] != null && mRenderComponents[i].isAlive()){
                    if(i == foregroundIndex){
                        mRenderComponents[i].setWindowStatus(isMirror, true);
                    } else{
                        mRenderComponents[i].setWindowStatus(isMirror, false);
                    }
                }
            }
        }

    }
    /**
     * Works out the page of windows that contains windowIndex. For example, index 5 with 4 windows
     * per page gives 5/4*4 = 4, so windows 4 to 7 are checked. It then counts active windows and
     * collects paused P2P windows to configure the shared RelayTimer.
     */
    private void onRefreshRelayTimer(int windowIndex) {
        int startIndex = windowIndex / mCellViewCountPerPage * mCellViewCountPerPage;
        mRelayTimeoutWindowIndex = new int[mCellViewCountPerPage];
        for (int i = 0; i < mCellViewCountPerPage; i++) {
            mRelayTimeoutWindowIndex[i] = startIndex + i;
        }

        // The method starts by assuming every window is paused. Only an active P2P window clears
        // this flag.
        mRelayWindowAllPaused = true;
        mRelayPausedWindowIndex.clear();
        boolean talking = false;
        boolean recording = false;
        int cnt = 0;
        boolean isExistP2P = false;

        for (int i = 0; i < mRelayTimeoutWindowIndex.length; i++) {
            int use = mRelayTimeoutWindowIndex[i];
            IPCAppBaseConstants.PlayerAllStatus playerAllStatus = getPlayerStatusNative(mNativePointer, use, false, false);
            // Channel status 2 counts as active. Such a window adds to the count, adds its
            // recording state, and makes talking true while mIsTalk is set.
            if (playerAllStatus != null && playerAllStatus.channelStatus == 2) {
                cnt++;
                recording = (recording || playerAllStatus.recordStatus == 1);
                talking = (talking || mIsTalk);
                if (playerAllStatus.p2pType == 1) {
                    isExistP2P = true;
                    if (playerAllStatus.channelStatus == 3) {
                        mRelayPausedWindowIndex.add(use);
                    } else {
                        mRelayWindowAllPaused = false;
                    }
                }
            } else if (playerAllStatus != null && playerAllStatus.channelStatus == 3 && playerAllStatus.p2pType == 1) {
                isExistP2P = true;
                mRelayPausedWindowIndex.add(use);
            }
        }
        RelayTimer relayTimer = RelayTimer.INSTANCE;
        // The timer gets the active count, whether P2P is present, and whether anything is talking
        // or recording. The timer runs only while some window on the page uses P2P.
        relayTimer.setConfig(cnt, isExistP2P, talking || recording);
        if (isExistP2P)
            relayTimer.startTimer();
        else
            relayTimer.stopTimer();
    }

    /**
     * Sends operation 0 to the page saved by the last relay refresh. It does nothing before the
     * first refresh.
     */
    public void resumeRelayTimeoutWindow() {
        if (mRelayTimeoutWindowIndex != null) {
            doOperation(mRelayTimeoutWindowIndex, 0);
        }
    }

    /**
     * Keeps a reference to the caller's map rather than a copy, so switchWindow's changes also
     * appear in the caller's SparseArray.
     */
    public void setInitialUItoNativeIndexMap(SparseArray<Integer> uiToNativeIndexMap){
        mUItoNativeIndexMap = uiToNativeIndexMap;
    }

    /**
     * Returns the native index stored for uiIndex, or uiIndex itself when no map is set.
     */
    private int getNativeIndexByUIIndex(int uiIndex) {
        if (mUItoNativeIndexMap == null)
            return uiIndex;
        return mUItoNativeIndexMap.get(uiIndex);
    }

    /**
     * Searches for the value with indexOfValue and returns the key at that position. If several
     * keys hold the same value, the first match wins.
     */
    private int getUIIndexByNativeIndex(int nativeIndex) {
        if (mUItoNativeIndexMap == null)
            return nativeIndex;
        return mUItoNativeIndexMap.keyAt(mUItoNativeIndexMap.indexOfValue(nativeIndex));
    }

    private int[] getNativeIndexByUIIndex(int[] uiIndex) {
        if (mUItoNativeIndexMap == null)
            return uiIndex;
        int[] nativeIndexArray = new int[uiIndex.length];
        for (int i = 0; i < uiIndex.length; i++) {
            nativeIndexArray[i] = mUItoNativeIndexMap.get(uiIndex[i]);
        }
        return  nativeIndexArray;
    }

    /**
     * The result has min(map size, input length) entries. For example, a 4-entry map with 6 native
     * indexes gives a 4-element result that covers only the first four.
     */
    private int[] getUIIndexByNativeIndex(int[] nativeIndex) {
        if (mUItoNativeIndexMap == null)
            return nativeIndex;
        int[] uiIndex = new int[Math.min(mUItoNativeIndexMap.size(), nativeIndex.length)];
        for (int i = 0; i < uiIndex.length; i++) {
            uiIndex[i] = mUItoNativeIndexMap.keyAt(mUItoNativeIndexMap.indexOfValue(nativeIndex[i]));
        }
        return  uiIndex;
    }


    public int getDeviceZoomStatus(int windowIndex) {
        return getDeviceZoomStatusNative(mNativePointer, windowIndex);
    }

    public float getDeviceZoomMultiple(int windowIndex){
        return getDeviceZoomMultipleNative(mNativePointer, windowIndex);
    }

    /**
     * Unlike the other overload, the caller chooses the type and the last argument, and the
     * indexes are translated from UI to native.
     */
    public void setForeground(int[] windowIndex, int type, boolean foreground, long param2, int param3) {
        setForegroundNative(mNativePointer, getNativeIndexByUIIndex(windowIndex),
                type, foreground, param2, param3);
    }

    /**
     * Zoom defaults to enabled. The indexes go to native without translation.
     */
    public void setPlaybackEventType(int[] windowIndex, int eventType) {
        setPlaybackEventTypeNative(mNativePointer, windowIndex, eventType, true);
    }

    public void setPlaybackEventType(int[] windowIndex, int eventType, boolean zoomEnable) {
        setPlaybackEventTypeNative(mNativePointer, windowIndex, eventType, zoomEnable);
    }

    public int[] getPlaybackEventType() {
        return getPlaybackEventTypeNative(mNativePointer);
    }

    public void setPlaybackType(final int playbackType) {
        setPlaybackTypeNative(mNativePointer, playbackType);
    }

    public void setPreviewType(final int previewType) {
        setPreviewTypeNative(mNativePointer, previewType);
    }

    /**
     * A timestamp of -1 and a false avoid-cellular flag are the defaults used when only the
     * setting is given.
     */
    public void setAllowCellular(boolean setting) {
        setAllowCellularNative(mNativePointer, setting, -1, false);
    }

    public void setAllowCellular(final boolean allow, long timestamp) {
        setAllowCellularNative(mNativePointer, allow, timestamp, false);
    }

    public void setAllowCellular(final boolean allow, long timestamp, final boolean allowAvoidCellular) {
        setAllowCellularNative(mNativePointer, allow, timestamp, allowAvoidCellular);
    }
    public void setCellularUsageRemind(boolean remind) {
        setCellularUsageRemindNative(mNativePointer, remind);
    }

    public void clearDataReceivedRecord() {
        clearDataReceivedRecordNative(mNativePointer);
    }

    public long getDataReceived() {
        return getDataReceivedNative(mNativePointer);
    }

    public double getDataReceivedSpeed() {
        return getDataReceivedSpeedNative(mNativePointer);
    }

    public int getValidDeviceNum() {
        return getValidDeviceNumNative(mNativePointer);
    }

    public int getValidDeviceIndexInDeviceList(int index) {
        return getValidDeviceIndexInDeviceListNative(mNativePointer, index);
    }

    /**
     * Translates the UI index before the native query. The two flags are passed through unchanged.
     */
    public IPCAppBaseConstants.PlayerAllStatus getPlayerStatus(int index, boolean katkitEnable, boolean audioWindowStatus) {
        return getPlayerStatusNative(mNativePointer, getNativeIndexByUIIndex(index), katkitEnable, audioWindowStatus);
    }

    public List<Integer> getFishEyeDeviceTopDisplayMode(int windowIndex) {
        return getFishEyeDeviceTopDisplayModeNative(mNativePointer, windowIndex);
    }

    public List<Integer> getFishEyeDeviceWallDisplayMode(int windowIndex) {
        return getFishEyeDeviceWallDisplayModeNative(mNativePointer, windowIndex);
    }

    /**
     * Uses -1 for both int parameters and the long parameter, and sends no buffer, so the native
     * layer receives a buffer pointer of 0.
     */
    public void doOperation(int[] windowIndex, int operation) {
        doOperation(windowIndex, operation, DO_OPERATION_PARAMETER_DEFAULT_VALUE, DO_OPERATION_PARAMETER_DEFAULT_VALUE, -1, null);
    }

    public void doOperation(int[] windowIndex, int operation, int param1, int param2, long param3) {
        doOperation(windowIndex, operation, param1, param2, param3, null);
    }

    /**
     * Every snapshot variant uses operation 5. Variants differ only in param3: -1 here, 1 for
     * preset, 3 for heat map, 5 for fisheye preset and 4 for setting. The orientation overload and
     * the double-sensor call use param1 instead.
     */
    public void snapshotNormal(int windowIndex) {
        doOperation(new int[]{windowIndex}, 5);
    }

    public void snapshotNormal(int windowIndex,int orientation) {
        doOperation(new int[]{windowIndex}, 5, orientation, DO_OPERATION_PARAMETER_DEFAULT_VALUE, DO_OPERATION_PARAMETER_DEFAULT_VALUE);
    }


    public void snapshotPreset(int windowIndex) {
        doOperation(new int[]{windowIndex}, 5, DO_OPERATION_PARAMETER_DEFAULT_VALUE, DO_OPERATION_PARAMETER_DEFAULT_VALUE, 1);
    }

    public void snapshotHeatMap(int windowIndex) {
        doOperation(new int[]{windowIndex}, 5, DO_OPERATION_PARAMETER_DEFAULT_VALUE, DO_OPERATION_PARAMETER_DEFAULT_VALUE, 3);
    }

    public void snapshotFishEyePreset(int windowIndex) {
        doOperation(new int[]{windowIndex}, 5, DO_OPERATION_PARAMETER_DEFAULT_VALUE, DO_OPERATION_PARAMETER_DEFAULT_VALUE, 5);
    }

    public void snapshotSetting(int windowIndex) {
        doOperation(new int[]{windowIndex}, 5, DO_OPERATION_PARAMETER_DEFAULT_VALUE, DO_OPERATION_PARAMETER_DEFAULT_VALUE, 4);
    }

    /**
     * Sends operation 7 with param1 set to 0 for all listed windows.
     */
    public void recordDoubleSensor(int[] windowIndex) {
        doOperation(windowIndex, 7, 0, DO_OPERATION_PARAMETER_DEFAULT_VALUE, DO_OPERATION_PARAMETER_DEFAULT_VALUE);
    }

    public void snapshotDoubleSensor(int[] windowIndex) {
        doOperation(windowIndex, 5, 0, DO_OPERATION_PARAMETER_DEFAULT_VALUE, DO_OPERATION_PARAMETER_DEFAULT_VALUE);
    }

    public List<PlaybackSearchVideoItemInfo> getSearchVideoResult(int windowIndex) {
        return getSearchVideoResultNative(mNativePointer, windowIndex);
    }

    public long getMessagePlaybackStartTime(int windowIndex){
        return getMessagePlaybackStartTimeNative(mNativePointer,windowIndex);
    }
    public long getMessagePlaybackEndTime(int windowIndex){
        return getMessagePlaybackEndTimeNative(mNativePointer,windowIndex);
    }
    public boolean getIfMatchEvent(int windowIndex) {
        return getIfMatchEventNative(mNativePointer,windowIndex);
    }

    /**
     * Returns the native layer's value as it is, with no reverse mapping. setSelectedWindow, by
     * contrast, translates its argument from UI to native.
     */
    public int getSelectedWindow() {
        return getSelectedWindowNative(mNativePointer);
    }

    public void setSelectedWindow(int window) {
        setSelectedWindowNative(mNativePointer, getNativeIndexByUIIndex(window));
    }

    /**
     * The new count is stored first, so setIsSingleWindow and later relay refreshes use it.
     * Components created later in preview read it when they are created.
     */
    public void setCellViewCount(int val) {
        mCellViewCountPerPage = val;
        setIsSingleWindow();
    }

    /**
     * Only slots whose component is non-null and alive are updated; the flag is true only when one
     * window is shown per page.
     */
    public void setIsSingleWindow(){
        for (int i = 0; i < 64; i++) {
            if(mRenderComponents[i] != null && mRenderComponents[i].isAlive()){
                mRenderComponents[i].setIsSingleWindow(mCellViewCountPerPage == 1);
            }
        }
    }

    public int getIsSeeking(int windowIndex) {
        return getIsSeekingNative(mNativePointer,windowIndex);
    }

    public int getDeviceVoiceCallMode(int windowIndex) {
        return getDeviceVoiceCallModeNative(mNativePointer,windowIndex);
    }

    /**
     * The single path to doOperationNative. Window indexes are translated from UI to native, and
     * the buffer is passed as its native pointer, or 0 when there is none.
     */
    public void doOperation(int[] windowIndex, int operation, int param1, int param2, long param3, TPByteArrayJNI params) {
        if (params != null) {
            doOperationNative(mNativePointer, getNativeIndexByUIIndex(windowIndex), operation, param1, param2, param3, params.getBufferPointer());
        } else {
            doOperationNative(mNativePointer, getNativeIndexByUIIndex(windowIndex), operation, param1, param2, param3, 0);
        }
    }

    /**
     * Packs x, y and action into a 12-byte buffer for operation 22. doubleTouch packs two points
     * and an action into 20 bytes for operation 23. doubleClick packs one point into 8 bytes for
     * operation 24.
     */
    public void singleTouch(int index, int x, int y, int action) {
        TPByteArrayJNI byteArrayJNI = new TPByteArrayJNI(12);
        byteArrayJNI.putInt(x);
        byteArrayJNI.putInt(y);
        byteArrayJNI.putInt(action);
        doOperation(new int[]{index}, 22, -1, -1, -1, byteArrayJNI);
    }

    public void doubleTouch(int index, int x1, int y1, int x2, int y2, int action) {
        TPByteArrayJNI byteArrayJNI = new TPByteArrayJNI(20);
        byteArrayJNI.putInt(x1);
        byteArrayJNI.putInt(y1);
        byteArrayJNI.putInt(x2);
        byteArrayJNI.putInt(y2);
        byteArrayJNI.putInt(action);
        doOperation(new int[]{index}, 23, -1, -1, -1, byteArrayJNI);
    }

    public void doubleClick(int index, int x, int y) {
        TPByteArrayJNI byteArrayJNI = new TPByteArrayJNI(8);
        byteArrayJNI.putInt(x);
        byteArrayJNI.putInt(y);
        doOperation(new int[]{index}, 24, -1, -1, -1, byteArrayJNI);
    }

    /**
     * Arguments are forwarded in order, and the native result is returned unchanged.
     */
    public int updateMultiWindowConfig(int windowIndex, int videoCount, long [] playerHandles, int[] windowIndexes, int[] windowStatuses,long audioHandle, int visible, int playType, boolean resetAudio) {
        return updateMultiWindowConfigNative(mNativePointer, windowIndex, videoCount ,playerHandles, windowIndexes, windowStatuses,
                audioHandle, visible, playType, resetAudio);
    }

    public int updateSingleWindowConfig(int videoWidth, int videoHeight, long [] playerHandles, int[] subHandles, int[] windowIndexes,
                                        long audioHandle, int visible, int playType ,boolean resetAudio) {
        return updateSingleWindowConfigNative(mNativePointer, videoWidth, videoHeight ,playerHandles, subHandles, windowIndexes,
                audioHandle, visible, playType, resetAudio);
    }

    /**
     * Static, so it needs no instance or native pointer.
     */
    public static IPCAppBaseConstants.FinishReason getFinishReasonArgs(int reason, int param1) {
        return getFinishReasonArgsNative(reason, param1);
    }

    public boolean isDeviceSupportSpeaker(int windowIndex, boolean cacheEnable) {
       return isDeviceSupportSpeakerNative(mNativePointer, windowIndex,cacheEnable);
    }

    /**
     * Always returns false without asking the native layer. isDeviceSupportCloudStorage and
     * isSharedDevice do the same.
     */
    public boolean isDeviceSupportShare(int windowIndex) {
        return false;
    }

    public boolean isDeviceHasPlayBackPermission(int windowIndex) {
        return isDeviceHasPlayBackPermissionNative(mNativePointer, windowIndex);
    }

    public boolean isDeviceSupportMicrophone(int windowIndex, boolean cacheEnable) {
        return isDeviceSupportMicrophoneNative(mNativePointer, windowIndex, cacheEnable);
    }

    public boolean isDeviceSupportPTZ(int windowIndex) {
        return isDeviceSupportPTZNative(mNativePointer, windowIndex);
    }

    public boolean isDeviceSupportPlayback(int windowIndex) {
        return isDeviceSupportPlaybackNative(mNativePointer, windowIndex);
    }

    public boolean isDeviceSupportTourPlan(int windowIndex) {
        return isDeviceSupportTourPlanNative(mNativePointer, windowIndex);
    }

    public boolean isDeviceSupportTourPark(int windowIndex) {
        return isDeviceSupportTourParkNative(mNativePointer, windowIndex);
    }

    public boolean isDeviceSupportPathTour(int windowIndex) {
        return isDeviceSupportPathTourNative(mNativePointer, windowIndex);
    }

    public boolean isDeviceSupportScanTour(int windowIndex) {
        return isDeviceSupportScanTourNative(mNativePointer, windowIndex);
    }

    public boolean isDeviceSupportCloudStorage(int windowIndex) {
        return false;
    }

    public boolean isDeviceSupportSmartTrack(int windowIndex) {
        return isDeviceSupportSmartTrackNative(mNativePointer, windowIndex);
    }

    public boolean isDeviceSupportSpeech(int windowIndex, boolean cacheEnable) {
        return isDeviceSupportSpeechNative(mNativePointer, windowIndex, cacheEnable);
    }

    public boolean isDeviceSupportGreeter(int windowIndex) {
        return isDeviceSupportGreeterNative(mNativePointer, windowIndex);
    }

    public boolean isDeviceSupportFisheye(int windowIndex) {
        return isDeviceSupportFishEyeNative(mNativePointer, windowIndex);
    }

    public boolean isDeviceSupportHeatMap(int windowIndex){
        return isDeviceSupportHeatMapNative(mNativePointer, windowIndex);
    }

    public boolean isSharedDeviceFromOthers(int windowIndex) {
        return isSharedDeviceFromOthersNative(mNativePointer, windowIndex);
    }

    public boolean isSharedDevice(int windowIndex) {
        return false;
    }

    public boolean isDeviceSupportDownloadVideo(int windowIndex) {
        return isDeviceSupportDownloadVideoNative(mNativePointer, windowIndex);
    }

    /*
     * Get device name.
     *
     * @param  index     the window index
     * @return device Name
     */
    public String getDeviceName(int index) {
        // The raw native name is passed through IPCAppContext.replaceChannelFormatter before it is
        // returned.
        return IPCAppContext.replaceChannelFormatter(getDeviceNameNative(mNativePointer, index));
    }

    /**
     * Get device alias
     *
     * @param index the window index
     * @return device alias
     */
    public String getDeviceAlias(int index) {
        return getDeviceAliasNative(mNativePointer, index);
    }

    /**
     * Does not translate the index; onStatusChange and the relay code pass their own window
     * indexes straight to it.
     */
    public long getDeviceId(int windowIndex) {
        return getDeviceIdNative(mNativePointer, windowIndex);
    }

    /*
     * Test if lens mask is enabled on the device
     *
     * @return true if lens mask is enabled, false otherwise
     */
    public boolean isLensMaskEnabled(int index) {
        // Translates the UI index before the native query, as getDeviceType below also does.
        return isLensMaskEnableNative(mNativePointer, getNativeIndexByUIIndex(index));
    }

    /*
     * Get device type
     *
     * @return device type
     */
    public int getDeviceType(int index) {
        return getDeviceTypeNative(mNativePointer, getNativeIndexByUIIndex(index));
    }

    public boolean isDeviceSupportMotor(int windowIndex) {
        return isDeviceSupportMotorNative(mNativePointer, windowIndex);
    }

    public boolean isFishEyeDeviceSupportTopMode(int windowIndex) {
        return isFishEyeDeviceSupportTopModeNative(mNativePointer, windowIndex);
    }

    public boolean isFishEyeDeviceSupportWallMode(int windowIndex) {
        return isFishEyeDeviceSupportWallModeNative(mNativePointer, windowIndex);
    }

    public boolean isDeviceSupportMultiPointTour(int windowIndex){
        return isDeviceSupportMultiPointTourNative(mNativePointer,windowIndex);
    }

    public boolean isDeviceSupportPlaybackScale(int windowIndex) {
        return isDeviceSupportPlaybackScaleNative(mNativePointer,windowIndex);
    }

    public boolean isDeviceSupportLensMask(int windowIndex) {
        return isDeviceSupportLensMaskNative(mNativePointer,windowIndex);
    }

    public boolean isDeviceSupportMediaEncrypt(int windowIndex) {
        return isDeviceSupportMediaEncryptNative(mNativePointer,windowIndex);
    }
    public boolean isDeviceSupportVAD(int windowIndex) {
        return isDeviceSupportVADNative(mNativePointer,windowIndex);
    }

    public boolean isDeviceSupportPreset(int windowIndex) {
        return isDeviceSupportPresetNative(mNativePointer,windowIndex);
    }

    public boolean isDeviceSupportManualCalibrate(int windowIndex) {
        return isDeviceSupportManualCalibrateNative(mNativePointer,windowIndex);
    }

    public boolean isDeviceSupportPassengerFlow(int windowIndex) {
        return isDeviceSupportPassengerFlowNative(mNativePointer,windowIndex);
    }

    public boolean isDeviceSupportManualAlarm(int windowIndex) {
        return isDeviceSupportManualAlarmNative(mNativePointer, windowIndex);
    }

    public boolean isDeviceSupportZoom(int windowIndex) {
        return isDeviceSupportZoomNative(mNativePointer, windowIndex);
    }
    public int getChannelId(int windowIndex) {
        return getChannelIdNative(mNativePointer, windowIndex);
    }

    public int devReqSetPanoramaCloseUpAbsoluteMove(int windowIndex, int centralX, int centralY) {
        return devReqSetPanoramaCloseUpAbsoluteMoveNative(mNativePointer, windowIndex, centralX, centralY);
    }

    public int devReqGetDeviceTalkbackMode(int windowIndex) {
        return devReqGetDeviceTalkbackModeNative(mNativePointer, windowIndex);
    }

    public void devReqSetDeviceTalkbackMode(int windowIndex,int deviceMode) {
        devReqSetDeviceTalkbackModeNative(mNativePointer, windowIndex, deviceMode);
    }

    /**
     * Turns a screen point into device coordinates scaled to 0 to 10000, using the window's
     * current render parameters. It returns null when the slot has no component or the component
     * gives no display parameters.
     */
    public float[] getFishEyeLocatorDevCoordinates(int windowIndex, boolean isFishFull, float screenXCoordinate, float screenYCoordinate, float locatorRatio ) {
        float[] locatorLocation;
        /*********************************初始化参数************************************/
        long devCoordinateMax = 10000;
        int mesh = 0;
        /*********************************获取渲染参数************************************/
        int programId = getProgramId(windowIndex);
        TPByteArrayJNI displayParams = mRenderComponents != null && mRenderComponents[windowIndex] != null ? mRenderComponents[windowIndex].getDisplayParams(programId):null;
        if (displayParams == null) {
            return null;
        }
        // 跳过显示模式字段
        displayParams.getInt();
        // These reads must follow the buffer layout: a display-mode int (already skipped), then
        // viewport columns, viewport rows, z-axis multiplier and z offset as doubles.
        float viewportColumn = (float)displayParams.getDouble();
        float viewportRow = (float)displayParams.getDouble();
        float zAxisMulti = (float)displayParams.getDouble();
        float zOffset =  (float)displayParams.getDouble();
        // Mesh 0, direction 0 and scale 1.0 are fixed inputs to the conversion.
        int fishDirection =  0;

        /******************屏幕坐标系转设备坐标系**************/
        locatorLocation = TPPlayerDisplayUtils.TPDisplayTransferScreenCoordinatesToDevice(screenXCoordinate, screenYCoordinate, mesh, viewportColumn, viewportRow,
                isFishFull, zAxisMulti, zOffset, 1.0f, fishDirection, locatorRatio);
        /******************设备坐标系归一化到0～devCoordinateMax******************/
        locatorLocation[0] = (locatorLocation[0]+1)*(devCoordinateMax)/2;
        // Both axes map -1..1 onto 0..10000 as (v+1)*10000/2. For example, -1 gives 0, 0 gives
        // 5000, and 0.5 gives 7500.
        locatorLocation[1] = (locatorLocation[1]+1)*(devCoordinateMax)/2;
        return locatorLocation;
    }


    /**
     * The inverse of the method above: it turns device coordinates in 0 to 10000 into screen
     * coordinates. It returns null when no display parameters are available.
     */
    public float[] getFishEyeLocatorScreenCoordinates(int windowIndex, float devXCoordinate, float devYCoordinate, float locatorRatio ) {
        float[] tagOpLocatorLocation;

        /*********************************初始化参数************************************/
        float mDevCoordinateMax = 10000f;
        int mesh = 0;

        /******************设备坐标系归一化到-1～1******************/
        devXCoordinate = (devXCoordinate*2-mDevCoordinateMax)/10000;
        // Both axes map 0..10000 back to -1..1. For example, 7500 gives (15000-10000)/10000 = 0.5.
        devYCoordinate = (devYCoordinate*2-mDevCoordinateMax)/10000;

        /*********************************获取渲染参数************************************/
        int programId = getProgramId(windowIndex);
        TPByteArrayJNI displayParams = mRenderComponents[windowIndex] != null ? mRenderComponents[windowIndex].getDisplayParams(programId):null;
        if (displayParams == null) {
            return null;
        }
        // 跳过显示模式字段
        displayParams.getInt();
        float viewportColumn = (float)displayParams.getDouble();
        float viewportRow = (float)displayParams.getDouble();
        float zAxisMulti = (float)displayParams.getDouble();
        float zOffset =  (float)displayParams.getDouble();
        // Unlike the screen-to-device method, this conversion always passes true for the fish-full
        // flag.
        int fishDirection =  0;

        /******************设置定位器的位置************************/

        tagOpLocatorLocation = TPPlayerDisplayUtils.TPDisplayTransferDeviceCoordinatesToScreen(devXCoordinate, devYCoordinate, mesh, viewportColumn, viewportRow,
                true, zAxisMulti, zOffset, 1.0f, fishDirection, locatorRatio);

        return tagOpLocatorLocation;
    }

    /**
     * The only static native method here. It decodes a finish reason without a native player
     * instance.
     */
    private static native IPCAppBaseConstants.FinishReason getFinishReasonArgsNative(int reason, int param1);

    /**
     * Registers this instance with the native layer so the private callbacks above can be invoked.
     */
    private native void initCallbacksNative(long nativePointer);

    private native Object getAudioInfoNative(long nativePointer, int windowIndex);

    private native int getRequiredSampleRateForMicrophoneNative(long nativePointer, int windowIndex);

    private native int getPlayModeNative(long nativePointer);

    private native int getProgramIdNative(long nativePointer, int windowIndex);

    private native void destroyAllNative(long nativePointer);

    private native void deInitNative(long nativePointer);

    private native long getFrameQueueForMicrophoneNative(long nativePointer);

    private native long getMessageQueueFromRenderComponent4PlayerEngineNative(long nativePointer, int index, boolean bMicrophoneCallback);

    private native long getMessageQueueFromRenderComponent4RenderEngineNative(long nativePointer, int index, boolean bMicrophoneCallback);

    private native long getMessageQueueToRenderComponent4PlayerEngineNative(long nativePointer, int index, boolean bMicrophoneCallback);

    private native long getMessageQueueToRenderComponent4RenderEngineNative(long nativePointer, int index, boolean bMicrophoneCallback);

    private native int getRecordingWindowNumNative(long nativePointer);

    private native int getForegroundWindowIndexNative(long nativePointer);

    private native boolean isWindowOccupiedNative(long nativePointer, int windowIndex);

    private native boolean isLensMaskEnableNative(long nativePointer, int windowIndex);

    private native int getForegroundWindowNumNative(long nativePointer);

    private native IPCAppBaseConstants.PlayerAllStatus getPlayerStatusNative(long nativePointer, int index, boolean katkitEnable, boolean audioWindowStatus);

    private native String getDeviceNameNative(long nativePointer, int index);

    private native String getDeviceAliasNative(long nativePointer, int index);

    private native int getDeviceTypeNative(long nativePointer, int index);

    private native long getMessagePlaybackStartTimeNative(long nativePointer, int useWindow);

    private native long getMessagePlaybackEndTimeNative(long nativePointer, int useWindow);

    private native boolean getIfMatchEventNative(long nativePointer, int windowIndex);

    private native void clearDataReceivedRecordNative(long nativePointer);

    private native long getDataReceivedNative(long nativePointer);

    private native double getDataReceivedSpeedNative(long nativePointer);

    private native void setPlaybackEventTypeNative(long nativePointer, int[] windowIndex,int eventType, boolean zoomEnable);

    private native void setPlaybackTypeNative(long nativePointer, int playbackType);

    private native void setPreviewTypeNative(long nativePointer, int previewType);

    private native void setAllowCellularNative(long nativePointer, boolean setting, long timestamp, boolean allowAvoidCellular);

    private native void setCellularUsageRemindNative(long nativePointer, boolean setting);

    private native void setForegroundNative(long nativePointer, int[] windowIndex, int type, boolean foreground, long param2, int param3);

    private native boolean isDeviceHasPlayBackPermissionNative(long nativePointer, int windowIndex);

    private native boolean isDeviceSupportMicrophoneNative(long nativePointer, int windowIndex, boolean cacheEnable);

    private native boolean isDeviceSupportPTZNative(long nativePointer, int windowIndex);

    private native boolean isDeviceSupportTourPlanNative(long nativePointer, int windowIndex);

    private native boolean isDeviceSupportTourParkNative(long nativePointer, int windowIndex);

    private native boolean isDeviceSupportPathTourNative(long nativePointer,int windowIndex);

    private native boolean isDeviceSupportScanTourNative(long nativePointer,int windowIndex);

    private native boolean isDeviceSupportCloudStorageNative(long nativePointer,int windowIndex);

    private native boolean isDeviceSupportPlaybackNative(long nativePointer, int windowIndex);

    private native boolean isDeviceSupportSmartTrackNative(long nativePointer, int windowIndex);

    private native boolean isDeviceSupportSpeechNative(long nativePointer, int windowIndex, boolean cacheEnable);

    private native boolean isDeviceSupportGreeterNative(long nativePointer, int windowIndex);

    private native boolean isDeviceSupportFishEyeNative(long nativePointer, int windowIndex);

    private native boolean isDeviceSupportHeatMapNative(long nativePointer, int windowIndex);

    private native boolean isSharedDeviceFromOthersNative(long nativePointer, int windowIndex);

    private native boolean isSharedDeviceNative(long nativePointer, int windowIndex);

    private native boolean isDeviceSupportDownloadVideoNative(long nativePointer, int windowIndex);

    private native boolean isDeviceSupportShareNative(long nativePointer, int windowIndex);

    private native boolean isDeviceSupportSpeakerNative(long nativePointer, int windowIndex,boolean cacheEnable);

    private native boolean isDeviceSupportMotorNative(long nativePointer, int windowIndex);

    private native boolean isFishEyeDeviceSupportTopModeNative(long nativePointer, int windowIndex);

    private native boolean isFishEyeDeviceSupportWallModeNative(long nativePointer, int windowIndex);

    private native boolean isDeviceSupportMultiPointTourNative(long nativePointer, int windowIndex);

    private native boolean isDeviceSupportPlaybackScaleNative(long nativePointer, int windowIndex);

    private native List<Integer> getFishEyeDeviceTopDisplayModeNative(long nativePointer, int windowIndex);

    private native List<Integer> getFishEyeDeviceWallDisplayModeNative(long nativePointer, int windowIndex);

    private native boolean isDeviceSupportLensMaskNative(long nativePointer, int windowIndex);

    private native boolean isDeviceSupportMediaEncryptNative(long nativePointer, int windowIndex);

    private native void playNewDeviceNative(long nativePointer, int start, int end);

    private native int[] getPlaybackEventTypeNative(long nativePointer);

    private native boolean isDeviceSupportVADNative(long nativePointer, int windowIndex);

    private native boolean isDeviceSupportPresetNative(long nativePointer, int windowIndex);

    private native boolean isDeviceSupportManualCalibrateNative(long nativePointer, int windowIndex);

    private native boolean isDeviceSupportPassengerFlowNative(long nativePointer, int windowIndex);

    private native boolean isDeviceSupportManualAlarmNative(long nativePointer, int windowIndex);

    private native boolean isDeviceSupportZoomNative(long nativePointer, int windowIndex);

    private native int getIsSeekingNative(long nativePointer, int windowIndex);

    private native int devReqSetPanoramaCloseUpAbsoluteMoveNative(long nativePointer, int windowIndex, int centralX, int centralY);

    private native int devReqGetDeviceTalkbackModeNative(long nativePointer, int windowIndex);

    private native void devReqSetDeviceTalkbackModeNative(long nativePointer, int windowIndex,int deviceMode);

    private native List<PlaybackSearchVideoItemInfo> getSearchVideoResultNative(long nativePointer, int index);

    private native void playDeviceByIdNative(long nativePointer, long deviceId, int deviceOrder, int playType);

    /**
     * Arguments in order: window indexes, operation code, param1, param2, param3, and a buffer
     * pointer that is 0 when there is no buffer.
     */
    private native void doOperationNative(long nativePointer, int[] windowIndex, int param, int param0, int param1, long param2, long param3);

    private native int getValidDeviceNumNative(long nativePointer);

    private native int updateMultiWindowConfigNative(long nativePointer, int windowIndex, int videoCount, long [] playerHandles,
                                                     int[] subHandles, int windowIndexes[],long audioPlayerHandle, int visibleWindowNum,
                                                     int cellViewCount, boolean reset/*是否是reset操作*/);

    private native int updateSingleWindowConfigNative(long nativePointer, int playerHandle, int subPlayerHandle, long [] windowPlayerHandle,
                                                      int [] windowStatus, int[] windowIds, long audioHandle, int visibleWindowNum, int cellViewCount, boolean reset);

    private native int getSelectedWindowNative(long nativePointer);

    private native void setSelectedWindowNative(long nativePointer, int window);

    private native int getValidDeviceIndexInDeviceListNative(long nativePointer, int index);

    private native void switchWindowNative(long nativePointer, int fromIndex, int toIndex);

    private native int getLastForegroundWindowNumNative(long nativePointer);

    private native int getChannelIdNative(long nativePointer,int index);

    private native long getDeviceIdNative(long nativePointer, int windowIndex);

    private native int getDeviceZoomStatusNative(long nativePointer, int windowIndex);

    private native float getDeviceZoomMultipleNative(long nativePointer,int windowIndex);

    private native int getDeviceVoiceCallModeNative(long nativePointer,int windowIndex);

    /**
     * Used in CREATE and UPDATE to attach a component's render adapter to a native window or to
     * the microphone.
     */
    private native void setRenderAdapterNative(long nativePointer, int index, boolean bMicrophoneCallback, long adapter);

    private native void loadPreviewWindowConfigFromDatabaseNative(long nativePointer);

    /**
     * Receives the pointer and byte size of a TPByteArrayJNI buffer, along with the window index
     * it belongs to.
     */
    private native void writeDisplayParamToDatabase(long nativePointer, long bufferPointer, int size, int index);

    /**
     * 从Native返回的Callback类别
     */
    public static class ExtraCode {
        /**
         * 网络速度代码
         */
        public static final int IPCWINDOW_EXTRA_INFO_DATA_RECV_CHANGED = 1;
    }

    public static class DeviceOrder {
        public static final int IPCWC_PLAY_NEW_DEVICE_ORDER_ASCENDING   = 0;
        public static final int IPCWC_PLAY_NEW_DEVICE_ORDER_DESCENDING  = 1;
    }

    public static class CallbackReason {
        public static final int IPCWC_CALLBACK_REASON_INQUIRE_CELLULAR = 0;
        public static final int IPCWC_CALLBACK_REASON_CELLULAR_USAGE_REMIND= 1;
    }

    /**
     * onStatusChange compares a window's voice-call mode with FULL_DUPLEX to choose full-duplex
     * capture.
     */
    public static class VoiceCallMode {
        public static final int HALF_DUPLEX = 0;          //半双工
        public static final int FULL_DUPLEX = 1;          //全双工
    }

    /**
     * 音频编码器ID
     */
    public static class PcmCodec {
        /**
         * startMicrophone picks MULAW for 16 kHz audio and ALAW for any other rate.
         */
        public static final int TP_AVCODEC_PCM_MULAW = 211;
        public static final int TP_AVCODEC_PCM_ALAW = 210;
    }

    /**
     * These constants make up the audio header that startMicrophone sends: one channel of 16-bit
     * samples at a 16 kHz or 8 kHz rate.
     */
    public static final int AUDIO_SAMPLE_RATE_8K = 8000;
    public static final int AUDIO_SAMPLE_RATE_16K = 16000;
    public static final int AUDIO_DEFAULT_CHANNELS = 1;
    public static final int AUDIO_DEFAULT_BITS_PER_SAMPLE = 16; //PCM_16bit

    /**
     * The UI side implements this interface. Apart from the query methods, every callback is
     * delivered on the main thread through the handler.
     */
    public interface WindowControllerListener {
        /**
         * onProgramAdd asks this again for each slot it checks.
         */
        boolean onGetIfMultiProgram();

        int onProgramAddWithProgramId(int programId, TPVideoView videoView);

        int onProgramAdd(int index, TPVideoView videoView);

        /**
         * The second argument carries the device index from the native status callback.
         */
        int onStatusChange(int windowIndex, int lastResult, boolean isWindowOccupied, IPCAppBaseConstants.PlayerAllStatus playerStatus, boolean bMicrophoneCallback);

        void onExtraInfo(int code, int param0, long param1, double param2);

        /**
         * Receives UI indexes, which are translated from native ones when the notification runs.
         */
        void onConfirmNetwork(int callbackReason, int[] windowItems, long param2);

        void onRelayTimeout(int deviceId);

        /**
         * Each new RenderComponent is built with the Context this returns.
         */
        Context onGetContext();
    }

    /**
     * Replaces any previous listener.
     */
    public void setWindowControllerListener(WindowControllerListener listener){
        mWindowControllerListener = listener;
    }

    /**
     * Clears the listener only if it is the same instance. This stops a late caller from detaching
     * a listener that was set after it.
     */
    public void clearWindowControllerListener(WindowControllerListener listener) {
        if (mWindowControllerListener == listener) {
            mWindowControllerListener = null;
        }
    }

    public WindowControllerListener getWindowControllerListener() {
        return mWindowControllerListener;
    }

    /**
     * Without a map, the two component slots are swapped and the native layer swaps its windows.
     * With a map, only the mapping is swapped, so native windows and components stay where they
     * are. For example, the map {0→0, 1→1} becomes {0→1, 1→0}.
     */
    public void switchWindow(int window1,int window2) {
        if(mUItoNativeIndexMap == null) {
            RenderComponent temp = mRenderComponents[window1];
            mRenderComponents[window1] = mRenderComponents[window2];
            mRenderComponents[window2] = temp;
            switchWindowNative(mNativePointer, window1, window2);
        }else {
            int index1 = mUItoNativeIndexMap.get(window1);
            int index2 = mUItoNativeIndexMap.get(window2);
            mUItoNativeIndexMap.put(window1,index2);
            mUItoNativeIndexMap.put(window2,index1);
        }
    }
}
