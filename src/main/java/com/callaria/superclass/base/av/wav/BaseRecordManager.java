/*
 * Keeps the recording state and timing for subclasses that only open and close a device.
 * startRecordCreateFile names a new file, has the subclass open it, then schedules a main-thread
 * tick every second. Each tick reports elapsed milliseconds and calls stopRecord once the limit is
 * reached. stopRecord, whether from the tick or a caller, cancels the tick, freezes the elapsed
 * time, closes the device, then notifies the stop listener.
 */
package com.callaria.superclass.base.av.wav;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.callaria.superclass.base.storage.FilePathManager;

import java.io.File;
import java.io.IOException;

/**
 * What the WAV and AMR recorders share: the new file in the audio folder, the once-a-second report, the stop
 * at the time limit and the stop listener. Subclasses open and close the device.
 */
abstract class BaseRecordManager implements RecordManagerI {

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private OnTimeSecondChanage mOnTimeSecondChanage;
    private OnTimeOutStopListener mOnTimeOutStopListener;
    private File mFile;
    private boolean mRecording;
    private long mStartTime;
    private int mElapsedMillis;
    private int mMaxSeconds;

    /**
     * Checking mRecording makes a tick that was already queued when recording stopped do nothing.
     * Each tick reschedules itself 1000 ms after it runs, so with maxSeconds 60 the stop comes at
     * the first tick that reads at least 60000 ms. A maxSeconds of 0 or below means no limit.
     */
    private final Runnable mTick = new Runnable() {
        @Override
        public void run() {
            if (!mRecording) {
                return;
            }
            mElapsedMillis = (int) (SystemClock.elapsedRealtime() - mStartTime);
            if (mOnTimeSecondChanage != null) {
                mOnTimeSecondChanage.onSecondChnage(mElapsedMillis);
            }
            if (mMaxSeconds > 0 && mElapsedMillis >= mMaxSeconds * 1000) {
                stopRecord();
            } else {
                mHandler.postDelayed(this, 1000L);
            }
        }
    };

    /** The extension of the files this recorder writes, e.g. "wav". */
    abstract String extension();

    abstract void openDevice(File file) throws IOException;

    abstract void closeDevice();

    @Override
    public void startRecordCreateFile(int maxSeconds) throws IOException {
        if (mRecording) {
            return;
        }
        mFile = new File(FilePathManager.getAudioPath() + System.currentTimeMillis() + "." + extension());
        // The state changes only after openDevice returns, so an exception leaves the recorder
        // idle and a later start can proceed.
        openDevice(mFile);
        mRecording = true;
        mMaxSeconds = maxSeconds;
        mElapsedMillis = 0;
        mStartTime = SystemClock.elapsedRealtime();
        mHandler.postDelayed(mTick, 1000L);
    }

    @Override
    public void stopRecord() {
        if (!mRecording) {
            return;
        }
        mRecording = false;
        mHandler.removeCallbacks(mTick);
        mElapsedMillis = (int) (SystemClock.elapsedRealtime() - mStartTime);
        // The device is closed before the listener runs, so the listener can read a finished file
        // through getFile.
        closeDevice();
        if (mOnTimeOutStopListener != null) {
            mOnTimeOutStopListener.onStop();
        }
    }

    @Override
    public boolean isRecordIng() {
        return mRecording;
    }

    @Override
    public int getCurrenttime() {
        // While recording, the time is read live; afterwards it is the value frozen by stopRecord.
        // Integer division truncates, e.g. 2500 ms gives 2.
        int millis = mRecording ? (int) (SystemClock.elapsedRealtime() - mStartTime) : mElapsedMillis;
        return millis / 1000;
    }

    @Override
    public File getFile() {
        return mFile;
    }

    @Override
    public void setOnTimeSecondChanage(OnTimeSecondChanage listener) {
        mOnTimeSecondChanage = listener;
    }

    @Override
    public void setOnTimeOutStopListener(OnTimeOutStopListener listener) {
        mOnTimeOutStopListener = listener;
    }
}
