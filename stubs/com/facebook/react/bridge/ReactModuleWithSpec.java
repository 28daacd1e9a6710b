// Stand-in for React Native's com.facebook.react.bridge.ReactModuleWithSpec (React Native isn't
// served): marks a native module built from a codegen spec.
package com.facebook.react.bridge;

public interface ReactModuleWithSpec {
}
