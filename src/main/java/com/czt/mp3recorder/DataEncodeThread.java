package com.czt.mp3recorder;

import android.media.AudioRecord;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import com.callaria.superclass.evaluate.recorder.OnRecordStatusListener;
import com.czt.mp3recorder.util.LameUtil;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Encodes the recorder's PCM chunks to MP3 (LameUtil) on its own thread and appends them to the
 * output file. Chunks are queued by addTask and encoded on each record-position notification;
 * sendStopMessage encodes what is left, flushes the encoder and ends the thread. The listener hears
 * onStart when the thread starts, onRecording with each encoded MP3 piece, and onStop at the end.
 */
public class DataEncodeThread extends HandlerThread implements AudioRecord.OnRecordPositionUpdateListener {
    private static final int PROCESS_STOP = 1;

    private final FileOutputStream os;
    private final byte[] mp3Buffer;
    private final List<Task> tasks = Collections.synchronizedList(new ArrayList<>());
    private volatile Handler handler;
    private OnRecordStatusListener statusListener;

    public DataEncodeThread(File file, int bufferSize) throws FileNotFoundException {
        super("DataEncodeThread");
        this.os = new FileOutputStream(file);
        // LAME's worst case for n samples: 1.25 * n + 7200 bytes.
        this.mp3Buffer = new byte[(int) (7200 + (bufferSize * 2 * 1.25))];
    }

    public void setOnRecordStatusListener(OnRecordStatusListener listener) {
        this.statusListener = listener;
    }

    @Override
    public synchronized void start() {
        super.start();
        handler = new Handler(getLooper()) {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == PROCESS_STOP) {
                    // Encode everything still queued, then flush and close.
                    while (processData() > 0) {
                        // keep going
                    }
                    removeCallbacksAndMessages(null);
                    flushAndRelease();
                    getLooper().quit();
                }
            }
        };
        if (statusListener != null) {
            statusListener.onStart();
        }
    }

    public Handler getHandler() {
        return handler;
    }

    public void sendStopMessage() {
        Handler h = handler;
        if (h != null) {
            h.sendEmptyMessage(PROCESS_STOP);
        }
    }

    public void addTask(short[] rawData, int readSize) {
        tasks.add(new Task(rawData.clone(), readSize));
    }

    @Override
    public void onMarkerReached(AudioRecord recorder) {
        // not used
    }

    @Override
    public void onPeriodicNotification(AudioRecord recorder) {
        processData();
    }

    /**
     * Encodes the oldest queued chunk and writes it out; returns its sample count, 0 when none.
     */
    private int processData() {
        if (tasks.isEmpty()) {
            return 0;
        }
        Task task = tasks.remove(0);
        short[] buffer = task.data;
        int readSize = task.readSize;
        int encodedSize = LameUtil.encode(buffer, buffer, readSize, mp3Buffer);
        if (encodedSize > 0) {
            try {
                os.write(mp3Buffer, 0, encodedSize);
            } catch (IOException e) {
                e.printStackTrace();
            }
            if (statusListener != null) {
                byte[] piece = new byte[encodedSize];
                System.arraycopy(mp3Buffer, 0, piece, 0, encodedSize);
                statusListener.onRecording(piece);
            }
        }
        return readSize;
    }

    private void flushAndRelease() {
        final int flushResult = LameUtil.flush(mp3Buffer);
        try {
            if (flushResult > 0) {
                os.write(mp3Buffer, 0, flushResult);
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                os.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            LameUtil.close();
            if (statusListener != null) {
                statusListener.onStop();
            }
        }
    }

    private static final class Task {
        final short[] data;
        final int readSize;

        Task(short[] data, int readSize) {
            this.data = data;
            this.readSize = readSize;
        }
    }
}
