package com.zenberix.playback.ui.listener;

import android.os.Bundle;

/**
 * Receives the events a component sends out (requests to play, pause, seek, custom events).
 */
public interface ComponentEventListener {

    void onComponentEvent(int event, Bundle bundle);
}
