// Stand-in for React Native's com.facebook.react.uimanager.ReactShadowNode (React Native isn't
// served): the layout node behind a view.
package com.facebook.react.uimanager;

public interface ReactShadowNode<T extends ReactShadowNode> {
    int getReactTag();
}
