// Stand-in for React Native's com.facebook.react.uimanager.ReactStylesDiffMap (React Native isn't
// served): the props JS changed on a view, by name.
package com.facebook.react.uimanager;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class ReactStylesDiffMap {
    private final Map<String, Object> backingMap;

    public ReactStylesDiffMap(Map<String, Object> props) {
        this.backingMap = new HashMap<>(props);
    }

    public Map<String, Object> toMap() {
        return Collections.unmodifiableMap(backingMap);
    }
}
