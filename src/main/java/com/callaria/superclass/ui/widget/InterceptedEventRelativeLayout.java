/*
 * A RelativeLayout that by default takes every touch gesture from its children and passes what it
 * intercepts to a watching listener; setInterceptEvent(false) gives children their touches back.
 */
package com.callaria.superclass.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

/**
 * 可以拦截事件传递的RelativeLayout
 *
 */

public class InterceptedEventRelativeLayout extends RelativeLayout {
    private boolean interceptEvent = true;
    private View.OnTouchListener onTouchListener = null;

    public InterceptedEventRelativeLayout(Context context) {
        super(context);
    }

    public InterceptedEventRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public InterceptedEventRelativeLayout(Context context, AttributeSet attrs,
                                            int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * The listener is only notified, and its return value is ignored. Once this returns true,
     * ViewGroup skips it for the rest of that gesture, so the listener sees only the first event.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (null != onTouchListener) {
            onTouchListener.onTouch(this, ev);
        }
        return interceptEvent;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return super.onTouchEvent(ev);
    }

    public void setInterceptEvent(boolean interceptEvent) {
        this.interceptEvent = interceptEvent;
    }

    /**
     * Super is not called, so normal View touch dispatch never uses this listener;
     * onInterceptTouchEvent is its only caller.
     */
    @Override
    public void setOnTouchListener(View.OnTouchListener onTouchListener) {
        this.onTouchListener = onTouchListener;
    }
}
