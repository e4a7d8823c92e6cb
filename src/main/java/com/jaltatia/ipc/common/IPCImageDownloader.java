/*
 * Supplies image streams to Universal Image Loader for URIs whose scheme it does not handle
 * itself. Paths with a known image extension are read as local files. Anything else is treated as
 * a video thumbnail URL and fetched through the app context's downloader, blocking the calling
 * thread until the thumbnail is cached, the request fails, or about 30 seconds pass.
 */
package com.jaltatia.ipc.common;

import android.content.Context;

import com.nostra13.universalimageloader.core.download.BaseImageDownloader;
import com.nostra13.universalimageloader.core.download.ImageDownloader;
import com.jaltatia.ipc.app.IPCApplication;
import com.jaltatia.ipc.bean.IPCAppEvent;
import com.jaltatia.ipc.core.IPCAppContext;

import java.io.IOException;
import java.io.InputStream;

public class IPCImageDownloader extends BaseImageDownloader {

    public static final String VIDEO_EXT = ".mp4";
    public static final String TS_EXT = ".ts";
    public static final String JPG_EXT = ".jpg";
    public static final String JPEG_EXT = ".jpeg";
    public static final String PNG_EXT = ".png";
    public static final String IDXJPG_EXT = ".idxjpg";
    public static final String JPG_MEDIA_EXT = JPG_EXT + ".media";

    public IPCImageDownloader(Context context) {
        super(context);
    }

    @Override
    protected InputStream getStreamFromOtherSource(String imageUri, Object extra) throws IOException {
        // Matching is case-insensitive, so "A.JPG" counts as a local image.
        if (imageUri.toLowerCase().endsWith(JPG_EXT) || imageUri.toLowerCase().endsWith(JPEG_EXT)
                || imageUri.toLowerCase().endsWith(PNG_EXT) || imageUri.toLowerCase().endsWith(IDXJPG_EXT)
                || imageUri.toLowerCase().endsWith(JPG_MEDIA_EXT)) {
            if (imageUri.toLowerCase().endsWith(IDXJPG_EXT)) {
                // Drops the marker extension to get the real file path; for example,
                // "x.jpg.idxjpg" becomes "x.jpg".
                String path = imageUri.replace(IDXJPG_EXT, "");
                return super.getStreamFromFile(ImageDownloader.Scheme.FILE.wrap(path), null);
            }
            return super.getStreamFromFile(ImageDownloader.Scheme.FILE.wrap(imageUri), null);
        } else {
            return new ThumbnailLoader(imageUri).loadStream();
        }
    }

    /**
     * One instance serves one request. It holds the request id and the state that the event
     * handler updates and loadStream waits on.
     */
    class ThumbnailLoader {

        private static final int TIMEOUT_MS = 30 * 1000;
        private static final int POLL_INTERVAL_MS = 2 * 1000;

        private static final int STATE_PENDING = 0;
        private static final int STATE_FAILED = 1;
        private static final int STATE_READY = 2;

        private int state = STATE_PENDING;
        private long startTime;
        private String thumbUrl;
        private int requestId;
        private String localPath;
        private IPCAppContext appContext;
        /**
         * The loader itself is the monitor: loadStream waits on it and the event handler notifies
         * it.
         */
        private Object mLockObj = this;

        public ThumbnailLoader(String imageUri) {
            thumbUrl = imageUri;
            appContext = IPCApplication.instance.getAppContext();
        }

        public InputStream loadStream() {
            startTime = System.currentTimeMillis();
            String str = appContext.downloaderGetCachedVideoThumb(thumbUrl);
            // A non-empty cached path means the thumbnail is already on disk. If opening it fails,
            // the code falls through to a fresh download.
            if (!str.equals("")) {
                localPath = ImageDownloader.Scheme.FILE.wrap(str);
                try {
                    return IPCImageDownloader.super.getStreamFromFile(localPath, null);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            // The listener is registered before the request is sent, so a completion event for it
            // is not missed.
            registerListener();
            requestId = appContext.downloaderReqLoadThumb(thumbUrl, 0);
            InputStream retStream = null;
            synchronized (mLockObj) {
                // Waits in 2-second slices so the 30-second deadline is rechecked even without a
                // notify. On timeout the state stays pending and the method returns null.
                while (state == STATE_PENDING && ((System.currentTimeMillis() - startTime) <= TIMEOUT_MS)) {
                    try {
                        mLockObj.wait(POLL_INTERVAL_MS);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
                if (state == STATE_READY) {
                    try {
                        retStream = IPCImageDownloader.super.getStreamFromFile(localPath, null);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
            // The listener is unregistered after waiting, whatever the result.
            unregisterListener();
            return retStream;
        }

        private IPCAppEvent.AppEventHandler eventHandler = new IPCAppEvent.AppEventHandler() {
            @Override
            public void onEventMainThread(IPCAppEvent.AppEvent event) {
                // Events for other requests are ignored. A param0 of 5 is handled as ready,
                // re-reading the cached path, and 6 as failed; any other value leaves the loader
                // waiting.
                if (event.id == requestId) {
                    switch (event.param0) {
                        case 5:
                            localPath = ImageDownloader.Scheme.FILE.wrap(appContext.downloaderGetCachedVideoThumb(thumbUrl));
                            state = STATE_READY;
                            synchronized (mLockObj) {
                                mLockObj.notify();
                            }
                            break;
                        case 6:
                            state = STATE_FAILED;
                            synchronized (mLockObj) {
                                mLockObj.notify();
                            }
                    }
                }
            }
        };

        public void registerListener() {
            appContext.registerEventListener(eventHandler);
        }

        public void unregisterListener() {
            appContext.unregisterEventListener(eventHandler);
        }
    }
}
