/*
 * Creates AMR or WAV recorders behind the RecordManagerI interface and stops a recorder that is
 * still recording.
 */
package com.callaria.superclass.homework.common.utils;

import com.callaria.superclass.base.av.wav.AmrRecorderManager;
import com.callaria.superclass.base.av.wav.RecordManagerI;
import com.callaria.superclass.base.av.wav.WavRecordManager;

/**
 * 录音相关工厂
 **/
public class RecordFactory {

    /**
     * 实例化AmrRecord录音器
     */
    public static RecordManagerI getAmrRocrdInstance() {
        // Each call builds a new recorder; nothing is cached or reused.
        return new AmrRecorderManager();
    }
    /**
     * 实例化WavRecord录音器
     */
    public static RecordManagerI getWavRecordInstance() {
        return new WavRecordManager();
    }

    /**
     * 当前录音状态录音
     * 1、stopRecord
     * 2、removeOnTimerOutListener
     */
    public static void release(RecordManagerI amrRecord) {
        // Only an active recorder is changed. A null or idle recorder is left alone, including its
        // time-out listener, which is cleared only after stopRecord here.
        if (amrRecord != null && amrRecord.isRecordIng()) {
            amrRecord.stopRecord();
            amrRecord.setOnTimeOutStopListener(null);
        }
    }
}
