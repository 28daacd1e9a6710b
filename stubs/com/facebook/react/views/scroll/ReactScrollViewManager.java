// Stand-in for React Native's com.facebook.react.views.scroll.ReactScrollViewManager (React Native
// isn't served): the manager of the "RCTScrollView" component.
package com.facebook.react.views.scroll;

import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.ViewGroupManager;

/**
 * Unlike React Native's manager, this stub has no prop setters and no scroll commands.
 */
public class ReactScrollViewManager extends ViewGroupManager<ReactScrollView> {
    private final FpsListener fpsListener;

    public ReactScrollViewManager() {
        this(null);
    }

    public ReactScrollViewManager(FpsListener fpsListener) {
        this.fpsListener = fpsListener;
    }

    @Override
    public String getName() {
        return "RCTScrollView";
    }

    @Override
    public ReactScrollView createViewInstance(ThemedReactContext context) {
        return new ReactScrollView(context, fpsListener);
    }
}
