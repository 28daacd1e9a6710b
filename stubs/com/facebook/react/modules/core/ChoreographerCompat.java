// Stand-in for React Native's com.facebook.react.modules.core.ChoreographerCompat (React Native isn't
// served): a frame callback usable with Android's Choreographer.
package com.facebook.react.modules.core;

import android.view.Choreographer;

public class ChoreographerCompat {
    public abstract static class FrameCallback implements Choreographer.FrameCallback {
        @Override
        public abstract void doFrame(long frameTimeNanos);
    }
}
