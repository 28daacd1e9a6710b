/*
 * Subclasses draw the loading layer, and this base keys it as LOADING_COMPONENT and maps player
 * events to progress steps out of two.
 */
package com.zenberix.playback.ui.component.loading;

import android.content.Context;
import android.os.Bundle;

import com.zenberix.playback.ui.component.BaseComponent;
import com.zenberix.playback.ui.component.ComponentKey;
import com.zenberix.wzzbvideoplayer.player.PlayerStatus;

/**
 * Layer shown while the player starts: step 1 of 2 once the player is initialised or prepared,
 * step 2 of 2 (the end) at the first frame.
 */
public abstract class BaseLoadingComponent extends BaseComponent {

    public BaseLoadingComponent(Context context) {
        super(context);
    }

    @Override
    public ComponentKey getKey() {
        return ComponentKey.LOADING_COMPONENT;
    }

    @Override
    public void onPlayerEvent(int event, Bundle bundle) {
        super.onPlayerEvent(event, bundle);
        switch (event) {
            case -99031:
                // The status comes as a Serializable under serializable_data; a null bundle gives
                // null, which matches neither state, so no step is shown.
                Object status = bundle != null ? bundle.getSerializable("serializable_data") : null;
                if (status == PlayerStatus.STATE_INITIALIZED || status == PlayerStatus.STATE_PREPARED) {
                    showLadingSteps(1, 2);
                }
                break;
            // This event always shows step 2 of 2, whatever the bundle holds.
            case -99055:
                showLadingSteps(2, 2);
                break;
        }
    }

    public abstract void showLadingSteps(int step, int total);

    /**
     * Nothing in this class calls dismissLoading or showCacheInfo.
     */
    protected abstract void dismissLoading();

    public abstract void showCacheInfo(String cacheInfo);
}
