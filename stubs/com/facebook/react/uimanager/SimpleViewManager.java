// Stand-in for React Native's com.facebook.react.uimanager.SimpleViewManager (React Native isn't
// served): a view manager of views without React children.
package com.facebook.react.uimanager;

import android.view.View;

public abstract class SimpleViewManager<T extends View> extends BaseViewManager<T, LayoutShadowNode> {
}
