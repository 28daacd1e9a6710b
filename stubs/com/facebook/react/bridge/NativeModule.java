// Stand-in for React Native's com.facebook.react.bridge.NativeModule (React Native isn't served):
// a Java object JS reaches by name.
package com.facebook.react.bridge;

public interface NativeModule {
    String getName();
}
