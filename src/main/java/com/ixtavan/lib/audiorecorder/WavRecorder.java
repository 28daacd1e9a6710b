package com.ixtavan.lib.audiorecorder;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.media.audiofx.NoiseSuppressor;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;

/**
 * Records 16 kHz, 16 bit, mono PCM from the microphone into a WAV file.
 */
public class WavRecorder implements Recorder {
    private static final int SAMPLE_RATE = 16000;
    private static final int CHANNELS = 1;
    private static final int BITS_PER_SAMPLE = 16;
    private static final int HEADER_SIZE = 44;

    private volatile boolean recording;
    private volatile boolean paused;
    private volatile boolean canceled;
    private volatile Thread thread;

    @Override
    public synchronized void start(File file, boolean suppressNoise, RecorderListener listener) throws RecException {
        if (recording) {
            throw new RecException("already recording");
        }
        int minSize = AudioRecord.getMinBufferSize(SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT);
        if (minSize <= 0) {
            throw new RecException("unsupported audio format: " + minSize);
        }
        final int bufferSize = Math.max(minSize, SAMPLE_RATE * 2 / 10); // at least 100 ms
        final AudioRecord audioRecord;
        final RandomAccessFile out;
        try {
            audioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC, SAMPLE_RATE,
                    AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT, bufferSize);
        } catch (Exception e) {
            throw new RecException("AudioRecord failed", e);
        }
        if (audioRecord.getState() != AudioRecord.STATE_INITIALIZED) {
            audioRecord.release();
            throw new RecException("AudioRecord not initialized");
        }
        try {
            File dir = file.getParentFile();
            if (dir != null && !dir.exists()) {
                dir.mkdirs();
            }
            out = new RandomAccessFile(file, "rw");
            out.setLength(0);
            out.write(new byte[HEADER_SIZE]);
        } catch (IOException e) {
            audioRecord.release();
            throw new RecException("cannot write " + file, e);
        }
        NoiseSuppressor suppressor = null;
        if (suppressNoise && NoiseSuppressor.isAvailable()) {
            suppressor = NoiseSuppressor.create(audioRecord.getAudioSessionId());
            if (suppressor != null) {
                suppressor.setEnabled(true);
            }
        }
        try {
            audioRecord.startRecording();
        } catch (Exception e) {
            audioRecord.release();
            if (suppressor != null) {
                suppressor.release();
            }
            closeQuietly(out);
            throw new RecException("startRecording failed", e);
        }
        recording = true;
        paused = false;
        canceled = false;
        final NoiseSuppressor ns = suppressor;
        thread = new Thread(() -> record(audioRecord, ns, out, bufferSize, listener), "WavRecorder");
        thread.start();
    }

    private void record(AudioRecord audioRecord, NoiseSuppressor ns, RandomAccessFile out, int bufferSize,
                        RecorderListener listener) {
        byte[] buffer = new byte[bufferSize];
        long dataSize = 0;
        Throwable error = null;
        try {
            while (recording && thread == Thread.currentThread()) {
                int read = audioRecord.read(buffer, 0, buffer.length);
                if (read < 0) {
                    throw new RecException("AudioRecord.read returned " + read);
                }
                if (read == 0 || paused) {
                    continue;
                }
                out.write(buffer, 0, read);
                dataSize += read;
                listener.onRecordProgress(buffer, read, volumeOf(buffer, read));
            }
            writeHeader(out, dataSize);
        } catch (Throwable t) {
            error = t;
        } finally {
            synchronized (this) {
                if (thread == Thread.currentThread()) {
                    recording = false;
                }
            }
            try {
                audioRecord.stop();
            } catch (Exception ignored) {
            }
            audioRecord.release();
            if (ns != null) {
                ns.release();
            }
            closeQuietly(out);
        }
        if (error != null) {
            listener.onRecordError(error);
        } else {
            listener.onRecordEnd(canceled);
        }
    }

    /**
     * The block's loudness, 0 (silence) to 100, from its RMS in dB of full scale.
     */
    static int volumeOf(byte[] pcm, int length) {
        int samples = length / 2;
        if (samples == 0) {
            return 0;
        }
        double sum = 0;
        for (int i = 0; i + 1 < length; i += 2) {
            short s = (short) ((pcm[i] & 0xff) | (pcm[i + 1] << 8));
            sum += (double) s * s;
        }
        double rms = Math.sqrt(sum / samples);
        if (rms < 1) {
            return 0;
        }
        double db = 20 * Math.log10(rms / 32768.0); // -90 .. 0
        return (int) Math.max(0, Math.min(100, (db + 90) * 100 / 90));
    }

    private static void writeHeader(RandomAccessFile out, long dataSize) throws IOException {
        int byteRate = SAMPLE_RATE * CHANNELS * BITS_PER_SAMPLE / 8;
        out.seek(0);
        out.writeBytes("RIFF");
        out.writeInt(Integer.reverseBytes((int) (dataSize + 36)));
        out.writeBytes("WAVE");
        out.writeBytes("fmt ");
        out.writeInt(Integer.reverseBytes(16));
        out.writeShort(Short.reverseBytes((short) 1));
        out.writeShort(Short.reverseBytes((short) CHANNELS));
        out.writeInt(Integer.reverseBytes(SAMPLE_RATE));
        out.writeInt(Integer.reverseBytes(byteRate));
        out.writeShort(Short.reverseBytes((short) (CHANNELS * BITS_PER_SAMPLE / 8)));
        out.writeShort(Short.reverseBytes((short) BITS_PER_SAMPLE));
        out.writeBytes("data");
        out.writeInt(Integer.reverseBytes((int) dataSize));
    }

    private static void closeQuietly(RandomAccessFile out) {
        try {
            out.close();
        } catch (IOException ignored) {
        }
    }

    @Override
    public synchronized void stop(boolean canceled) {
        this.canceled = canceled;
        recording = false;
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
        return ".wav";
    }
}
