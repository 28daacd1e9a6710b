/*
 * Subclass of X5WebView that only forwards the two standard view constructors and adds no
 * behaviour of its own.
 */
package com.callaria.superclass.base.fragment;

import android.content.Context;
import android.util.AttributeSet;

import com.callaria.noah.x5engine.X5WebView;

public class NestedWebView extends X5WebView {

    public NestedWebView(Context context) {
        super(context);
    }

    public NestedWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

}
