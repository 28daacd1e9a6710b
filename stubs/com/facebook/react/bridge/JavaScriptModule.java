// Stand-in for React Native's com.facebook.react.bridge.JavaScriptModule (React Native isn't served):
// a JS-side module that native code calls through a Java interface.
package com.facebook.react.bridge;

public interface JavaScriptModule {
}
