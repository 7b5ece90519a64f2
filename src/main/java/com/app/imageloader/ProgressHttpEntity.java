/*
 * Multipart request body that reports upload progress by counting bytes as they are written to the
 * connection.
 */
package com.app.imageloader;

import java.io.IOException;
import java.io.OutputStream;

import org.apache.http.entity.mime.HttpMultipartMode;
import org.apache.http.entity.mime.MultipartEntity;

public final class ProgressHttpEntity extends MultipartEntity {
    private final ProgressListener listener;

    public ProgressHttpEntity(HttpMultipartMode mode, ProgressListener listener) {
        super(mode);
        this.listener = listener;
    }

    @Override
    public final void writeTo(OutputStream output) throws IOException {
        // A fresh counter is made for each writeTo call, so every write starts counting again from
        // zero.
        super.writeTo(new CountingOutputStream(output, listener));
    }
}
