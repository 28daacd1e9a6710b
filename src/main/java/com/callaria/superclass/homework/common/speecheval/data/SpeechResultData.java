/*
 * Groups integer codes: ResultCode marks the outcome of an evaluation, and VoiceStatus marks the
 * start or end of recording in speech events.
 */
package com.callaria.superclass.homework.common.speecheval.data;

import java.io.Serializable;

public class SpeechResultData implements Serializable {
    public interface ResultCode {
        int success = 1;
        int error = 2;
        int noPermission = 3;
    }
    public interface VoiceStatus{
        int startRecord = 1;
        int endRecord = 2;
    }
}
