// Stand-in for React Native's com.facebook.react.bridge.Arguments (React Native isn't served):
// makes the maps and arrays that events and answers carry. With no JS bridge here, they are plain
// Java collections of the values put.
package com.facebook.react.bridge;

import java.util.List;

public final class Arguments {
    private Arguments() {
    }

    public static WritableMap createMap() {
        return new WritableNativeMap();
    }

    public static WritableArray createArray() {
        return new WritableNativeArray();
    }

    /** Numbers become doubles (JS numbers), strings and booleans stay; null is dropped. */
    public static WritableNativeArray makeNativeArray(List<?> objects) {
        WritableNativeArray array = new WritableNativeArray();
        if (objects == null) {
            return array;
        }
        for (Object item : objects) {
            if (item instanceof Number) {
                array.pushDouble(((Number) item).doubleValue());
            } else if (item instanceof Boolean) {
                array.pushBoolean((Boolean) item);
            } else if (item != null) {
                array.pushString(item.toString());
            }
        }
        return array;
    }
}
