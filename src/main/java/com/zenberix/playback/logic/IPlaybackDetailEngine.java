/*
 * Engine hook whose default local resource check does nothing.
 */
package com.zenberix.playback.logic;

import android.content.Context;

public interface IPlaybackDetailEngine {
    default void checkInteractiveLocalRes(Context context) {

    }
}
