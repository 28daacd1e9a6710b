package com.ixtavan.lib.audiorecorder;

/**
 * Called on the recorder's thread.
 */
public interface RecorderListener {
    /**
     * A block of recorded audio: the first length bytes of data, and the block's volume (0-100).
     */
    void onRecordProgress(byte[] data, int length, int volume);

    /**
     * Recording stopped; canceled when stopped by a cancel rather than a normal stop.
     */
    void onRecordEnd(boolean canceled);

    void onRecordError(Throwable t);
}
