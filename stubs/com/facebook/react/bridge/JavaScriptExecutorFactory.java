// Stand-in for React Native's com.facebook.react.bridge.JavaScriptExecutorFactory (React Native
// isn't served): what makes the JS engine. No engine is made here.
package com.facebook.react.bridge;

public interface JavaScriptExecutorFactory {
}
