// Stand-in for React Native's com.facebook.react.uimanager.ThemedReactContext (React Native isn't
// served): the context React views are made in, here just a wrapper of an Android context.
package com.facebook.react.uimanager;

import android.content.Context;
import android.content.ContextWrapper;

public class ThemedReactContext extends ContextWrapper {
    public ThemedReactContext(Context base) {
        super(base);
    }
}
