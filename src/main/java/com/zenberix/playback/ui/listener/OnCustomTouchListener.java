package com.zenberix.playback.ui.listener;

import android.view.MotionEvent;

/**
 * Gets every touch of the seek bar (down/up), besides its progress changes.
 */
public interface OnCustomTouchListener {

    void touch(MotionEvent event);
}
