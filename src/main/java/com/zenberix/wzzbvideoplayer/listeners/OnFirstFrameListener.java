/*
 * Callback for the first frame, plus an optional report hook that by default does nothing.
 */
package com.zenberix.wzzbvideoplayer.listeners;

import java.util.Map;

public interface OnFirstFrameListener {
    /**
     * 首屏回调
     */
    void onFirstFrame();

    default void onFirstFrameReport(Map<String, String> grayParams) {
    }
}
