/*
 * Sets up the shared ImageLoader singleton once per process. Later calls find it already set up
 * and return, so the first caller's settings stay in force. Downloads go through
 * IPCImageDownloader, and by default every displayed image is cached both in memory and on disk.
 */
package com.jaltatia.ipc.common;

import android.content.Context;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

/**
 * Set-up shared by every screen, run once by the boot screen: the image loader (thumbnails,
 * presets, covers) with the app's own downloader and disk cache.
 */
public final class CommonInitializer {

    /**
     * 100 MiB, that is 104,857,600 bytes.
     */
    private static final int DISK_CACHE_SIZE = 100 * 1024 * 1024;

    private CommonInitializer() {
    }

    public static void initCommon(Context context) {
        ImageLoader imageLoader = ImageLoader.getInstance();
        if (imageLoader.isInited()) {
            return;
        }
        // The configuration and downloader get the application context rather than the caller's,
        // so the singleton holds no screen.
        Context app = context.getApplicationContext();
        ImageLoaderConfiguration configuration = new ImageLoaderConfiguration.Builder(app)
                .imageDownloader(new IPCImageDownloader(app))
                .diskCacheSize(DISK_CACHE_SIZE)
                .defaultDisplayImageOptions(new DisplayImageOptions.Builder()
                        .cacheInMemory(true)
                        .cacheOnDisk(true)
                        .build())
                .build();
        imageLoader.init(configuration);
    }
}
