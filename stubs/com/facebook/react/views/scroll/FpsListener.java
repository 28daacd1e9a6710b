// Stand-in for React Native's com.facebook.react.views.scroll.FpsListener (React Native isn't
// served): measures frame rate while a tagged scroll runs.
package com.facebook.react.views.scroll;

public interface FpsListener {
    void enable(String tag);

    void disable(String tag);

    boolean isEnabled();
}
