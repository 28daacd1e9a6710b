// Stand-in for React Native's com.facebook.react.uimanager.BaseViewManager (React Native isn't
// served): a view manager taking the common props.
package com.facebook.react.uimanager;

import android.view.View;

public abstract class BaseViewManager<T extends View, C extends LayoutShadowNode> extends ViewManager<T, C>
        implements BaseViewManagerInterface<T> {
}
