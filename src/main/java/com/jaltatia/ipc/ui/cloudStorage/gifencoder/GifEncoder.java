/*
 * Encodes a sequence of bitmaps into an animated GIF stream. Calls run in order: start, then
 * setRepeat and setDelay, then addFrame for each picture, and finally finish. start writes only
 * the signature; the screen descriptor, global table and loop block wait for the first frame,
 * because the image size comes from it. Each frame is split into RGB bytes, mapped to palette
 * indexes and LZW-compressed by writePixels through BlockWriter. The caller keeps the stream:
 * finish writes the trailer and flushes but never closes it.
 */
package com.jaltatia.ipc.ui.cloudStorage.gifencoder;

import android.graphics.Bitmap;

import java.io.IOException;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.Map;

/**
 * Writes an animated GIF89a: start on a stream, set the repeat count and frame delay, add frames
 * (each reduced to its own 256-colour palette by ColorQuantizer, the first one's palette is the
 * global table), then finish. Frames take the size of the first frame.
 */
public class GifEncoder {
    private static final int SAMPLE_FACTOR = 10;

    private OutputStream out;
    private int width;
    private int height;
    /**
     * -1 by default, so no loop block is written unless setRepeat is called before the first
     * frame; later changes are never written.
     */
    private int repeat = -1;
    /**
     * Frame delay in hundredths of a second, the unit the graphic control block stores.
     */
    private int delayCs;
    private boolean firstFrame = true;
    private boolean started;

    /** Number of repeats, 0 for endless; below 0 writes no loop block. */
    public void setRepeat(int repeat) {
        this.repeat = repeat;
    }

    /** Delay after each frame, in milliseconds. */
    public void setDelay(int delayMs) {
        // Rounds to the nearest centisecond: 125 ms gives 12.5, which is written as 13.
        delayCs = Math.round(delayMs / 10f);
    }

    public boolean start(OutputStream os) {
        out = os;
        // Resetting firstFrame lets the same encoder write a new file after finish.
        firstFrame = true;
        try {
            writeString("GIF89a");
            started = true;
        } catch (IOException e) {
            started = false;
        }
        return started;
    }

