/*
 * Callbacks for recording start, each captured audio chunk, and stop.
 */
package com.callaria.superclass.evaluate.recorder;

public interface OnRecordStatusListener {
    //开始录音
    void onStart();

    //回调录的音
    void onRecording(byte[] data);


    //录音结束
    void onStop();
}
