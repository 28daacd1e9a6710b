// Stand-in for React Native's com.facebook.react.bridge.BaseJavaModule (React Native isn't served).
package com.facebook.react.bridge;

public abstract class BaseJavaModule implements NativeModule {
}
