/*
 * Subclasses only name the file. It is opened on the first readAt or getSize, and every method is
 * synchronized on the instance, so the seek and the read share one file pointer without
 * interleaving. close drops the handle, so a later call reopens it.
 */
package com.zenberix.wzzbvideoplayer.datasource;

import com.ixtavan.dov.media.MediaDataSource;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;

/**
 * Base of the player's media data sources that read a local file. isHitCache tells the
 * statistics whether the media now playing came from a local copy.
 */
public abstract class BaseMediaDataSource extends MediaDataSource {
    public static volatile boolean isHitCache = false;

    private RandomAccessFile file;

    protected abstract File getMediaFile();

    private synchronized RandomAccessFile open() throws IOException {
        if (file == null) {
            File media = getMediaFile();
            // A missing path or a directory fails the open with an IOException.
            if (media == null || !media.isFile()) {
                throw new IOException("no media file: " + media);
            }
            file = new RandomAccessFile(media, "r");
            isHitCache = true;
        }
        return file;
    }

    @Override
    public synchronized int readAt(long position, byte[] buffer, int offset, int size) throws IOException {
        RandomAccessFile input = open();
        // A position at or past the end reports end of stream with -1.
        if (position >= input.length()) {
            return -1;
        }
        input.seek(position);
        return input.read(buffer, offset, size);
    }

    @Override
    public synchronized long getSize() throws IOException {
        return open().length();
    }

    @Override
    public synchronized void close() throws IOException {
        if (file != null) {
            file.close();
            file = null;
        }
        // isHitCache is static, so it reflects the last source opened or closed across all
        // instances.
        isHitCache = false;
    }
}
