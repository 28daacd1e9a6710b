/*
 * Runs one recording at a time through a lazily created singleton. record opens the file and the
 * AudioRecord, then a writer thread copies samples and posts progress about every 100 ms. When the
 * thread's loop ends, the thread itself stops the recorder and writes the WAV header. stop clears
 * the flag, waits for that thread and posts the path and duration; release does the same without a
 * report. Every callback is posted to the main thread and reads mCallback only when it runs.
 */
package com.callaria.superclass.base.av.wav;

import android.annotation.SuppressLint;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import androidx.annotation.NonNull;

import java.io.IOException;
import java.io.RandomAccessFile;

/**
 * One shared recorder that writes the microphone to a WAV file at the path it is given (16 kHz, mono,
 * 16-bit PCM, the same format as WavRecordManager) and reports start, progress, finish and errors on the
 * main thread.
 */
public class WavRecorderHelper {

    public interface Callback {
        void onRecordStart();

        void onRecording(@NonNull RecordingResult result);

        void onRecordFinished(FinishResult result);

        void onRecordError(@NonNull Throwable error);
    }

    public static class RecordingResult {
        private final long duration;

        RecordingResult(long duration) {
            this.duration = duration;
        }

        /** Milliseconds recorded so far. */
        public long getDuration() {
            return duration;
        }
    }

    public static class FinishResult {
        private final String path;
        private final long duration;

        FinishResult(String path, long duration) {
            this.path = path;
            this.duration = duration;
        }

        public String getPath() {
            return path;
        }

        public long getDuration() {
            return duration;
        }
    }

    private static final int SAMPLE_RATE = 16000;
    private static final int HEADER_SIZE = 44;
    private static final long PROGRESS_INTERVAL_MS = 100;
    private static WavRecorderHelper sInstance;

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private Callback mCallback;
    private volatile boolean mRecording;
    private Thread mWriter;
    private String mPath;
    private long mStartTime;

    /**
     * The method is synchronized, so concurrent first calls share one instance.
     */
    public static synchronized WavRecorderHelper getInstance() {
        if (sInstance == null) {
            sInstance = new WavRecorderHelper();
        }
        return sInstance;
    }

    public void setCallback(Callback callback) {
        mCallback = callback;
    }

    @SuppressLint("MissingPermission")
    public synchronized void record(String path) {
        release();
        // A negative error code from getMinBufferSize falls back to 2048 through max.
        final int bufferSize = Math.max(AudioRecord.getMinBufferSize(SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO,
                AudioFormat.ENCODING_PCM_16BIT), 2048);
        RandomAccessFile file = null;
        AudioRecord rec = null;
        try {
            file = new RandomAccessFile(path, "rw");
            file.setLength(0);
            // The file is truncated, then 44 zero bytes are reserved; writeHeader overwrites them
            // when the thread finishes.
            file.write(new byte[HEADER_SIZE]);
            rec = new AudioRecord(MediaRecorder.AudioSource.MIC, SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO,
                    AudioFormat.ENCODING_PCM_16BIT, bufferSize);
            rec.startRecording();
        } catch (IOException | RuntimeException e) {
            if (rec != null) {
                rec.release();
            }
            if (file != null) {
                try {
                    file.close();
                } catch (IOException ignored) {
                    // nothing more to release
                }
            }
            post(() -> { if (mCallback != null) mCallback.onRecordError(e); });
            return;
        }
        final RandomAccessFile out = file;
        final AudioRecord record = rec;
        mPath = path;
        mRecording = true;
        // mStartTime is set before the thread starts, so the thread sees it. Progress and stop
        // both measure from this point.
        mStartTime = SystemClock.elapsedRealtime();
        post(() -> { if (mCallback != null) mCallback.onRecordStart(); });
        mWriter = new Thread(() -> {
            byte[] buffer = new byte[bufferSize];
            // lastReport starts at 0, so the first progress report comes on the first loop pass at
            // or after 100 ms. Later reports follow each further 100 ms, so their spacing also
            // depends on how long each read takes.
            long lastReport = 0;
            while (mRecording) {
                int read = record.read(buffer, 0, buffer.length);
                if (read > 0) {
                    try {
                        out.write(buffer, 0, read);
                    } catch (IOException e) {
                        break;
                    }
                }
                long elapsed = SystemClock.elapsedRealtime() - mStartTime;
                if (elapsed - lastReport >= PROGRESS_INTERVAL_MS) {
                    lastReport = elapsed;
                    RecordingResult progress = new RecordingResult(elapsed);
                    // Checking mRecording at delivery drops progress that would arrive after stop
                    // or release.
                    post(() -> { if (mCallback != null && mRecording) mCallback.onRecording(progress); });
                }
            }
            // Cleanup runs on the writer thread after the loop, whether the loop ended through the
            // flag or a failed write, so the header is sized from every byte written.
            try {
                record.stop();
            } catch (RuntimeException ignored) {
                // never started
            }
            record.release();
            try {
                writeHeader(out);
                out.close();
            } catch (IOException ignored) {
                // the file keeps what was written
            }
        }, "wav-recorder-helper");
        mWriter.start();
    }

    /** Ends the recording and reports the finished file. */
    public synchronized void stop() {
        if (!mRecording) {
            return;
        }
        // The duration is taken before waiting on the thread, so it is the time up to this stop
        // call.
        long duration = SystemClock.elapsedRealtime() - mStartTime;
        // closeWriter waits up to a second for the thread's cleanup, so the header is normally in
        // place before onRecordFinished is posted.
        closeWriter();
        FinishResult result = new FinishResult(mPath, duration);
        post(() -> { if (mCallback != null) mCallback.onRecordFinished(result); });
    }

    /** Ends any recording without a report. */
    public synchronized void release() {
        if (mRecording) {
            closeWriter();
        }
    }

    private void closeWriter() {
        // Clearing the volatile flag ends the thread's loop after its current read.
        mRecording = false;
        if (mWriter != null) {
            try {
                mWriter.join(1000L);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            mWriter = null;
        }
    }

    private void post(Runnable runnable) {
        mHandler.post(runnable);
    }

    private static void writeHeader(RandomAccessFile out) throws IOException {
        long dataSize = out.length() - HEADER_SIZE;
        out.seek(0);
        out.writeBytes("RIFF");
        // Little-endian, as WAV requires. The RIFF size is dataSize + 36, and the byte rate below
        // is 16000 × 2 = 32000.
        out.writeInt(Integer.reverseBytes((int) (dataSize + 36)));
        out.writeBytes("WAVEfmt ");
        out.writeInt(Integer.reverseBytes(16));
        out.writeShort(Short.reverseBytes((short) 1));
        out.writeShort(Short.reverseBytes((short) 1));
        out.writeInt(Integer.reverseBytes(SAMPLE_RATE));
        out.writeInt(Integer.reverseBytes(SAMPLE_RATE * 2));
        out.writeShort(Short.reverseBytes((short) 2));
        out.writeShort(Short.reverseBytes((short) 16));
        out.writeBytes("data");
        out.writeInt(Integer.reverseBytes((int) dataSize));
    }
}
