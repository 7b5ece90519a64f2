/*
 * Wraps an output stream and reports the running total of bytes written to a ProgressListener
 * after every write.
 */
package com.app.imageloader;

import java.io.FilterOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public final class CountingOutputStream extends FilterOutputStream {
    private final ProgressListener listener;
    private long bytesWritten;

    public CountingOutputStream(OutputStream output, ProgressListener listener) {
        super(output);
        this.listener = listener;
        bytesWritten = 0;
    }

    @Override
    public final void write(int val) throws IOException {
        out.write(val);
        bytesWritten++;
        listener.onProgress(bytesWritten);
    }

    @Override
    public final void write(byte[] buffer, int offset, int length) throws IOException {
        out.write(buffer, offset, length);
        bytesWritten += length;
        // The listener gets the cumulative count, not the size of this chunk.
        listener.onProgress(bytesWritten);
    }
}
