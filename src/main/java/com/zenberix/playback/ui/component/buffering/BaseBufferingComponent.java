/*
 * Subclasses draw the buffering layer, and this base registers it under BUFFERING_COMPONENT and
 * turns player events into startBuffering and stopBuffering calls.
 */
package com.zenberix.playback.ui.component.buffering;

import android.content.Context;
import android.os.Bundle;

import com.zenberix.playback.ui.component.BaseComponent;
import com.zenberix.playback.ui.component.ComponentKey;

/**
 * Layer shown while the player buffers: the player's buffering start / end events switch it.
 */
public abstract class BaseBufferingComponent extends BaseComponent {

    public BaseBufferingComponent(Context context) {
        super(context);
    }

    @Override
    public ComponentKey getKey() {
        return ComponentKey.BUFFERING_COMPONENT;
    }

    @Override
    public void onPlayerEvent(int event, Bundle bundle) {
        // BaseComponent's own event handling runs before this layer reacts.
        super.onPlayerEvent(event, bundle);
        // Event -99010 calls startBuffering and -99011 calls stopBuffering; every other event is
        // ignored here, and the bundle is never read.
        switch (event) {
            case -99010:
                startBuffering();
                break;
            case -99011:
                stopBuffering();
                break;
        }
    }

    protected abstract void startBuffering();

    protected abstract void stopBuffering();
}
