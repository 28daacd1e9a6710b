// Part of the stand-in for the Volcengine TTVideoEngine SDK (its player package com.ss.ttm.player), not served by any registry here; written from the app's calls.
package com.ss.ttm.player;

/** Playback settings handed to the engine: only the speed is used. */
public class PlaybackParams {
    private float speed = 1f;

    public PlaybackParams setSpeed(float speed) {
        this.speed = speed;
        return this;
    }

    public float getSpeed() {
        return speed;
    }
}
