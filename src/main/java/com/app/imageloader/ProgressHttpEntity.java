package com.app.imageloader;

import java.io.OutputStream;

/**
 * Wraps the superclass entity so every byte it writes is counted and reported to the listener.
 */
public final class ProgressHttpEntity extends c.a.c.a.a.h {
    private final ProgressListener listener;

    public ProgressHttpEntity(c.a.c.a.a.e mode, ProgressListener listener) {
        super(mode, (byte) 0);
        this.listener = listener;
    }

    @Override
    public final void writeTo(OutputStream output) {
        // Only the stream handed to the superclass is wrapped, so counts cover exactly the bytes
        // it writes.
        super.writeTo(new CountingOutputStream(output, listener));
    }
}
