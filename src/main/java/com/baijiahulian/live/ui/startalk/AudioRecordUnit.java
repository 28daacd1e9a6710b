/*
 * Captures microphone audio on a background thread and hands raw 16-bit mono PCM chunks sampled at
 * 48 kHz to a StartTalkCallBack. startRecord sizes the buffer, builds the AudioRecord and starts
 * the thread. The thread polls the volatile mWhetherRecord flag and reads one buffer each time
 * more than intervalTime milliseconds have passed. stopRecord clears the flag, joins the thread
 * and only then releases the recorder, so the reading loop never touches a released AudioRecord.
 */
package com.baijiahulian.live.ui.startalk;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;

import com.valravia.android.zenberix.common.support.tracker.Tracker;

public class AudioRecordUnit {

    private AudioRecordThread recordThread;
    /**
     * Written by the calling thread and read by the recording loop; volatile so the loop sees the
     * false set by stopRecord without other locking.
     */
    private volatile boolean mWhetherRecord;
    private AudioRecord mAudioRecord;
    private Integer mRecordBufferSize;


    /**
     * Timestamp of the last read, kept across starts; the initial -1 lets the first check pass at
     * once.
     */
    private  long time=-1;
    private long intervalTime =50;

    public AudioRecordUnit() {
    }

    public AudioRecordUnit(long intervalTime) {
        this.intervalTime = intervalTime;
    }

    private void initAudioRecord() {
        try {
            // If the arguments are rejected, the exception is only printed and mAudioRecord keeps
            // its previous value, so startRecording in the thread then fails and control goes to
            // its catch block.
            mAudioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC, 48000,
                    AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT, mRecordBufferSize);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
    }
    private void initMinBufferSize() {
        mRecordBufferSize = AudioRecord.getMinBufferSize(48000,
                AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT);
    }

    public void startRecord( StartTalkCallBack mcallBack) {

        // The buffer size must be known before the AudioRecord is built, because both the
        // constructor and every read use it.
        initMinBufferSize();
        initAudioRecord();
        recordThread = new AudioRecordThread(mcallBack);
        mWhetherRecord = true;
        recordThread.start();
    }
    public void stopRecord() {
        mWhetherRecord = false;
        if (recordThread != null) {
            recordThread.stopThread();
            recordThread = null;
        }

        if (mAudioRecord != null) {
            mAudioRecord.release();
            mAudioRecord = null;
        }

    }

    /**
     * 录音线程
     */
    private class AudioRecordThread extends Thread {
        private StartTalkCallBack callBack;
        public AudioRecordThread( StartTalkCallBack callBack) {
            this.callBack = callBack;
        }

        @Override
        public void run() {
            try {
                mAudioRecord.startRecording();
                while (mWhetherRecord) {
                    // The loop polls without sleeping; with the default 50 ms, a read happens only
                    // once at least 51 ms have passed since the previous one.
                    if (System.currentTimeMillis() - time > intervalTime) {
                        time = System.currentTimeMillis();

                        byte[] bts = new byte[mRecordBufferSize];
                        mAudioRecord.read(bts, 0, mRecordBufferSize);
                        if (callBack!=null){
                            callBack.inputByte(bts);
                        }
                    }

                }
                mAudioRecord.stop();
            } catch (Exception e) {

                // On any failure the callback still receives one zero-filled buffer of the same
                // size, and then the exception is reported through the tracker.
                try {
                    byte[] buffer = new byte[mRecordBufferSize];
                    if (callBack!=null){
                        callBack.inputByte(buffer);
                    }
                } catch (Exception ex) {
                }

                Tracker.e(e).trackToBizTable();
            }
        }
        public void stopThread() {
            // Loops so that an interrupted join is retried; it returns only once run has finished,
            // which stopRecord relies on before releasing the recorder.
            while (isAlive()) {
                try {
                    join();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

}
