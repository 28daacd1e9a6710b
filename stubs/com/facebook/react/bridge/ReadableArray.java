// Stand-in for React Native's com.facebook.react.bridge.ReadableArray (React Native isn't served):
// a list of values JS hands over.
package com.facebook.react.bridge;

import java.util.ArrayList;

public interface ReadableArray {
    int size();

    String getString(int index);

    ArrayList<Object> toArrayList();
}
