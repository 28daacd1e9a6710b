// Stand-in for React Native's com.facebook.react.common.SurfaceDelegate (React Native isn't served):
// shows and hides one surface (such as the LogBox) for the developer tools.
package com.facebook.react.common;

public interface SurfaceDelegate {
    void createContentView(String appKey);

    boolean isContentViewReady();

    void destroyContentView();

    void show();

    void hide();

    boolean isShowing();
}
