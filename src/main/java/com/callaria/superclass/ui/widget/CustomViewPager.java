/*
 * Wraps ViewPager so touches are ignored while the adapter is missing or empty, and swiping can be
 * turned off. An IllegalArgumentException from the superclass touch handling is reported through
 * Tracker instead of propagating. Setting an adapter when one is already present also blocks touch
 * briefly.
 */
package com.callaria.superclass.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.callaria.superclass.base.statistical.Tracker;
import com.callaria.superclass.base.thread.ThreadManager;

public class CustomViewPager extends ViewPager {

    /**
     * When false, onTouchEvent returns false without letting the superclass handle the event.
     */
    private boolean bCanTouch = true;

    public CustomViewPager(Context context) {
        super(context);
    }

    public CustomViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (getAdapter() == null || getAdapter().getCount() == 0) {
            return false;
        }
        try {
            return super.onInterceptTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            // The exception is reported and the event is treated as unhandled.
            Tracker.e(e).track();
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (getAdapter() == null || getAdapter().getCount() == 0) {
            return false;
        }

        if (!bCanTouch) {
            return false;
        }

        try {
            return super.onTouchEvent(event);
        } catch (IllegalArgumentException e) {
            Tracker.e(e).track();
        }

        return false;
    }

    @Override
    public void setAdapter(PagerAdapter adapter) {
        // Only a replacement disables touch, so the first adapter set leaves it alone. The flag is
        // restored 100 ms later on the UI handler. If no handler is available, it stays false
        // until setScrollble(true) is called.
        if (getAdapter() != null) {
            bCanTouch = false;
            if (ThreadManager.getInstance().getUIHandler() != null) {
                ThreadManager.getInstance().getUIHandler().postDelayed(() -> bCanTouch = true, 100);
            }
        }
        super.setAdapter(adapter);
    }

    public void setScrollble(boolean bCanTouch) {
        this.bCanTouch = bCanTouch;
    }
}
