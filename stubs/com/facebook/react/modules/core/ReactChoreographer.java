// Stand-in for React Native's com.facebook.react.modules.core.ReactChoreographer (React Native isn't
// served): runs frame callbacks on the main thread's next frame. The real one orders them by
// callback type; here each is posted to Android's Choreographer in the order it comes.
package com.facebook.react.modules.core;

import android.view.Choreographer;

import com.facebook.react.bridge.UiThreadUtil;

public final class ReactChoreographer {
    public enum CallbackType {
        PERF_MARKERS, DISPATCH_UI, NATIVE_ANIMATED_MODULE, TIMERS_EVENTS, IDLE_EVENT
    }

    private static final ReactChoreographer INSTANCE = new ReactChoreographer();

    private ReactChoreographer() {
    }

    public static ReactChoreographer getInstance() {
        return INSTANCE;
    }

    public void postFrameCallback(CallbackType type, ChoreographerCompat.FrameCallback frameCallback) {
        if (UiThreadUtil.isOnUiThread()) {
            Choreographer.getInstance().postFrameCallback(frameCallback);
        } else {
            UiThreadUtil.runOnUiThread(() -> Choreographer.getInstance().postFrameCallback(frameCallback));
        }
    }

    public void removeFrameCallback(CallbackType type, ChoreographerCompat.FrameCallback frameCallback) {
        UiThreadUtil.runOnUiThread(() -> Choreographer.getInstance().removeFrameCallback(frameCallback));
    }
}
