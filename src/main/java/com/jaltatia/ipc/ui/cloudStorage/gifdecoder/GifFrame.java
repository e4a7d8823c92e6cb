package com.jaltatia.ipc.ui.cloudStorage.gifdecoder;

/**
 * One frame of a parsed GIF, as GifHeader lists it (its frames and the frame being read).
 */
class GifFrame {
}
