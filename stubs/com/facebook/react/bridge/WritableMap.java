// Stand-in for React Native's com.facebook.react.bridge.WritableMap (React Native isn't served):
// the map of values an event or a promise hands to the JS side. Only the puts the app calls.
package com.facebook.react.bridge;

public interface WritableMap extends ReadableMap {
    void putString(String key, String value);

    void putInt(String key, int value);

    void putBoolean(String key, boolean value);

    void putDouble(String key, double value);

    void putArray(String key, ReadableArray value);
}
