/*
 * Callback receiving a PCM byte buffer together with a length.
 */
package com.callaria.superclass.evaluate.recorder;

public interface IPcmRecorderListener {

    void onPCMData(byte[] data, int length);

}
