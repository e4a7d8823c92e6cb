/*
 * Static helpers that move bytes between streams through a fresh 4096 byte buffer per call. They
 * read until read returns a negative count, and none of them closes or flushes a stream.
 */
package stream;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import org.bouncycastle.util.io.StreamOverflowException;

public final class StreamUtils {
    private static int bufferSize = 0x1000;

    public static void drain(InputStream inputStream) throws IOException {
        byte[] buffer = new byte[bufferSize];
        while (inputStream.read(buffer, 0, buffer.length) >= 0);
    }

    public static void pipe(InputStream inputStream, OutputStream outputStream) throws IOException {
        byte[] buffer = new byte[bufferSize];
        int readBytes;
        while ((readBytes = inputStream.read(buffer, 0, buffer.length)) >= 0) {
            outputStream.write(buffer, 0, readBytes);
        }
    }

    /**
     * Returns the number of bytes copied and checks the remaining allowance before writing each
     * chunk. With limit 5000, a 4096 byte read is written, and a following 1000 byte read throws
     * StreamOverflowException; the first 4096 bytes are already written by then.
     */
    public static long copyUpTo(InputStream inputStream, long limit , OutputStream outputStream) throws IOException {
        byte[] buffer = new byte[bufferSize];
        long copied = 0;
        int readBytes;
        while ((readBytes = inputStream.read(buffer, 0, buffer.length)) >= 0) {
            if (limit - copied >= readBytes) {
                copied += readBytes;
                outputStream.write(buffer, 0, readBytes);
            } else {
                throw new StreamOverflowException("Data Overflow");
            }
        }
        return copied;
    }

    public static byte[] readAllBytes(InputStream inputStream) throws IOException {
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        pipe(inputStream, buf);
        return buf.toByteArray();
    }

    public static byte[] readBytesUpTo(InputStream inputStream, int limit) throws IOException {
        ByteArrayOutputStream bOut = new ByteArrayOutputStream();
        copyUpTo(inputStream, limit, bOut);
        return bOut.toByteArray();
    }

    public static int readFully(InputStream inputStream, byte[] toBeFilled) throws IOException {
        return readFullyRange(inputStream, toBeFilled, 0, toBeFilled.length);
    }

    /**
     * Keeps reading because one read may return fewer bytes than asked. The result falls below
     * length only when the stream ends first, for example 6 for a ten byte request on a six byte
     * stream.
     */
    public static int readFullyRange(InputStream inputStream, byte[] toBeFilled, int start, int length) throws IOException {
        int holderSize = 0;
        for (;;) {
            if (holderSize >= length) break;
            int c = inputStream.read(toBeFilled, start + holderSize, length - holderSize);
            if (c < 0) break;
            holderSize += c;
        }
        return holderSize;
    }

    public static void writeTo(ByteArrayOutputStream source, OutputStream target) throws IOException {
        source.writeTo(target);
    }

}
