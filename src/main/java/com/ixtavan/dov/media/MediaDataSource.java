package com.ixtavan.dov.media;

import java.io.Closeable;
import java.io.IOException;

/**
 * 应用自己提供的媒体数据（播放器自带的 android.media.MediaDataSource 对应类型），
 * 经 {@link MediaInput#create(MediaDataSource)} 交给播放器读取
 */
public abstract class MediaDataSource implements Closeable {
    /**
     * 从 position 处读取最多 size 字节到 buffer[offset..]
     * @return 读到的字节数，到达末尾时返回 -1
     */
    public abstract int readAt(long position, byte[] buffer, int offset, int size) throws IOException;

    /**
     * @return 数据总长度，未知时返回 -1
     */
    public abstract long getSize() throws IOException;
}
