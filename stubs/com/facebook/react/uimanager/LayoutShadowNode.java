// Stand-in for React Native's com.facebook.react.uimanager.LayoutShadowNode (React Native isn't
// served): the plain layout node of a view.
package com.facebook.react.uimanager;

public class LayoutShadowNode implements ReactShadowNode<LayoutShadowNode> {
    private int reactTag;

    public void setReactTag(int reactTag) {
        this.reactTag = reactTag;
    }

    @Override
    public int getReactTag() {
        return reactTag;
    }
}
