// Stand-in for React Native's com.facebook.react.views.scroll.ReactScrollView (React Native isn't
// served): the vertical scroll view of RN's ScrollView component.
package com.facebook.react.views.scroll;

import android.content.Context;
import android.widget.ScrollView;

public class ReactScrollView extends ScrollView {
    private final FpsListener fpsListener;

    public ReactScrollView(Context context) {
        this(context, null);
    }

    public ReactScrollView(Context context, FpsListener fpsListener) {
        super(context);
        this.fpsListener = fpsListener;
    }

    public FpsListener getFpsListener() {
        return fpsListener;
    }
}
