// Stand-in for React Native's com.facebook.react.bridge.WritableArray (React Native isn't served):
// a list of values handed to the JS side.
package com.facebook.react.bridge;

public interface WritableArray extends ReadableArray {
    void pushString(String value);

    void pushDouble(double value);

    void pushBoolean(boolean value);
}
