// Stand-in for the Agora SDK's io.agora.base.NV21Buffer (the Java API is not served by any registry
// here): an NV21 picture held in a byte array, with an optional release callback.
package io.agora.base;

public class NV21Buffer implements VideoFrame.Buffer {
    private final byte[] data;
    private final int width;
    private final int height;
    private final Runnable releaseCallback;

    public NV21Buffer(byte[] data, int width, int height, Runnable releaseCallback) {
        this.data = data;
        this.width = width;
        this.height = height;
        this.releaseCallback = releaseCallback;
    }

    public byte[] getData() { return data; }
    @Override public int getWidth() { return width; }
    @Override public int getHeight() { return height; }

    @Override
    public void release() {
        if (releaseCallback != null) releaseCallback.run();
    }
}
