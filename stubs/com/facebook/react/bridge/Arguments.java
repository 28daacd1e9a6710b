// Stand-in for React Native's com.facebook.react.bridge.Arguments (React Native isn't served):
// makes the maps that events carry. With no JS bridge here, a map is a plain Java map of the values put.
package com.facebook.react.bridge;

import java.util.LinkedHashMap;
import java.util.Map;

public final class Arguments {
    private Arguments() {
    }

    public static WritableMap createMap() {
        return new JavaMap();
    }

    private static final class JavaMap implements WritableMap {
        private final Map<String, Object> values = new LinkedHashMap<>();

        @Override
        public void putString(String key, String value) {
            values.put(key, value);
        }

        @Override
        public void putInt(String key, int value) {
            values.put(key, value);
        }

        @Override
        public void putBoolean(String key, boolean value) {
            values.put(key, value);
        }

        @Override
        public void putDouble(String key, double value) {
            values.put(key, value);
        }

        @Override
        public String toString() {
            return values.toString();
        }
    }
}
