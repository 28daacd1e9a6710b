package com.zenberix.playback.ui.component.error;

import android.content.Context;
import android.os.Bundle;

import com.zenberix.playback.ui.component.BaseComponent;
import com.zenberix.playback.ui.component.ComponentKey;

/**
 * Layer that shows the player's error (code and message) over the video; a player error event
 * shows it.
 */
public abstract class ErrorComponent extends BaseComponent {

    public ErrorComponent(Context context) {
        super(context);
    }

    @Override
    public ComponentKey getKey() {
        return ComponentKey.ERROR_COMPONENT;
    }

    @Override
    public void onErrorEvent(int errCode, Bundle bundle) {
        super.onErrorEvent(errCode, bundle);
        showError(errCode, bundle != null ? bundle.getString("string_data") : null);
    }

    public abstract void showError(int errorCode, String errorMsg);

    public abstract void dismissError();
}
