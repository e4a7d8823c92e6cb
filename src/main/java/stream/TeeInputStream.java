/*
 * Passes reads through from the input stream while writing every byte returned to a branch output
 * stream, so the branch gets exactly what the reader consumed. close closes both streams, input
 * first.
 */
package stream;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class TeeInputStream extends InputStream {
    private final InputStream input;
    private final OutputStream branch;

    public TeeInputStream(InputStream input, OutputStream branch) {
        this.input = input;
        this.branch = branch;
    }

    public OutputStream getBranch() {
        return branch;
    }

    @Override
    public int available() throws IOException {
        return input.available();
    }

    @Override
    public void close() throws IOException {
        input.close();
        branch.close();
    }

    @Override
    public int read() throws IOException {
        int i = input.read();

        if (i >= 0) {
            branch.write(i);
        }

        return i;
    }

    @Override
    public int read(byte[] buffer) throws IOException {
        return read(buffer, 0, buffer.length);
    }

    @Override
    public int read(byte[] buffer, int off, int len) throws IOException {
        int n = input.read(buffer, off, len);

        // The n > 0 check keeps end of stream (-1) and empty reads from writing anything to the
        // branch.
        if (n > 0) {
            branch.write(buffer, off, n);
        }

        return n;
    }
}
