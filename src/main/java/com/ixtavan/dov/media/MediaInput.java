/*
 * Defines the byte stream the native player pulls media from, with factories that wrap either a
 * file descriptor range or a MediaDataSource. DataSourceInput keeps its own absolute position:
 * each read asks the source for bytes at that offset and advances by what arrived, while seek only
 * moves the position and never touches the source. Failures come back as -1 rather than
 * exceptions, since IOExceptions are printed and swallowed.
 */
package com.ixtavan.dov.media;

import android.content.res.AssetFileDescriptor;

import java.io.FileDescriptor;
import java.io.IOException;
import java.nio.ByteBuffer;

/**
 * 播放器native层读取的媒体输入流。native层依次调用 open、read/seek/size、close
 */
public abstract class MediaInput {

    /**
     * @return 0 成功，-1 失败
     */
    public abstract int open();

    /**
     * 读数据到 data 的剩余空间
     * @return 读到的字节数，出错或到达末尾返回 -1
     */
    public abstract int read(ByteBuffer data);

    /**
     * @param type 0 相对当前位置，2 相对末尾，其他值为绝对位置
     * @return 新的位置，失败返回 -1
     */
    public abstract long seek(long offset, int type);

    /**
     * In DataSourceInput an error while closing the source is printed and otherwise ignored.
     */
    public abstract void close();

    /**
     * 中断正在进行的读取
     */
    public abstract void shutdown();

    /**
     * @return 数据总长度，未知时为负数
     */
    abstract long size();

    /**
     * Passes the descriptor's start offset and length, so only the asset's own slice of a shared
     * file, such as an APK, is read.
     */
    public static MediaInput create(AssetFileDescriptor afd) {
        return new FileDescriptorInput(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
    }

    public static MediaInput create(FileDescriptor fd, long offset, long length) {
        return new FileDescriptorInput(fd, offset, length);
    }

    /**
     * A null source is accepted: open then returns -1, read and size return -1, and close does
     * nothing.
     */
    public static MediaInput create(MediaDataSource source) {
        return new DataSourceInput(source);
    }

    /**
     * 以 {@link MediaDataSource} 为数据来源的输入流
     */
    private static class DataSourceInput extends MediaInput {
        private final MediaDataSource mSource;
        /**
         * Absolute byte offset of the next readAt; moved by read and seek and reset to 0 by open.
         */
        private long mPosition;
        /**
         * Raised by shutdown and cleared by open; volatile so a shutdown from another thread is
         * seen by the next read.
         */
        private volatile boolean mShutdown;

        DataSourceInput(MediaDataSource source) {
            mSource = source;
        }

        @Override
        public int open() {
            // Reopening restarts at offset 0 and lifts an earlier shutdown.
            mPosition = 0;
            mShutdown = false;
            return mSource == null ? -1 : 0;
        }

        @Override
        public int read(ByteBuffer data) {
            if (mSource == null || mShutdown) {
                return -1;
            }
            int want = data.remaining();
            // A buffer with no space left returns 0 without calling the source.
            if (want <= 0) {
                return 0;
            }
            try {
                int read;
                // Heap buffers are filled in place at arrayOffset plus position, e.g. offset 16
                // and position 4 write from array index 20; the position is then advanced by hand
                // because readAt bypasses the ByteBuffer.
                if (data.hasArray()) {
                    read = mSource.readAt(mPosition, data.array(), data.arrayOffset() + data.position(), want);
                    if (read > 0) {
                        data.position(data.position() + read);
                    }
                } else {
                    // Direct buffers have no array, so bytes go through a temporary array and put
                    // copies them in, advancing the position itself.
                    byte[] buffer = new byte[want];
                    read = mSource.readAt(mPosition, buffer, 0, want);
                    if (read > 0) {
                        data.put(buffer, 0, read);
                    }
                }
                // Only a positive count moves the stream position; zero or negative results are
                // returned unchanged.
                if (read > 0) {
                    mPosition += read;
                }
                return read;
            } catch (IOException e) {
                e.printStackTrace();
            }
            return -1;
        }

        @Override
        public long seek(long offset, int type) {
            // Example: at position 100, seek(-40, 0) gives 60; with size 1000, seek(-10, 2) gives
            // 990; seek(500, 1) sets 500.
            if (type == 0) {
                offset += mPosition;
            } else if (type == 2) {
                long size = size();
                // End-relative seeks need a known length, so an unknown size fails them.
                if (size < 0) {
                    return -1;
                }
                offset += size;
            }
            // A negative target fails and keeps the old position; targets past the size are
            // accepted.
            if (offset < 0) {
                return -1;
            }
            mPosition = offset;
            return offset;
        }

        @Override
        public void close() {
            if (mSource == null) {
                return;
            }
            try {
                mSource.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void shutdown() {
            mShutdown = true;
        }

        @Override
        long size() {
            // A failed getSize gives -1, the same as an unknown length.
            if (mSource == null) {
                return -1;
            }
            try {
                return mSource.getSize();
            } catch (IOException e) {
                e.printStackTrace();
            }
            return -1;
        }
    }
}
