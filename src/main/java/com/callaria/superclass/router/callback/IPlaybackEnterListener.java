/*
 * Listener told through a boolean whether playback is now being entered or left.
 */
package com.callaria.superclass.router.callback;

public interface IPlaybackEnterListener {
    void onEnterStateChange(boolean entering);
}
