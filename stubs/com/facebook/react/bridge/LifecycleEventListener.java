// Stand-in for React Native's com.facebook.react.bridge.LifecycleEventListener (React Native isn't
// served): told when the host activity resumes, pauses or is destroyed.
package com.facebook.react.bridge;

public interface LifecycleEventListener {
    void onHostResume();

    void onHostPause();

    void onHostDestroy();
}
