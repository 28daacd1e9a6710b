package com.zenberix.wzzbvideoplayer.listeners;

import java.io.File;

/**
 * The signal file of a playback (its chat and events) is ready, or could not be had.
 */
public interface OnVideoSignalInitListener {
    void onVideoSignalInitSuccess(File signalFile, File parentFile);
    void onVideoSignalInitFailed(long errorCode, String message);
}
