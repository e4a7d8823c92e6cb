/*
 * Turns queued video items into short animated GIF previews on a background thread. The loop takes
 * an item from the end of the shared queue, starts it in a frame player, and closes a readiness
 * gate until the player reports its status. On status 2 it pulls five frames, encodes them into a
 * GIF in the cache directory, stores the path on the item and notifies the weakly held callback.
 * The gate reopens on status 2, on any status other than 0 or 1, or one second after any status
 * report, and while it is closed the thread checks it every 100 ms. Interrupting the thread ends
 * the loop and releases the player on the main thread.
 */
package com.jaltatia.ipc.ui.cloudStorage;

import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import com.jaltatia.foundation.DeviceUtils;
import com.jaltatia.foundation.Logger;
import com.jaltatia.ipc.app.IPCApplication;
import com.jaltatia.ipc.common.UniqueQueue;
import com.jaltatia.ipc.ui.cloudStorage.gifencoder.GifEncoder;
import com.jaltatia.ipc.util.file.FileStorageUtils;
import com.jaltatia.media.jni.TPFramePlayer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class PreviewGifThread extends Thread {

    private static final String TAG = "d";
    private UniqueQueue<CloudPlayItem> itemQueue;
    private TPFramePlayer player;
    /**
     * Held weakly so the thread does not keep the callback alive; once it is collected, GIFs are
     * still written but no one is told.
     */
    private WeakReference<GifReadyCallback> callbackRef;
    private boolean playerReady;
    private Handler mainHandler;
    /**
     * Posted to the main thread after each status report, so a player that never reaches a final
     * status still frees the thread for the next item.
     */
    private Runnable resumeRunnable = new Runnable() {
        @Override
        public void run() {
            playerReady = true;
        }
    };

    public PreviewGifThread(UniqueQueue<CloudPlayItem> itemQueue, GifReadyCallback cb) {
        this.itemQueue = itemQueue;
        callbackRef = new WeakReference<>(cb);
        mainHandler = new Handler(Looper.getMainLooper());
        TPFramePlayer.TPFramePlayerConfigParam param = new TPFramePlayer.TPFramePlayerConfigParam(3, 320, 180, -1.0F, 500L);
        player = new TPFramePlayer(IPCApplication.instance, param);
        playerReady = true;
    }

    /**
     * Each byte array is decoded as a bitmap and added as a frame with the given delay, and the
     * whole GIF is built in memory before it is written. The file is named by DeviceUtils.md5 of
     * deviceId, which the thread fills with the item URL, so the same URL always writes to the
     * same file.
     */
    public String saveGif(String deviceId, List<byte[]> list, int delay, int width, int height) throws IOException {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        GifEncoder localGifEncoder = new GifEncoder();
        localGifEncoder.start(baos);
        localGifEncoder.setRepeat(0);
        localGifEncoder.setDelay(delay);
        if (list != null && list.size() > 0) {
            for (int i = 0; i < list.size(); ++i) {
                localGifEncoder.addFrame(BitmapFactory.decodeByteArray(list.get(i), 0, list.get(i).length));
            }
        }
        localGifEncoder.finish();
        File file = new File(FileStorageUtils.getCacheDir() + "/GIF");
        if (!file.exists())
            file.mkdirs();
        String gifPath = FileStorageUtils.getCacheDir() + "/GIF/" + DeviceUtils.md5(deviceId) + ".gif";
        FileOutputStream fos = new FileOutputStream(gifPath);
        baos.writeTo(fos);
        baos.flush();
        fos.flush();
        baos.close();
        fos.close();
        return gifPath;
    }

    @Override
    public void run() {
        while (!this.isInterrupted()) {
            if (playerReady) {
                try {
                    CloudPlayItem item = itemQueue.takeLast();

                    if (item != null && player != null) {
                        Logger.log("lalala", "play");
                        player.play(item.getName(), 0);
                        // Drops a resume pending from the previous item so it cannot reopen the
                        // gate while this item is still loading.
                        mainHandler.removeCallbacks(resumeRunnable);
                        playerReady = false;

                        // The listener is replaced for each item and captures that item, so a
                        // status report is tied to the most recently played item.
                        player.setStatusChangedListener(new TPFramePlayer.StatusChangedListener() {
                            @Override
                            public int onStatusChanged(int status, int code) {

                                Logger.log("lalala", "onStatusChanged:" + status);
                                if (status == 2) {
                                    playerReady = true;
                                    // Asks the player for five frames; a null or empty result
                                    // skips both the GIF and the callback.
                                    ArrayList<byte[]> images = player.getImagesFromTs(5);
                                    if (images != null && (!images.isEmpty())) {
                                        try {
                                            String path = saveGif(item.getName(), images, 500, 320, 180);
                                            item.setGifPath(path);
                                            if (callbackRef != null && callbackRef.get() != null) {
                                                callbackRef.get().onGifReady(item);
                                            }
                                        } catch (IOException e) {
                                            e.printStackTrace();
                                        }
                                    }
                                } else if (status != 1 && status != 0) {
                                    playerReady = true;
                                }
                                // Posted on every report, including statuses 0 and 1, so the loop
                                // resumes at most one second after the latest report.
                                mainHandler.postDelayed(resumeRunnable, 1000);
                                return 0;
                            }
                        });
                    }
                } catch (InterruptedException e) {
                    e.printStackTrace();
                    Logger.log(TAG, "interrupted while waiting for nonempty queue, and just break!");
                    break;
                }
            } else {
                try {
                    Thread.sleep(100);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                    Logger.log(TAG, "sleep interrupted! just break!");
                    break;
                }
            }
        }
        // Release is handed to the main looper once the loop has stopped taking items.
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                player.release();
            }
        });
        Logger.log(TAG, "interrupted!, finish thread!");
    }
}
