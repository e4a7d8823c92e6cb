/*
 * Collects writes in a fixed byte array and passes them to the wrapped stream in blocks, zeroing
 * the array after each flush. close flushes the buffer before closing the wrapped stream.
 */
package stream;

import java.io.IOException;
import java.io.OutputStream;

public class BufferedOutput extends OutputStream {

    private final OutputStream out;
    private final byte[] buffer;
    private int count;

    public BufferedOutput(OutputStream out) {
        this.out = out;
        this.buffer = new byte[4096];
    }

    public BufferedOutput(OutputStream out, int size) {
        this.out = out;
        this.buffer = new byte[size];
    }

    @Override
    public void close() throws IOException {
        flush();
        out.close();
    }

    /**
     * Writes only the buffered bytes; the wrapped stream's own flush is not called here.
     */
    @Override
    public void flush() throws IOException {
        out.write(buffer, 0, count);
        count = 0;
        // Wipe the buffer once its contents have been written out
        org.bouncycastle.util.Arrays.fill(buffer, (byte) 0);
    }

    @Override
    public void write(int b) throws IOException {
        buffer[count++] = (byte) b;
        if (count == buffer.length) {
            flush();
        }
    }

    /**
     * Example with a 4096 byte buffer, count 1000 and len 10000: 3096 bytes fill the buffer and
     * are flushed, 4096 go straight to the wrapped stream, and the last 2808 stay buffered.
     */
    @Override
    public void write(byte[] b, int off, int len) throws IOException {
        if (len >= buffer.length - count) {
            int gap = buffer.length - count;
            System.arraycopy(b, off, buffer, count, gap);
            count += gap;
            flush();
            int offset = off + gap;
            len -= gap;
            while (len >= buffer.length) {
                out.write(b, offset, buffer.length);
                offset += buffer.length;
                len -= buffer.length;
            }
            if (len <= 0) {
                return;
            }
            System.arraycopy(b, offset, buffer, count, len);
        } else {
            System.arraycopy(b, off, buffer, count, len);
        }
        count += len;
    }
}
