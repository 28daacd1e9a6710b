package com.ixtavan.lib.audiorecorder;

import java.io.File;

/**
 * Records the microphone into a file, handing each block to a RecorderListener as it comes.
 */
public interface Recorder {
    /**
     * Starts recording into file.
     *
     * @param suppressNoise use the platform noise suppressor when there is one
     * @throws RecException when recording cannot start
     */
    void start(File file, boolean suppressNoise, RecorderListener listener) throws RecException;

    /**
     * Stops; the listener then gets onRecordEnd(canceled).
     */
    void stop(boolean canceled);

    void pause();

    void resume();

    boolean isPaused();

    /**
     * The extension of the files written, with its dot (".wav").
     */
    String getFileType();
}
