/*
 * Streams a file into an OkHttp request body in reads of at most 2048 bytes. After each read it
 * reports the running byte total to an optional listener. Each chunk goes straight into the sink's
 * buffer and is flushed before the listener runs.
 */
package com.valravia.android.zenberix_network.model.body;

import java.io.File;
import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.internal.Util;

import okio.BufferedSink;
import okio.Okio;
import okio.Source;

public class UploadingFileRequestBody extends RequestBody {
    /**
     * This is only the upper bound for each read, and a read may return fewer bytes, so progress
     * steps are not always 2048.
     */
    private static final int SEGMENT_SIZE = 2048;

    private final File file;
    private final MediaType mediaType;
    private final ProgressListener listener;

    public UploadingFileRequestBody(File file, MediaType mediaType, ProgressListener listener) {
        this.file = file;
        this.listener = listener;
        this.mediaType = mediaType;
    }

    @Override
    public MediaType contentType() {
        return mediaType;
    }

    @Override
    public void writeTo(BufferedSink sink) throws IOException {
        Source source = null;
        try {
            source = Okio.source(file);
            long total = 0;
            long read;

            // A return of -1 marks end of file, so an empty file leaves the loop at once and the
            // listener is never called.
            while ((read = source.read(sink.buffer(), SEGMENT_SIZE)) != -1) {
                total += read;
                // Flushing before reporting means each reported total counts bytes already handed
                // downstream, not just buffered.
                sink.flush();
                if (listener != null) {
                    listener.transferred(total);
                }
            }
        } finally {
            // Closes the file source whether the loop ends normally or throws.
            Util.closeQuietly(source);
        }
    }

    /**
     * Receives the cumulative count, not the size of the latest chunk; for example, reads of 2048,
     * 2048 and 100 bytes report 2048, 4096 and 4196.
     */
    public interface ProgressListener {
        void transferred(long bytesTransferred);
    }
}
