// Stand-in for React Native's com.facebook.react.uimanager.BaseViewManagerDelegate (React Native
// isn't served): the delegate part shared by the generated ones; it takes no common prop here.
package com.facebook.react.uimanager;

import android.view.View;

import com.facebook.react.bridge.ReadableArray;

public abstract class BaseViewManagerDelegate<T extends View, U extends BaseViewManagerInterface<T>>
        implements ViewManagerDelegate<T> {
    protected final U mViewManager;

    public BaseViewManagerDelegate(U viewManager) {
        mViewManager = viewManager;
    }

    @Override
    public void setProperty(T view, String propName, Object value) {
    }

    @Override
    public void receiveCommand(T view, String commandName, ReadableArray args) {
    }
}