    public boolean addFrame(Bitmap image) {
        // Frames are refused before start and after finish, because started is false then.
        if (image == null || !started) {
            return false;
        }
        try {
            if (firstFrame) {
                width = image.getWidth();
                height = image.getHeight();
            }
            int[] argb = new int[width * height];
            // A later frame of a different size is scaled to the first frame's size, so the pixel
            // array and the descriptors always agree.
            Bitmap frame = image.getWidth() == width && image.getHeight() == height ? image
                    : Bitmap.createScaledBitmap(image, width, height, true);
            frame.getPixels(argb, 0, width, 0, 0, width, height);
            byte[] rgb = new byte[argb.length * 3];
            for (int i = 0; i < argb.length; i++) {
                // The shifts and byte casts keep red, green and blue of each ARGB pixel; alpha is
                // dropped.
                rgb[i * 3] = (byte) (argb[i] >> 16);
                rgb[i * 3 + 1] = (byte) (argb[i] >> 8);
                rgb[i * 3 + 2] = (byte) argb[i];
            }
            ColorQuantizer quantizer = new ColorQuantizer(rgb, rgb.length, SAMPLE_FACTOR);
            byte[] colorTable = quantizer.quantize();
            byte[] indexed = new byte[argb.length];
            for (int i = 0; i < argb.length; i++) {
                // Masking with 0xFF turns the signed bytes back into 0-255 before the
                // nearest-colour lookup.
                indexed[i] = (byte) quantizer.indexOfNearest(rgb[i * 3] & 0xFF, rgb[i * 3 + 1] & 0xFF, rgb[i * 3 + 2] & 0xFF);
            }
            if (firstFrame) {
                writeScreenDescriptor();
                out.write(colorTable);
                // The loop block has to follow the global table and come before the first image.
                if (repeat >= 0) {
                    writeLoopBlock();
                }
            }
            writeGraphicControl();
            // Frames after the first carry their palette as a local table right after the image
            // descriptor; the first frame uses the global table.
            writeImageDescriptor(!firstFrame);
            if (!firstFrame) {
                out.write(colorTable);
            }
            writePixels(indexed);
            firstFrame = false;
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    public boolean finish() {
        if (!started) {
            return false;
        }
        // started is cleared before writing, so even a failed trailer ends the session and later
        // addFrame calls return false.
        started = false;
        try {
            out.write(0x3B);
            out.flush();
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    private void writeScreenDescriptor() throws IOException {
        writeShort(width);
        writeShort(height);
        // global colour table of 256 entries, 8 bits of colour resolution
        out.write(0x80 | 0x70 | 0x07);
        // Background colour index 0 and no pixel aspect ratio.
        out.write(0);
        out.write(0);
    }

    private void writeLoopBlock() throws IOException {
        out.write(0x21);
        out.write(0xFF);
        // Application extension: a block size of 11 for the identifier, then a 3-byte sub-block
        // holding id 1 and the little-endian repeat count, then the terminator.
        out.write(11);
        writeString("NETSCAPE2.0");
        out.write(3);
        out.write(1);
        writeShort(repeat);
        out.write(0);
    }

    private void writeGraphicControl() throws IOException {
        out.write(0x21);
        out.write(0xF9);
        out.write(4);
        // Packed field 0 means no transparency and no disposal method. The transparent index byte
        // and the block terminator follow the delay.
        out.write(0);
        writeShort(delayCs);
        out.write(0);
        out.write(0);
    }

    private void writeImageDescriptor(boolean localTable) throws IOException {
        out.write(0x2C);
        writeShort(0);
        writeShort(0);
        writeShort(width);
        writeShort(height);
        // 0x87 declares a 256-entry local table; 0 makes the frame use the global table.
        out.write(localTable ? 0x80 | 0x07 : 0);
    }

    /** LZW-compresses 8-bit indexes into data sub-blocks. */
    private void writePixels(byte[] indexed) throws IOException {
        // With 8-bit indexes the clear code is 256 and the end code 257. New codes start at 258,
        // and codes start 9 bits wide.
        final int minCodeSize = 8;
        final int clearCode = 1 << minCodeSize;
        final int endCode = clearCode + 1;
        out.write(minCodeSize);
        BlockWriter writer = new BlockWriter();
        Map<Integer, Integer> table = new HashMap<>();
        int codeSize = minCodeSize + 1;
        int nextCode = endCode + 1;
        writer.write(clearCode, codeSize);
        int prefix = indexed.length > 0 ? indexed[0] & 0xFF : 0;
        for (int i = 1; i < indexed.length; i++) {
            int value = indexed[i] & 0xFF;
            // The key packs a prefix code (at most 4095) above the 8-bit value, so each
            // prefix-plus-byte pair maps to one key.
            int key = (prefix << 8) | value;
            Integer code = table.get(key);
            if (code != null) {
                prefix = code;
                continue;
            }
            writer.write(prefix, codeSize);
            if (nextCode < 4096) {
                table.put(key, nextCode);
                // The width grows once the code just assigned reaches the current limit: assigning
                // 512 moves from 9 to 10 bits, up to 12 bits.
                if (nextCode == (1 << codeSize) && codeSize < 12) {
                    codeSize++;
                }
                nextCode++;
            } else {
                // When all 4096 codes are used, the table is emptied and a clear code tells the
                // decoder to restart at 9 bits.
                writer.write(clearCode, codeSize);
                table.clear();
                codeSize = minCodeSize + 1;
                nextCode = endCode + 1;
            }
            prefix = value;
        }
        // An empty frame writes only the clear and end codes.
        if (indexed.length > 0) {
            writer.write(prefix, codeSize);
        }
        writer.write(endCode, codeSize);
        writer.flush();
        // A zero-length sub-block ends the image data.
        out.write(0);
    }

    private void writeShort(int value) throws IOException {
        out.write(value & 0xFF);
        // Little-endian order: 320 is written as 0x40 and then 0x01.
        out.write((value >> 8) & 0xFF);
    }

    private void writeString(String s) throws IOException {
        for (int i = 0; i < s.length(); i++) {
            out.write((byte) s.charAt(i));
        }
    }

    /** Packs codes least-significant bit first into blocks of at most 255 bytes. */
    private class BlockWriter {
        private final byte[] block = new byte[255];
        private int blockLength;
        private int bitBuffer;
        private int bitCount;

        void write(int code, int size) throws IOException {
            // Each code is placed above the bits still pending. For example, the 9-bit clear code
            // 256 emits byte 0x00 and leaves a single 1 bit waiting.
            bitBuffer |= code << bitCount;
            bitCount += size;
            while (bitCount >= 8) {
                addByte(bitBuffer & 0xFF);
                bitBuffer >>>= 8;
                bitCount -= 8;
            }
        }

        void flush() throws IOException {
            if (bitCount > 0) {
                addByte(bitBuffer & 0xFF);
                bitBuffer = 0;
                bitCount = 0;
            }
            flushBlock();
        }

        private void addByte(int b) throws IOException {
            block[blockLength++] = (byte) b;
            // Every sub-block is preceded by its length byte, and 255 is the largest value that
            // byte holds.
            if (blockLength == 255) {
                flushBlock();
            }
        }

        private void flushBlock() throws IOException {
            if (blockLength > 0) {
                out.write(blockLength);
                out.write(block, 0, blockLength);
                blockLength = 0;
            }
        }
    }
}
