/*
 * Contract for a recorder that starts and stops capture, reports volume and state, and notifies a
 * listener.
 */
package com.callaria.superclass.evaluate.recorder;

import java.io.IOException;

public interface IAudioRecorder {
    //开始录制
    void start() throws IOException;


    //停止录制
    void stop();
    //获取录制音量
    int getVolume();

    //设置录音状态监听
    void setOnRecordStatusListener(OnRecordStatusListener listener);

    //判断正在录
    boolean isRecording();
}
