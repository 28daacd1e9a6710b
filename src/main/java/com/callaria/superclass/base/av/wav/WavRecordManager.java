/*
 * Implements BaseRecordManager's device steps for WAV. openDevice reserves a zeroed header, starts
 * an AudioRecord, and starts a writer thread that appends raw samples while mWriting stays true.
 * closeDevice clears the flag, stops and releases the recorder, waits for the thread, then
 * rewrites the header with the final sizes.
 */
package com.callaria.superclass.base.av.wav;

import android.annotation.SuppressLint;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;

/**
 * Records the microphone to a WAV file (16 kHz, mono, 16-bit PCM): a thread copies AudioRecord's samples after a
 * 44-byte header, whose sizes are filled in when the recording closes.
 */
public class WavRecordManager extends BaseRecordManager {

    private static final int SAMPLE_RATE = 16000;
    private static final int HEADER_SIZE = 44;

    private AudioRecord mAudioRecord;
    private RandomAccessFile mOut;
    private Thread mWriter;
    /**
     * volatile, so the writer thread sees closeDevice clearing it.
     */
    private volatile boolean mWriting;

    @Override
    String extension() {
        return "wav";
    }

    @SuppressLint("MissingPermission")
    @Override
    void openDevice(File file) throws IOException {
        // getMinBufferSize returns a negative error code for an unsupported format; taking the max
        // with 2048 keeps the buffer size positive.
        final int bufferSize = Math.max(AudioRecord.getMinBufferSize(SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO,
                AudioFormat.ENCODING_PCM_16BIT), 2048);
        mOut = new RandomAccessFile(file, "rw");
        mOut.setLength(0);
        // setLength(0) first drops anything left in an existing file; the 44 zero bytes then hold
        // the header's place.
        mOut.write(new byte[HEADER_SIZE]);
        try {
            mAudioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC, SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO,
                    AudioFormat.ENCODING_PCM_16BIT, bufferSize);
            mAudioRecord.startRecording();
        } catch (RuntimeException e) {
            if (mAudioRecord != null) {
                mAudioRecord.release();
                mAudioRecord = null;
            }
            mOut.close();
            // The AudioRecord constructor and startRecording signal failure with runtime
            // exceptions. Wrapping them lets the caller's IOException handling cover both.
            throw new IOException("can't open the microphone", e);
        }
        mWriting = true;
        // The thread uses these captured references, so closeDevice clearing the fields does not
        // reach it.
        final RandomAccessFile out = mOut;
        final AudioRecord record = mAudioRecord;
        mWriter = new Thread(() -> {
            byte[] buffer = new byte[bufferSize];
            while (mWriting) {
                int read = record.read(buffer, 0, buffer.length);
                if (read > 0) {
                    try {
                        out.write(buffer, 0, read);
                    } catch (IOException e) {
                        return;
                    }
                }
            }
        }, "wav-record");
        mWriter.start();
    }

    @Override
    void closeDevice() {
        mWriting = false;
        if (mAudioRecord != null) {
            try {
                mAudioRecord.stop();
            } catch (RuntimeException ignored) {
                // never started
            }
            mAudioRecord.release();
            mAudioRecord = null;
        }
        if (mWriter != null) {
            try {
                // Waiting up to a second lets the thread finish its last write before the header
                // is sized from the file length.
                mWriter.join(1000L);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            mWriter = null;
        }
        if (mOut != null) {
            try {
                writeHeader(mOut);
                mOut.close();
            } catch (IOException ignored) {
                // the file keeps what was written
            }
            mOut = null;
        }
    }

    private static void writeHeader(RandomAccessFile out) throws IOException {
        long dataSize = out.length() - HEADER_SIZE;
        // Byte rate = 16000 samples × 2 bytes = 32000 per second for mono 16-bit.
        int byteRate = SAMPLE_RATE * 2;
        out.seek(0);
        out.writeBytes("RIFF");
        // WAV stores numbers little-endian while RandomAccessFile writes big-endian, hence
        // reverseBytes. The RIFF size is the file length minus 8, i.e. dataSize + 36; e.g. 5 s
        // gives 160000 data bytes and a RIFF size of 160036.
        out.writeInt(Integer.reverseBytes((int) (dataSize + 36)));
        out.writeBytes("WAVEfmt ");
        out.writeInt(Integer.reverseBytes(16));
        // Format 1 is PCM, followed by a channel count of 1.
        out.writeShort(Short.reverseBytes((short) 1));
        out.writeShort(Short.reverseBytes((short) 1));
        out.writeInt(Integer.reverseBytes(SAMPLE_RATE));
        out.writeInt(Integer.reverseBytes(byteRate));
        // Block align is 2 bytes per mono 16-bit frame, followed by 16 bits per sample.
        out.writeShort(Short.reverseBytes((short) 2));
        out.writeShort(Short.reverseBytes((short) 16));
        out.writeBytes("data");
        out.writeInt(Integer.reverseBytes((int) dataSize));
    }
}
