// Stand-in for the Agora SDK's io.agora.base.VideoFrame: a picture buffer with its rotation and
// capture time.
package io.agora.base;

public class VideoFrame {
    public interface Buffer {
        int getWidth();
        int getHeight();
        void release();
    }

    private final Buffer buffer;
    private final int rotation;
    private final long timestampNs;

    public VideoFrame(Buffer buffer, int rotation, long timestampNs) {
        this.buffer = buffer;
        this.rotation = rotation;
        this.timestampNs = timestampNs;
    }

    public Buffer getBuffer() { return buffer; }
    public int getRotation() { return rotation; }
    public long getTimestampNs() { return timestampNs; }

    public void release() {
        buffer.release();
    }
}
