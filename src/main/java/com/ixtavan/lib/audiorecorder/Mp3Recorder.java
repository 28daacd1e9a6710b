package com.ixtavan.lib.audiorecorder;

import java.io.File;

/**
 * Records into an MP3 file. MP3 needs the LAME encoder (a native library), which is not part of
 * these sources: start refuses with a RecException, which the caller reports as a failed start.
 */
public class Mp3Recorder implements Recorder {
    private boolean paused;

    @Override
    public void start(File file, boolean suppressNoise, RecorderListener listener) throws RecException {
        throw new RecException("no MP3 encoder available");
    }

    @Override
    public void stop(boolean canceled) {
    }

    @Override
    public void pause() {
        paused = true;
    }

    @Override
    public void resume() {
        paused = false;
    }

    @Override
    public boolean isPaused() {
        return paused;
    }

    @Override
    public String getFileType() {
        return ".mp3";
    }
}
