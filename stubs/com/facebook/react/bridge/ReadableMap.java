// Stand-in for React Native's com.facebook.react.bridge.ReadableMap (React Native isn't served): a
// map of values JS hands over.
package com.facebook.react.bridge;

import java.util.HashMap;

public interface ReadableMap {
    boolean hasKey(String name);

    String getString(String name);

    boolean getBoolean(String name);

    HashMap<String, Object> toHashMap();
}
