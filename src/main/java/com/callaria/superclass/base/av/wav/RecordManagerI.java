package com.callaria.superclass.base.av.wav;

import java.io.File;
import java.io.IOException;

/**
 * A voice recorder: starts into a new file with a time limit, reports the elapsed time each second and stops
 * by itself at the limit. stopRecord (by the user or at the limit) tells the stop listener, which then reads getFile.
 */
public interface RecordManagerI {

    /** Starts recording into a new file; recording stops by itself after maxSeconds. */
    void startRecordCreateFile(int maxSeconds) throws IOException;

    /** Stops a running recording (and tells the stop listener); does nothing when idle. */
    void stopRecord();

    boolean isRecordIng();

    /** The seconds recorded so far in the current (or last) recording. */
    int getCurrenttime();

    /** The file of the current (or last) recording, null before the first. */
    File getFile();

    void setOnTimeSecondChanage(OnTimeSecondChanage listener);

    void setOnTimeOutStopListener(OnTimeOutStopListener listener);

    interface OnTimeSecondChanage {
        /** @param currenttime the milliseconds recorded so far */
        void onSecondChnage(int currenttime);
    }

    interface OnTimeOutStopListener {
        void onStop();
    }
}
