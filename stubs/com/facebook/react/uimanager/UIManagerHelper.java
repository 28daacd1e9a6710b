// Stand-in for React Native's com.facebook.react.uimanager.UIManagerHelper (React Native isn't
// served). No React Native host runs here, so no view has an event dispatcher and there is no surface.
package com.facebook.react.uimanager;

import android.content.Context;

import com.facebook.react.uimanager.events.EventDispatcher;

public final class UIManagerHelper {
    private UIManagerHelper() {
    }

    public static EventDispatcher getEventDispatcherForReactTag(Context context, int reactTag) {
        return null;
    }

    public static int getSurfaceId(Context context) {
        return -1;
    }
}
