/*
 * Lets a caller register a listener for raw PCM recording data.
 */
package com.callaria.superclass.evaluate.recorder;

public interface IPcmRecord {
    //注册录音回调
    void registerPcmRecordListener(IPcmRecorderListener listener);
}
