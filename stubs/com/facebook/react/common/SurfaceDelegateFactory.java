// Stand-in for React Native's com.facebook.react.common.SurfaceDelegateFactory (React Native isn't
// served): gives the delegate of a named surface, or null for the default one.
package com.facebook.react.common;

public interface SurfaceDelegateFactory {
    SurfaceDelegate createSurfaceDelegate(String moduleName);
}
