// Stand-in for React Native's com.facebook.react.uimanager.BaseViewManagerInterface (React Native
// isn't served): the props every view manager takes. None is set here.
package com.facebook.react.uimanager;

import android.view.View;

public interface BaseViewManagerInterface<T extends View> {
}
