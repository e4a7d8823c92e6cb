/*
 * Lets the GIF thread hand an item back once its preview file is written.
 */
package com.jaltatia.ipc.ui.cloudStorage;

public interface GifReadyCallback {
    void onGifReady(CloudPlayItem item);
}
