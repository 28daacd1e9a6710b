/*
 * Drives a MediaRecorder through the open and close steps that BaseRecordManager calls at the
 * start and end of a recording, writing AMR narrow-band microphone audio into the given file.
 */
package com.callaria.superclass.base.av.wav;

import android.media.MediaRecorder;

import java.io.File;
import java.io.IOException;

/**
 * Records the microphone to an AMR (narrow band) file with MediaRecorder.
 */
public class AmrRecorderManager extends BaseRecordManager {

    private MediaRecorder mRecorder;

    @Override
    String extension() {
        return "amr";
    }

    @Override
    void openDevice(File file) throws IOException {
        mRecorder = new MediaRecorder();
        try {
            // MediaRecorder requires this order: source, output format, encoder, output file,
            // prepare, start.
            mRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            mRecorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
            mRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
            mRecorder.setOutputFile(file.getAbsolutePath());
            mRecorder.prepare();
            mRecorder.start();
        } catch (IOException | RuntimeException e) {
            // On failure the recorder is released and cleared, so closeDevice finds nothing to
            // stop. The rethrow keeps the base class from marking the recording as started.
            mRecorder.release();
            mRecorder = null;
            throw e;
        }
    }

    @Override
    void closeDevice() {
        if (mRecorder == null) {
            return;
        }
        try {
            mRecorder.stop();
        } catch (RuntimeException ignored) {
            // stopped before any audio arrived: the file stays empty
        }
        mRecorder.release();
        mRecorder = null;
    }
}
