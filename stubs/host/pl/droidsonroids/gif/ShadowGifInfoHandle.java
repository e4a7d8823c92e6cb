package pl.droidsonroids.gif;

import android.content.res.AssetFileDescriptor;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.IOException;
import java.io.InputStream;

/**
 * Host glue, not app code: the GIF library decodes in a native library that the JVM can't load.
 * Its package is instrumented, so its natives return their defaults (an image with no frames);
 * this shadow reads a resource GIF's size from its header, without handing the file descriptor to
 * the library, whose close the JVM's module rules refuse.
 */
@Implements(GifInfoHandle.class)
public class ShadowGifInfoHandle {

    private int width = 1;
    private int height = 1;

    @Implementation
    protected void __constructor__(AssetFileDescriptor descriptor) throws IOException {
        InputStream in = descriptor.createInputStream();
        byte[] header = new byte[10];
        if (in.read(header) == header.length) {
            // Reads only the header's screen size, bytes 6 to 9 little-endian (0x40, 0x01 gives
            // 320); unlike the library, no frame is decoded.
            width = Math.max(1, (header[6] & 0xFF) | (header[7] & 0xFF) << 8);
            height = Math.max(1, (header[8] & 0xFF) | (header[9] & 0xFF) << 8);
        }
    }

    @Implementation
    protected int getWidth() {
        return width;
    }

    @Implementation
    protected int getHeight() {
        return height;
    }
}
